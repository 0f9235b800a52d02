/*
 * Robolectric tests of the Videos tab: the list order and player launch, the search filter, the
 * case with no stored response, and the static timestamp helpers. videosTab waits for Home's list
 * before switching tabs. Without a stored response the Videos tab shows no list.
 */
package com.ralvetro.newharyanvi.videosongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvetro.newharyanvi.videosongs.controller.Haryanvi_MainActivity;
import com.ralvetro.newharyanvi.videosongs.controller.Haryanvi_PlayVideo;
import com.ralvetro.newharyanvi.videosongs.fragment.Haryanvi_Videos;

import org.junit.Test;

import java.util.Arrays;
import java.util.TimeZone;

public class Haryanvi_VideosTest extends Haryanvi_TestBase {

    private Haryanvi_MainActivity activity;

    private RecyclerView videosTab() throws InterruptedException {
        activity = launch();
        // Waiting for Home first ensures its response is stored before Videos is opened.
        filledList(activity, R.id.recycleViewForHomeActivity);
        activity.findViewById(R.id.btnVideos).performClick();
        return filledList(activity, R.id.rvWishlist);
    }

    /** The Videos fragment on screen, once its search action is set up. */
    private Haryanvi_Videos videosWithSearch() throws InterruptedException {
        Haryanvi_Videos videos = (Haryanvi_Videos) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // searchView is set only some time after the fragment is shown, so it is polled.
        waitFor(() -> videos.searchView != null);
        return videos;
    }

    @Test
    public void videosTabListsTheVideosNewestFirstAndOpensThePlayer() throws Exception {
        RecyclerView list = videosTab();

        // Newest first: Holi DANCE Mix leads the list and opens with id vidRemix001.
        assertEquals(Arrays.asList("Holi DANCE Mix", "Sawan Geet", "Mela Dance", "Night Remix", "Ragni Live", "Village dance"),
                titles(list, R.id.tv_title));
        View first = row(list, 0);
        assertEquals(R.drawable.haryanvi_loding, shadowOf(((ImageView) first.findViewById(R.id.iv_image)).getDrawable()).getCreatedFromResId());

        first.findViewById(R.id.cardViewHome).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Haryanvi_PlayVideo.class.getName(), intent.getComponent().getClassName());
        assertEquals("vidRemix001", intent.getStringExtra("video_id"));
        assertEquals("Holi DANCE Mix", intent.getStringExtra("video_title"));
    }

    @Test
    public void searchFiltersTitlesIgnoringCaseAndSubmitCollapses() throws Exception {
        RecyclerView list = videosTab();
        Haryanvi_Videos videos = videosWithSearch();
        // Expanded first, so the submit below can be seen to collapse it.
        videos.myActionMenuItem.expandActionView();

        // Matching ignores case: "dance" keeps Holi DANCE Mix, Mela Dance and Village dance, in
        // list order.
        videos.searchView.setQuery("dance", false);
        assertEquals(Arrays.asList("Holi DANCE Mix", "Mela Dance", "Village dance"), titles(list, R.id.tv_title));
        // An empty query restores all six videos.
        videos.searchView.setQuery("", false);
        assertEquals(6, list.getAdapter().getItemCount());
        // Submitting the query must collapse the search action.
        videos.searchView.setQuery("remix", true);
        assertFalse(videos.myActionMenuItem.isActionViewExpanded());
    }

    @Test
    public void noStoredResponseShowsTheToastAndNoListEvenWhenSearching() throws Exception {
        // Offline, Home stores no response, so Videos has nothing to show.
        goOffline();
        activity = launch();
        assertTabShowsToastAndNoList(activity, R.id.btnVideos);
        Haryanvi_Videos videos = videosWithSearch();
        videos.searchView.setQuery("dance", false);
        // A search with no data must not create an adapter either.
        assertNull(((RecyclerView) activity.findViewById(R.id.rvWishlist)).getAdapter());
    }

    @Test
    public void millisecondTimestampBecomesADateString() {
        TimeZone zone = TimeZone.getDefault();
        // UTC is forced so that the formatted result does not depend on the machine's zone; the
        // finally block restores the zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // addChar inserts the dot after 10 characters, turning milliseconds into seconds with
            // a fraction: 1700000123456 becomes 1700000123.456.
            assertEquals("1700000123.456", Haryanvi_Videos.addChar("1700000123456", '.', 10));
            // Epoch2DateString takes whole seconds and formats them with the given pattern.
            assertEquals("2023-11-14 22:15:23", Haryanvi_Videos.Epoch2DateString(1700000123L, "yyyy-MM-dd HH:mm:ss"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
