/*
 * Robolectric tests of the Home tab, run against ApiServer through the JVM proxy. They cover a
 * normal launch, the offline dialog, a failed request, a request that fails after Home has been
 * replaced, and a body that parses to nothing. Each test relies on the base to reset the proxy and
 * Home's static fields. Pointing the proxy at port 1 makes later requests fail to connect.
 */
package com.ralvetro.newharyanvi.videosongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.ralvetro.newharyanvi.videosongs.controller.Haryanvi_MainActivity;
import com.ralvetro.newharyanvi.videosongs.fragment.Haryanvi_Home;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class Haryanvi_HomeTest extends Haryanvi_TestBase {

    @Test
    public void launcherListsTheCategoriesReversedAndReusesThemOnTheNextView() throws Exception {
        Haryanvi_MainActivity activity = launch();
        RecyclerView list = filledList(activity, R.id.recycleViewForHomeActivity);

        // Home lists the categories in the reverse of the order served.
        assertEquals(Arrays.asList("Folk Songs", "DJ Remix", "Latest Songs"), titles(list, R.id.txtMainHeading));
        assertTrue(Haryanvi_Home.videoResponse.contains("vidLatest01"));
        // The progress dialog must be closed once the list is filled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View second = row(list, 1);
        // The row at position 1 must get the haryanvi_bg2 background.
        assertEquals(R.drawable.haryanvi_bg2, shadowOf(((ImageView) second.findViewById(R.id.imgBg)).getBackground()).getCreatedFromResId());

        // With the proxy now unreachable, a second Home view can show three rows only by reusing
        // the stored categories instead of requesting again.
        useProxy(1);
        activity.findViewById(R.id.btnHome).performClick();
        RecyclerView again = filledList(activity, R.id.recycleViewForHomeActivity);
        assertEquals(3, again.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineWarningFinishesTheAppWhenConfirmed() throws Exception {
        goOffline();
        Haryanvi_MainActivity activity = launch();

        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Internet connected?", dialog.getTitleText());
        // Confirming the offline dialog must finish the activity.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedRequestFinishesTheApp() throws Exception {
        useProxy(1);
        Haryanvi_MainActivity activity = launch();
        // The failure arrives from another thread, so the test waits for finishing instead of
        // asserting at once.
        waitFor(activity::isFinishing);
        // A failed request must leave no stored response.
        assertNull(Haryanvi_Home.videoResponse);
    }

    @Test
    public void requestFailingAfterHomeIsLeftIsDropped() throws Exception {
        AtomicBoolean finished = new AtomicBoolean();
        Haryanvi_MainActivity activity;
        // A socket that listens but never answers keeps the request pending while the test
        // switches to Videos.
        try (ServerSocket silent = new ServerSocket(0)) {
            useProxy(silent.getLocalPort());
            activity = launch();
            // Flips to true on the first REQUEST_FINISHED event only, so the test knows the failed
            // request has been delivered.
            Haryanvi_App.getInstance().getRequestQueue().addRequestEventListener((request, event) ->
                    finished.compareAndSet(false, event == RequestQueue.RequestEvent.REQUEST_FINISHED));
            activity.findViewById(R.id.btnVideos).performClick();
            waitFor(() -> activity.findViewById(R.id.rvWishlist) != null);
        }
        // Closing the socket resets the waiting video request, so it fails after Home has gone.
        waitFor(finished::get);
        // Home is no longer shown, so its failure handling must not finish the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bodyItCannotParseLeavesNoListAndNoDialog() throws Exception {
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            // The declared length 2 matches the two-byte body {}, which parses but holds no
            // categories.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        broken.start();
        try {
            useProxy(broken.getAddress().getPort());
            Haryanvi_MainActivity activity = launch();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertNotNull(Haryanvi_Home.videoResponse);
            // A stored response with nothing to show leaves the list without an adapter, the
            // dialog closed and the app running.
            assertNull(((RecyclerView) activity.findViewById(R.id.recycleViewForHomeActivity)).getAdapter());
            assertFalse(activity.isFinishing());
        } finally {
            broken.stop(0);
        }
    }
}
