/*
 * Level-filtered logging for the boot tasks: each log method other than dispatch first checks
 * isLoggable against the static level, builds the text, and passes it to dispatch, which forwards
 * it to the static printer under the alias Autoboot. Nothing is output until setPrinter installs a
 * printer.
 */
package app.startup2;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class BootLog {

    /**
     * Matches android.util.Log.WARN, so WARN (5) and ERROR (6) pass by default while INFO (4) and
     * lower are dropped.
     */
    public static int level = 5;

    public interface LogPrinter {
        void print(int priority, String alias, String tag, String msg);
    }

    public static LogPrinter printer;

    /**
     * Autoboot serves as both tag and alias; for example logError("failed %s", "x") yields "failed
     * x".
     */
    public static void logError(String msgFormat, String arg) {
        logFormatted(Log.ERROR, "Autoboot", msgFormat, arg);
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable tr) {
        logWithThrowable(Log.ERROR, tag, msg, tr);
    }

    public static void logWarn(String tag, String msg, Object... args) {
        logFormatted(Log.WARN, tag, msg, args);
    }

    public static void logWithThrowable(int priority, String tag, String msg, Throwable tr) {
        if (!isLoggable(priority)) {
            return;
        }
        String finalMsg;
        if (msg != null && msg.length() != 0) {
            finalMsg = msg + '\n' + (stackTraceToString(tr));
        } else {
            finalMsg = "";
        }
        dispatch(priority, tag, finalMsg);
    }

    public static void logFormatted(int priority, String tag, String msgFormat, Object... args) {
        if (!isLoggable(priority)) {
            return;
        }
        String finalMsg = formatMessage(msgFormat, args);
        dispatch(priority, tag, finalMsg);
    }

    public static void dispatch(int priority, String tag, String msg) {
        if (printer != null) {
            printer.print(priority, "Autoboot", tag, msg);
        }
    }

    public static void setLevel(int level) {
        BootLog.level = level;
    }

    public static boolean isLoggable(int priority) {
        return priority >= level;
    }

    public static void setPrinter(LogPrinter printer) {
        BootLog.printer = printer;
    }

    public static String formatMessage(String format, Object... args) {
        // String.format throws an IllegalFormatException when the placeholders and args don't
        // match.
        if (format != null) {
            return String.format(format, args);
        } else {
            // If no format string specified, try making CSV from args.
            final StringBuilder finalMsg = new StringBuilder();
            // i keeps the separator between items only; args (1, null, "a") give "1, null, a",
            // since append writes null as "null".
            int i = 0;
            for (Object s : args) {
                if (i != 0) {
                    finalMsg.append(", ");
                }
                finalMsg.append(s);
                ++i;
            }
            return finalMsg.toString();
        }
    }

    public static String stackTraceToString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        Throwable t = tr;
        while (t != null) {
            if (t.getCause() != null) {
                t = t.getCause();
                continue;
            }
            break;
        }

        // printStackTrace also writes the Caused by sections of the cause chain into the
        // StringWriter.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        tr.printStackTrace(pw);
        return sw.getBuffer().toString();
    }

}
