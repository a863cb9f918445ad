package com.mivorio.dev292981.app278825;

/** Told which photo of the grid was tapped. */
public interface PhotoSelectListener {
    /** position is the adapter position, or -1 when the holder is no longer bound. */
    void onPhotoSelected(int position);
}
