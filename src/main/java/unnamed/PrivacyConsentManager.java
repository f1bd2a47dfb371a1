package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gogo.desktop.ui.PrivacyActivity;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class PrivacyConsentManager {

    private static final String vendorListUrl = StringDecoder4.decode("");

    private static final String ccpaUrl = StringDecoder4.decode("");

    private static final String aboutUrl = StringDecoder4.decode("");

    private static final String faqUrl = StringDecoder4.decode("");

    private static final String contactUrl = StringDecoder4.decode("");

    private static final String adChoicesUrl = StringDecoder4.decode("");

    private static final String consentGrantedKey = StringDecoder4.decode("");

    private static final String ccpaOptOutKey = StringDecoder4.decode("");

    private static final String doNotSellKey = StringDecoder4.decode("");

    private static final String eeaRegionKey = StringDecoder4.decode("");

    private static final String gdprInitializedKey = StringDecoder4.decode("");

    private static PrivacyConsentManager instance = new PrivacyConsentManager();

    private static ArrayList<String> eeaCountries = new ArrayList<>(28);

    static {
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
        eeaCountries.add(StringDecoder4.decode(""));
    }

    private String adUnitId;

    private String privacyPolicyUrl;

    private String termsUrl;

    private boolean consentGranted;

    private boolean sdkInitialized;

    private boolean ccpaOptOut;

    private boolean doNotSell;

    private boolean eeaRegion;

    private boolean gdprInitialized;

    private Context appContext;

    private Activity pendingActivity;

    private PreferenceStore2 preferenceStore;


    private PrivacyConsentManager() {
        super();
    }

    public static PrivacyConsentManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyConsentManager.class) {
                if (instance == null) {
                    instance = new PrivacyConsentManager();
                }
            }
        }
        return instance;
    }

    public void init(final Context context) {
        instance.appContext = context;
        instance.loadConfig(context);
        instance.loadPreferences(context);
        instance.initMoPub(context);
    }

    private void loadConfig(final Context context) {
        JSONObject appConfig = AppConfigLoader.load(context);
        if (appConfig == null) {
            return;
        }
        adUnitId = appConfig.optString(StringDecoder4.decode("").trim(), "");
        JSONObject briefTerms4Android = appConfig.optJSONObject(StringDecoder4.decode(""));
        if (briefTerms4Android == null) {
            return;
        }
        privacyPolicyUrl = briefTerms4Android.optString(StringDecoder4.decode("").trim(), "");
        termsUrl = briefTerms4Android.optString(StringDecoder4.decode("").trim(), "");
    }

    private void initMoPub(final Context context) {
        try {
            MoPub.initializeSdk(context, new SdkConfiguration.Builder(adUnitId).build(), new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {
                    // Continue on the main thread once the SDK is ready.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            resolveRegionAndConsent(context);
                            sdkInitialized = true;
                            showConsentDialog(pendingActivity);
                        }
                    });
                }
            });
        } catch (Throwable e) {
            resolveRegionAndConsent(context);
        }
    }

    private void loadPreferences(Context context) {
        preferenceStore = PreferenceStore2.get(context);
        consentGranted = preferenceStore.getBoolean(consentGrantedKey, false);
        ccpaOptOut = preferenceStore.getBoolean(ccpaOptOutKey, false);
        doNotSell = preferenceStore.getBoolean(doNotSellKey, false);
        eeaRegion = preferenceStore.getBoolean(eeaRegionKey, true);
        gdprInitialized = preferenceStore.getBoolean(gdprInitializedKey, false);
    }

    private static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(StringDecoder4.decode(""), uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openPrivacyPolicy(Context context) {
        openUrl(context, instance.privacyPolicyUrl);
    }

    protected static void openTerms(Context context) {
        openUrl(context, instance.termsUrl);
    }

    protected static void openVendorList(Context context) {
        openUrl(context, vendorListUrl);
    }

    protected static void openCcpa(Context context) {
        openUrl(context, ccpaUrl);
    }

    protected static void openAbout(Context context) {
        openUrl(context, aboutUrl);
    }

    protected static void openFaq(Context context) {
        openUrl(context, faqUrl);
    }

    protected static void openContact(Context context) {
        openUrl(context, contactUrl);
    }

    protected static void openAdChoices(Context context) {
        openUrl(context, adChoicesUrl);
    }

    public static boolean isCcpaOptOut() {
        return instance.ccpaOptOut;
    }

    protected static boolean isDoNotSell() {
        return instance.doNotSell;
    }

    protected static boolean isEeaRegion() {
        return instance.eeaRegion;
    }

    public static boolean isConsentGranted() {
        return instance.consentGranted;
    }

    public static void openPrivacyActivity(Activity activity) {
        PrivacyActivity.start(activity);
    }

    public static void requestConsent(final Activity activity) {
        if (instance.consentGranted) {
            return;
        }
        if (instance.gdprInitialized) {
            showConsentDialog(activity);
        } else if (instance.sdkInitialized) {
            showConsentDialog(activity);
        } else {
            instance.pendingActivity = activity;
        }
    }

    private static void showConsentDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            instance.pendingActivity = null;
            return;
        }
        if (instance.eeaRegion) {
            new ConsentDialog(activity).show();
        } else {
            setConsentGranted(true);
        }
    }

    protected static void setConsentGranted(boolean consentGranted) {
        instance.pendingActivity = null;
        instance.consentGranted = consentGranted;
        instance.preferenceStore.putBoolean(consentGrantedKey, instance.consentGranted);
    }

    private void resolveRegionAndConsent(Context context) {
        if (gdprInitialized) {
            return;
        }
        gdprInitialized = true;
        preferenceStore.putBoolean(gdprInitializedKey, true);
        Boolean gdprApplies = null;
        try {
            gdprApplies = MoPub.getPersonalInformationManager().gdprApplies();
        } catch (Exception ignore) {
        }
        if (Logger.isEnabled()) {
            Logger.debug(StringDecoder4.decode(""), StringDecoder4.decode("") + gdprApplies);
        }
        if (gdprApplies != null) {
            if (gdprApplies) {
                setEeaRegion(true);
            } else {
                setCcpaOptOut(true);
                setDoNotSell(true);
                setEeaRegion(false);
            }
        } else {
            // Unknown from the SDK: decide by the device locale's country.
            String countryIso = context.getResources().getConfiguration().locale.getCountry();
            if (Logger.isEnabled()) {
                Logger.debug(StringDecoder4.decode(""), StringDecoder4.decode("") + countryIso);
            }
            if (TextUtils.isEmpty(countryIso) || eeaCountries.contains(countryIso.toUpperCase())) {
                setEeaRegion(true);
            } else {
                setCcpaOptOut(true);
                setDoNotSell(true);
                setEeaRegion(false);
            }
        }
    }

    private static void setEeaRegion(boolean eeaRegion) {
        instance.eeaRegion = eeaRegion;
        instance.preferenceStore.putBoolean(eeaRegionKey, eeaRegion);
    }

    protected static void setCcpaOptOut(boolean ccpaOptOut) {
        instance.ccpaOptOut = ccpaOptOut;
        instance.preferenceStore.putBoolean(ccpaOptOutKey, ccpaOptOut);
        DeviceIdStore.store(instance.appContext, Boolean.valueOf(ccpaOptOut));
    }

    protected static void setDoNotSell(boolean doNotSell) {
        instance.doNotSell = doNotSell;
        instance.preferenceStore.putBoolean(doNotSellKey, doNotSell);
    }
}
