/*
 * Shows AR sticker thumbnails in a grid, one of seven fixed sets of "ar/" asset paths at a time,
 * and opens DetailsActivity with the tapped path under "path". onCreate fills the seven lists and
 * marks tab 1 current. onCreateView inflates the layout, keeps its root and puts tab 1 in the
 * grid. setTab later swaps in a new ArStickerAdapter and a matching click listener, finding the
 * grid through the stored root, so it must not run before onCreateView. Every adapter is built on
 * StoreActivity.instance, which must already be set, because the adapter constructor calls
 * getSystemService on it.
 */
package com.qualato.fajie.mtpt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.Aeapp.camera.pls.R;

import java.util.ArrayList;
import java.util.List;

public class ArStickerFragment extends Fragment {

    /**
     * Set in onCreate to the most recently created fragment of this class, and null until one has
     * been created.
     */
    public static ArStickerFragment instance = null;
    private GridView storeGrid;
    private View rootView;
    private List<String> filterPathsTab1, filterPathsTab2, filterPathsTab3, filterPathsTab4, filterPathsTab5, filterPathsTab6;
    private List<String> filterPathsTab7 = null;
    private List<Integer> filterIndexes;
    private List<Integer> unusedIndexes = null;
    /**
     * Number of the tab whose list the grid shows, 1 to 7 in use. It starts at 0, and onCreate
     * sets it to 1 to match the grid that onCreateView builds.
     */
    public int currentTab = 0;

