package com.ur.swing;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * Stand-in for the host GUI's fonts: sizes relative to the look and feel's label font.
 */
public class URFontFactory {

    public enum Size {
        MEDIUM(1.4f);

        private final float scale;

        Size(float scale) {
            this.scale = scale;
        }
    }

    public Font getRelativeFont(Size size) {
        Font base = UIManager.getFont("Label.font");
        return base.deriveFont(base.getSize2D() * size.scale);
    }
}
