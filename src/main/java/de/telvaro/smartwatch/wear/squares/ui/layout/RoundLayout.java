/*
 * Fills FaceLayout's active colours for the plain round face.
 */
package de.telvaro.smartwatch.wear.squares.ui.layout;

import android.graphics.Color;

import co.caldevo.library.render.config.RenderConfig;

/**
 * Plain colours for a round watch: grey face, blue ring.
 */
public class RoundLayout extends FaceLayout {

    public RoundLayout(RenderConfig config) {
        // Date alpha 160 of 255 lets the text beneath show through; seconds and extra share one
        // orange.
        super(config, Color.rgb(48, 48, 48), Color.rgb(30, 30, 30), Color.argb(160, 21, 101, 192),
                Color.rgb(255, 167, 38), Color.WHITE, Color.rgb(224, 224, 224), Color.rgb(255, 167, 38));
    }
}
