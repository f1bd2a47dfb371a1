/*
 * Shows a bottom editor sheet for one alarm group and saves or discards the user's changes.
 * `newInstance` or `update` stores the group, its item list, the edit mode and the position.
 * `populateEditors` then fills the list with editor views chosen by the first scene's category,
 * and the group is serialized into a snapshot. Back or a tap on the blank area runs
 * `checkAndSave`, which compares a fresh serialization with that snapshot to choose between
 * closing and asking for confirmation. The OK button runs `commitChanges`, which validates the
 * group, persists it through `ClockViewRegistry`, and then closes the sheet through `saveAlarm`,
 * which notifies `MainActivity`. While a save is pending, an intercept layer swallows every touch.
 */
package com.callanix.alarm.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.activity.MainActivity;
import com.callanix.alarm.ui.views.editor.AdvanceEditorView;
import com.callanix.alarm.ui.views.editor.HealthyEditorView;
import com.callanix.alarm.ui.views.editor.RemarkEditorView;
import com.callanix.alarm.ui.views.editor.ReminderEditorView;
import com.callanix.alarm.ui.views.editor.RepeatTitleView;
import com.callanix.alarm.ui.views.editor.RepeateView;
import com.callanix.alarm.ui.views.editor.RingtoneSelectorView;
import com.callanix.alarm.ui.views.editor.TDPickerView;
import com.callanix.alarm.ui.views.editor.TimePickerView;
import com.callanix.alarm.ui.views.ripple.RippleFrameLayout;
import com.callanix.alarm.ui.views.ripple.RippleRelativeLayout;
import com.callanix.alarm.ui.views.widget.TitlePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AdCloseListener;
import unnamed.AdError2;
import unnamed.AdInfo;
import unnamed.AdManager;
import unnamed.ActivityUtil;
import unnamed.AlarmItem;
import unnamed.AlarmItem2;
import unnamed.AlarmScene;
import unnamed.ClockViewRegistry;
import unnamed.AlarmType;
import unnamed.AlarmUtils;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.EditCallbacks;
import unnamed.EventStatistics;
import unnamed.CalendarEventItem;
import unnamed.MessageCenter;
import unnamed.RingtonePlayer;
import unnamed.ScreenUtils;
import unnamed.ThreadUtils;
import unnamed.ViewAnimations;

public class EditFragment extends Fragment implements MessageCenter.MessageListener , View.OnClickListener {

	public static String defaultTag = "2";
	public static int defaultSourceType = 4;
	/**
	 * Fades and scales the second child of the collapsing toolbar as the app bar scrolls. It
	 * assumes the `AppBarLayout`'s first child is a `CollapsingToolbarLayout` with at least two
	 * children; otherwise the casts or `getChildAt` fail.
	 */
	public static class EditListBehavior extends AppBarLayout.ScrollingViewBehavior {
		public EditListBehavior() {
			super();
		}
		
		int mCollapsedHeight = DensityUtils.dpToPx(190.0F);
		
		public EditListBehavior(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		
		@Override
		public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
				int headerBottom = dependency.getBottom();
				AppBarLayout layout = (AppBarLayout)dependency;
				int scrollRange = layout.getTotalScrollRange();
				// The factor is 1 when the header bottom equals `mCollapsedHeight` and drops by 1
				// for each full scroll range below it. For example, with scrollRange 400 and
				// headerBottom 200 px below `mCollapsedHeight`, it gives 1 - 200/400 = 0.5. A
				// header bottom above `mCollapsedHeight` gives a value above 1.
				float epStep = 1.0f - (mCollapsedHeight - headerBottom)/(scrollRange * 1.0f);
				CollapsingToolbarLayout header = (CollapsingToolbarLayout)(layout.getChildAt(0));
				View aa = header.getChildAt(1);
				aa.setAlpha(epStep);
				aa.setScaleX(epStep);
				aa.setScaleY(epStep);
				return super.onDependentViewChanged(parent, child, dependency);
		}
		
