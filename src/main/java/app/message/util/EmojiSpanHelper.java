/*
 * Replaces emoji codes that a given pattern matches in text, either by drawing them as image spans
 * or by wrapping them in tags. applyEmojiSpans looks up the ExpressionInfo for each match and
 * emoji type. It spans a local drawable at once; without one, it downloads the small image and
 * adds the span when the final drawable arrives. wrapEmojiTags collects the distinct codes that
 * resolve to an expression and surrounds every occurrence with ALIMT tags.
 */
package app.message.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ErrorEvent;
import app.image.loader.event.ImageCallback;
import app.image.loader.event.ImageResult;

import com.taobao.message.opensdk.expression.beans.ExpressionInfo;
import com.taobao.message.opensdk.expression.utils.ExpressionManagerUtil;
import com.taobao.tmoversea.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiSpanHelper {
    public static void applyEmojiSpans(final Context context, final Spannable spannable, Pattern emojiFormatPattern, String emojiType) {
        // The matcher scans the spannable itself; adding spans leaves the characters unchanged, so
        // the offsets of later matches stay valid.
        final Matcher matcher = emojiFormatPattern.matcher(spannable);
        while (matcher.find()) {
            final String emojiFormatStr = matcher.group();
            // The start is kept in a final local because the download callback runs later, when
            // matcher.start() would point at another match or fail.
            final int emojiStart = matcher.start();
            final ExpressionInfo exp = ExpressionManagerUtil.getExpressionInfoForEmoji(emojiFormatStr, emojiType);
            // Codes with no expression info stay as plain text.
            if (exp == null) {
                continue;
            }

            int localResId = exp.getLocalDrawableId();
            if (localResId > 0) {
                // 本地有resource使用
                Resources res = context.getResources();
                // Local and downloaded images are both forced into a square of emoji_width pixels,
                // whatever the bitmap's own size.
                int emojai_width = context.getResources().getDimensionPixelOffset(R.dimen.emoji_width);
                Bitmap bmp = BitmapFactory.decodeResource(res, localResId);
                BitmapDrawable drawable = new BitmapDrawable(bmp);
                drawable.setBounds(0, 0, emojai_width, emojai_width);
                ImageSpan span = new ImageSpan(drawable);
                int end = matcher.start() + emojiFormatStr.length();
                spannable.setSpan(span, matcher.start(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (!TextUtils.isEmpty(exp.getSmallImgUrl()) ) {
                // local没有resource，下载图片
                ImageRequest request = ImageLoader.instance().load(exp.getSmallImgUrl());
                request.setFlag(true);
                request.setErrorListener(new ImageCallback<ErrorEvent>() {
                    @Override
                    public boolean onHappen(ErrorEvent event) {
                        return false;
                    }
                });

                request.setSuccessListener(new ImageCallback<ImageResult>() {
                    @Override
                    public boolean onHappen(ImageResult result) {
                        // Results flagged as intermediate are skipped, so only the final drawable
                        // becomes the span, and it may arrive after applyEmojiSpans has returned.
                        if (result.getDrawable() != null && !result.isIntermediate()) {
                            int emojai_width = context.getResources().getDimensionPixelOffset(R.dimen.emoji_width);
                            BitmapDrawable drawable = result.getDrawable();
                            drawable.setBounds(0, 0, emojai_width, emojai_width);
                            ImageSpan span = new ImageSpan(drawable);
                            int end = emojiStart + emojiFormatStr.length();
                            spannable.setSpan(span, emojiStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        return false;
                    }
                });
                request.fetch();
            }
        }
    }

    public static String wrapEmojiTags(String text, Pattern emojiFormatPattern, String emojiType) {
        Matcher filter = emojiFormatPattern.matcher(text);

        List<String> foundEmojiCodes = new ArrayList<>();


        while (filter.find()) {
            String tag = filter.group();

            ExpressionInfo cur = ExpressionManagerUtil.getExpressionInfoForEmoji(tag, emojiType);
            if (cur == null) {
                continue;
            }

            // Each code is kept once because String.replace already wraps every occurrence; for
            // example "[smile] hi [smile]" stores one entry and wraps both.
            if (!foundEmojiCodes.contains(tag)) {
                foundEmojiCodes.add(tag);
            }
        }

        if (!foundEmojiCodes.isEmpty()) {
            for (int ii = 0; ii < foundEmojiCodes.size(); ii++) {
                text = text.replace(foundEmojiCodes.get(ii), "<ALIMT >" + foundEmojiCodes.get(ii) + "</ALIMT>");
            }
        }

        return text;
    }
}
