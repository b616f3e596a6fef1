package com.ur.polyscope.installation;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host GUI's installation: the components registered with it, by type.
 */
public class InstallationComponentLookup {

    private final Map<Class<?>, Object> components = new HashMap<>();

    public <T> void register(Class<T> type, T component) {
        components.put(type, component);
    }

    public <T> T getComponent(Class<T> type) {
        return type.cast(components.get(type));
    }
}
