/*
 * Holds a shared array of two default adapter entries, one primary and one secondary.
 */
package unnamed;

import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class AdapterRegistry {

  public static final Adapter.Entry[] defaultAdapters = new Adapter.Entry[] {
      new PrimaryAdapter(Adapter.Entry.of("")),
      new SecondaryAdapter(Adapter.Entry.of("")),
  };
}
