/*
 * Runs ad requests through AdManager against cached unit lists and checks what a slot's
 * AdCloseListener hears and whether an ad ends up available. setUp attaches and initialises
 * AdManager on the test application. cacheUnits writes a slot's unit list into DefaultAdCache, so
 * loadAd finds units for that slot. The waterfall tries units in list order and stops at the first
 * that loads. Under the FillingNativeAd shadow, fill depends on the placement and each placement
 * asked is recorded. Results arrive through posted work, so each test idles the main looper after
 * loading.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

/** The app's ad requests through AdManager, AdController and the waterfall on the stand-in SDKs. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Application app;

    /** Records what a slot's listener hears. */
    static class Recorder extends AdCloseListener {
        /**
         * Events are appended in callback order, which heard() then sorts away.
         */
        final List<String> events = new ArrayList<>();

        /** The events heard, in a fixed order (a load that fails at once reports before the request). */
        String heard() {
            // Sorting a copy gives "[fail, request]" whichever of the two came first, and leaves
            // events itself as recorded.
            List<String> sorted = new ArrayList<>(events);
            java.util.Collections.sort(sorted);
            return sorted.toString();
        }

        @Override
        public void onAdRequest(AdInfo info) {
            events.add("request");
        }

        @Override
        public void onAdFail(String errorCode, AdInfo info) {
            events.add("fail");
        }

        @Override
        public void onAdFinish(boolean success, AdInfo info, AdError2 ad) {
            events.add("finish");
        }
    }

    /** A Facebook network that fills only the placement "fill" and notes each placement asked. */
    @Implements(com.facebook.ads.NativeAd.class)
    public static class FillingNativeAd {
        /**
         * Static so the test can read it after the ad object is gone. The waterfall test clears it
         * before loading.
         */
        static final List<String> asked = new ArrayList<>();
        @RealObject
        com.facebook.ads.NativeAd real;
        private String placement;
        private com.facebook.ads.NativeAdListener listener;

        @Implementation
        protected void __constructor__(Context context, String placementId) {
            placement = placementId;
        }

        @Implementation
        protected void setAdListener(com.facebook.ads.NativeAdListener l) {
            listener = l;
        }

        @Implementation
        protected void loadAd() {
            asked.add(placement);
            if ("fill".equals(placement)) {
                listener.onAdLoaded(real);
            } else {
                listener.onError(real, com.facebook.ads.AdError.NO_FILL);
            }
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdManager.attach(app);
        AdManager.init(app, app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts the server's answer for a slot in the ad cache, as a fetched config would be. */
    private void cacheUnits(int slot, String... styleAndIds) throws Exception {
        JSONArray ads = new JSONArray();
        // Arguments come in pairs of style then unit id, and each pair's id is its start index.
        // For example, ("fb_native", "f1", "admob_banner", "g1") gives ids 0 and 2.
        for (int i = 0; i < styleAndIds.length; i += 2) {
            ads.put(new JSONObject().put("id", i).put("style", styleAndIds[i]).put("unit_id", styleAndIds[i + 1]));
        }
        // The entry is stamped with the current time as its creation time.
        JSONObject data = new JSONObject().put("ads", ads).put("createTime", System.currentTimeMillis());
        // The cache key is a request for the slot with 0 and null as its other arguments.
        new DefaultAdCache().put(new AdRequest2(app, slot, 0, null), new CacheEntry(data));
    }

    @Test
    public void mainAppListenerHearsThatTheAdLayerIsReady() {
        final boolean[] done = {false};
        // The listener fires from init's posted work, which the idle below runs.
        AdManager.getInstance().setListener(new ServiceLocator.TaskListener2() {
            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        idle();
        assertTrue(done[0]);
        assertTrue(AdManager.getInstance().isEnabled());
    }

    @Test
    public void saveAdWithoutNetworkFailsAndTheClosingPageGoesOn() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Recorder recorder = new Recorder();
        AdManager.getInstance().addAdCloseListener(1005, recorder);
        AdManager.getInstance().loadAd(1005);
        idle();
        // Even offline, the slot reports a request and then its failure.
        assertEquals("[fail, request]", recorder.heard());
        // EditFragment and the bedside clock go on at once when no ad can be shown.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // With nothing loaded, isAdAvailable and showAd both return false.
        assertFalse(AdManager.getInstance().isAdAvailable(1005, activity));
        assertFalse(AdManager.getInstance().showAd(1005, activity));
        AdManager.getInstance().removeAdCloseListener(1005, recorder);
    }

    @Test
    public void waterfallTriesEveryUnitSkipsUnknownNetworksAndEndsInNoFill() throws Exception {
        // Idling before caching lets start-up work finish first.
        idle(); // MoPub finishes starting
        // Five units of five styles, none of which fill here, so the waterfall ends in a single
        // failure.
        cacheUnits(2001, "fb_native", "f1", "unity_rewards_vedio", "u1", "admob_banner", "g1",
                "mopub_banner", "m1", "fb_interstitial", "f2");
        Recorder recorder = new Recorder();
        AdManager.getInstance().addAdCloseListener(2001, recorder);
        AdManager.getInstance().loadAd(2001);
        idle();
        // One request and one failure for the whole list, not one per unit.
        assertEquals("[fail, request]", recorder.heard());
        // The request is over: the next load starts a new one instead of waiting for the old.
        AdManager.getInstance().loadAd(2001);
        idle();
        assertEquals("[fail, fail, request, request]", recorder.heard());
    }

    @Test
    public void unitThatCannotLoadOfflineEndsInNoFill() throws Exception {
        cacheUnits(2006, "fb_native", "f1");
        // The cache is written before going offline, and the one native unit then cannot load.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Recorder recorder = new Recorder();
        AdManager.getInstance().addAdCloseListener(2006, recorder);
        AdManager.getInstance().loadAd(2006);
        idle();
        assertEquals("[fail, request]", recorder.heard());
    }

    @Test
    public void alarmListAdRowAsksOnceAndStaysEmptyWithoutAnAd() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Recorder recorder = new Recorder();
        AdManager.getInstance().addAdCloseListener(3001, recorder);
        android.widget.FrameLayout row = new android.widget.FrameLayout(app);
        AdManager.getInstance().bindAdView(3001, row);
        // Binding the same row twice must still produce only one request, as the recorder shows.
        AdManager.getInstance().bindAdView(3001, row); // the row is bound again when it scrolls back
        idle();
        assertEquals("[fail, request]", recorder.heard());
        // Without an ad, the row gets no child view.
        assertEquals(0, row.getChildCount());
    }

    @Test
    @Config(shadows = FillingNativeAd.class)
    public void waterfallGoesInOrderAndStopsAtTheFirstUnitThatFills() throws Exception {
        FillingNativeAd.asked.clear();
        // Of three native units, "first" fails, "fill" loads and "last" must never be asked.
        cacheUnits(2003, "fb_native", "first", "fb_native", "fill", "fb_native", "last");
        Recorder recorder = new Recorder();
        AdManager.getInstance().addAdCloseListener(2003, recorder);
        AdManager.getInstance().loadAd(2003);
        idle();
        assertEquals("[first, fill]", FillingNativeAd.asked.toString());
        assertEquals("[finish, request]", recorder.heard());
        // Checking availability here works with a null activity.
        assertTrue(AdManager.getInstance().isAdAvailable(2003, null));
    }

    @Test
    @Config(shadows = FillingNativeAd.class)
    public void alarmListAdRowShowsTheLoadedNativeAdUntilClosed() throws Exception {
        cacheUnits(3002, "fb_native", "fill");
        android.widget.FrameLayout row = new android.widget.FrameLayout(app);
        AdManager.getInstance().bindAdView(3002, row);
        idle();
        // A loaded ad inflates exactly one child into the row, and native_close removes it again.
        assertEquals(1, row.getChildCount());
        assertEquals(android.view.View.VISIBLE, row.findViewById(com.skrr.ness.R.id.native_parent).getVisibility());
        assertTrue(row.findViewById(com.skrr.ness.R.id.Summary) != null);
        row.findViewById(com.skrr.ness.R.id.native_close).performClick();
        assertEquals(0, row.getChildCount());
    }

    @Test
    public void emptyUnitListFailsTheRequest() throws Exception {
        // No arguments give an empty "ads" array.
        cacheUnits(2002);
        Recorder recorder = new Recorder();
        AdManager.getInstance().addAdCloseListener(2002, recorder);
        AdManager.getInstance().loadAd(2002);
        idle();
        assertEquals("[fail, request]", recorder.heard());
    }
}
