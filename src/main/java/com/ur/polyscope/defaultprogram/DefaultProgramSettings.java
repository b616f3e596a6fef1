/*
 * Holds the default-program settings as plain mutable fields with no checks: each setter stores
 * its argument as given, so a null comes back as null, and the three flags start false.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.polyscope.pin.PinReference;

import java.io.File;

/**
 * The installation's default-program settings: the program file, whether it is loaded on startup,
 * the input and edge that start it, and the input and edge for auto-initialize. A null sensor
 * means no input is chosen.
 */
public class DefaultProgramSettings {

    private File programFile;
    /**
     * False on a new object, so the card starts with the program field and the auto-start input
     * disabled.
     */
    private boolean loadProgramOnStartup;
    /**
     * Written through setAutoStartProgramOnInput but read back through getAutoStartProgramSensor.
     */
    private PinReference autoStartProgramSensor;
    /**
     * The edge as the card's edge combo stores it: true for high, false for low.
     */
    private boolean autoStartProgramSensorValue;
    private PinReference autoInitializeSensor;
    /**
     * Same rule for the auto-initialize edge: true means high.
     */
    private boolean autoInitializeSensorValue;

    public File getProgramFile() {
        return programFile;
    }

    public void setProgramFile(File programFile) {
        this.programFile = programFile;
    }

    public boolean isLoadProgramOnStartup() {
        return loadProgramOnStartup;
    }

    public void setLoadProgramOnStartup(boolean loadProgramOnStartup) {
        this.loadProgramOnStartup = loadProgramOnStartup;
    }

    public PinReference getAutoStartProgramSensor() {
        return autoStartProgramSensor;
    }

    public void setAutoStartProgramOnInput(PinReference autoStartProgramSensor) {
        this.autoStartProgramSensor = autoStartProgramSensor;
    }

    public boolean getAutoStartProgramSensorValue() {
        return autoStartProgramSensorValue;
    }

    public void setAutoStartProgramSensorValue(boolean autoStartProgramSensorValue) {
        this.autoStartProgramSensorValue = autoStartProgramSensorValue;
    }

    public PinReference getAutoInitializeSensor() {
        return autoInitializeSensor;
    }

    public void setAutoInitializeSensor(PinReference autoInitializeSensor) {
        this.autoInitializeSensor = autoInitializeSensor;
    }

    public boolean getAutoInitializeSensorValue() {
        return autoInitializeSensorValue;
    }

    public void setAutoInitializeSensorValue(boolean autoInitializeSensorValue) {
        this.autoInitializeSensorValue = autoInitializeSensorValue;
    }
}
