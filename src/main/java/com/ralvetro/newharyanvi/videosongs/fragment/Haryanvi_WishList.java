/*
 * Shows the user's saved favorite videos as a two-column staggered grid, read once from a JSON
 * string in preferences when the view is created. onCreateView parses that JSON into
 * Haryanvi_Favorite objects and hands the list to the inner WishListAdapter, which loads each
 * thumbnail through Glide from buildHighUrl, with buildLowUrl as the fallback. Tapping a card
 * opens Haryanvi_PlayVideo with the item's id and title. If more time than
 * InterstitialUtils.TIME_INTERVAL has passed since the timestamp stored in preferences, an
 * interstitial ad is shown first. With no favorites, a toast appears and the grid gets no adapter.
 */
package com.ralvetro.newharyanvi.videosongs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvetro.newharyanvi.videosongs.R;
import com.ralvetro.newharyanvi.videosongs.controller.Haryanvi_PlayVideo;
import com.ralvetro.newharyanvi.videosongs.models.Haryanvi_Favorite;
import com.ralvetro.newharyanvi.videosongs.utils.Haryanvi_Preferences;
import com.ralvetro.newharyanvi.videosongs.utils.InterstitialUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Haryanvi_WishList extends Fragment {
    private WishListAdapter wishListAdapter;
    private RecyclerView rvVideoData;
    /**
     * Starts as an empty list and is replaced in onCreateView, either by a new empty list or by
     * the Gson result.
     */
    private List<Haryanvi_Favorite> videoList = new ArrayList<>();

    public Haryanvi_WishList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.haryanvi_fragment_wishlist, container, false);
        // An empty stored string skips Gson entirely, so there is no parsing of empty input.
        if (Haryanvi_Preferences.getFavorites(getActivity()).isEmpty()) {
            videoList = new ArrayList<>();
        } else {
            String json = Haryanvi_Preferences.getFavorites(getActivity());
            // The anonymous TypeToken subclass keeps the generic element type that erasure would
            // drop, so Gson builds Haryanvi_Favorite objects rather than generic maps.
            Type type = new TypeToken<List<Haryanvi_Favorite>>() {
            }.getType();
            videoList = new Gson().fromJson(json, type);
        }

        // On this branch rvVideoData and wishListAdapter stay null and the RecyclerView gets
        // neither a layout manager nor an adapter.
        if (videoList.size() == 0) {
            Toast.makeText(getActivity(), "No Videos Found", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("@@@@", new Gson().toJson(videoList));
            rvVideoData = view.findViewById(R.id.rvWishlist);
            // Two vertical columns; cards of different heights stack without lining up in rows.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            rvVideoData.setLayoutManager(layoutManager);
            wishListAdapter = new WishListAdapter(videoList);
            rvVideoData.setAdapter(wishListAdapter);
        }
        return view;
    }

    /**
     * Formats the thumbnail string resource with the video id. Fragment.getResources needs the
     * fragment attached to a context, so both URL builders fail if they are called after detach.
     */
    private String buildHighUrl(String videoId) {
        return getResources().getString(R.string.thumbnail_high, videoId);
    }

    private String buildLowUrl(String videoId) {
        return getResources().getString(R.string.thumbnail_low, videoId);
    }

    /**
     * An inner, non-static class, so it can reach the fragment's getActivity, buildHighUrl and
     * buildLowUrl.
     */
    class WishListAdapter extends RecyclerView.Adapter<WishListAdapter.ViewHolder> {

        List<Haryanvi_Favorite> itemList;

        /**
         * Stores the given reference, so until updateData runs the adapter shares the fragment's
         * videoList object.
         */
        WishListAdapter(List<Haryanvi_Favorite> itemList) {
            this.itemList = itemList;
        }

        @NonNull
        @Override
        public WishListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.haryanvi_list_video_data, parent, false);
            return new WishListAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull WishListAdapter.ViewHolder holder, int position) {
            // DiskCacheStrategy.ALL caches both the original and the transformed image. The
            // error() request loads the low URL only if the high one fails, and the placeholder
            // shows while loading.
            Glide.with(getActivity()).load(buildHighUrl(itemList.get(position).getVideo_id())).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(Glide.with(getActivity()).load(buildLowUrl(itemList.get(position).getVideo_id())))
                    .placeholder(R.drawable.haryanvi_loding).into(holder.imageView);
            holder.tv_title.setText(itemList.get(position).getVideo_title());
            // The listener is rebuilt on every bind, so it always uses this bind's position.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Elapsed milliseconds since the stored timestamp decide whether an ad is
                    // shown; at or below TIME_INTERVAL, the player opens directly.
                    if ((System.currentTimeMillis() - Haryanvi_Preferences.getCurrentTimeStamp(getActivity())) > InterstitialUtils.TIME_INTERVAL) {
                        // On this path the player opens only from onAdClosed, after the ad is
                        // dismissed.
                        InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                            @Override
                            public void onAdClosed() {
                                Intent i = new Intent(getActivity(), Haryanvi_PlayVideo.class);
                                // Uses the same two extras as the no-ad branch, so the player gets
                                // identical input either way.
                                i.putExtra("video_id", itemList.get(position).getVideo_id());
                                i.putExtra("video_title", itemList.get(position).getVideo_title());
                                startActivity(i);
                            }
                        });
                    } else {
                        Intent intent = new Intent(getActivity(), Haryanvi_PlayVideo.class);
                        intent.putExtra("video_id", itemList.get(position).getVideo_id());
                        intent.putExtra("video_title", itemList.get(position).getVideo_title());

                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows the toast each time the count is queried and reports zero rows, so
            // nothing is drawn.
            if (itemList == null) {
                Toast.makeText(getActivity(), "Please re-open this app", Toast.LENGTH_SHORT).show();
                return 0;
            } else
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

        /**
         * An empty newText copies every item. Otherwise titles are lowercased but newText is used
         * as given, so "dj" matches "DJ Song" while "DJ" does not.
         */
        private void updateData(List<Haryanvi_Favorite> videoList, String newText) {
            List<Haryanvi_Favorite> filteredModelList = new ArrayList<>();
            if (newText.length() == 0) {
                filteredModelList.addAll(videoList);
            } else {
                for (Haryanvi_Favorite video : videoList) {
                    if (video.getVideo_title().toLowerCase().contains(newText)) {
                        filteredModelList.add(video);
                    }
                }
            }
            // Replaces the list with a new one, so the adapter stops sharing the fragment's
            // videoList, and then redraws all rows.
            this.itemList = filteredModelList;
            notifyDataSetChanged();
        }
    }
}
