/*
 * Robolectric tests of the store that the home edit button opens. StoreActivity starts on the
 * sticker grid, and the numbered tab buttons and the two grid switches reach every tab's tile
 * count. Tiles open DetailsActivity or PostersActivity with their extras, and those screens'
 * toolbar, ad area and home arrow are checked the same way. PickAndEditTest also uses openStore.
 */
package com.qualato.fajie.mtpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.Aeapp.camera.pls.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Goes from a fresh MainActivity through the edit button and checks that the intent asks for
     * the sticker grid with top 1. It returns the store set up from that intent.
     */
    static StoreActivity openStore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.edit).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("top", 0));
        return Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
    }

    private static int tiles(Activity store, int gridId) {
        return ((GridView) store.findViewById(gridId)).getAdapter().getCount();
    }

    /**
     * The tab buttons are the store_tabs children in order, so tab n is child n - 1.
     */
    private static void click(StoreActivity store, int tab) {
        ((LinearLayout) store.findViewById(R.id.store_tabs)).getChildAt(tab - 1).performClick();
    }

    private static int tenthTileIndex(StoreActivity store, GridView grid, String path) {
        // Clicks position 9 through the grid's item-click path, checks the started screen's path,
        // and returns its ind extra.
        grid.performItemClick(grid.getAdapter().getView(9, null, grid), 9, 9);
        Intent intent = shadowOf(store).getNextStartedActivity();
        assertEquals(path, intent.getStringExtra("path"));
        return intent.getIntExtra("ind", 0);
    }

    /** Fills the ad area while resumed, empties and hides it on pause, and closes with result 0 by the home arrow. */
    private static void checkAdAndHomeArrow(ActivityController<? extends Activity> controller, int toolbarId, int adId, int title) {
        Activity screen = controller.get();
        assertEquals(screen.getString(title), ((Toolbar) screen.findViewById(toolbarId)).getTitle());
        // 100 ms lets the ad area fill before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup ad = (ViewGroup) screen.findViewById(adId);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(1, ad.getChildCount());
        // Pausing must hide the ad area and remove its child.
        controller.pause();
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(0, ad.getChildCount());
        controller.resume();
        // The home arrow, android.R.id.home, must finish the screen with RESULT_CANCELED, the 0
        // result.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void editButtonOpensStickersAndTheControlsReachEveryTabOfBothGrids() {
        StoreActivity store = openStore();
        assertEquals(11, tiles(store, R.id.storetgrid));
        // Sticker tile counts for tabs 1 to 7, indexed by tab - 1.
        int[] stickerTiles = {11, 16, 7, 11, 12, 5, 12};
        // Walking down from tab 7 ends on tab 1, so its 11 is read after other tabs have replaced
        // the grid's contents.
        for (int tab = 7; tab >= 1; tab--) {
            click(store, tab);
            assertEquals(stickerTiles[tab - 1], tiles(store, R.id.storetgrid));
        }
        store.findViewById(R.id.store_posters).performClick();
        // Fragment commits run later on the main thread, so the looper must idle before the new
        // grid exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, tiles(store, R.id.storehgrid));
        // There are only five poster tabs, and showGrid hides buttons 6 and 7 for this grid.
        int[] posterTiles = {10, 9, 10, 10, 10};
        for (int tab = 5; tab >= 1; tab--) {
            click(store, tab);
            assertEquals(posterTiles[tab - 1], tiles(store, R.id.storehgrid));
        }
        // Switching back builds a new sticker fragment, which opens again on tab 1 with 11 tiles.
        store.findViewById(R.id.store_stickers).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, tiles(store, R.id.storetgrid));
    }

    @Test
    public void stickerTileOpensDetailsWithItsPath() {
        StoreActivity store = openStore();
        GridView grid = (GridView) store.findViewById(R.id.storetgrid);
        // Sticker tiles handle their own click: clicking the third tile's view starts
        // DetailsActivity with its asset path.
        grid.getAdapter().getView(2, null, grid).performClick();
        Intent intent = shadowOf(store).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ar/fliter_basketball_03.png", intent.getStringExtra("path"));
        ActivityController<DetailsActivity> details = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        assertNotNull(details.get().findViewById(R.id.detailst).getBackground());
        checkAdAndHomeArrow(details, R.id.tooldetails, R.id.detailadMainView, R.string.store_details);
    }

    @Test
    public void posterTileOpensPostersWithIndexAndPathUpToTheTenthTile() {
        StoreActivity store = openStore();
        store.findViewById(R.id.store_posters).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) store.findViewById(R.id.storehgrid);
        // Position 9 gives ind 10 on tab 1, and again on tab 5.
        assertEquals(10, tenthTileIndex(store, grid, "fliter_effects_snowflake_10.png"));
        click(store, 5);
        assertEquals(10, tenthTileIndex(store, grid, "fliter_sweet_exhilarate_10.png"));
        click(store, 1);
        View tile = grid.getAdapter().getView(1, null, grid);
        // Poster tiles put no click listener on their image, leaving taps to the grid's item click
        // listener.
        assertFalse(tile.findViewById(R.id.st_ls_ar_img).hasOnClickListeners());
        grid.performItemClick(tile, 1, 1);
        Intent intent = shadowOf(store).getNextStartedActivity();
        assertEquals(PostersActivity.class.getName(), intent.getComponent().getClassName());
        // Position 1 gives ind 2, so here ind runs one past the position, as it does at the tenth
        // tile.
        assertEquals(2, intent.getIntExtra("ind", 0));
        assertEquals("fliter_Sweet_heatbeat_03.png", intent.getStringExtra("path"));
        ActivityController<PostersActivity> posters = Robolectric.buildActivity(PostersActivity.class, intent).setup();
        assertNotNull(posters.get().findViewById(R.id.postersimg).getBackground());
        checkAdAndHomeArrow(posters, R.id.toolposters, R.id.posteradMainView, R.string.store_posters);
    }
}
