/*
 * Holds one flag, which the watch face engine sets from the host's properties. It stays false
 * until the first properties arrive.
 */
package co.caldevo.library.render.config;

/**
 * What the watch face layouts need to know of the device: whether its ambient mode is low-bit, as
 * the host reports it. Ambient colours are pure black and white there.
 */
public class RenderConfig {
    private boolean mLowBitAmbient;

    public boolean isLowBitAmbient() {
        return mLowBitAmbient;
    }

    public void setLowBitAmbient(boolean lowBitAmbient) {
        mLowBitAmbient = lowBitAmbient;
    }
}
