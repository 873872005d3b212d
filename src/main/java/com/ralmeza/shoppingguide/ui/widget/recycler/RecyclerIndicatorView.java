/*
 * A RecyclerView that sets a horizontal LinearLayoutManager in its constructor, so callers only
 * supply the adapter.
 */
package com.ralmeza.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A horizontal list used as the time-slot indicator of the limited-time sale.
 */
public class RecyclerIndicatorView extends RecyclerView {

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // false keeps the normal left-to-right order.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
