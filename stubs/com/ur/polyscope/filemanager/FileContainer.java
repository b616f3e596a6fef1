package com.ur.polyscope.filemanager;

import java.io.File;

/**
 * Stand-in for the host GUI's holder of the file that its file manager picked.
 */
public class FileContainer {

    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
