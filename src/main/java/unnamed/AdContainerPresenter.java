package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.skrr.ness.R;

import defpackage.AdContainerLayout;

public class AdContainerPresenter extends AdCloseListener implements Handler.Callback, Lifecycle {
   private Handler handler;
   private com.facebook.internal.AdViewSettings adData;
   private static String logTag;
   private long refreshIntervalMillis;
   private boolean started;
   private boolean timerPaused;
   private long resumedAtMillis;
   private long remainingMillis;
   private boolean pauseOnLifecycle = true;
   private AdError2 currentAd;
   private View.OnClickListener closeClickListener;
   AdContainerLayout adView;
   ViewGroup adLayout;
   private ViewGroup container;
   private int animationRes;
   private boolean closedByUser;
   private static final String keyPrefix;

   private AdContainerPresenter(com.facebook.internal.AdViewSettings adData, ViewGroup container, int animationRes) {
      this.adData = adData;
      this.refreshIntervalMillis = adData.refresh.getRefreshIntervalMillis();
      this.container = container;
      this.animationRes = animationRes;
      this.handler = new Handler(Looper.getMainLooper(), this);
      if(this.adData.delay.isEnabled()) {
         this.handler.sendEmptyMessageDelayed(2, Math.max(0L, this.adData.delay.getDelayMillis()));
         Logger.debug(logTag, UnitDecoder.transform("") + this.adData.delay.getDelayMillis() + UnitDecoder.transform("") + adData.slot);
      } else {
         this.loadAd();
      }

   }

   public static AdContainerPresenter create(com.facebook.internal.AdViewSettings adData, ViewGroup container, int animationRes) {
      return new AdContainerPresenter(adData, container, animationRes);
   }

   public void onStart() {
      if(this.pauseOnLifecycle) {
         this.resumeTimer();
      }

   }

   private void resumeTimer() {
      this.started = true;
      if(this.timerPaused) {
         this.timerPaused = false;
         Logger.debug(logTag, UnitDecoder.transform("") + this.remainingMillis + UnitDecoder.transform("") + this.adData.slot);
         Message message = this.handler.obtainMessage(1);
         this.handler.sendMessageDelayed(message, this.remainingMillis);
         this.resumedAtMillis = System.currentTimeMillis();
      }

   }

   public void onStop() {
      if(this.pauseOnLifecycle) {
         this.pauseTimer();
      }

   }

   private void pauseTimer() {
      this.started = false;
      if(this.handler.hasMessages(1)) {
         this.handler.removeMessages(1);
         this.timerPaused = true;
         long elapsed = System.currentTimeMillis() - this.resumedAtMillis;
         long base;
         if(this.remainingMillis == 0L) {
            base = this.refreshIntervalMillis;
         } else {
            base = this.remainingMillis;
         }

         this.remainingMillis = base - elapsed;
         Logger.debug(logTag, UnitDecoder.transform("") + this.remainingMillis + UnitDecoder.transform("") + this.adData.slot);
      }

   }

   public void onDestroy() {
      Logger.debug(logTag, UnitDecoder.transform("") + this.adData.slot);
      this.destroyAd();
      this.handler.removeCallbacksAndMessages((Object)null);
      com.facebook.internal.AdSlots.getInstance().unregister(this.adData.slot, this);
      com.facebook.internal.AdSlots.getInstance().destroy(this.adData.slot);
   }

   public String getKey() {
      return makeKey(this.container, this.adData.slot);
   }

   public void onAdFinish(boolean finished, AdInfo info, AdError2 ad) {
      this.showAd(ad);
   }

   public void onAdClick(AdInfo info, AdError2 ad) {
      if(ad.getAdData().adStyle.isBannerAd()) {
         return;
      }

      (new Handler()).postDelayed(new Runnable() {
         public void run() {
            AdContainerPresenter.this.destroyAd();
            if(AdContainerPresenter.this.adData.reloadOnClick) {
               AdContainerPresenter.this.notifyDismissed(true);
            }

         }
      }, 1000L);
   }

   public void destroyAd() {
      this.container.removeAllViews();
      if(this.currentAd != null) {
         this.currentAd.stopTracking();
         this.currentAd.release();
         this.currentAd = null;
      }

      this.handler.removeMessages(1);
   }

