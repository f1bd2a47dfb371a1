/*
 * Shows the ringtone row of the alarm editor. setIcon records the view as the static sInstance,
 * setFuncIcon shows the current alarm's ringtone title, and the click set in setTitle opens a
 * full-screen picker built by createRingtoneSelectorView. The picker groups application (built-in
 * plus custom), system and local ringtones, plus a scan entry, into a RecyclerView adapter. A tap
 * writes the choice back to the alarm at the cursor, or to every alarm when that alarm repeats,
 * and previews the tone. A ring-length row opens a radio dialog that writes the chosen index the
 * same way, and RingtoneFragment refreshes the row and stops playback through sInstance when
 * hidden.
 */
package com.callanix.alarm.ui.views.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.activity.MainActivity;
import com.callanix.alarm.ui.views.dialog.NormalDialog;
import com.callanix.alarm.ui.views.ripple.RippleLinearLayout;
import com.callanix.alarm.ui.views.widget.RadioView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AlarmItem;
import unnamed.AlarmUtils;
import unnamed.AppSettings;
import unnamed.CustomRingtone;
import unnamed.RingManager;
import unnamed.DayNames;
import unnamed.DensityUtils;
import unnamed.MediaScanner;
import unnamed.RingtoneGroup;
import unnamed.RingtoneItem;
import unnamed.RingtoneListAdapter;
import unnamed.RingtonePlayer;
import unnamed.ScreenUtils;
import unnamed.ThreadUtils;
import unnamed.ViewAnimations;

public class RingtoneSelectorView extends EditorView
{
    /**
     * Row that last ran setIcon. Static code such as scanMusic, the toolbar back button and
     * RingtoneFragment.hideAnim reaches the live row through it; it is null until setIcon runs.
     */
    private static RingtoneSelectorView sInstance;

    private TextView mFuncTextView = null;
    /**
     * Adapter of the most recently opened picker. It stays null until createRingtoneSelectorView
     * runs, and scanMusic does nothing while it is null.
     */
    private RingtoneListAdapter mAdapter;

    public RingtoneSelectorView(Context context)
    {
        super(context);
    }

    public RingtoneSelectorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RingtoneSelectorView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public RingtoneSelectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setContentView()
    {

    }

