package com.ur.util.logging;

/**
 * Stand-in for the host GUI's log: errors go to standard error.
 */
public final class Log {

    private Log() {
    }

    public static void error(String message, Throwable error) {
        System.err.println(message);
        error.printStackTrace();
    }
}
