/*
 * Reads the ambient light and proximity sensors while sleep is monitored and, on a timer running
 * on the main looper, turns the latest light reading into a level of 1, 2 or 3. Each level is
 * counted in a JSON text kept on the current sleep record, which is then saved through the DAO.
 * init must run first; startMonitoring schedules the first tick and registers the sensors,
 * handleMessage reschedules itself only while the provider reports monitoring, and stopMonitoring
 * unregisters the sensors and drops pending ticks. The score getters pass the current record to
 * ScoreCalculator.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.callanix.alarm.MainApp;
import com.callanix.alarm.data.bean.SleepAnalyseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class LightMonitor implements Handler.Callback, SensorMonitor {
    private final String TAG = "SleepMonitor";
    private SensorManager sensorManager;
    private SensorReader sensorReader;
    private SleepRecordProvider dataProvider;
    // 记录当前实际的环境亮度等级
    private int currentLevel = -1;


    private Handler handler;
    /**
     * 600000 ms, used whenever test mode is off.
     */
    private final int idleIntervalMs = 60000 * 10; // 10分钟获取一次环境亮度数值
    /**
     * One minute, used in place of idleIntervalMs when test mode is on.
     */
    private final int activeIntervalMs = 60000;
    // 环境亮度等级
    final private int  levelLow = 1;
    final private int levelMedium = 2;
    final private int levelHigh = 3;

    @Override
    public void init(SleepRecordProvider provider) {
        this.dataProvider = provider;
        // Must run before startMonitoring, which reads sensorManager and sensorReader.
        sensorManager = (SensorManager) MainApp.getGlobalContext().getSystemService(Context.SENSOR_SERVICE);
        sensorReader = new SensorReader();
    }

    @Override
    public void startMonitoring() {
        if (handler == null) {
            // Created once with this class as its callback, so every tick runs handleMessage on
            // the main thread.
            handler = new Handler(Looper.getMainLooper(), this);
        }
        if (!SleepMonitor.isTestMode()) {
            // Only message 0 is ever used, which lets stopMonitoring cancel it with
            // removeMessages(0).
            handler.sendEmptyMessageDelayed(0, idleIntervalMs);
        } else {
            handler.sendEmptyMessageDelayed(0, activeIntervalMs);
        }
        Sensor proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // A sensor the device lacks is skipped, and its reading then stays at the field default of
        // 0.
        if (proximitySensor != null) {
            sensorManager.registerListener(sensorReader, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (lightSensor != null) {
            sensorManager.registerListener(sensorReader, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void stopMonitoring() {
        // If init never ran there is nothing to undo; pending ticks are removed only when
        // sensorManager exists.
        if (sensorManager != null) {
            this.sensorManager.unregisterListener(sensorReader);
            if (handler != null) {
                handler.removeMessages(0);
            }
        }
    }

    /**
     * Returns -1 before init; after init and before any light event it returns 0.
     */
    public float getLightLevel() {
        if (sensorReader != null) {
            return sensorReader.light;
        }
        return -1;
    }

    public float getProximity() {
        if (sensorReader != null) {
            return sensorReader.proximity;
        }
        return -1;
    }
    @Override
    public boolean handleMessage(Message msg) {
        // Once monitoring stops, no new message is posted, so the timer loop ends by itself.
        if (dataProvider.isMonitoring()) {
            if (dataProvider.getCurrentBean() != null) {//再次确认
                int level = 2;
                if (currentLevel != -1) {// 如果当前有值，那么就以当前值为基准进行修改
                    level = currentLevel;
                }
                // Proximity also reads 0 before the first proximity event and on devices with no
                // proximity sensor, and in each of these cases the previous level is recorded
                // again.
                if (getProximity() !=0.0f) {// 距离传感器的值为0，说明手机正面被遮挡了，这种情况下获取的环境亮度值不准确，所以放弃本次数值的采集
                    float lightValue = getLightLevel();
                    // The reading is in lux; for example, 5 gives low (1), 50 gives medium (2),
                    // and 100 or more gives high (3).
                    if (lightValue < 10) {
                        level = levelLow;
                    } else if (lightValue >= 10 && lightValue < 100){
                        level = levelMedium;
                    } else {
                        level = levelHigh;
                    }
                } else {
                    AppLogger.info(this.TAG, "手机正面被遮挡，获取环境亮度失败");
                }
                // A level is counted on every tick, including occluded ones, which repeat the last
                // level or 2.
                recordLevel(level);

                currentLevel = level;// 记录当前等级
                AppLogger.info(this.TAG, "环境亮度检测时间已到，当前亮度等级：" + level);
            }

            if (!SleepMonitor.isTestMode()) {
                handler.sendEmptyMessageDelayed(0, idleIntervalMs);
            } else {
                handler.sendEmptyMessageDelayed(0, activeIntervalMs);
            }
        }
        return true;
    }

    class SensorReader implements SensorEventListener {
        private float proximity;
        private float light;

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                // values[0] holds lux for the light sensor and distance for the proximity sensor.
                light = event.values[0];
            } else if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                proximity = event.values[0];
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    @Override
    public int getScore() {
        SleepAnalyseBean bean = dataProvider.getCurrentBean();
        if (bean != null) {
            return ScoreCalculator.calculateScore(bean);
        }
        // Returns 0 when there is no current record.
        return 0;
    }

    /**
     * 根据环境亮度等级，给对应的环境亮度等级数加1
     */
    public void recordLevel(int level) {
        if (dataProvider == null) {
            return;
        }

        SleepAnalyseBean currentBean = dataProvider.getCurrentBean();
        if (currentBean == null) {
            return;
        }

        // The record's date text field carries the counter JSON shown below, and null starts an
        // empty object.
        String internalJson = currentBean.getDateText();

        JSONObject json = null;

        try {
            if (internalJson != null) {
                json = new JSONObject(internalJson);
            } else {
                json = new JSONObject();
            }

            switch (level) {
                case levelLow:
                    String low = json.optString("low");
                    // optString returns an empty string for a missing key, so the first count is
                    // 1; the int stored on the next line is read back as text, and "12" becomes
                    // 13.
                    int lowCount = FileNameUtils.isEmpty(low) ? 1 : Integer.parseInt(low) + 1;
                    json.put("low", lowCount);
                    break;

                case levelMedium:
                    String medium = json.optString("medium");
                    int mediumCount = FileNameUtils.isEmpty(medium) ? 1 : Integer.parseInt(medium) + 1;
                    json.put("medium", mediumCount);
                    break;

                case levelHigh:
                    String high = json.optString("high");
                    int highCount = FileNameUtils.isEmpty(high) ? 1 : Integer.parseInt(high) + 1;
                    json.put("high", highCount);
                    break;
            }
            /*
                {
                    'low': 12,
                    'medium': 22,
                    'high': 45
                }
             */
            currentBean.setDateText(json.toString());
            // The record is saved by its id; if a JSONException occurs, the bean's text and the
            // database are left unchanged.
            SleepAnalyseDao.getInstance(MainApp.getAppContext()).update( false,
                    currentBean, " _id = ? ", new String[]{String.valueOf(dataProvider.getCurrentBean().getId())});
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getType() {
        // Always 0.
        return 0;
    }

    /** The light term of the night's score (ScoreCalculator.calcLightScore). */
    @Override
    public int getLevelHigh() {
        SleepAnalyseBean bean = dataProvider == null ? null : dataProvider.getCurrentBean();
        return bean == null ? 0 : ScoreCalculator.calcLightScore(bean);
    }

    @Override
    public int getLevelLow() {
        return 0;
    }
}
