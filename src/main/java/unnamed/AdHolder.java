package unnamed;

import com.applovin.sdk.AppLovinAd;

import java.util.Map;

/**
 * A mediated ad with the listener that its display, click, hide and reward events go to.
 */
class AdHolder {
    /**
     * Both fields are final, so each ad and listener pair gets its own holder.
     */
    final AppLovinAd ad;
    final Listener listener;

    AdHolder(AppLovinAd ad, Listener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    /**
     * a and b each have two overloads. The one-argument forms mean displayed and hidden; the map
     * forms mean reward verified and rejected.
     */
    interface Listener {
        /** Displayed. */
        void a(AppLovinAd ad);

        /** Hidden. */
        void b(AppLovinAd ad);

        /** Clicked. */
        void c(AppLovinAd ad);

        /** Reward verified. */
        void a(Map<String, String> response, AppLovinAd ad);

        /** Reward rejected. */
        void b(Map<String, String> response, AppLovinAd ad);
    }
}
