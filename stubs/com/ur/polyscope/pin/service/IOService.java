package com.ur.polyscope.pin.service;

import com.ur.polyscope.viewfacade.pin.Pin;

import java.util.List;

/**
 * Stand-in for the host GUI's I/O service: the inputs it was given.
 */
public class IOService {

    private final List<Pin<?>> inputs;

    public IOService(List<Pin<?>> inputs) {
        this.inputs = inputs;
    }

    public List<Pin<?>> getAllInputs() {
        return inputs;
    }
}
