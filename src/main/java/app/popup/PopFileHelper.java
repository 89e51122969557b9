/*
 * Holds a fastjson JSONObject in memory and mirrors it to a file named by getFileName, in a "pop"
 * folder under the files directory of PopLayer.l().d(). load reads the file into jsonData, and
 * does so off the main thread when called there. saveFile serializes whatever getData returns on a
 * background task, so each save writes the object as it stands when that task runs. jsonData and
 * loaded are volatile so that a read done on a worker thread is seen by other threads.
 */
package app.popup;

import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.PopLayer;

import app.config.online.JsonUtils;
import app.util.AsyncRunner;
import app.util.LogUtils;

import java.io.File;

/**
 * Keeps a JSON object in memory and persists it to a file under the app's files dir.
 */
public abstract class PopFileHelper {
    /**
     * Stays null until readFile or getData creates it. A parse that yields null is replaced by an
     * empty object.
     */
    public volatile JSONObject jsonData;
    /**
     * Only readFile sets this, after jsonData is non-null. It stays false if the read threw.
     */
    public volatile boolean loaded = false;

    public void load() {
        try {
            // reading the file is moved off the main thread
            if(Looper.getMainLooper() == Looper.myLooper()) {
                // On the main thread, load returns before the data is ready, and loaded shows when
                // the read has finished.
                AsyncRunner.runAsync(() -> readFile());
            }else {
                readFile();
            }
        }catch (Throwable t) {
            LogUtils.logError("PopFileHelper.readAndSetup.error.",t);
        }
    }

    /**
     * Empties the shared object in place and schedules a save, so the file ends up holding an
     * empty JSON object rather than being removed.
     */
    public synchronized void clearAll() {
        getData().clear();
        saveFile();
    }

    /**
     * 文件路径
     */
    public String getFilePath() {
        // Example: if getFileName() returns "a.json", the path is <filesDir>/pop/a.json.
        return PopLayer.l().d().getFilesDir().getAbsolutePath() + File.separator +
                "pop" + File.separator + getFileName();
    }

    /**
     * 文件名称
     */
    public abstract String getFileName();

    /**
     * Creates the object lazily, so callers never receive null.
     */
    public JSONObject getData() {
        if(jsonData == null) {
            jsonData = new JSONObject();
        }

        return jsonData;
    }

    public final synchronized void readFile() {
        try {

            String data = AsyncRunner.readFileAsString(getFilePath());
            // An empty or missing file leaves jsonData as it is, which keeps anything put in
            // through getData before the read. A non-empty file replaces it.
            if(!TextUtils.isEmpty(data)) {
                jsonData = JsonUtils.parseObject(data);
            }
            // Covers both a first load with no file and a parse that returned null.
            if(jsonData == null) {
                jsonData = new JSONObject();
            }
            loaded = true;
        } catch (Throwable e) {
            LogUtils.logError("PopFileHelper.readFile.error.", e);
        }
    }

    public synchronized void saveFile() {
        try {
            AsyncRunner.runAsync(() -> {
                try {
                    // Read when the task runs, so several quick saveFile calls each serialize the
                    // latest state.
                    JSONObject saveJsonObject = getData();
                    if(saveJsonObject == null) {
                        return;
                    }

                    String toSave = JsonUtils.toJSONString(saveJsonObject);

                    AsyncRunner.saveStringToFile(getFilePath(), toSave);

                } catch (Throwable e) {
                    LogUtils.logError("PopFileHelper.saveStringToFile.error.", e);
                }
            });
        } catch (Throwable e) {
            LogUtils.logError("PopFileHelper.readAndSetup.error.",e);
        }
    }
}
