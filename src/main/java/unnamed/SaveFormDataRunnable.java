package unnamed;

import android.webkit.WebSettings;

import com.applovin.impl.adview.n;

public class SaveFormDataRunnable implements Runnable {

    final n adView;
    final WebSettings settings;
    final Boolean saveFormData;

    public SaveFormDataRunnable(n adView, WebSettings settings, Boolean saveFormData) {
        this.adView = adView;
        this.settings = settings;
        this.saveFormData = saveFormData;
    }

    @Override
    public void run() {
        this.settings.setSaveFormData(this.saveFormData);
    }
}
