/*
 * Compares the running process's name with a given name or with the app's package name. The name
 * is found by matching this process's pid in the activity manager's list of running processes.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ProcessUtils {

    public static boolean isCurrentProcess(Context context, String targetProcess) {
        // A null or empty target returns false up front, so two unknown names never count as a
        // match.
        if (TextUtils.isEmpty(targetProcess)) {
            return false;
        }
        Context appContext = context.getApplicationContext();
        String currentProcess = getProcessName(appContext);
        return targetProcess.equals(currentProcess);
    }

    public static boolean isMainProcess(Context context) {
        Context appContext = context.getApplicationContext();
        String currentProcess = getProcessName(appContext);
        String mainPackage = context.getPackageName();
        // The main process is named after the package, so this is false whenever the name lookup
        // returns null.
        return mainPackage.equals(currentProcess);
    }

    /**
     * Get current application process name, or null if it cannot be determined.
     */
    public static String getProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            // A null process list makes this loop throw, and the catch below turns that into a
            // null result.
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info != null && info.pid == pid) {
                    return info.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
