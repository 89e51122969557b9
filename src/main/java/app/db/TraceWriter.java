/*
 * A background HandlerThread that collects trace strings and appends them, one per line in UTF-8,
 * to db_trace.txt in the configured directory. enqueue posts each trace to the handler created in
 * start. The handler adds the trace to the pending list and reschedules a flush five seconds
 * ahead, so the file is written only after five seconds with no new trace. Unless paused, start
 * also queues a delete of the existing file, which runs before any trace posted later is flushed.
 * start must run before enqueue or requestDelete, because the handler field stays null until then.
 */
package app.db;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 本类维护一个trace队列（后端使用ArrayList），以及一个独立的线程（HandlerThread）。
 * - 新trace入队后5秒内无新trace时追加写入文件。
 * - 启动时按配置删除旧trace文件。
 */
public class TraceWriter extends HandlerThread {
    private static final String FILE_NAME = "db_trace.txt";

    public TraceHandler handler;
    /**
     * Used only on the handler thread: trace messages add to it and appendLines drains it. The
     * list is cleared only after every line has been written, so after a failed write the entries
     * stay queued for the next flush.
     */
    public ArrayList<String> pending = new ArrayList<String>();
    public String directory;
    /**
     * When true, start skips the delete request, so the existing trace file keeps its contents.
     */
    public boolean paused;

    public TraceWriter(String cache, String directory, boolean paused) {
        super(cache, Process.THREAD_PRIORITY_BACKGROUND);

        this.directory = directory;
        this.paused = paused;
    }

    /**
     * 异步enqueue
     */
    public void enqueue(String message) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = message;

        handler.sendMessage(msg);
    }

    /**
     * 异步requestDelete
     */
    public void requestDelete() {
        handler.sendEmptyMessage(4);
    }

    /**
     * 删除trace文件
     */
    public final void deleteFile(String fileName) {
        File file = new File(directory, fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public synchronized void start() {
        // super.start() must come first: getLooper() waits until the new thread has its looper,
        // and the handler is bound to that looper.
        super.start();

        //初始化handler
        this.handler = new TraceHandler(getLooper());
        if (!this.paused) {
            requestDelete();
        }
    }

    /**
     * append to file
     *
     * @return true-追加文件成功, false-追加文件失败
     */
    public final boolean appendLines(String fileName, ArrayList<String> traceList) {
        OutputStream os = null;
        File logFile = new File(directory, fileName);

        if (traceList.size() == 0) {
            return true;
        }

        try {
            //创建文件
            if (!logFile.exists()) {
                File parentFile = logFile.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                logFile.createNewFile();
            }

            //写文件
            os = new FileOutputStream(logFile, true);
            for (String entry : traceList) {
                entry += "\n";
                byte[] bytes = entry.getBytes("UTF-8");
                os.write(bytes);
            }

            traceList.clear();
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignore) {
            }
        }

        return true;
    }

    //=============================INNER CLASS================================
    public class TraceHandler extends Handler {
        public static final int TRANSFER_TO_FILE_MESSAGE = 1;
        public static final int LOGCAT_MESSAGE_TYPE = 2;
        public static final int DELETE_FILE_MESSAGE = 4;

        public TraceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELETE_FILE_MESSAGE:
                    deleteFile(FILE_NAME);
                    break;
                case LOGCAT_MESSAGE_TYPE:
                    if (msg.obj != null && (msg.obj instanceof String)) {
                        pending.add((String) msg.obj);
                        // Removing the pending flush before scheduling a new one keeps the writes
                        // grouped: traces at 0 s and 3 s are both written at 8 s.
                        removeMessages(TRANSFER_TO_FILE_MESSAGE);
                        sendEmptyMessageDelayed(TRANSFER_TO_FILE_MESSAGE, 5 * 1000);
                    }
                    break;
                case TRANSFER_TO_FILE_MESSAGE:
                    appendLines(FILE_NAME, pending);
                    break;
            }
        }
    }
}
