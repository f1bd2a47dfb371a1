/*
 * Runs one sleep-tracking session at a time as a process-wide singleton. A session begins from
 * startNewSleep, which inserts a new SleepAnalyseBean, or at construction, when restoreAndStart
 * reloads unfinished beans, scores the ones whose scheduled time has passed on a background thread
 * and resumes the one still ahead. While monitoring, the light and microphone monitors run, and
 * both a main-looper Handler that ticks once a second and MessageCenter messages push the current
 * time to the SleepDataListener, but only after the UI has called onResume. stopSleep turns the
 * monitors' high and low levels plus a duration penalty into a score floored at 0 and writes the
 * finished bean back.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.callanix.alarm.MainApp;
import com.callanix.alarm.data.bean.SleepAnalyseBean;
import com.callanix.alarm.ui.activity.SleepMonitorActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SleepMonitor implements MessageCenter.MessageListener , Handler.Callback  , SleepRecordProvider {

    private SensorMonitor lightMonitor;
    private SensorMonitor microphoneMonitor;
    private SleepDataListener listener;
    private boolean monitoring;
    private SleepAnalyseBean currentBean;
    private static SleepMonitor instance;
    private float minuteOffset;//分钟数（含秒的小数部分）
    private float hourValue;//时针显示的精确位置
    /**
     * Holds the 24-hour-format setting; pushTime reads HOUR_OF_DAY when true and HOUR (0-11) when
     * false.
     */
    private boolean isNight;
    private Calendar calendar;
    private Handler handler;
    /**
     * Always 0, so subtracting (initialValue - lightScore) in the score formulas adds lightScore.
     */
    private final int initialValue = 0;
    private boolean resumed;  //UI层是否显示
    /**
     * Set from the bean's date calendar when a session starts and reset to -1 by stopSleep.
     */
    private long startTime;

    /**
     * Because restoreAndStart runs here, the first getInstance call can start the sensors and open
     * SleepMonitorActivity.
     */
    private SleepMonitor() {

        lightMonitor = new LightMonitor();
        lightMonitor.init(this);
        microphoneMonitor = new MicrophoneMonitor();
        microphoneMonitor.init(this);
        calendar = Calendar.getInstance();
        handler = new Handler(Looper.getMainLooper() , this);

        restoreAndStart(MainApp.getAppContext());
    }

    /**
     * Creates the instance on first use; later calls return the same object.
     */
    public static synchronized SleepMonitor getInstance() {
        synchronized ("SleepMonitor") {
            if (instance == null) {
                instance = new SleepMonitor();
            }
        }
        return instance;
    }


    /*
         恢复之前的睡眠监测数据，如果数据无效，则启动睡眠监测数据
     */
    public void  restoreAndStart(Context context){
        if(currentBean == null){
            // Only queried while no bean is held, so a session that is already running is not
            // reloaded.
            List<SleepAnalyseBean>  list =  SleepAnalyseDao.getInstance(context).getUnfinished();

            List<SleepAnalyseBean> waitToWrite = new ArrayList<>();
            for( int i = 0  ; i  < list.size() ; i ++ ){
                SleepAnalyseBean item = list.get(i);
                Calendar calendar = item.getDateCalendar();
                long tm = calendar.getTimeInMillis();
                long curTm = System.currentTimeMillis();
                // Beans whose scheduled time is now or earlier are overdue and get scored; a
                // future one becomes the current bean, and if there are several future ones the
                // last in the list wins.
                if(  curTm >= tm ){
                    waitToWrite.add(item);

                }else{
                    this.currentBean = item;
                }
            }

            scoreOverdueBeans(context , waitToWrite);

        }

        // Resumes only a bean not yet marked valid: the first tick comes after 1 second, the
        // sensors start, messages are registered and the activity opens.
        if( currentBean != null && !currentBean.isValid() ){

            Logger.info("SleepMonitor", "有尚未完成的睡眠追踪事件，启动睡眠检测界面");

            EventStatistics.trackSleepPageShow("auto");

            handler.sendEmptyMessageDelayed(0, 1000);
            lightMonitor.startMonitoring();
            microphoneMonitor.startMonitoring();

            startTime = currentBean.getDateCalendar().getTimeInMillis();

            monitoring = true;

            MessageCenter.getInstance().register(this);

            SleepMonitorActivity.start(context);
        }
    }


    private void  scoreOverdueBeans( final Context context , final List<SleepAnalyseBean> beans ){
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                for(SleepAnalyseBean item : beans ){
                    // Stops the remaining loop if no context was given, leaving those beans
                    // unscored.
                    if( context == null) return;

                    int lightScore = ScoreCalculator.calcLightScore(item);
                    int noiseScore = ScoreCalculator.calcNoiseScore(item);
                    final int initScore = 100;

                    // Same formula as stopSleep but with ScoreCalculator values; the penalty is
                    // measured up to now, so a bean scored long after its start gets the smallest
                    // penalty.
                    int sleepScore  =  initScore - noiseScore - (initialValue - lightScore) - calcDurationPenalty(item);//获取总分
                    if(sleepScore < 0) sleepScore = 0;

                    Logger.info("SleepMonitor", "过了时间的睡眠订单---睡眠总分：" + sleepScore);
                    item.setSleepType(sleepScore);
                    // Overdue beans are closed at their scheduled time, not at the time of
                    // scoring.
                    item.setTimeMillis(item.getDateCalendar().getTimeInMillis());
                    item.setValid(true);


                    SleepAnalyseDao.getInstance(context).update(true, item, "  _id = ? ", new String[]{String.valueOf(item.getId())});
                }
            }
        });

    }


    //如果当前处于睡眠检测中，则什么都不做，否则启动睡眠监测
    public void startNewSleep(Context context , SleepAnalyseBean bean){
        // A second call while a session runs is ignored, and the given bean is neither inserted
        // nor kept.
        if (monitoring) return;
        monitoring = true;
        currentBean = bean;
        long id = SleepAnalyseDao.getInstance(context).insert(currentBean);
        // The row id returned by insert is stored through setUpdateTime.
        currentBean.setUpdateTime(id);

        MessageCenter.getInstance().register(this);
        SleepMonitorActivity.start(context);
        handler.sendEmptyMessageDelayed(0, 1000);
        Logger.info("SleepMonitor", "准备启动睡眠侦测界面");
        lightMonitor.startMonitoring();
        microphoneMonitor.startMonitoring();

        startTime = currentBean.getDateCalendar().getTimeInMillis();

        EventStatistics.trackSleepPageShow("go");
    }

    public void setListener(SleepDataListener dataListener) {
        listener = dataListener;
    }


    /**
     * Needs a non-null currentBean, which calcDurationPenalty and the setters dereference.
     * currentBean itself is not cleared, so restoreAndStart skips its reload until startNewSleep
     * replaces it.
     */
    public void stopSleep( boolean isEndTime) {
        lightMonitor.stopMonitoring();
        microphoneMonitor.stopMonitoring();
        MessageCenter.getInstance().unregister(this);

        final int luxHigh = lightMonitor.getLevelHigh();
        int luxLow = lightMonitor.getLevelLow();

        //噪声
        int noiseScore = microphoneMonitor.getLevelHigh() - microphoneMonitor.getLevelLow();//环境噪声总分
        Logger.info("SleepMonitor", "声音环境得分（鼾声，分贝）：" + noiseScore);

        //时长
        int durationPenalty = calcDurationPenalty(currentBean);
        Logger.info("SleepMonitor", "睡眠时长扣分：-" + durationPenalty);

        //光照
        int lightScore = luxHigh - luxLow;//环境光照总分
        Logger.info("SleepMonitor", "环境光照扣分：" + lightScore);

        // The same rule as for overdue nights: 100 - noise + light - penalty, e.g. noise 30,
        // light -5 and penalty 10 give 55. A negative result becomes 0.
        int sleepScore  = ( 100 - noiseScore - (initialValue - lightScore) - durationPenalty);//获取总分
        if(sleepScore < 0) sleepScore = 0;
        Logger.info("SleepMonitor", "睡眠总分：" + sleepScore);

        currentBean.setSleepType(sleepScore);


        // True stamps the actual stop time; false closes the session at its scheduled time.
        if(isEndTime)
         currentBean.setTimeMillis(System.currentTimeMillis());
        else
         currentBean.setTimeMillis( currentBean.getDateCalendar().getTimeInMillis());
        currentBean.setValid(true);

        SleepAnalyseDao.getInstance(MainApp.getAppContext()).update(true, currentBean, " _id = ? ", new String[]{String.valueOf(getCurrentBean().getId())});

        // Clearing the listener also ends the tick chain, since handleMessage re-arms only while a
        // listener is set.
        setListener(null);
        startTime = -1;
        monitoring = false;

    }

    @Override
    public boolean handleMsg(Object src, int type, int value, Object... extra) {
        switch (type) {
            case 3001:
                isNight = AlarmUtils.is24HourFormat(MainApp.getAppContext());
                if(monitoring && isResumed()){
                    pushTime();
                }
                break;
            case 3000:
                if(monitoring && isResumed()){
                    pushTime();
                }
                break;
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The tick re-arms itself only while a listener is set, monitoring is on and the UI is
        // resumed; if any condition fails the chain stops until restartTimer or a start method
        // posts again.
        if(msg.what == 0 ){
            if (listener != null) {
                if(monitoring && isResumed()) {
                    pushTime();
                    restartTimer();
                }
            }
        }
        return false;
    }

    public void  restartTimer(){
        // Removes any pending tick first so at most one tick is queued.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);
    }


    /**
     * getStartTime holds the start time in milliseconds. A start after 12:00 with an end before
     * 18:00 gives no penalty outside test mode. Otherwise the penalty is (16 - elapsed half-hours)
     * * 5, never below 0. For example, 6 hours elapsed gives (16 - 12) * 5 = 20. In test mode each
     * 30 seconds counts as one unit.
     */
    private int  calcDurationPenalty(SleepAnalyseBean bean){
        long durationTime =  bean.getStartTime(); //表示开始时间的毫秒数
        Calendar startTime  = Calendar.getInstance();
        startTime.setTimeInMillis(durationTime);
        int hour = startTime.get(Calendar.HOUR_OF_DAY);
        int endHour = bean.getDateCalendar().get(Calendar.HOUR_OF_DAY);

        // hour > 12 means a start at 13:00 or later, so a 12:xx start is still penalised.
        if( hour > 12  && endHour < 18 && !isTestMode()) return 0;

        long l = System.currentTimeMillis() - durationTime;
        // Integer division truncates, so 5 h 50 min counts as 11 half-hours: (16 - 11) * 5 = 25; 8
        // hours or more gives 0. In test mode 8 minutes is enough to reach 0.
        int value = 16 - (!isTestMode() ? (int) (l / 1000 / 60 / 30) : (int) (l / 1000 / 30));
        int penalty = value * 5;
        return penalty > 0 ? penalty : 0;
    }

    private void pushTime() {
        if (listener != null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hour = calendar.get(isNight ? Calendar.HOUR_OF_DAY : Calendar.HOUR);
            // Minutes with seconds as a fraction, e.g. 14:30:30 gives 30.5; in 12-hour mode
            // hourValue is then 2 + 30.5 / 60 ≈ 2.51.
            minuteOffset = calendar.get(Calendar.MINUTE) + calendar.get(Calendar.SECOND) / 60f;
            hourValue = hour + minuteOffset / 60f;
            // Only the calendar is passed on; the listener reads the time from it.
            listener.onTimeTick(calendar);
        }
    }

    @Override
    public SleepAnalyseBean getCurrentBean() {
        return currentBean;
    }

    @Override
    public void obtainProgress(int param) {
        // Amplitude updates are dropped unless a listener is set, a session is running and the UI
        // is resumed.
        if (listener != null) {
            if(monitoring && isResumed())
                listener.onAmplitudeChanged(param);
        }
    }

    @Override
    public long obtainMsgId() {
        return 996L;
    }

    @Override
    public long obtainMsgLevel() {
        return 2001L;
    }

    @Override
    public boolean isMonitoring() {
        return monitoring;
    }


    public static boolean isTestMode(){
        // Requires both logging to be enabled and the "sleeptest" developer flag; either one alone
        // leaves the normal timing.
        return Logger.isEnabled() && DevConfigLoader.getBoolean("sleeptest");
    }

    public  boolean isResumed(){
        return resumed;
    }

    public long getStartTime(){
        return startTime;
    }

    /**
     * The UI must call this for ticks and amplitude updates to reach the listener; onPause turns
     * them off again.
     */
    public void  onResume(){
        resumed = true;
    }

    public void onPause(){
        resumed = false;
    }

    /**
     * Unlike stopSleep, this changes only memory: it does not write to SleepAnalyseDao, stop the
     * monitors, unregister from MessageCenter or compute a score.
     */
    public void finishCurrentSleep(){
        if(currentBean != null){
            currentBean.setTimeMillis(System.currentTimeMillis());
            currentBean.setValid(true);
        }
        monitoring = false;
    }


}
