package com.ur.util.persist;

import java.io.File;

/**
 * Stand-in for the host GUI's file helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The file's path relative to base as a URI path, so a space comes back as "%20".
     */
    public static String relativize(File base, File file) {
        return base.toURI().relativize(file.toURI()).getRawPath();
    }
}
