/*
 * Fills FaceLayout's active colours for the bordered round face.
 */
package de.telvaro.smartwatch.wear.squares.ui.layout;

import android.graphics.Color;

import co.caldevo.library.render.config.RenderConfig;

/**
 * Bordered colours for a round watch: navy face, red ring.
 */
public class RoundSquaresLayout extends FaceLayout {

    public RoundSquaresLayout(RenderConfig config) {
        // The shadow halves the face colour per channel, rounding down: 26, 35, 126 gives 13, 17,
        // 63.
        super(config, Color.rgb(26, 35, 126), Color.rgb(13, 17, 63), Color.argb(160, 198, 40, 40),
                Color.WHITE, Color.WHITE, Color.rgb(197, 202, 233), Color.rgb(255, 235, 59));
    }
}
