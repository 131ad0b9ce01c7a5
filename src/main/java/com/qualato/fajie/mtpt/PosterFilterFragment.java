/*
 * Shows poster filter thumbnails in a grid, one of five fixed sets of asset file names at a time.
 * A tapped tile starts PostersActivity with its position's number under "ind" and its file name
 * under "path". Each tab has a path list and an index list read at the same position, both filled
 * in onCreate, which also marks tab 1 current. onCreateView inflates the layout, keeps its root
 * and shows tab 1. setTab later swaps in a new PosterFilterAdapter and listener, built on
 * StoreActivity.instance, and finds the grid through that root.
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

public class PosterFilterFragment extends Fragment {

    /**
     * Set in onCreate to the most recently created instance, and null before any has been created.
     */
    public static PosterFilterFragment instance = null;
    private GridView storeGrid;
    private View rootView;
    private List<String> filterPathsTab1, filterPathsTab2, filterPathsTab3, filterPathsTab4;
    private List<String> filterPathsTab5 = null;
    private List<Integer> filterIndexesTab1, filterIndexesTab2, filterIndexesTab3, filterIndexesTab4;
    private List<Integer> filterIndexesTab5 = null;
    /**
     * Number of the tab whose lists the grid uses, 1 to 5 in use. It is 0 until onCreate sets it
     * to 1, the tab that onCreateView puts up.
     */
    public int currentTab = 0;

    /**
     * Rebuilds the grid only when tab differs from currentTab. A number outside 1 to 5 is still
     * stored and leaves the old grid up, so a later call with the previous tab rebuilds that tab.
     * rootView must already be set by onCreateView.
     */
    public void setTab(int tab) {
        if (currentTab != tab) {
            currentTab = tab;
            if (tab == 1) {


                // A new adapter is made on each switch. This grid is storehgrid, not the
                // storetgrid that ArStickerFragment uses.
                PosterFilterAdapter adapter = new PosterFilterAdapter(StoreActivity.instance, filterPathsTab1);
                storeGrid = rootView.findViewById(R.id.storehgrid);
                storeGrid.setAdapter(adapter);
                storeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // If a position has no index or path entry, the lookup throws inside this
                        // try, and so does a failed start. Either way the error is printed and the
                        // tap goes no further. The same holds in every tab below.
                        try {
                            Intent myIntent = new Intent(StoreActivity.instance, PostersActivity.class);
                            // An Integer matches the putExtra(String, Serializable) overload, so the
                            // index is sent as a boxed Integer.
                            myIntent.putExtra("ind", filterIndexesTab1.get(position));
                            // The ind value comes from the position, not the file. Position 4 here
                            // sends ind 5 with "fliter_color_pinkk_06.png", while the same file at
                            // position 3 of tab 2 is sent with ind 4.
                            myIntent.putExtra("path", filterPathsTab1.get(position));
                            startActivity(myIntent);
                        }catch (Throwable t){
                            t.printStackTrace();
                        };
                    }
                });
            } else if (tab == 2) {
                // Tab 2's nine paths pair with indexes 1 to 9; position 8 sends ind 9 and
                // "fliter_sweet_exhilarate_10.png".
                PosterFilterAdapter adapter = new PosterFilterAdapter(StoreActivity.instance, filterPathsTab2);
                storeGrid = rootView.findViewById(R.id.storehgrid);
                storeGrid.setAdapter(adapter);
                storeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        try {
                            Intent myIntent = new Intent(StoreActivity.instance, PostersActivity.class);
                            myIntent.putExtra("ind", filterIndexesTab2.get(position));
                            myIntent.putExtra("path", filterPathsTab2.get(position));
                            startActivity(myIntent);
                        }catch (Throwable t){
                            t.printStackTrace();
                        };
                    }
                });
            } else if (tab == 3) {
                // Tab 3 holds the ten effects files; position 5 sends ind 6 and
                // "fliter_effects_liiusion_06.png".
                PosterFilterAdapter adapter = new PosterFilterAdapter(StoreActivity.instance, filterPathsTab3);
                storeGrid = rootView.findViewById(R.id.storehgrid);
                storeGrid.setAdapter(adapter);
                storeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        try {
                            Intent myIntent = new Intent(StoreActivity.instance, PostersActivity.class);
                            myIntent.putExtra("ind", filterIndexesTab3.get(position));
                            myIntent.putExtra("path", filterPathsTab3.get(position));
                            startActivity(myIntent);
                        }catch (Throwable t){
                            t.printStackTrace();
                        };
                    }
                });
            } else if (tab == 4) {
                // Tab 4 holds the ten color files; position 3 sends ind 4 and
                // "fliter_color_stage_04.png".
                PosterFilterAdapter adapter = new PosterFilterAdapter(StoreActivity.instance, filterPathsTab4);
                storeGrid = rootView.findViewById(R.id.storehgrid);
                storeGrid.setAdapter(adapter);
                storeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        try {
                            Intent myIntent = new Intent(StoreActivity.instance, PostersActivity.class);
                            myIntent.putExtra("ind", filterIndexesTab4.get(position));
                            myIntent.putExtra("path", filterPathsTab4.get(position));
                            startActivity(myIntent);
                        }catch (Throwable t){
                            t.printStackTrace();
                        };
                    }
                });
            } else if (tab == 5) {

                // Tab 5 holds the ten Sweet files. Position 9 sends ind 10 and
                // "fliter_sweet_exhilarate_10.png", which tab 2 sends with ind 9.
                PosterFilterAdapter adapter = new PosterFilterAdapter(StoreActivity.instance, filterPathsTab5);
                storeGrid = rootView.findViewById(R.id.storehgrid);
                storeGrid.setAdapter(adapter);
                storeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        try {
                            Intent myIntent = new Intent(StoreActivity.instance, PostersActivity.class);
                            myIntent.putExtra("ind", filterIndexesTab5.get(position));
                            myIntent.putExtra("path", filterPathsTab5.get(position));
                            startActivity(myIntent);
                        }catch (Throwable t){
                            t.printStackTrace();
                        };
                    }
                });
            }
        }
    }

    /**
     * Runs before onCreateView, so both lists for every tab exist by the time a grid or listener
     * reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        // Paths here are bare file names with no folder, unlike the "ar/" paths of
        // ArStickerFragment. add at the current size appends, so a path's position is its first
        // argument; tab 1 mixes Sweet, effects and color files, ten in all.
        filterPathsTab1 = new ArrayList<String>();
        filterPathsTab1.add(0, "fliter_Sweet_bubble_01.png");
        filterPathsTab1.add(1, "fliter_Sweet_heatbeat_03.png");
        filterPathsTab1.add(2, "fliter_effects_starry_05.png");
        filterPathsTab1.add(3, "fliter_color_peaceful_05.png");
        filterPathsTab1.add(4, "fliter_color_pinkk_06.png");
        filterPathsTab1.add(5, "fliter_Sweet_forever_07.png");
        filterPathsTab1.add(6, "fliter_color_leak_08.png");
        filterPathsTab1.add(7, "fliter_Sweet_romantic_09.png");
        filterPathsTab1.add(8, "fliter_effects_lightning_09.png");
        filterPathsTab1.add(9, "fliter_effects_snowflake_10.png");

        // Tab 2 has nine paths, one fewer than the other tabs, and its index list likewise stops
        // at 9 so the two stay the same length.
        filterPathsTab2 = new ArrayList<String>();
        filterPathsTab2.add(0, "fliter_color_dusk_02.png");
        filterPathsTab2.add(1, "fliter_effects_raindrop_02.png");
        filterPathsTab2.add(2, "fliter_Sweet_underwater_05.png");
        filterPathsTab2.add(3, "fliter_color_pinkk_06.png");
        filterPathsTab2.add(4, "fliter_Sweet_love_06.png");
        filterPathsTab2.add(5, "fliter_color_leak_08.png");
        filterPathsTab2.add(6, "fliter_effects_supermoon_08.png");
        filterPathsTab2.add(7, "fliter_color_sunlight_10.png");
        filterPathsTab2.add(8, "fliter_sweet_exhilarate_10.png");


        // The starry file sits at position 4 here but 2 in tab 1, so it is sent with ind 5 here
        // and ind 3 there. Lightning and snowflake hold positions 8 and 9 in both tabs.
        filterPathsTab3 = new ArrayList<String>();
        filterPathsTab3.add(0, "fliter_effects_film_01.png");
        filterPathsTab3.add(1, "fliter_effects_raindrop_02.png");
        filterPathsTab3.add(2, "fliter_effects_wave_03.png");
        filterPathsTab3.add(3, "fliter_effects_smog_04.png");
        filterPathsTab3.add(4, "fliter_effects_starry_05.png");
        filterPathsTab3.add(5, "fliter_effects_liiusion_06.png");
        filterPathsTab3.add(6, "fliter_effects_meteor_07.png");
        filterPathsTab3.add(7, "fliter_effects_supermoon_08.png");
        filterPathsTab3.add(8, "fliter_effects_lightning_09.png");
        filterPathsTab3.add(9, "fliter_effects_snowflake_10.png");


        // In tabs 3, 4 and 5 each file's numeric suffix equals the ind sent for it, since they are
        // listed 01 to 10. In tabs 1 and 2 it need not: tab 1 sends "fliter_Sweet_heatbeat_03.png"
        // with ind 2.
        filterPathsTab4 = new ArrayList<String>();
        filterPathsTab4.add(0, "fliter_color_shine_01.png");
        filterPathsTab4.add(1, "fliter_color_dusk_02.png");
        filterPathsTab4.add(2, "fliter_color_erosion_03.png");
        filterPathsTab4.add(3, "fliter_color_stage_04.png");
        filterPathsTab4.add(4, "fliter_color_peaceful_05.png");
        filterPathsTab4.add(5, "fliter_color_pinkk_06.png");
        filterPathsTab4.add(6, "fliter_color_graffiti_07.png");
        filterPathsTab4.add(7, "fliter_color_leak_08.png");
        filterPathsTab4.add(8, "fliter_color_stripe_09.png");
        filterPathsTab4.add(9, "fliter_color_sunlight_10.png");


        // Tab 5 lists all ten Sweet files in suffix order; tab 1 reuses four of them and tab 2
        // three.
        filterPathsTab5 = new ArrayList<String>();
        filterPathsTab5.add(0, "fliter_Sweet_bubble_01.png");
        filterPathsTab5.add(1, "fliter_Sweet_heat_02.png");
        filterPathsTab5.add(2, "fliter_Sweet_heatbeat_03.png");
        filterPathsTab5.add(3, "fliter_Sweet_sunshine_04.png");
        filterPathsTab5.add(4, "fliter_Sweet_underwater_05.png");
        filterPathsTab5.add(5, "fliter_Sweet_love_06.png");
        filterPathsTab5.add(6, "fliter_Sweet_forever_07.png");
        filterPathsTab5.add(7, "fliter_Sweet_painting_08.png");
        filterPathsTab5.add(8, "fliter_Sweet_romantic_09.png");
        filterPathsTab5.add(9, "fliter_sweet_exhilarate_10.png");






        // index tab 1
        filterIndexesTab1 = new ArrayList<Integer>();
        // Each index list holds one value per path, 1 for position 0 and up: ten in tabs 1, 3, 4
        // and 5, and nine in tab 2.
        filterIndexesTab1.add(0, 1);
        filterIndexesTab1.add(1, 2);
        filterIndexesTab1.add(2, 3);
        filterIndexesTab1.add(3, 4);
        filterIndexesTab1.add(4, 5);
        filterIndexesTab1.add(5, 6);
        filterIndexesTab1.add(6, 7);
        filterIndexesTab1.add(7, 8);
        filterIndexesTab1.add(8, 9);
        filterIndexesTab1.add(9, 10);

        filterIndexesTab2 = new ArrayList<Integer>();
        filterIndexesTab2.add(0, 1);
        filterIndexesTab2.add(1, 2);
        filterIndexesTab2.add(2, 3);
        filterIndexesTab2.add(3, 4);
        filterIndexesTab2.add(4, 5);
        filterIndexesTab2.add(5, 6);
        filterIndexesTab2.add(6, 7);
        filterIndexesTab2.add(7, 8);
        filterIndexesTab2.add(8, 9);

        filterIndexesTab3 = new ArrayList<Integer>();
        filterIndexesTab3.add(0, 1);
        filterIndexesTab3.add(1, 2);
        filterIndexesTab3.add(2, 3);
        filterIndexesTab3.add(3, 4);
        filterIndexesTab3.add(4, 5);
        filterIndexesTab3.add(5, 6);
        filterIndexesTab3.add(6, 7);
        filterIndexesTab3.add(7, 8);
        filterIndexesTab3.add(8, 9);
        filterIndexesTab3.add(9, 10);


        filterIndexesTab4 = new ArrayList<Integer>();
        filterIndexesTab4.add(0, 1);
        filterIndexesTab4.add(1, 2);
        filterIndexesTab4.add(2, 3);
        filterIndexesTab4.add(3, 4);
        filterIndexesTab4.add(4, 5);
        filterIndexesTab4.add(5, 6);
        filterIndexesTab4.add(6, 7);
        filterIndexesTab4.add(7, 8);
        filterIndexesTab4.add(8, 9);
        filterIndexesTab4.add(9, 10);

        // Every tab's list counts up from 1, so the same position sends the same ind in all five
        // tabs and only "path" varies.
        filterIndexesTab5 = new ArrayList<Integer>();
        filterIndexesTab5.add(0, 1);
        filterIndexesTab5.add(1, 2);
        filterIndexesTab5.add(2, 3);
        filterIndexesTab5.add(3, 4);
        filterIndexesTab5.add(4, 5);
        filterIndexesTab5.add(5, 6);
        filterIndexesTab5.add(6, 7);
        filterIndexesTab5.add(7, 8);
        filterIndexesTab5.add(8, 9);
        filterIndexesTab5.add(9, 10);




        // Leaving currentTab at 1 makes setTab(1) a no-op for the tab 1 grid that onCreateView
        // shows, while setTab with another tab replaces it.
        currentTab = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment framework adds the returned view to
        // container. It is stored in the field so setTab can find storehgrid later; the local name
        // hides the field here.
        View rootView = inflater.inflate(R.layout.activity_storelist2, container, false);
        this.rootView = rootView;

        // Filter tab 1
        PosterFilterAdapter adapter = new PosterFilterAdapter(StoreActivity.instance, filterPathsTab1);
        // Same grid id that setTab uses, so later tab switches replace this adapter and listener.
        storeGrid = rootView.findViewById(R.id.storehgrid);
        storeGrid.setAdapter(adapter);
        storeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                try {
                    // The Integer is unboxed for the comparison, and a 0 would end the tap
                    // quietly. Tab 1's list, as filled in onCreate, holds only 1 to 10.
                    if (filterIndexesTab1.get(position) == 0)
                        return;
                    Intent myIntent = new Intent(StoreActivity.instance, PostersActivity.class);
                    // As in the setTab handlers, the index arrives as a Serializable
                    // Integer.
                    myIntent.putExtra("ind", filterIndexesTab1.get(position));
                    myIntent.putExtra("path", filterPathsTab1.get(position));
                    startActivity(myIntent);
                }catch (Throwable t){
                    t.printStackTrace();
                }
            }
        });
        return rootView;
    }
}
