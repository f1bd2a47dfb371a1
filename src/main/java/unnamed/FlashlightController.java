package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Gravity;
import android.view.WindowManager;

public class FlashlightController {
    public static final String TAG = "ZXfzQB";
    private static FlashlightController instance;
    private boolean enabled = false;
    private WindowManager.LayoutParams layoutParams;
    private Camera camera;

    private Context context;

    private FlashlightController(Context context) {
        this.context = context;
        initLayoutParams();
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = 1;
        layoutParams.height = 1;
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    public static synchronized FlashlightController getInstance(Context context) {
        synchronized (TAG) {
            if (instance == null)
                instance = new FlashlightController(context);
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public synchronized void turnOn() {
        startTorch();
        enabled = true;
    }

    public synchronized void turnOff() {
        releaseCamera();
        enabled = false;
    }

    public boolean toggle() {
        if (enabled) turnOff();
        else turnOn();
        return enabled;
    }

    private synchronized void startTorch() {
        boolean isOpen = false;
        try {
            camera = Camera.open();
            if (ActivityCleaner.useSurfaceTexture) {
                camera.setPreviewTexture(new SurfaceTexture(0));
            }
        } catch (Exception e) {
            releaseCamera();
        }

        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
                isOpen = true;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        if (!isOpen) {
            turnOff();
        } else {
            AlarmActivityLauncher.launch();
        }
    }

    private synchronized void releaseCamera() {
        if (camera != null) {
            try {
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            } finally {
                AlarmActivityLauncher.dismiss(context);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }
}
