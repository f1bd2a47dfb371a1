package unnamed;

import android.app.Service;
import android.os.Message;

/**
 * A service whose work arrives as messages on its worker looper, through {@link ServiceHandler}.
 */
public abstract class AlarmService extends Service {
    /**
     * It is package-private, so only classes of this package implement or call it.
     */
    abstract void handleMessage(Message msg);
}
