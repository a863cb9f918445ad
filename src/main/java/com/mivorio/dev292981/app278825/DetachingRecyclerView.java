/*
 * RecyclerView that releases its adapter whenever it leaves the window; construction is unchanged.
 */
package com.mivorio.dev292981.app278825;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // swapAdapter(null, true) unhooks the adapter and recycles existing item views, so after
        // reattaching the list stays empty until an adapter is set again.
        swapAdapter(null, true);
    }
}
