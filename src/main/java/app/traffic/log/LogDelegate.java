/*
 * Pluggable logging target for three levels, where error takes a Throwable instead of a message
 * string.
 */
package app.traffic.log;

public interface LogDelegate {

    void debug(String tag, String log, Object... extra);

    void info(String tag, String log, Object... extra);

    void error(String tag, Throwable throwable, Object... extra);

}
