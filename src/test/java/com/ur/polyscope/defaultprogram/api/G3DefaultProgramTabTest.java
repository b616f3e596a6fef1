/*
 * Builds one G3DefaultProgramTab per test over a shared DefaultProgramSettings object, a lookup
 * holding it and an enabled Immi, a root-locale TextResourceImpl, and a FilePersistence subclass
 * that records the dialog title and hands back pickedFile instead of opening a chooser. Each test
 * calls enter(null) so the card reads the settings, then drives its Swing components by clicks and
 * selections and checks both the stored settings and which controls are enabled. Components
 * without getters are found by walking the component tree in order. The programs directory
 * property points at a fresh temporary directory for each test and is cleared afterwards.
 */
package com.ur.polyscope.defaultprogram.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.polyscope.defaultprogram.DefaultProgramSettings;
import com.ur.polyscope.defaultprogram.internal.TextResource;
import com.ur.polyscope.defaultprogram.internal.impl.TextResourceImpl;
import com.ur.polyscope.filemanager.FileContainer;
import com.ur.polyscope.filemanager.FilePersistence;
import com.ur.polyscope.immi.Immi;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.pin.PinReference;
import com.ur.polyscope.pin.service.IOService;
import com.ur.polyscope.viewfacade.pin.Pin;
import com.ur.swing.ViewContext;
import com.ur.view.program.filemanager.ProgramFileManagerConfiguration;

import gui.program.services.ProgramReferenceService;
import gui.tools.BoundsPopupMenuListener;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the card as the example host joins it, with the module's own settings, filter and texts.
 */
class G3DefaultProgramTabTest {

    /**
     * Root locale, the same one given to TextResourceImpl below, so the expected strings are the
     * base bundle's texts.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("i18n/text", Locale.ROOT);
    /**
     * Its name and default name differ, so a stored key of either "start_button" or
     * "digital_in[1]" resolves to this pin.
     */
    private final Pin<Boolean> digital = new Pin<>("start_button", "digital_in[1]", Boolean.class);
    private final Pin<Boolean> register = new Pin<>("input_bit_register_64", "input_bit_register_64", Boolean.class);
    /**
     * Double-valued, so the digital-or-boolean filter drops it and it appears in neither input
     * combo.
     */
    private final Pin<Double> analog = new Pin<>("analog_in[0]", "analog_in[0]", Double.class);
    /**
     * The order is digital, analog, register; the combos keep it with analog removed, giving
     * digital then register.
     */
    private final IOService ioService = new IOService(List.of(digital, analog, register));
    private final DefaultProgramSettings settings = new DefaultProgramSettings();
    private final InstallationComponentLookup lookup = new InstallationComponentLookup();
    /**
     * Set by the file manager below, to check which title the select button asks for.
     */
    private String fileManagerTitle;
    /**
     * Null makes the file manager return nothing, as a cancelled dialog would.
     */
    private File pickedFile;
    private G3DefaultProgramTab tab;

    @TempDir
    File programs;

    @BeforeEach
    void createCard() {
        // Set before the card exists; the card shows program paths relative to this directory, as
        // "sub/a b.urp" below.
        System.setProperty("programs.dir", programs.getPath());
        lookup.register(DefaultProgramSettings.class, settings);
        // An enabled Immi makes enter attach a BoundsPopupMenuListener to each input combo.
        lookup.register(Immi.class, new Immi(true));
        ViewContext viewContext = new ViewContext();
        viewContext.registerTextResource(TextResource.class, new TextResourceImpl(Locale.ROOT));
        // The dialog cannot open headless: this file manager picks pickedFile itself.
        FilePersistence filePersistence = new FilePersistence() {

            @Override
            public void openFile(FileContainer container, ProgramFileManagerConfiguration configuration) {
                fileManagerTitle = configuration.getTitle();
                container.setFile(pickedFile);
            }
        };
        // The same ioService feeds the card's input lists and the stored PinReferences, so keys
        // resolve against the three pins above.
        tab = new G3DefaultProgramTab(filePersistence, lookup, viewContext, ioService, new ProgramReferenceService(ioService));
    }

    @AfterEach
    void clearProgramsDirectory() {
        // Removes the temporary path so nothing run later resolves programs there.
        System.clearProperty("programs.dir");
    }

