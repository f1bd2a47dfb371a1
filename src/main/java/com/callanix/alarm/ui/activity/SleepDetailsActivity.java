/*
 * Shows one sleep analysis record that is passed in the launching Intent. The summary fields
 * (quality ring, start and wake times, time in bed, a snore figure) are filled at once. The stage
 * data is scored on a background thread and parsed into per-minute chart points, and the chart is
 * then drawn on the main thread. parseStages fills the shared point lists, axis lists and maxStage
 * before drawChart reads them, because drawChart is posted only after parsing ends. Deleting the
 * record runs the DAO off the main thread and returns result code 203 to the caller.
 */
package com.callanix.alarm.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.alarmclock.alarm.R;
import com.callanix.alarm.data.bean.SleepAnalyseBean;
import com.callanix.alarm.ui.views.dialog.NormalDialog;
import com.callanix.alarm.ui.views.widget.TimerButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import unnamed.EventStatistics;
import unnamed.SleepAnalyseDao;
import unnamed.SleepMonitor;
import unnamed.ScoreCalculator;
import unnamed.StatusBarHelper;
import unnamed.ThreadUtils2;

/**
 * 显示指定睡眠分析记录的详细内容.
 */
public class SleepDetailsActivity extends AppCompatActivity implements View.OnClickListener
{
	/**
	 * Gap fillers for parseStages, which picks one by (current timestamp + gap index) modulo the
	 * array length, so every filler parses to a stage value from 10 to 15.
	 */
	public static final String[] stageCodes = new String[]{"10", "11", "12", "13", "14", "15"};

	private TimerButton qualityRing;
	private TextView qualityText, startTimeText, wakeUpTimeText, inBedTimeText,
			snoreTimeText;
	private LottieAnimationView loadingView;
	private LineChartView chart;

	private List<PointValue> points = new ArrayList<>();
	private List<AxisValue> xAxisValues = new ArrayList<>();//X轴显示的字母
	private List<AxisValue> yAxisValues = new ArrayList<>();//Y轴显示的字母
	private List<String> timeLabels;
	private List<Integer> stageValues;

	private Calendar startTime, endTime;
	/**
	 * Largest stage value seen by parseStages; it starts at 0 and sets the chart top at maxStage +
	 * 10.
	 */
	private int maxStage;

	private SleepAnalyseBean sleepBean;

	private boolean fromHistory;

