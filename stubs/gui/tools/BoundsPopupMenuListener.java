package gui.tools;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Stand-in for the host GUI's popup bounds listener: widens a combo's popup to its widest entry.
 */
public class BoundsPopupMenuListener implements PopupMenuListener {

    /**
     * Adds the listener to the combo once when enabled, and removes it when not.
     */
    public static void enableOnComboBox(JComboBox<?> comboBox, boolean enable) {
        boolean present = false;
        for (PopupMenuListener listener : comboBox.getPopupMenuListeners()) {
            if (listener instanceof BoundsPopupMenuListener) {
                if (enable) {
                    present = true;
                } else {
                    comboBox.removePopupMenuListener(listener);
                }
            }
        }
        if (enable && !present) {
            comboBox.addPopupMenuListener(new BoundsPopupMenuListener());
        }
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
        JComboBox<?> comboBox = (JComboBox<?>) event.getSource();
        // The popup takes its bounds as it is shown, so it is widened after that.
        SwingUtilities.invokeLater(() -> {
            Object child = comboBox.getAccessibleContext().getAccessibleChild(0);
            if (child instanceof BasicComboPopup) {
                BasicComboPopup popup = (BasicComboPopup) child;
                int width = popup.getList().getPreferredSize().width + UIManager.getInt("ScrollBar.width");
                if (popup.isShowing() && width > popup.getWidth()) {
                    popup.setPopupSize(width, popup.getHeight());
                }
            }
        });
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent event) {
    }
}
