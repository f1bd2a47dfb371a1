/*
 * Adds the current network type to each report, and to active reports also the days since install,
 * measured against the current time.
 */
package unnamed;

import android.content.Context;

/** Adds the network type and install age to the alive/active reports. */
public class StatsReportListener implements ReportListener {
    private final Context context;

    public StatsReportListener(Context context) {
        this.context = context;
    }

    @Override
    public void onReport(ReportMessage message) {
        message.put("net", PermissionUtil.getNetType(context));
    }

    @Override
    public void onActive(ReportMessage message) {
        message.put("net", PermissionUtil.getNetType(context));
        // Install days are worked out for this exact moment, so two reports on the same day carry
        // the same count.
        message.put("install_days", Integer.valueOf(TimeComparator.getInstallDays(context, System.currentTimeMillis())));
    }
}
