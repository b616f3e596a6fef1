/*
 * Nulls compare equal; equalsOneOf stops at first match.
 */
package com.ur.lang;

import java.util.Objects;

/**
 * Stand-in for the host GUI's null-safe equality helpers.
 */
public final class EqualsUtil {

    private EqualsUtil() {
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsOneOf(Object a, Object[] candidates) {
        for (Object candidate : candidates) {
            if (equals(a, candidate)) {
                return true;
            }
        }
        return false;
    }
}
