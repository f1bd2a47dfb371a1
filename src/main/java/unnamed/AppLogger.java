/*
 * Thin gate over android.util.Log: every method checks a flag read once from FeatureToggle and
 * does nothing when it is off. Two-argument forms pass straight through, while varargs forms take
 * the first element as the tag and join the rest with no spacing. The WithSeparator forms put a
 * thread id and caller prefix from buildTag, then the shared separator, before the message.
 */
package unnamed;

import android.util.Log;

public class AppLogger {
    /**
     * Read from the "log" toggle once, at class initialization; nothing shown reassigns it, so
     * later toggle changes go unseen.
     */
    private static boolean enabled = FeatureToggle.getBoolean("log");
	public static boolean isEnabled() {
		return enabled;
	}

    public static void info(String tag, String msg) {
        if (AppLogger.isEnabled()) {
            Log.i(tag, msg);
        }
    }
    /**
     * Needs at least one element, since msgs[0] is the tag and an empty call throws
     * ArrayIndexOutOfBoundsException. For info("Net", "code=", "404") the logged message is
     * "code=404".
     */
    public static void info(String... msgs) {
        if (AppLogger.isEnabled()) {
            final StringBuilder builder = new StringBuilder();
            for (int i = 1; i < msgs.length; i++) {
                builder.append(msgs[i]);
            }
            Log.i(msgs[0], builder.toString());
        }
    }

    public static void warn(String tag, String msg) {
        if (AppLogger.isEnabled()) {
            Log.w(tag, msg);
        }
    }
    public static void warn(String... msgs) {
        if (AppLogger.isEnabled()) {
            final StringBuilder builder = new StringBuilder();
            for (int i = 1; i < msgs.length; i++) {
                builder.append(msgs[i]);
            }
            Log.w(msgs[0], builder.toString());
        }
    }

    /**
     * Logs only the tag, with a single space as the message body.
     */
    public static void debug(String tag) {
        if (AppLogger.isEnabled()) {
            Log.d(tag, " ");
        }
    }
	public static void debug(String tag, String msg) {
		if (AppLogger.isEnabled()) {
			Log.d(tag, msg);
		}
	}
	public static void debug(String tag, String msg, Throwable tr) {
		if (AppLogger.isEnabled()) {
			Log.d(tag, msg, tr);
		}
	}
    public static void debug(String... msgs) {
        if (AppLogger.isEnabled()) {
            final StringBuilder builder = new StringBuilder();
            for (int i = 1; i < msgs.length; i++) {
                builder.append(msgs[i]);
            }
            Log.d(msgs[0], builder.toString());
        }
    }

    /**
     * Public and mutable, so reassigning it changes the text between prefix and message in every
     * WithSeparator call.
     */
    public static String separator = " --> ";
    public static void debugWithSeparator(String tag, String msg) {
        if (AppLogger.isEnabled()) {
            final StringBuilder builder = buildTag();
            builder.append(separator).append(msg);
            Log.d(tag, builder.toString());
        }
    }
    /**
     * Same tag rule as the varargs forms; the body is the buildTag prefix, the separator, then
     * msgs[1..] joined, e.g. "[7]<Foo.run> --> done".
     */
    public static void debugWithSeparator(String... msgs) {
        if (AppLogger.isEnabled()) {
            final StringBuilder builder = buildTag();
            builder.append(separator);
            for (int i = 1; i < msgs.length; i++) {
                builder.append(msgs[i]);
            }
            Log.d(msgs[0], builder.toString());
            
        }
    }
	
	public static void verbose(String tag, String msg) {
		if (AppLogger.isEnabled()) {
			Log.v(tag, msg);
		}
	}
	
	public static void error(String tag, String msg) {
        if (AppLogger.isEnabled()) {
            Log.e(tag, msg);
        }
    }
    public static void error(String tag, Throwable tr) {
        if (AppLogger.isEnabled()) {
            Log.e(tag, " ", tr);
        }
    }
    public static void error(String tag, String msg, Throwable tr) {
        if (AppLogger.isEnabled()) {
            Log.e(tag, msg, tr);
        }
    }
    public static void error(String... msgs) {
        if (AppLogger.isEnabled()) {
            final StringBuilder builder = new StringBuilder();
            for (int i = 1; i < msgs.length; i++) {
                builder.append(msgs[i]);
            }
            Log.e(msgs[0], builder.toString());
        }
    }
    public static void errorWithSeparator(String... msgs) {
        if (AppLogger.isEnabled()) {
            final StringBuilder builder = buildTag();
            builder.append(separator);
            for (int i = 1; i < msgs.length; i++) {
                builder.append(msgs[i]);
            }
            Log.e(msgs[0], builder.toString());  
        }
    }
	
	/**
	 * Builds "[threadId]<Class.method>" by scanning stack frames from index 3 on. Package and
	 * outer-class parts are cut at the last '.' and '$', so com.x.Outer$Inner.run on thread 12
	 * gives "[12]<Inner.run>"; with fewer than four frames the name stays "unknown". It returns
	 * the builder so callers can append.
	 */
	public static StringBuilder buildTag() {
		final String threadId = String.valueOf(Thread.currentThread().getId());
		final StringBuilder builder = new StringBuilder();
		final StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
		String callerMethodName = "unknown";
		for (int i = 3; i < stackTrace.length; i++) {
			if (!stackTrace[i].getClass().equals(AppLogger.class)) {
				final String className = stackTrace[i].getClassName();
				final String simplifiedClassName = className.substring(className.lastIndexOf('.') + 1);
				final String innerClassName = simplifiedClassName.substring(simplifiedClassName.lastIndexOf('$') + 1);
				callerMethodName = innerClassName + '.' + stackTrace[i].getMethodName();
				break;
			}
		}
		builder.append('[').append(threadId).append(']').append('<').append(callerMethodName)
				.append('>');
		return builder;
	}
}
