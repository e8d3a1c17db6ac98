/*
 * Static logging front. The v, d, i, w and e methods all go through log, which picks out a
 * trailing Throwable, formats the message and passes it to the installed Logger. The logger field
 * is volatile, so install on any thread takes effect for later calls on every thread. By default
 * messages go to write unfiltered; LoggerImpl puts a level filter in front of the same write.
 */
package com.obverel.juice.util;

import android.text.TextUtils;

import com.obverel.juice.service.metadata.MetaData;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Logging front of the library. Messages with arguments are String.format patterns; a Throwable
 * passed either before the message or as the last argument is logged with its stack trace.
 * Until {@link #install} is called every message goes to the Android log.
 */
public final class Log {

    /**
     * Where the messages go.
     */
    public interface Logger {
        /**
         * The message is already formatted, and throwable may be null.
         */
        void log(int priority, String tag, String message, Throwable throwable);
    }

    /**
     * Writes to the Android log the messages at or above the level set in the meta-data
     * com.obverel.juice.loggingLevel: VERBOSE, DEBUG, INFO, WARN, ERROR or NONE. Without that
     * setting everything is written.
     */
    public static class LoggerImpl implements Logger {

        /**
         * Above every Android priority, so no message passes.
         */
        private static final int NONE = Integer.MAX_VALUE;

        private final int minPriority;

        public LoggerImpl(MetaData metaData) {
            minPriority = parseLevel(metaData.getValue(MetaData.Keys.LOGGING_LEVEL, String.class));
        }

        /**
         * Matching ignores case and surrounding spaces, so " warn " counts as WARN. Locale.ROOT
         * keeps the upper-casing independent of the device language, and an empty or unknown level
         * logs everything.
         */
        private static int parseLevel(String level) {
            if (TextUtils.isEmpty(level)) {
                return android.util.Log.VERBOSE;
            }
            switch (level.trim().toUpperCase(Locale.ROOT)) {
                case "VERBOSE": return android.util.Log.VERBOSE;
                case "DEBUG": return android.util.Log.DEBUG;
                case "INFO": return android.util.Log.INFO;
                case "WARN": return android.util.Log.WARN;
                case "ERROR": return android.util.Log.ERROR;
                case "NONE": return NONE;
                default: return android.util.Log.VERBOSE;
            }
        }

        @Override
        public void log(int priority, String tag, String message, Throwable throwable) {
            // Android priorities rise from VERBOSE to ERROR, so with WARN set, INFO is dropped and
            // ERROR passes.
            if (priority >= minPriority) {
                write(priority, tag, message, throwable);
            }
        }
    }

    /**
     * The method reference makes the default print every message, with no level filter.
     */
    private static volatile Logger logger = Log::write;

    private Log() {
    }

    /**
     * The logger must not be null, because log calls it without a check.
     */
    public static void install(Logger newLogger) {
        logger = newLogger;
    }

    public static void v(String tag, String message, Object... args) {
        log(android.util.Log.VERBOSE, tag, null, message, args);
    }

    public static void v(String tag, Throwable throwable, String message, Object... args) {
        log(android.util.Log.VERBOSE, tag, throwable, message, args);
    }

    public static void d(String tag, String message, Object... args) {
        log(android.util.Log.DEBUG, tag, null, message, args);
    }

    public static void d(String tag, Throwable throwable, String message, Object... args) {
        log(android.util.Log.DEBUG, tag, throwable, message, args);
    }

    public static void i(String tag, String message, Object... args) {
        log(android.util.Log.INFO, tag, null, message, args);
    }

    public static void i(String tag, Throwable throwable, String message, Object... args) {
        log(android.util.Log.INFO, tag, throwable, message, args);
    }

    public static void w(String tag, String message, Object... args) {
        log(android.util.Log.WARN, tag, null, message, args);
    }

    public static void w(String tag, Throwable throwable, String message, Object... args) {
        log(android.util.Log.WARN, tag, throwable, message, args);
    }

    public static void e(String tag, String message, Object... args) {
        log(android.util.Log.ERROR, tag, null, message, args);
    }

    public static void e(String tag, Throwable throwable, String message, Object... args) {
        log(android.util.Log.ERROR, tag, throwable, message, args);
    }

    /**
     * Appends the stack trace on a new line, and println keeps the given priority.
     */
    private static void write(int priority, String tag, String message, Throwable throwable) {
        if (throwable != null) {
            message = message + '\n' + android.util.Log.getStackTraceString(throwable);
        }
        android.util.Log.println(priority, tag, message);
    }

    private static void log(int priority, String tag, Throwable throwable, String message,
                            Object[] args) {
        // An explicit throwable wins; otherwise a Throwable as the last argument is used, e.g.
        // e(tag, "failed %s", id, ex) logs ex's trace. It also stays in args, where String.format
        // ignores it as an extra argument.
        if (throwable == null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            throwable = (Throwable) args[args.length - 1];
        }
        // A null message becomes the text "null" instead of failing.
        String text = String.valueOf(message);
        // With no arguments the text is not formatted, so a literal "%" in it is printed
        // unchanged.
        if (args.length > 0) {
            try {
                // Locale.ROOT makes numbers format the same on every device, e.g. %.1f always uses
                // a dot.
                text = String.format(Locale.ROOT, text, args);
            } catch (IllegalFormatException e) {
                // the message is kept as written
            }
        }
        logger.log(priority, tag, text, throwable);
    }
}
