package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Interface for the factory providing objects of a general type.
 *
 */
@KeepForSdk
public interface Provider<T> {

  /**
   * Gets an instance of T.
   */
  @KeepForSdk
  T get();
}
