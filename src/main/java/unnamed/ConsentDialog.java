package unnamed;

import android.app.Activity;
import android.view.View;

import com.gogo.desktop.R;

/**
 * First-use privacy consent: yes saves the consent, no leaves it unset so that it is asked
 * again.
 */
public class ConsentDialog extends ConfirmDialog {
    public ConsentDialog(Activity activity) {
        super(activity, R.layout.layout_dialog_gdpr_tip);
        setDescription(R.string.gdpr_consent_tip);
        // Agreeing saves the consent as granted.
        setYesButton(R.string.gdpr_agree, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyConsentManager.setConsentGranted(true);
            }
        });
        setNoButton(R.string.gdpr_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyConsentManager.setConsentGranted(false);
            }
        });
    }
}
