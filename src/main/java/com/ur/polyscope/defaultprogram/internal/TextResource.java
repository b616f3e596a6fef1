/*
 * Declares the localized UI strings for the default-program feature, with one no-argument String
 * accessor per text entry. TextResourceImpl resolves each accessor from a resource bundle. The
 * same string serves as the @Key value, the method name and the bundle key.
 */
package com.ur.polyscope.defaultprogram.internal;

import com.ur.lang.resources.Key;

public interface TextResource {
  @Key("autoStartProgram")
  public String autoStartProgram();
  @Key("enabled")
  public String enabled();
  @Key("disabled")
  public String disabled();
  @Key("loadDefaultProgram")
  public String loadDefaultProgram();
  @Key("selectDefaultProgram")
  public String selectDefaultProgram();
  @Key("defaultProgramFileTitle")
  public String defaultProgramFileTitle();
  @Key("defaultProgramFileExplanation")
  public String defaultProgramFileExplanation();
  @Key("autoStartWarning")
  public String autoStartWarning();
  @Key("autoStartDefaultProgram")
  public String autoStartDefaultProgram();
  @Key("onlyAvailableInRemoteControlMode")
  public String onlyAvailableInRemoteControlMode();
  @Key("autoInitializeCheckbox")
  public String autoInitializeCheckbox();
  @Key("autoInitializeExplanation")
  public String autoInitializeExplanation();
  @Key("autoInitializeTitle")
  public String autoInitializeTitle();
  @Key("autoInitializeWarning")
  public String autoInitializeWarning();
  @Key("on")
  public String on();
  @Key("edgeTo")
  public String edgeTo();
  @Key("saveBeforeChangesTakeEffect")
  public String saveBeforeChangesTakeEffect();
  @Key("selectDigitalInput")
  public String selectDigitalInput();
  @Key("noProgramSelected")
  public String noProgramSelected();
  /**
   * Bundle keys are case-sensitive, so the Lo and Hi spellings must match the bundle entries
   * exactly.
   */
  @Key("tokenDigitalLo")
  public String tokenDigitalLo();
  @Key("tokenDigitalHi")
  public String tokenDigitalHi();
  @Key("installationDefaultProgram")
  public String installationDefaultProgram();
  @Key("loadProgram")
  public String loadProgram();
}
