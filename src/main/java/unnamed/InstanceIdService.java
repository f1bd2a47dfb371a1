/*
 * Adds no behaviour of its own; all handling comes from InstanceIDListenerService.
 */
package unnamed;

import com.google.android.gms.iid.InstanceIDListenerService;

public class InstanceIdService extends InstanceIDListenerService {
}