    @Test
    void enterShowsTheStoredSettings() {
        settings.setLoadProgramOnStartup(true);
        settings.setProgramFile(new File(programs, "sub/a b.urp"));
        settings.setAutoStartProgramOnInput(new PinReference("digital_in[1]", ioService));
        settings.setAutoStartProgramSensorValue(true);
        // No pin has this as its name or default name, so it resolves to nothing.
        PinReference unknown = new PinReference("tool_in[9]", ioService);
        settings.setAutoInitializeSensor(unknown);
        // The card reads the settings only when it is entered.
        tab.enter(null);

        Set<String> expected = new HashSet<>();
        for (String key : Arrays.asList("installationDefaultProgram", "defaultProgramFileTitle", "defaultProgramFileExplanation",
                "loadDefaultProgram", "selectDefaultProgram", "autoStartWarning", "autoStartDefaultProgram", "on", "edgeTo",
                "autoInitializeTitle", "autoInitializeExplanation", "autoInitializeWarning")) {
            expected.add(bundle.getString(key));
        }
        // This checkbox text is shown with a colon after it; comparing sets ignores order and
        // repeated texts.
        expected.add(bundle.getString("autoInitializeCheckbox") + ":");
        assertEquals(expected, texts(tab));

        // Shown relative to the programs directory with the space kept as is, and enabled because
        // loading on startup is set.
        assertEquals("sub/a b.urp", tab.getDefaultProgramFileNameTextField().getText());
        assertTrue(tab.getDefaultProgramFileNameTextField().isEnabled());
        JComboBox<?> autoStartInput = tab.getAutostartDefaultProgramDigitalInputSelection();
        // The placeholder string comes first, then only the Boolean pins.
        assertEquals(List.of(bundle.getString("selectDigitalInput"), digital, register), entries(autoStartInput));
        // The stored key "digital_in[1]" matches the pin by its default name, so the pin object
        // itself is selected.
        assertSame(digital, autoStartInput.getSelectedItem());
        assertTrue(autoStartInput.isEnabled());
        // Index 1 is high, as the entries checked next show, matching the stored true.
        assertEquals(1, tab.getAutostartDefaultProgramDigitalValueSelection().getSelectedIndex());
        assertTrue(tab.getAutostartDefaultProgramDigitalValueSelection().isEnabled());
        assertEquals(List.of(bundle.getString("tokenDigitalLo"), bundle.getString("tokenDigitalHi")),
                entries(tab.getAutostartDefaultProgramDigitalValueSelection()));

        // A stored sensor that no listed pin matches shows just after the placeholder.
        JComboBox<?> autoInitializeInput = autoInitializeInput();
        assertEquals(List.of(bundle.getString("selectDigitalInput"), unknown, digital, register), entries(autoInitializeInput));
        assertSame(unknown, autoInitializeInput.getSelectedItem());
        // The edge value was never set, so false selects index 0, low.
        assertEquals(0, tab.getAutoInitializeDigitalValueSelection().getSelectedIndex());
        // Enabled because a sensor is stored, even one that resolves to no pin; this edge follows
        // only its own input, as a later test shows with loading off.
        assertTrue(tab.getAutoInitializeDigitalValueSelection().isEnabled());
    }

    @Test
    void withoutAProgramOrLoadingTheFieldShowsNoProgramAndTheAutoStartControlsAreOff() {
        // Fresh settings: no program file, loading off and both sensors null.
        tab.enter(null);

        assertEquals(bundle.getString("noProgramSelected"), tab.getDefaultProgramFileNameTextField().getText());
        assertFalse(tab.getDefaultProgramFileNameTextField().isEnabled());
        assertFalse(tab.getAutostartDefaultProgramDigitalInputSelection().isEnabled());
        assertFalse(tab.getAutostartDefaultProgramDigitalValueSelection().isEnabled());
        // The auto-initialize edge is off because its sensor is null.
        assertFalse(tab.getAutoInitializeDigitalValueSelection().isEnabled());
    }

