package support.logging.core;

/** Settings of a Logger bus: whether it delivers, whether it logs each post, and the persistent flag. */
public class LoggerBuilder {

    public boolean enabled = true;
    public boolean verbose;
    public boolean persistent;

    public LoggerBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public LoggerBuilder setVerbose(boolean verbose) {
        this.verbose = verbose;
        return this;
    }

    public LoggerBuilder setPersistent(boolean persistent) {
        this.persistent = persistent;
        return this;
    }

    public Logger build() {
        return new Logger(this);
    }
}
