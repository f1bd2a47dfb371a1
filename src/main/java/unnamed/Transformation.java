/*
 * Contract for turning one Bitmap into another Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface Transformation {
    Bitmap transform(Bitmap bitmap);
}
