/*
 * Drives MoreAppFullBannerDialog, made through newInstance(2, bundle), through showing, a picture
 * tap, close, back and an empty server reply. The calls list records the listener's onClose and
 * onDownload in order and also ends show's wait early. show retries newInstance until it gives a
 * non-null dialog, then waits until either layoutContent is visible or the listener has been
 * called. One test points NetworkConfig at a local HttpServer that answers "{}" on every path, and
 * restores AppConstant.DOMAIN_IP in a finally.
 */
package com.raltavan.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.AldaRen.BabyStory.AppConstant;
import com.privoza.networklibs.NetworkConfig;
import com.raltavan.R;
import com.sun.net.httpserver.HttpServer;

import lansatix.util.SharePrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.AppServer;

/** The full-screen house ad MenuActivity opens with newInstance(2, bundle). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreAppFullBannerDialogTest {
    private FragmentActivity activity;
    /**
     * JUnit makes a new test instance for each test, so calls starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppServer.startOnce();
        NetworkConfig.init(AppConstant.DOMAIN_IP, false);
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        SharePrefUtils.clearAll();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Shows the dialog once newInstance gives one, and waits for its picture or its close. */
    private MoreAppFullBannerDialog show() throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_RELOAD", "H4B_RELOAD");
        bundle.putSerializable("DEFAULT_ID", new HashMap<String, Object>());
        MoreAppFullBannerDialog dialog = null;
        // Up to 200 attempts; if all of them return null, dialog stays null and setListener throws
        // a NullPointerException.
        for (int i = 0; i < 200 && dialog == null; i++) {
            dialog = MoreAppFullBannerDialog.newInstance(2, bundle);
        }
        dialog.setListener(new MoreAppFullBannerDialog.OnClickDialog() {
            @Override
            public void onClose() {
                calls.add("close");
            }

            @Override
            public void onDownload(String appName, String packageName) {
                calls.add("download " + appName + " " + packageName);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "full");
        // The loop runs up to 1500 rounds of 10 ms sleeps plus idling, about 15 s, and stops on
        // any listener call or once the content is visible.
        for (int i = 0; i < 1500 && calls.isEmpty() && (dialog.getView() == null
                || dialog.getView().findViewById(R.id.layoutContent).getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return dialog;
    }

    @Test
    public void showsTheFirstAppNotInstalledAndATapOpensIt() throws Exception {
        MoreAppFullBannerDialog dialog = show();
        View root = dialog.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layoutContent).getVisibility());
        // The window width is expected to be 90 % of the screen width, truncated to an int: a 1080
        // px screen gives 972.
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9),
                dialog.getDialog().getWindow().getAttributes().width);

        // The tap is expected to report onDownload with the app's name and package, open its store
        // page and dismiss the dialog.
        root.findViewById(R.id.image).performClick();
        shadowOf(getMainLooper()).idle();
        // the server's first app is this one, installed; the next is shown
        assertEquals("download Cat Face Camera com.AldaRen.CatFace.PhotoEditor", calls.get(0));
        assertEquals("market://details?id=com.AldaRen.CatFace.PhotoEditor",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(dialog.getDialog());
    }

    @Test
    public void closeDismissesWithoutOpeningAnything() throws Exception {
        MoreAppFullBannerDialog dialog = show();
        dialog.getView().findViewById(R.id.btnClose).performClick();
        // Closing is waited out in looper time, up to 50 steps of 100 ms, until getDialog returns
        // null.
        for (int i = 0; i < 50 && dialog.getDialog() != null; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertNull(dialog.getDialog());
        assertTrue(calls.contains("close"));
        assertFalse(dialog.isVisible());
        // A null next activity shows that close opened nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backClosesTheDialogAndTellsTheListenerOnce() throws Exception {
        MoreAppFullBannerDialog dialog = show();
        dialog.getDialog().onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertNull(dialog.getDialog());
        // Comparing with List.of checks that exactly one "close" was recorded, with no duplicate
        // and no download.
        assertEquals(List.of("close"), calls);
    }

    @Test
    public void aReplyWithoutDataClosesTheDialog() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through
        // getAddress().getPort().
        HttpServer noData = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noData.createContext("/", exchange -> {
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            // The declared length matches the two-byte body, so the client gets a complete 200
            // reply with no data in it.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        noData.start();
        try {
            NetworkConfig.init("http://127.0.0.1:" + noData.getAddress().getPort() + "/", false);
            MoreAppFullBannerDialog dialog = show();
            // The extra idle lets the dismissal run, in case show stopped waiting as soon as
            // "close" was recorded.
            shadowOf(getMainLooper()).idle();
            assertNull(dialog.getDialog());
            assertTrue(calls.contains("close"));
        } finally {
            noData.stop(0);
            // Stopping the server and restoring the base address in finally keeps a failed
            // assertion from leaving NetworkConfig on a stopped port for later tests.
            NetworkConfig.init(AppConstant.DOMAIN_IP, false);
        }
    }
}
