/*
 * Launches MainActivity from the package's launch intent and works the alarm editor fragment (tag
 * "edit") by taps. It checks the results through ClockViewRegistry's alarm list, the alarm
 * database, the shadow AlarmManager, dialogs, toasts and the ringtone player. Every tap is
 * followed by two seconds of main-looper time. Outcomes that appear later are awaited by polling
 * up to 50 times with 20 ms real sleeps. openSaved stores a get-up alarm, opens it from the home
 * list and records its scene id in savedId, and stored() uses that id to find the alarm again.
 */
package com.callanix.alarm.ui.fragment;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.storage.StorageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.activity.MainActivity;
import com.callanix.alarm.ui.views.editor.ReminderEditorView;
import com.callanix.alarm.ui.views.editor.RingtoneSelectorView;
import com.callanix.alarm.ui.views.editor.TimeEditorView;
import com.callanix.alarm.ui.views.editor.TimePickerView;
import com.callanix.alarm.utils.ClickManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import unnamed.AlarmDatabase;
import unnamed.AlarmInstance;
import unnamed.AlarmItem;
import unnamed.AlarmItem2;
import unnamed.AlarmUtils;
import unnamed.AlarmScene;
import unnamed.AlarmType;
import unnamed.ClockViewRegistry;
import unnamed.DayNames;
import unnamed.MediaScanner;
import unnamed.RingFiles;
import unnamed.RingtonePlayer;
import unnamed.ModelTestSupport;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor, opened as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class EditFragmentTest {
    /**
     * The Robolectric application, used for the launch intent, strings, system services and the
     * content resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The repository and the tap gate are process-wide singletons; the repository would keep the
     * alarms of an earlier test's database. The tap gate that remembers the last tap's clock time; the clock
     * starts again in each test, so a tap of an earlier test in this JVM could refuse ours.
     */
    @Before
    public void resetTapGate() throws Exception {
        // Reads mLastClick from a freshly constructed ClickManager and writes it into the shared
        // manager. The shared gate then holds the same starting value a new gate would have,
        // whatever that value is.
        Field last = ClickManager.class.getDeclaredField("mLastClick");
        last.setAccessible(true);
        last.setLong(ClickManager.getManager(), last.getLong(new ClickManager()));
    }

    @Before
    public void resetRepository() throws Exception {
        ModelTestSupport.resetSingletons();
    }

    /**
     * idleFor runs every main-looper task due within the next two simulated seconds, including
     * delayed ones, and advances the clock.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private MainActivity launch() {
        // The same intent a launcher would use, so MainActivity starts as it does on the device.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start, resume and visible.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Depth-first search for the first TextView whose text equals the argument exactly and that
     * isShown, meaning it and all its ancestors are visible and attached. Hidden copies are
     * skipped. Returns null when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int savedCount() {
        // Counts groups, not scenes, and treats a list that was never loaded as empty.
        return ClockViewRegistry.getInstance().getAlarmList() == null ? 0 : ClockViewRegistry.getInstance().getAlarmList().size();
    }

    /**
     * Counts scenes across all groups; one group can hold several, as the drink-water test's five
     * items show.
     */
    private static int savedScenes() {
        int count = 0;
        List<AlarmItem2> alarms = ClockViewRegistry.getInstance().getAlarmList();
        for (int i = 0; alarms != null && i < alarms.size(); i++) {
            count += alarms.get(i).items.size();
        }
        return count;
    }

    /** Taps the editor row of the given kind. */
    private static void tapRow(Fragment editor, Class<? extends View> kind) {
        ViewGroup rows = (ViewGroup) editor.getView().findViewById(R.id.layout_list_content);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Taps the layout_content of every child row of the given kind, not only the first
            // one.
            if (kind.isInstance(rows.getChildAt(i))) tap(rows.getChildAt(i).findViewById(R.id.layout_content));
        }
    }

    private static void tap(View v) {
        v.performClick();
        // performClick runs the listener synchronously; idling afterwards runs whatever the
        // listener posted.
        idle();
    }

    @Test
    public void addButtonOpensEditorAndSaveStoresTheAlarm() throws Exception {
        MainActivity activity = launch();
        tap(activity.findViewById(R.id.btn_add));
        // The get-up entry is found by its visible label inside the add panel.
        tap(findText(activity.findViewById(R.id.scene_view), activity.getString(R.string.scene_getup)));
        Fragment editor = activity.getSupportFragmentManager().findFragmentByTag("edit");
        assertTrue(editor.isVisible());
        int before = savedCount();
        tap(editor.getView().findViewById(R.id.layout_ok_function));
        // Waits up to 50 polls of 20 ms each, about one second of real time plus looper time, for
        // the list to grow.
        for (int i = 0; i < 50 && savedCount() == before; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(before + 1, savedCount());
        // its next ring is registered with AlarmManager
        AlarmScene scene = ClockViewRegistry.getInstance().getAlarmList().get(before).getAlarmItems().get(0).scene;
        AlarmInstance next = AlarmDatabase.getInstances(app.getContentResolver(), "alarm_id = ? AND alarm_type = ?",
                new String[]{String.valueOf(scene.getSceneId()), String.valueOf(scene.getSceneType().getId())}).get(0);
        boolean registered = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Matches on the PendingIntent's request code equal to the instance id, plus the
            // trigger time equal to the instance's fire time.
            registered |= shadowOf(alarm.operation).getRequestCode() == next.getSceneId()
                    && alarm.triggerAtTime == next.getCalendar().getTimeInMillis();
        }
        assertTrue(registered);
        assertFalse(editor.isVisible());
    }

    /** A saved get-up alarm, opened in the editor by a tap on its row of the home list. */
    private Fragment openSaved() throws Exception {
        // Saves first, then pauses half a second of real time before launching.
        ClockViewRegistry.getInstance().saveAlarm(AlarmScene.createSceneResult(app, AlarmType.GETUP), app);
        Thread.sleep(500);
        MainActivity activity = launch();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_alarm_list);
        View row = null;
        // findViewHolderForAdapterPosition only returns holders for rows that have been laid out.
        // The first one tagged with a non-empty AlarmItem2 is taken.
        for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (item.getTag() instanceof AlarmItem2 && !((AlarmItem2) item.getTag()).items.isEmpty()) row = item;
        }
        // Kept so stored() can pick this alarm out of the registry after later edits.
        savedId = ((AlarmItem2) row.getTag()).items.get(0).scene.getSceneId();
        tap(row.findViewById(R.id.layout_root));
        Fragment editor = activity.getSupportFragmentManager().findFragmentByTag("edit");
        assertTrue(editor.isVisible());
        return editor;
    }

    /**
     * Set by openSaved and matched by stored() against the first item's scene id of each group.
     */
    private long savedId;

    private AlarmScene stored() {
        // Returns null when the list is empty or when no group's first scene has savedId; the
        // delete test waits for exactly that.
        if (savedCount() == 0) return null;
        for (AlarmItem2 alarm : ClockViewRegistry.getInstance().getAlarmList()) {
            if (!alarm.items.isEmpty() && alarm.items.get(0).scene.getSceneId() == savedId) return alarm.items.get(0).scene;
        }
        return null;
    }

    /**
     * Depth-first, returns the first EditText found; the tests treat it as the label field.
     */
    private static EditText firstEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Stops as soon as done returns true. It gives up silently after 50 tries, so each caller
        // asserts the outcome afterwards.
        for (int i = 0; i < 50 && !done.call(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Label and snooze interval are changed, saved and read back from the database. */
    @Test
    public void tapOnAlarmEditsItAndSaveStoresTheChange() throws Exception {
        Fragment editor = openSaved();
        firstEdit(editor.getView()).setText("Gym");
        // The reminder row opens a dialog of snooze options; the option at index 1 is chosen by
        // tapping the parent of its text.
        tapRow(editor, ReminderEditorView.class);
        View options = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap((View) findText(options, DayNames.snoozeIntervals.get(1)).getParent());
        // the row's summary is drawn right of its title
        View summary = (View) findText(editor.getView(), DayNames.snoozeIntervals.get(1)).getParent();
        // The summary's left edge must be at or right of the title's right edge.
        assertTrue(summary.getLeft() >= ((View) summary.getParent()).findViewById(R.id.tv_event_title).getRight());
        tap(editor.getView().findViewById(R.id.layout_ok_function));
        waitFor(() -> "Gym".equals(stored().getLabel()));
        assertFalse(editor.isVisible());
        // After the wait, singletons are reset and the alarms reloaded, so the checks read values
        // from the database rather than from the cached registry.
        Thread.sleep(300);
        ModelTestSupport.resetSingletons();
        ClockViewRegistry.getInstance().getAlarms(app);
        assertEquals("Gym", stored().getLabel());
        // Index 1 matches the snooze option tapped above.
        assertEquals(1, stored().getSnoozeIndex());
    }

    /** Checking another snooze option's box unchecks the one that was chosen. */
    @Test
    public void snoozeOptionsKeepOneBoxChecked() throws Exception {
        Fragment editor = openSaved();
        tapRow(editor, ReminderEditorView.class);
        // The option rows are the grandparent's children, and each row keeps its CheckBox at child
        // index 1. The first row starts checked for this saved alarm.
        ViewGroup options = (ViewGroup) ((ViewGroup) findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                DayNames.snoozeIntervals.get(1)).getParent()).getParent();
        CheckBox chosen = (CheckBox) ((ViewGroup) options.getChildAt(0)).getChildAt(1);
        CheckBox other = (CheckBox) ((ViewGroup) options.getChildAt(1)).getChildAt(1);
        assertTrue(chosen.isChecked());
        other.performClick();
        assertTrue(other.isChecked());
        assertFalse(chosen.isChecked());
    }

    @Test
    public void discardBringsTheSavedCopyBack() throws Exception {
        Fragment editor = openSaved();
        String label = stored().getLabel();
        firstEdit(editor.getView()).setText(label + " and run");
        // Back with an unsaved label change asks first; cancel in that dialog discards the edit
        // and closes the editor.
        tap(editor.getView().findViewById(R.id.ly_back));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.btn_cancel));
        assertEquals(label, stored().getLabel());
        assertFalse(editor.isVisible());
    }

    @Test
    public void deleteRemovesTheAlarm() throws Exception {
        Fragment editor = openSaved();
        tap(editor.getView().findViewById(R.id.layout_delete_function));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming in the delete dialog removes the alarm; stored() returning null is the sign
        // it left the registry.
        tap(dialog.findViewById(R.id.btn_ok));
        waitFor(() -> stored() == null);
        assertEquals(null, stored());
        assertFalse(editor.isVisible());
    }

    @Test
    public void backWithoutChangesClosesWithoutAsking() throws Exception {
        Fragment editor = openSaved();
        // Taken before the tap. If back had asked, getLatestDialog would return a different dialog
        // afterwards.
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        tap(editor.getView().findViewById(R.id.ly_back));
        assertEquals(shown, ShadowDialog.getLatestDialog());
        assertFalse(editor.isVisible());
    }

    /** Every type that the add panel offers opens its own editor rows and is stored on OK. */
    @Test
    public void eachOfferedTypeIsSaved() throws Exception {
        MainActivity activity = launch();
        StringBuilder failed = new StringBuilder();
        // The first ten children of the add panel, each tagged with its AlarmType.
        for (int i = 0; i < 10; i++) {
            // The gate is reset before each tap, so quick taps inside one test are not refused.
            resetTapGate();
            tap(activity.findViewById(R.id.btn_add));
            ViewGroup panel = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.scene_view)).getChildAt(0);
            AlarmType type = (AlarmType) panel.getChildAt(i).getTag();
            tap(panel.getChildAt(i));
            Fragment editor = activity.getSupportFragmentManager().findFragmentByTag("edit");
            int before = savedScenes();
            resetTapGate();
            tap(editor.getView().findViewById(R.id.layout_ok_function));
            waitFor(() -> savedScenes() > before);
            // TIME_RANGE is the one type expected to be refused, with a toast and no new scene.
            if (type == AlarmType.TIME_RANGE) {
                // a range starts when it is made, so by the tap on OK its start has passed
                assertEquals(activity.getString(R.string.invalid_msg_addalarm_date), ShadowToast.getTextOfLatestToast());
                assertEquals(before, savedScenes());
            } else if (savedScenes() == before) failed.append(type.getId()).append(' ');
        }
        assertEquals("", failed.toString());
    }

    /** Opens the editor of a new alarm of the type that the add panel names so. */
    private Fragment openNew(MainActivity activity, int name) {
        tap(activity.findViewById(R.id.btn_add));
        tap(findText(activity.findViewById(R.id.scene_view), activity.getString(name)));
        return activity.getSupportFragmentManager().findFragmentByTag("edit");
    }

    /** The alarm saved by a tap on OK. */
    private static AlarmItem2 saveNew(Fragment editor) throws Exception {
        int before = savedCount();
        tap(editor.getView().findViewById(R.id.layout_ok_function));
        waitFor(() -> savedCount() > before);
        // The group appended by this save, read at the index the list had before.
        return ClockViewRegistry.getInstance().getAlarmList().get(before);
    }

    @Test
    public void addedDrinkTimeIsDrinkWater() throws Exception {
        MainActivity activity = launch();
        Fragment editor = openNew(activity, R.string.scene_drink);
        // The add-alarm text is tapped and the dialog that follows confirmed with OK.
        tap(findText(editor.getView(), app.getString(R.string.edit_add_alarm)));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.common_ok)));
        List<AlarmItem> items = saveNew(editor).items;
        // The one saved group must hold five items, all of type DRINK.
        assertEquals(5, items.size());
        for (AlarmItem item : items) assertEquals(AlarmType.DRINK, item.scene.getSceneType());
    }

    @Test
    public void everyMonthIsSaved() throws Exception {
        Fragment editor = openNew(launch(), R.string.scene_custom);
        // The switch must be tapped before the month choice can be picked.
        tap(editor.getView().findViewById(R.id.custom_swichbutton));
        tap(findText(editor.getView(), app.getString(R.string.repeate_month)));
        // The repeat rule's raw value is compared directly with 128.
        assertEquals(128, saveNew(editor).items.get(0).scene.getRepeatDays().getValue());
    }

    /** A one-off get-up alarm a minute before now rings tomorrow. */
    @Test
    public void oneOffEarlierThanNowIsSavedForTomorrow() throws Exception {
        Fragment editor = openNew(launch(), R.string.scene_getup);
        tap(editor.getView().findViewById(R.id.custom_swichbutton));
        tapRow(editor, TimePickerView.class);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, -1);
        // The wheel view is the parent of the dialog's OK text; its origin hour and minute are set
        // to one minute before now.
        TimeEditorView wheels = (TimeEditorView) ((ViewGroup) findText(dialog, app.getString(R.string.common_ok)).getParent());
        wheels.setOriginHour(time.get(Calendar.HOUR_OF_DAY));
        wheels.setOriginMinute(time.get(Calendar.MINUTE));
        tap(findText(dialog, app.getString(R.string.common_ok)));
        // Only the day is compared. At 00:00:30 the wheels get 23:59 of yesterday's date, which is
        // still ahead today, so the expected day, yesterday plus one, is today.
        time.add(Calendar.DAY_OF_YEAR, 1);
        assertTrue(AlarmUtils.isSameDay(time, saveNew(editor).items.get(0).scene.getCalendar()));
    }

    /**
     * Returns the direct child of the list that holds the text, so the whole row can be tapped.
     */
    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = findText(list.getChildAt(i), text);
            if (found != null) return list.getChildAt(i);
        }
        return null;
    }

    /** Opens the ringtone page from the editor's ringtone row. */
    private RecyclerView openRingtones(Fragment editor) {
        tapRow(editor, RingtoneSelectorView.class);
        RecyclerView list = (RecyclerView) editor.getActivity().findViewById(R.id.rv_list_content);
        // measure(0, 0) passes an UNSPECIFIED spec. Laying out at 1000 by 10000 px turns rows into
        // child views for rowWithText to search.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    @Test
    public void customRingtoneIsListedPlayedAndSaved() throws Exception {
        // A pack folder "7" under RingFiles.ROOT_PATH, holding a config naming the sound "Rain"
        // with an empty type list and a one-byte sound file.
        File pack = new File(RingFiles.ROOT_PATH, "7");
        pack.mkdirs();
        Files.write(new File(pack, "config.txt").toPath(), "{\"RingName\":\"Rain\",\"RingTypes\":[]}".getBytes());
        File sound = new File(pack, "rain.mp3");
        Files.write(sound.toPath(), new byte[1]);
        Uri uri = Uri.parse(sound.getAbsolutePath());
        // Registers a 5000 ms duration for the file's data source, so the shadow MediaPlayer can
        // play it when its row is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Fragment editor = openSaved();
        RecyclerView list = openRingtones(editor);
        // the app's group: its sounds and the custom pack, not its other raw files
        assertNotNull(rowWithText(list, "chime"));
        assertEquals(null, rowWithText(list, "cool"));
        tap(rowWithText(list, "Rain"));
        assertTrue(RingtonePlayer.getInstance(app).isPlaying());
        // back by the toolbar's arrow: the ringtone row names the chosen sound
        ViewGroup toolbar = (ViewGroup) editor.getActivity().findViewById(R.id.toolbar);
        // Taps every ImageButton child of the toolbar; the navigation arrow is one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) tap(toolbar.getChildAt(i));
        }
        assertNotNull(findText(editor.getView(), "Rain"));
        tap(editor.getView().findViewById(R.id.layout_ok_function));
        // The saved ringtone URI must equal the URI built from the file's absolute path.
        waitFor(() -> uri.equals(stored().getRingtoneUri()));
        assertEquals(uri, stored().getRingtoneUri());
    }

    @Test
    public void scanAddsTheDevicesLongSongsToTheLocalGroup() throws Exception {
        File dir = new File(app.getCacheDir(), "sdcard");
        dir.mkdirs();
        // Adds a mounted volume backed by a folder in the cache directory, so the scan has a
        // storage volume to walk.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("sdcard", dir, "SD card", android.os.Process.myUserHandle(), "mounted").build());
        File song = new File(dir, "Morning.mp3");
        File jingle = new File(dir, "Jingle.mp3");
        Files.write(song.toPath(), new byte[1]);
        Files.write(jingle.toPath(), new byte[1]);
        // Morning lasts 120000 ms and Jingle 20000 ms; only Morning must appear after the scan.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(120000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(jingle.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(20000, 0));
        Fragment editor = openSaved();
        RecyclerView list = openRingtones(editor);
        tap(rowWithText(list, app.getString(R.string.scan_music)));
        // the scan asks for the storage permission and runs once it is granted
        assertEquals(115, shadowOf(editor.getActivity()).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Called directly with grant result 0, which is PackageManager.PERMISSION_GRANTED, as if
        // the user had allowed the request.
        editor.getActivity().onRequestPermissionsResult(115, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        // Layout is repeated inside each poll, so rows added by the scan become child views that
        // can be found.
        waitFor(() -> { list.layout(0, 0, 1000, 10000); return rowWithText(list, "Morning") != null; });
        assertNotNull(rowWithText(list, "Morning"));
        assertEquals(null, rowWithText(list, "Jingle"));
    }
}
