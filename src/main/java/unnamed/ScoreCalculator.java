package unnamed;

import com.callanix.alarm.data.bean.SleepAnalyseBean;

import org.json.JSONObject;

/**
 * Scores of a sleep record. A night starts at 100; noise (snore count, 2 points each, at most 40)
 * is taken off and the light term (0 in the dark, down to -20 for bright nights: 2 per bright and
 * 1 per medium sample) is added; SleepMonitor also takes off its duration penalty.
 * calculate turns a record's stage data into the "epochMillis:stage;" lines of its stage chart.
 */
public class ScoreCalculator {
    public static final int STAGE_DEEP = 20;
    public static final int STAGE_LIGHT = 35;
    public static final int STAGE_AWAKE = 50;

    public static int calcNoiseScore(SleepAnalyseBean bean) {
        // A negative count counts as 0, and 20 or more snores all take off the full 40.
        return Math.min(40, Math.max(0, bean.getScore()) * 2);
    }

    public static int calcLightScore(SleepAnalyseBean bean) {
        String json = bean.getDateText();
        if (json == null || json.length() == 0) {
            return 0;
        }
        try {
            JSONObject counts = new JSONObject(json);
            // Missing keys count as 0. For example, high 5 and medium 4 give 14, so the term is
            // -14.
            return -Math.min(20, counts.optInt("high") * 2 + counts.optInt("medium"));
        } catch (Exception e) {
            // Text that is not a JSON object scores like a dark night.
            return 0;
        }
    }

    public static int calculateScore(SleepAnalyseBean bean) {
        // For example, 25 snores with 10 high light samples give 100 - 40 - 20 = 40.
        return Math.max(0, 100 - calcNoiseScore(bean) + calcLightScore(bean));
    }

    /**
     * stageData = {start millis, end millis, snore count}. One point a minute: awake for the
     * first 15 minutes and the last minutes of each 90-minute cycle, light sleep around deep
     * sleep in the middle of the cycle; each snore (spread over the night) is a light minute.
     */
    public static String calculate(long[] stageData) {
        if (stageData == null || stageData.length < 3 || stageData[1] <= stageData[0]) {
            return "";
        }
        long start = stageData[0];
        // Whole minutes, rounded down. The loop writes both minute 0 and the last minute, so 90
        // minutes give 91 points.
        int minutes = (int) ((stageData[1] - start) / 60000L);
        int snores = (int) stageData[2];
        // For example, 480 minutes and 16 snores mark every 30th minute. More snores than minutes
        // mark every minute.
        int snoreEvery = snores > 0 ? Math.max(1, minutes / snores) : 0;
        StringBuilder sb = new StringBuilder();
        for (int m = 0; m <= minutes; m++) {
            int stage;
            // This is the position in the 90-minute cycle that starts at minute 15. For m < 15 it
            // is negative, which the m < 15 test catches.
            int p = (m - 15) % 90;
            if (m < 15 || p >= 85) {
                stage = STAGE_AWAKE;
            } else if (p < 30 || p >= 60) {
                stage = STAGE_LIGHT;
            } else {
                stage = STAGE_DEEP;
            }
            // Only deep minutes turn light. A snore minute that falls on an awake or light minute
            // stays as it is.
            if (stage == STAGE_DEEP && snoreEvery > 0 && m % snoreEvery == 0) {
                stage = STAGE_LIGHT;
            }
            sb.append(start + m * 60000L).append(':').append(stage).append(';');
        }
        return sb.toString();
    }
}