   public void showAd(AdError2 ad) {
      if(this.closedByUser) {
         this.container.removeAllViews();
      } else {
         if(ad == null) {
            this.container.removeAllViews();
            this.loadAd();
         } else {
            boolean adChanged;
            if(ad.getAdData().adStyle.isInterstitial()) {
               this.container.removeAllViews();
               return;
            }

            if(ad != this.currentAd) {
               if(this.currentAd != null) {
                  this.currentAd.stopTracking();
                  this.currentAd.release();
               }

               adChanged = true;
            } else {
               adChanged = false;
            }

            Logger.debug(logTag, UnitDecoder.transform("") + adChanged);
            this.container.removeAllViews();
            Context context = this.container.getContext();

            try {
               if(this.animationRes > 0) {
                  Animation animation = AnimationUtils.loadAnimation(context, this.animationRes);
                  this.container.startAnimation(animation);
               }
            } catch (Exception ignored) {
            }

            this.adLayout = (ViewGroup)LayoutInflater.from(context).inflate(LayoutResolver.getContainerLayoutId(context, this.adData), this.container, false);
            this.container.addView(this.adLayout);
            if(this.closeClickListener == null) {
               this.closeClickListener = new View.OnClickListener() {
                  public void onClick(View view) {
                     AdContainerPresenter.this.closedByUser = true;
                     AdContainerPresenter.this.destroyAd();
                  }
               };
            }

            ViewGroup adContainer;
            if(ad.getAdData().adStyle.isBannerAd()) {
               if(this.adLayout.findViewById(R.id.native_parent) != null) {
                  this.adLayout.findViewById(R.id.native_parent).setVisibility(8);
               }

               if(this.adLayout.findViewById(R.id.banner_parent) != null) {
                  this.adLayout.findViewById(R.id.banner_parent).setVisibility(0);
               }

               if(this.adLayout.findViewById(R.id.banner_close) != null) {
                  this.adLayout.findViewById(R.id.banner_close).setOnClickListener(this.closeClickListener);
               }

               adContainer = (ViewGroup)this.adLayout.findViewById(R.id.banner_container);
               if(adContainer != null) {
                  if(this.adView == null || adChanged) {
                     this.adView = (AdContainerLayout)LayoutInflater.from(context).inflate(LayoutResolver.getAdLayoutId(context, this.adData), adContainer, false);
                  }

                  this.adView.bind(ad, 0, adContainer, this.adData.position, this.adData.textColor);
               }
            } else {
               if(this.adLayout.findViewById(R.id.banner_parent) != null) {
                  this.adLayout.findViewById(R.id.banner_parent).setVisibility(8);
               }

               if(this.adLayout.findViewById(R.id.native_parent) != null) {
                  this.adLayout.findViewById(R.id.native_parent).setVisibility(0);
               }

               View closeView;
               if((closeView = this.adLayout.findViewById(R.id.native_close)) != null) {
                  closeView.setOnClickListener(this.closeClickListener);
               }

               adContainer = (ViewGroup)this.adLayout.findViewById(R.id.native_container);
               if(adContainer != null) {
                  if(this.adView == null || adChanged) {
                     this.adView = (AdContainerLayout)LayoutInflater.from(context).inflate(LayoutResolver.getAdLayoutId(context, this.adData), adContainer, false);
                  }

                  this.adView.bind(ad, 0, adContainer, this.adData.position, this.adData.textColor);
                  View adCloseView;
                  if((adCloseView = adContainer.findViewById(R.id.ad_close)) != null) {
                     adCloseView.setOnClickListener(this.closeClickListener);
                  }
               }
            }

            this.currentAd = ad;
            this.scheduleRefresh(ad);
         }

      }
   }

   private void scheduleRefresh(AdError2 ad) {
      if(this.refreshIntervalMillis > 0L) {
         if(ad.getAdData().adStyle.isBannerAd()) {
            return;
         }

         if(this.started) {
            this.resumedAtMillis = System.currentTimeMillis();
            if(!this.handler.hasMessages(1)) {
               Logger.debug(logTag, UnitDecoder.transform("") + this.refreshIntervalMillis + UnitDecoder.transform("") + this.adData.slot);
               Message message = this.handler.obtainMessage(1);
               this.handler.sendMessageDelayed(message, this.refreshIntervalMillis);
            }

            this.remainingMillis = 0L;
         } else {
            this.timerPaused = true;
            this.remainingMillis = this.refreshIntervalMillis;
            Logger.debug(logTag, UnitDecoder.transform("") + this.remainingMillis + UnitDecoder.transform("") + this.adData.slot);
         }
      }

   }

   public boolean handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         this.notifyDismissed(this.adData.mayReplaceUnusedAd());
         break;
      case 2:
         this.loadAd();
      }

      return false;
   }

   private void notifyDismissed(boolean val) {
      Logger.debug(logTag, UnitDecoder.transform("") + this.adData.slot + UnitDecoder.transform("") + val);
      com.facebook.internal.AdSlots.getInstance().request(this.adData.slot, val);
   }

   private void loadAd() {
      Logger.debug(logTag, UnitDecoder.transform("") + this.adData.slot);
      LayoutResolver.prepare(this.adData.slot);
      com.facebook.internal.AdSlots.getInstance().register(this.adData.slot, this);
   }

   public static String makeKey(ViewGroup vGroup, int fbId) {
      return keyPrefix + fbId + vGroup.getClass().getName() + UnitDecoder.transform("") + Integer.toHexString(vGroup.hashCode());
   }

   static {
      logTag = UnitDecoder.transform("");
      keyPrefix = UnitDecoder.transform("");
   }
}
