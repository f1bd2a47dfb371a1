package com.calleto.android.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.PermissionNames;

public class RunTimePermissionUtils {

    private static List<String> declaredPermissions;

    private Set<String> selectedPermissions;

    private List<String> pendingRequests;
    private List<String> grantedPermissions;
    private List<String> deniedPermissions;

    private static Context appContext;

    public static RunTimePermissionUtils with(Context context) {
        appContext = context.getApplicationContext();
        if (declaredPermissions == null) {
            declaredPermissions = getRequestedPermissions(context.getApplicationContext());
        }
        return new RunTimePermissionUtils();
    }

    private ResultCallback resultCallback;

    private RunTimePermissionUtils() {
        instance = this;
    }

    public RunTimePermissionUtils permissions(String... permissionNames) {
        selectedPermissions = new LinkedHashSet<>();
        for (String name: permissionNames) {
            String[] permissions = PermissionNames.getPermissions(name);
            for (String permission: permissions) {
                if (declaredPermissions.contains(permission)) {
                    selectedPermissions.add(permission);
                }
            }
        }
        return this;
    }

    public RunTimePermissionUtils setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
        return this;
    }

    public void request() {
        grantedPermissions = new ArrayList<>();
        pendingRequests = new ArrayList<>();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // below sdk 23 every permission counts as granted.
            grantedPermissions.addAll(selectedPermissions);
            finishRequest();
        } else {
            for (String permission: selectedPermissions) {
                if (isPermissionGranted(appContext, permission)) {
                    grantedPermissions.add(permission);
                } else {
                    pendingRequests.add(permission);
                }
            }

            // only sdk 23 need to request permissions by its own.
            if (pendingRequests.isEmpty()) {
                finishRequest();
            } else {
                // request permission.
                startPermissionActivity(appContext);
            }
        }
    }

    /**
     * Called by PermissionActivity once its permission request has returned.
     */
    private void handleActivityRequest(Activity activity) {
        classifyPermissions(activity);
        finishRequest();
    }

    private void notifyAllGranted() {
        if (resultCallback != null)
            resultCallback.onAllGranted();
    }

    @TargetApi(23)
    private void startPermissionActivity(Context context) {
        deniedPermissions = new ArrayList<>();
        neverAskPermissions = new ArrayList<>();

        PermissionActivity.start(context);
    }

    @TargetApi(23)
    private boolean shouldShowRationale(Activity activity) {
        // only rationale listener need to check shouldShowRationale.
        if (rationaleListener != null) {
            for (String permission: pendingRequests) {
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    // sort the pending permissions into granted and denied.
                    classifyPermissions(activity);
                    // let the listener explain the request
                    rationaleListener.onRationale(new RationaleListener.RationaleAck() {});
                    // release reference
                    rationaleListener = null;
                    return true;
                }
            }
            // release reference
            rationaleListener = null;
        }
        return false;
    }

    @TargetApi(23)
    private void classifyPermissions(Activity activity) {
        for (String permission: pendingRequests) {
            if (isPermissionGranted(activity, permission)) {
                grantedPermissions.add(permission);
            } else {
                deniedPermissions.add(permission);
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    neverAskPermissions.add(permission);
                }
            }
        }
    }

    private void finishRequest() {
        if (simpleCallback != null) {
            if (pendingRequests.size() == 0 || selectedPermissions.size() == grantedPermissions.size()) {
                simpleCallback.onGranted();
            } else {
                if (!deniedPermissions.isEmpty()) {
                    simpleCallback.onDenied();
                }
            }
            // release simpleCallback
            simpleCallback = null;
        }

        if (resultCallback != null) {
            if (pendingRequests.size() == 0 || selectedPermissions.size() == grantedPermissions.size()) {
                notifyAllGranted();
                resultCallback.onGranted(grantedPermissions);
            } else {
                if (!deniedPermissions.isEmpty()) {
                    resultCallback.onDenied(neverAskPermissions, deniedPermissions);
                }
            }
            // release resultCallback
            resultCallback = null;
        }

        if (rationaleListener != null) {
            // release rationaleListener
            rationaleListener = null;
        }
    }

    public static List<String> getRequestedPermissions(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    public static boolean isGranted(Context context, String name) {
        String[] permissions = PermissionNames.getPermissions(name);
        for (String permission: permissions) {
            if (!isPermissionGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isPermissionGranted(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(
                        context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);

        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static RunTimePermissionUtils instance;

    @TargetApi(Build.VERSION_CODES.M)
    public static class PermissionActivity extends Activity {

        public static void start(Context context) {
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {

            // window takes no touches itself and watches touches outside it
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

            if (instance == null) {
                // instance release cause this!!!
                super.onCreate(savedInstanceState);
                // release PermissionActivity
                finish();
                return;
            }

            super.onCreate(savedInstanceState);

            // Controller should NOT be null here...
            if (instance.shouldShowRationale(this)) {
                finish();     // release PermissionActivity
                return;
            }

            if (instance.pendingRequests != null) {
                int size = instance.pendingRequests.size();
                if (size <= 0) {
                    // nothing to request, PermissionActivity is useless.
                    finish();
                    return;
                }
                // request permission
                requestPermissions(instance.pendingRequests.toArray(new String[size]), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode,
                String[] permissions, int[] grantResults) {
            instance.handleActivityRequest(this);
            // release PermissionActivity
            finish();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            finish();
            return true;
        }
    }

    private RationaleListener rationaleListener;

    private List<String> neverAskPermissions;

    public interface ResultCallback {
        void onAllGranted();
        void onGranted(List<String> grantedPermissions);
        void onDenied(List<String> neverAskPermissions, List<String> deniedPermissions);
    }

    public interface SimpleCallback {
        void onGranted();
        void onDenied();
    }

    public interface RationaleListener {
        void onRationale(RationaleAck rationaleAck);
        interface RationaleAck {}
    }

    private SimpleCallback simpleCallback;
}
