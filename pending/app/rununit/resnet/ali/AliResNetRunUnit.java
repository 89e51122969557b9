/*
 * Runs image inference through an AliNN PailitaoImageNet held in net and configured by an
 * AliResNetUnit. build checks that the param and model files resolve and that net is set. run
 * passes an NV21 frame and a rotation angle to net.inference and wraps the result in a
 * ResNetOutput. destroy releases net. run and destroy catch every Throwable and log it, so callers
 * get a null output instead of an exception.
 */
package app.rununit.resnet.ali;

import android.text.TextUtils;

import com.taobao.android.alinnkit.core.AliNNBufferType;
import com.taobao.android.alinnkit.core.AliNNYuvFormat;
import com.taobao.android.alinnkit.entity.AliNNOutBuffer;
import com.taobao.android.alinnkit.net.PailitaoImageNet;

import app.log.Logger;
import app.rununit.AbstractRunUnit;
import app.rununit.resnet.ResNetInput;
import app.rununit.resnet.ResNetOutput;

public class AliResNetRunUnit extends AbstractRunUnit<ResNetInput, ResNetOutput> {
    public final AliResNetUnit unit;
    /**
     * run dereferences this without a check, so a null net makes run fail inside its try and
     * return null.
     */
    public PailitaoImageNet net;

    public AliResNetRunUnit(AliResNetUnit unit) {
        super(unit);
        this.unit = unit;
    }

    @Override
    public void destroy() {
        // Any failure during release is logged with the unit name and swallowed, so destroy never
        // throws.
        try {
            if (net != null) {
                net.release();
            }
        } catch (Throwable t) {
            Logger.error("AliResNetRunUnit", String.format("destroy net:[%s] failed", unit.name), t);
        }
    }

    @Override
    public ResNetOutput run(ResNetInput input) {
        ResNetOutput output = null;

        try {
            Logger.info("AliResNetRunUnit", "RUN ALiNN");

            System.currentTimeMillis();
            // Maps input.rotation to degrees: 1 gives 90, -1 gives 270, and any other value, such
            // as 0 or 2, leaves 0.
            int rotation = 0;
            if (input.rotation == 1) {
                rotation = 90;
            } else if (input.rotation == -1) {
                rotation = 270;
            }

            // bufferTypes must hold one entry per requested name, in the same order; here all
            // eleven are NHWC.
            String[] mboxLoc = new String[]{"fc7_mbox_loc", "fc7_mbox_conf", "conv6_2_mbox_loc", "conv6_2_mbox_conf",
                "conv7_2_mbox_loc", "conv7_2_mbox_conf", "conv8_2_mbox_loc", "conv8_2_mbox_conf", "pool6_mbox_loc",
                "pool6_mbox_conf", "res4b_relu"};
            AliNNBufferType[] bufferTypes = new AliNNBufferType[]{AliNNBufferType.NHWC, AliNNBufferType.NHWC, AliNNBufferType.NHWC, AliNNBufferType.NHWC,
                AliNNBufferType.NHWC, AliNNBufferType.NHWC, AliNNBufferType.NHWC, AliNNBufferType.NHWC, AliNNBufferType.NHWC, AliNNBufferType.NHWC,
                AliNNBufferType.NHWC};
            // If inference returns fewer than eleven buffers, the indexing below throws and run
            // returns null through the catch.
            AliNNOutBuffer[] outBuffers =
                net.inference(AliNNYuvFormat.YUV420SP_NV21, input.data, input.dataWidth, input.dataHeight, input.height, input.width, rotation, mboxLoc,
                              bufferTypes);

            // 读取前10个输出的数据与维度
            float[][] outDatas = new float[10][];
            for (int index = 0; index < 10; index++) {
                outDatas[index] = outBuffers[index].getData();
            }

            // Each row holds D1, D2 and D3 of the buffer at the same index.
            int[][] outSizes = new int[10][3];
            for (int index = 0; index < 10; index++) {
                outSizes[index][0] = outBuffers[index].getD1();
                outSizes[index][1] = outBuffers[index].getD2();
                outSizes[index][2] = outBuffers[index].getD3();
            }
            System.currentTimeMillis();

            // Only the input is carried back; label stays null.
            output = new ResNetOutput();
            output.input = input;
            outBuffers[10].getData();
            return output;
        } catch (Throwable t) {
            Logger.error("AliResNetRunUnit", "Run AliResNet error", t);
        }

        return output;
    }

    @Override
    public boolean build() {
        // TextUtils.isEmpty treats null and empty alike, so either path failing in ensureFile
        // stops the build with a warning before net is examined.
        String model1 = AbstractRunUnit.ensureFile(unit.paramPath, false);
        String model2 = AbstractRunUnit.ensureFile(unit.modelPath, false);
        if (TextUtils.isEmpty(model1) || TextUtils.isEmpty(model2)) {
            Logger.warn("AliResNetRunUnit", String.format("build net:[%s] failed, ensure file failed", unit.name));
            return false;
        }

        Logger.info("AliResNetRunUnit", "build net:[%s] start", unit.name);
        System.currentTimeMillis();
        try {
            // build succeeds only when both files resolved and net was already assigned before
            // this call; a null net yields false.
            if (net == null) {
                Logger.warn("AliResNetRunUnit", String.format("build net:[%s] failed, build failed return null", unit.name));
                return false;
            }
        } catch (Throwable e) {
            Logger.error("AliResNetRunUnit", String.format("build net:[%s] failed", unit.name), e);
            return false;
        }
        System.currentTimeMillis();
        return true;
    }
}
