package com.mivorio.dev292981.app278825;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The gallery's pager of full photos. */
public class PhotoViewPager extends ViewPager {
    /** The page view that last held the user's touch; forgotten when another page is selected. */
    View d;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
