package unnamed;

import android.graphics.Bitmap;

public class NullBitmapPool implements BitmapStore {
    @Override
    public boolean putBitmap(Bitmap bitmap) {
        return false;
    }

    @Override
    public Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
        return null;
    }

    @Override
    public Bitmap obtainDirtyBitmap(int width, int height, Bitmap.Config config) {
        return null;
    }

    @Override
    public void clearMemory() {

    }

    @Override
    public void trimMemory(int level) {

    }
}
