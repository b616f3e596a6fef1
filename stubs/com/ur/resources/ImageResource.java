package com.ur.resources;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Stand-in for the host GUI's images: the warning icon is a blank placeholder.
 */
public final class ImageResource {

    private ImageResource() {
    }

    public static Icon formWarning() {
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }
}
