// Stand-in for the dynamic-template SDK's engine configuration.
package app.pipeline;

public class DXConfig {
    private final String bizType;
    private final int priority;

    public DXConfig(String bizType) {
        this(new Builder(bizType));
    }

    private DXConfig(Builder builder) {
        this.bizType = builder.bizType;
        this.priority = builder.priority;
    }

    public String getBizType() {
        return bizType;
    }

    public int getPriority() {
        return priority;
    }

    public static class Builder {
        private final String bizType;
        private int priority;

        public Builder(String bizType) {
            this.bizType = bizType;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public DXConfig build() {
            return new DXConfig(this);
        }
    }
}
