package unnamed;

import android.net.Uri;

import com.applovin.adview.AppLovinAdView;
import com.applovin.impl.adview.AdViewControllerImpl;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.ar;
import com.applovin.sdk.AppLovinPostbackListener;

public class PostbackListener implements AppLovinPostbackListener {
    final AdViewControllerImpl adController;
    final AppLovinAdServiceImpl adService;
    final AppLovinAdView adView;
    final ar adTracker;
    final Uri uri;

    public PostbackListener(AppLovinAdServiceImpl adService, AdViewControllerImpl adController, Uri uri, ar adTracker, AppLovinAdView adView) {
        this.adService = adService;
        this.adController = adController;
        this.uri = uri;
        this.adTracker = adTracker;
        this.adView = adView;
    }

    @Override
    public void onPostbackFailure(String url, int errorCode) {
        AppLovinAdServiceImpl.a(this.adService).post(new PostbackFailureTask(this));
    }

    @Override
    public void onPostbackSuccess(String url) {
        AppLovinAdServiceImpl.a(this.adService).post(new PostbackSuccessTask(this));
    }
}
