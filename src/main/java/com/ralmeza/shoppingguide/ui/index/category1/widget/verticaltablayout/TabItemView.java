/*
 * Abstract base for vertical tab item views: a FrameLayout that also implements Checkable, leaving
 * checked-state handling to subclasses.
 */
package com.ralmeza.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * tab item视图基类
 */
public abstract class TabItemView extends FrameLayout implements Checkable{

    public TabItemView(Context context) {
        super(context);
    }


}
