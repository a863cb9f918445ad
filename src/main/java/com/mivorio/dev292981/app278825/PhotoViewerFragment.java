/*
 * Builds one gallery page from its arguments bundle: title, caption, caption visibility and asset
 * path. The photo comes from ImageCache at once on a hit, or later through an ImageRequest matched
 * by the view's tag. Caption visibility lives in the arguments, so setCaptionVisible works with or
 * without a view and the value survives recreation.
 */
package com.mivorio.dev292981.app278825;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the gallery's pager: the photo with its title and caption. */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    /**
     * Set by newInstance but not restored when the system recreates the fragment, so onCreate
     * falls back to the singleton.
     */
    private ImageCache cache;
    private View captionLayout;

    static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionVisible, ImageCache cache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        fragment.cache = cache;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (cache == null) {
            cache = ImageCache.getInstance(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.photoTitle)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photoCaption)).setText(args.getString(ARG_CAPTION));
        captionLayout = view.findViewById(R.id.captionLayout);
        // Defaults to visible when the argument is absent, matching the check in
        // setCaptionVisible.
        captionLayout.setVisibility(args.getBoolean(ARG_CAPTION_VISIBLE, true) ? View.VISIBLE : View.GONE);

        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        String path = args.getString(ARG_PATH);
        // Tagged before the lookup so an ImageRequest completing later recognises this view; on a
        // hit the tag is cleared, marking the view as no longer waiting.
        photo.setTag(path);
        BitmapDrawable drawable = cache.getBitmap(path, new ImageRequest(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        // The activity's context menu offers wallpaper and share for the photo.
        registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so setCaptionVisible then only updates the arguments and the next
        // onCreateView applies them.
        captionLayout = null;
    }

    /**
     * Shows or hides title and caption, now or when the view is made; an unchanged value is
     * skipped unless forceRefresh. The arguments keep the value for a recreated page.
     */
    void setCaptionVisible(boolean visible, boolean forceRefresh) {
        Bundle args = getArguments();
        // For example, a page never set reads true by default, so a call with true and no
        // forceRefresh returns here.
        if (args.getBoolean(ARG_CAPTION_VISIBLE, true) == visible && !forceRefresh) {
            return;
        }
        args.putBoolean(ARG_CAPTION_VISIBLE, visible);
        if (captionLayout != null) {
            captionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
