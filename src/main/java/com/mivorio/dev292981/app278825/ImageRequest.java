/*
 * Ties an asynchronous image load to an ImageView whose tag holds the expected path. complete
 * shows the result only while the tag still matches, and clear blanks the view while the load
 * runs.
 */
package com.mivorio.dev292981.app278825;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/** An image view waiting for the photo at a path. */
public class ImageRequest {
    /**
     * Weak, so a pending load does not keep a destroyed view alive; both methods do nothing once
     * the view is collected.
     */
    private final WeakReference<ImageView> view;
    private final String path;

    public ImageRequest(ImageView view, String path) {
        this.view = new WeakReference<ImageView>(view);
        this.path = path;
    }

    /** Shows the image only while the view still waits for this path; a recycled view keeps its own. */
    void complete(BitmapDrawable drawable) {
        ImageView imageView = view.get();
        if (imageView != null && path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }

    /** Clears what a recycled view still shows until its own image arrives. */
    void clear() {
        ImageView imageView = view.get();
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
