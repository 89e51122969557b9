/*
 * Renders system tip messages whose type string is "2" as a single line of text with the send time
 * hidden. Text that is a phone number or email, or that contains "http", is auto-linked, and then
 * click handlers are laid over the links. Phone numbers send a "message_click_span" event to the
 * registered listeners, and http(s) links open through the PageHandler. getType allocates one view
 * type from the host on its first call and reuses it for every message.
 */
package message.renderer.system;

import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.messageflow.message.system.SystemContent;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.PageHandler;
import com.taobao.message.uicommon.model.PageInfo;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.item.BaseContentView;
import app.chat.messageflow.item.MessageViewHolder;
import message.renderer.text.LinkClickSpan;

import java.util.Map;

public class SystemMessageRenderer extends BaseContentView<SystemContent, MessageViewHolder> implements MessageContentConverter<SystemContent> {

    public PageHandler pageHandler;
    public String bizCode;
    /**
     * A value of -1 means no type has been allocated yet; it is filled on the first getType call,
     * which needs the host to be set.
     */
    public int viewType = -1;

    public SystemMessageRenderer(PageHandler pageHandler, String code) {
        this.pageHandler = pageHandler;
        this.bizCode = code;
    }

    @Override
    public SystemContent convert(Map<String, Object> stringObjectMap, Map<String, String> extParams) {
        // Reads the "txt" and "activeContent" entries. A missing key yields null, and a non-String
        // value throws ClassCastException.
        return new SystemContent((String) stringObjectMap.get("txt"), (String) stringObjectMap.get("activeContent"));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, final MessageVO<SystemContent> vo, int pos) {
        if (holder == null) {
            return;
        }
        // This is set before the null-content check, so even a system message with no content
        // takes no clicks.
        holder.contentView.setClickable(false);
        if (vo.content == null) {
            return;
        }
        final String content = vo.content.content;
        try {
            // Null or empty text becomes "", and anything else is trimmed before the pattern
            // checks.
            String txtStr = TextUtils.isEmpty(content) ? "" : content.trim();
            TextView mTV = (TextView) holder.getView(R.id.tv_chatcontent);
            if (Patterns.PHONE.matcher(txtStr).matches() || // 手机号码
                    txtStr.contains("http") || txtStr.contains("https") || // URL
                    Patterns.EMAIL_ADDRESS.matcher(txtStr).matches() ) { // 邮箱
                mTV.setAutoLinkMask(Linkify.ALL);
            } else {
                mTV.setAutoLinkMask(0);
            }
            mTV.setText(txtStr);
            final SpannableStringBuilder ssb = new SpannableStringBuilder(mTV.getText());
            URLSpan[] allSpans = ssb.getSpans(0, mTV.getText().length(), URLSpan.class);
            // URLSpan extends ClickableSpan, so this array also holds every span found in
            // allSpans.
            ClickableSpan[] clickableSpans = ssb.getSpans(0, mTV.getText().length(), ClickableSpan.class);

            if (0 < allSpans.length || 0 < clickableSpans.length) {
                for (final ClickableSpan c : clickableSpans) {
                    final int spanStart = ssb.getSpanStart(c); //获取超链接的开始位置
                    final int spanEnd = ssb.getSpanEnd(c); // 获取超链接的结束位置
                    final int flag = ssb.getSpanFlags(c);
                    final String spanText = ssb.subSequence(spanStart, spanEnd).toString();
                    MessageLog.d("SystemMessageView", "onClick [" + spanText + "]");
                    // Only spans whose own text is a phone number get a handler. That handler
                    // sends an event with arg0 100 and the number as arg1 to each registered
                    // listener.
                    if (Patterns.PHONE.matcher(spanText).matches()) {
                        ssb.setSpan(new LinkClickSpan() {
                            @Override
                            public void onClick(View widget) {
                                MessageLog.d("SystemMessageView", "phone num clicked");
                                for (EventListener listener : getListenerList()) {
                                    Event event = new Event<MessageVO>("message_click_span", vo);
                                    event.arg0 = 100;
                                    event.arg1 = spanText;
                                    listener.onEvent(event);
                                }
                            }
                        }, spanStart, spanEnd, flag);
                    }
                }

                for (final URLSpan urlSpan : allSpans) {
                    Uri uri = Uri.parse(urlSpan.getURL());
                    // Only http and https links are rerouted, while other schemes keep just their
                    // Linkify span. The overlay opens the parsed URI through pageHandler and does
                    // nothing when no handler was given.
                    if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                        final int spanEnd = ssb.getSpanEnd(urlSpan);
                        final int spanStart = ssb.getSpanStart(urlSpan);
                        final int flag = ssb.getSpanFlags(urlSpan);
                        // getSpanStart and getSpanEnd return -1 for a span not attached to this
                        // builder, and such spans are skipped.
                        if (spanEnd != -1 && spanStart != -1) {
                            ssb.setSpan(new LinkClickSpan() {
                                @Override
                                public void onClick(View widget) {
                                    if (pageHandler != null) {
                                        pageHandler.open(new PageInfo(uri, null), null);
                                    }
                                }
                            }, spanStart, spanEnd, flag);

                        }
                    }
                }
            }
            // The rebuilt text goes to mTV and again to holder.contentView below, whose
            // LinkMovementMethod is what lets taps reach the span handlers.
            mTV.setText(ssb);

            // White text is used only for the "lzdMall" business code; other codes keep the
            // layout's colour.
            if ("lzdMall".equals(bizCode)) {
                ((TextView) holder.contentView).setTextColor(holder.contentView.getContext().getResources().getColor(R.color.msg_white));
            }

            ((TextView) holder.contentView).setText(ssb);
            ((TextView) holder.contentView).setMovementMethod(LinkMovementMethod.getInstance());

        } catch (Exception e) {
            // Any exception leaves the view as far as binding got, and the stack trace is printed
            // only in debug builds.
            if (Env.isDebug()) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with the host's view context; attachToRoot is false, so the list
        // attaches the row itself.
        View itemView = LayoutInflater.from(getHost().getViewContext()).inflate(R.layout.chatting_item_msg_system_tips, viewGroup, false);
        MessageViewHolder holder = new MessageViewHolder(itemView);
        holder.sendTime = itemView.findViewById(R.id.tv_sendtime);
        holder.sendTime.setVisibility(View.GONE);
        // contentView is the text view itself, which onBindViewHolder casts to TextView.
        holder.contentView = itemView.findViewById(R.id.tv_chatcontent);
        return holder;
    }

    @Override
    public int getType(MessageVO vo, int localType) {
        if (viewType == -1) {
            viewType = getHost().allocateType();
        }
        return viewType;
    }

    @Override
    public boolean isSupportType(MessageVO vo) {
        if (vo == null) {
            return false;
        }
        return TextUtils.equals(vo.type, String.valueOf(2));
    }

}
