/*
 * Message callback that casts the received object to zzaqw, releases one count of the shared
 * latch, then makes its view visible; 0 is View.VISIBLE.
 */
package unnamed;

import com.google.android.gms.ads.internal.gmsg.zzv;
import com.google.android.gms.internal.ads.zzaqw;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class ReadyListener implements zzv {
  private final CountDownLatch latch;

  public ReadyListener(CountDownLatch countDownLatch) {
    this.latch = countDownLatch;
  }

  @Override
  public final void zza(Object object, Map map) {
    zzaqw adView = (zzaqw)object;
    this.latch.countDown();
    adView.getView().setVisibility(0);
  }
}
