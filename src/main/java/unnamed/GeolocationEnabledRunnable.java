package unnamed;

import android.webkit.WebSettings;

import com.applovin.impl.adview.n;

public class GeolocationEnabledRunnable implements Runnable {

    final n adView;
    final WebSettings settings;
    final Boolean geolocationEnabled;

    public GeolocationEnabledRunnable(n adView,
                                      WebSettings settings,
                                      Boolean geolocationEnabled) {
        this.adView = adView;
        this.settings = settings;
        this.geolocationEnabled = geolocationEnabled;
    }

    @Override
    public void run() {
        this.settings.setGeolocationEnabled(this.geolocationEnabled);
    }
}
