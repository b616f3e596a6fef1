package gui.swing.renderers;

import com.ur.polyscope.pin.PinReference;
import com.ur.polyscope.viewfacade.pin.Pin;

/**
 * Stand-in for the host GUI's pin rendering: a pin shows by its name, a pin reference by its key,
 * anything else as its text.
 */
public class PinRenderingStrategy {

    public String getText(Object value) {
        if (value instanceof Pin) {
            return ((Pin<?>) value).getName();
        }
        if (value instanceof PinReference) {
            return ((PinReference) value).getKey();
        }
        return value == null ? "" : value.toString();
    }
}
