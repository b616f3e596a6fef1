/*
 * Sets up the card's services with three Boolean inputs and one analog one, then shows it;
 * re-entering after the chooser closes is what stores a picked file.
 */
package example;

import com.ur.disk.Directories;
import com.ur.lang.resources.LocaleProvider;
import com.ur.polyscope.defaultprogram.DefaultProgramSettings;
import com.ur.polyscope.defaultprogram.api.G3DefaultProgramTab;
import com.ur.polyscope.defaultprogram.internal.TextResource;
import com.ur.polyscope.defaultprogram.internal.impl.TextResourceImpl;
import com.ur.polyscope.filemanager.FileContainer;
import com.ur.polyscope.filemanager.FilePersistence;
import com.ur.polyscope.immi.Immi;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.pin.service.IOService;
import com.ur.polyscope.viewfacade.pin.Pin;
import com.ur.swing.ViewContext;
import com.ur.view.program.filemanager.ProgramFileManagerConfiguration;

import gui.program.services.ProgramReferenceService;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Plays the host GUI: creates its services and the default-program card, shows the card in a
 * window and enters it when it is shown and again when the file manager closes.
 */
public final class DefaultProgramExample {

    private DefaultProgramExample() {
    }

    public static void main(String[] args) {
        Directories.programs().mkdirs();
        SwingUtilities.invokeLater(DefaultProgramExample::show);
    }

    private static void show() {
        IOService ioService = new IOService(List.of(
                new Pin<>("digital_in[0]", "digital_in[0]", Boolean.class),
                new Pin<>("start_button", "digital_in[1]", Boolean.class),
                new Pin<>("input_bit_register_64", "input_bit_register_64", Boolean.class),
                new Pin<>("analog_in[0]", "analog_in[0]", Double.class)));
        InstallationComponentLookup lookup = new InstallationComponentLookup();
        lookup.register(DefaultProgramSettings.class, new DefaultProgramSettings());
        lookup.register(Immi.class, new Immi(true));
        ViewContext viewContext = new ViewContext();
        viewContext.registerTextResource(TextResource.class, new TextResourceImpl(new LocaleProvider()));

        // One-element array so the file manager, made first, can reach the card built after it.
        G3DefaultProgramTab[] card = new G3DefaultProgramTab[1];
        FilePersistence filePersistence = new FilePersistence() {

            @Override
            public void openFile(FileContainer container, ProgramFileManagerConfiguration configuration) {
                super.openFile(container, configuration);
                // The host returns to the card when its file manager closes.
                card[0].enter(null);
            }
        };
        card[0] = new G3DefaultProgramTab(filePersistence, lookup, viewContext, ioService, new ProgramReferenceService(ioService));

        JFrame frame = new JFrame("Default program");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(card[0]);
        card[0].enter(null);
        frame.pack();
        frame.setVisible(true);
    }
}
