package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

public final class ProviderInstallTask extends AsyncTask<Void, Void, Integer> {
    private final Context context;
    private final ProviderInstaller.ProviderInstallListener listener;

    public ProviderInstallTask(Context context, ProviderInstaller.ProviderInstallListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    protected Integer doInBackground(Void... arg0) {
        int errorCode;
        try {
            ProviderInstaller.installIfNeeded(context);
            errorCode = 0;
        } catch (GooglePlayServicesRepairableException ex) {
            errorCode = ex.getConnectionStatusCode();
        } catch (GooglePlayServicesNotAvailableException ex) {
            errorCode = ex.errorCode;
        }
        return errorCode;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result == 0) {
            this.listener.onProviderInstalled();
        } else {
            Intent errorResolutionIntent = GoogleApiAvailabilityLight.getInstance().getErrorResolutionIntent(this.context, result,
                    "pi");
            this.listener.onProviderInstallFailed(result, errorResolutionIntent);
        }
    }
}