		@Override
		public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
			return super.onLayoutChild(parent, child, layoutDirection);
		}
		
	}

	/**
	 * Fields are assigned directly on the new instance, so the editors are built in `onCreateView`
	 * from these values. If `duplicate` throws, `mAlarmClone` stays null.
	 */
	public static EditFragment newInstance(AlarmType sceneType , AlarmItem2 alarmGroup,final int pos, int editMode, String tag) {
		EditFragment f = new EditFragment();

		f.mSceneType = sceneType;
		f.mItems = alarmGroup.getItems();
		f.mEditMode = editMode;
		f.mPosition = pos;
		f.mAlarmGroup = alarmGroup;
		f.mSourceTag = tag;
		// The notification type id is derived from the scene category and recomputed on every
		// `update`.
		f.mTypeCode = AlarmUtils.getTypeNotificationId(sceneType.getCategory());
		try {
            f.mAlarmClone = alarmGroup.duplicate();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

		return f;
	}

	private View mInterceptLayout = null;
	private View mBlankLayout = null;

	/**
	 * Does nothing until `onCreateView` has found the intercept layer.
	 */
	public void setInterceptVisible(boolean bVisible){
		if (mInterceptLayout == null){
			return;
		}
		if(bVisible){
			mInterceptLayout.setVisibility(View.VISIBLE);
		}else{
			mInterceptLayout.setVisibility(View.GONE);
		}
	}

	public int mTypeCode = -1 ;
	/**
	 * Modes 13 and 14 show the delete button and, on commit, re-enable every item. Mode 12 and
	 * `defaultSourceType` (4) store the edited items and save them.
	 */
	public int mEditMode = -1 ; //0:新建锁屏闹钟，  11:新建场景  12:锁屏闹钟编辑   13:多闹铃删除   14:单闹铃删除    15:已有场景编辑

	private int mPosition = -1;
	private long msgId;

	/**
	 * Serialized scenes taken right after the editors are built. `checkAndSave` compares against
	 * it to detect edits.
	 */
	public String mOriginalSnapshot = "";
	public AlarmItem2 mAlarmClone = null;

	@Override
	public long obtainMsgId() {
		return msgId;
	}

	@Override
	public long obtainMsgLevel() {
		return 2000;
	}

	/**
	 * Non-health groups: checks each non-repeating item in order and stops at the first whose date
	 * is before now. A category-2 item with `isAlert` set is moved to tomorrow and the method
	 * returns true without checking the rest; any other past item shows a toast and returns false.
	 * Health groups: drops items whose minutes value repeats an earlier one. For minutes [30, 60,
	 * 30], the third item is removed and the first is kept.
	 */
	public static boolean validateAlarms(Context context ,AlarmItem2 alarmGroup , boolean isAlert){
		Calendar currentTime ;
		Calendar c = Calendar.getInstance();
		if(!alarmGroup.isHealthGroup()){
			for (AlarmItem aa : alarmGroup.items){
				if (aa.scene.getRepeatDays().isRepeating()){
					continue;
				}
				currentTime = aa.scene.getCalendar();
				if (currentTime.before(c)){
					if (aa.scene.getSceneType().getCategory() == 2 && isAlert){
						c.add(Calendar.DAY_OF_YEAR, 1);
						aa.scene.setYear(c.get(Calendar.YEAR));
						// `Calendar.MONTH` is zero-based, so 1 is added before storing the month.
						aa.scene.setMonth(c.get(Calendar.MONTH) + 1);
						aa.scene.setDay(c.get(Calendar.DAY_OF_MONTH));
						return true;
					}else {
						Toast.makeText(context, context.getResources().getString(R.string.invalid_msg_addalarm_date), Toast.LENGTH_LONG).show();
						return false;
					}
				}
			}
		}else {
			List<Integer> mList = new ArrayList<>();
			List<AlarmItem> mList2 = new ArrayList<>();
			for (AlarmItem aa : alarmGroup.items){
				// Health-group scenes are cast to `CalendarEventItem`; any other scene type would
				// throw here.
				if (mList.contains(((CalendarEventItem)aa.scene).getMinutes())){
					mList2.add(aa);
				}else {
					mList.add(((CalendarEventItem)aa.scene).getMinutes());
				}
			}
			// Duplicates are collected first and removed after the loop, because removing while
			// iterating `items` would throw `ConcurrentModificationException`.
			for (AlarmItem aa : mList2){
				alarmGroup.items.remove(aa);
			}
			alarmGroup.setItems(alarmGroup.items);
		}
		return true;
	}

	public boolean isShown(){
		return mShown;
	}
	// 返回false，不消耗事件
	public boolean update(AlarmType sceneType , AlarmItem2 alarmGroup,final int pos, int editMode, String tag) {
		if(mRootView == null || getActivity() == null){
			return false;
		}
		this.mSceneType = sceneType;
		mItems = alarmGroup.getItems();
		mEditMode = editMode;
		mPosition = pos;
		mAlarmGroup = alarmGroup;
		mSourceTag = tag;
		mTypeCode = AlarmUtils.getTypeNotificationId(sceneType.getCategory());
		try {
            mAlarmClone = alarmGroup.duplicate();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
		if(mItems != null || (alarmGroup.isHealthGroup() && isAdded())){
			showOkButton();
			populateEditors();
			mOriginalSnapshot = serializeAlarms(mAlarmGroup);
		}
		setInterceptVisible(false);
		return true;
	}

	/**
	 * Health groups return early, so the OK button keeps whatever visibility it already has.
	 */
	private void showOkButton(){
		if (mRootView == null || getActivity() == null){
			return;
		}
		if (mAlarmGroup.isHealthGroup()){
			return;
		}
		mOkButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private View mRootView = null;
	private NestedScrollView mContentScroll = null;
	private LinearLayout mListContent = null;
	private RippleRelativeLayout mOkButton = null;
	private RippleRelativeLayout mDeleteButton = null;
	private RippleFrameLayout mBackButton = null;
	private ImageView mDivider = null;

	private String mSourceTag = defaultTag;

	private AlarmItem2 mAlarmGroup = null;

	private boolean mCanHide = true;

	private boolean mShown = false;

	private Dialog mConfirmDialog = null;

	private AlarmType mSceneType = null;
	private List<AlarmItem> mItems = null;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// Returns the cached hierarchy, so re-creating the view keeps the editors already built.
		if (mRootView != null){
			return mRootView;
		}
		mRootView = inflater.inflate(R.layout.fragment_edit, null);
		mContentScroll = (NestedScrollView) mRootView.findViewById(R.id.layout_content);
		mListContent = (LinearLayout) mRootView
				.findViewById(R.id.layout_list_content);
		mBlankLayout = mRootView.findViewById(R.id.blank_layout);
		mBlankLayout.setOnClickListener(this);

		mOkButton = (RippleRelativeLayout) mRootView
				.findViewById(R.id.layout_ok_function);
		mOkButton.getEffect().setColor(getContext()
				.getResources().getColor(R.color.edit_press_state));
		mOkButton.setOnClickListener(this);

		mDeleteButton = (RippleRelativeLayout) mRootView
				.findViewById(R.id.layout_delete_function);
		mDeleteButton.getEffect().setColor(getContext()
				.getResources().getColor(R.color.edit_press_state));
		mDeleteButton.setVisibility(View.GONE);
		mDeleteButton.setOnClickListener(this);

		mDivider = (ImageView) mRootView.findViewById(R.id.edit_divider);
		mDivider.setVisibility(View.GONE);

		mBackButton = (RippleFrameLayout) mRootView.findViewById(R.id.ly_back);
		mBackButton.getmEffect().setColor(getContext()
				.getResources().getColor(R.color.edit_press_state));
		mBackButton.setOnClickListener(this);
		// Editors are built here only when `newInstance` supplied items; otherwise they wait for
		// `update`.
		if (mItems != null){
			showOkButton();
			populateEditors();
			mOriginalSnapshot = serializeAlarms(mAlarmGroup);
		}
		//遮罩
		mInterceptLayout = mRootView.findViewById(R.id.layout_intercept);
		// Consumes every touch so the editors cannot be used while a save or dialog is pending.
		mInterceptLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		updateLayoutSizes();
		return mRootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		// Animation failures are ignored so that message registration still happens. The
		// registration is undone in `onDestroyView`.
		if (mRootView != null){
			try {
				showWithAnimation();
			}catch (Exception e){

			}
			//注册消息
			msgId = MessageCenter.getInstance().nextMsgId();
			MessageCenter.getInstance().register(this);
		}
		// Preloads ad slot 1005, which `saveAlarm` may show after a successful save.
		AdManager.getInstance().loadAd(1005);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MessageCenter.getInstance().unregister(this);
	}

	/**
	 * Sizes the top blank area to the status bar and pads the scroll content by the navigation
	 * bar, so the last editor is not hidden behind it.
	 */
	private void updateLayoutSizes(){
		int StatusBarHeight = ScreenUtils.getStatusBarHeight();
		int bottomHeight = ScreenUtils.getNavigationBarHeight(getActivity());
		mBlankLayout.getLayoutParams().height = StatusBarHeight;
		mContentScroll.setPadding(0, 0, 0, bottomHeight);
	}

	/**
	 * Editors for category 4. The reminder editor is added only when items exist, and is made
	 * visible only when the first item's scene type is `REMINDER`.
	 */
	private void addRepeatingEditors(){
		RemarkEditorView remark = new RemarkEditorView(getContext());
		remark.initRootView(getActivity(), mAlarmGroup, mItems);
		mListContent.addView(remark);

		TimePickerView time = new TimePickerView(getContext());
		time.initRootView(getActivity(), mAlarmGroup, mItems);
		mListContent.addView(time);

		RepeateView repeate = new RepeateView(getContext());
		repeate.initRootView(getActivity(), mAlarmGroup, mItems);
		mListContent.addView(repeate);

		RingtoneSelectorView ring = new RingtoneSelectorView(getContext());
		ring.initRootView(getActivity(), mAlarmGroup, mItems);
		mListContent.addView(ring);

		if(mItems != null && mItems.size() >0){


		ReminderEditorView dele = new ReminderEditorView(getContext());
		dele.initRootView(getActivity(), mAlarmGroup, mItems);
		mListContent.addView(dele);
		if (mItems.get(0).scene.getSceneType().getId() == AlarmType.REMINDER.getId()){
			dele.setVisible(true);
		}
		}
	}


	/**
	 * Editors for category 2. For a `DATE` item, time comes before title; for others, title (only
	 * if `mPosition` is in range) comes before time. With an empty list, neither is added. The
	 * date repeat row appears only when the item at `mPosition` is a `DATE` scene.
	 */
	private void addAlarmEditors(){
		RemarkEditorView remark = new RemarkEditorView(getContext());
		remark.initRootView(getActivity(), mAlarmGroup, mItems);
		mListContent.addView(remark);

		TitlePickerView title ;
		TimePickerView time;
		if(mItems != null && mItems.size() >0 ){
			if (mItems.get(0).scene.getSceneType().getId() == AlarmType.DATE.getId()){
				 time = new TimePickerView(getContext());
				time.initRootView(getActivity(), mAlarmGroup, mItems);
				mListContent.addView(time);
				title= new TitlePickerView(getContext());
				title.initRootView(getActivity(), mAlarmGroup, mItems);
				mListContent.addView(title);
			}else {
				if(mItems != null && mItems.size() > mPosition){
					title= new TitlePickerView(getContext());
					title.initRootView(getActivity(), mAlarmGroup, mItems);
					mListContent.addView(title);
				}
				time = new TimePickerView(getContext());
				time.initRootView(getActivity(), mAlarmGroup, mItems);
				mListContent.addView(time);
			}
		}

		if ((mItems != null && mItems.size() > mPosition) && mItems.get(mPosition).scene.getSceneType().getId() == AlarmType.DATE.getId()){
			RepeateView repeate = new RepeateView(getContext());
			// The date flag is set before `initRootView`.
			repeate.setmIsShowDateRepeate(true);
			repeate.initRootView(getActivity(), mAlarmGroup, mItems);
			mListContent.addView(repeate);
		}

		if(mItems != null && mItems.size() > mPosition){

		RingtoneSelectorView ring = new RingtoneSelectorView(getContext());
		ring.initRootView(getActivity(), mAlarmGroup, mItems);
		mListContent.addView(ring);
		}

		AdvanceEditorView advance = new AdvanceEditorView(getContext());
		advance.initRootView(getActivity(), mAlarmGroup, mItems);
		mListContent.addView(advance);

		ReminderEditorView dele = new ReminderEditorView(getContext());
		dele.initRootView(getActivity(), mAlarmGroup, mItems);
		mListContent.addView(dele);
	}

	/**
	 * Editors for category 1.
	 */
	private void addDefaultEditors(){
		RemarkEditorView remark = new RemarkEditorView(getContext());
		remark.initRootView(getActivity(), mAlarmGroup, mItems);
		mListContent.addView(remark);

		HealthyEditorView health = new HealthyEditorView(getContext());
		health.initRootView(getActivity(), mAlarmGroup, mItems);
		mListContent.addView(health);

		RepeateView repeate = new RepeateView(getContext());
		repeate.initRootView(getActivity(), mAlarmGroup, mItems);
		mListContent.addView(repeate);

		RingtoneSelectorView ring = new RingtoneSelectorView(getContext());
		ring.initRootView(getActivity(), mAlarmGroup, mItems);
		mListContent.addView(ring);

		ReminderEditorView dele = new ReminderEditorView(getContext());
		dele.initRootView(getActivity(), mAlarmGroup, mItems);
		mListContent.addView(dele);
	}

	/**
	 * Editors for category 3. Each view's enabled state is set from the health scene before
	 * `initRootView`.
	 */
	private void addHealthEditors(){
		boolean isEnable = mAlarmGroup.getHealthScene().isEnabled();

		RemarkEditorView remark = new RemarkEditorView(getContext());
		remark.enableView(isEnable);
		remark.initRootView(getActivity(), mAlarmGroup, mItems);
		mListContent.addView(remark);

		TDPickerView tdpicker = new TDPickerView(getContext());
		tdpicker.enableView(isEnable);
		tdpicker.initRootView(getActivity(), mAlarmGroup, mItems);
		mListContent.addView(tdpicker);

		RepeatTitleView repeateTitle = new RepeatTitleView(getContext());
		repeateTitle.enableView(isEnable);
		repeateTitle.initRootView(getActivity(), mAlarmGroup, mItems);
		mListContent.addView(repeateTitle);

		HealthyEditorView health = new HealthyEditorView(getContext());
		health.enableView(isEnable);
		health.initRootView(getActivity(), mAlarmGroup, mItems);
		mListContent.addView(health);
	}

	/**
	 * Takes the scene from the first item, or from the health scene when the list is empty, and
	 * rebuilds the list by category. Any exception is swallowed, which can leave a partly filled
	 * list. The delete button appears for modes 13 and 14, except for a disabled category-3 scene.
	 */
	private void populateEditors(){
		AlarmScene scene = null;

		if(mItems != null && mItems.size() > 0){
			scene = mItems.get(0).scene;
		} else if (mAlarmGroup.isHealthGroup()){
			scene = mAlarmGroup.getHealthScene();

		}
		if (scene == null || mRootView == null){
			return;
		}
		try {
			mListContent.removeAllViews();

			int sceneType = scene.getSceneType().getCategory();
			if(sceneType == 4){
				addRepeatingEditors();
			}else if(sceneType == 2){
				addAlarmEditors();
			}else if(sceneType == 1){
				addDefaultEditors();
			}else if(sceneType == 3){
				// Every rebuild of a category-3 group asks `MainActivity` to open permission
				// settings.
				if (getActivity() != null && getActivity() instanceof MainActivity){
					((MainActivity)getActivity()).openPermissionSettings();
				}
				addHealthEditors();
			}
			if((mEditMode == 13 || mEditMode == 14)
					&& (sceneType != 3 || ((CalendarEventItem)(scene)).isEnabled())){
				mDeleteButton.setVisibility(View.VISIBLE);
				mDivider.setVisibility(View.VISIBLE);
			}
		}catch (Exception e){

		}
	}
	
	/**
	 * Concatenates each scene's `toString`, so change detection sees only the fields `toString`
	 * includes. A null group gives "".
	 */
	String serializeAlarms(AlarmItem2 edit){
		String aa = "";
		if(edit == null){
			return aa;
		}
		for(AlarmScene scene : edit.getScenes()){
			aa += scene.toString();
		}
		return aa;
	}

	/**
	 * Static, so one debounce is shared by every instance. It is cleared 520 ms after each
	 * accepted call.
	 */
	private static boolean clickGuard = false;

	/**
	 * Ignores calls during the debounce window or while the confirm dialog is open. After 200 ms
	 * it stops the ringtone and compares snapshots. With no change, a null snapshot, or `isAlert`
	 * false, the sheet just closes without committing. Otherwise a dialog either commits the
	 * changes or discards them and closes.
	 */
	public void checkAndSave(final boolean isAlert){
		if(clickGuard)
			return;
		if(mConfirmDialog != null && mConfirmDialog.isShowing()){
			return;
		}
		clickGuard = true;
		ThreadUtils.runDelayed(new Runnable() {
			@Override
			public void run() {
				clickGuard = false;
			}
		}, 520);


		setInterceptVisible(true);
		//直接将按钮的事件延后
		mRootView.postDelayed(new Runnable() {
			@Override
			public void run() {
				RingtonePlayer.getInstance(getContext())
						.stop();
				String newString = serializeAlarms(mAlarmGroup);
				if (mOriginalSnapshot == null || newString.equals(mOriginalSnapshot) || !isAlert){
					saveAlarm(false);
				}else {
					mConfirmDialog = DialogUtils.createSaveConfirmDialog(getContext(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							commitChanges();
							dialog.dismiss();
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							saveAlarm(false);
							dialog.dismiss();
							setInterceptVisible(false);
						}
					}, new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							setInterceptVisible(false);
						}
					});
					mConfirmDialog.show();
				}
			}
		}, 200);
	}

	/**
	 * Validation runs with `isAlert` false, so any past non-repeating date shows a toast and
	 * aborts instead of rolling forward. Modes other than 12, 13, 14 and 4 persist nothing here
	 * but still close with the success path.
	 */
	private void commitChanges(){
		RingtonePlayer.getInstance(getContext()).stop();
		setInterceptVisible(true);
		if (!validateAlarms(getContext(), mAlarmGroup, false)){
			setInterceptVisible(false);
			return;
		}
		if (mEditMode != 13 && mEditMode != 14){
			if (mEditMode == 12 || mEditMode == defaultSourceType){
				mAlarmGroup.setItems(mItems);
				ClockViewRegistry.getInstance().saveAlarm(mAlarmGroup, getContext());
			}
		}else {
			for (AlarmItem aa : mAlarmGroup.items){
				aa.scene.setEnabled(true);
			}
			ClockViewRegistry.getInstance().updateAlarm(mAlarmGroup, getContext());
		}
		saveAlarm(true);
	}

	@Override
	public void onClick(View v) {
		if(v == mOkButton){
			commitChanges();
			EventStatistics.trackClockSave();
		}
		else if(v == mDeleteButton){
			DialogUtils.showDeleteDialog(getContext(), mAlarmGroup,this);
		}
		else if(v == mBackButton){
			checkAndSave(true);
		} else if (v == mBlankLayout){
			checkAndSave(true);
		}

	}
	
	/**
	 * After 350 ms on the UI thread, hides the sheet and notifies `MainActivity`. With `isAdd`, it
	 * shows a toast and then either the guide or ad 1005. `onEditFinished` is called only on the
	 * ad path. The intercept is cleared at the end in every case.
	 */
	private void saveAlarm(final boolean isAdd) {
		if(getActivity() == null) {
			return;
		}
		ThreadUtils.runOnUiThreadDelayed(new Runnable() {
			@Override
			public void run() {
				hideWithAnimation();
				final Activity activity = getActivity();
				if(activity != null && activity instanceof MainActivity) {
					if (isAdd){
						Toast.makeText(activity, R.string.save_success, Toast.LENGTH_SHORT).show();
						if (ActivityUtil.shouldShowGuide(activity)){
							((MainActivity)activity).onSaveState(null);
							ThreadUtils.runOnUiThreadDelayed(new Runnable() {
								@Override
								public void run() {
									ActivityUtil.showGuide(activity, "1");
								}
							}, 500);
						}else {
							// If the ad is shown, `onSaveState` waits until it closes. The
							// listener then removes itself, so it runs once.
							if(AdManager.getInstance().showAd(1005, activity)){
								AdCloseListener mAdCloseListener = new AdCloseListener(){
									@Override
									public void onAdClose(AdInfo adInfo, AdError2 adError) {
										super.onAdClose(adInfo, adError);
										((MainActivity)activity).onSaveState(null);
										AdManager.getInstance().removeAdCloseListener(1005, this);
									}
								};
								AdManager.getInstance().addAdCloseListener(1005, mAdCloseListener);

							}else {
								((MainActivity)activity).onSaveState(null);
							}
							if(activity instanceof EditCallbacks.ActivityCallback) {
								((EditCallbacks.ActivityCallback) activity).onEditFinished(false);
							}
						}
					}else {
						((MainActivity)activity).onSaveState(null);
					}
				}
				setInterceptVisible(false);
			}
		}, 350);
	}

	@Override
	public boolean handleMsg(Object userdata, int msgId, int srcId,
			Object... params) {
		// Message 3005 rebuilds the editors from the current fields. Every message is reported as
		// handled.
		if(msgId == 3005) {
			if(getActivity() != null && mAlarmGroup != null) {
				update(mSceneType, mAlarmGroup, mPosition, mEditMode, mSourceTag);
			}
		}
		return true;
	}

	/**
	 * The keyboard is hidden before the guard, so repeated calls still hide it. `mCanHide` blocks
	 * overlapping slide-downs until the animation ends or fails; either way the root ends up
	 * `GONE`.
	 */
	public void hideWithAnimation(){
		try {
			AlarmUtils.hideSoftKeyboard(getContext(), mRootView.getWindowToken());
		}catch (Exception e){

		}
		if (!mCanHide){
			return;
		}
		mCanHide = false;
		try {
			ViewAnimations.playSlideDown(getContext(), mRootView, new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mCanHide = true;
					mRootView.setVisibility(View.GONE);
				}
			});
		}catch (Exception e){
			mCanHide = true ;
			mRootView.setVisibility(View.GONE);
		}

	}

	/**
	 * `mShown`, read by `isShown`, stays false until the slide-up animation finishes.
	 */
	public void showWithAnimation(){
		mShown = false;
		mRootView.setVisibility(View.VISIBLE);
		ViewAnimations.playSlideUp(getContext(), mRootView, new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mShown = true;
			}
		});
	}
}
