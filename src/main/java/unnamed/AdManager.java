package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * The app's entry to its ads: one AdController per slot (1004 alarm screen, 1005 after saving an
 * alarm, 1006 leaving the bedside clock, theme ids for the list), the pool of loaded ads, and the
 * privacy consent.
 */
public class AdManager {
    /**
     * attach sets this first; init later replaces it with the Application.
     */
    private static Context appContext;
    private static AdManager instance;

    /**
     * One controller per slot id, created on first use and removed by destroy.
     */
    private final SparseArray<AdController> controllers = new SparseArray<>();
    /**
     * A single pool shared by all slots. showAd and isAdAvailable read it by slot.
     */
    private final ListenerRegistry pool = new AdPool();
    private final java.util.Map<String, Lifecycle> adViews = new java.util.HashMap<>();
    /**
     * Lists each slot's presenter keys so destroy(slot) can drop them from adViews.
     */
    private final SparseArray<java.util.List<String>> adViewKeys = new SparseArray<>();
    private boolean initialized;
    private ServiceLocator.TaskListener2 listener;

    public static void attach(Context context) {
        appContext = context;
    }

    public static void init(Context context, Application application) {
        // The Application is used as context so it outlives every activity.
        appContext = application;
        AdManager manager = getInstance();
        PrivacyConsentManager.getInstance().init(application);
        // The flag is set before notifyReady, so a listener registered earlier is told now.
        manager.initialized = true;
        manager.notifyReady();
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The listener hears once that the ad layer is ready. */
    public void setListener(ServiceLocator.TaskListener2 listener) {
        this.listener = listener;
        notifyReady();
    }

    private void notifyReady() {
        // The listener is copied and cleared before posting, so it runs once, whether init or
        // setListener comes first.
        final ServiceLocator.TaskListener2 l = listener;
        if (initialized && l != null) {
            listener = null;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onComplete();
                }
            });
        }
    }

    public boolean isEnabled() {
        return initialized;
    }

    /**
     * Same as isEnabled: true only after init.
     */
    public boolean isCalendarReminderDefault() {
        return isEnabled();
    }

    /**
     * Synchronized so two callers asking for the same slot share one controller.
     */
    synchronized AdController getController(int slot) {
        AdController controller = controllers.get(slot);
        if (controller == null) {
            // Takes appContext as it is now, so a controller made before attach gets null.
            controller = new AdController(slot, 0, pool, appContext);
            controllers.put(slot, controller);
        }
        return controller;
    }

    /** Loads an ad for the slot unless one is loading or ready. */
    public void loadAd(int slot) {
        getController(slot).requestAd(true);
    }

    public void requestAd(int slot, boolean force) {
        getController(slot).requestAd(force);
    }

    public boolean isAdAvailable(int slot, Activity activity) {
        // True while the pool holds an ad for the slot.
        return pool.get(slot) != null;
    }

    /** Shows the slot's loaded full-screen ad; false when there is none. */
    public boolean showAd(int slot, Activity activity) {
        AdError2 ad = pool.get(slot);
        if (ad == null) {
            return false;
        }
        // False when no ad is loaded or the holder does not show. The ad is not taken from the
        // pool here.
        return ad.show();
    }

    /** Shows the slot's ad; the listener hears when it closes. */
    public boolean showAd(int slot, AdCloseListener listener) {
        // The listener is added before showing and stays registered even when nothing shows.
        // Remove it with removeAdCloseListener.
        addAdCloseListener(slot, listener);
        return showAd(slot, (Activity) null);
    }

    public void addAdCloseListener(int slot, AdListener2 listener) {
        getController(slot).addListener(listener);
    }

    public void removeAdCloseListener(int slot, AdListener2 listener) {
        removeListener(slot, listener);
    }

    public void removeListener(int slot, AdListener2 listener) {
        // A null listener is ignored. Otherwise the slot's controller is created if it does not
        // exist.
        if (listener != null) {
            getController(slot).removeListener(listener);
        }
    }

    /** Drops the slot: its listeners, its pending work and its loaded ad. */
    public synchronized void destroy(int slot) {
        AdController controller = controllers.get(slot);
        if (controller != null) {
            // Removed from the map first, so a later getController builds a fresh controller.
            controllers.remove(slot);
            controller.destroy();
        }
        java.util.List<String> keys = adViewKeys.get(slot);
        if (keys != null) {
            for (String key : keys) {
                adViews.remove(key);
            }
            adViewKeys.remove(slot);
        }
    }

    /** Shows the slot's ads inside the container (list rows); a container bound again keeps its presenter. */
    public void bindAdView(int slot, ViewGroup container) {
        // The key is made from the container and the slot, so binding the same pair twice keeps
        // one presenter.
        String key = AdContainerPresenter.makeKey(container, slot);
        if (!adViews.containsKey(key)) {
            adViews.put(key, AdContainerPresenter.create(new com.facebook.internal.AdViewSettings(slot), container, 0));
            java.util.List<String> keys = adViewKeys.get(slot);
            if (keys == null) {
                keys = new java.util.ArrayList<>();
                adViewKeys.put(slot, keys);
            }
            keys.add(key);
        }
    }

    /** Opens the privacy settings screen. */
    public void show(Activity activity) {
        PrivacyConsentManager.openPrivacyActivity(activity);
    }

    /**
     * Asks for the privacy consent while it is still needed. With force the screen must wait for
     * the answer: true means it may not go on yet.
     */
    public boolean checkPermission(Activity activity, boolean force) {
        // Once consent is granted, the user is never asked again and the screen is never held.
        if (PrivacyConsentManager.isConsentGranted()) {
            return false;
        }
        PrivacyConsentManager.requestConsent(activity);
        // Without force the screen goes on while the consent screen opens.
        return force;
    }
}
