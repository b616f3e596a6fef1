/*
 * Builds and drives a settings card that chooses a program to load at startup, an optional input
 * that starts it, and an optional input that triggers auto-initialize. The constructor builds
 * every widget once through initComponents; after that, each call to enter() applies any program
 * file picked since the last visit, rebuilds both input lists from the current inputs and calls
 * updateCard to copy the stored DefaultProgramSettings into the widgets. Widget listeners write
 * user changes straight back to DefaultProgramSettings, which is looked up from the installation
 * on every access rather than cached. The two input lists share one model type that holds a text
 * placeholder at index 0, and much of the enable and clear logic depends on that layout.
 */
package com.ur.polyscope.defaultprogram.api;

import com.ur.disk.Directories;
import com.ur.lang.EqualsUtil;
import com.ur.polyscope.defaultprogram.DefaultProgramSettings;
import com.ur.polyscope.defaultprogram.internal.TextResource;
import com.ur.polyscope.filemanager.FileContainer;
import com.ur.polyscope.filemanager.FilePersistence;
import com.ur.polyscope.immi.Immi;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.pin.PinReference;
import com.ur.polyscope.pin.service.IOService;
import com.ur.polyscope.viewfacade.pin.Pin;
import com.ur.resources.ImageResource;
import com.ur.swing.CardPanel;
import com.ur.swing.ComboBoxRenderer;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.util.CollectionUtils;
import com.ur.util.logging.Log;
import com.ur.util.persist.FileUtils;
import com.ur.view.program.filemanager.ProgramFileManagerConfiguration;

import gui.program.services.ProgramReferenceService;
import gui.swing.renderers.PinComboBoxModel;
import gui.swing.renderers.PinRenderingStrategy;
import gui.tools.BoundsPopupMenuListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * A card in a card-switching panel whose contents are refreshed from the installation's
 * default-program settings each time enter() runs.
 */
public class G3DefaultProgramTab extends CardPanel {

    /**
     * Component names set with setName in assignNamesToWidgets and initComponents; the
     * run-on-signal and auto-initialize names are set on JLabel fields, not on checkboxes.
     */
    public static final String LOAD_PROGRAM_ON_STARTUP_CHECKBOX = "DefaultProgramTab.automaticallyLoadProgramCheckbox";
    public static final String DEFAULT_PROGRAM_TO_LOAD = "DefualtProgramTab.defaultProgramToLoad";
    public static final String AUTO_INITIALIZE_CHECKBOX = "DefaultProgramTab.autoInitializeCheckbox";
    public static final String RUN_PROGRAM_ON_SIGNAL_CHECKBOX = "DefaultProgramTab.autoStartProgram";
    public static final String START_PROGRAM_INPUT_TRIGGER = "DefaultProgramTab.startProgramInputTrigger";
    public static final String DEFAULT_PROGRAM_EDGE_TO_COMBOBOX = "DefaultProgramTab.edgeTo";
    public static final String AUTO_INITIALIZE_EDGE_TO_COMBOBOX = "DefaultProgramTab.autoInitializeEdgeTo";
    /**
     * Ends with the simple class name, so the string is
     * "showDefaultProgramAction.G3DefaultProgramTab".
     */
    public static final String SHOW_DEFAULT_PROGRAM_ACTION = "showDefaultProgramAction." + G3DefaultProgramTab.class.getSimpleName();
    
