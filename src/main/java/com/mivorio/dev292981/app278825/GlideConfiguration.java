package com.mivorio.dev292981.app278825;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;

/**
 * Glide configuration module. PREFER_ARGB_8888 uses four bytes per decoded pixel.
 */
public class GlideConfiguration implements a {

    @Override
    public final void a(f_2 builder) {
        // Decode images as ARGB_8888
        builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
    }
}
