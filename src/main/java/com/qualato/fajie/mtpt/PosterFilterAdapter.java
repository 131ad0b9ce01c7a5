package com.qualato.fajie.mtpt;

import android.content.Context;

import java.util.List;

/**
 * Grid adapter for the poster previews. It shows tiles like ArStickerAdapter, but leaves taps to
 * the grid's item click listener in PosterFilterFragment.
 */
public class PosterFilterAdapter extends ArStickerAdapter {

    public PosterFilterAdapter(Context context, List<String> paths) {
        super(context, paths);
        tileOpensDetails = false;
    }
}
