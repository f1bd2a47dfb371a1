/*
 * Handler bound to a given looper that forwards every message to its owning AlarmService's
 * handleMessage on that looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ServiceHandler
	extends Handler {
	ServiceHandler(AlarmService alarmService, Looper looper) {
		super(looper);
		owner = alarmService;
	}

	@Override
	public final void handleMessage(Message msg) {
		owner.handleMessage(msg);
	}

	private final AlarmService owner;
}
