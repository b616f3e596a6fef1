package com.ur.disk;

import java.io.File;

/**
 * Stand-in for the host GUI's directories: the programs directory comes from the system property
 * "programs.dir", with "programs" under the user's home as its default.
 */
public final class Directories {

    private Directories() {
    }

    public static File programs() {
        return new File(System.getProperty("programs.dir", new File(System.getProperty("user.home"), "programs").getPath()));
    }
}
