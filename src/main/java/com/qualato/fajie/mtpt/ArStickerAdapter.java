/*
 * Backs a grid of sticker tiles from a list of asset paths. Each image is decoded the first time
 * its tile is drawn and then cached by position. When tileOpensDetails is set, a tap on a tile's
 * image opens DetailsActivity with that tile's path under "path".
 */
package com.qualato.fajie.mtpt;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Aeapp.camera.pls.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ArStickerAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    public List<Integer> itemIndexes = null;
    private List<Drawable> drawables = new ArrayList<Drawable>();
    private List<String> assetPaths = new ArrayList<String>();
    List<String> extraPaths = null;
    /**
     * Whether a tile opens DetailsActivity itself. PosterFilterAdapter clears it, so its grid's own
     * item click handles the tap.
     */
    boolean tileOpensDetails = true;

    /**
     * Returns null when the asset can't be opened or decoded, after printing the error;
     * try-with-resources closes the stream in both cases.
     */
    public static Drawable loadDrawable(Context ctx, String asset) {
        Drawable d = null;
        try (InputStream in = ctx.getResources().getAssets().open(asset)) {
            d = Drawable.createFromStream(in, null);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return d; }


    /**
     * The paths list is kept by reference and must not be null. One null slot per path makes
     * getCount equal paths.size() before any image is read.
     */
    public ArStickerAdapter(Context _context, List<String> paths) {
        context = _context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        drawables.clear();
        // drawables are loaded lazily in getView
        for (int i = 0; i < paths.size(); i++)
            drawables.add(null);
        assetPaths = paths;
    }

    @Override
    public int getCount() {
        return drawables.size();
    }

    @Override
    public Object getItem(int position) {
        return drawables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (position >= drawables.size())
            return null;

        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.store_list_arstic, parent, false);
        }
        // A failed load leaves the slot null, so a later getView for the same position tries the
        // asset again.
        if (drawables.get(position) == null)
            drawables.set(position, loadDrawable(context, assetPaths.get(position)));
        ImageView mImageView = v.findViewById(R.id.st_ls_ar_img);

        mImageView.setBackground(drawables.get(position));
        // The listener captures this call's position, so a recycled view gets a listener for its
        // new position. The intent names StoreActivity.instance but is started from this adapter's
        // context.
        if (tileOpensDetails) mImageView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(StoreActivity.instance, DetailsActivity.class);
                myIntent.putExtra("path", assetPaths.get(position));
                context.startActivity(myIntent);

            }
        });
        return v;
    }
}
