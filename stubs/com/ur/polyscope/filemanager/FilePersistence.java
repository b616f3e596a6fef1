package com.ur.polyscope.filemanager;

import com.ur.disk.Directories;
import com.ur.view.program.filemanager.ProgramFileManagerConfiguration;

import javax.swing.JFileChooser;

/**
 * Stand-in for the host GUI's file manager: a file chooser over the programs directory that puts
 * the picked file into the container, and nothing on cancel.
 */
public class FilePersistence {

    public void openFile(FileContainer container, ProgramFileManagerConfiguration configuration) {
        JFileChooser chooser = new JFileChooser(Directories.programs());
        chooser.setDialogTitle(configuration.getTitle());
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            container.setFile(chooser.getSelectedFile());
        }
    }
}
