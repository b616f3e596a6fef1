package com.ur.swing;

import com.ur.swing.help.HelpIdAssigner;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host GUI's view context: its help ids, its fonts and the text resources
 * registered with it, by interface.
 */
public class ViewContext {

    private final HelpIdAssigner helpIdAssigner = new HelpIdAssigner();
    private final URFontFactory fontFactory = new URFontFactory();
    private final Map<Class<?>, Object> textResources = new HashMap<>();

    public <T> void registerTextResource(Class<T> type, T textResource) {
        textResources.put(type, textResource);
    }

    public HelpIdAssigner getHelpIdAssigner() {
        return helpIdAssigner;
    }

    public URFontFactory getFontFactory() {
        return fontFactory;
    }

    public <T> T getTextResource(Class<T> type) {
        return type.cast(textResources.get(type));
    }
}
