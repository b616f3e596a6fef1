package gui.program.services;

import com.ur.polyscope.pin.PinReference;
import com.ur.polyscope.pin.service.IOService;
import com.ur.polyscope.viewfacade.pin.Pin;

/**
 * Stand-in for the host GUI's program reference service: a pin's reference is keyed by its
 * default name.
 */
public class ProgramReferenceService {

    private final IOService ioService;

    public ProgramReferenceService(IOService ioService) {
        this.ioService = ioService;
    }

    public PinReference getPinReference(Pin<?> pin) {
        return new PinReference(pin.getDefaultName(), ioService);
    }
}
