package com.ur.polyscope.immi;

/**
 * Stand-in for the host GUI's Immi installation component: whether it is enabled.
 */
public class Immi {

    private final boolean enabled;

    public Immi(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
