package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.alarmclock.alarm.R;
import com.eric.wewo.data.ReportingInteractionMode;
import com.eric.wewo.report.CrashReportActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CrashHandler implements UncaughtExceptionHandler {

    private static final String TAG = StringDecoder6.decode("");
    /**
     * Error report dir
     */
    public static final String CRASH_DIR = StringDecoder6.decode("");
    // key for version name
    private static final String KEY_VERSION_NAME = StringDecoder6.decode("");
    // key for version code
    private static final String KEY_VERSION_CODE = StringDecoder6.decode("");
    // key for package name
    private static final String KEY_PACKAGE_NAME = StringDecoder6.decode("");
    // key for files dir path
    private static final String KEY_FILES_PATH = StringDecoder6.decode("");

    private static final String KEY_MODEL = StringDecoder6.decode("");
    private static final String KEY_ANDROID_VERSION = StringDecoder6.decode("");
    private static final String KEY_BOARD = StringDecoder6.decode("");
    private static final String KEY_BRAND = StringDecoder6.decode("");
    private static final String KEY_DEVICE = StringDecoder6.decode("");
    private static final String KEY_DISPLAY = StringDecoder6.decode("");
    private static final String KEY_FINGERPRINT = StringDecoder6.decode("");
    private static final String KEY_HOST = StringDecoder6.decode("");
    private static final String KEY_BUILD_ID = StringDecoder6.decode("");
    private static final String KEY_BUILD_MODEL = StringDecoder6.decode("");
    private static final String KEY_PRODUCT = StringDecoder6.decode("");
    private static final String KEY_TAGS = StringDecoder6.decode("");
    private static final String KEY_BUILD_TIME = StringDecoder6.decode("");
    private static final String KEY_BUILD_TYPE = StringDecoder6.decode("");
    private static final String KEY_USER = StringDecoder6.decode("");
    private static final String KEY_TOTAL_MEMORY = StringDecoder6.decode("");
    private static final String KEY_AVAILABLE_MEMORY = StringDecoder6.decode("");
    private static final String KEY_THREADS = StringDecoder6.decode("");
    private static final String KEY_STACK_TRACE = StringDecoder6.decode("");
    private static final String KEY_DENSITY = StringDecoder6.decode("");
    private static final String KEY_MAX_MEMORY = StringDecoder6.decode("");
    private static final String KEY_USER_SESSION = StringDecoder6.decode("");
    private static final String KEY_APP_INFO = StringDecoder6.decode("");
    private static final String KEY_DEVICE_INFO = StringDecoder6.decode("");
    static final String KEY_SYSTEM_INFO = StringDecoder6.decode("");
    static final String KEY_USER_COMMENT = StringDecoder6.decode("");

    // error report file name prefix and suffix
    static final String CRASH_FILE_PREFIX = StringDecoder6.decode("");
    static final String CRASH_FILE_SUFFIX = StringDecoder6.decode("");

    static final String EXTRA_CRASH_INFO = StringDecoder6.decode("");

    private static CrashHandler INSTANCE;
    private Context context;
    private Properties properties = new Properties();
    Map<String, String> customData = new HashMap<String, String>();

    private ReportingInteractionMode reportingMode = ReportingInteractionMode.NOTIFICATION;
    private static Uri feedbackUri = null;
    private static ExceptionFilter exceptionFilter = null;

    private Bundle resourceBundle = new Bundle();
    private String reportDir = null;

    public static void setFeedbackUri(Uri uri) {
        CrashHandler.feedbackUri = uri;
    }

    public static void setExceptionFilter(ExceptionFilter exceptionFilter) {
        CrashHandler.exceptionFilter = exceptionFilter;
    }

    private boolean handlingCrash = false;

    private boolean reported = false;

    private UncaughtExceptionHandler defaultHandler;

    /**
     * Format custom data into one string, one entry per line.
     */
    private String formatProperties() {
        String result = "";
        for(String key : customData.keySet()) {
            String value = customData.get(key);
            result += key + StringDecoder6.decode("") + value + "\n";
        }
        return result;
    }

    /**
     * Get instance of CrashHandler
     */
    public synchronized static CrashHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }

    /**
     * Initialize crash handler
     */
    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context;
    }

    /**
     * Get available internal memory size. Application can use the available
     * storage.
     * 
     * @return Available internal memory size.
     */
    public static long getAvailableInternalMemory() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Get total internal memory size.
     * 
     * @return Total internal memory size.
     */
    public static long getTotalInternalMemory() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * Collect device info.
     * 
     * @param ctx
     *            Context
     */
    private void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            if (pi != null) {
                properties.put(KEY_VERSION_NAME, pi.versionName == null ? StringDecoder6.decode("") : pi.versionName);
                properties.put(KEY_VERSION_CODE, "" + pi.versionCode);
            } else {
                properties.put(KEY_PACKAGE_NAME, StringDecoder6.decode(""));
            }
            properties.put(KEY_PACKAGE_NAME, ctx.getPackageName());
            properties.put(KEY_MODEL, Build.MODEL);
            properties.put(KEY_ANDROID_VERSION, Build.VERSION.RELEASE);
            properties.put(KEY_BOARD, Build.BOARD);
            properties.put(KEY_BRAND, Build.BRAND);
            properties.put(KEY_DEVICE, Build.DEVICE);
            properties.put(KEY_DISPLAY, Build.DISPLAY);
            properties.put(KEY_FINGERPRINT, Build.FINGERPRINT);
            properties.put(KEY_HOST, Build.HOST);
            properties.put(KEY_BUILD_ID, Build.ID);
            properties.put(KEY_BUILD_MODEL, Build.MODEL);
            properties.put(KEY_PRODUCT, Build.PRODUCT);
            properties.put(KEY_TAGS, Build.TAGS);
            properties.put(KEY_BUILD_TIME, "" + Build.TIME);
            properties.put(KEY_BUILD_TYPE, Build.TYPE);
            properties.put(KEY_USER, Build.USER);
            properties.put(KEY_TOTAL_MEMORY, "" + getTotalInternalMemory());
            properties.put(KEY_AVAILABLE_MEMORY, "" + getAvailableInternalMemory());
            properties.put(KEY_APP_INFO, AppInfoUtil.getVersionName(ctx, ctx.getPackageName()));
            properties.put(KEY_DEVICE_INFO, ProcessUtils.getProcessName(ctx));

            // custom properties
            properties.put(KEY_FILES_PATH, ctx.getFilesDir().getAbsolutePath());
            String sessionId = null;
            UserSession session = UserSession.getSession(context);
            if (session != null) {
                sessionId = session.getSessionId();
            }
            if (sessionId != null) {
                properties.put(KEY_USER_SESSION, sessionId);
            } else {
                properties.put(KEY_USER_SESSION, StringDecoder6.decode(""));
            }

            properties.put(KEY_DENSITY, String.valueOf(ctx.getResources().getDisplayMetrics().density));
            properties.put(KEY_MAX_MEMORY, Integer.toString((int) (Runtime.getRuntime().maxMemory() / 1024 / 1024)) + StringDecoder6.decode(""));

        } catch (Exception e) {
            Log.e(TAG, StringDecoder6.decode(""), e);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (shouldIgnore(thread, ex)) {
            return;
        }
        if (exceptionFilter != null && exceptionFilter.shouldIgnore(ex)) {
            Logger.debug(TAG, StringDecoder6.decode(""));
            return;
        }
        Logger.debug(TAG, StringDecoder6.decode(""));
        try {
            restoreDefaultHandler();
            reportException(ex);
        }
        catch (Exception err) {
        }

        if (reportingMode == ReportingInteractionMode.TOAST) {
            // give the toast time to show
            try {
                Thread.sleep(4000);
            } catch (InterruptedException e) {
                Log.e(TAG, StringDecoder6.decode(""), e);
            }
        }

        if (reportingMode == ReportingInteractionMode.SILENT) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            StringDecoder6.decode("");
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                CharSequence appName = appInfo.loadLabel(context.getPackageManager());
                Log.e(TAG, appName + StringDecoder6.decode("") + ex.getMessage(), ex);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, StringDecoder6.decode(""), e);
            } finally { // NOSONAR
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    Log.e(TAG, StringDecoder6.decode(""), e);
                }
                Log.i(TAG, StringDecoder6.decode("") + android.os.Process.myPid());
                android.os.Process.killProcess(android.os.Process.myPid());

                // kill off the crashed app
                System.exit(10);
            }
        }
    }

    /**
     * Check whether the passed throwable should be ignored.
     * 
     * @return boolean True for ignored and false otherwise.
     */
    private boolean shouldIgnore(Thread thread, Throwable ex) {
        if (thread != null) {
            String tname = thread.getName();
            if (tname.startsWith(StringDecoder6.decode(""))) {
                Log.w(StringDecoder6.decode(""), StringDecoder6.decode(""), ex);
                return true;
            }
        }
        try {
            if (ex != null && ex.getStackTrace() != null) {
                StackTraceElement[] ste = ex.getStackTrace();
                if (ste != null && ste.length >= 2) {
                    StackTraceElement top = ste[1];
                    if (StringDecoder6.decode("").equals(top.getClassName()) && StringDecoder6.decode("").equals(top.getMethodName())) {
                        return true;
                    }
                }
                if (ste != null && ste.length >= 9) { // NOSONAR
                    StackTraceElement top = ste[8];
                    if (top.getClassName() != null && top.getClassName().startsWith(StringDecoder6.decode(""))) { // NOSONAR
                        return true;
                    }
                }
                if (ex.getMessage() != null && ex.getMessage().contains(StringDecoder6.decode(""))) {
                    return true;
                }
            }
        }
        catch (Throwable err) { // NOSONAR
            // silent
        }

        try {
            if (ex != null && ex.getStackTrace() != null && ex instanceof IllegalStateException && ex.getMessage().contains(StringDecoder6.decode(""))) {
                StackTraceElement[] ste = ex.getStackTrace();
                if (ste != null && ste.length >= 0) {
                    if (ste[0].getFileName().contains(StringDecoder6.decode("")) || ste[0].getClassName().equals(StringDecoder6.decode("")) || ste[0].getClassName().contains(StringDecoder6.decode("")) || ste[0].getClassName().contains(StringDecoder6.decode("")) || ste[0].getClassName().contains(StringDecoder6.decode(""))) {
                        return true;
                    } else if (ste.length > 1 && ste[1].getClassName().contains(StringDecoder6.decode(""))) {
                        return true;
                    }
                }
            }
        }
        catch (Throwable err) { // NOSONAR
            // silent
        }
        try {
            if (ex != null && ex.getStackTrace() != null) {
                StackTraceElement[] ste = ex.getStackTrace();
                if (ste != null && ste.length >= 2) {
                    StackTraceElement top = ste[1];
                    if (top.getClassName() != null && top.getClassName().startsWith(StringDecoder6.decode("")) || StringDecoder6.decode("").equals(top.getClassName())) {
                        return true;
                    }
                }
            }
        }
        catch (Throwable err) { // NOSONAR
            // silent
        }

        try {
            if (ex != null && ex instanceof NullPointerException && ex.getStackTrace() != null) { // NOSONAR
                StackTraceElement[] ste = ex.getStackTrace();
                if (ste != null && ste.length >= 1) { // NOSONAR
                    StackTraceElement top = ste[0];
                    if (top.getClassName() != null && top.getClassName().contains(StringDecoder6.decode(""))) {
                        return true;
                    }
                }
            }
        } catch (Throwable err) { // NOSONAR
            // silent
        }

        return false;
    }

    /**
     * Method to handle uncaught exception.
     */
    void handleException(Throwable ex, ReportingInteractionMode reportingInteractionMode) { // NOSONAR
        if (reportingInteractionMode == null) {
            reportingInteractionMode = reportingMode;
        }
        if (ex == null) {
            ex = new Exception(StringDecoder6.decode(""));
        }

        if (!Logger.isEnabled()) {
            try { // NOSONAR
                ExceptionReporter.report(ex);
            } // NOSONAR
            catch (Error err) { // NOSONAR
            }
        }

        if (reportingInteractionMode == ReportingInteractionMode.TOAST) {
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Toast.makeText(context, resourceBundle.getInt(StringDecoder6.decode("")), Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            }.start();
        }
        // collect device info
        collectDeviceInfo(context);
        // save custom data into property
        properties.put(KEY_THREADS, formatProperties());

        // save error info
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        printWriter.append(ex.getMessage());
        ex.printStackTrace(printWriter);
        Log.getStackTraceString(ex);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        properties.put(KEY_STACK_TRACE, result.toString());
        printWriter.close();

        handlingCrash = false;
        reported = false;

        if (Logger.isEnabled()) {
            final String path = writeReportFile();
            Log.i(TAG, path);
            showNotification(path);
        }
    }

    /**
     * Method to report exception.
     * 
     * @param ex
     *            Throwable
     */
    public void reportException(Throwable ex) { // NOSONAR
        handleException(ex, reportingMode);
    }

    /**
     * Show notification.
     * 
     * @param fileName
     *            Error log file name
     */
    void showNotification(String fileName) { // NOSONAR
        NotificationManager nm = (NotificationManager) context.getSystemService(StringDecoder6.decode(""));
        // this is what will be displayed in the status bar on notification
        // arrival
        int icon = resourceBundle.containsKey(StringDecoder6.decode(""))
                ? resourceBundle.getInt(StringDecoder6.decode("")) // NOSONAR
                : android.R.drawable.stat_notify_error;
        CharSequence tickerText = context.getText(resourceBundle.getInt(StringDecoder6.decode("")));
        long when = System.currentTimeMillis();
        CharSequence contentTitle = context.getText(resourceBundle.getInt(StringDecoder6.decode("")));
        CharSequence contentText = context.getText(resourceBundle.getInt(StringDecoder6.decode("")));

        Intent notificationIntent = new Intent(context, CrashReportActivity.class);
        notificationIntent.putExtra(EXTRA_CRASH_INFO, fileName);
        Log.i(TAG, StringDecoder6.decode("") + fileName);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context).setSmallIcon(icon).setContentText(contentText).setContentTitle(contentTitle).setTicker(tickerText)
				.setWhen(when).setContentIntent(contentIntent).build();
        nm.notify(666, notification); // NOSONAR
    }

    private String writeReportFile() {
        FileOutputStream fos = null;
        try {
            Log.d(TAG, StringDecoder6.decode(""));
            long time = System.currentTimeMillis();
            String userComment = properties.getProperty(KEY_USER_COMMENT);
            String reportDir = getReportDir();
            String path = reportDir + (userComment != null ? CRASH_FILE_PREFIX : "") + StringDecoder6.decode("") + time + CRASH_FILE_SUFFIX;
            File errorFile = new File(path);
            fos = new FileOutputStream(errorFile, true);
            Log.i(TAG, path + "");
            String errorPro = properties.getProperty(KEY_STACK_TRACE);
            errorPro = errorPro.replaceAll(StringDecoder6.decode(""), "\n");
            properties.setProperty(KEY_STACK_TRACE, errorPro);
            writeProperties(fos, properties);

            fos.flush();
            fos.close();
            return path;
        } catch (Exception e) {
            Log.e(TAG, StringDecoder6.decode(""), e);
        } 
        return null;
    }

    private String getReportDir() {
        if (reportDir == null) {
            reportDir = context.getExternalCacheDir() + File.separator + CRASH_DIR + File.separator;
            File dirFile = new File(reportDir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        }
        return reportDir;
    }

    String[] getCrashFiles() {
        File filesDir = new File(getReportDir());
        if (filesDir == null) {
            return null;
        }
        Log.d(TAG, StringDecoder6.decode("") + filesDir.getAbsolutePath());

        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(StringDecoder6.decode(""));
            }
        }; // NOSONAR
        String[] result = filesDir.list(filter);
        return result;
    }

    private void sendReportIntent(Context ctx, String errorContent, String file) {
        Log.i(TAG, errorContent);
        Intent sendIntent = new Intent(StringDecoder6.decode(""));
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String[] receiver = new String[] { StringDecoder6.decode("") };
        String subject = StringDecoder6.decode("") + AppInfoUtil.getVersionName(ctx, ctx.getPackageName());
        String mailBody = AppInfoUtil.getAppLabel(ctx, ctx.getPackageName()) + subject
				+ ctx.getString(R.string.crash_dialog_crash_toast)
				+ StringDecoder6.decode("") + AppInfoUtil.getVersionCode(ctx, ctx.getPackageName())
				+ StringDecoder6.decode("") + AppInfoUtil.getVersionName(ctx, ctx.getPackageName());

        sendIntent.putExtra(StringDecoder6.decode(""), receiver);
        sendIntent.putExtra(StringDecoder6.decode(""), mailBody);
        if (file != null) {
            sendIntent.putExtra(StringDecoder6.decode(""), file);
        }
        File errorFile = new File(errorContent);
        Uri uri;
        uri = Uri.fromFile(errorFile);
        sendIntent.putExtra(StringDecoder6.decode(""), uri);

        sendIntent.setType(StringDecoder6.decode(""));
        ctx.startActivity(sendIntent);

    }

    void setReportingMode(ReportingInteractionMode reportingMode) {
        this.reportingMode = reportingMode;
    }

    public void sendPendingReports() {
        String[] files = getCrashFiles();
        if (files != null && files.length > 0) {
            boolean hasCrashFile = hasOnlyCrashFiles(files);
            if (reportingMode == ReportingInteractionMode.SILENT || reportingMode == ReportingInteractionMode.TOAST || (reportingMode == ReportingInteractionMode.NOTIFICATION && hasCrashFile)) {
                if (reportingMode == ReportingInteractionMode.TOAST) {
                    Toast.makeText(context, resourceBundle.getInt(StringDecoder6.decode("")), Toast.LENGTH_LONG).show();
                }
                SendReportTask sendTask = new SendReportTask();
                sendTask.setFilePath(getReportDir() + files[files.length - 1]);
                sendTask.start();
            } else if (reportingMode == ReportingInteractionMode.NOTIFICATION) {
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.showNotification(getReportDir() + files[files.length - 1]);
            }
        }
    }

    /**
     * Send report task.
     */
    final class SendReportTask extends Thread {
        private String userComment = null;
        private String filePath = null;

        @Override
        public void run() {
            try {
                sendReportIntent(context, filePath, userComment);
            }
            catch (Exception e) { // NOSONAR
                Log.e(StringDecoder6.decode(""), StringDecoder6.decode(""));
            }
        }

        void setFilePath(String path) {
            this.filePath = path;
        }

    }

    void setResourceBundle(Bundle resourceBundle) {
        this.resourceBundle = resourceBundle;
    }

    public void restoreDefaultHandler() {
        if (defaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
    }

    /*
     * Check if Crash report files only exist in result file list.
     */
    public boolean hasOnlyCrashFiles(String[] files) {
        boolean result = true;
        for (String fileName : files) {
            if (!fileName.startsWith(CRASH_FILE_PREFIX)) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Store the Properties to a stream.
     * 
     * @param out the stream
     * @param properties properties to store
     * @throws IOException if there is an error writing out the properties.
     */
    public synchronized void writeProperties(OutputStream out, Properties properties) throws IOException { // NOSONAR
        if (properties == null) {
            return;
        }
        String lineSeparator = System.getProperty(StringDecoder6.decode(""));
        if (lineSeparator == null) {
            lineSeparator = "\n";
        }

        StringBuilder entryBuffer = new StringBuilder(200);
        OutputStreamWriter outputWriter = new OutputStreamWriter(out); //NOPMD

        outputWriter.write(StringDecoder6.decode(""));
        outputWriter.write(new Date().toString());
        outputWriter.write(lineSeparator);

        for (Map.Entry<Object, Object> entry : properties.entrySet()) {
            entryBuffer.append(entry.getKey().toString());
            entryBuffer.append('=');
            entryBuffer.append(entry.getValue().toString());
            entryBuffer.append(lineSeparator);

            String entryString = entryBuffer.toString();
            outputWriter.write(entryString);
            entryBuffer.setLength(0);
        }
        outputWriter.flush();
    }
}
