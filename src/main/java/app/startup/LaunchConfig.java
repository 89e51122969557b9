/*
 * Holds the executor, monitor, log level and log printer that ModuleManager.init hands to
 * TaskEngine and BootLog; the nested builder collects optional settings, and build fills any unset
 * ones with defaults.
 */
package app.startup;

import android.os.AsyncTask;

import app.startup2.BootLog;
import app.startup2.TaskExecutor2;

import java.util.concurrent.Executor;

/**
 * <p>Determines the basic behavior and strategy of app launch</p>
 */
public class LaunchConfig {

    public TaskExecutor2 executor;

    public LaunchMonitor listener;

    public int logLevel;

    public BootLog.LogPrinter logger;

    public static class LaunchConfigBuilder {

        /**
         * Has no setter; build reads it only when no TaskExecutor2 was set.
         */
        public Executor mExecutor;

        public TaskExecutor2 executor;

        public LaunchMonitor listener;

        /**
         * Default level 5, which LogcatLogger prints as a warning.
         */
        public int logLevel = 5;

        public BootLog.LogPrinter logger;

        public LaunchConfigBuilder() {
        }

        /**
         * 自定义组件的线程池
         */
        public LaunchConfigBuilder setExecutor(TaskExecutor2 executor) {
            this.executor = executor;
            return this;
        }

        /**
         * 设置log打印的日志级别
         */
        public LaunchConfigBuilder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * 设置日志实现工具
         */
        public LaunchConfigBuilder setLogger(BootLog.LogPrinter logger) {
            this.logger = logger;
            return this;
        }

        public LaunchConfig build() {
            LaunchConfig config = new LaunchConfig();
            // A custom TaskExecutor2 wins outright; otherwise a DefaultTaskExecutor wraps
            // mExecutor or, when that is null, AsyncTask.THREAD_POOL_EXECUTOR.
            config.executor = executor == null ? new DefaultTaskExecutor(
                    mExecutor == null ? AsyncTask.THREAD_POOL_EXECUTOR : mExecutor) : executor;
            // Null listener and logger fall back to LaunchMonitor and LogcatLogger, so a built
            // config holds no null executor, listener or logger.
            config.listener = listener == null ? new LaunchMonitor() : listener;
            config.logLevel = logLevel;
            config.logger = logger == null ? new LogcatLogger() : logger;
            return config;
        }
    }
}
