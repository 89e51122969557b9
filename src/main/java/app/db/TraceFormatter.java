/*
 * Builds one-line JSON-style trace records, each stamped with the local time from getTimestamp and
 * ended by "};".
 */
package app.db;

import java.util.Calendar;

/**
 * Builds access trace and time trace log strings.
 */
public class TraceFormatter {
    /**
     * get the current timestamp
     */
    public static String getTimestamp() {
        // Each field is appended without zero padding, so hour 9 prints as 9 rather than 09, and
        // 45 milliseconds as .45. Calendar months count from 0, which is why 1 is added.
        String currentTimestamp = "";
        Calendar calendar = Calendar.getInstance();
        currentTimestamp += calendar.get(Calendar.YEAR);
        currentTimestamp += "-" + (calendar.get(Calendar.MONTH) + 1);
        currentTimestamp += "-" + calendar.get(Calendar.DAY_OF_MONTH);
        currentTimestamp += " " + calendar.get(Calendar.HOUR_OF_DAY);
        currentTimestamp += ":" + calendar.get(Calendar.MINUTE);
        currentTimestamp += ":" + calendar.get(Calendar.SECOND);
        currentTimestamp += "." + calendar.get(Calendar.MILLISECOND);

        return currentTimestamp;
    }

    /**
     * consturct a accesstrace log string
     */
    public static String accessTrace(String sql, String threadname) {
        // sql and threadname are placed between quotes exactly as given, under the keys name and
        // state.
        StringBuilder builder = new StringBuilder();

        String currentTimestamp = getTimestamp();
        builder.append("{");
        builder.append("\"time\":\"").append(currentTimestamp).append("\",");
        builder.append("\"type\":\"access_trace\",");
        builder.append("\"name\":\"").append(sql).append("\",");
        builder.append("\"state\":\"").append(threadname).append("\"");
        builder.append("};");

        return builder.toString();
    }

    /**
     * construct a timetrace log string
     */
    public static String timeTrace(String tableName, String operation, int timeCost) {
        // A null or empty table name is written as unknown. Cost is written as a quoted string, so
        // a timeCost of 12 gives "cost":"12".
        if (tableName == null || tableName.length() <= 0) {
            tableName = "unknown";
        }

        StringBuilder builder = new StringBuilder();

        String currentTimestamp = getTimestamp();
        builder.append("{");
        builder.append("\"time\":\"").append(currentTimestamp).append("\",");
        builder.append("\"type\":\"time_trace\",");
        builder.append("\"table\":\"").append(tableName).append("\",");
        builder.append("\"operation\":\"").append(operation).append("\",");
        builder.append("\"cost\":\"").append(timeCost).append("\"");
        builder.append("};");

        return builder.toString();
    }
}
