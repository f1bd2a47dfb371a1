/*
 * Lists saved sleep analysis records, newest first. loadRecords reads them through the DAO on a
 * background thread, sorts and filters them, then copies them into the adapter's list on the main
 * thread and toggles an empty-state hint. Tapping an item opens SleepDetailsActivity for result,
 * and result code 203 from a delete there triggers a fresh load.
 */
package com.callanix.alarm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.data.bean.SleepAnalyseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.EventStatistics;
import unnamed.RecyclerItemAdapter;
import unnamed.SleepAnalyseDao;
import unnamed.SleepHistoryAdapter;
import unnamed.SleepMonitor;
import unnamed.StatusBarHelper;
import unnamed.ThreadUtils2;

/**
 * 显示睡眠监测的历史记录.
 */
public class SleepListActivity extends AppCompatActivity implements View.OnClickListener
{
	private RecyclerView recyclerView;
	private ImageView noHistoryImage;
	private TextView noHistoryText;

	/**
	 * Backing list handed to the adapter; only its contents are replaced, and only on the main
	 * thread, so adapter positions and this list refer to the same records.
	 */
	private List<SleepAnalyseBean> sleepRecords;

	private SleepHistoryAdapter adapter;

	public static void start(Context context)
	{
		Intent intent = new Intent();
		intent.setClass(context, SleepListActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		StatusBarHelper.setStatusBarColor(this, Color.parseColor("#191f40"), 0);
		setContentView(R.layout.activity_sleep_history);
		initViews();
		setupList();
	}

	private void initViews()
	{
		// Created before setupList so the adapter receives this exact list instance.
		sleepRecords = new ArrayList<>();

		recyclerView = (RecyclerView) findViewById(R.id.rv_sleep_history);
		noHistoryImage = (ImageView) findViewById(R.id.img_no_history_hint);
		noHistoryText = (TextView) findViewById(R.id.tv_no_history_hint);

		findViewById(R.id.img_back).setOnClickListener(this);
	}

	private void setupList()
	{
		adapter = new SleepHistoryAdapter(R.layout.view_sleep_history, sleepRecords);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(adapter);

		adapter.setOnItemClickListener(new RecyclerItemAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(RecyclerItemAdapter adapter, View view, int position)
			{
				// position indexes sleepRecords, which holds the adapter's records; the detail
				// screen is opened for result, so a delete there comes back to onActivityResult.
				EventStatistics.trackSleepHistoryDetailClick();
				// 查看睡眠监测的历史记录
				SleepDetailsActivity.start(SleepListActivity.this,
						sleepRecords.get(position), true);
			}
		});

		loadRecords();
	}

	private void loadRecords()
	{
		ThreadUtils2.runInBackground(new Runnable()
		{
			@Override
			public void run()
			{
				// Records arrive sorted by year only, so sorting by date puts the newest at the top.
				List<SleepAnalyseBean> sleepAnalyseBeans = SleepAnalyseDao.getInstance(SleepListActivity.this)
						.getAllByYear();

				// Sorts by record date in descending order, so the newest record comes first.
				Collections.sort(sleepAnalyseBeans, new Comparator<SleepAnalyseBean>()
				{
					@Override
					public int compare(SleepAnalyseBean a, SleepAnalyseBean b)
					{
						return b.getDateCalendar().compareTo(a.getDateCalendar());
					}
				});
				// Records are collected here and copied into sleepRecords (the adapter's list) on the
				// main thread.
				final List<SleepAnalyseBean> loadedRecords = new ArrayList<>();
				for (SleepAnalyseBean sleepAnalyseBean : sleepAnalyseBeans) {
					// Skips invalid records and, outside test mode, records under 15 minutes, the
					// same threshold SleepDetailsActivity.start uses to refuse opening a record.
					if (sleepAnalyseBean.isValid()) {
						long sleepStartTime = sleepAnalyseBean.getDateCalendar().getTimeInMillis() - sleepAnalyseBean.getStartTime();
						if (!SleepMonitor.isTestMode()) {
							if (sleepStartTime / 1000 / 60 < 15) {
								continue;
							}
						}
						loadedRecords.add(sleepAnalyseBean);
					}
				}

				ThreadUtils2.runOnMainThread(new Runnable()
				{
					@Override
					public void run()
					{
						// Clearing and refilling happen on the main thread, where the adapter
						// reads this list.
						sleepRecords.clear();
						sleepRecords.addAll(loadedRecords);
						if (sleepRecords != null && sleepRecords.size() > 0) {
							noHistoryImage.setVisibility(View.GONE);
							noHistoryText.setVisibility(View.GONE);
							adapter.setData(sleepRecords);
							adapter.notifyDataSetChanged();
						} else {
							// No records are left, so the empty-state image and text are shown.
							noHistoryImage.setVisibility(View.VISIBLE);
							noHistoryText.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		});

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked; 203 is set by SleepDetailsActivity after a successful
		// delete.
		if (resultCode == 203) {
			loadRecords();
		}
	}
}
