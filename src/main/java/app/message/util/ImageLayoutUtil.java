/*
 * Sizes a view for an image thumbnail from the image's original dimensions, keeping both sides
 * between 60dp and 220dp. A static block runs an ImageStrategyConfig call once when the class
 * loads. applyImageInfoLayout forwards an ImageInfo's fields to adjustImageLayout.
 */
package app.message.util;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.media.image.ImageInfo;
import com.taobao.message.opensdk.util.DisplayUtil;
import com.taobao.tao.image.ImageStrategyConfig;

public class ImageLayoutUtil {

    static {
        ImageStrategyConfig.s("default",72).a();
    }

    public static void adjustImageLayout(View view, int origWidth, int origHeight, String origUrl, String morePicUrl) {
        int width = origWidth;
        int height = origHeight;

        // Non-positive sizes fall back to 200dp wide and 220dp tall, a ratio of 1.1 that takes the
        // proportional branch.
        if (origWidth <= 0) {
            width = DisplayUtil.dip2px(200);
        } else {
            width = origWidth;
        }

        if (origHeight <= 0) {
            height = DisplayUtil.dip2px(220);
        } else {
            height = origHeight;
        }


        int newHeight = DisplayUtil.dip2px(220);
        int newWidth = DisplayUtil.dip2px(60);


        // Extreme shapes get fixed boxes; for example 1000x3000 has ratio 3 (at least 2.5) and
        // keeps 60dp wide by 220dp tall.
        float h_w_ratio = height / (width * 1.0f);
        if (h_w_ratio >= 2.5f) { //orig较高，宽为60dp，高为220dp
        } else if (h_w_ratio <= 0.4f) {//orig较宽，高为60dp，宽为220dp
            newWidth = DisplayUtil.dip2px(220);
            newHeight = DisplayUtil.dip2px(60);

        } else {

            //按照比例进行一下剪裁，较长边220dp，较短边不小于60dp
            if (h_w_ratio > 1) {
                // Tall images keep a 220dp height and a width of 220/ratio, at least 60dp; for
                // example ratio 1.5 gives about 146dp.
                int tempWidth = (int) (newHeight / h_w_ratio);
                if (tempWidth >= newWidth) {
                    newWidth = tempWidth;
                }
            } else {
                // Wide images compute the short side into newWidth and then swap it into the
                // height, so width becomes 220dp; ratio 0.5 gives a height of 110dp.
                int tempheight = (int) (newHeight * h_w_ratio);
                if (tempheight >= newWidth) {
                    newWidth = tempheight;
                }
                int temp = newHeight;
                newHeight = newWidth;
                newWidth = temp;
            }
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = newHeight;
        layoutParams.width = newWidth;
        view.setLayoutParams(layoutParams);

        MessageLog.d("ImageTool", "image##" +" w"+width+"->"+newHeight +"h"+height+"->"+newWidth);
    }

    public static void applyImageInfoLayout(View view, ImageInfo imageInfo) {
        adjustImageLayout(view, imageInfo.origWidth, imageInfo.origHeight, imageInfo.origPath, imageInfo.other);
    }
}