    @Test
    void popupBoundsListenerFollowsImmi() {
        tab.enter(null);
        // A second enter must not add a second listener: each combo still counts one.
        tab.enter(null);
        assertEquals(1, boundsListeners(tab.getAutostartDefaultProgramDigitalInputSelection()));
        assertEquals(1, boundsListeners(autoInitializeInput()));

        // Replacing the component in the lookup takes effect on the next enter, which removes the
        // listeners.
        lookup.register(Immi.class, new Immi(false));
        tab.enter(null);
        assertEquals(0, boundsListeners(tab.getAutostartDefaultProgramDigitalInputSelection()));
        assertEquals(0, boundsListeners(autoInitializeInput()));
    }

    @Test
    void loadOnStartupStoresTheFlagAndSwitchesTheAutoStartControls() {
        tab.enter(null);

        // doClick fires the checkbox's action, which writes the flag at once, without another
        // enter.
        tab.getAutomaticallyLoadDefaultProgramCheckBox().doClick();
        assertTrue(settings.isLoadProgramOnStartup());
        assertTrue(tab.getDefaultProgramFileNameTextField().isEnabled());
        assertTrue(tab.getAutostartDefaultProgramDigitalInputSelection().isEnabled());
        // The edge stays off while the placeholder is selected.
        assertFalse(tab.getAutostartDefaultProgramDigitalValueSelection().isEnabled());

        // A second click clears the flag and disables the field and the input again.
        tab.getAutomaticallyLoadDefaultProgramCheckBox().doClick();
        assertFalse(settings.isLoadProgramOnStartup());
        assertFalse(tab.getDefaultProgramFileNameTextField().isEnabled());
        assertFalse(tab.getAutostartDefaultProgramDigitalInputSelection().isEnabled());
    }

    @Test
    void aPickedProgramIsStoredWhenTheCardIsShownAgain() throws Exception {
        tab.enter(null);
        pickedFile = new File(programs, "first.urp");
        // The file exists, unlike the missing file in the next test.
        assertTrue(pickedFile.createNewFile());

        // Runs the test file manager synchronously, which puts pickedFile into the card's
        // container.
        selectButton().doClick();
        assertEquals(bundle.getString("loadProgram"), fileManagerTitle);
        // Picking alone stores nothing; the pick is applied when the card is entered again.
        assertNull(settings.getProgramFile());
        tab.enter(null);

        assertEquals(pickedFile, settings.getProgramFile());
        assertEquals("first.urp", tab.getDefaultProgramFileNameTextField().getText());
    }

    @Test
    void aCancelledOrMissingPickKeepsTheCurrentProgram() {
        File current = new File(programs, "current.urp");
        settings.setProgramFile(current);

        // A null pick, as on cancel, leaves the stored file unchanged after enter.
        pickedFile = null;
        selectButton().doClick();
        tab.enter(null);
        assertEquals(current, settings.getProgramFile());

        // This file is never created, so the pick is refused the same way.
        pickedFile = new File(programs, "missing.urp");
        selectButton().doClick();
        tab.enter(null);
        assertEquals(current, settings.getProgramFile());
        assertEquals("current.urp", tab.getDefaultProgramFileNameTextField().getText());
    }

    @Test
    void autoStartInputStoresThePinReference() {
        // Loading is on, so the auto-start input is enabled as a user would find it.
        settings.setLoadProgramOnStartup(true);
        tab.enter(null);
        JComboBox<?> input = tab.getAutostartDefaultProgramDigitalInputSelection();

        // The listener stores a new reference keyed by the pin; here name and default name are
        // both "input_bit_register_64".
        input.setSelectedItem(register);
        assertEquals("input_bit_register_64", settings.getAutoStartProgramSensor().getKey());
        assertTrue(tab.getAutostartDefaultProgramDigitalValueSelection().isEnabled());

        // Index 0 is the placeholder: it clears the sensor and disables the edge.
        input.setSelectedIndex(0);
        assertNull(settings.getAutoStartProgramSensor());
        assertFalse(tab.getAutostartDefaultProgramDigitalValueSelection().isEnabled());
    }

    @Test
    void autoStartEdgeStoresHighAsTrue() {
        tab.enter(null);

        // Index 1, high, stores true; index 0, low, stores false.
        tab.getAutostartDefaultProgramDigitalValueSelection().setSelectedIndex(1);
        assertTrue(settings.getAutoStartProgramSensorValue());
        tab.getAutostartDefaultProgramDigitalValueSelection().setSelectedIndex(0);
        assertFalse(settings.getAutoStartProgramSensorValue());
    }

