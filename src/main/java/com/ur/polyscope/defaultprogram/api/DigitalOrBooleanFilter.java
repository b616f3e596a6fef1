package com.ur.polyscope.defaultprogram.api;

import com.ur.polyscope.viewfacade.pin.Pin;

import java.util.function.Predicate;

/**
 * Accepts the digital inputs and boolean register inputs, whose values are Boolean, and refuses
 * the analog, integer and float ones.
 */
class DigitalOrBooleanFilter implements Predicate<Pin<?>> {

    @Override
    public boolean test(Pin<?> pin) {
        return Boolean.class.equals(pin.getValueType());
    }
}
