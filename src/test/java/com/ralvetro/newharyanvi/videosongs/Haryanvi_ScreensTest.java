/*
 * Robolectric tests of the screens past Home. A category tap opens Haryanvi_SubCategory, and a
 * video tap there opens the player with its extras. The player saves a favourite once, and the
 * wishlist lists it and opens it. An empty wishlist shows a toast. tapCategory launches the app,
 * waits for Home's list, clicks a row and returns the intent that the click tried to start.
 */
package com.ralvetro.newharyanvi.videosongs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvetro.newharyanvi.videosongs.controller.Haryanvi_MainActivity;
import com.ralvetro.newharyanvi.videosongs.controller.Haryanvi_PlayVideo;
import com.ralvetro.newharyanvi.videosongs.controller.Haryanvi_SubCategory;
import com.ralvetro.newharyanvi.videosongs.utils.Haryanvi_Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class Haryanvi_ScreensTest extends Haryanvi_TestBase {

    private Intent tapCategory(int position) throws InterruptedException {
        Haryanvi_MainActivity activity = launch();
        RecyclerView home = filledList(activity, R.id.recycleViewForHomeActivity);
        row(home, position).findViewById(R.id.cardViewHome).performClick();
        // Robolectric records started activities instead of running them, so the intent is read
        // back here and built into an activity by hand later.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void categoryTapOpensItsVideosAndAVideoTapOpensThePlayer() throws Exception {
        // Stamping the ad close time as now keeps later taps inside TIME_INTERVAL, so the video
        // tap below skips the ad and starts the player directly.
        Haryanvi_Preferences.setCurrentTimeStamp(RuntimeEnvironment.getApplication(), System.currentTimeMillis());
        Intent intent = tapCategory(1);
        assertEquals(Haryanvi_SubCategory.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));

        // Building the sub-category from the recorded intent reuses its position extra and the
        // static list that Home just filled.
        Haryanvi_SubCategory subCategory = Robolectric.buildActivity(Haryanvi_SubCategory.class, intent).setup().get();
        assertEquals("DJ Remix", subCategory.getTitle().toString());
        RecyclerView videos = filledList(subCategory, R.id.rvWishlist);
        assertEquals(Arrays.asList("Holi DANCE Mix", "Night Remix"), titles(videos, R.id.tv_title));

        // Row 1 is the second video, Night Remix, whose id vidRemix002 must reach the player as an
        // extra.
        row(videos, 1).findViewById(R.id.cardViewHome).performClick();
        Intent play = shadowOf(subCategory).getNextStartedActivity();
        assertEquals(Haryanvi_PlayVideo.class.getName(), play.getComponent().getClassName());
        assertEquals("vidRemix002", play.getStringExtra("video_id"));
        assertEquals("Night Remix", play.getStringExtra("video_title"));
    }

    @Test
    public void adGateWithNoAdGoesOnToTheSubCategory() throws Exception {
        // Without a fresh stamp the stored time is 0, so the gate asks for an ad. With no ad
        // loaded, the listener runs at once and the sub-category still starts.
        Intent intent = tapCategory(0);
        assertEquals(Haryanvi_SubCategory.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("position", -1));
    }

    @Test
    public void playerSavesTheVideoOnceAndTheWishlistShowsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Haryanvi_PlayVideo.class)
                .putExtra("video_id", "vidFolk0001").putExtra("video_title", "Ragni Live");
        Haryanvi_PlayVideo player = Robolectric.buildActivity(Haryanvi_PlayVideo.class, intent).setup().get();
        assertEquals("Ragni Live", ((TextView) player.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("https://www.youtube.com/embed/vidFolk0001", shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());
        // The second tap finds the id already saved, so only one entry may remain.
        player.findViewById(R.id.btnFavorite).performClick();
        player.findViewById(R.id.btnFavorite).performClick();

        // A new launch reads the favourites back from shared preferences, so the saved entry must
        // appear in another activity.
        Haryanvi_MainActivity activity = launch();
        activity.findViewById(R.id.btnWishlist).performClick();
        RecyclerView wishlist = filledList(activity, R.id.rvWishlist);
        assertEquals(Arrays.asList("Ragni Live"), titles(wishlist, R.id.tv_title));
        row(wishlist, 0).findViewById(R.id.cardViewHome).performClick();
        assertEquals("vidFolk0001", shadowOf(activity).getNextStartedActivity().getStringExtra("video_id"));
    }

    @Test
    public void emptyWishlistShowsTheToastAndNoList() throws Exception {
        assertTabShowsToastAndNoList(launch(), R.id.btnWishlist);
    }
}
