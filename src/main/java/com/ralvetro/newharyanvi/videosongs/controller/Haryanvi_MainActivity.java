/*
 * Single-activity host whose tab buttons each build a new fragment and swap it into the container,
 * so no tab keeps its state across switches.
 */
package com.ralvetro.newharyanvi.videosongs.controller;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ralvetro.newharyanvi.videosongs.R;
import com.ralvetro.newharyanvi.videosongs.fragment.Haryanvi_Home;
import com.ralvetro.newharyanvi.videosongs.fragment.Haryanvi_Videos;
import com.ralvetro.newharyanvi.videosongs.fragment.Haryanvi_WishList;

/**
 * The launcher: opens on Home and switches among Home, Videos and Wishlist with the three buttons.
 */
public class Haryanvi_MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.haryanvi_activity_main);
        // On recreation the fragment manager restores the previous fragment itself; adding Home
        // here would replace the restored fragment.
        if (savedInstanceState == null) {
            showFragment(new Haryanvi_Home());
        }
    }

    public void onTabClick(View view) {
        if (view.getId() == R.id.btnVideos) {
            showFragment(new Haryanvi_Videos());
        } else if (view.getId() == R.id.btnWishlist) {
            showFragment(new Haryanvi_WishList());
        } else {
            showFragment(new Haryanvi_Home());
        }
    }

    private void showFragment(Fragment fragment) {
        // Nothing is added to the back stack, so Back leaves the activity instead of returning to
        // the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
