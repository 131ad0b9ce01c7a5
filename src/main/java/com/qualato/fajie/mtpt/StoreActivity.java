package com.qualato.fajie.mtpt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.Aeapp.camera.pls.R;

/**
 * Store screen. It shows the sticker grid when the "top" extra is 1 and the poster grid
 * otherwise; two buttons switch between the grids and a row of numbers picks the shown grid's tab.
 */
public class StoreActivity extends AppCompatActivity {
    public static StoreActivity instance = null;
    private Fragment shownFragment;
    private LinearLayout tabButtons;

    private void showGrid(boolean stickers) {
        shownFragment = stickers ? new ArStickerFragment() : new PosterFilterFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.store_grid, shownFragment).commit();
        // The poster grid has five tabs, the sticker grid seven.
        tabButtons.getChildAt(5).setVisibility(stickers ? View.VISIBLE : View.GONE);
        tabButtons.getChildAt(6).setVisibility(stickers ? View.VISIBLE : View.GONE);
    }

    private void setTab(int tab) {
        if (shownFragment instanceof ArStickerFragment) {
            ((ArStickerFragment) shownFragment).setTab(tab);
        } else {
            ((PosterFilterFragment) shownFragment).setTab(tab);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the fragments and adapters find it as their context.
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        tabButtons = findViewById(R.id.store_tabs);
        for (int i = 1; i <= 7; i++) {
            final int tab = i;
            Button button = new Button(this);
            button.setText(String.valueOf(tab));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setTab(tab);
                }
            });
            tabButtons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        findViewById(R.id.store_stickers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGrid(true);
            }
        });
        findViewById(R.id.store_posters).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGrid(false);
            }
        });
        showGrid(getIntent().getIntExtra("top", 0) == 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so it does not keep a destroyed activity.
        instance = null;
    }
}
