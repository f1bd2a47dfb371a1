/*
 * Searches storage volumes on a background thread for audio files with listed extensions. It keeps
 * the files a MediaPlayer reports as longer than one minute and saves them in the app files
 * directory as a JSON object mapping each path to its name without extension. scan wires the
 * default extensions and the volume paths from getStorageVolumePaths into a new scanner and starts
 * it. addExtension calls must come before startScan, since the worker thread reads the list.
 * readJsonMap loads such a file back, turning each key into a Uri.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.storage.StorageManager;

import com.callanix.alarm.MainApp;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaScanner {
    /**
     * One static player is shared by every scanner and reused for each candidate file, being reset
     * before each use.
     */
    private static MediaPlayer player = new MediaPlayer();
    private List<String> rootPaths;
    private ArrayList<String> extensions;
    private ArrayList<String> songPaths;
    private Context context;

    /**
     * Writes the result to the sdcard_ringtone file and reports the count through callback once
     * the worker thread finishes.
     */
    public static void scan(Context context, MediaScanCallback callback) {
        new MediaScanner(context, getStorageVolumePaths(), callback)
                .addExtension(".mp3")
                .addExtension(".flac")
                .addExtension(".aac")
                .addExtension(".wma")
                .addExtension(".m4a")
                .startScan();
    }

    public MediaScanner(Context context, List<String> rootPath, MediaScanner.MediaScanCallback listener) {
        this.context = context;
        rootPaths = rootPath;
        this.listener = listener;
        songPaths = new ArrayList<>();
        extensions = new ArrayList<>();
    }

    public MediaScanner addExtension(String str) {
        extensions.add(str);
        return this;
    }

    private MediaScanCallback listener;

    /**
     * The listener is invoked on the worker thread, not the caller's thread, after the JSON file
     * has been written.
     */
    public void startScan() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Clearing first means a repeated scan replaces earlier results instead of adding
                // to them.
                songPaths.clear();
                for (String rootPath : rootPaths) {
                    scanDirectory(new File(rootPath));
                }
                // LinkedHashMap keeps the JSON entries in the order files were found.
                Map<String, String> map = new LinkedHashMap<>();
                for (String p : songPaths) {
                    map.put(p,  FileNames.getFileNameWithoutExtension(p));
                }
                writeJsonMap(context, "sdcard_ringtone", map);
                if (listener != null) listener.onFinished(songPaths.size());
            }
        }).start();
    }

    /**
     * Recurses depth-first; a root that is not a directory, or whose listing returns null, adds
     * nothing.
     */
    private void scanDirectory(File root) {
        if (root.isDirectory()) {
            File[] files = root.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    // Directories whose names start with a dot are skipped, so hidden folders are
                    // never walked.
                    if (file.isDirectory()) return !file.getName().startsWith(".");
                    else {
                        for (String str : extensions) {
                            // The match is case-sensitive, so song.MP3 does not match .mp3 and is
                            // left out.
                            if (file.getName().endsWith(str)) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
            if (files != null) for (File file : files) {
                if (file.isDirectory()) {
                    scanDirectory(file);
                } else {
                    try {
                        player.reset();
                        player.setDataSource(file.getAbsolutePath());
                        player.prepare();
                        // only files longer than one minute are kept
                        if (player.getDuration() > 60 * 1000) {
                            songPaths.add(file.getAbsolutePath());
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public interface MediaScanCallback {
        void onFinished(int size);
    }

    /**
     * Overwrites the named file in the files directory and returns true only when the write and
     * close both complete.
     */
    public static boolean writeJsonMap(Context context, String ct, Map<String, String> mp) {
        File file = new File(context.getFilesDir(), ct);
        JSONObject jsonObject = new JSONObject(mp);
        String jsonObjectString = jsonObject.toString();
        boolean[] writable = {false};
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            fos.write(jsonObjectString.getBytes());
            fos.close();
            writable[0] = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return writable[0];
    }

    /**
     * A missing or unreadable file yields an empty map; invalid JSON also ends with an empty map,
     * since parsing fails before any entry is added.
     */
    public static Map<Uri, String> readJsonMap(Context context, String ct) {
        Map<Uri, String> map = new LinkedHashMap<>();
        File file = new File(context.getFilesDir(), ct);
        String ampStr = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            ampStr = new String(buffer);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ampStr == null) {
            return map;
        }
        try {
            JSONObject obj = new JSONObject(ampStr);
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                String val = (String) obj.get(key);
                map.put(Uri.parse(key), val);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * Calls StorageManager.getVolumePaths by reflection, since it is not part of the public API;
     * if lookup or invocation throws one of the caught exceptions, the list comes back empty.
     */
    public static List<String> getStorageVolumePaths() {
        final List<String> results = new ArrayList<>();
        StorageManager sm = (StorageManager) MainApp.getInstance().getSystemService(Context.STORAGE_SERVICE);
        try {
            Method method = StorageManager.class.getMethod("getVolumePaths");
            method.setAccessible(true);
            Object result = method.invoke(sm);

            for (int i = 0; i < ((String[]) result).length; i++) {
                results.add(((String[]) result)[i]);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return results;
    }
}
