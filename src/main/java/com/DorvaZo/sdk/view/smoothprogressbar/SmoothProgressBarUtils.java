package com.DorvaZo.sdk.view.smoothprogressbar;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;

/**
 * A collection of utility methods for all the SmoothProgressBar pie.
 */
public final class SmoothProgressBarUtils {

    private SmoothProgressBarUtils() {
    }

    /**
     * Generates a new Drawable that a rectangle with a specified color array that will be used in
     * the progress bar.
     *
     * @param colors
     *            A non-empty array of colors to display in the progress bar.
     * @param strokeWidth
     *            The width of the stroke
     * @return a new Drawable that a progress bar with a color specified by colors
     */
    public static Drawable generateDrawableWithColors(int[] colors, float strokeWidth) {
        // A null or empty array yields null rather than a drawable, so callers must check the
        // result.
        if (colors == null || colors.length == 0) {
            return null;
        }

        // Each call returns a new ShapeDrawable; the colors array is handed to ColorsShape as
        // given.
        return new ShapeDrawable(new ColorsShape(strokeWidth, colors));
    }
}
