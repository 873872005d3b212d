/*
 * Gives each grid item the same top and bottom offset, half the requested space, so neighboring
 * rows end up one full space apart.
 */
package com.ralmeza.shoppingguide.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralmeza.shoppingguide.util.common.DensityUtil;

/**
 * Spacing of the two-column goods grids: each goods item gets half the space above and below; the
 * items' own padding parts the columns, so the items meet at the column line and at the sides (a
 * point there, as the classify page's sort bar check takes, finds an item).
 * Type 10005 is a list whose first item is a full-width header without offsets; 10001 spaces every item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final int TYPE_WITH_HEADER = 10005;

    private final int type;
    private final int halfSpace;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        // Example: 10dp at density 2 is 20 pixels, so 10 go above and 10 below each item; an odd
        // pixel count loses one pixel in the halving.
        this.halfSpace = DensityUtil.dip2px(context, spaceDp) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the header type skips position 0; any other type, 10001 included, offsets every
        // item.
        if (type == TYPE_WITH_HEADER && parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        outRect.set(0, halfSpace, 0, halfSpace);
    }
}
