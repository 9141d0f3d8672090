/*
 * Calls ApiService endpoints on AppServer and checks each reply against the files the server
 * reads. The reply helper enqueues a Retrofit call, idles the main looper until the
 * NetworkCallback fires and returns either the parsed data or the NetworkError, cast to whatever
 * the caller's variable expects. Tests cover the sticker list, the more-apps list, the navigate-ad
 * keys, and failure on an unknown path and on a port with nothing listening.
 */
package com.privoza.networklibs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.AldaRen.BabyStory.AppConstant;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.model.Advertisement;
import com.privoza.networklibs.core.model.Data;
import com.privoza.networklibs.core.model.ListMoreApp;
import com.privoza.networklibs.core.model.ListSticker;
import com.privoza.networklibs.core.model.MoreApp;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.privoza.networklibs.core.network.RestClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import retrofit.Call;
import server.AppServer;

/** The calls of ApiService against the stand-in server, whose data sits in stubs/server/data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServiceTest {
    private static final File DATA = new File("stubs/server/data");
    private ApiService service;

    @Before
    public void setUp() throws Exception {
        // NetworkConfig is set to DOMAIN_IP before RestClient hands out the service used by every
        // test.
        AppServer.startOnce();
        NetworkConfig.init(AppConstant.DOMAIN_IP, false);
        service = RestClient.getInstance().getService();
    }

    @Test
    public void stickerListHoldsTheCategoriesOfTheDataFolderWithTheirImageCounts() throws Exception {
        File stickers = new File(DATA, "files/App/PhotoEditor/Stickers");
        Set<String> expected = new HashSet<>();
        // Top-level folders become COLORFUL categories and subfolders of ARTWORKS become ARTWORK
        // ones, skipping Sticker_Icon; a folder Hearts holding 12 files gives "Hearts COLORFUL
        // 12".
        for (File dir : stickers.listFiles(File::isDirectory)) {
            if (dir.getName().equals("ARTWORKS")) {
                for (File art : dir.listFiles(File::isDirectory)) {
                    if (!art.getName().equals("Sticker_Icon")) expected.add(art.getName() + " ARTWORK " + art.list().length);
                }
            } else if (!dir.getName().equals("Sticker_Icon")) {
                expected.add(dir.getName() + " COLORFUL " + dir.list().length);
            }
        }

        NetResponse<Data> reply = reply(service.getListSticker(AppConstant.URL_GET_LIST_STICKER, "en"));
        Set<String> got = new HashSet<>();
        for (ListSticker s : reply.getData().getListStickers()) {
            got.add(s.getFolder() + " " + s.getTypeSticker() + " " + s.getTotalImage());
        }
        // Both sides are sets of "folder type count" strings, so the server's order does not
        // matter.
        assertEquals(expected, got);
    }

    @Test
    public void moreAppsLeaveOutTheAskingPackage() throws Exception {
        // Asks as the SWEET_CAM package; the reply must be non-empty and must leave that package
        // out.
        NetResponse<ListMoreApp> reply = reply(service.getListMoreApp(AppConstant.PACKAGE_NAME_APP_SWEET_CAM, "en"));
        Set<String> packages = new HashSet<>();
        for (MoreApp app : reply.getData().getListMoreApp()) packages.add(app.getPackageName());
        assertFalse(packages.isEmpty());
        assertFalse(packages.contains(AppConstant.PACKAGE_NAME_APP_SWEET_CAM));
    }

    @Test
    public void navigateAdKeysComeThroughGetNavigateAds() throws Exception {
        // The expected keys come from the navigateAds object in apps.json, so the test follows
        // whatever the data file holds.
        JsonObject keys = JsonParser.parseString(new String(Files.readAllBytes(new File(DATA, "apps.json").toPath()), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("navigateAds");
        NetResponse<Advertisement> reply = reply(service.getNavigateAds("com.AldaRen.BabyStory"));
        Advertisement ad = reply.getData().getAdvertisement();
        assertEquals(keys.get("fbAdsBanner").getAsString(), ad.getFbAdsBanner());
        assertEquals(keys.get("fbAdsFull").getAsString(), ad.getFbAdsFull());
        assertEquals(keys.get("fbAdsNative").getAsString(), ad.getFbAdsNative());
        assertEquals(keys.get("fbAdsRewarded").getAsString(), ad.getFbAdsRewarded());
    }

    @Test
    public void unknownPathAndUnreachableServerReachOnFailedWithAMessage() throws Exception {
        // A path the server does not know must reach onFailed with a message containing 404.
        NetworkError notFound = reply(service.getListSticker("App/NoSuchList.php", "en"));
        assertTrue(notFound.getMessage(), notFound.getMessage().contains("404"));

        int freePort;
        // Port 0 takes a free port from the system, and closing the socket at once leaves nothing
        // listening there, so the call is expected to fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        NetworkError unreachable = reply(service.getLocalISO("http://127.0.0.1:" + freePort + "/country"));
        assertFalse(unreachable.getMessage().isEmpty());
    }

    /** Enqueues the call and idles the main looper until the callback has come: the data or the error. */
    @SuppressWarnings("unchecked")
    private static <R, T> R reply(Call<T> call) throws InterruptedException {
        // A one-element array lets the anonymous callback store its result, since a local it
        // captures must be effectively final.
        Object[] out = new Object[1];
        call.enqueue(new NetworkCallback<T>() {
            @Override
            public void onSuccess(T response) {
                out[0] = response;
            }

            @Override
            public void onFailed(NetworkError error) {
                out[0] = error;
            }
        });
        // Polls at most 1500 times, 10 ms apart (about 15 s), idling the main looper so a callback
        // posted there can run; on timeout null is returned.
        for (int i = 0; i < 1500 && out[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // The unchecked cast lets one helper return either type; a mismatch shows up as a
        // ClassCastException where the caller assigns the result.
        return (R) out[0];
    }
}
