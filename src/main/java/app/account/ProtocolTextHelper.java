/*
 * Turns a protocol model's title into clickable text. Each keyword found in the title gets a URL
 * span to its mapped link, plus a clickable span that colours it, sets its underline and sends a
 * tracking event on tap. The finished text goes into the given TextView with LinkMovementMethod,
 * which makes the spans respond to touches.
 */
package app.account;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.register.ProtocolModel;
import com.alibaba.global.login.GBUrlSpan;

public class ProtocolTextHelper {

    public static void setProtocolText(final ProtocolModel protocolModel, final Context context, TextView textView, String trackPage,boolean underline) {
        // Without a title or an item map nothing is set, and the TextView keeps whatever text it
        // already had.
        if (protocolModel == null || TextUtils.isEmpty(protocolModel.protocolTitle) || protocolModel.protocolItems == null) {
            return;
        }

        final SpannableString pt = new SpannableString(protocolModel.protocolTitle);
        for (String keyword : protocolModel.protocolItems.keySet()) {
            try {
                // Only the first occurrence of each keyword is marked. For a keyword absent from
                // the title, indexOf gives -1, setSpan throws, and the catch below logs it and
                // skips that keyword.
                int start = protocolModel.protocolTitle.indexOf(keyword);
                pt.setSpan(new GBUrlSpan(protocolModel.protocolItems.get(keyword)), start, start + keyword.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //set color
                pt.setSpan(new ClickableSpan(){
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        int colorId = protocolModel.protocolItemColor;
                        // A colour resource id of zero or less keeps the paint's default link
                        // colour.
                        if(colorId > 0){
                            ds.setColor(androidx.core.content.ContextCompat.getColor(context,colorId));
                        }
                        //underline as requested
                        ds.setUnderlineText(underline);
                    }

                    @Override
                    public void onClick(View view) {
                        UserTrackAdapter.sendControlUT(trackPage,"Button-TaobaoProtocol");
                    }
                }, start, start + keyword.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } catch (Exception e) {
                Log.d("GBProtocolHelper", "generateProtoco :" + e);
            }
        }
        //set text
        textView.setText(pt);
        //add LinkMovementMethod
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
