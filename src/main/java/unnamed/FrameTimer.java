package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Choreographer;
import android.view.WindowManager;

/**
 * Description:视频帧时间戳对齐算法
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public final class FrameTimer {

    //============= 参数 ====================
    /** 静止不动时判断播放时间偏离的容忍度。单位:纳秒(0.02秒) */
    private static final long DRIFT_TOLERANCE2 = 1000000L * 20;
    /** 用于取平均值的采样个数 */
    private static final long SAMPLE_SIZE = 6;
    /**
     * 帧间隔。单位:纳秒
     *  -1: 不对齐帧
     */
    private final long frameIntervalNanos;
    /** 帧抖动时间。单位:纳秒 */
    private final long jitterNanos;
    //============= 原始数据 ====================
    /** 是否获取编舞器 */
    private final boolean useChoreographer;
    /** 用于接收垂直同步信号通知的回调 */
    private final ChoreographerHolder frameSource;
    private long baseTime;
    private long anchorTime;
    private long anchorOffset;
    private long lastInput;
    private long lastEstimate;
    private long sampleCount;
    private boolean synced;

    public FrameTimer() {
        this(-1d, false);
    }

    /**
     * @param context 上下文
     */
    @SuppressWarnings("deprecation")
    public FrameTimer(Context context) {
        this(getRefreshRate2(context), true);
    }

    /**
     * 构造函数
     * @param refreshRate
     * @param useChoreographer
     */
    private FrameTimer(double refreshRate, boolean useChoreographer) {
        this.useChoreographer = useChoreographer;
        if (useChoreographer) {
            frameSource = ChoreographerHolder.getInstance();
            frameIntervalNanos = (long) (1000000000d / refreshRate); // 帧率:时间
            jitterNanos = frameIntervalNanos * 80L / 100L; // 80%的时间抖动
        } else {
            frameSource = null;
            frameIntervalNanos = -1;
            jitterNanos = -1;
        }
    }

    /** 重置同步状态并开始接收帧回调 */
    public void start() {
        synced = false;
        if (useChoreographer) {
            frameSource.startFrames();
        }
    }

    /** 停止接收帧回调 */
    public void stop() {
        if (useChoreographer) {
            frameSource.stopFrames();
        }
    }

    /**
     * 加入获取时间戳方法
     * @param estimateNanos 时间
     * @param systemNanos 系统时间
     * @return 显示和播放时间
     */
    public long adjustTime(final long estimateNanos, final long systemNanos) {
        long ret = estimateNanos * 1000; // 微秒转成纳秒单位
        long systemTime = systemNanos;

        //-- 时间戳
        if (synced) {
            if (estimateNanos != lastInput) {
                sampleCount++;
                baseTime = lastEstimate;
            }

            if (sampleCount >= SAMPLE_SIZE) {
                final long calculatedTotalDuration = ret - anchorTime;
                final long averageInputDuration = calculatedTotalDuration / sampleCount;
                ret = baseTime + averageInputDuration;
                if (isDrifted(ret, systemTime)) {
                    synced = false;
                    ret = estimateNanos * 1000;
                } else {
                    systemTime = anchorOffset + ret - anchorTime;
                }
            } else {
                if (isDrifted(ret, systemTime)) {
                    synced = false;
                }
            }
        }
        if (!synced) {
            anchorTime = ret;
            anchorOffset = systemTime;
            sampleCount = 0;
            synced = true;
            onReset();
        }
        lastInput = estimateNanos;
        lastEstimate = ret;
        if (frameSource != null && frameSource.lastFrameNanos != 0L) {
            return alignToFrame(systemTime, frameSource.lastFrameNanos, frameIntervalNanos) - jitterNanos;
        } else {
            return systemTime;
        }
    }

    protected void onReset(){

    }

    private boolean isDrifted(long nanos, long systemTime) {
        final long systemDuration = nanos - anchorTime;
        final long timeDuration = systemTime - anchorOffset;
        return Math.abs(timeDuration - systemDuration) > DRIFT_TOLERANCE2;
    }

    /**
     * 帧率对齐
     * @param nanos 系统时间
     * @param frameTime 某一帧的时间
     * @param interval 帧间隔
     * @return 对齐到最近一帧的时间
     */
    private static long alignToFrame(final long nanos, final long frameTime, final long interval) {
        final long gap = nanos - frameTime;
        final long frames = gap / interval;
        long lowerTime = frameTime + frames * interval;
        long higherTime;
        if (nanos <= lowerTime) {
            higherTime = lowerTime;
            lowerTime -= interval;
        } else {
            higherTime = lowerTime + interval;
        }
        if (higherTime - nanos < nanos - lowerTime) {
            return higherTime;
        } else {
            return lowerTime;
        }
    }

    /**
     * 获取屏幕刷新率
     * @param context 上下文
     * @return 刷新率
     */
    @SuppressWarnings("deprecation")
    private static float getRefreshRate2(Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final float refreshRate = wm.getDefaultDisplay().getRefreshRate();
        return refreshRate;
    }

    /**
     * 在独立线程上持有 Choreographer, 记录最近一帧的时间
     */
    static final class ChoreographerHolder implements Handler.Callback, Choreographer.FrameCallback {

        private static final ChoreographerHolder instance = new ChoreographerHolder();

        public volatile long lastFrameNanos;

        public static ChoreographerHolder getInstance() {
            return instance;
        }

        private final HandlerThread frameThread;
        private final Handler frameHandler;
        private Choreographer choreographer;
        private int refCount;

        private ChoreographerHolder() {
            this.frameThread = new HandlerThread("ChoreographerOwner:Handler");
            frameThread.start();
            frameHandler = new Handler(frameThread.getLooper(), this);
            frameHandler.sendEmptyMessage(0);
        }

        public void startFrames() {
            frameHandler.sendEmptyMessage(1);
        }

        public void stopFrames() {
            frameHandler.sendEmptyMessage(2);
        }

        @Override
        public boolean handleMessage(final Message message) {
            switch (message.what) {
                case 0:
                    initChoreographer();
                    return true;
                case 1:
                    addFrameCallback();
                    return true;
                case 2:
                    releaseFrameCallback();
                    return true;
            }
            return false;
        }

        @Override
        public void doFrame(final long nanos) {
            lastFrameNanos = nanos;
            choreographer.postFrameCallbackDelayed(this, 500);
        }

        private void initChoreographer() {
            this.choreographer = Choreographer.getInstance();
        }

        private void addFrameCallback() {
            refCount++;
            if (refCount == 1) {
                choreographer.postFrameCallback(this);
            }
        }

        private void releaseFrameCallback() {
            refCount--;
            if (refCount == 0) {
                choreographer.removeFrameCallback(this);
                lastFrameNanos = 0L;
            }
        }
    }

}
