/*
 * A ViewPager subclass with only the inflation constructor and one package-visible field.
 */
package com.mivorio.dev292981.app278825;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The gallery's pager of full photos. */
public class PhotoViewPager extends ViewPager {
    /** Cleared by the gallery's pager when another page is selected; nothing else uses it. */
    View d;

    /**
     * The (Context, AttributeSet) constructor is the one layout inflation calls.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
