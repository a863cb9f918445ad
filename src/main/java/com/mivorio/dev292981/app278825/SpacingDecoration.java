/*
 * Spaces grid cells with equal offsets on all sides.
 */
package com.mivorio.dev292981.app278825;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Puts the same spacing, given in dp, around every cell of a grid. */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingDecoration(Context context, float spacingDp) {
        // Halved because neighbouring cells each add their half: 8 dp at density 2 is 16 px, so 8
        // px per side, 16 px between cells and 8 px at the outer edges.
        spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
