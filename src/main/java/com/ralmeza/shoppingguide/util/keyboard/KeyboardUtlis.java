/*
 * Hides the soft keyboard of the window the given view is attached to, passing the caller's flags
 * on to InputMethodManager unchanged.
 */
package com.ralmeza.shoppingguide.util.keyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtlis {

    public static void hideSoftInput(View view, int flags) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
    }
}
