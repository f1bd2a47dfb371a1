/*
 * Shows stopwatch laps in a RecyclerView, newest first, while the backing list keeps them in
 * recording order. Each row shows the lap's number, its time and its difference from the previous
 * lap, formatted by the holder. Colours come from resources when a holder is created and are
 * overridden at each bind by the theme plugin when one exists. Each add or clear redraws the whole
 * list.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alarmclock.alarm.R;

import java.util.ArrayList;

public class StopwatchLapAdapter extends RecyclerView.Adapter {

	/**
	 * Laps in the order they were added; index 0 is the first lap.
	 */
	private ArrayList<ElapsedTimer> mLaps;

	private LayoutInflater mInflater;

	private Context context;

	/**
	 * The cast holds because onCreateViewHolder returns LapViewHolder instances from
	 * inflateItemHolder.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindItemHolder((LapViewHolder) holder, position);
	}

	/**
	 * viewType is ignored; every row uses the one lap layout.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return inflateItemHolder(parent, viewType);
	}

	public StopwatchLapAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		mLaps = new ArrayList<ElapsedTimer>();
	}

	public void addLaps(ArrayList<ElapsedTimer> laps) {
		mLaps.addAll(laps);
		notifyDataSetChanged();
	}

	public void addLap(ElapsedTimer lap) {
		mLaps.add(lap);
		notifyDataSetChanged();
	}

	public void clearLaps() {
		mLaps.clear();
		notifyDataSetChanged();
	}

	public LapViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
		View itemView = mInflater.inflate(R.layout.view_stopwatch_lap, parent, false);
		LapViewHolder holder = new LapViewHolder(itemView);
		return holder;
	}

	/**
	 * Maps the adapter position to a list index counted from the end: with 3 laps, row 0 shows
	 * index 2 numbered 3, and row 2 shows index 0 numbered 1. The first lap's delta is its own
	 * time; any later lap's delta is the result of subtracting the previous lap from it.
	 */
	public void bindItemHolder(LapViewHolder holder, int position) {
		// laps are listed newest first
		position = mLaps.size() - position - 1;
		holder.numberView.setText(position + 1 + "");
		holder.timeView.setText(holder.formatTime(mLaps.get(position)));
		if (position == 0) {
			holder.deltaTimeView.setText(holder.formatTime(mLaps.get(position)));
		}
		else {
			holder.deltaTimeView.setText(holder.formatTime(mLaps.get(position).subtract(mLaps.get(position - 1))));
		}
		
		// Reapplied on every bind, so reused rows pick up the current theme plugin's colours.
		holder.applyTheme();
		
	}

	@Override
	public int getItemCount() {
		return mLaps.size();
	}

	public class LapViewHolder extends RecyclerView.ViewHolder {
		public TextView numberView;
		public TextView timeView;
		public TextView deltaTimeView;
		public TextView lapView;
		public TextView deltaView;

		public LapViewHolder(View v) {
			super(v);
			numberView = (TextView) v.findViewById(R.id.stopwatch_item_number);
			timeView = (TextView) v.findViewById(R.id.stopwatch_item_time);
			deltaTimeView = (TextView) v.findViewById(R.id.stopwatch_item_delta_time);
			lapView = (TextView) v.findViewById(R.id.stopwatch_item_lap);
			deltaView = (TextView) v.findViewById(R.id.stopwatch_item_delta);
			
			numberView.setTextColor(context.getResources().getColor(R.color.colorAccent));
			timeView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
			deltaTimeView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
			((TextView) v.findViewById(R.id.stopwatch_item_lap)).setTextColor(context.getResources().getColor(R.color.colorAccent));
			((TextView) v.findViewById(R.id.stopwatch_item_delta)).setTextColor(context.getResources().getColor(R.color.colorPrimary));
		}

		/**
		 * displayMode 0 shows seconds and hundredths joined by a dot; any other mode shows seconds
		 * only. The hundredths value is appended as returned, with no padding added here.
		 */
		private String formatTime(ElapsedTimer mElapsedTime) {
			if (mElapsedTime.displayMode == 0) {
				return mElapsedTime.getSeconds() + "." + mElapsedTime.getHundredths();
			} else {
				return mElapsedTime.getSeconds();
			}
		}

		
		public void applyTheme() {
			ScaledHelper scaledHelper =
				ThemeManager.getInstance().getThemePlugin();
			if (scaledHelper != null) {
				numberView.setTextColor(scaledHelper.getHelper().colors.accentColor);
				timeView.setTextColor(scaledHelper.getHelper().colors.primaryColor);
				deltaTimeView.setTextColor(scaledHelper.getHelper().colors.primaryColor);
				lapView.setTextColor(scaledHelper.getHelper().colors.accentColor);
				deltaView.setTextColor(scaledHelper.getHelper().colors.primaryColor);
				
			}
		}
	}
}
