/*
 * Closes at once without showing anything; it only starts a service. The target comes from the
 * SERVICE_COMPONENT_NAME extra of the launch intent or of a later new intent. On every resume it
 * starts that service, but only if the component's package is this app's own, and then finishes.
 */
package com.callanix.alarm.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import unnamed.Logger;
import unnamed.ServiceLauncher;

public class TempActivity extends Activity {
    private ComponentName serviceComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readServiceComponent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Logger.isEnabled()) {
            // Logs the same fixed strings on every new intent and only when Logger is enabled.
            Logger.log("Damen", "dev", "devuser");
        }
        readServiceComponent(intent);
    }

    /**
     * A missing intent or an extra that cannot be read leaves the component set by an earlier
     * intent unchanged.
     */
    private void readServiceComponent(Intent intent) {
        if (intent == null) {
            return;
        }

        try {
            serviceComponent = intent.getParcelableExtra("SERVICE_COMPONENT_NAME");
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        try {
            // A failure in the superclass is swallowed so the service start and finish below still
            // run.
            super.onResume();
        } catch (Exception ignored) {
        }
        // start the service of this app named in the intent, then close right away
        if (serviceComponent != null && getPackageName().equals(serviceComponent.getPackageName())) {
            try {
                Intent service = new Intent();
                service.setComponent(serviceComponent);
                ServiceLauncher.startServiceSafely(this, service);
            } catch (Exception ignored) {
            }
        }
        // Runs on every path, including when no service was started, so the activity never stays
        // in front.
        finish();
    }
}
