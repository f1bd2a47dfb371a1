/*
 * Runnable that loads an empty HTML page into the object returned by AdViewControllerImpl.e for
 * its ad view, and does nothing when that accessor returns null.
 */
package unnamed;

import com.applovin.impl.adview.AdViewControllerImpl;

public class BlankPageLoader
  implements Runnable
{
  final AdViewControllerImpl adView;
  
  private BlankPageLoader(AdViewControllerImpl adView)
  {
    this.adView = adView;
  }

  // Public entry point for other classes; the marker argument is not used.
  public BlankPageLoader(AdViewControllerImpl adView, AccessMarker marker)
  {
    this(adView);
  }
  
  @Override
  public void run()
  {
    if (AdViewControllerImpl.e(this.adView) != null) {
      try
      {
        // Any exception from loading is swallowed, so running this never throws to the caller.
        AdViewControllerImpl.e(this.adView).loadDataWithBaseURL("/", "<html></html>", "text/html", null, "");
      }
      catch (Exception localException) {}
    }
  }
}
