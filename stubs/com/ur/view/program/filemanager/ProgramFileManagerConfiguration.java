package com.ur.view.program.filemanager;

/**
 * Stand-in for the host GUI's file manager settings: the title of its dialog.
 */
public class ProgramFileManagerConfiguration {

    private final String title;

    public ProgramFileManagerConfiguration(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
