package com.evronia.tikit.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.evronia.tikit.R;

import java.util.ArrayList;

import unnamed.AdConfig;
import unnamed.ImageCallback;
import unnamed.ImageLoader;
import unnamed.ImageTarget;
import unnamed.Logger;
import unnamed.MessageReadHelper;
import unnamed.MultiDownloader;
import unnamed.PackageHelper;
import unnamed.ServiceLocator;
import unnamed.StatsTracker;
import unnamed.StringDecoder;

public class MessageController extends BroadcastReceiver implements Runnable, ServiceLocator.TaskListener {
    private static final String cacheKey = StringDecoder.decode("");
    private static final String configKey = StringDecoder.decode("");
    private static final String downloadTag = StringDecoder.decode("");
    private static final String listSeparator = StringDecoder.decode("");
    private static final String logTag = StringDecoder.decode("");
    private static final String statEventName = StringDecoder.decode("");
    private String clickAction;
    private Context context;
    private AdConfig currentMessage;
    private String dismissAction;
    private ArrayList<MessageListener> listeners = new ArrayList<>();
    private int messageId = 0;
    private StatsTracker statsTracker;

    public interface MessageListener {
        void onAction(String str);
    }

    /** Listens for its notification's taps and for the remote config of messageId. */
    public MessageController(Context context, int messageId) {
        this.context = context.getApplicationContext();
        this.messageId = messageId;
        this.statsTracker = new StatsTracker(this.context);
        this.clickAction = this.context.getPackageName() + ".tikit.CLICK";
        this.dismissAction = this.context.getPackageName() + ".tikit.DISMISS";
        IntentFilter filter = new IntentFilter(this.clickAction);
        filter.addAction(this.dismissAction);
        this.context.registerReceiver(this, filter);
        ServiceLocator.getInstance().onChunk(messageId, this, true);
    }

    private void cancelNotification() {
        if (Logger.isEnabled()) {
            Logger.info(logTag, StringDecoder.decode(""));
        }
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(StringDecoder.decode(""));
        if (notificationManager != null) {
            notificationManager.cancel(22);
        }
    }

