package app.ui.dialog;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Display helpers for CustomDialog.
 */
public final class DisplayUtils {

    /**
     * The screen's size in pixels.
     */
    public static Point screenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
