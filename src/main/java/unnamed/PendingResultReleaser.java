package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.zzck;

/**
 * Removes a released BasePendingResult from the client's collection of pending results.
 */
public final class PendingResultReleaser implements ReleaseListener {
  private final zzck client;

  public PendingResultReleaser(zzck client) {
    this.client = client;
  }

  @Override
  public final void release(BasePendingResult<?> pendingResult) {
    // Called once the result is released, so client no longer keeps it among its pending results.
    client.zzmo.remove(pendingResult);
  }
}
