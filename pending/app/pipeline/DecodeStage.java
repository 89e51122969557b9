/*
 * Maps a layout node's flags to a numeric target type and holds an optional name plus a pipeline
 * reference for a stage built on BaseStage. The flag checks run in a fixed order, so the first
 * matching group decides the result.
 */
package app.pipeline;

import app.layout.tree.LayoutNode;

public class DecodeStage extends BaseStage {
    public StagePipeline pipeline;
    public String name;

    public DecodeStage(PipelineContext context) {
        super(context);
    }

    /**
     * A null node gives 1. Flags 1024 or 1 give 2, flags 4 or 16384 give 3, then 16 gives 4 and 32
     * gives 5. For example, a node with both flag 4 and flag 32 returns 3, because that check
     * comes first. A node with none of these flags returns defaultType.
     */
    public int resolveTargetType(LayoutNode node, int defaultType) {
        if (node == null) {
            return 1;
        }
        if (node.hasFlag(1024) || node.hasFlag(1)) {
            return 2;
        }
        if (node.hasFlag(4) || node.hasFlag(16384)) {
            return 3;
        }
        if (node.hasFlag(16)) {
            return 4;
        }
        if (node.hasFlag(32)) {
            return 5;
        }
        return defaultType;
    }

    public void setPipeline(StagePipeline pipeline) {
        this.pipeline = pipeline;
    }

    public DecodeStage(PipelineContext context, int data, String name) {
        super(context);
        this.name = name;
    }
}
