/*
 * Converts dp to pixels using the system display density, adding 0.5 before the int cast to round.
 * For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
 */
package com.ralmeza.shoppingguide.ui.index.category.util;

import android.content.res.Resources;

/**
 * dp to px with the system display density.
 */
public class DimenUtil {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
