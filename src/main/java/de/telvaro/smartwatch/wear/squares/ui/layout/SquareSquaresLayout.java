/*
 * Fills FaceLayout's active colours for the bordered square face.
 */
package de.telvaro.smartwatch.wear.squares.ui.layout;

import android.graphics.Color;

import co.caldevo.library.render.config.RenderConfig;

/**
 * Bordered colours for a square watch: teal face, purple ring.
 */
public class SquareSquaresLayout extends FaceLayout {

    public SquareSquaresLayout(RenderConfig config) {
        // The shadow halves the face colour per channel, rounding down: 0, 77, 64 gives 0, 38, 32;
        // seconds are white and extra is yellow.
        super(config, Color.rgb(0, 77, 64), Color.rgb(0, 38, 32), Color.argb(160, 106, 27, 154),
                Color.WHITE, Color.WHITE, Color.rgb(178, 223, 219), Color.rgb(255, 235, 59));
    }
}
