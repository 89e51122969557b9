// Stand-in for the dynamic-template SDK's global configuration (widget builders and event handlers).
package app.pipeline;

import app.pipeline.collection.Registry;

public class PipelineConfig {
    public final Registry<?> widgetFactories;
    public final Registry<Action> actions;

    private PipelineConfig(Builder builder) {
        this.widgetFactories = builder.widgetFactories;
        this.actions = builder.actions;
    }

    public static class Builder {
        private Registry<?> widgetFactories;
        private Registry<Action> actions;

        public Builder setWidgetFactories(Registry<?> widgetFactories) {
            this.widgetFactories = widgetFactories;
            return this;
        }

        public Builder setActions(Registry<Action> actions) {
            this.actions = actions;
            return this;
        }

        public PipelineConfig build() {
            return new PipelineConfig(this);
        }
    }
}
