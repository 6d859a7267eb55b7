/*
 * Robolectric tests for the Get_thumbnail screen against a local HttpServer. Its /images handler
 * records each query and replies with the status and body held in fields, which a test may change
 * before starting a screen. start builds the activity, and awaitAnswer runs the main looper until
 * the loading dialog closes. The tests cover screen setup, a filled grid, empty or failed answers,
 * pull-to-refresh and leaving during a load.
 */
package com.e.wallpaper_new_code;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Get_thumbnailTest {
    private HttpServer server;
    /**
     * Set by the handler on each request so a test can check the parameters sent; null until a
     * request arrives.
     */
    private String query;
    private int status = 200;
    /**
     * The default reply has three entries, which is why a first load yields three grid items.
     */
    private String answer = "{\"wallpaper\":[{\"thumbnail\":\"a.png\"},{\"thumbnail\":\"b.png\"},{\"thumbnail\":\"c.png\"}]}";

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so tests never clash over a fixed one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/images", exchange -> {
            query = exchange.getRequestURI().getQuery();
            byte[] body = answer.getBytes();
            // With an empty body, as in the 404 case, a length of 0 makes HttpServer use chunked
            // encoding rather than sending no body.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // This must run before any activity is built, so that its load goes to this server's port.
        Get_thumbnail.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // A delay of 0 shuts the server down at once; each test then starts with a fresh server.
        server.stop(0);
    }

    /** Starts the screen and lets the main looper run until the first load has answered. */
    private Get_thumbnail start() throws InterruptedException {
        Get_thumbnail activity = Robolectric.buildActivity(Get_thumbnail.class).setup().get();
        awaitAnswer();
        return activity;
    }

    /**
     * The answer arrives on a network thread in real time. Each round therefore sleeps 25 ms and
     * then advances the looper by the same amount. It stops when the latest dialog is hidden or
     * after 400 rounds, about 10 seconds.
     */
    private void awaitAnswer() throws InterruptedException {
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < 400 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    @Test
    public void startSetsUpTheScreenAndAsksForStorageOnlyWhenNotGranted() throws Exception {
        Get_thumbnail activity = start();
        // Setting the title through the support action bar and reading it from R.id.toolbar checks
        // that the toolbar serves as the action bar.
        activity.getSupportActionBar().setTitle("Diwali");
        assertEquals("Diwali", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());
        // On the first start the permission is not granted, so a request for it is expected.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the grant, a new screen must not ask again, so no request is recorded.
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void theDiwaliListFillsTheGrid() throws Exception {
        Get_thumbnail activity = start();
        assertEquals("name=diwali", query);
        // The count of 3 comes from the three thumbnails in the default answer.
        assertEquals(3, activity.photos_recycle.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.photos_recycle.getVisibility());
        assertEquals(View.GONE, activity.no_photos.getVisibility());
    }

    @Test
    public void aNonSuccessAnswerOrANullListShowsNoPhotos() throws Exception {
        // This runs two cases: a 404 with an empty body, and a 200 with {} that leaves the
        // wallpaper list null. Both must show no_photos.
        for (String[] reply : new String[][]{{"404", ""}, {"200", "{}"}}) {
            status = Integer.parseInt(reply[0]);
            answer = reply[1];
            Get_thumbnail activity = start();
            assertEquals(View.VISIBLE, activity.no_photos.getVisibility());
            assertEquals(View.GONE, activity.photos_recycle.getVisibility());
        }
    }

    @Test
    public void aFailedCallToastsItsMessageAndLeavesTheScreen() throws Exception {
        Get_thumbnail activity = start();
        // With the server stopped, the refresh fails to connect; the error text is expected to
        // name the host, and the grid keeps its three earlier items.
        server.stop(0);
        activity.onRefresh();
        awaitAnswer();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals(3, activity.photos_recycle.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.photos_recycle.getVisibility());
    }

    @Test
    public void pullToRefreshLoadsTheListAgain() throws Exception {
        Get_thumbnail activity = start();
        // The answer is changed after the first load, so only the refreshed list can produce one
        // item.
        answer = "{\"wallpaper\":[{\"thumbnail\":\"d.png\"}]}";
        activity.onRefresh();
        awaitAnswer();
        assertEquals(1, activity.photos_recycle.getAdapter().getItemCount());
    }

    @Test
    public void leavingDuringALoadCancelsItQuietlyAndClosesTheDialog() throws Exception {
        // A backlog of 1 accepts the connection but never replies, which keeps the load pending.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Get_thumbnail.baseUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            ActivityController<Get_thumbnail> controller = Robolectric.buildActivity(Get_thumbnail.class).setup();
            shadowOf(getMainLooper()).idle();
            // Destroying the activity while the call is pending must hide the dialog at once.
            controller.destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The wait gives a cancelled call time to report back; the test expects no toast from
            // it.
            Thread.sleep(500);
            shadowOf(getMainLooper()).idle();
            assertNull(ShadowToast.getLatestToast());
        }
    }
}
