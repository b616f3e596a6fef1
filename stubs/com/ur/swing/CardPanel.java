package com.ur.swing;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stand-in for the host GUI's card: a panel that the host enters each time it shows it.
 */
public class CardPanel extends JPanel {

    /**
     * The host calls this each time the card is shown.
     */
    public void enter(Object cardParameter) {
    }

    /**
     * Gives the labels placed directly in the panel, the card's title, the title font.
     */
    protected void configureTitle(Font font, JPanel panel) {
        for (Component component : panel.getComponents()) {
            if (component instanceof JLabel) {
                component.setFont(font);
            }
        }
    }
}
