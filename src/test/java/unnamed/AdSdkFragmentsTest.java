/*
 * Tests four small SDK-side helpers directly. These are the multi-zone loader's request parameters
 * and outcome, and the load-listener wrapper that moves callbacks to the main thread. The other
 * two are the countdown that calls its delegate after a set number of init completions, and the
 * tracker that batches request progress into threshold-sized reports. Callbacks that post to the
 * main looper are checked only after the test idles it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.impl.sdk.AppLovinSdkImpl;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.mopub.common.SdkInitializationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSdkFragmentsTest {

    /**
     * Records each outcome in order: the ad object on success and the boxed error code on failure.
     */
    private static class Recorder implements AppLovinAdLoadListener {
        final List<Object> events = new ArrayList<>();

        @Override
        public void adReceived(AppLovinAd ad) {
            events.add(ad);
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            events.add(errorCode);
        }
    }

    @Test
    public void multiZoneLoaderSendsAllZonesAsOneParameterAndEndsInNoFill() {
        AppLovinSdkImpl sdk = new AppLovinSdkImpl(RuntimeEnvironment.getApplication());
        Recorder listener = new Recorder();
        MultiZoneAdLoader loader = new MultiZoneAdLoader(Arrays.asList("z1", "z2", "z3"), listener, sdk);

        // The zone ids are joined by commas into one zone_ids value, with each comma
        // percent-encoded as %2C.
        assertEquals(Collections.singletonMap("zone_ids", "z1%2Cz2%2Cz3"), loader.getRequestParams());
        loader.run();
        // run() reports the single error code 204 and no ad.
        assertEquals(Collections.<Object>singletonList(204), listener.events);
        try {
            // The constructor refuses an empty zone list with IllegalArgumentException.
            new MultiZoneAdLoader(Collections.<String>emptyList(), listener, sdk);
            fail("an empty zone list must be refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void loadListenerWrapperHandsOutcomesToTheListenerOnTheMainThread() {
        Recorder listener = new Recorder();
        AdLoadListenerWrapper wrapper = new AdLoadListenerWrapper(new com.applovin.impl.sdk.bb(), listener);
        AppLovinAd ad = new AppLovinAd() {
        };
        wrapper.adReceived(ad);
        wrapper.failedToReceiveAd(-1);
        // A wrapper with no listener takes the failure without throwing, and nothing reaches the
        // recorder.
        new AdLoadListenerWrapper(new com.applovin.impl.sdk.bb(), null).failedToReceiveAd(3);
        // Outcomes arrive only once the looper runs, in the order they were handed over.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, listener.events.size());
        assertSame(ad, listener.events.get(0));
        assertEquals(-1, listener.events.get(1));
    }

    @Test
    public void initCountdownTellsTheDelegateOnceAllNetworksFinished() {
        final int[] finished = {0};
        SdkInitializationListener delegate = () -> finished[0]++;
        // With a count of 2, the delegate runs when the second completion arrives and not before.
        InitCountdownListener countdown = new InitCountdownListener(delegate, 2);

        countdown.onInitializationFinished();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, finished[0]);
        countdown.onInitializationFinished();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, finished[0]);
    }

    @Test
    public void progressTrackerReportsEachThresholdStepAndTheEnd() {
        final List<long[]> reports = new ArrayList<>();
        com.facebook.GraphRequest request = new com.facebook.GraphRequest();
        request.setCallback((com.facebook.GraphRequest.OnProgressCallback) (current, max) -> reports.add(new long[] {current, max}));
        RequestProgressTracker tracker = new RequestProgressTracker(null, request);
        // The threshold is read rather than fixed, so the trace holds for any setting, and the
        // expected total is three thresholds.
        long threshold = SdkSettings.getOnProgressThreshold();
        tracker.addExpectedBytes(3 * threshold);

        // threshold − 1 bytes stays below the first step, so nothing is reported.
        tracker.addProgress(threshold - 1);
        assertEquals(0, reports.size());
        // One more byte reaches the first step and reports current = threshold. Another half
        // threshold brings the total to 1.5 thresholds, short of the next step.
        tracker.addProgress(1);
        tracker.addProgress(threshold / 2);
        // The last 1.5 thresholds bring the total to 3, the expected size, which reports (3t, 3t)
        // as the end.
        tracker.addProgress(threshold + threshold / 2);
        assertEquals(2, reports.size());
        assertEquals(threshold, reports.get(0)[0]);
        assertEquals(3 * threshold, reports.get(1)[0]);
        assertEquals(3 * threshold, reports.get(1)[1]);
    }
}
