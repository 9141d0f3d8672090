/*
 * Exercises the AdManager singleton against StandInAdServer, whose fill flag decides whether each
 * load succeeds. AdManager.clear() in setUp and StandInAdServer.reset() in tearDown keep one
 * test's ads and flags out of the next. Recorder counts the listener's fails and closes and keeps
 * the last network reported loaded. idle() runs the main looper so that answers posted there
 * arrive before the asserts. The tests cover interstitial shows with and without a ready ad, which
 * network's view createAdvancedAndAddView puts in a container, and destroying by key.
 */
package lib.bazookastudio.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.AldaRen.BabyStory.ad.CustomLayoutAdvanced;
import com.google.android.gms.ads.StandInAdServer;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.privoza.networklibs.core.model.Advertisement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lansatix.AdSizeAdvanced;
import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * A single instance per test, so its counts add up across every call made within that test.
     */
    static class Recorder implements OnAdsListener {
        AdNetworks loaded;
        int fails;
        int closes;

        @Override
        public void OnLoaded(AdNetworks adNetworks) {
            loaded = adNetworks;
        }

        @Override
        public void OnLoadFail() {
            fails++;
        }

        @Override
        public void OnCloseAds() {
            closes++;
        }
    }

    private Activity activity;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        AdManager.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandInAdServer.reset();
    }

    /**
     * StandInAdServer's answers and the shown ads' events are delivered on the main looper, so
     * nothing arrives until this runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showInterstitialAdClosesAtOnceWhenNoneIsReadyElseWhenTheShownAdCloses() {
        AdManager.getInstance().initInterstitialAd(activity);
        idle();
        AdManager.getInstance().showInterstitialAd(recorder);
        // With no fill the load failed, so show reports a close at once, before any idle.
        assertEquals(1, recorder.closes);

        StandInAdServer.fill = true;
        AdManager.getInstance().initInterstitialAd(activity);
        idle();
        AdManager.getInstance().showInterstitialAd(recorder);
        // With a loaded ad, show doesn't close synchronously; the close arrives after idle, when
        // the shown ad is dismissed.
        assertEquals(1, recorder.closes);
        idle();
        assertEquals(2, recorder.closes);
    }

    /**
     * Builds a fresh container, asks for a 100 dp advanced ad under the key, and idles so the
     * load's answer is in before returning.
     */
    private LinearLayout createAdvanced(UnifiedNativeAdView admobView, RelativeLayout facebookView, String key) {
        LinearLayout container = new LinearLayout(activity);
        AdManager.getInstance().createAdvancedAndAddView(activity, container, admobView, facebookView,
                AdSizeAdvanced.HEIGHT_100DP, recorder, key);
        idle();
        return container;
    }

    @Test
    public void createAdvancedAndAddViewPutsTheFilledNetworksViewInTheContainerElseFails() {
        LinearLayout container = createAdvanced(CustomLayoutAdvanced.getAdMobView100dp(activity),
                CustomLayoutAdvanced.getFacebookView100dp(activity), "a");
        // No fill: one failure is counted and nothing is added.
        assertEquals(1, recorder.fails);
        assertEquals(0, container.getChildCount());

        StandInAdServer.fill = true;
        UnifiedNativeAdView admobView = CustomLayoutAdvanced.getAdMobView100dp(activity);
        container = createAdvanced(admobView, CustomLayoutAdvanced.getFacebookView100dp(activity), "a");
        // With fill and no advertisement set, AdMob is chosen and the very view passed in becomes
        // the child.
        assertEquals(AdNetworks.ADMOB, recorder.loaded);
        assertSame(admobView, container.getChildAt(0));

        // A served advertisement with a Facebook key switches the slot to Facebook.
        AdManager.getInstance().setKeyAdParameter(new KeyAdParameter(new KeyAdMobParameter(),
                new KeyFacebookParameter("banner", "advanced", "full", "native")));
        AdManager.getInstance().setAdvertisement(new Advertisement());
        RelativeLayout facebookView = CustomLayoutAdvanced.getFacebookView100dp(activity);
        container = createAdvanced(CustomLayoutAdvanced.getAdMobView100dp(activity), facebookView, "b");
        assertEquals(AdNetworks.FACEBOOK, recorder.loaded);
        // Now the RelativeLayout passed in is the child, not the AdMob view.
        assertSame(facebookView, container.getChildAt(0));
    }

    @Test
    public void destroyReleasesOnlyTheAdOfItsKey() {
        StandInAdServer.fill = true;
        LinearLayout containerA = createAdvanced(CustomLayoutAdvanced.getAdMobView100dp(activity),
                CustomLayoutAdvanced.getFacebookView100dp(activity), "a");
        LinearLayout containerB = createAdvanced(CustomLayoutAdvanced.getAdMobView100dp(activity),
                CustomLayoutAdvanced.getFacebookView100dp(activity), "b");

        // Destroying key a empties a's container, while the ad under key b stays attached.
        AdManager.getInstance().destroy("a");

        assertEquals(0, containerA.getChildCount());
        assertEquals(1, containerB.getChildCount());
    }
}
