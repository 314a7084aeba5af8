/*
 * Routes log calls to pluggable printers keyed by tag prefix. plant and uproot edit PRINTER_MAP
 * under its lock and republish the printers as a fresh array in a volatile field, so logging
 * threads can iterate without locking. A tag is set per thread on every printer and is consumed by
 * that printer's next log call on the same thread. The final log method drops empty output,
 * appends stack traces and hands the text to each printer's abstract log.
 */
package com.jallalor.jizhang.mymoney;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class Logger2 {

    /**
     * Keyed by getTagPrefix, so planting a second printer with the same prefix replaces the first.
     */
    public static final Map<String, LogPrinter> PRINTER_MAP = new HashMap<>();

    public static final LogPrinter[] EMPTY_PRINTERS = new LogPrinter[] {};

    public static final LogPrinter NOP_PRINTER = new LogDispatcher();

    /**
     * Never changed in place; always replaced by a whole new array, so a reader iterates one
     * consistent snapshot.
     */
    public static volatile LogPrinter[] printers = EMPTY_PRINTERS;

    /**
     * 1 makes BaseScheduler wrap its tasks in MonitoredRunnable.
     */
    public static int logLevel;

    public static void init(boolean isDebugBuild) {
        try {
            // Both removals and the planting below swallow any Throwable, so init never fails its
            // caller.
            uproot("local");
            uproot("debug");
        } catch(Throwable t){}

        try {
            // DEBUG_MODE takes priority; AdLogger2 is planted only for a debug build when that
            // mode is off.
            if (AppConstants2.DEBUG_MODE) {
                plant(new DebugModeLogger());
            } else if (isDebugBuild){
                plant(new AdLogger2());
            }
        } catch(Throwable t){}
    }

    public static void uproot(String tagPrefix) {
        synchronized (PRINTER_MAP) {
            // Removing an unknown prefix leaves the snapshot untouched.
            if (PRINTER_MAP.remove(tagPrefix) == null) return;
            printers = PRINTER_MAP.values().toArray(new LogPrinter[0]);
        }
    }

    public static LogPrinter tag(String tag) {
        for (LogPrinter printer : printers) {
            // The tag is set for the calling thread only, on every planted printer, and lasts
            // until that thread's next log call on each printer.
            printer.tagHolder.set(tag);
        }
        return NOP_PRINTER;
    }

    public static LogPrinter clearTag() {
        for (LogPrinter printer : printers) {
            printer.tagHolder.set("");
        }
        return NOP_PRINTER;
    }

    public static abstract class LogPrinter {
        public final ThreadLocal<String> tagHolder = new ThreadLocal<>();

        public void verbose(String message) {
            // The verbose methods and logVerboseObjects log at Log.DEBUG priority.
            log(Log.DEBUG, null, message);
        }

        public void verbose(Throwable t, String message) {
            log(Log.DEBUG, t, message);
        }

        public void info(Object... args) {
            String message = join(args);
            log(Log.INFO, null, message);
        }

        /**
         * Each argument is followed by a space, so join({"a", 1}) gives "a 1 " with a trailing
         * space; null elements print as "null".
         */
        public final String join(Object[] args) {
            StringBuilder builder = new StringBuilder();
            for (Object obj : args) {
                builder.append(obj).append(' ');
            }
            return builder.toString();
        }

        public void info(String message) {
            log(Log.INFO, null, message);
        }

        public void info(Throwable t, String message) {
            log(Log.INFO, t, message);
        }

        public void logVerboseObjects(Object... args) {
            log(Log.DEBUG, null, join(args));
        }

        public void logDebugObjects(Object... args) {
            log(Log.DEBUG, null, join(args));
        }

        public void warn(String message) {
            log(Log.WARN, null, message);
        }

        public void error(Object... args) {
            String message = join(args);
            log(Log.ERROR, null, message);
        }

        public void error(String message) {
            log(Log.ERROR, null, message);

        }

        public void error(Throwable t, String message) {
            log(Log.ERROR, t, message);
        }

        public final void log(int priority, Throwable t, String message) {
            // The tag is popped before the loggable check, so even a filtered-out call uses up the
            // thread's tag.
            String tag = popTag();
            if (!isLoggable(tag, priority)) {
                return;
            }
            // An empty message is treated like null. With no throwable nothing is logged; with
            // one, the stack trace alone becomes the message.
            if (message != null && message.length() == 0) {
                message = null;
            }
            if (message == null) {
                if (t == null) {
                    return; // Swallow message if it's null and there's no throwable.
                }
                message = stackTraceToString(t);
            } else {
                if (t != null) {
                    // Message and trace are joined by a newline, for example "failed" + "\n" + the
                    // trace text.
                    message = AppUtils.newBuilderPair(message, "\n").append(stackTraceToString(t)).toString();
                }
            }
            log(priority, tag, message, t);
        }

        @NonNull
        public abstract String getTagPrefix();

        public String popTag() {
            String tag = tagHolder.get();
            // Removing the thread-local makes the tag apply to one call only.
            if (tag != null) {
                tagHolder.remove();
            }
            return tag;
        }

        public abstract void log(int priority, String tag, String message, Throwable t);

        /**
         * The default accepts every tag and priority; subclasses can override it to filter.
         */
        public boolean isLoggable(String prefix, int priority) {
            return true;
        }

        public final String stackTraceToString(Throwable t) {
            StringWriter sw = new StringWriter(256);
            PrintWriter pw = new PrintWriter(sw, false);
            t.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        }
    }

    public static void plant(LogPrinter printer) {
        // Null and the shared NOP_PRINTER are ignored, so the no-op printer never joins the list.
        if (printer == null) return;
        if (printer == NOP_PRINTER) return;

        synchronized (PRINTER_MAP) {
            PRINTER_MAP.put(printer.getTagPrefix(), printer);
            printers = PRINTER_MAP.values().toArray(new LogPrinter[0]);
        }
    }

    public static void log(String tag, Object... args) {
        print(Log.INFO, tag, args);
    }

    public static void debug(String tag, Object... args) {
        print(Log.DEBUG, tag, args);
    }

    public static void error(String tag, Object... args) {
        print(Log.ERROR, tag, args);
    }

    /**
     * The arguments are joined into one message under the tag; a Throwable among them is passed
     * on as the throwable. A null array logs an empty message.
     */
    public static void print(int priority, String tag, Object... args) {
        // Arguments are appended with no separator, and a later Throwable replaces an earlier one.
        // For example, print(Log.INFO, "t", "a", 1, ex) logs "a1" under tag "t" with ex as the
        // throwable.
        StringBuilder message = new StringBuilder();
        Throwable throwable = null;
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof Throwable) {
                    throwable = (Throwable) arg;
                } else {
                    message.append(arg);
                }
            }
        }
        for (LogPrinter printer : printers) {
            // Setting the tag just before log makes this call's tag win over one set by tag().
            // With no arguments the message is empty and log drops it.
            printer.tagHolder.set(tag);
            printer.log(priority, throwable, message.toString());
        }
    }
}