    /**
     * Does nothing when tab equals currentTab. A number outside 1 to 7 is still stored but leaves
     * the grid as it was, so a later call with the previous tab rebuilds that tab.
     */
    public void setTab(int tab) {
        if (currentTab != tab) {
            currentTab = tab;
            if (tab == 1) {
                // Each switch builds a fresh adapter, so images decoded on an earlier visit to
                // this tab are read from the assets again.
                ArStickerAdapter adapter = new ArStickerAdapter(StoreActivity.instance, filterPathsTab1);
                // The grid is looked up again through the root kept by onCreateView; before that
                // view exists, rootView is null and this call throws.
                storeGrid = rootView.findViewById(R.id.storetgrid);
                storeGrid.setAdapter(adapter);
                storeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // Any exception here, such as an out-of-range position or a failed
                        // startActivity, is caught and dropped with nothing logged, and the tap
                        // just ends. The handlers of the other six tabs work the same way.
                        try {
                            Intent myIntent = new Intent(StoreActivity.instance, DetailsActivity.class);
                            // The position indexes the same list the adapter was built on;
                            // position 2 sends "ar/fliter_basketball_03.png".
                            myIntent.putExtra("path", filterPathsTab1.get(position));
                            startActivity(myIntent);
                        }catch (Throwable t){

                        };
                    }
                });
            }
            else if (tab == 2) {
                // Same steps as tab 1, on tab 2's 16 paths; position 13 sends
                // "ar/fliter_shy_11.png".
                ArStickerAdapter adapter = new ArStickerAdapter(StoreActivity.instance, filterPathsTab2);
                storeGrid = rootView.findViewById(R.id.storetgrid);
                storeGrid.setAdapter(adapter);
                storeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        try {
                            Intent myIntent = new Intent(StoreActivity.instance, DetailsActivity.class);
                            myIntent.putExtra("path", filterPathsTab2.get(position));
                            startActivity(myIntent);
                        }catch (Throwable t){

                        };
                    }
                });
            }

            else if (tab == 3) {
                // Tab 3 holds seven paths, so positions run 0 to 6; position 4 sends
                // "ar/fliter_cutepuppystickers_05.png".
                ArStickerAdapter adapter = new ArStickerAdapter(StoreActivity.instance, filterPathsTab3);
                storeGrid = rootView.findViewById(R.id.storetgrid);
                storeGrid.setAdapter(adapter);
                storeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        try {
                            Intent myIntent = new Intent(StoreActivity.instance, DetailsActivity.class);
                            myIntent.putExtra("path", filterPathsTab3.get(position));
                            startActivity(myIntent);
                        }catch (Throwable t){

                        };
                    }
                });
            }

            else if (tab == 4) {
                // Tab 4 holds 11 paths; position 8 sends "ar/fliter_redhair_09.png".
                ArStickerAdapter adapter = new ArStickerAdapter(StoreActivity.instance, filterPathsTab4);
                storeGrid = rootView.findViewById(R.id.storetgrid);
                storeGrid.setAdapter(adapter);
                storeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        try {
                            Intent myIntent = new Intent(StoreActivity.instance, DetailsActivity.class);
                            myIntent.putExtra("path", filterPathsTab4.get(position));
                            startActivity(myIntent);
                        }catch (Throwable t){

                        };
                    }
                });
            }

            else if (tab == 5) {

                // Tab 5 holds 12 paths; position 0 sends "ar/fliter_sticker_01.png".
                ArStickerAdapter adapter = new ArStickerAdapter(StoreActivity.instance, filterPathsTab5);
                storeGrid = rootView.findViewById(R.id.storetgrid);
                storeGrid.setAdapter(adapter);
                storeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        try {
                            Intent myIntent = new Intent(StoreActivity.instance, DetailsActivity.class);
                            myIntent.putExtra("path", filterPathsTab5.get(position));
                            startActivity(myIntent);
                        }catch (Throwable t){

                        };
                    }
                });
            }
            else if (tab == 6) {

                // Tab 6 holds five paths, the smallest set; position 2 sends
                // "ar/fliter_mask_nun_03.png".
                ArStickerAdapter adapter = new ArStickerAdapter(StoreActivity.instance, filterPathsTab6);
                storeGrid = rootView.findViewById(R.id.storetgrid);
                storeGrid.setAdapter(adapter);
                storeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        try {
                            Intent myIntent = new Intent(StoreActivity.instance, DetailsActivity.class);
                            myIntent.putExtra("path", filterPathsTab6.get(position));
                            startActivity(myIntent);
                        }catch (Throwable t){

                        };
                    }
                });
            }
            else if (tab == 7) {


                // Tab 7 holds 12 paths; position 10 sends "ar/fliter_santaclaus_11.png".
                ArStickerAdapter adapter = new ArStickerAdapter(StoreActivity.instance, filterPathsTab7);
                storeGrid = rootView.findViewById(R.id.storetgrid);
                storeGrid.setAdapter(adapter);
                storeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        try {
                            Intent myIntent = new Intent(StoreActivity.instance, DetailsActivity.class);
                            myIntent.putExtra("path", filterPathsTab7.get(position));
                            startActivity(myIntent);
                        }catch (Throwable t){

                        };
                    }
                });
            }
        }
    }

    /**
     * Runs before onCreateView, so the tab lists are filled by the time the first grid and its
     * listener read them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        // filter tab 1
        filterPathsTab1 = new ArrayList<String>();
        // add(i, ...) with i equal to the current size appends, so each path's grid position is
        // the first argument on its line. Tab 1 ends with 11 paths, positions 0 to 10.
        filterPathsTab1.add(0, "ar/fliter_antlers_01.png");
        filterPathsTab1.add(1, "ar/fliter_mask_sticker_02.png");
        filterPathsTab1.add(2,  "ar/fliter_basketball_03.png");
        filterPathsTab1.add(3, "ar/fliter_cut_puppy_04.png");
        filterPathsTab1.add(4, "ar/fliter_hat_05.png");
        filterPathsTab1.add(5, "ar/fliter_motorbike_05.png");
        filterPathsTab1.add(6, "ar/fliter_zombie_05.png");
        filterPathsTab1.add(7, "ar/fliter_new_ep_06.png");
        filterPathsTab1.add(8, "ar/fliter_pink_08.png");
        filterPathsTab1.add(9,  "ar/fliter_pirates_09.png");
        filterPathsTab1.add(10, "ar/fliter_shiningstickers_10.png");

        // filter tab 2
        filterPathsTab2 = new ArrayList<String>();
        // A path may appear in several tabs, like the antlers image at position 0 of tabs 1, 2 and
        // 3. Each tab's adapter decodes its own copy.
        filterPathsTab2.add(0, "ar/fliter_antlers_01.png");
        filterPathsTab2.add(1,  "ar/fliter_hairstylel_01.png");
        filterPathsTab2.add(2, "ar/fliter_mask_sticker_01.png");
        filterPathsTab2.add(3, "ar/fliter_bunnygirl_02.png");
        filterPathsTab2.add(4, "ar/fliter_hair_02.png");
        filterPathsTab2.add(5, "ar/fliter_manhairstyle_03.png");
        filterPathsTab2.add(6, "ar/fliter_cat_03.png");
        filterPathsTab2.add(7,  "ar/fliter_detectivesticker_04.png");
        filterPathsTab2.add(8, "ar/fliter_vampire_04.png");
        filterPathsTab2.add(9, "ar/fliter_zombie_05.png");
        filterPathsTab2.add(10, "ar/fliter_motorbike_05.png");
        filterPathsTab2.add(11, "ar/fliter_beard_06.png");
        filterPathsTab2.add(12, "ar/fliter_shiningstickers_10.png");
        filterPathsTab2.add(13, "ar/fliter_shy_11.png");
        filterPathsTab2.add(14, "ar/fliter_toff_12.png");
        filterPathsTab2.add(15, "ar/fliter_quiet_12.png");



        // Tab 3's list: seven entries, the second smallest set after tab 6.
        filterPathsTab3 = new ArrayList<String>();
        filterPathsTab3.add(0, "ar/fliter_antlers_01.png");
        filterPathsTab3.add(1,  "ar/fliter_bunnygirl_02.png");
        filterPathsTab3.add(2, "ar/fliter_cat_03.png");
        filterPathsTab3.add(3, "ar/fliter_cut_puppy_04.png");
        filterPathsTab3.add(4, "ar/fliter_cutepuppystickers_05.png");
        filterPathsTab3.add(5, "ar/fliter_femalerabbitstickerr_06.png");
        filterPathsTab3.add(6,  "ar/fliter_squirrel_07.png");



        // Tab 4's list, 11 paths. It shares the basketball image with tab 1 at position 2 in both,
        // and the pink image at position 7 here but 8 there.
        filterPathsTab4 = new ArrayList<String>();
        filterPathsTab4.add(0, "ar/fliter_hairstylel_01.png");
        filterPathsTab4.add(1,  "ar/fliter_hair_02.png");
        filterPathsTab4.add(2, "ar/fliter_basketball_03.png");
        filterPathsTab4.add(3, "ar/fliter_hairstyle_04.png");
        filterPathsTab4.add(4, "ar/fliter_hair_05.png");
        filterPathsTab4.add(5, "ar/fliter_beard_06.png");
        filterPathsTab4.add(6,  "ar/fliter_nobler_07.png");
        filterPathsTab4.add(7, "ar/fliter_pink_08.png");
        filterPathsTab4.add(8, "ar/fliter_redhair_09.png");
        filterPathsTab4.add(9, "ar/fliter_redrose_10.png");
        filterPathsTab4.add(10, "ar/fliter_snowwhite_11.png");




        // Tab 5's list, 12 paths. The motorbike image sits at position 4 here, 5 in tab 1 and 10
        // in tab 2, so the same file answers different positions from tab to tab.
        filterPathsTab5 = new ArrayList<String>();
        filterPathsTab5.add(0, "ar/fliter_sticker_01.png");
        filterPathsTab5.add(1,  "ar/fliter_beard_02.png");
        filterPathsTab5.add(2, "ar/fliter_manhairstyle_03.png");
        filterPathsTab5.add(3, "ar/fliter_hair_04.png");
        filterPathsTab5.add(4, "ar/fliter_motorbike_05.png");
        filterPathsTab5.add(5, "ar/fliter_new_ep_06.png");
        filterPathsTab5.add(6, "ar/fliter_ny_mickey_07.png");
        filterPathsTab5.add(7,  "ar/fliter_ph_eagles_08.png");
        filterPathsTab5.add(8, "ar/fliter_pirates_09.png");
        filterPathsTab5.add(9, "ar/fliter_police_10.png");
        filterPathsTab5.add(10, "ar/fliter_shy_11.png");
        filterPathsTab5.add(11, "ar/fliter_toff_12.png");



        // Tab 6's list: five paths, so its grid reports a count of 5.
        filterPathsTab6 = new ArrayList<String>();
        filterPathsTab6.add(0, "ar/fliter_mask_sticker_01.png");
        filterPathsTab6.add(1,  "ar/fliter_mask_sticker_02.png");
        filterPathsTab6.add(2, "ar/fliter_mask_nun_03.png");
        filterPathsTab6.add(3, "ar/fliter_vampire_04.png");
        filterPathsTab6.add(4, "ar/fliter_zombie_05.png");




        // Tab 7's list, 12 paths, the last of the seven sets that setTab can show.
        filterPathsTab7 = new ArrayList<String>();
        filterPathsTab7.add(0, "ar/fliter_eyebrow_01.png");
        filterPathsTab7.add(1,  "ar/fliter_beard_02.png");
        filterPathsTab7.add(2, "ar/fliter_chrisbeauty_03.png");
        filterPathsTab7.add(3, "ar/fliter_detectivesticker_04.png");
        filterPathsTab7.add(4, "ar/fliter_hat_05.png");
        filterPathsTab7.add(5, "ar/fliter_ef_06.png");
        filterPathsTab7.add(6, "ar/fliter_gla_07.png");
        filterPathsTab7.add(7,  "ar/fliter_lit_08.png");
        filterPathsTab7.add(8, "ar/fliter_snowsticker_09.png");
        filterPathsTab7.add(9, "ar/fliter_shiningstickers_10.png");
        filterPathsTab7.add(10, "ar/fliter_santaclaus_11.png");
        filterPathsTab7.add(11, "ar/fliter_quiet_12.png");



        filterIndexes = new ArrayList<Integer>();
        filterIndexes.add(0, 1);
        filterIndexes.add(1, 2);
        filterIndexes.add(2, 3);
        filterIndexes.add(3, 4);
        filterIndexes.add(4, 5);
        filterIndexes.add(5, 6);
        filterIndexes.add(6, 7);
        filterIndexes.add(7, 8);
        filterIndexes.add(8, 9);
        filterIndexes.add(9, 9);
        filterIndexes.add(10, 9);




        // Starting at 1 makes setTab(1) a no-op, while any other tab number replaces the tab 1
        // grid from onCreateView.
        currentTab = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.activity_storelist1, container, false);
        // Kept in the field so setTab can find the grid later; within this method the local of the
        // same name hides the field.
        this.rootView = rootView;

        // Filter tab 1

        ArStickerAdapter adapter = new ArStickerAdapter(StoreActivity.instance, filterPathsTab1);
        storeGrid = rootView.findViewById(R.id.storetgrid);
        storeGrid.setAdapter(adapter);
        // Tab 1's first listener, set before any setTab call. Unlike the setTab handlers, it has
        // no try, so an exception from the lookup or from startActivity is not caught here.
        storeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent myIntent = new Intent(StoreActivity.instance, DetailsActivity.class);
                myIntent.putExtra("path", filterPathsTab1.get(position));
                startActivity(myIntent);


            }
        });
        return rootView;
    }
}
