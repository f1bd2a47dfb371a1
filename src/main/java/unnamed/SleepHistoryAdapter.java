/*
 * Binds one row per night of sleep data. The year/month header is shown only when a row's year or
 * month differs from the row before it, so the list must be sorted by date for groups to form. The
 * duration comes from the start time and the wake-up time.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.data.bean.SleepAnalyseBean;

import java.util.List;
import java.util.Locale;

/**
 * Rows of the sleep history: a year/month header above the first night of each month, then the
 * night's wake-up date and time, time in bed and score.
 */
public class SleepHistoryAdapter extends RecyclerItemAdapter<SleepAnalyseBean> {

    public SleepHistoryAdapter(int layoutResId, List<SleepAnalyseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ItemHolder holder, SleepAnalyseBean item, int position) {
        View view = holder.itemView;
        TextView month = (TextView) view.findViewById(R.id.tv_history_month);
        // Compares with the previous item: for June 30 then July 1, the second row starts a new
        // group, and the first row always does.
        boolean newGroup = position == 0 || data.get(position - 1).getYear() != item.getYear()
                || data.get(position - 1).getMonth() != item.getMonth();
        month.setVisibility(newGroup ? View.VISIBLE : View.GONE);
        // The text is set even while the view is hidden, so a recycled view is reused without
        // stale text.
        month.setText(String.format(Locale.getDefault(), "%d/%02d", item.getYear(), item.getMonth()));
        ((TextView) view.findViewById(R.id.tv_history_date)).setText(String.format(Locale.getDefault(),
                "%02d  %02d:%02d", item.getDay(), item.getHour(), item.getMinute()));
        // Negative spans are clamped to zero; for example, in bed at 23:10 and awake at 07:05
        // gives 475 minutes, shown as "7h 55min".
        long minutes = Math.max(0, item.getTimeMillis() - item.getStartTime()) / 60000L;
        ((TextView) view.findViewById(R.id.tv_history_duration)).setText(String.format(Locale.getDefault(),
                "%dh %02dmin", minutes / 60, minutes % 60));
        ((TextView) view.findViewById(R.id.tv_history_score)).setText(item.getSleepType() + "%");
    }
}