    @Test
    void autoInitializeInputStoresThePinReference() {
        tab.enter(null);
        JComboBox<?> input = autoInitializeInput();

        input.setSelectedItem(digital);
        // The stored key is the default name "digital_in[1]", not the pin's current name
        // "start_button".
        assertEquals("digital_in[1]", settings.getAutoInitializeSensor().getKey());
        assertTrue(tab.getAutoInitializeDigitalValueSelection().isEnabled());

        input.setSelectedIndex(0);
        assertNull(settings.getAutoInitializeSensor());
        assertFalse(tab.getAutoInitializeDigitalValueSelection().isEnabled());
    }

    @Test
    void autoInitializeEdgeStoresHighAsTrue() {
        tab.enter(null);

        tab.getAutoInitializeDigitalValueSelection().setSelectedIndex(1);
        assertTrue(settings.getAutoInitializeSensorValue());
        tab.getAutoInitializeDigitalValueSelection().setSelectedIndex(0);
        assertFalse(settings.getAutoInitializeSensorValue());
    }

    @Test
    void aStoredSensorIsMatchedByCurrentNameAndANullOneSelectsThePlaceholder() {
        settings.setLoadProgramOnStartup(true);
        // Keyed by the current name rather than the default name; the reference resolves by
        // either.
        settings.setAutoStartProgramOnInput(new PinReference("start_button", ioService));
        tab.enter(null);
        assertSame(digital, tab.getAutostartDefaultProgramDigitalInputSelection().getSelectedItem());

        // Clearing the flag refreshes the card on the same model.
        settings.setAutoStartProgramOnInput(null);
        // The sensor was cleared just before, so the refresh triggered by this click finds null
        // and selects the placeholder.
        tab.getAutomaticallyLoadDefaultProgramCheckBox().doClick();
        assertEquals(bundle.getString("selectDigitalInput"), tab.getAutostartDefaultProgramDigitalInputSelection().getSelectedItem());
    }

    /**
     * Throws AssertionError when every combo has a name, so a combo that gains a name makes the
     * tests fail here.
     */
    private JComboBox<?> autoInitializeInput() {
        // The only combo that the tab leaves unnamed.
        for (JComboBox<?> comboBox : components(tab, JComboBox.class)) {
            if (comboBox.getName() == null) {
                return comboBox;
            }
        }
        throw new AssertionError("no auto-initialize input combo");
    }

    private JButton selectButton() {
        // Relies on the select button being the first JButton in tree order.
        return components(tab, JButton.class).get(0);
    }

    private static int boundsListeners(JComboBox<?> comboBox) {
        // Counts only BoundsPopupMenuListener instances, ignoring any other popup listeners.
        return (int) Arrays.stream(comboBox.getPopupMenuListeners()).filter(l -> l instanceof BoundsPopupMenuListener).count();
    }

    private static List<Object> entries(JComboBox<?> comboBox) {
        List<Object> entries = new ArrayList<>();
        // Includes the placeholder string, so the list is the exact model order of the combo.
        for (int i = 0; i < comboBox.getItemCount(); i++) {
            entries.add(comboBox.getItemAt(i));
        }
        return entries;
    }

    /**
     * The texts of the labels, buttons and titled borders on the card.
     */
    private static Set<String> texts(Container container) {
        Set<String> texts = new HashSet<>();
        for (JComponent component : components(container, JComponent.class)) {
            // Label and button texts are taken first; a titled border is read only from components
            // that are neither.
            if (component instanceof JLabel) {
                texts.add(((JLabel) component).getText());
            } else if (component instanceof AbstractButton) {
                texts.add(((AbstractButton) component).getText());
            } else if (component.getBorder() instanceof TitledBorder) {
                texts.add(((TitledBorder) component.getBorder()).getTitle());
            }
        }
        return texts;
    }

    /**
     * The components of a type below the container, in order, not looking inside combos.
     */
    private static <T> List<T> components(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            // Not descending into combos keeps their internal arrow button and parts out, so
            // selectButton's index 0 and the text set are not disturbed.
            if (component instanceof Container && !(component instanceof JComboBox)) {
                found.addAll(components((Container) component, type));
            }
        }
        return found;
    }
}
