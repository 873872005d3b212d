/*
 * Builds four equal-width text options in code, one per order key, and keeps them in options in
 * the same order as KEYS. A tap selects that option's key and then tells the listener, while
 * callers can use setSelectedOrder to show a state without notifying anyone. Selection shows both
 * as the view's selected state and as the text color.
 */
package com.ralmeza.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The sort bar of a goods list: four options (综合, 销量, 最新, 价格) for the order keys
 * "average", "sell_num", "new" and "price". The selected option is red.
 */
public class GoodsListOrderByView extends LinearLayout {

    /**
     * KEYS and LABELS are read by the same index, so they must keep the same length and order.
     */
    private static final String[] KEYS = {"average", "sell_num", "new", "price"};
    private static final String[] LABELS = {"综合", "销量", "最新", "价格"};

    private final TextView[] options = new TextView[KEYS.length];
    private OnOrderSelectedListener listener;

    public GoodsListOrderByView(Context context) {
        this(context, null);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 10dp in pixels, for example 30 pixels at density 3.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < KEYS.length; i++) {
            final String key = KEYS[i];
            TextView option = new TextView(context);
            option.setText(LABELS[i]);
            option.setTextSize(14);
            option.setGravity(Gravity.CENTER);
            option.setPadding(0, padding, 0, padding);
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The display is updated before the listener runs, so the listener finds the
                    // new option already marked.
                    setSelectedOrder(true, key);
                    if (listener != null) {
                        listener.onOrderSelected(key);
                    }
                }
            });
            options[i] = option;
            // Width 0 with weight 1 splits the bar's width into four equal parts.
            addView(option, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Starts with no option selected and all texts gray.
        setSelectedOrder(false, null);
    }

    /**
     * Marks the option of orderBy as selected (or not) and the others as not selected; an
     * unknown or empty key selects none.
     */
    public void setSelectedOrder(boolean selected, String orderBy) {
        for (int i = 0; i < KEYS.length; i++) {
            // With selected false every option is turned off, whatever orderBy is.
            boolean on = selected && KEYS[i].equals(orderBy);
            options[i].setSelected(on);
            options[i].setTextColor(on ? Color.parseColor("#E53935") : Color.parseColor("#333333"));
        }
    }

    public void setOnOrderSelectedListener(OnOrderSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnOrderSelectedListener {
        void onOrderSelected(String orderBy);
    }
}
