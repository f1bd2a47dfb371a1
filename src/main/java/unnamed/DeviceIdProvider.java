/*
 * Contract for supplying device identifiers keyed by Fabric's identifier type.
 */
package unnamed;

import io.fabric.sdk.android.services.common.IdManager;

import java.util.Map;

public interface DeviceIdProvider {
    Map<IdManager.DeviceIdentifierType, String> getDeviceIds();
}
