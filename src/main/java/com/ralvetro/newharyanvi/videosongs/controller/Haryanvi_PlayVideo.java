/*
 * Reads the id and title from the launching intent, shows the title and loads the embed page with
 * JavaScript on. The favourite button then works on the JSON string kept by Haryanvi_Preferences.
 * On each tap the whole list is read, checked for the id, extended and written back in full. That
 * stored string is the only state this screen shares with the wishlist.
 */
package com.ralvetro.newharyanvi.videosongs.controller;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvetro.newharyanvi.videosongs.R;
import com.ralvetro.newharyanvi.videosongs.models.Haryanvi_Favorite;
import com.ralvetro.newharyanvi.videosongs.utils.Haryanvi_Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the video of the "video_id" extra in a WebView on its embed URL, and saves it to the
 * favourites that Haryanvi_WishList reads.
 */
public class Haryanvi_PlayVideo extends AppCompatActivity {

    private String videoId;
    private String videoTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.haryanvi_activity_play_video);
        videoId = getIntent().getStringExtra("video_id");
        videoTitle = getIntent().getStringExtra("video_title");

        ((TextView) findViewById(R.id.tvTitle)).setText(videoTitle);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The URL is the video_embed string resource with the id filled in; the screens test
        // checks this with vidFolk0001.
        webView.loadUrl(getResources().getString(R.string.video_embed, videoId));

        findViewById(R.id.btnFavorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToFavorites();
            }
        });
    }

    /**
     * Adds this video to the stored JSON array, unless its id is there already.
     */
    private void addToFavorites() {
        List<Haryanvi_Favorite> favorites = new ArrayList<>();
        String json = Haryanvi_Preferences.getFavorites(this);
        // The empty default means nothing was ever saved, so Gson only parses a non-empty value.
        if (!json.isEmpty()) {
            favorites = new Gson().fromJson(json, new TypeToken<List<Haryanvi_Favorite>>() {
            }.getType());
        }
        for (Haryanvi_Favorite favorite : favorites) {
            // Entries are matched by id alone. Two taps on the same video leave one entry, as the
            // screens test checks.
            if (favorite.getVideo_id().equals(videoId)) {
                Toast.makeText(this, "Already in Wishlist", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        favorites.add(new Haryanvi_Favorite(videoId, videoTitle));
        // The whole list is serialized again and replaces the previous string.
        Haryanvi_Preferences.setFavorites(this, new Gson().toJson(favorites));
        Toast.makeText(this, "Added to Wishlist", Toast.LENGTH_SHORT).show();
    }
}
