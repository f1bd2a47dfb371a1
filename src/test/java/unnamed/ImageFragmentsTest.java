/*
 * Checks a center-crop transformation that takes its output bitmap from a pool and hands resources
 * back to it. A one-slot test pool gives out its bitmap only on an exact size match and records
 * whatever is put back. This lets the test see whether the crop reuses a pooled bitmap, creates a
 * new one or passes the input through unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Image-loading fragments: center crop through a bitmap pool. */
@RunWith(RobolectricTestRunner.class)
public class ImageFragmentsTest {

    /** A pool holding one bitmap. */
    private static final class OneBitmapPool implements DiskCache {
        Bitmap pooled;
        Bitmap returned;

        @Override
        public Bitmap get(int width, int height, Bitmap.Config config) {
            // The pooled bitmap is handed out only on an exact width and height match; the config
            // is not checked.
            Bitmap result = pooled != null && pooled.getWidth() == width && pooled.getHeight() == height ? pooled : null;
            // The slot is emptied on every get, hit or miss, so the bitmap is handed out at most
            // once.
            pooled = null;
            return result;
        }

        @Override
        public boolean put(Bitmap bitmap) {
            returned = bitmap;
            return true;
        }
    }

    @Test
    public void centerCropFillsTheTargetFromThePool() {
        OneBitmapPool pool = new OneBitmapPool();
        Bitmap target = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        pool.pooled = target;
        CenterCropTransformation crop = new CenterCropTransformation(pool);
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);

        // The 200x100 source is cropped to 50x50, and the result is the pooled 50x50 bitmap
        // itself.
        LoadResult<Bitmap> result = crop.transform(BitmapResource.obtain(source, pool), 50, 50);
        assertSame(target, result.getResult());

        // The pool is now empty, so a 40x30 crop needs a newly created bitmap of that size.
        Bitmap fresh = crop.transform(BitmapResource.obtain(source, pool), 40, 30).getResult();
        assertEquals(40, fresh.getWidth());
        assertEquals(30, fresh.getHeight());

        LoadResult<Bitmap> same = BitmapResource.obtain(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), pool);
        // A source that is already the requested size comes back as the same resource, with no
        // copy made.
        assertSame(same, crop.transform(same, 40, 30));
        same.cancel();
        // Cancelling that resource passes its bitmap to the pool's put.
        assertSame(same.getResult(), pool.returned);
    }
}
