package defpackage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mopub.mobileads.MoPubView;
import com.skrr.ness.R;
import com.skrr.ness.data.AdStyle;

import unnamed.AdError2;
import unnamed.AdViewBinder2;
import unnamed.AppLovinAdHolder;
import unnamed.BaseAdHolder;
import unnamed.FacebookAdapter;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.MintegralAdapter;
import unnamed.NativeAdViewBinder;
import unnamed.Result2;
import unnamed.StringDecoder2;
import unnamed.AdMobAdapter;
import unnamed.AwkAdapter;
import unnamed.MintegralAdInfo;

public class AdContainerLayout extends LinearLayout {

    public static final String logTag = unnamed.StringDecoder2.transform("");

    public View containerView;
    public ImageView fbIconView;
    public ImageView iconView;
    public TextView summaryView;
    public ViewGroup choiceParent;
    public MediaView mediaView;

    public TextView tipsView;
    public TextView rightEnterView;

    public View bannerParent;
    public ImageView bannerImage;
    public NativeAppInstallAdView admobInstallAdView;
    public NativeContentAdView admobContentView;
    public com.google.android.gms.ads.formats.MediaView admobMediaView;

    public int maxAdHeight;

    /** The network's own ad view (banner) or the rendered native view, and a MoPub banner. */
    public View adView;
    public MoPubView mopubView;
    public View fallbackView;

    public boolean windowShown;
    public AdError2 currentAd;
    private FacebookAdapter facebookAdapter = new FacebookAdapter(this);
    private AdMobAdapter admobAdapter = new AdMobAdapter(this);
    private NativeAdViewBinder mopubAdapter = new NativeAdViewBinder(this);
    private AdViewBinder2 applovinAdapter = new AdViewBinder2(this);
    private MintegralAdapter mintegralAdapter = new MintegralAdapter(this);
    private AwkAdapter awkAdapter = new AwkAdapter(this);
    LoadingDialog loadingDialog;

    public AdContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdView(View view) {
        adView = view;
    }

    public void setMopubView(MoPubView view) {
        mopubView = view;
    }