    private final FilePersistence filePersistence;
    private final InstallationComponentLookup lookupService;
    private final IOService ioService;
    private final ProgramReferenceService programRefService;
    private final HelpIdAssigner helpIdAssigner;
    /**
     * Set by the select-program button and consumed by the next enter(), which clears it whether
     * or not a file was chosen; null means no pick is pending.
     */
    private FileContainer fileContainer = null;
    /**
     * The two input-selection combos hold a G3DefaultProgramPinComboBoxModel, and the two value
     * combos hold two strings where index 0 means low and index 1 means high.
     */
    private JComboBox autoInitializeDigitalInputSelection;
    private JComboBox autoInitializeDigitalValueSelection;
    private JCheckBox automaticallyLoadDefaultProgramCheckBox;
    private JComboBox autostartDefaultProgramDigitalInputSelection;
    private JComboBox autostartDefaultProgramDigitalValueSelection;
    private JTextField defaultProgramFileNameTextField;
    private JLabel autoBrakeRelease;
    private JLabel jLabel1;
    private JLabel autoStartProgram;
    private JLabel jLabelAutoInitialize_warning;
    private JLabel jLabelAutostartDefaultProgram_warning;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private final ViewContext viewContext;

    /**
     * Creates new form G3DefaultProgramTab
     */
    @Inject
    public G3DefaultProgramTab(
            FilePersistence fileManagerService,
            InstallationComponentLookup lookupService,
            ViewContext viewContext,
            IOService ioService,
            ProgramReferenceService programRefService) {
        // The fields must be assigned before initComponents runs, because it calls
        // makeComboBoxModel, which reads ioService and viewContext. assignHelpIds needs
        // helpIdAssigner, and both it and assignNamesToWidgets need the widgets that
        // initComponents creates.
        this.filePersistence = fileManagerService;
        this.lookupService = lookupService;
        this.viewContext = viewContext;
        this.ioService = ioService;
        this.programRefService = programRefService;
        this.helpIdAssigner = viewContext.getHelpIdAssigner();
        initComponents();
        assignHelpIds();
        assignNamesToWidgets();

        configureTitle(viewContext.getFontFactory().getRelativeFont(URFontFactory.Size.MEDIUM), jPanel1);
        // Both input combos get a pin-aware renderer, because their models mix a text placeholder
        // with Pin objects.
        ComboBoxRenderer.bindRenderer(autostartDefaultProgramDigitalInputSelection, new PinRenderingStrategy());
        ComboBoxRenderer.bindRenderer(autoInitializeDigitalInputSelection, new PinRenderingStrategy());

        // remove titled border line
        ((TitledBorder) jPanel2.getBorder()).setBorder(BorderFactory.createEmptyBorder());
        ((TitledBorder) jPanel3.getBorder()).setBorder(BorderFactory.createEmptyBorder());

        // The warning labels were given their text in initComponents; here they also get the
        // standard warning icon.
        jLabelAutostartDefaultProgram_warning.setIcon(ImageResource.formWarning());
        jLabelAutoInitialize_warning.setIcon(ImageResource.formWarning());
    }

    /**
     * Package-private accessors that let other classes in this package reach the widgets directly.
     */
    JCheckBox getAutomaticallyLoadDefaultProgramCheckBox() {
        return automaticallyLoadDefaultProgramCheckBox;
    }

    JTextField getDefaultProgramFileNameTextField() {
        return defaultProgramFileNameTextField;
    }

    JComboBox getAutostartDefaultProgramDigitalInputSelection() {
        return autostartDefaultProgramDigitalInputSelection;
    }

    JComboBox getAutostartDefaultProgramDigitalValueSelection() {
        return autostartDefaultProgramDigitalValueSelection;
    }

    JComboBox getAutoInitializeDigitalValueSelection() {
        return autoInitializeDigitalValueSelection;
    }

    /**
     * Only five of the widgets get a name here; the two value combos are named in initComponents.
     */
    private void assignNamesToWidgets() {
        automaticallyLoadDefaultProgramCheckBox.setName(G3DefaultProgramTab.LOAD_PROGRAM_ON_STARTUP_CHECKBOX);
        defaultProgramFileNameTextField.setName(G3DefaultProgramTab.DEFAULT_PROGRAM_TO_LOAD);
        autoStartProgram.setName(G3DefaultProgramTab.RUN_PROGRAM_ON_SIGNAL_CHECKBOX);
        autostartDefaultProgramDigitalInputSelection.setName(G3DefaultProgramTab.START_PROGRAM_INPUT_TRIGGER);
        autoBrakeRelease.setName(G3DefaultProgramTab.AUTO_INITIALIZE_CHECKBOX);
    }

