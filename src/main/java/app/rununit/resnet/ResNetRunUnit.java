/*
 * Holds a static helper and a run unit whose run returns an empty ResNetOutput. The helper
 * converts an ROI, given in 0..1 units inside the input's box, into fractions of a center-cropped
 * view and publishes them in static IrpPresenter fields. The crop width is the AppContext aspect
 * ratio scaled to the frame height. For front-camera input the box is flipped vertically and the
 * ROI mirrored horizontally before mapping.
 */
package app.rununit.resnet;

import android.graphics.Rect;
import android.graphics.RectF;

import com.cyrarex.feimagesearch.result.IrpPresenter;

import lib.imagesearch.core.util.AppContext;
import app.log.Logger;
import app.rununit.AbstractRunUnit;
import lib.imagesearch.core.util.RectUtils;

public class ResNetRunUnit extends AbstractRunUnit<ResNetInput, ResNetOutput> {
    public ResNetRunUnit(ResNetUnit unit) {
        super(unit);
    }


    /**
     * Crop width is computed in integer math with the multiply first. With AppContext 720x1280 and
     * imageHeight 1080 it is 777600 / 1280 = 607. With imageWidth 1920 the offset is (1920 - 607)
     * / 2 = 656.5, so the crop spans x 656.5 to 1263.5. A zero AppContext height throws
     * ArithmeticException.
     */
    public static void mapCropRegion(ResNetInput input, RectF roi, int imageHeight, int imageWidth, boolean isFront) {
        // 得到centerCrop后的区域
        int displayWidth = AppContext.getImageWidth() * imageHeight / AppContext.getImageHeight();
        float offset = (imageWidth - displayWidth) / 2.0f;
        RectF preCenterCropRegion = new RectF(offset, 0, displayWidth + offset, imageHeight);

        RectF originRegion;
        if (isFront) {
            // 前置图像按图像高度做上下翻转
            int originLeft = input.left;
            // Vertical flip about the frame height: top 100 and height 200 in a 1080-high frame
            // give top 780 and bottom 980.
            int originTop = imageHeight - input.top - input.height;
            int originRight = originLeft + input.width;
            int originBottom = imageHeight - input.top;
            originRegion = new RectF(originLeft, originTop, originRight, originBottom);
        } else {
            // 后置图像直接使用原始坐标
            int originLeft = input.left;
            int originTop = input.top;
            int originRight = originLeft + input.width;
            int originBottom = originTop + input.height;
            originRegion = new RectF(originLeft, originTop, originRight, originBottom);
        }


        // 首先映射到正面的区域
        RectF regionFromCenterCrop = new RectF();

        RectF roiInCenterCrop;
        if (isFront) {
            // Mirrors the ROI horizontally: left 0.2 and right 0.5 become left 0.5 and right 0.8.
            roiInCenterCrop = new RectF(1.0f - roi.right, roi.top, 1.0f - roi.left, roi.bottom);
        } else {
            roiInCenterCrop = roi;
        }

        // 原始图像区域，以及ROI在原始图像区域中的投影
        RectUtils.mapIntoRectF(originRegion, roiInCenterCrop, regionFromCenterCrop);

        // Shifts the rectangles so the crop starts at the origin, making it 0..displayWidth wide
        // and 0..imageHeight high.
        float dx = -preCenterCropRegion.left;
        float dy = -preCenterCropRegion.top;
        preCenterCropRegion.offset(dx, dy);
        originRegion.offset(dx, dy);
        regionFromCenterCrop.offset(dx, dy);

        // 映射centercrop后的坐标，得到centercrop图像上下左右有效区域
        float dleft = (regionFromCenterCrop.left - preCenterCropRegion.left) / preCenterCropRegion.width();
        float dtop = (regionFromCenterCrop.top - preCenterCropRegion.top) / preCenterCropRegion.height();
        float dright = (regionFromCenterCrop.right - preCenterCropRegion.left) / preCenterCropRegion.width();
        float dbottom = (regionFromCenterCrop.bottom - preCenterCropRegion.top) / preCenterCropRegion.height();
        // Each call overwrites these shared static fields. The region holds fractions of the crop
        // size; they fall outside 0..1 where the mapped region leaves the crop, and a zero-size
        // crop gives infinity or NaN rather than an exception. Both rects receive the same crop
        // bounds, truncated to int.
        IrpPresenter.cachedRegion = new RectF(dleft, dtop, dright, dbottom);
        IrpPresenter.cachedSourceRect = new Rect((int) preCenterCropRegion.left, (int) preCenterCropRegion.top, (int) preCenterCropRegion.right, (int) preCenterCropRegion.bottom);
        IrpPresenter.cachedDetectRect =
            new Rect((int) preCenterCropRegion.left, (int) preCenterCropRegion.top, (int) preCenterCropRegion.right, (int) preCenterCropRegion.bottom);
    }

    @Override
    public ResNetOutput run(ResNetInput input) {
        ResNetOutput output;


        try {
            System.currentTimeMillis();

            // The fresh output leaves both label and input null.
            output = new ResNetOutput();
            return output;

        } catch (Throwable t) {
            Logger.error("ResNetRunUnit", "Run resnet error", t);
            return null;
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void prepare(String dirPath) {

    }
}