    private void loadIconThenNotify() {
        if (TextUtils.isEmpty(this.currentMessage.adSource)) {
            if (Logger.isEnabled()) {
                Logger.debug(logTag, StringDecoder.decode(""));
            }
        } else if (TextUtils.isEmpty(this.currentMessage.iconUrl)) {
            if (Logger.isEnabled()) {
                Logger.info(logTag, StringDecoder.decode(""));
            }
            postNotification(this.currentMessage, null, null);
        } else {
            ImageLoader.with(this.context).load(this.currentMessage.iconUrl).asBitmap().into(new ImageCallback<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, ImageTarget<? super Bitmap> target) {
                    if (Logger.isEnabled()) {
                        Logger.info(MessageController.logTag, StringDecoder.decode(""));
                    }
                    MessageController.this.postNotification(MessageController.this.currentMessage, resource, null);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (Logger.isEnabled()) {
                        Logger.info(MessageController.logTag, StringDecoder.decode(""));
                    }
                    MessageController.this.postNotification(MessageController.this.currentMessage, null, null);
                }
            });
        }
    }

    private void createChannel(NotificationManager n, String channelId) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(channelId, StringDecoder.decode(""), 3);
            channel.setDescription(StringDecoder.decode(""));
            n.createNotificationChannel(channel);
        }
    }

    private boolean canShow(AdConfig message) {
        if (!isAllowedToShow(this.context, message)) {
            return false;
        }
        if (!PackageHelper.isRateLimited(this.statsTracker, statEventName, message.retryCount)) {
            return false;
        }
        if (!NotificationManagerCompat.from(this.context).areNotificationsEnabled()) {
            PackageHelper.trackEvent(StringDecoder.decode(""), "" + message.configVersion, message.description, message.title, message.getSourceName());
            return false;
        }
        return true;
    }

    private static boolean isAllowedToShow(Context context, AdConfig remoteMessage) {
        if (remoteMessage.priority != 1) {
            if (Logger.isEnabled()) {
                Logger.debug(logTag, StringDecoder.decode(""));
            }
            return false;
        } else if (!PackageHelper.isIntervalElapsed(((long) remoteMessage.maxLoadCount) * 3600000)) {
            if (Logger.isEnabled()) {
                Logger.debug(logTag, StringDecoder.decode(""));
            }
            return false;
        } else if (PackageHelper.isAnyPackageInstalled(context, remoteMessage.clickUrl)) {
            return false;
        } else {
            return PackageHelper.isNoneInstalled(context, remoteMessage.actionText);
        }
    }

    private void loadBannerThenNotify() {
        if (TextUtils.isEmpty(this.currentMessage.landingUrl)) {
            if (Logger.isEnabled()) {
                Logger.debug(logTag, StringDecoder.decode(""));
            }
        } else if (this.currentMessage.timeout == 4) {
            if (TextUtils.isEmpty(this.currentMessage.packageName)) {
                if (Logger.isEnabled()) {
                    Logger.info(logTag, StringDecoder.decode(""));
                }
                return;
            }
            ImageLoader.with(this.context).load(this.currentMessage.packageName).asBitmap().into(new ImageCallback<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, ImageTarget<? super Bitmap> target) {
                    if (Logger.isEnabled()) {
                        Logger.info(MessageController.logTag, StringDecoder.decode(""));
                    }
                    MessageController.this.postNotification(MessageController.this.currentMessage, null, resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (Logger.isEnabled()) {
                        Logger.info(MessageController.logTag, StringDecoder.decode(""));
                    }
                }
            });
        } else if (TextUtils.isEmpty(this.currentMessage.iconUrl)) {
            if (Logger.isEnabled()) {
                Logger.info(logTag, StringDecoder.decode(""));
            }
        } else {
            ImageLoader.with(this.context).load(this.currentMessage.iconUrl).asBitmap().into(new ImageCallback<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, ImageTarget<? super Bitmap> target) {
                    if (Logger.isEnabled()) {
                        Logger.info(MessageController.logTag, StringDecoder.decode(""));
                    }
                    if (MessageController.this.currentMessage.timeout != 3 || TextUtils.isEmpty(MessageController.this.currentMessage.packageName)) {
                        MessageController.this.postNotification(MessageController.this.currentMessage, resource, null);
                        return;
                    }
                    ImageLoader.with(MessageController.this.context).load(MessageController.this.currentMessage.packageName).asBitmap().into(new ImageCallback<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap banner, ImageTarget<? super Bitmap> target) {
                            if (Logger.isEnabled()) {
                                Logger.info(MessageController.logTag, StringDecoder.decode(""));
                            }
                            MessageController.this.postNotification(MessageController.this.currentMessage, resource, banner);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            if (Logger.isEnabled()) {
                                Logger.info(MessageController.logTag, StringDecoder.decode(""));
                            }
                        }
                    });
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (Logger.isEnabled()) {
                        Logger.info(MessageController.logTag, StringDecoder.decode(""));
                    }
                }
            });
        }
    }

    private void postNotification(AdConfig message, Bitmap bitmap, Bitmap inBitmap) {
        PackageHelper.markDoneToday(this.statsTracker, statEventName);
        showNotification(message, bitmap, inBitmap);
        PackageHelper.trackEvent(StringDecoder.decode(""), "" + message.configVersion, message.description, message.title, message.getSourceName());
    }

    @Override
    public void onDataReady(int jobId, boolean isCached) {
        if (jobId == this.messageId) {
            AdConfig config = ServiceLocator.getInstance().fetch(this.messageId, AdConfig.class);
            if (config != null) {
                config.configVersion = this.messageId;
                MultiDownloader.getInstance(this.context).download(config.placement.split(listSeparator), downloadTag, this);
                if (!isCached) {
                    PackageHelper.trackEvent(StringDecoder.decode(""), "" + config.configVersion, config.description, config.title, config.getSourceName());
                }
            }
        }
    }

    public void showNotification(AdConfig message, Bitmap normalThumb, Bitmap wideThumb) {
        RemoteViews bigView;
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(StringDecoder.decode(""));
        if (notificationManager != null) {
            cancelNotification();
            RemoteViews view;
            if (message.timeout == 2) {
                view = new RemoteViews(this.context.getPackageName(), R.layout.ab_notification_two_layout);
                bigView = null;
            } else if (message.timeout == 3) {
                view = new RemoteViews(this.context.getPackageName(), R.layout.ab_notification_three_1_layout);
                bigView = new RemoteViews(this.context.getPackageName(), R.layout.ab_notification_three_layout);
                bigView.setTextViewText(R.id.Summary, message.iconUrl);
                bigView.setTextViewText(R.id.tips, message.imageUrl);
                if (normalThumb != null) {
                    bigView.setImageViewBitmap(R.id.icon, normalThumb);
                }
                if (wideThumb != null) {
                    bigView.setImageViewBitmap(R.id.banner_image, wideThumb);
                }
            } else if (message.timeout == 4) {
                view = new RemoteViews(this.context.getPackageName(), R.layout.ab_notification_four_layout);
                bigView = null;
                if (wideThumb != null) {
                    view.setImageViewBitmap(R.id.banner_image, wideThumb);
                }
            } else {
                view = new RemoteViews(this.context.getPackageName(), R.layout.ab_notification_one_layout);
                bigView = null;
            }
            view.setTextViewText(R.id.Summary, message.iconUrl);
            view.setTextViewText(R.id.tips, message.imageUrl);
            if (normalThumb != null) {
                view.setImageViewBitmap(R.id.icon, normalThumb);
            }
            Intent clickIntent = new Intent(this.clickAction);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, clickIntent, 134217728);
            Intent dismissIntent = new Intent(this.dismissAction);
            // notification defaults: 4 = lights, 2 = vibrate, 1 = sound
            int flags = 0;
            if (message.isAdEnabled()) {
                flags = 0 | 4;
            }
            if (message.isRefreshEnabled()) {
                flags |= 2;
            }
            if (message.isShowAds()) {
                flags |= 1;
            }
            PendingIntent deleteIntent = PendingIntent.getBroadcast(this.context, 0, dismissIntent, 134217728);
            String channelId = StringDecoder.decode("");
            createChannel(notificationManager, channelId);
            NotificationCompat.Builder builder = Build.VERSION.SDK_INT >= 26 ? new NotificationCompat.Builder(this.context, channelId) : new NotificationCompat.Builder(this.context);
            if (bigView != null) {
                builder.setCustomBigContentView(bigView);
            }
            Notification notification = builder.setCustomContentView(view).setDefaults(flags).setSmallIcon(R.drawable.ab_notification_default).setWhen(System.currentTimeMillis()).setTicker("").setAutoCancel(true).setContentIntent(pendingIntent).setDeleteIntent(deleteIntent).build();
            try {
                notificationManager.notify(22, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (this.clickAction.equals(action)) {
                if (this.currentMessage != null) {
                    if (this.currentMessage.cacheDuration == 1) {
                        MessageReadHelper.handleClick(this.context, this.currentMessage.adSource, true);
                        PackageHelper.trackEvent(StringDecoder.decode(""), "" + this.currentMessage.configVersion, this.currentMessage.description, this.currentMessage.title, this.currentMessage.getSourceName());
                    } else {
                        for (MessageListener listener : this.listeners) {
                            listener.onAction(this.currentMessage.landingUrl);
                        }
                    }
                }
            } else if (!this.dismissAction.equals(action)) {
            }
        }
    }

    @Override
    public void run() {
        if (Logger.isEnabled()) {
            Logger.debug(logTag, StringDecoder.decode(""));
        }
        AdConfig config = ServiceLocator.getInstance().fetch(this.messageId, AdConfig.class);
        if (config != null) {
            config.configVersion = this.messageId;
            if (canShow(config)) {
                this.currentMessage = config;
                if (config.cacheDuration == 1) {
                    loadIconThenNotify();
                } else {
                    loadBannerThenNotify();
                }
            }
        }
    }
}
