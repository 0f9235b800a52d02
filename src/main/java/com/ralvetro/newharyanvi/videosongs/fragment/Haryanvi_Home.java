/*
 * Shows the home list of song categories, kept in static fields so that later views of this
 * fragment reuse them without another request. On creation it either binds the cached list at once
 * or, when online, shows a blocking progress dialog and starts two chained GET requests on the
 * app-wide request queue. The video request stores its raw body in videoResponse and then starts
 * the category request. The category handler dismisses the dialog, parses the JSON, reverses the
 * list and binds it. Being offline at the start, or a failure of either request, ends the whole
 * app task, and tapping a category opens the sub-category screen with that row's index.
 */
package com.ralvetro.newharyanvi.videosongs.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.ralvetro.newharyanvi.videosongs.Haryanvi_App;
import com.ralvetro.newharyanvi.videosongs.R;
import com.ralvetro.newharyanvi.videosongs.connectivity.Haryanvi_Network;
import com.ralvetro.newharyanvi.videosongs.controller.Haryanvi_SubCategory;
import com.ralvetro.newharyanvi.videosongs.models.Haryanvi_AppData;
import com.ralvetro.newharyanvi.videosongs.models.Haryanvi_Categories;
import com.ralvetro.newharyanvi.videosongs.utils.Haryanvi_Preferences;
import com.ralvetro.newharyanvi.videosongs.utils.InterstitialUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Haryanvi_Home extends Fragment {

    private RecyclerView recycleViewForHomeActivity;
    private CategoryAdapter categoryAdapter;
    /**
     * Created by setupProgress and dismissed only by the category response handler, so it stays up
     * across both requests; it stays null when the cached list is used.
     */
    public SweetAlertDialog pDialog;
    /**
     * Log tag, also handed to cancelPendingRequests when the category request fails.
     */
    public static String TAG = "fragment_home";
    /**
     * Static, so the list outlives this fragment's views; while it is non-empty, onCreateView
     * skips the network. Each successful category response replaces it rather than adding to it,
     * and row indices sent on tap refer to its reversed order.
     */
    public static List<Haryanvi_Categories> categorieList = new ArrayList<>();
    /**
     * Raw video JSON from the first request; it stays null until that request succeeds, and
     * Haryanvi_Videos reads it from here.
     */
    public static String videoResponse = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.haryanvi_fragment_main, container, false);

        initRecyclerView(rootView);

        // A list loaded earlier is rebound with no request, and the two network calls run only
        // while the list is empty.
        if (categorieList.size() != 0) {
            categoryAdapter = new CategoryAdapter(categorieList);
            recycleViewForHomeActivity.setAdapter(categoryAdapter);
        } else {
            // Offline with nothing cached leaves nothing to show, so the warning's only action
            // closes the app.
            if (Haryanvi_Network.isConnected()) {
                setupProgress();
                getVideoData();
            } else {
                networkError();
            }
        }
        return rootView;
    }

    public void initRecyclerView(View rootView) {
        recycleViewForHomeActivity = rootView.findViewById(R.id.recycleViewForHomeActivity);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycleViewForHomeActivity.setLayoutManager(mLayoutManager);
    }

    public void setupProgress() {
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#D81B60"));
        pDialog.setTitleText("Downloading Videos");
        // Not cancelable, so the user cannot dismiss it; it goes away when the category response
        // arrives, or the task is closed on an error.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public void networkError() {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("No Internet connected?")
                .setContentText("Make sure your internet connection is working.")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // finishAffinity closes this activity and the ones below it in the same
                        // task, which ends the app's visible screens.
                        getActivity().finishAffinity();
                    }
                })
                .show();
    }

    /**
     * First step of the load: it fetches the videos and, on success, chains straight into
     * getCategory, so categories are never requested before videoResponse is set. The video JSON
     * is only stored here, not parsed.
     */
    public void getVideoData() {
        final StringRequest req = new StringRequest(Request.Method.GET,
                "http://api.videoapp.example/api/videos?package=com.ralvetro.newharyanvi.videosongs",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            videoResponse = response;
                            getCategory();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Error: " + error.getMessage());
                // A failed video request ends the app task without trying to load categories,
                // unless Home has already been left.
                if (getActivity() != null) {
                    getActivity().finishAffinity();
                }
            }
        });

        // With caching off, every load asks the server again instead of reusing a stored response.
        req.setShouldCache(false);
        // Volley delivers both listeners on the main thread, which is why the handlers can touch
        // dialogs and views directly.
        Haryanvi_App.getInstance().addToRequestQueue(req);
    }

    /**
     * Second step: it fetches the application record, whose first data entry holds the category
     * list.
     */
    public void getCategory() {
        final StringRequest req = new StringRequest(Request.Method.GET,
                "http://api.videoapp.example/api/application?package=com.ralvetro.newharyanvi.videosongs",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The dialog is dismissed before parsing, so a parse failure below does
                        // not leave the blocking dialog on screen.
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        try {
                            Gson gson = new Gson();
                            Haryanvi_AppData appData = gson.fromJson(response, Haryanvi_AppData.class);
                            // Only the first entry of data is read; if data or that entry is
                            // missing, the exception is caught below and the previous list is
                            // kept.
                            categorieList = appData.data[0].categories.categories;
                            // The list is reversed in place, so the server's last category shows
                            // first, for example A, B, C is shown as C, B, A. Rebinding from the
                            // cache skips this, so the list is reversed once per fetch.
                            Collections.reverse(categorieList);
                            categoryAdapter = new CategoryAdapter(categorieList);
                            recycleViewForHomeActivity.setAdapter(categoryAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Error: " + error.getMessage());
                // Drops pending requests filed under this fragment's tag before closing the task.
                Haryanvi_App.getInstance().cancelPendingRequests(TAG);
                // getActivity returns null once the fragment is detached, and then nothing is
                // closed.
                if (getActivity() != null) {
                    getActivity().finishAffinity();
                }
            }
        });

        req.setShouldCache(false);
        Haryanvi_App.getInstance().addToRequestQueue(req);
    }

    /**
     * Binds category names into coloured cards; it keeps a reference to the list it is given
     * rather than a copy.
     */
    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

        List<Haryanvi_Categories> itemList;

        CategoryAdapter(List<Haryanvi_Categories> itemList) {
            this.itemList = itemList;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.haryanvi_list_category_titles, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto Bold.ttf");
            holder.txtMainHeading.setTypeface(font);

            holder.txtMainHeading.setText(itemList.get(position).getCategory_name());
            // The slide-up animation replays each time a row is bound, including when it scrolls
            // back into view.
            holder.txtMainHeading.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.haryanvi_anim_slide_up));

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An interstitial is shown only when more than TIME_INTERVAL has passed since
                    // the stored timestamp, both measured like System.currentTimeMillis. Both
                    // branches open the same screen, but the ad branch opens it only after the ad
                    // closes.
                    if (System.currentTimeMillis() - Haryanvi_Preferences.getCurrentTimeStamp(getActivity()) > InterstitialUtils.TIME_INTERVAL) {
                        InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                            @Override
                            public void onAdClosed() {
                                Intent adintent = new Intent(getActivity(), Haryanvi_SubCategory.class);
                                // The bound row index points into categorieList in its reversed
                                // order.
                                adintent.putExtra("position", position);
                                startActivity(adintent);
                            }
                        });
                    } else {
                        Intent intent = new Intent(getActivity(), Haryanvi_SubCategory.class);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
            });

            // Five backgrounds repeat down the list; position 7 gives 7 % 5 = 2, so bg3. The
            // remainder of a non-negative position is always 0 to 4, so default applies only to a
            // negative one.
            switch (position % 5) {
                case 0:
                    holder.imgBgCard.setBackgroundResource(R.drawable.haryanvi_bg1);
                    break;
                case 1:
                    holder.imgBgCard.setBackgroundResource(R.drawable.haryanvi_bg2);
                    break;
                case 2:
                    holder.imgBgCard.setBackgroundResource(R.drawable.haryanvi_bg3);
                    break;
                case 3:
                    holder.imgBgCard.setBackgroundResource(R.drawable.haryanvi_bg4);
                    break;
                case 4:
                    holder.imgBgCard.setBackgroundResource(R.drawable.haryanvi_bg5);
                    break;
                default:
                    holder.imgBgCard.setBackgroundResource(R.drawable.haryanvi_bg1);
                    break;
            }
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
         * Shows only the items whose lowercased name contains text; empty text restores every item
         * of itemName. The source list is left unchanged because the adapter switches to a new
         * list.
         */
        private void updateData(List<Haryanvi_Categories> itemName, String text) {
            final List<Haryanvi_Categories> filteredModelList = new ArrayList<>();
            if (text.length() == 0) {
                filteredModelList.addAll(itemName);
            } else {
                for (Haryanvi_Categories tempItem : itemName) {
                    if (tempItem.getCategory_name().toLowerCase().contains(text)) {
                        filteredModelList.add(tempItem);
                    }
                }
            }
            itemList = filteredModelList;
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtMainHeading;
            CardView cardView;
            ImageView imgBgCard;

            /**
             * Each of the three views is looked up once per inflated row, so later binds reuse
             * them.
             */
            ViewHolder(View itemView) {
                super(itemView);
                txtMainHeading = itemView.findViewById(R.id.txtMainHeading);
                cardView = itemView.findViewById(R.id.cardViewHome);
                imgBgCard = itemView.findViewById(R.id.imgBg);
            }
        }
    }
}
