// Stand-in for Google Play Services' InstanceIDListenerService (GCM instance-id token refresh
// service; not in the served 15.0.1 AARs). A plain Service that the app's subclass extends;
// no token is ever refreshed.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
