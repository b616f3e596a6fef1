/*
 * Checks the lookup order of TextResourceImpl by loading the class in a separate class loader that
 * finds a small test bundle before the shipped one.
 */
package com.ur.polyscope.defaultprogram.internal.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class TextResourceImplTest {

    /**
     * Loads the resource beside a small bundle "i18n/text" of two keys and its German part, which
     * come before the shipped bundle.
     */
    @Test
    void readsTheLocaleBundleThenTheBaseBundleThenMarksTheMissingKey() throws Exception {
        // Listed first, so the loader finds this directory's i18n/text files before the shipped
        // files of the same name.
        URL bundles = getClass().getResource("/fallback/");
        URL classes = TextResourceImpl.class.getProtectionDomain().getCodeSource().getLocation();
        // With the platform loader as parent, TextResourceImpl and its bundles come from this
        // loader only, hence the reflective calls.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{bundles, classes}, ClassLoader.getPlatformClassLoader())) {
            Class<?> type = loader.loadClass(TextResourceImpl.class.getName());
            Object resource = type.getConstructor(Locale.class).newInstance(Locale.GERMAN);

            assertEquals("Ein", type.getMethod("on").invoke(resource));
            assertEquals("edge to", type.getMethod("edgeTo").invoke(resource));
            // The shipped bundle has this key, yet it is marked missing, because the bundle name
            // resolves to the test copy.
            assertEquals("!loadProgram!", type.getMethod("loadProgram").invoke(resource));
        }
    }
}
