package unnamed;

import android.app.Activity;
import android.view.View;

import com.gogo.desktop.R;

public class GdprConsentController implements View.OnClickListener {
    private Activity activity;

    public void attach(Activity activity) {
        this.activity = activity;
        bindViews();
    }

    private void bindViews() {
        activity.findViewById(R.id.data_parent).setVisibility(PrivacyConsentManager.isEeaRegion() ? View.VISIBLE : View.GONE);
        activity.findViewById(R.id.data_title_tv).setVisibility(PrivacyConsentManager.isEeaRegion() ? View.VISIBLE : View.GONE);
        activity.findViewById(R.id.data_title_line).setVisibility(PrivacyConsentManager.isEeaRegion() ? View.VISIBLE : View.GONE);
        activity.findViewById(R.id.data_img).setOnClickListener(this);
        activity.findViewById(R.id.data_img).setSelected(PrivacyConsentManager.isCcpaOptOut());
        activity.findViewById(R.id.permission_img).setOnClickListener(this);
        activity.findViewById(R.id.permission_img).setSelected(PrivacyConsentManager.isDoNotSell());
        activity.findViewById(R.id.how_own_use_data).setOnClickListener(this);
        activity.findViewById(R.id.how_google_use_data).setOnClickListener(this);
        activity.findViewById(R.id.how_facebook_use_data).setOnClickListener(this);
        activity.findViewById(R.id.how_mopub_use_data).setOnClickListener(this);
        activity.findViewById(R.id.how_af_use_data).setOnClickListener(this);
        activity.findViewById(R.id.back_img).setOnClickListener(this);
    }

    @Override
    public void onClick(View clicked) {
        int id = clicked.getId();
        if (id == R.id.data_img) {
            GdprTracker.trackDataToggle(clicked.isSelected());
            if (clicked.isSelected()) {
                ConfirmDialog dialog = new ConfirmDialog(this.activity, R.layout.layout_dialog_gdpr_tip);
                dialog.setDescription(R.string.gdpr_data_tip);
                dialog.setYesButton(R.string.gdpr_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clicked.setSelected(false);
                        PrivacyConsentManager.setCcpaOptOut(false);
                        GdprTracker.trackEvent(StringDecoder4.decode(""));
                    }
                });
                dialog.setNoButton(R.string.gdpr_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GdprTracker.trackEvent(StringDecoder4.decode(""));
                    }
                });
                dialog.show();
                GdprTracker.trackEvent(StringDecoder4.decode(""));
            } else {
                PrivacyConsentManager.setCcpaOptOut(true);
                clicked.setSelected(true);
            }
        } else if (id == R.id.permission_img) {
            if (clicked.isSelected()) {
                ConfirmDialog dialog = new ConfirmDialog(this.activity, R.layout.layout_dialog_gdpr_tip);
                dialog.setDescription(R.string.gdpr_pemissino_tip);
                dialog.setYesButton(R.string.gdpr_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clicked.setSelected(false);
                        PrivacyConsentManager.setDoNotSell(false);
                    }
                });
                dialog.setNoButton(R.string.gdpr_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GdprTracker.trackEvent(StringDecoder4.decode(""));
                    }
                });
                dialog.show();
            } else {
                PrivacyConsentManager.setDoNotSell(true);
                clicked.setSelected(true);
            }
        } else if (id == R.id.how_own_use_data) {
            PrivacyConsentManager.openPrivacyPolicy(activity);
            GdprTracker.trackClick(StringDecoder4.decode(""));
        } else if (id == R.id.how_google_use_data) {
            PrivacyConsentManager.openVendorList(activity);
            GdprTracker.trackClick(StringDecoder4.decode(""));
        } else if (id == R.id.how_facebook_use_data) {
            PrivacyConsentManager.openCcpa(activity);
            GdprTracker.trackClick(StringDecoder4.decode(""));
        } else if (id == R.id.how_mopub_use_data) {
            PrivacyConsentManager.openFaq(activity);
            GdprTracker.trackClick(StringDecoder4.decode(""));
        } else if (id == R.id.how_af_use_data) {
            PrivacyConsentManager.openAbout(activity);
            GdprTracker.trackClick(StringDecoder4.decode(""));
        } else if (id == R.id.back_img) {
            activity.finish();
        }
    }
}
