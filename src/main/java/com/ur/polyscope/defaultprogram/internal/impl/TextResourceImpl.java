/*
 * Supplies the default-program UI texts from a locale-specific ResourceBundle that is loaded once
 * at construction. The injected constructor asks the LocaleProvider for a locale and delegates to
 * the Locale constructor, which loads the bundle. Each accessor then does a single getString
 * lookup on that bundle. A failed lookup never propagates: the accessor returns its key wrapped in
 * exclamation marks, so a missing or broken translation shows up in the UI instead of throwing.
 */
package com.ur.polyscope.defaultprogram.internal.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.polyscope.defaultprogram.internal.TextResource;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Inject;

public class TextResourceImpl implements TextResource {

  /**
   * Keeps only the part after "resources/": lastIndexOf finds where that segment starts, and +10
   * skips its ten characters. The result is the base name "i18n/text", relative to the resources
   * root.
   */
  private final String fileName = "/home/docker/com.ur.polyscope.defaultprogram/src/main/resources/i18n/text".substring("/home/docker/com.ur.polyscope.defaultprogram/src/main/resources/i18n/text".lastIndexOf("resources/")+10);
  /**
   * Set once in the constructor and never reassigned, so the locale is fixed for the lifetime of
   * this instance and a later locale change needs a new instance.
   */
  private ResourceBundle resource;

  /**
   * Used by dependency injection; the provider's locale is read only at this point.
   */
  @Inject
  public TextResourceImpl(LocaleProvider provider) {
    this(provider.getLocale());
  }

  /**
   * getBundle throws MissingResourceException if no bundle for the base name can be found, so a
   * missing bundle makes construction fail rather than the accessors. The UTF8Control instance is
   * passed as the bundle's loading control.
   */
  public TextResourceImpl(Locale locale) {
    this.resource = ResourceBundle.getBundle(fileName, locale, new UTF8Control());
  }

  @Override
  public String autoStartProgram() {
    // Catching Exception covers MissingResourceException for an absent key and ClassCastException
    // for a non-string value; either way the result is "!autoStartProgram!". The same pattern
    // repeats in each accessor below.
    try {
      return resource.getString("autoStartProgram");
    } catch(Exception ex) {
      return "!autoStartProgram!";
    }
  }

  @Override
  public String enabled() {
    try {
      return resource.getString("enabled");
    } catch(Exception ex) {
      return "!enabled!";
    }
  }

  @Override
  public String disabled() {
    try {
      return resource.getString("disabled");
    } catch(Exception ex) {
      return "!disabled!";
    }
  }

  @Override
  public String loadDefaultProgram() {
    try {
      return resource.getString("loadDefaultProgram");
    } catch(Exception ex) {
      return "!loadDefaultProgram!";
    }
  }

  @Override
  public String selectDefaultProgram() {
    try {
      return resource.getString("selectDefaultProgram");
    } catch(Exception ex) {
      return "!selectDefaultProgram!";
    }
  }

  @Override
  public String defaultProgramFileTitle() {
    try {
      return resource.getString("defaultProgramFileTitle");
    } catch(Exception ex) {
      return "!defaultProgramFileTitle!";
    }
  }

  @Override
  public String defaultProgramFileExplanation() {
    try {
      return resource.getString("defaultProgramFileExplanation");
    } catch(Exception ex) {
      return "!defaultProgramFileExplanation!";
    }
  }

  @Override
  public String autoStartWarning() {
    try {
      return resource.getString("autoStartWarning");
    } catch(Exception ex) {
      return "!autoStartWarning!";
    }
  }

  @Override
  public String autoStartDefaultProgram() {
    try {
      return resource.getString("autoStartDefaultProgram");
    } catch(Exception ex) {
      return "!autoStartDefaultProgram!";
    }
  }

  @Override
  public String onlyAvailableInRemoteControlMode() {
    try {
      return resource.getString("onlyAvailableInRemoteControlMode");
    } catch(Exception ex) {
      return "!onlyAvailableInRemoteControlMode!";
    }
  }

  @Override
  public String autoInitializeCheckbox() {
    try {
      return resource.getString("autoInitializeCheckbox");
    } catch(Exception ex) {
      return "!autoInitializeCheckbox!";
    }
  }

  @Override
  public String autoInitializeExplanation() {
    try {
      return resource.getString("autoInitializeExplanation");
    } catch(Exception ex) {
      return "!autoInitializeExplanation!";
    }
  }

  @Override
  public String autoInitializeTitle() {
    try {
      return resource.getString("autoInitializeTitle");
    } catch(Exception ex) {
      return "!autoInitializeTitle!";
    }
  }

  @Override
  public String autoInitializeWarning() {
    try {
      return resource.getString("autoInitializeWarning");
    } catch(Exception ex) {
      return "!autoInitializeWarning!";
    }
  }

  @Override
  public String on() {
    try {
      return resource.getString("on");
    } catch(Exception ex) {
      return "!on!";
    }
  }

  @Override
  public String edgeTo() {
    try {
      return resource.getString("edgeTo");
    } catch(Exception ex) {
      return "!edgeTo!";
    }
  }

  @Override
  public String saveBeforeChangesTakeEffect() {
    try {
      return resource.getString("saveBeforeChangesTakeEffect");
    } catch(Exception ex) {
      return "!saveBeforeChangesTakeEffect!";
    }
  }

  @Override
  public String selectDigitalInput() {
    try {
      return resource.getString("selectDigitalInput");
    } catch(Exception ex) {
      return "!selectDigitalInput!";
    }
  }

  @Override
  public String noProgramSelected() {
    try {
      // The bundle value is returned as stored; no placeholder formatting is applied here.
      return resource.getString("noProgramSelected");
    } catch(Exception ex) {
      return "!noProgramSelected!";
    }
  }

  @Override
  public String tokenDigitalLo() {
    try {
      return resource.getString("tokenDigitalLo");
    } catch(Exception ex) {
      return "!tokenDigitalLo!";
    }
  }

  @Override
  public String tokenDigitalHi() {
    try {
      return resource.getString("tokenDigitalHi");
    } catch(Exception ex) {
      return "!tokenDigitalHi!";
    }
  }

  @Override
  public String installationDefaultProgram() {
    try {
      return resource.getString("installationDefaultProgram");
    } catch(Exception ex) {
      return "!installationDefaultProgram!";
    }
  }

  @Override
  public String loadProgram() {
    try {
      // Example: if the bundle lacks loadProgram, getString throws and the caller receives
      // "!loadProgram!" as the label.
      return resource.getString("loadProgram");
    } catch(Exception ex) {
      return "!loadProgram!";
    }
  }
}
