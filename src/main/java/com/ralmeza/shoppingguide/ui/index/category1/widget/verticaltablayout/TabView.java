/*
 * Draws one vertical tab as a centred 14sp title filling the tab. A checked flag drives its
 * colours; the tab starts unchecked, and toggle goes through setChecked so the flag and colours
 * always change together.
 */
package com.ralmeza.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tab of the vertical tab layout: its title, white and red when checked, grey otherwise.
 */
public class TabView extends TabItemView {

    private final TextView titleView;
    private boolean checked;

    public TabView(Context context, String title) {
        super(context);
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(14);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Applied in the constructor so the tab has its unchecked colours before it is first
        // drawn.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Checked tabs get a white background and red text; unchecked ones get a light grey
        // background and dark grey text.
        setBackgroundColor(checked ? Color.WHITE : Color.parseColor("#F2F2F2"));
        titleView.setTextColor(checked ? Color.parseColor("#E53935") : Color.parseColor("#333333"));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
