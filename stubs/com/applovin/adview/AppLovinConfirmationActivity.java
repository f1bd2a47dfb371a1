/* Stand-in for AppLovin SDK AppLovinConfirmationActivity (ad SDK, not served). */
package com.applovin.adview;

import android.app.Activity;

public class AppLovinConfirmationActivity extends Activity {
}
