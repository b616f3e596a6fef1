package com.ur.swing;

import gui.swing.renderers.PinRenderingStrategy;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Stand-in for the host GUI's combo renderers: each entry shows the text that the strategy gives.
 */
public final class ComboBoxRenderer {

    private ComboBoxRenderer() {
    }

    public static void bindRenderer(JComboBox<?> comboBox, PinRenderingStrategy strategy) {
        comboBox.setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                return super.getListCellRendererComponent(list, strategy.getText(value), index, isSelected, cellHasFocus);
            }
        });
    }
}
