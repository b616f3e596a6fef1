package com.ur.polyscope.viewfacade.pin;

/**
 * Stand-in for the host GUI's I/O pin: its current name, its default name and the type of its
 * value (Boolean for digital inputs and boolean registers).
 */
public class Pin<T> {

    private final String name;
    private final String defaultName;
    private final Class<T> valueType;

    public Pin(String name, String defaultName, Class<T> valueType) {
        this.name = name;
        this.defaultName = defaultName;
        this.valueType = valueType;
    }

    public String getName() {
        return name;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public Class<T> getValueType() {
        return valueType;
    }
}