    /**
     * Links the title label, the load checkbox and the two section labels to their help topics.
     */
    private void assignHelpIds() {
        helpIdAssigner.assignHelpId(jLabel1, "gui:installation_defaultprogram");
        helpIdAssigner.assignHelpId(automaticallyLoadDefaultProgramCheckBox, "gui:installation_defaultprogram_load");
        helpIdAssigner.assignHelpId(autoStartProgram, "gui:installation_defaultprogram_start");
        helpIdAssigner.assignHelpId(autoBrakeRelease, "gui:installation_autoinitialize_settings");
    }

    /**
     * Shows the card: applies a pending file pick, swaps in fresh input-list models, then repaints
     * the widgets from the stored settings.
     */
    @Override
    public void enter(Object card_param) {
        super.enter(card_param);

        // The file is stored only if the container holds one that exists on disk. Clearing the
        // container afterwards stops an old or cancelled pick from being applied again on a later
        // visit.
        if (fileContainer != null) {
            File f = fileContainer.getFile();
            if (f != null && f.exists()) {
                lookupService.getComponent(DefaultProgramSettings.class).setProgramFile(f);
            }
            fileContainer = null;
        }

        // The models are rebuilt on every entry so the lists match the inputs currently available.
        // This also drops any stored reference that the model inserted during an earlier visit.
        autostartDefaultProgramDigitalInputSelection.setModel(makeComboBoxModel());
        autoInitializeDigitalInputSelection.setModel(makeComboBoxModel());

        // This must come after the models are replaced, because it selects the stored sensors
        // inside the new models.
        updateCard();
    }

