/*
 * Renders a fallback chat bubble and accepts every message, since isSupportType returns true.
 * onCreate builds a MessageViewDelegate with the left and right text layouts and bizType. Holder
 * creation, type lookup and common binding all go through that delegate. onBindViewHolder then
 * chooses the background by direction and sets the unknown-message text, marking its last four
 * characters as a blue link when errorHint is non-empty. onCreate must run before the other
 * overrides, because bubbleHelper stays null until then.
 */
package app.chat.bubble;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;
import com.taobao.message.uicommon.model.PageHandler;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.MessageViewDelegate;
import app.chat.messageflow.item.MessageViewHolder;

import java.util.List;

/**
 * 系统未识别消息的View
 */
public class ErrorBubbleMessageView extends MessageView<MessageVO, MessageViewHolder> {
    /**
     * Set only in onCreate; onCreateViewHolder, getType and onBindViewHolder would throw on a null
     * delegate if called earlier.
     */
    public MessageViewDelegate bubbleHelper;

    /**
     * Only its emptiness is read: when non-empty, the tail of the unknown text is styled as a
     * link, but the hint itself is never displayed.
     */
    public String errorHint;

    public String bizType = "";

    /**
     * handler is not kept, and bizType keeps its "" default.
     */
    public ErrorBubbleMessageView(PageHandler handler) {
    }

    public ErrorBubbleMessageView(PageHandler handler, String bizType) {
        this.bizType = bizType;
    }

    /**
     * Looks up the localized unknown-message string from the application context on every call.
     */
    public final String getUnknownText() {
        return Env.getApplication().getString(R.string.lazada_im_unknown_msg_type);
    }

    @Override
    public void onCreate(MessageView.Host host) {
        super.onCreate(host);

        // bizType has to be set before this line, so the two-argument constructor's value is what
        // reaches the delegate.
        bubbleHelper = new MessageViewDelegate(host, getListenerList(), R.layout.chatting_item_msg_text_left, R.layout.chatting_item_msg_text_right, bizType);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return bubbleHelper.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getType(MessageVO messageVO, int position) {
        return bubbleHelper.getItemType(messageVO, position);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, MessageVO data, int position) {
        if (holder != null) {
            bubbleHelper.bindData(holder, data, position);
            // A direction of 0 gets the incoming background; any other value gets the outgoing
            // one.
            if (data.direction == 0) {
                holder.contentView.setBackgroundResource(R.drawable.chatfrom_bg_text);
            } else {
                holder.contentView.setBackgroundResource(R.drawable.chatto_bg);
            }
            holder.contentView.setClickable(false);

            String txt = getUnknownText();
            try {
                if (!TextUtils.isEmpty(errorHint)) {

                    SpannableString ss = new SpannableString(txt);

                    int blueColor = Color.BLUE;
                    // The span runs from four characters before the end to the end. A text shorter
                    // than four characters gives a negative start, setSpan throws, and the catch
                    // below logs it.
                    ss.setSpan(new ForegroundColorSpan(blueColor), txt.length() - 4, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                        }
                    };
                    ss.setSpan(clickableSpan, txt.length() - 4, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    TextView txtview = (TextView) holder.getView(R.id.tv_chatcontent_real);
                    txtview.setText(ss);
                    // LinkMovementMethod is what lets a ClickableSpan inside a TextView receive
                    // taps.
                    txtview.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    ((TextView) holder.getView(R.id.tv_chatcontent_real)).setText(txt);
                }
            } catch (Exception e) {
                // Failures while building or setting the text are only logged, and the view keeps
                // whatever text it had before.
                MessageLog.e("ErrorBubbleMessageView", e.getMessage());
            }
        }
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        return true;
    }

    @Override
    public void onBindMessageVOList(List<MessageVO> data) {
    }
}
