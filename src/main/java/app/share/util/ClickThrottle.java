/*
 * Debounces clicks with static state shared by every caller in the process.
 */
package app.share.util;

public class ClickThrottle {

    // 使用时间戳记录上一次点击的时间，如果两次点击时间在设定范围内，则点击无效
    public static long lastClickTime;

    public static long lastCheckTime;

    public static boolean isClickAllowed() {
        return isClickAllowedAfter(1000);
    }

    public static boolean isClickAllowedAfter(long timeLimit) {
        // 获取当前系统时间 单位 ms
        long currentTime = System.currentTimeMillis();
        // Rejected taps also reset the stored time. With a 500 ms limit, taps at 1000, 1400 and
        // 1800 ms allow only the first.
        lastCheckTime = currentTime;
        // 当前时间 与 上一次点击 相减 如果不大于 规定时间，则认为是快速点击了，忽略
        if (currentTime - lastClickTime > timeLimit) {
            lastClickTime = currentTime;
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }
}
