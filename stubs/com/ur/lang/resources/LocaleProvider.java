package com.ur.lang.resources;

import java.util.Locale;

/**
 * Stand-in for the host GUI's locale provider: the JVM's default locale.
 */
public class LocaleProvider {

    public Locale getLocale() {
        return Locale.getDefault();
    }
}
