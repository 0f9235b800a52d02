/*
 * Shows the videos saved by Haryanvi_Home in a two-column staggered grid, newest first, with a
 * title search in the options menu. If that saved response is null, a toast is shown and nothing
 * loads. Otherwise a background task parses the JSON, turns 13-digit millisecond timestamps into
 * "yyyy-MM-dd HH:mm:ss" strings and sorts by that pattern. It keeps the sorted list in
 * filtervideos as the search source and, back on the main thread, dismisses its dialog and binds
 * the adapter. Each search keystroke rebuilds the rows from filtervideos, and a tapped card opens
 * the player with the video's id and title, sometimes behind an interstitial.
 */
package com.ralvetro.newharyanvi.videosongs.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.ralvetro.newharyanvi.videosongs.R;
import com.ralvetro.newharyanvi.videosongs.controller.Haryanvi_PlayVideo;
import com.ralvetro.newharyanvi.videosongs.models.Haryanvi_VideoData;
import com.ralvetro.newharyanvi.videosongs.utils.Haryanvi_Preferences;
import com.ralvetro.newharyanvi.videosongs.utils.InterstitialUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Haryanvi_Videos extends Fragment {

    private RecyclerView rvVideoData;
    private VideoAdapter videoAdapter;
    /**
     * Parsed and sorted videos: written on the background thread and read in onPostExecute, which
     * runs after it.
     */
    private List<com.ralvetro.newharyanvi.videosongs.models.Haryanvi_Videos> videosList;
    /**
     * Raw video JSON copied from Haryanvi_Home.videoResponse each time the view is created.
     */
    String response;
    /**
     * Scratch fields the sort comparator writes for the two dates it compares.
     */
    Date d1, d2;
    public SearchView searchView;
    public MenuItem myActionMenuItem;
    /**
     * The full sorted list used as the search source. It is the same object as videosList, and
     * because filtering builds new lists, cleared text brings every video back.
     */
    public List<com.ralvetro.newharyanvi.videosongs.models.Haryanvi_Videos> filtervideos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.haryanvi_fragment_wishlist, container, false);
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true);
        rvVideoData = view.findViewById(R.id.rvWishlist);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvVideoData.setLayoutManager(manager);

        response = Haryanvi_Home.videoResponse;
        // Null means Home's video request has not succeeded in this process, so there is nothing
        // to parse.
        if (response != null) {
            new AsyncTaskRunner().execute("dd");
        } else {
            Toast.makeText(getActivity(), "No Videos Found", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        getActivity().getMenuInflater().inflate(R.menu.haryanvi_menu_search, menu);
        myActionMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setQueryHint("Search Videos...");
        // Expanded at once, so the query field is open without tapping the icon.
        searchView.setIconified(false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only collapses the search view; the rows stay filtered by the last
                // text typed, since only onQueryTextChange filters.
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                myActionMenuItem.collapseActionView();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.e("@@@", newText);
                // Each keystroke filters the full list again, so deleting characters brings
                // earlier matches back. Until the list is shown there is nothing to filter.
                if (videoAdapter != null) {
                    videoAdapter.updateData(filtervideos, newText);
                }
                return true;
            }
        });
    }

    /**
     * Parsing, timestamp conversion and sorting run off the main thread; onPreExecute and
     * onPostExecute wrap them with a progress dialog on the main thread.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private String resp;
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            Gson gson = new Gson();
            // Parses the saved body into the model, whose getVideos supplies the list that is
            // converted and sorted in place.
            Haryanvi_VideoData data = gson.fromJson(response, Haryanvi_VideoData.class);
            videosList = data.getVideos();

            // 13-digit timestamps are in milliseconds; turn them into date strings
            for (int i = 0; i < videosList.size(); i++) {
                if (videosList.get(i).getTimestamp().length() == 13) {
                    // Putting a '.' after 10 digits turns milliseconds into seconds. For example,
                    // "1600000000123" becomes "1600000000.123"; a double keeps all of its digits and
                    // the long cast drops the fraction. Timestamps of any other length are kept and
                    // must already match the sort pattern.
                    double timeStamp = Double.parseDouble(addChar(videosList.get(i).getTimestamp(), '.', 10));
                    // Epoch2DateString multiplies the seconds by 1000 again, so only the
                    // milliseconds are lost: 1600000000123 becomes 1600000000 s, then
                    // 1600000000000 ms, formatted in the device's default time zone.
                    videosList.get(i).setTimestamp(Epoch2DateString((long) timeStamp, "yyyy-MM-dd HH:mm:ss"));
                }
            }

            // newest first
            Collections.sort(videosList, new Comparator<com.ralvetro.newharyanvi.videosongs.models.Haryanvi_Videos>() {

                @Override
                public int compare(com.ralvetro.newharyanvi.videosongs.models.Haryanvi_Videos haryanviVideos, com.ralvetro.newharyanvi.videosongs.models.Haryanvi_Videos t1) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        d1 = format.parse(haryanviVideos.getTimestamp());
                        d2 = format.parse(t1.getTimestamp());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return d2.compareTo(d1);
                }
            });

            // Aliases the sorted list, so search always filters from the full newest-first order.
            filtervideos = videosList;

            return resp;
        }


        @Override
        protected void onPostExecute(String result) {
            // Dismisses the dialog shown in onPreExecute; both methods run on the main thread.
            progressDialog.dismiss();
            // videoAdapter stays null until this point, and the search listener checks for that
            // before filtering.
            videoAdapter = new VideoAdapter(videosList);
            rvVideoData.setAdapter(videoAdapter);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(getActivity(), "ProgressDialog", "Loading...");
        }
    }

    /**
     * Takes whole seconds and multiplies them by 1000 because Date expects milliseconds, for
     * example 1600000000 becomes 1600000000000. The date is formatted in the default time zone.
     */
    public static String Epoch2DateString(long epoch, String dateFormat) {
        Date date = new Date(epoch * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(date);
    }

    /**
     * Inserts ch before the character at position, so addChar("abcd", '-', 2) gives "ab-cd".
     * position must lie from 0 to the string's length, or substring throws.
     */
    public static String addChar(String str, char ch, int position) {
        return str.substring(0, position) + ch + str.substring(position);
    }

    private String buildHighUrl(String id) {
        // Fills the thumbnail_high string resource with the video id to build the URL that Glide
        // tries first.
        return getResources().getString(R.string.thumbnail_high, id);
    }

    private String buildLowUrl(String id) {
        // URL of the lower-quality thumbnail, loaded only as Glide's error fallback.
        return getResources().getString(R.string.thumbnail_low, id);
    }


    class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

        List<com.ralvetro.newharyanvi.videosongs.models.Haryanvi_Videos> itemList;

        VideoAdapter(List<com.ralvetro.newharyanvi.videosongs.models.Haryanvi_Videos> itemList) {
            this.itemList = itemList;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.haryanvi_list_video_data, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Loads the high thumbnail first, caching it on disk both as downloaded and as
            // transformed. If it fails, the low one is loaded, and the placeholder shows until an
            // image arrives.
            Glide.with(getActivity()).load(buildHighUrl(itemList.get(position).getVideoId()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(Glide.with(getActivity()).load(buildLowUrl(itemList.get(position).getVideoId())))
                    .placeholder(R.drawable.haryanvi_loding)
                    .into(holder.imageView);

            holder.tv_title.setText(itemList.get(position).getTitle());
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The same timed interstitial rule as on the category screen; either branch
                    // opens the player with identical extras.
                    if (System.currentTimeMillis() - Haryanvi_Preferences.getCurrentTimeStamp(getActivity()) > InterstitialUtils.TIME_INTERVAL) {
                        InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                            @Override
                            public void onAdClosed() {
                                Intent adintent = new Intent(getActivity(), Haryanvi_PlayVideo.class);
                                // Id and title are read from itemList when the card is tapped, so
                                // they match the row in the current, possibly filtered, list.
                                adintent.putExtra("video_id", itemList.get(position).getVideoId());
                                adintent.putExtra("video_title", itemList.get(position).getTitle());
                                 startActivity(adintent);
                            }
                        });
                    } else {
                        Intent intent = new Intent(getActivity(), Haryanvi_PlayVideo.class);
                        intent.putExtra("video_id", itemList.get(position).getVideoId());
                        intent.putExtra("video_title", itemList.get(position).getTitle());
                        startActivity(intent);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // With a null list, the adapter shows a toast and reports zero rows instead of
            // throwing on size.
            if (itemList == null) {
                Toast.makeText(getActivity(), "Please re-open this app", Toast.LENGTH_SHORT).show();
                return 0;
            } else {
                return itemList.size();
            }

        }

        /**
         * Keeps the videos whose title contains text, lowercasing both sides so that "love" and
         * "LOVE" both match "Love Song"; empty text copies all of itemName. Only the adapter's own
         * list is replaced.
         */
        private void updateData(List<com.ralvetro.newharyanvi.videosongs.models.Haryanvi_Videos> itemName, String text) {
            final List<com.ralvetro.newharyanvi.videosongs.models.Haryanvi_Videos> filteredModelList = new ArrayList<>();
            if (text.length() == 0) {
                filteredModelList.addAll(itemName);
            } else {
                for (com.ralvetro.newharyanvi.videosongs.models.Haryanvi_Videos tempItem : itemName) {
                    if (tempItem.getTitle().toLowerCase().contains(text.toLowerCase())) {
                        filteredModelList.add(tempItem);
                    }
                }
            }
            itemList = filteredModelList;
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CardView cardView;
            ImageView imageView;
            TextView tv_title;

            /**
             * Each of the three views is looked up once per inflated card, so later binds reuse
             * them.
             */
            ViewHolder(View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.cardViewHome);
                imageView = itemView.findViewById(R.id.iv_image);
                tv_title = itemView.findViewById(R.id.tv_title);
            }
        }
    }
}
