/*
 * Opens on the category chosen on Home, taken by index from Haryanvi_Home's static list, and shows
 * its name as the title. Each tile loads a high-quality thumbnail and falls back to a low-quality
 * one. A tap passes through the interstitial gate before playVideo starts Haryanvi_PlayVideo with
 * the video's id and title. The static list must already hold the category, so this screen depends
 * on Home having loaded first.
 */
package com.ralvetro.newharyanvi.videosongs.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvetro.newharyanvi.videosongs.R;
import com.ralvetro.newharyanvi.videosongs.fragment.Haryanvi_Home;
import com.ralvetro.newharyanvi.videosongs.models.Haryanvi_Categories;
import com.ralvetro.newharyanvi.videosongs.models.Haryanvi_SubVideos;
import com.ralvetro.newharyanvi.videosongs.utils.Haryanvi_Preferences;
import com.ralvetro.newharyanvi.videosongs.utils.InterstitialUtils;

import java.util.List;

/**
 * Lists the videos of the category at the "position" extra of Haryanvi_Home.categorieList in a
 * two-column grid.
 */
public class Haryanvi_SubCategory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wishlist layout is reused, which is why the grid is looked up as rvWishlist.
        setContentView(R.layout.haryanvi_fragment_wishlist);
        // A missing extra falls back to index 0. An index outside the loaded list throws, for
        // example while the static list is still empty.
        Haryanvi_Categories category = Haryanvi_Home.categorieList.get(getIntent().getIntExtra("position", 0));
        setTitle(category.getCategory_name());

        RecyclerView rvVideoData = findViewById(R.id.rvWishlist);
        rvVideoData.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvVideoData.setAdapter(new SubVideoAdapter(category.getSub_categories()));
    }

    class SubVideoAdapter extends RecyclerView.Adapter<SubVideoAdapter.ViewHolder> {

        List<Haryanvi_SubVideos> itemList;

        SubVideoAdapter(List<Haryanvi_SubVideos> itemList) {
            this.itemList = itemList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.haryanvi_list_video_data, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final Haryanvi_SubVideos video = itemList.get(position);
            // The first URL is the thumbnail_high resource with the id. If that load fails, Glide
            // loads the thumbnail_low one, and the loading drawable shows in the meantime.
            Glide.with(Haryanvi_SubCategory.this).load(getResources().getString(R.string.thumbnail_high, video.getVideo_id()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(Glide.with(Haryanvi_SubCategory.this).load(getResources().getString(R.string.thumbnail_low, video.getVideo_id())))
                    .placeholder(R.drawable.haryanvi_loding)
                    .into(holder.imageView);
            holder.tv_title.setText(video.getVideo_title());
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An ad is offered only when more than TIME_INTERVAL (60000 ms) has passed
                    // since the stored close time. With the default of 0 the first tap always
                    // qualifies. If no ad is loaded, the listener runs at once, so the video still
                    // opens.
                    if (System.currentTimeMillis() - Haryanvi_Preferences.getCurrentTimeStamp(Haryanvi_SubCategory.this) > InterstitialUtils.TIME_INTERVAL) {
                        InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                            @Override
                            public void onAdClosed() {
                                playVideo(video);
                            }
                        });
                    } else {
                        playVideo(video);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CardView cardView;
            ImageView imageView;
            TextView tv_title;

            ViewHolder(View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.cardViewHome);
                imageView = itemView.findViewById(R.id.iv_image);
                tv_title = itemView.findViewById(R.id.tv_title);
            }
        }
    }

    /**
     * The extras use the keys that Haryanvi_PlayVideo reads: video_id and video_title.
     */
    private void playVideo(Haryanvi_SubVideos video) {
        Intent intent = new Intent(this, Haryanvi_PlayVideo.class);
        intent.putExtra("video_id", video.getVideo_id());
        intent.putExtra("video_title", video.getVideo_title());
        startActivity(intent);
    }
}