	/**
	 * Intent方式启动.
	 *
	 * @param activity    当前的Activity.
	 * @param sleepRecord 睡眠分析的记录.
	 */
	public static void start(Activity activity, SleepAnalyseBean sleepRecord, boolean fromHistory)
	{
		if (!SleepMonitor.isTestMode()) {
			if (sleepRecord != null) {
				// Subtracts the startTime field from the record time and converts milliseconds to
				// minutes; outside test mode records under 15 minutes show a hint and do not open.
				long sleepStartTime = (sleepRecord.getDateCalendar().getTimeInMillis() - sleepRecord.getStartTime()) / 1000 / 60;
				if (sleepStartTime < 15) {
					Toast.makeText(activity, R.string.hint_short_nap, Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}

		// SleepListActivity.onActivityResult checks only result code 203, which is set after a
		// delete, and never this request code.
		Intent intent = new Intent(activity, SleepDetailsActivity.class);
		intent.putExtra("key_sleep_bean", sleepRecord);
		intent.putExtra("key_sleep_history", fromHistory);
		activity.startActivityForResult(intent, 201);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		StatusBarHelper.setStatusBarColor(this, Color.parseColor("#191f40"), 0);
		setContentView(R.layout.activity_sleep_detail);
		// initViews must run first, because loadData writes into the views and lists it creates.
		initViews();
		loadData();
	}

	@Override
	public void onDestroy()
	{
		// fromHistory is still false here if loadData finished early because the record was
		// missing.
		EventStatistics.trackSleepDetailClose(fromHistory);
		super.onDestroy();
	}

	private void initViews()
	{
		timeLabels = new ArrayList<>();
		stageValues = new ArrayList<>();

		chart = (LineChartView) findViewById(R.id.chart_stages);
		qualityRing = (TimerButton) findViewById(R.id.quality_sleep);
		qualityText = (TextView) findViewById(R.id.tv_quality);
		startTimeText = (TextView) findViewById(R.id.tv_start_time);
		wakeUpTimeText = (TextView) findViewById(R.id.tv_woke_up_time);
		inBedTimeText = (TextView) findViewById(R.id.tv_in_bed_time);
		snoreTimeText = (TextView) findViewById(R.id.tv_snore_time);
		loadingView = (LottieAnimationView) findViewById(R.id.loading_view);
		loadingView.setAnimation(R.raw.animation_loading);
		loadingView.setRepeatCount(-1);//无限循环
		// Fixed y-axis labels at 20, 35 and 50, set regardless of the stage values parsed later.
		yAxisValues.add(new AxisValue(20).setLabel("Deep "));
		yAxisValues.add(new AxisValue(35).setLabel("Light "));
		yAxisValues.add(new AxisValue(50).setLabel("Awake "));
	}

	private void loadData()
	{
		// Without an Intent or a parcelable record there is nothing to show, so the activity
		// closes at once.
		if (getIntent() == null) {
			finish();
			return;
		}
		sleepBean = getIntent().getParcelableExtra("key_sleep_bean");
		if (sleepBean == null) {
			finish();
			return;
		}

		fromHistory = getIntent().getBooleanExtra("key_sleep_history", false);
		EventStatistics.trackSleepDetailShow(fromHistory);
		//设置睡眠时段和时长
		startTime = Calendar.getInstance(); //记录睡着时间
		// The startTime field is the sleep start timestamp in milliseconds.
		startTime.setTimeInMillis(sleepBean.getStartTime());
		endTime = sleepBean.getTimeCalendar();
		// sleepType is treated as a 0–100 percentage: 85 gives ring progress 0.85 and the text
		// "85%".
		qualityRing.setProgress(sleepBean.getSleepType() * 1.0f / 100);
		qualityText.setText(sleepBean.getSleepType() + "%");
		// Hours are not padded and minutes get a leading zero below 10, so 7:05 shows as "7:05"
		// and 23:40 as "23:40".
		String startSleepTime = startTime.get(Calendar.MINUTE) < 10 ?
				startTime.get(Calendar.HOUR_OF_DAY) + ":0" + startTime.get(Calendar.MINUTE)
				: startTime.get(Calendar.HOUR_OF_DAY) + ":" + startTime.get(Calendar.MINUTE);
		startTimeText.setText(startSleepTime);
		String endSleepTime = endTime.get(Calendar.MINUTE) < 10 ?
				endTime.get(Calendar.HOUR_OF_DAY) + ":0" + endTime.get(Calendar.MINUTE)
				: endTime.get(Calendar.HOUR_OF_DAY) + ":" + endTime.get(Calendar.MINUTE);
		wakeUpTimeText.setText(endSleepTime);

		// Time in bed runs to one minute past the shown wake time; a start of 23:00 and a wake of
		// 06:29 give 7.5 hours, shown as "7h 30min".
		endTime.add(Calendar.MINUTE, 1);
		long sleepTime = endTime.getTimeInMillis() - sleepBean.getStartTime();
		String timeDuration = formatDuration(sleepTime);
		inBedTimeText.setText(timeDuration);

		int score = sleepBean.getScore();
		//简单按照评分借个数值
		int snoreTime = score > 0 ? (score * 5 - (int) (5 * Math.random())) : 0;
		snoreTimeText.setText(snoreTime + "min");

		loadingView.setVisibility(View.VISIBLE);
		ThreadUtils2.runInBackground(new Runnable()
		{
			@Override
			public void run()
			{
				// Runs off the main thread; if scoring returns an empty string the task stops, so
				// the loading view stays visible and no chart is drawn.
				String data = ScoreCalculator.calculate(sleepBean.getStageData());
				if (TextUtils.isEmpty(data)) {
					return;
				}
				// Newlines are stripped so that splitting on ';' and ':' sees only timestamp:stage
				// pairs.
				parseStages(data.replaceAll("\n", ""));
				// The points and axis lists are complete only after parseStages, so the chart is
				// drawn in this posted task.
				ThreadUtils2.runOnMainThread(new Runnable()
				{
					@Override
					public void run()
					{
						loadingView.setVisibility(View.GONE);
						drawChart();
					}
				});
			}
		});

		findViewById(R.id.img_back).setOnClickListener(this);
		findViewById(R.id.img_delete).setOnClickListener(this);
	}

	private void drawChart()
	{
		Line line = new Line(points);
		line.setColor(Color.parseColor("#4878ff"));//折线的颜色
		List<Line> lines = new ArrayList<>();
		line.setStrokeWidth(1);//线条的粗细
		line.setCubic(true);//曲线是否平滑
		line.setFilled(true);//是否填充曲线的面积
		line.setHasLines(true);//是否绘制连线
		line.setHasPoints(false);//是否显示圆点
		lines.add(line);
		LineChartData data = new LineChartData();
		data.setLines(lines);
		//坐标轴
		Axis axisX = new Axis();
		axisX.setHasTiltedLabels(false);//X轴下面坐标轴字体是斜的显示还是直的，true是斜的显示
		axisX.setTextColor(Color.parseColor("#ccffffff"));//坐标轴字体颜色
		axisX.setLineColor(Color.parseColor("#4878ff"));
		axisX.setTextSize(10);//坐标轴字体大小
		axisX.setValues(xAxisValues);
		axisX.setHasLines(true); //x 轴分割线

		data.setAxisXBottom(axisX); //x 轴在底部


		Axis axisY = new Axis();  //Y轴
		axisY.setTextColor(Color.parseColor("#ccffffff"));
		axisY.setMaxLabelChars(6);
		axisY.setValues(yAxisValues);

		data.setAxisYLeft(axisY);  //Y轴设置在左边

		chart.setInteractive(true);
		chart.setZoomEnabled(false);

		chart.setLineChartData(data);
		// Fixes the visible range to x from 0 to points.size() - 0.1 and y from 0 to maxStage +
		// 10; with 120 points and a top stage of 50 that is x 0–119.9 and y 0–60.
		Viewport v = new Viewport(chart.getMaximumViewport());
		v.bottom = 0;
		v.top = maxStage + 10;
		v.left = 0;
		v.right = points.size() - 0.1f;
		chart.setMaximumViewport(v);
		chart.setCurrentViewport(v);
	}

	/**
	 * Expects "timestamp:stage" entries separated by ';', with timestamps in milliseconds; an
	 * entry without ':' makes timeStage[1] throw. The LinkedHashMap keeps insertion order as chart
	 * order, and a repeated timestamp keeps its first position but takes the later stage.
	 */
	private void parseStages(String data)
	{
		String[] listData = data.split(";");
		LinkedHashMap<String, String> stageMap = new LinkedHashMap<>();
		for (int i = 0; i < listData.length; i++) {
			String[] timeStage = listData[i].split(":");
			if (i == 0) {
				stageMap.put(timeStage[0], timeStage[1]);
				continue;
			}

			String[] lastTimeStage = listData[i - 1].split(":");
			long timeDiff = Long.parseLong(timeStage[0]) - Long.parseLong(lastTimeStage[0]);
			// Gaps over 62 seconds get one filler per whole minute after the previous timestamp,
			// strictly before the current one. For example, previous 0 and current 180000 give
			// stageCount 3, with fillers at 60000 and 120000, and the loop breaks at 180000.
			if (timeDiff > 1000 * 62) {
				long stageCount = timeDiff / (1000 * 60);
				for (long t = 0; t < stageCount; t++) {
					long time = Long.parseLong(lastTimeStage[0]) + 1000 * 60 * (t + 1);
					if (time < Long.parseLong(timeStage[0])) {
						stageMap.put(time + "", stageCodes[(int) (((Long.parseLong(timeStage[0]) + t * 1) % stageCodes.length))]);
					} else {
						break;
					}
				}
			}
			stageMap.put(timeStage[0], timeStage[1]);
		}

		int count = 0;

		for (Iterator<Map.Entry<String, String>> it = stageMap.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<String, String> item = it.next();
			System.out.println("key = " + item.getKey() + ", value = " + item.getValue());
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(Long.parseLong(item.getKey()));
			String timeLabel = "";
			// Only entries that land on minute 0 get an x-axis label, which is the hour; all
			// others add an empty label so timeLabels stays aligned with points by index.
			if (cal.get(Calendar.MINUTE) == 0) {
				timeLabel = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
				xAxisValues.add(new AxisValue(count).setLabel(timeLabel));
			}

			timeLabels.add(timeLabel);
			// Stage values must be integers; a non-numeric value throws NumberFormatException on
			// the background thread.
			int current = Integer.valueOf(item.getValue());
			if (current > maxStage) {
				maxStage = current;
			}
			stageValues.add(Integer.valueOf(item.getValue()));

			points.add(new PointValue(count, Integer.valueOf(item.getValue())));
			count++;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.img_delete:
				EventStatistics.trackSleepDetailDelete(fromHistory);
				NormalDialog.Builder delBuilder = new NormalDialog.Builder(this);
				delBuilder.setTitle("");
				delBuilder.setMessage(getResources().getString(R.string.hint_monitor_history_delete));
				delBuilder.setNegativeButton(getResources().getString(R.string.common_no), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						EventStatistics.trackSleepDetailDeleteNo(fromHistory);
						dialog.dismiss();
					}
				});
				delBuilder.setPositiveButton(getResources().getString(R.string.common_yes), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(final DialogInterface dialog, int which)
					{
						EventStatistics.trackSleepDetailDeleteYes(fromHistory);
						ThreadUtils2.runInBackground(new Runnable()
						{
							@Override
							public void run()
							{
								final long result = SleepAnalyseDao.getInstance(SleepDetailsActivity.this)
										.delete(sleepBean);

								ThreadUtils2.runOnMainThread(new Runnable()
								{
									@Override
									public void run()
									{
										// A non-negative DAO result counts as success, and result
										// code 203 tells SleepListActivity to reload; on failure
										// the screen stays open and only the dialog closes.
										if (result >= 0) {
											setResult(203);
											finish();
										}
										dialog.dismiss();
									}
								});
							}
						});
					}
				});
				delBuilder.create().show();
				break;
		}
	}

	public String formatDuration(long duration)
	{
		duration /= 1000;
		long secs = duration % 60;
		long mins = (long) ((duration / 60) % 60);
		long hours = (long) (duration / 3600);
		// Hours are not capped at 24, and seconds are dropped from the text.
		String timeText = new Formatter().format("%02dh %02dmin", hours, mins).toString();
		//如果小时数是一位数的话，就去掉小时数的前面的0
		if (timeText.charAt(0) == '0') {
			// Removes one leading zero: 27,000,000 ms gives "07h 30min" and then "7h 30min"; under
			// an hour, "00h 05min" becomes "0h 05min".
			timeText = timeText.substring(1);
		}
		return timeText;
	}
}
