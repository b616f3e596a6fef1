package gui.swing.renderers;

import javax.swing.DefaultComboBoxModel;

/**
 * Stand-in for the host GUI's model of a pin combo: pins, pin references and texts.
 */
public class PinComboBoxModel extends DefaultComboBoxModel<Object> {
}
