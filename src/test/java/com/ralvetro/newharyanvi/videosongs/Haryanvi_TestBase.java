/*
 * Shared Robolectric base. Before each test it makes sure ApiServer is running, routes HTTP
 * through it with the proxy properties and empties Home's static category list and response. The
 * helpers drive the UI from the test thread. launch builds the main activity through its whole
 * lifecycle, and waitFor polls while idling the main looper. filledList waits for an adapter. row
 * and titles bind rows by hand, so no layout pass is needed.
 */
package com.ralvetro.newharyanvi.videosongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvetro.newharyanvi.videosongs.controller.Haryanvi_MainActivity;
import com.ralvetro.newharyanvi.videosongs.fragment.Haryanvi_Home;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import videoapi.ApiServer;

/** Starts the API stand-in once, points the JVM proxy at it and clears Home's static state. */
@RunWith(RobolectricTestRunner.class)
public abstract class Haryanvi_TestBase {
    /**
     * Static, so one server serves every test class in the same JVM.
     */
    private static HttpServer server;

    @Before
    public void setUpHost() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, which is read back below.
            server = ApiServer.start(0);
        }
        // Reset before each test because some tests point the proxy elsewhere.
        useProxy(server.getAddress().getPort());
        // Home keeps its data in static fields; without this reset a test could reuse the previous
        // test's categories.
        Haryanvi_Home.categorieList = new ArrayList<>();
        Haryanvi_Home.videoResponse = null;
    }

    protected static void useProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    protected static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Haryanvi_Network.isConnected report offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Taps the tab and checks that it shows the "No Videos Found" toast and no list. */
    protected static void assertTabShowsToastAndNoList(Activity activity, int tabId) throws InterruptedException {
        activity.findViewById(tabId).performClick();
        waitFor(() -> activity.findViewById(R.id.rvWishlist) != null);
        assertEquals("No Videos Found", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) activity.findViewById(R.id.rvWishlist)).getAdapter());
    }

    /** Idles the main looper until the condition holds, as answers come from other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give about ten seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            // Idling first runs posted callbacks, such as Volley's main-thread deliveries, before
            // the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected static Haryanvi_MainActivity launch() {
        return Robolectric.buildActivity(Haryanvi_MainActivity.class).setup().get();
    }

    /** The row at the position as the list's adapter binds it. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creates and binds a fresh holder for the position, so its texts and click listeners
        // match what the adapter would show, without scrolling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static List<String> titles(RecyclerView list, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    /** Waits until the activity shows the list with an adapter set, and returns it. */
    protected static RecyclerView filledList(Activity activity, int listId) throws InterruptedException {
        // Both checks are needed, because the list view can exist before the adapter is set once
        // data arrives.
        waitFor(() -> activity.findViewById(listId) != null && ((RecyclerView) activity.findViewById(listId)).getAdapter() != null);
        return activity.findViewById(listId);
    }
}
