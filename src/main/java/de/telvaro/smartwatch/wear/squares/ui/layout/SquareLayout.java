/*
 * Fills FaceLayout's active colours for the plain square face.
 */
package de.telvaro.smartwatch.wear.squares.ui.layout;

import android.graphics.Color;

import co.caldevo.library.render.config.RenderConfig;

/**
 * Plain colours for a square watch: grey face, green ring.
 */
public class SquareLayout extends FaceLayout {

    public SquareLayout(RenderConfig config) {
        // Matches RoundLayout except for the date ring, which is a green at alpha 160.
        super(config, Color.rgb(48, 48, 48), Color.rgb(30, 30, 30), Color.argb(160, 46, 125, 50),
                Color.rgb(255, 167, 38), Color.WHITE, Color.rgb(224, 224, 224), Color.rgb(255, 167, 38));
    }
}
