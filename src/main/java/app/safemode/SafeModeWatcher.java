/*
 * Counts crashes that come soon after start-up in SharedPreferences and, on later starts,
 * escalates a clean-up as the count grows. withConfig must run first, because it opens the
 * preferences that every other method reads. start2 then runs the check on the main process only,
 * stamps the start time that recordCrash compares against, and schedules a report that resets the
 * count once the app has lived through the window. With two quick crashes the check clears the
 * external cache, and with more it clears all app data, unless the fetched or local config
 * disables this. Reports are sent on their own threads.
 */
package app.safemode;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.callback.CustomHandler;
import app.callback.ReportSender;
import app.safemode.config.ConfigHolder;
import app.safemode.config.RemoteConfig;
import app.safemode2.SafeModeLogger;
import app.safemode.util.SafeModeExecutor;
import app.util4.SystemUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SafeModeWatcher {

    /**
     * Set by start2 after the check has run; recordCrash treats a crash within crashIntervalMs of
     * it as a quick crash.
     */
    public long lastStartTime = 0;

    /**
     * Null until withConfig runs; the getters then return sentinels (-1, null, -2, "") rather than
     * stored values.
     */
    public SharedPreferences prefs;

    public ReportSender reporter = null;

    public CustomHandler customHandler = null;

    public SafeModeConfig config = null;

    public Handler handler = new Handler(Looper.getMainLooper());


    /**
     * The holder class is only initialised on the first getInstance call, and JVM class
     * initialisation creates the single instance exactly once.
     */
    public static class InstanceHolder {
        public static final SafeModeWatcher instance = new SafeModeWatcher();
    }

    public static final SafeModeWatcher getInstance() {
        return InstanceHolder.instance;
    }

    public SafeModeWatcher() {
    }


    /**
     * If the app is still alive after the delay, it reads the count, resets it to 0, and reports
     * which level ended the crash loop. For example, a stored count of 3 means level 2 ran, so
     * LEVEL2_SOLVE is sent, while counts of 0 or 1 send nothing. The reset happens before the
     * report, so a failing report cannot leave the count set.
     */
    public final void scheduleSolveReport(int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (prefs==null) return;

                int crashCount = getCrashCount();
                prefs.edit().putInt("crashCount", 0).apply();
                if(crashCount==0 || crashCount==1) return;

                if (crashCount == 2) {
                    //只LEVEL1有效
                    report("LEVEL1_SOLVE", "TYPE = " + getCrashType());
                } else if (crashCount == 3) {
                    //只LEVEL2有效
                    report("LEVEL2_SOLVE", "TYPE = " + getCrashType());
                } else {
                    //Level2后仍然崩溃
                    report("LEVEL+_SOLVE", "TYPE = " + getCrashType());
                }
            }
        }, delay);
    }


    /**
     * Returns 1 when no network is connected; otherwise it passes on ConfigHolder's result, which
     * runSafeModeCheck reads as 0 for success and 2, 3 or 5 for errors.
     */
    public final int fetchConfig(boolean refresh) {
        ConnectivityManager connMgr = (ConnectivityManager) config.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo == null || !networkInfo.isConnected()) {
            //没有网络
            return 1;
        }

        String configUrl = SystemUtils.buildUrl(config);
        ConfigHolder holder = ConfigHolder.getInstance();
        return holder.fetch(configUrl, refresh);
    }


    public final int getCrashCount() {
        if (prefs != null) {
            return prefs.getInt("crashCount", 0);
        }
        return -1;
    }

    public final String getCrashTime() {
        if (prefs != null) {
            return prefs.getString("crashTime", "");
        }
        return null;
    }

    /**
     * -2 means the preferences are not open, and -1 means no crash type has been stored.
     */
    public final int getCrashType() {
        if (prefs != null) {
            return prefs.getInt("crashType", -1);
        }
        return -2;
    }


    public String getCrashInfo() {
        if (prefs != null) {
            return this.getCrashTime() + " | count = " + this.getCrashCount();
        }
        return "";
    }

    public void recordCrashGeneric() {
        recordCrash(0);
    }

    /**
     * Only the main process records a crash, and prefs must already be open. Example with a 30000
     * ms window: a stored count of 1 and a crash 10 s after start gives 2, while a crash 40 s
     * after start resets the count to 0.
     */
    public void recordCrash(int type) {
        if (!SystemUtils.isMainProcess(config.context)) {
            return;
        }

        int count = this.getCrashCount();
        if (Math.abs(System.currentTimeMillis() - lastStartTime) > config.crashIntervalMs) {
            count = 0;
            prefs.edit().putInt("crashCount", 0).apply();
        } else {
            count += 1;
            prefs.edit().putInt("crashCount", count).apply();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStr = sdf.format(new Date());
        prefs.edit().putString("crashTime", timeStr).apply();
        prefs.edit().putInt("crashType", type).apply();
    }

    public final void runSafeModeCheck() {
        Log.i("SAFEMODE", "CRASH's Count is " + this.getCrashCount());

        ConfigHolder.getInstance();
        // The local config is loaded before any fetch so that it can stand in when the fetch fails
        // or is skipped.
        ConfigHolder.localConfig = RemoteConfig.loadLocal();

        int fetchRes = -1;
        int count = getCrashCount();
        boolean needUpdate = prefs.getBoolean("needUpdate", false);

        // Escalation starts only after at least two quick crashes; the fetch is forced with
        // refresh set to true.
        if (count >= 2) {
            fetchRes = fetchConfig(true);
            Log.i("SAFEMODE", "Fetch CDN res = " + fetchRes);

            if (fetchRes == 1) {
                report("FETCH_CDN_CONFIG", "NO_NETWORK");
            } else if (fetchRes == 2) {
                report("FETCH_CDN_CONFIG", "REQUEST_TIMEOUT");
            } else if (fetchRes == 3) {
                report("FETCH_CDN_CONFIG", "EXCEPTION");
            } else if (fetchRes == 5) {
                report("FETCH_CDN_CONFIG", "CONFIG_FURTURE_BUG");
            }

            RemoteConfig remoteConfig=null;
            // A freshly fetched remote config is used only when the fetch returned 0; otherwise
            // the local config is used, if there is one.
            if (fetchRes == 0 && ConfigHolder.getInstance().remoteConfig != null) {
                remoteConfig = ConfigHolder.getInstance().remoteConfig;
            } else if (ConfigHolder.getInstance().localConfig != null) {
                remoteConfig = ConfigHolder.getInstance().localConfig;
            }

            // With neither config available, safe mode stays allowed.
            boolean canSafeMode=true;
            if (remoteConfig!=null) {
                canSafeMode=remoteConfig.isSafeModeEnabled();
            }else{
                Log.e("SAFEMODE", "local and remote config is null!!!");
            }

            if(canSafeMode) {
                // A count of 2 enters level 1, and 3 or more enters level 2, unless the needUpdate
                // flag is stored.
                if (count == 2) {
                    enterLevel1();
                } else if (count > 2) {
                    if (!needUpdate) enterLevel2();
                }
            }
        }

        // A pending full data clear runs only here, for counts up to 2 and only while needUpdate
        // is unset.
        if (count <= 2) {
            if (!needUpdate) {
                cleanAllDataIfNeeded();
            }
        }

        // For counts below 2, fetchRes is still -1, so forceDeleteFiles uses the local config.
        forceDeleteFiles(fetchRes);

        // The unforced fetch runs only outside a crash loop; with two or more crashes the forced
        // fetch above has already run.
        if (count < 2) {
            fetchConfig(false);
        }
    }

    /**
     * Each entry needs startTime, endTime and filePath, and the file is deleted only strictly
     * inside that window and while its hit count is below maxCount. Hits are stored per path and
     * config version, so a new version starts again from 0. For example, with maxCount "2" a file
     * is deleted on at most two starts per version. A missing or non-numeric maxCount throws
     * NumberFormatException, and a bad date throws ParseException; either one skips that entry.
     */
    public void forceDeleteFiles(int fetchRes) {
        RemoteConfig remoteConfig = null;
        if (fetchRes == 0 && ConfigHolder.getInstance().remoteConfig != null) {
            remoteConfig = ConfigHolder.getInstance().remoteConfig;
        } else if (ConfigHolder.getInstance().localConfig != null) {
            remoteConfig = ConfigHolder.getInstance().localConfig;
        }

        if (remoteConfig == null) {
            return;
        }

        ArrayList<HashMap<String, String>> filesArray = remoteConfig.getDeleteFiles();
        if (filesArray == null) {
            return;
        }

        SharedPreferences sp = config.context.getSharedPreferences("tm_safe_delfiles", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (HashMap<String, String> map : filesArray) {
            try {
                if (map.get("startTime") == null || map.get("endTime") == null || map.get("filePath") == null) continue;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date start = sdf.parse(map.get("startTime"));
                Date end = sdf.parse(map.get("endTime"));
                Date now = new Date();

                if (!now.after(start) || !now.before(end)) continue;
                
                int hitCount = sp.getInt(map.get("filePath") + "_" + remoteConfig.version, 0);
                if (hitCount >= Integer.valueOf(map.get("maxCount"))) continue;

                File file = new File(map.get("filePath"));
                Log.i("SAFEMODE", "force executor is deleting file [" + file.getAbsolutePath() + "].");
                Log.i("SAFEMODE", "trying to force executor is deleting file [" + file.getAbsolutePath() + "].");
                SafeModeExecutor.getInstance().deleteFile(file);

                editor.putInt(map.get("filePath") + "_" + remoteConfig.version, hitCount + 1);
                editor.apply();
            } catch (ParseException e) {
                Log.e("SAFEMODE", "ParseException");
            } catch (NumberFormatException e) {
                Log.e("SAFEMODE", "NumberFormatException");
            }
        }
    }

    /**
     * Errors thrown by the custom handler are caught and logged, so the start-up check goes on.
     */
    public final void enterLevel1() {
        Log.i("SAFEMODE", "Enter level 1.");
        this.report("LEVEL1", "TYPE = " + this.getCrashType());

        if (!config.keepCache) {
            SafeModeExecutor.getInstance().deleteFile(config.context.getExternalCacheDir());
        }
        if (customHandler != null) {
            try {
                customHandler.onStart();
            } catch (Throwable e) {
                Log.e("SAFEMODE", "customized processLv1 crashing!\n" + e);
            }
        }
    }

    public final void enterLevel2() {
        Log.i("SAFEMODE", "Enter level 2.");
        this.report("LEVEL2", "TYPE = " + this.getCrashType());
        // Level 2 clears all app data unless keepData is set, then calls the custom handler's
        // onFinish.
        if (!config.keepData) {
            SafeModeExecutor.getInstance().clearAllData(config.context);
        }

        if (customHandler != null) {
            try {
                customHandler.onFinish();
            } catch (Throwable e) {
                Log.e("SAFEMODE", "customized processLv2 crashing!\n" + e);
            }
        }
    }

    /**
     * needCleanAllData is a one-shot flag. commit writes synchronously, so the cleared flag is
     * saved before start-up continues.
     */
    public final void cleanAllDataIfNeeded() {
        if (prefs == null) return;

        if (prefs.getBoolean("needCleanAllData", false)) {
            SafeModeExecutor.getInstance().clearAllData(config.context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("needCleanAllData", false);
            editor.commit();
        }
    }

    /**
     * Sends nothing unless a reporter is set, config exists and reportEnabled is true. Each report
     * runs on a new thread, and any exception it throws is only logged.
     */
    public void report(final String event, final String detail) {
        if (reporter != null && config!=null && config.reportEnabled) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        reporter.report(config.context, event, detail);
                    } catch (Exception e) {
                        Log.e("SAFEMODE", "report data error!!!!");
                    }
                }
            };
            new Thread(r).start();
        }
    }

    public SafeModeWatcher setCustomHandler(CustomHandler customHandler) {
        this.customHandler = customHandler;
        return this;
    }

    public void setReporter(ReportSender reporter) {
        this.reporter = reporter;
    }

    /**
     * runSafeModeCheck reads the count left by earlier runs before lastStartTime marks the new
     * crash window. Any Throwable is logged and reported as LIMBO_EXCEPTION instead of being
     * thrown to the caller.
     */
    public void start2() {
        if(config==null) {
            Log.e("SAFEMODE", "You should call method `with` before start.");
            return;
        }

        try {
            if (!SystemUtils.isMainProcess(config.context)) {
                return;
            }
            runSafeModeCheck();

            lastStartTime = System.currentTimeMillis();
            scheduleSolveReport(this.config.crashIntervalMs);
        } catch (Throwable e) {
            Log.e("SAFEMODE", "start exception.");
            e.printStackTrace();
            this.report("LIMBO_EXCEPTION", "");
        }
    }

    public SafeModeWatcher withConfig(SafeModeConfig config) {
        this.config=config;

        // A stored environment of 1 forces debug on, 2 forces it off, and any other value keeps
        // the passed flag. The gray setting can only turn gray on. SafeModeLogger replaces any
        // reporter set earlier.
        prefs = this.config.context.getSharedPreferences("tm_safe_watcher", Context.MODE_PRIVATE);
        int envMode = prefs.getInt("environment", 0);
        if (envMode == 1) this.config.debug = true;
        else if (envMode == 2) this.config.debug = false;

        boolean gray=prefs.getBoolean("gray",false);
        if(gray) this.config.gray=true;

        setReporter(new SafeModeLogger());
        return this;
    }


}