    @Override
    public void setIcon()
    {
        ImageView imageView = (ImageView)getEventIcon();
        if(imageView != null)
        {
            imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.normal_ic_edit_ringtone));
        }
        // Whichever instance ran setIcon last becomes the one that the static callers update.
        sInstance = this;
    }

    @Override
    public void setTitle()
    {
        TextView tvTitle = (TextView)getEventTitle();
        // The title text is set and the title view hidden only when the alarm list has items;
        // otherwise both are left untouched.
        if(tvTitle != null && mAlarmList != null && mAlarmList.size() > 0)
        {
            tvTitle.setText(getContext().getResources().getString(R.string.ringtone_application_title));
            tvTitle.setTextSize(16);
            ((RelativeLayout.LayoutParams)tvTitle.getLayoutParams()).setMargins(((RelativeLayout.LayoutParams)tvTitle.getLayoutParams()).leftMargin, 0, DensityUtils.dipToPx(170), 0);
            getTitleView().setVisibility(GONE);
        }
        setClickListner(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The cursor is always 0, so the picker reads and edits the first alarm in
                // mAlarmList.
                createRingtoneSelectorView(mActivity, mAlarmList, 0);
            }
        });
    }

    @Override
    public void setFuncIcon()
    {
        FrameLayout frameLayout = (FrameLayout) getDescLayout();
        if (frameLayout != null)
        {
            // Clears the old label first, so repeated calls from the back button and from hideAnim
            // replace the label instead of stacking copies.
            frameLayout.removeAllViews();

            mFuncTextView = new TextView(getContext());
            mFuncTextView.setTextSize(14);
            mFuncTextView.setTextColor(getResources().getColor(R.color.edit_tip_textcolor));
            mFuncTextView.setMaxWidth(DensityUtils.dipToPx(150));
            mFuncTextView.setSingleLine();
            mFuncTextView.setEllipsize(TextUtils.TruncateAt.END);

            // When mIdx is out of range the label is still added, but left empty.
            if (mAlarmList!= null && mAlarmList.size() > mIdx)
            {
                Uri uri = mAlarmList.get(mIdx).scene.getRingtoneUri();
                String ringtoneTitle = AlarmUtils.getRingtoneTitle(getContext(), uri, mAlarmList.get(mIdx).scene.getSceneType().getId());
                mFuncTextView.setText(ringtoneTitle);
            }
            frameLayout.addView(mFuncTextView);
        }
    }

    /** The storage permission that the scan row asked for (request 115) is granted: the scan runs. */
    public static void scanMusic(Context context)
    {
        // Nothing is scanned unless a row has run setIcon and that row has opened its picker.
        if (sInstance != null && sInstance.mAdapter != null) MediaScanner.scan(context, sInstance.mAdapter);
    }

    /**
     * The mAlarmList parameter shadows the field of the same name; cursor picks the alarm that is
     * read and edited.
     */
    private void createRingtoneSelectorView(final Activity activity, final List<AlarmItem> mAlarmList, final int cursor)
    {
        final View rootView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_edit_ringtone_select, null);
        final Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        final TextView tvLengthView = (TextView)rootView.findViewById(R.id.tv_length);
        final TextView tvDurationView = (TextView)rootView.findViewById(R.id.tv_duration);

        toolbar.setBackgroundColor(activity.getResources().getColor(R.color.edit_tip_textcolor));
        toolbar.setTitleTextColor(activity.getResources().getColor(R.color.white));
        tvDurationView.setTextColor(activity.getResources().getColor(R.color.edit_text_first));
        tvLengthView.setTextColor(activity.getResources().getColor(R.color.edit_text_highlight));

        // Back stops any preview, refreshes the row's label with the new choice, and asks
        // MainActivity to switch the picker off.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                RingtonePlayer.getInstance(activity).stop();
                if(sInstance != null) sInstance.setFuncIcon();
                ((MainActivity)activity).onViewToggled(true, null);
            }
        });
        toolbar.setTitle(R.string.ringtone_application_title);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        Map<Uri, String> appMap = AlarmUtils.getBuiltInRingtones(activity);
        Map<Uri, String> sysMap = AlarmUtils.getRingtoneList(activity);
        Map<Uri, String> localMap = AlarmUtils.getAvailableRingtones(activity);
        List<CustomRingtone> customRingtones = RingManager.getInstance().getRingtones();

        List<RingtoneItem> applist = new ArrayList<>(appMap.size());
        List<RingtoneItem> syslist = new ArrayList<>(sysMap.size());
        // One extra slot for the scan entry added after the local ringtones.
        List<RingtoneItem> localist = new ArrayList<>(localMap.size() + 1);

        for (Map.Entry<Uri, String> item : appMap.entrySet())
        {
            applist.add(new RingtoneItem(item.getValue(), item.getKey()));
        }

        // Holds the titles passed to addRingtone on earlier picks. It is tested with
        // String.contains, so a title that is a substring of a stored one also counts as picked.
        String addedRingtonesToList = AppSettings.getInstance(MainApp.getInstance()).getRingtones();

        for(CustomRingtone ringtone : customRingtones)
        {
            // Unpicked custom tones are inserted at the front, in reverse order. Picked ones go
            // two slots before the end, keeping their order: with built-ins [a,b,c,d,e], X goes to
            // index 3 and a later Y to index 4, giving [a,b,c,X,Y,d,e]. This insert needs at least
            // two items already in applist, or add throws IndexOutOfBoundsException.
            if (!addedRingtonesToList.contains(ringtone.name))
            {
                applist.add(0, new RingtoneItem(ringtone.name, Uri.parse(ringtone.path)));
            }
            else
            {
                applist.add(applist.size() - 2, new RingtoneItem(ringtone.name, Uri.parse(ringtone.path)));
            }
        }

        for (Map.Entry<Uri, String> item : sysMap.entrySet())
        {
            syslist.add(new RingtoneItem(item.getValue(), item.getKey()));
        }

        for (Map.Entry<Uri, String> item : localMap.entrySet())
        {
            localist.add(new RingtoneItem(item.getValue(), item.getKey()));
        }
        // The scan entry has a null URI and always sits last in the local group.
        localist.add(new RingtoneItem(activity.getResources().getString(R.string.scan_music), null));



        RingtoneGroup appGroup = new RingtoneGroup(true, activity.getResources().getString(R.string.ringtone_application_title), applist);
        RingtoneGroup sysGroup = new RingtoneGroup(true, activity.getResources().getString(R.string.ringtone_system_title), syslist);
        RingtoneGroup localGroup = new RingtoneGroup(true, activity.getResources().getString(R.string.ringtone_local_title), localist);

        List<RingtoneGroup> list = new ArrayList<>(4);
        list.add(appGroup);
        list.add(sysGroup);
        list.add(localGroup);

        // When cursor is out of range the uri stays null, and the title lookups below run with a
        // null key.
        Uri uri = null;
        if(mAlarmList != null && mAlarmList.size() > cursor)
        {
            uri = mAlarmList.get(cursor).scene.getRingtoneUri();
            if (uri == null)
            {
                // A scene without its own ringtone falls back to the default for its scene type.
                uri = AlarmUtils.getDefaultRingtoneUri(activity, mAlarmList.get(cursor).scene.getSceneType().getId());
            }
        }

        // The title is looked up in the application, system, local and then custom sources, and
        // the first hit wins. If nothing matches, curTitle stays null when it is handed to the
        // adapter.
        String curTitle = appMap.get(uri);
        if (curTitle == null)
        {
            curTitle = sysMap.get(uri);
        }
        if (curTitle == null)
        {
            curTitle = localMap.get(uri);
        }
        if(curTitle == null)
        {
            for(CustomRingtone ringtone : customRingtones)
            {
                // Each custom path is parsed and compared with Uri.equals against the current uri.
                if(Uri.parse(ringtone.path).equals(uri))
                {
                    curTitle = ringtone.name;
                    break;
                }
            }
        }

        RingToneView.ItemClickedEvent itemClickEvent = new RingToneView.ItemClickedEvent()
        {
            @Override
            public void onItemClicked(Context context, String title, Uri uri)
            {
                if (mAlarmList != null && mAlarmList.size() > cursor)
                {
                    final AlarmItem alarmItem = mAlarmList.get(cursor);
                    // The pick is saved on the alarm at the cursor; in a repeating alarm it is
                    // copied to every item in the list.
                    alarmItem.scene.setRingtoneUri(uri);

                    // a repeated alarm shares its ringtone with every alarm in the list
                    if (alarmItem.scene.getRepeatDays().isRepeating())
                    {
                        for(AlarmItem item : mAlarmList)
                        {
                            item.scene.setRingtoneUri(uri);
                        }
                    }
                }
                // Records the title, which decides where custom tones are placed the next time the
                // picker opens.
                AppSettings.getInstance(MainApp.getInstance()).addRingtone(title);
                // Previews the chosen tone; it is stopped by the back button or by
                // RingtoneFragment.hideAnim.
                RingtonePlayer.getInstance(context).play(uri, 0, false, false, null);
            }
        };
        // curTitle tells the adapter which entry to mark as current.
        mAdapter = new RingtoneListAdapter(activity, list, curTitle);
        mAdapter.setItemClickEvent(itemClickEvent);
        recyclerView.setAdapter(mAdapter);

        final RippleLinearLayout layout = (RippleLinearLayout)rootView.findViewById(R.id.layout_content);
        // Like the other guarded spots, the label is set only when mAlarmList holds an item at
        // cursor.
        if (mAlarmList != null && mAlarmList.size() > cursor)
            tvLengthView.setText(DayNames.ringtoneLengths.get(mAlarmList.get(cursor).scene.getRingLength()));
        layout.getmEffect().setColor(MainApp.getInstance().getResources().getColor(R.color.common_press_state));
        layout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ThreadUtils.runDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Builds and shows the dialog; the dismiss listener then re-reads the ring
                        // length to refresh the label.
                        Dialog dialog = createRingLengthSelectDiaolog(activity, DayNames.ringtoneLengths, mAlarmList, cursor);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                tvLengthView.setText(DayNames.ringtoneLengths.get(mAlarmList.get(cursor).scene.getRingLength()));
                            }
                        });
                    }
                }, 200);

            }
        });

        int nSBHeight = ScreenUtils.getStatusBarHeight();
        int nNVBHeight = ScreenUtils.getNavigationBarHeight(activity);
        // The toolbar grows by the status-bar height and is padded by the same amount, so its
        // content sits below the bar. For example, a 56 px toolbar with a 24 px bar becomes 80 px
        // tall with 24 px of top padding.
        toolbar.getLayoutParams().height += nSBHeight;
        toolbar.setPadding(toolbar.getPaddingLeft(), nSBHeight, toolbar.getPaddingRight(), toolbar.getPaddingBottom());

        // Bottom padding keeps the list above the navigation bar.
        rootView.setPadding(0, 0, 0, nNVBHeight);
        ((MainActivity)activity).onViewToggled(false, rootView);
    }

    /**
     * The dialog is already showing when this method returns, and its click listener is registered
     * after show.
     */
    public static Dialog createRingLengthSelectDiaolog(final Activity activity, List<String> items, final List<AlarmItem> mAlarmList, final int cursor)
    {
        NormalDialog.Builder builder = new NormalDialog.Builder(activity);
        final RadioView normalListView = new RadioView(activity);
        if (mAlarmList != null && mAlarmList.size() > cursor)
        {
            // Preselects the label matching the current ring length; when cursor is out of range,
            // no option is preselected.
            normalListView.initialRadioList(items, DayNames.ringtoneLengths.get(mAlarmList.get(cursor).scene.getRingLength()));
        }
        builder.setContentView(normalListView);

        final Dialog mDialog = builder.create();
        mDialog.show();
        normalListView.registerClickEventListner(new RadioView.RadioItemClickedEvent()
        {
            @Override
            public void itemClicked(String title, int index)
            {
                if (mAlarmList != null && mAlarmList.size() > cursor)
                {
                    // The radio index is stored directly as the ring length, and the same index is
                    // used to look up DayNames.ringtoneLengths for the labels.
                    mAlarmList.get(cursor).scene.setRingLength(index);
                    if (mAlarmList.get(cursor).scene.getRepeatDays().isRepeating())
                    {
                        for (AlarmItem alarmItem : mAlarmList)
                        {
                            // Copies the new length to every alarm, the same rule used for
                            // ringtone picks.
                            alarmItem.scene.setRingLength(mAlarmList.get(cursor).scene.getRingLength());
                        }
                    }
                }
                mDialog.dismiss();
            }
        });
        return mDialog;
    }

    public static class RingtoneFragment extends Fragment
    {
        /**
         * Content to host; it may be supplied before or after onCreateView.
         */
        View mContentView = null;
        LinearLayout mRootView = null;

        public void setContentView(View contentView)
        {
            mContentView = contentView;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            // Inflated with no parent; the fragment's view is the inner layout_content container,
            // not the inflated root.
            mRootView = (LinearLayout) inflater.inflate(R.layout.view_edit_custom_remark, null).findViewById(R.id.layout_content);

            if (mContentView != null)
            {
                mRootView.addView(mContentView);
            }
            return mRootView;
        }

        public void resetView(View view)
        {
            // Before onCreateView, the new view is only stored and is attached when the layout is
            // created.
            mContentView = view;
            if (mRootView != null)
            {
                mRootView.removeAllViews();
                mRootView.addView(mContentView);
            }
        }

        public void showAnim()
        {
            // mRootView is null until onCreateView has run.
            ViewAnimations.showWithSlide(mRootView);
        }

        public void hideAnim()
        {
            ViewAnimations.hideWithSlide(mRootView);
            // Hiding refreshes the row's label with any new pick and stops the preview, but only
            // when a row has registered through setIcon.
            if (sInstance != null)
            {
                sInstance.setFuncIcon();
                RingtonePlayer.getInstance(getContext()).stop();
            }
        }
    }
}