    /**
     * Copies DefaultProgramSettings into the widgets. Selection changes made here fire the
     * widgets' listeners, which is why each listener compares with the stored value before
     * writing.
     */
    private void updateCard() {
        DefaultProgramSettings defaultProgramSettings = lookupService.getComponent(DefaultProgramSettings.class);
        automaticallyLoadDefaultProgramCheckBox.setSelected(defaultProgramSettings.isLoadProgramOnStartup());

        File file;
        // The path is shown relative to the programs directory and then URL-decoded, so "%20"
        // becomes a space and "+" also becomes a space. UTF-8 is a charset that every Java
        // platform must support, so the catch exists only to handle the checked exception; if it
        // ran, the field would keep its previous text.
        if ((file = defaultProgramSettings.getProgramFile()) != null) {
            try {
                defaultProgramFileNameTextField.setText(URLDecoder.decode(FileUtils.relativize(Directories.programs(), file), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                Log.error("", ex);
            }
        } else {
            // With no stored file, the field shows the "no program selected" text.
            defaultProgramFileNameTextField.setText(viewContext.getTextResource(TextResource.class).noProgramSelected());
        }

        // The auto-start row and the file field are usable only while load-on-startup is on.
        if (defaultProgramSettings.isLoadProgramOnStartup() == true) {
            enableAutoStartComponents(true);
        } else {
            enableAutoStartComponents(false);
        }

        // Setup the input sensor(s)
        autostartDefaultProgramDigitalInputSelection.getModel().setSelectedItem(defaultProgramSettings.getAutoStartProgramSensor());
        // The stored boolean maps to an index: true selects 1 (high) and false selects 0 (low).
        // This matches the listener, which reads index 1 as true.
        autostartDefaultProgramDigitalValueSelection.setSelectedIndex(defaultProgramSettings.getAutoStartProgramSensorValue() ? 1 : 0);

        autoInitializeDigitalInputSelection.getModel().setSelectedItem(defaultProgramSettings.getAutoInitializeSensor());
        autoInitializeDigitalValueSelection.setSelectedIndex(defaultProgramSettings.getAutoInitializeSensorValue() ? 1 : 0);

        // Unlike auto-start, the auto-initialize edge combo depends only on whether a pin is
        // selected, not on the load-on-startup flag.
        autoInitializeDigitalValueSelection.setEnabled(isAnInputSignalSelected(autoInitializeDigitalInputSelection));

        // The popup-bounds listener is turned on for both input combos only when the Immi
        // component reports that it is enabled.
        boolean immiEnabled = lookupService.getComponent(Immi.class).isEnabled();
        BoundsPopupMenuListener.enableOnComboBox(autoInitializeDigitalInputSelection, immiEnabled);
        BoundsPopupMenuListener.enableOnComboBox(autostartDefaultProgramDigitalInputSelection, immiEnabled);
    }

    /**
     * The edge combo needs both conditions: the group is enabled and a real input is chosen. With
     * the placeholder selected, it stays disabled even when the group is on.
     */
    private void enableAutoStartComponents(boolean enable) {
        autoStartProgram.setEnabled(enable);
        autostartDefaultProgramDigitalInputSelection.setEnabled(enable);
        autostartDefaultProgramDigitalValueSelection.setEnabled(enable && isAnInputSignalSelected(autostartDefaultProgramDigitalInputSelection));
        defaultProgramFileNameTextField.setEnabled(enable);
    }

    /**
     * Anything that is not a String counts as a selected input, so a Pin or an inserted
     * PinReference returns true and the placeholder text returns false. A null selection also
     * returns true, because null is not an instance of String.
     */
    private boolean isAnInputSignalSelected(JComboBox inputSignalCombobox) {
        Object selectedInputSignal = inputSignalCombobox.getModel().getSelectedItem();
        return !(selectedInputSignal instanceof String);
    }

    /**
     * Make the combo-box model, always having one extra entry for "no input" at the start.
     */
    private G3DefaultProgramPinComboBoxModel makeComboBoxModel() {
        // Each call builds a new model, so the two combos never share one model and therefore
        // never share a selection. The inputs kept are those that DigitalOrBooleanFilter accepts,
        // in the order ioService returns them.
        final List<Pin<?>> digitalOrBooleanRegisterInputPins = CollectionUtils.filter(ioService.getAllInputs(), new DigitalOrBooleanFilter());
        return new G3DefaultProgramPinComboBoxModel(viewContext.getTextResource(TextResource.class), digitalOrBooleanRegisterInputPins);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Widgets that are never read after setup, such as the select button and the small "on"
        // and "edge to" labels, stay local variables.
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        automaticallyLoadDefaultProgramCheckBox = new JCheckBox();
        JButton selectDefaultProgramButton = new JButton();
        JLabel jLabelDefaultProgramFileExpl = new JLabel();
        jLabelAutostartDefaultProgram_warning = new JLabel();
        defaultProgramFileNameTextField = new JTextField();
        autoStartProgram = new JLabel();
        JLabel jLabel4 = new JLabel();
        autostartDefaultProgramDigitalInputSelection = new JComboBox<>();
        JLabel jLabel5 = new JLabel();
        autostartDefaultProgramDigitalValueSelection = new JComboBox<>();
        jPanel3 = new JPanel();
        autoBrakeRelease = new JLabel();
        autoInitializeDigitalInputSelection = new JComboBox<>();
        JLabel jLabel2 = new JLabel();
        autoInitializeDigitalValueSelection = new JComboBox<>();
        JLabel jLabelAutoInitializeExpl = new JLabel();
        JLabel jLabel3 = new JLabel();
        jLabelAutoInitialize_warning = new JLabel();
        jLabel1 = new JLabel();

        setLayout(new BorderLayout());

        TextResource resource = viewContext.getTextResource(TextResource.class);

        // jPanel2 holds the default-program section; the constructor later removes its border line
        // but keeps the title.
        jPanel2.setBorder(BorderFactory.createTitledBorder(resource.defaultProgramFileTitle()));

        automaticallyLoadDefaultProgramCheckBox.setText(resource.loadDefaultProgram());
        // Programmatic setSelected calls in updateCard also fire this listener. The comparison
        // with the stored flag turns those echoes into no-ops, so only real user toggles write the
        // setting. updateCard then re-enables or disables the auto-start row.
        automaticallyLoadDefaultProgramCheckBox.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent evt) {
                // Only update if there is a change
                if (lookupService.getComponent(DefaultProgramSettings.class).isLoadProgramOnStartup() != automaticallyLoadDefaultProgramCheckBox.isSelected()) {
                    lookupService.getComponent(DefaultProgramSettings.class).setLoadProgramOnStartup(automaticallyLoadDefaultProgramCheckBox.isSelected());
                    updateCard();
                }
            }
        });

