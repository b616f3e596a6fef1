package com.ur.polyscope.pin;

import com.ur.lang.EqualsUtil;
import com.ur.polyscope.pin.service.IOService;
import com.ur.polyscope.viewfacade.pin.Pin;

import java.util.Objects;

/**
 * Stand-in for the host GUI's stored reference to a pin: a key that names an input, equal to
 * another reference with the same key.
 */
public class PinReference {

    private final String key;
    private final IOService ioService;

    public PinReference(String key, IOService ioService) {
        this.key = key;
        this.ioService = ioService;
    }

    public String getKey() {
        return key;
    }

    /**
     * The current input whose name or default name is the key, or null.
     */
    public Pin<?> dereference() {
        for (Pin<?> input : ioService.getAllInputs()) {
            if (EqualsUtil.equalsOneOf(key, new String[]{input.getName(), input.getDefaultName()})) {
                return input;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PinReference && key.equals(((PinReference) other).key);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key);
    }
}
