// Stand-in for the dynamic-template SDK's one-time global initialization: keeps the configuration.
package app.pipeline;

import android.content.Context;

public final class PipelineInitializer {
    private static PipelineConfig config;
    private static boolean debug;

    private PipelineInitializer() {
    }

    public static void init(Context context, PipelineConfig.Builder builder, boolean isDebug) {
        config = builder.build();
        debug = isDebug;
    }

    public static PipelineConfig getConfig() {
        return config;
    }

    public static boolean isDebug() {
        return debug;
    }
}