    public static void removeFromParent(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (!windowShown && visibility == View.VISIBLE) {
            if (currentAd != null) {
                currentAd.onShown();
            }
            windowShown = true;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        containerView = this;
        iconView = findViewById(R.id.icon);
        fbIconView = findViewById(R.id.fb_icon);
        summaryView = findViewById(R.id.Summary);

        tipsView = findViewById(R.id.tips);
        rightEnterView = findViewById(R.id.right_enter);
        choiceParent = findViewById(R.id.choice_parent);

        bannerParent = findViewById(R.id.banner_parent);
        bannerImage = findViewById(R.id.banner_image);

        mediaView = findViewById(R.id.ad_media_view);
        admobMediaView = findViewById(R.id.ad_admob_media_view);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        maxAdHeight = screenHeight / 3;
    }

    public void bind(AdError2 ad, int resId, ViewGroup parent, int indexInParent, int color) {
        boolean showIcon = true;
        bindWithOptions(ad, resId, parent, indexInParent, showIcon, color);
    }

    public void bindWithOptions(AdError2 ad, int resId, ViewGroup parent, int indexInParent, boolean showIcon, int color) {
        renderAd(ad, resId, parent, indexInParent, showIcon, color);
    }

    private void renderAd(AdError2 ad, int resId, ViewGroup parent, int indexInParent, boolean showIcon, int color) {
        if (ad == null) {
            return;
        }

        BaseAdHolder adHolder = ad.getAdHolder();
        if (adHolder == null) {
            return;
        }

        AdStyle adStyle = adHolder.adStyle;
        Object adObject = adHolder.ad;

        currentAd = ad;

        removeFromParent(this);

        if (adStyle.isFbNative()) {
            NativeAd nativeAd = (NativeAd) adObject;
            facebookAdapter.bindNativeAd(nativeAd, parent, resId, showIcon, indexInParent);

        } else if (adStyle.isFbNativeBanner()) {
            NativeBannerAd nativeAd = (NativeBannerAd) adObject;
            facebookAdapter.bindNativeBannerAd(nativeAd, parent, showIcon, indexInParent);
            facebookAdapter.finishNativeBannerBinding();

        } else if (adStyle.isFbBanner()) {
            AdView adView = (AdView) adObject;
            facebookAdapter.bindBannerAd(adView, parent);

        } else if (adStyle.isAdmobBanner()) {
            if (adObject instanceof com.google.android.gms.ads.AdView) {
                admobAdapter.bindBannerAd((com.google.android.gms.ads.AdView) adObject, parent);
            } else if (adObject instanceof PublisherAdView) {
                admobAdapter.bindPublisherAd((PublisherAdView) adObject, parent);
            }

        } else if (adStyle.isAdmobNative()) {
            if (adObject instanceof NativeAppInstallAd) {
                NativeAppInstallAd nativeAd = (NativeAppInstallAd) adObject;
                admobAdapter.bindAppInstallAd(nativeAd, resId, parent, color);
                showDefaultIcon();

            } else {
                NativeContentAd nativeAd = (NativeContentAd) adObject;
                admobAdapter.bindContentAd(nativeAd, resId, parent, color);
                showDefaultIcon();
            }

        } else if (adStyle.isMopubBanner()) {
            MoPubView adView = (MoPubView) adObject;
            mopubAdapter.bindBannerAd(adView, parent);

        } else if (adStyle.isMopubNative()) {
            com.mopub.nativeads.NativeAd nativeAd = (com.mopub.nativeads.NativeAd) adObject;
            mopubAdapter.bindNativeAd(nativeAd, parent);
            showDefaultIcon();

        } else if (adStyle.isApplovinBanner()) {
            AppLovinAdView adView = (AppLovinAdView) adObject;
            applovinAdapter.bindBannerAd(adView, parent);

        } else if (adStyle.isApplovinNative()) {
            AppLovinNativeAd nativeAd = (AppLovinNativeAd) adObject;
            applovinAdapter.bindNativeAd(nativeAd, parent, (AppLovinAdHolder) adHolder);

        } else if (adStyle.isMtgNative()) {
            MtgNativeHandler nativeHandler = (MtgNativeHandler) adObject;
            mintegralAdapter.bindNativeAd(nativeHandler, parent, 1, (MintegralAdInfo) adHolder);

        } else if (adStyle.isAwkNative()) {
            Result2 nc = (Result2) adObject;
            awkAdapter.bindNativeAd(nc, parent);
        }
    }

    public void showDefaultIcon() {
        if (fbIconView != null) {
            fbIconView.setVisibility(GONE);
        }
        if (iconView != null) {
            iconView.setVisibility(VISIBLE);
        }
    }

    public boolean isVisible(View view) {
        return view != null && view.getVisibility() == VISIBLE;
    }

    public ViewGroup.LayoutParams scaleLayoutParams(View container, int viewWidth, int imageWidth, int imageHeight) {
        int finalLayoutHeight, finalLayoutWidth;
        double scaleRate = (double) viewWidth / imageWidth;
        finalLayoutHeight = (int) (scaleRate * imageHeight);
        finalLayoutWidth = viewWidth;
        if (finalLayoutHeight > maxAdHeight) {
            finalLayoutHeight = maxAdHeight;
            finalLayoutWidth = (int) ((double) finalLayoutHeight / imageHeight * imageWidth);
            if (Logger.isEnabled()) {
                Logger.info(logTag, unnamed.StringDecoder2.transform(""));
            }
        } else {
            if (Logger.isEnabled()) {
                Logger.info(logTag, unnamed.StringDecoder2.transform(""));
            }
        }

        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.width = finalLayoutWidth;
        lp.height = finalLayoutHeight;
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER_HORIZONTAL;
        }
        return lp;
    }

    public void detachView(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
