/*
 * Callback given a Context, an ad identifier and an AdRequest2.
 */
package unnamed;

import android.content.Context;

public interface ResultHandler {
  void handle (final Context context, final String adIdentifier, final AdRequest2 request);
}
