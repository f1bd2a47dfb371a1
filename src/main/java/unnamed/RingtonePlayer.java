package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Plays an alarm sound or a ringtone preview with MediaPlayer. getInstance is the app-wide
 * player (ringing alarm, editor previews); create gives a screen its own player.
 */
public class RingtonePlayer {
    /**
     * The shared player. It is replaced when a different application context is passed.
     */
    private static RingtonePlayer instance;

    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Main-looper handler, so the timed stop runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing;
    private final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    private RingtonePlayer(Context context) {
        // Keeps the application context, so no activity is held by the player.
        this.context = context.getApplicationContext();
    }

    public static synchronized RingtonePlayer getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RingtonePlayer(context);
        }
        return instance;
    }

    public static RingtonePlayer create(Context context) {
        return new RingtonePlayer(context);
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isPlaying() {
        try {
            // Also checks the flag, and a player in an illegal state counts as not playing.
            return playing && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Plays uri (the default alarm sound when null). maxMillis above 0 stops it after that time;
     * loop repeats it until stop; alarmStream plays on the alarm volume instead of the media one.
     */
    public synchronized void play(Uri uri, int maxMillis, boolean loop, boolean alarmStream,
                                  MediaPlayer.OnCompletionListener listener) {
        // Stops first because setDataSource needs an idle, reset player. This also cancels any
        // pending timed stop.
        stop();
        if (uri == null) {
            uri = Settings.System.DEFAULT_ALARM_ALERT_URI;
        }
        try {
            // The stream type must be set before prepare to take effect.
            mediaPlayer.setAudioStreamType(alarmStream ? AudioManager.STREAM_ALARM : AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setLooping(loop);
            if (listener != null) {
                // A null listener leaves any listener set by an earlier play in place.
                mediaPlayer.setOnCompletionListener(listener);
            }
            // Synchronous prepare blocks the calling thread while the source loads.
            mediaPlayer.prepare();
            mediaPlayer.start();
            playing = true;
            if (maxMillis > 0) {
                handler.postDelayed(stopTask, maxMillis);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // reset returns the player to idle, so the next play can set a source.
            mediaPlayer.reset();
        }
    }

    public synchronized void stop() {
        // Cancels the timed stop first, so it cannot end a later sound.
        handler.removeCallbacks(stopTask);
        if (playing) {
            try {
                // Calls stop only after a successful start. An illegal state there is ignored, and
                // reset follows either way.
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
        }
        mediaPlayer.reset();
        playing = false;
    }
}
