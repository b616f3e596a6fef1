package com.ur.swing.help;

import javax.swing.JComponent;

/**
 * Stand-in for the host GUI's help: a component's help id is kept as its client property "helpId".
 */
public class HelpIdAssigner {

    public void assignHelpId(JComponent component, String helpId) {
        component.putClientProperty("helpId", helpId);
    }
}
