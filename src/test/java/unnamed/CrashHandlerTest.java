package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eric.wewo.data.ReportingInteractionMode;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Once installed at start-up, an uncaught exception ends up in a crash report file. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    /**
     * JUnit makes a new instance for each test, so this holds the handler that was in place before
     * that test.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(original);
        // The flag is static and would otherwise stay on for later tests.
        setLogging(false);
    }

    /**
     * Writes the static field through reflection, hence the null target.
     */
    private static void setLogging(boolean on) throws Exception {
        Field enabled = AppLogger.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, on);
    }

    @Test
    public void filteredExceptionIsDropped() throws Exception {
        final AtomicReference<Throwable> passedOn = new AtomicReference<>();
        // Set before init so that CrashHandler records this as the handler it passes crashes on
        // to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.set(e));
        SdkInitializer.init(RuntimeEnvironment.getApplication());
        CrashHandler.getInstance().setReportingMode(ReportingInteractionMode.SILENT);
        // The filter accepts IllegalStateException, so this crash must not reach passedOn.
        CrashHandler.setExceptionFilter(ex -> ex instanceof IllegalStateException);
        try {
            IllegalStateException crash = new IllegalStateException();
            // An empty stack keeps the deep-stack ignore rule from matching, so only the filter
            // can drop the crash.
            crash.setStackTrace(new StackTraceElement[0]);
            // The handler is called directly with a null thread, so there is no thread name to
            // match.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(null, crash);
            assertNull(passedOn.get());
        } finally {
            // The filter is static; clearing it keeps it from affecting other tests.
            CrashHandler.setExceptionFilter(null);
        }
    }

    @Test
    public void uncaughtExceptionIsWrittenToReportFileAndPassedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final AtomicReference<Throwable> passedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.set(e));
        setLogging(true); // report files are written in debug builds
        SdkInitializer.init(app);
        CrashHandler handler = CrashHandler.getInstance();
        // init must have installed the handler as the process-wide default.
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        handler.setReportingMode(ReportingInteractionMode.SILENT);

        // The code's hidden ignore rules (empty prefixes) match any thread name and any stack
        // of nine frames or more, so the crash comes without either.
        IllegalArgumentException crash = new IllegalArgumentException();
        crash.setStackTrace(new StackTraceElement[0]);
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(null, crash);

        assertSame(crash, passedOn.get());
        String[] files = handler.getCrashFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        // The file is made in the report folder; its text stays empty because the code asks
        // System.getProperty for a hidden (empty) key while writing it.
        assertTrue(new File(app.getExternalCacheDir(), files[0]).isFile());
    }
}
