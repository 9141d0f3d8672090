/*
 * Drives the ManagerRewardedVideoAd singleton through StandInAdServer's fill and reward flags,
 * counting onRewarded and onFailed through one listener. showAndIdle shows a video and then runs
 * the main looper, so the load, show and close events are delivered before the asserts. tearDown
 * calls onDestroy(null) and resets the flags, so each test starts from an unfilled, unrewarded
 * server.
 */
package lib.bazookastudio.admanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.StandInAdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManagerRewardedVideoAdTest {

    private int rewarded;
    private int failed;

    private final MyRewardedVideoAdListenerShorted listener = new MyRewardedVideoAdListenerShorted() {
        @Override
        public void onRewarded() {
            rewarded++;
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdShowed() {
        }

        @Override
        public void onFailed() {
            failed++;
        }
    };

    @After
    public void tearDown() {
        ManagerRewardedVideoAd.getInstance().onDestroy(null);
        StandInAdServer.reset();
    }

    private void showAndIdle() {
        ManagerRewardedVideoAd.getInstance().showRewardedVideo(listener);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardsOnlyWhenTheVideoRewardsAndFailsWhenNoneFills() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init returns the manager, so startLoadingAds can be chained; the idle delivers the first
        // load's no-fill answers.
        ManagerRewardedVideoAd.getInstance().init(activity, "admob-unit", "facebook-placement", false).startLoadingAds();
        shadowOf(Looper.getMainLooper()).idle();

        // Neither Facebook nor the AdMob fallback fills
        showAndIdle();
        assertEquals(1, failed);
        assertEquals(0, rewarded);

        // Filled, but closed before the end
        StandInAdServer.fill = true;
        showAndIdle();
        // Filled but with reward off, the video closes without completing, so nothing is paid.
        assertEquals(0, rewarded);

        StandInAdServer.reward = true;
        showAndIdle();
        assertEquals(1, rewarded);
        // The failure count is still 1 from the unfilled show; the filled shows added no failure.
        assertEquals(1, failed);
    }

    @Test
    public void aLaterVideoClosedBeforeItsEndPaysNothingAfterAPaidOne() {
        // As the font packs and sticker categories use it: init, then a show that loads on demand
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ManagerRewardedVideoAd.getInstance().init(activity, "admob-unit", "facebook-placement", false);
        StandInAdServer.fill = true;
        StandInAdServer.reward = true;
        // No startLoadingAds came before this show, so the show itself has to load; fill is on, so
        // the load succeeds.
        showAndIdle();
        assertEquals(1, rewarded);

        StandInAdServer.reward = false;
        showAndIdle();
        // The reward from the first video must not carry over to the second video, which closes
        // before its end.
        assertEquals(1, rewarded);
    }

    @Test
    public void aShowAfterTheRetryCapHasBeenHitStillLoadsAndRewards() {
        // Two loads without fill (the second as the app's onFailed reloads), then a start at the cap
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ManagerRewardedVideoAd.getInstance().init(activity, "admob-unit", "facebook-placement", false).startLoadingAds();
        shadowOf(Looper.getMainLooper()).idle();
        ManagerRewardedVideoAd.getInstance().reload();
        shadowOf(Looper.getMainLooper()).idle();
        // The filled show after this start must still load and pay, so the cap blocks no later
        // show.
        ManagerRewardedVideoAd.getInstance().startLoadingAds();

        StandInAdServer.fill = true;
        StandInAdServer.reward = true;
        showAndIdle();
        assertEquals(1, rewarded);
    }
}