        selectDefaultProgramButton.setText(resource.selectDefaultProgram());
        selectDefaultProgramButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                selectDefaultProgramButtonActionPerformed();
            }
        });

        jLabelDefaultProgramFileExpl.setText(resource.defaultProgramFileExplanation());

        jLabelAutostartDefaultProgram_warning.setText(resource.autoStartWarning());

        // Display-only field: it cannot be edited or focused, and its text comes from updateCard.
        // Matching the panel background makes it read as a label.
        defaultProgramFileNameTextField.setEditable(false);
        defaultProgramFileNameTextField.setFocusable(false);
        defaultProgramFileNameTextField.setText(resource.noProgramSelected());
        defaultProgramFileNameTextField.setMinimumSize(new Dimension(120, 27));
        defaultProgramFileNameTextField.setPreferredSize(new Dimension(180, 28));
        defaultProgramFileNameTextField.setBackground(getBackground());

        autoStartProgram.setText(resource.autoStartDefaultProgram());

        autoBrakeRelease.setText(autoBrakeRelease.getText() + ":");

        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText(resource.on());
        jLabel4.setMaximumSize(new Dimension(250, 17));
        jLabel4.setPreferredSize(new Dimension(85, 18));

        // This first model lasts only until the first enter() replaces it.
        autostartDefaultProgramDigitalInputSelection.setModel(makeComboBoxModel());
        // A fixed prototype of 20 characters sets the combo width, so the width does not change
        // with pin names and Swing does not need to measure every entry.
        autostartDefaultProgramDigitalInputSelection.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXXXX");
        autostartDefaultProgramDigitalInputSelection.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                autostartDefaultProgramDigitalInputSelectionActionPerformed();
            }
        });

        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText(resource.edgeTo());
        jLabel5.setMaximumSize(new Dimension(250, 17));
        jLabel5.setPreferredSize(new Dimension(85, 18));

        // The order matters: low must be at index 0 and high at index 1, because both the listener
        // and updateCard map the boolean through these indices.
        DefaultComboBoxModel<String> model = new DefaultComboBoxModel<>();
        model.addElement(resource.tokenDigitalLo());
        model.addElement(resource.tokenDigitalHi());

        autostartDefaultProgramDigitalValueSelection.setModel(model);
        autostartDefaultProgramDigitalValueSelection.setName(DEFAULT_PROGRAM_EDGE_TO_COMBOBOX);
        // Fires on user picks and also on setSelectedIndex in updateCard; the listener handles
        // both.
        autostartDefaultProgramDigitalValueSelection.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                autostartDefaultProgramDigitalValueSelectionActionPerformed();
            }
        });

        // The file field, the select button, the warning, the auto-start label and the
        // "on/input/edge to/value" row sit indented under the load checkbox. The value combo is
        // held between 50 and 60 pixels wide.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(automaticallyLoadDefaultProgramCheckBox)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(defaultProgramFileNameTextField, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(autostartDefaultProgramDigitalInputSelection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(autostartDefaultProgramDigitalValueSelection, 50, 55, 60))
                            .addComponent(jLabelAutostartDefaultProgram_warning)
                            .addComponent(selectDefaultProgramButton)
                            .addComponent(autoStartProgram)))
                    .addComponent(jLabelDefaultProgramFileExpl))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Top to bottom: the explanation, the checkbox, the file field, the button, the warning,
        // the auto-start label, and the centred input/edge row.
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelDefaultProgramFileExpl)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(automaticallyLoadDefaultProgramCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(defaultProgramFileNameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(selectDefaultProgramButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabelAutostartDefaultProgram_warning)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(autoStartProgram)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(autostartDefaultProgramDigitalValueSelection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(autostartDefaultProgramDigitalInputSelection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        automaticallyLoadDefaultProgramCheckBox.getAccessibleContext().setAccessibleName("automaticallyLoadDefaultProgramCheckBox");

        // jPanel3 holds the auto-initialize section; its border line is also removed in the
        // constructor.
        jPanel3.setBorder(BorderFactory.createTitledBorder(resource.autoInitializeTitle()));

        // The label text ends up as the resource text followed by a colon.
        autoBrakeRelease.setText(resource.autoInitializeCheckbox());
        autoBrakeRelease.setText(autoBrakeRelease.getText() + ":");

        // Like the auto-start combo, this starts with the placeholder and is rebuilt on each
        // enter().
        autoInitializeDigitalInputSelection.setModel(makeComboBoxModel());
        autoInitializeDigitalInputSelection.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXXXX");
        autoInitializeDigitalInputSelection.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                autoInitializeDigitalInputSelectionActionPerformed();
            }
        });

        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText(resource.edgeTo());
        jLabel2.setMaximumSize(new Dimension(250, 17));
        jLabel2.setPreferredSize(new Dimension(85, 18));

        // Same order as the auto-start value model: low at index 0 and high at index 1.
        DefaultComboBoxModel<String> autoInitializeDigitalValueModel = new DefaultComboBoxModel<>();
        autoInitializeDigitalValueModel.addElement(viewContext.getTextResource(TextResource.class).tokenDigitalLo());
        autoInitializeDigitalValueModel.addElement(resource.tokenDigitalHi());

        autoInitializeDigitalValueSelection.setModel(autoInitializeDigitalValueModel);
        autoInitializeDigitalValueSelection.setName(AUTO_INITIALIZE_EDGE_TO_COMBOBOX);
        autoInitializeDigitalValueSelection.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                autoInitializeDigitalValueSelectionActionPerformed();
            }
        });

        jLabelAutoInitializeExpl.setText(resource.autoInitializeExplanation());

        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText(resource.on());
        jLabel3.setMaximumSize(new Dimension(250, 17));
        jLabel3.setPreferredSize(new Dimension(85, 18));

        jLabelAutoInitialize_warning.setText(resource.autoInitializeWarning());

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The auto-initialize input row is indented 24 pixels under the section label, with the
        // explanation and the warning aligned to the left.
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGap(24, 24, 24)
                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(autoInitializeDigitalInputSelection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(autoInitializeDigitalValueSelection, 50, 55, 60))
                    .addComponent(autoBrakeRelease)
                    .addComponent(jLabelAutoInitializeExpl)
                    .addComponent(jLabelAutoInitialize_warning))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Top to bottom: the explanation, the warning, the section label, and the centred
        // input/edge row.
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelAutoInitializeExpl)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabelAutoInitialize_warning)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(autoBrakeRelease)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(autoInitializeDigitalValueSelection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(autoInitializeDigitalInputSelection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText(resource.installationDefaultProgram());

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Both sections stretch to the full width of jPanel1, under a centred title.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Both sections keep their preferred height, so extra vertical space is not given to
        // either one.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel2.getAccessibleContext().setAccessibleName("");
        jPanel3.getAccessibleContext().setAccessibleName("");

        // Placing the content at PAGE_START keeps it at the top at its preferred height instead of
        // letting the BorderLayout stretch it to fill the card.
        add(jPanel1, BorderLayout.PAGE_START);
    }

    /**
     * A new container is handed to the file dialog. The choice is not read here; enter() reads it
     * the next time the card is shown and stores the file only if it exists.
     */
    private void selectDefaultProgramButtonActionPerformed() {
        fileContainer = new FileContainer();
        filePersistence.openFile(fileContainer, new ProgramFileManagerConfiguration(viewContext.getTextResource(TextResource.class).loadProgram()));
    }

    private void autostartDefaultProgramDigitalValueSelectionActionPerformed() {
        // Index 1 is the high entry, so high is stored as true and low as false.
        boolean newValue = autostartDefaultProgramDigitalValueSelection.getSelectedIndex() == 1;
        DefaultProgramSettings settings = lookupService.getComponent(DefaultProgramSettings.class);
        // This skips the write when updateCard itself changed the selection to the value already
        // stored.
        if (newValue != settings.getAutoStartProgramSensorValue()) {
            settings.setAutoStartProgramSensorValue(newValue);
        }
    }

    /**
     * Handles picks in the auto-start input combo. A Pin is turned into a PinReference and stored
     * if it differs. The placeholder clears the stored sensor. A selected PinReference, which the
     * model inserts for a stored sensor that no current input matched, matches neither branch, so
     * the stored value is left as it is.
     */
    private void autostartDefaultProgramDigitalInputSelectionActionPerformed() {
        PinReference savedDigitalSensor = lookupService.getComponent(DefaultProgramSettings.class).getAutoStartProgramSensor();
        Object selection = autostartDefaultProgramDigitalInputSelection.getModel().getSelectedItem();
        if (selection instanceof Pin) {
            // Selected a pin
            PinReference selectedDigitalSensor = programRefService.getPinReference((Pin<?>) selection);
            // If nothing is stored yet, equals is called with null and returns false, so the new
            // reference is saved.
            if (!selectedDigitalSensor.equals(savedDigitalSensor)) {
                lookupService.getComponent(DefaultProgramSettings.class).setAutoStartProgramOnInput(selectedDigitalSensor);
            }
            // As in enableAutoStartComponents, the edge also needs the load-on-startup flag.
            autostartDefaultProgramDigitalValueSelection.setEnabled(lookupService.getComponent(DefaultProgramSettings.class).isLoadProgramOnStartup());
        } else if (!isAnInputSignalSelected(autostartDefaultProgramDigitalInputSelection)) {
            // The default "no input" entry was selected
            if (savedDigitalSensor != null) {
                // Null is written only when a sensor is actually stored, so choosing the
                // placeholder again does not write again.
                lookupService.getComponent(DefaultProgramSettings.class).setAutoStartProgramOnInput(null);
            }
            autostartDefaultProgramDigitalValueSelection.setEnabled(false);
        }
    }

    /**
     * Mirrors the auto-start value handler: index 1 is stored as true, and the write happens only
     * on a change.
     */
    private void autoInitializeDigitalValueSelectionActionPerformed() {
        boolean newValue = autoInitializeDigitalValueSelection.getSelectedIndex() == 1;
        DefaultProgramSettings settings = lookupService.getComponent(DefaultProgramSettings.class);
        if (newValue != settings.getAutoInitializeSensorValue()) {
            settings.setAutoInitializeSensorValue(newValue);
        }
    }

    /**
     * Same flow as the auto-start input handler, except that choosing a pin enables the edge combo
     * regardless of the load-on-startup flag.
     */
    private void autoInitializeDigitalInputSelectionActionPerformed() {
        PinReference savedDigitalSensor = lookupService.getComponent(DefaultProgramSettings.class).getAutoInitializeSensor();
        Object selection = autoInitializeDigitalInputSelection.getModel().getSelectedItem();
        if (selection instanceof Pin) {
            // Selected a pin
            PinReference selectedDigitalSensor = programRefService.getPinReference((Pin<?>) selection);
            // If nothing is stored yet, equals is called with null and returns false, so the new
            // reference is saved.
            if (!selectedDigitalSensor.equals(savedDigitalSensor)) {
                lookupService.getComponent(DefaultProgramSettings.class).setAutoInitializeSensor(selectedDigitalSensor);
            }
            autoInitializeDigitalValueSelection.setEnabled(true);
        } else if (!isAnInputSignalSelected(autoInitializeDigitalInputSelection)) {
            // The default "no input" entry was selected
            if (savedDigitalSensor != null) {
                lookupService.getComponent(DefaultProgramSettings.class).setAutoInitializeSensor(null);
            }
            autoInitializeDigitalValueSelection.setEnabled(false);
        }
    }

    /**
     * Digital in signal model
     */
    private static class G3DefaultProgramPinComboBoxModel extends PinComboBoxModel {

        /**
         * Index 0 always holds the placeholder text, followed by the given pins in list order. An
         * empty list leaves only the placeholder, which updateCard then treats as no input
         * selected.
         */
        public G3DefaultProgramPinComboBoxModel(TextResource textResource, List<Pin<?>> digitalOrBooleanInputPins) {
            addElement(textResource.selectDigitalInput());
            for (Pin<?> eachPin : digitalOrBooleanInputPins) {
                addElement(eachPin);
            }
        }

        /**
         * Resolves what updateCard passes in. Null selects the placeholder. A PinReference is
         * matched against the list by key. Anything else is selected as given.
         */
        @Override
        public void setSelectedItem(Object anItem) {
            // Pin references are resolved to the matching pin in the list, if any
            if (anItem == null) {
                // null selects the first, "no input" entry
                super.setSelectedItem(getElementAt(0));
            } else {
                // For example, with a list of [placeholder, A, B] and a reference whose key equals
                // B's name or default name, the loop stops at index 2 and selects B through the
                // recursive call, which takes the plain branch at the end.
                if (anItem instanceof PinReference) {
                    PinReference pinReference = (PinReference) anItem;
                    String pinName = pinReference.getKey();
                    for (int i = 0; i < getSize(); i++) {
                        Object eachElement = getElementAt(i);
                        if (eachElement instanceof Pin) {
                            Pin<?> eachPin = (Pin<?>) eachElement;
                            // A Pin entry matches if the key equals either its current name or its
                            // default name.
                            if (EqualsUtil.equalsOneOf(pinName, new String[]{eachPin.getName(), eachPin.getDefaultName()})) {
                                setSelectedItem(eachPin);
                                return;
                            }
                        } else if (eachElement instanceof PinReference) {
                            // Only the inserted reference entries reach this branch. They match
                            // only through their pin's default name, and a null dereference is
                            // skipped.
                            Pin<?> eachPin = ((PinReference) eachElement).dereference();
                            if (eachPin != null) {
                                if (EqualsUtil.equals(pinName, eachPin.getDefaultName())) {
                                    setSelectedItem(eachPin);
                                    return;
                                }
                            }
                        }
                    }
                    // When no entry matches, the reference itself goes in at index 1, just after
                    // the placeholder, unless an earlier refresh already put it in, and is
                    // selected. This keeps a stored sensor visible even when it is no longer among
                    // the current inputs. The entry lasts only until enter() rebuilds the model.
                    if (getIndexOf(anItem) < 0) {
                        // Inserting at index 1 keeps the placeholder at index 0. For example,
                        // [placeholder, A] becomes [placeholder, ref, A]. getIndexOf uses equals,
                        // so an equal reference inserted by an earlier call is found and not
                        // inserted a second time.
                        super.insertElementAt(anItem, 1);
                    }
                    super.setSelectedItem(anItem);
                    return;
                }
                // Pins and the placeholder text take the default selection path unchanged.
                super.setSelectedItem(anItem);
            }
        }
    }
}
