/*
 * Renders plain text messages whose type string is "1" inside bubbles built by
 * MessageViewDelegate. That delegate is created in onCreate, which must run before any holder is
 * created, typed or bound. onBindViewHolder lets the delegate bind the shared bubble parts, then
 * picks a background by direction and business code. It shows or hides the translation block
 * according to ChatConfig, links phone numbers, emails and web URLs, and replaces bracketed emoji
 * codes with images. Finally it marks Q&A messages with a red or grey icon.
 */
package message.renderer.text;

import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.messageflow.message.text.ClickableTextView;
import com.zalnotra.msg.ui.component.messageflow.message.text.TextContent;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;
import com.taobao.message.uicommon.model.PageHandler;
import com.taobao.message.uicommon.model.PageInfo;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.MessageViewDelegate;
import app.chat.messageflow.item.BaseContentView;
import app.chat.messageflow.item.MessageViewHolder;
import app.message.ChatConfig;
import app.message.util.EmojiSpanHelper;
import app.message.util.TranslationPrefs;

import java.util.Map;
import java.util.regex.Pattern;

public class TextMessageRenderer extends BaseContentView<TextContent, MessageViewHolder> implements MessageContentConverter<TextContent> {

    /**
     * The match is non-greedy, so "[smile] hi [wink]" matches "[smile]" and "[wink]" separately,
     * not as one run from the first "[" to the last "]".
     */
    public final Pattern emojiPattern = Pattern.compile("\\[.*?\\]", Pattern.CASE_INSENSITIVE);
    public PageHandler pageHandler;
    public String accountId;
    public String bizType = "";
    /**
     * This is null until onCreate runs; onCreateViewHolder, onBindViewHolder and getType all call
     * it.
     */
    public MessageViewDelegate bubbleHelper;
    public TextMessageRenderer(PageHandler pageHandler, String bizCode, String accountId) {
        this.pageHandler = pageHandler;
        this.accountId = accountId;
        this.bizType = bizCode;
    }

    public void onTextSet(String content) {

    }
    @Override
    public TextContent convert(Map<String, Object> stringObjectMap, Map<String, String> extParams) {
        // A missing key becomes null, and a non-String value under any of the three keys throws
        // ClassCastException.
        TextContent content = new TextContent((String) stringObjectMap.get("txt"));
        content.translateText = (String) stringObjectMap.get("translateTxt");
        content.flag = (String) stringObjectMap.get("flag");
        return content;
    }


    /**
     * The translation text, its placeholder and its source label always show or hide together.
     */
    public final void hideTranslation(MessageViewHolder holder) {
        holder.setVisibility(R.id.tv_chatcontent_translation, View.GONE);
        holder.setVisibility(R.id.tv_chatcontent_place_holder, View.GONE);
        holder.setVisibility(R.id.tv_chatcontent_translation_src, View.GONE);
    }

    public final void showTranslation(MessageViewHolder holder) {
        holder.setVisibility(R.id.tv_chatcontent_translation, View.VISIBLE);
        holder.setVisibility(R.id.tv_chatcontent_place_holder, View.VISIBLE);
        holder.setVisibility(R.id.tv_chatcontent_translation_src, View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, final MessageVO<TextContent> vo, int pos) {
        if (holder == null) {
            return;
        }

        // The delegate binds the parts shared by the bubble layouts, then sets their visibility
        // using messageList and the position.
        bubbleHelper.bindData(holder, vo, pos);
        bubbleHelper.updateVisibility(holder, messageList, pos);
        // Copies the bubble's tag onto the inner text view, which is the view carrying the
        // long-click listener set in onCreateViewHolder.
        holder.getView(R.id.tv_chatcontent_real).setTag(holder.contentView.getTag());


        // Direction 0 gets the "chatfrom" backgrounds and other directions get "chatto", with
        // "lzdMall" switching either side to its mall variant. This runs before the null-content
        // check, so a row without content still gets a background.
        if (vo.direction == 0) {
            if ("lzdMall".equals(bizType)) {
                holder.contentView.setBackgroundResource(R.drawable.chatfrom_mall_bg_text);
            } else if (vo.status == 2) {
                holder.contentView.setBackgroundResource(R.drawable.chatfrom_bg_text);
            } else {
                holder.contentView.setBackgroundResource(R.drawable.chatfrom_bg_text);
            }

        } else {
            if ("lzdMall".equals(bizType)) {
                holder.contentView.setBackgroundResource(R.drawable.chatto_mall_bg);
            } else {
                holder.contentView.setBackgroundResource(R.drawable.chatto_bg);
            }
        }


        if (vo.content == null) {
            return;
        }
        final String content = vo.content.title;
        // Null or empty text becomes "", and anything else is trimmed before linking.
        String txtStr = TextUtils.isEmpty(content) ? "" : content.trim();

        // The chat settings are looked up per account. A null config throws at its first use
        // below; the catch logs it and the rest of the row stays unbound.
        ChatConfig chatConfig = Module.getInstance().get(ChatConfig.class, accountId);
        try {

            // With the toggle on, a translation shows only if it is non-empty, if direction is not
            // 0 or received translations are enabled, and if TranslationPrefs enables translation
            // for this account. Example: direction 0, translateText "Hola",
            // showReceivedTranslation false gives hidden. Direction 1 with the account preference
            // on gives shown.
            if(chatConfig.isTranslationToggleEnabled()){
                if (TextUtils.isEmpty(vo.content.translateText)) {
                    hideTranslation(holder);
                } else {
                    // 如果开启了显示接收消息翻译
                    if (chatConfig.isShowReceivedTranslation() || vo.direction != 0) {
                        TextView translationTv = (TextView) holder.getView(R.id.tv_chatcontent_translation);
                        SpannableString translationSpanStr = new SpannableString(vo.content.translateText);

                        // Emoji codes in the translation are replaced before it is set, just as in
                        // the main text.
                        EmojiSpanHelper.applyEmojiSpans(translationTv.getContext(), translationSpanStr, emojiPattern, accountId);
                        translationTv.setText(translationSpanStr);

                        if (TranslationPrefs.isTranslationEnabled(accountId)) {
                            showTranslation(holder);
                        } else {
                            hideTranslation(holder);
                        }
                    } else {
                        hideTranslation(holder);
                    }
                }
            } else {
                // Without the toggle, the account preference is not consulted. The translation
                // shows whenever it is non-empty and either direction is not 0 or received
                // translations are enabled.
                boolean shouldShowResult = true;

                if (vo.direction == 0 && !chatConfig.isShowReceivedTranslation()) {
                    shouldShowResult = false;
                }

                if (!shouldShowResult || TextUtils.isEmpty(vo.content.translateText)) {
                    holder.setVisibility(R.id.tv_chatcontent_translation, View.GONE);
                    holder.setVisibility(R.id.tv_chatcontent_place_holder, View.GONE);
                    holder.setVisibility(R.id.tv_chatcontent_translation_src, View.GONE);
                } else {
                    TextView translationTv = (TextView) holder.getView(R.id.tv_chatcontent_translation);
                    if (!TextUtils.isEmpty(vo.content.translateText)) {
                        SpannableString translationSpanStr = new SpannableString(vo.content.translateText);

                        EmojiSpanHelper.applyEmojiSpans(translationTv.getContext(), translationSpanStr, emojiPattern, accountId);
                        translationTv.setText(translationSpanStr);
                    }
                    holder.setVisibility(R.id.tv_chatcontent_translation, View.VISIBLE);
                    holder.setVisibility(R.id.tv_chatcontent_place_holder, View.VISIBLE);
                    holder.setVisibility(R.id.tv_chatcontent_translation_src, View.VISIBLE);
                }
            }


            // The message text goes into the inner tv_chatcontent_real view; holder.contentView
            // only received the background above.
            ClickableTextView mTV = (ClickableTextView) holder.getView(R.id.tv_chatcontent_real);
            applyTextColor(vo, mTV);

            if (Patterns.PHONE.matcher(txtStr).matches() |
                    txtStr.contains("http") | txtStr.contains("https") |
                    Patterns.EMAIL_ADDRESS.matcher(txtStr).matches()) {
                mTV.setAutoLinkMask(Linkify.ALL);
            } else {
                mTV.setAutoLinkMask(0);
            }
            mTV.setText(txtStr);
            final SpannableStringBuilder ssb = new SpannableStringBuilder(mTV.getText());
            URLSpan[] allSpans = ssb.getSpans(0, mTV.getText().length(), URLSpan.class);
            // URLSpan extends ClickableSpan, so this array also contains the URL spans; the phone
            // check below filters them by their text.
            ClickableSpan[] clickableSpans = ssb.getSpans(0, mTV.getText().length(), ClickableSpan.class);
            if (0 < allSpans.length || 0 < clickableSpans.length) {
                for (final ClickableSpan c : clickableSpans) {
                    final int spanStart = ssb.getSpanStart(c); //获取超链接的开始位置
                    final int spanEnd = ssb.getSpanEnd(c); // 获取超链接的结束位置
                    final int flag = ssb.getSpanFlags(c);
                    final String spanText = ssb.subSequence(spanStart, spanEnd).toString();
                    MessageLog.d("TextMessageView", "onClick [" + spanText + "]");
                    // Phone-number spans get a handler that sends "message_click_span" with arg0
                    // 100 and the number as arg1 to each listener. Other clickable spans are left
                    // as they are.
                    if (Patterns.PHONE.matcher(spanText).matches()) {
                        ssb.setSpan(new LinkClickSpan() {
                            @Override
                            public void onClick(View widget) {
                                MessageLog.d("TextMessageView", "phone num clicked");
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

                    // Only http and https links are rerouted to pageHandler, and with a null
                    // handler the tap does nothing.
                    if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                        final int spanEnd = ssb.getSpanEnd(urlSpan);
                        final int spanStart = ssb.getSpanStart(urlSpan);
                        final int flag = ssb.getSpanFlags(urlSpan);
                        // A value of -1 means the span is not attached to the builder, so it is
                        // skipped.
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

                // This is set only when spans exist; otherwise the plain text set above stays.
                mTV.setText(ssb);
            }

            // 处理 emoji
            if (!TextUtils.isEmpty(mTV.getText().toString()) && mTV.getText().toString().indexOf("[") >= 0 &&
                    mTV.getText().toString().indexOf("]") > 0) {
                // This pass runs only when the text has a "[" and a "]" after position 0.
                // SpannableString copies the spans of mTV's text, so the link handlers survive the
                // emoji pass.
                SpannableString spannableString = new SpannableString(mTV.getText());
                EmojiSpanHelper.applyEmojiSpans(mTV.getContext(), spannableString, emojiPattern, accountId);
                mTV.setText(spannableString);
            }

            // Both Q&A views are reset to hidden first, and only a non-empty flag below makes one
            // visible again.
            if (holder.qandaLeftIcon != null) {
                holder.qandaLeftIcon.setVisibility(View.GONE);
            }

            if (holder.qandaRightRoot != null) {
                holder.qandaRightRoot.setVisibility(View.GONE);
            }

            String qandaFlag = vo.content.flag;
            // Set Q&A Icon's background according to flag
            if (TextUtils.isEmpty(qandaFlag)) {
                return;
            }
            // Direction 1 shows the left icon, while other directions show the right group only
            // when chatDesc is visible. A flag of "1" picks the red icon and any other non-empty
            // flag picks the grey one.
            if (vo.direction == 1 && holder.qandaLeftIcon != null) {
                holder.qandaLeftIcon.setVisibility(View.VISIBLE);
                if (TextUtils.equals("1", qandaFlag)) {
                    holder.qandaLeftIcon.setBackgroundResource(R.drawable.icon_question_red);
                } else {
                    holder.qandaLeftIcon.setBackgroundResource(R.drawable.icon_question_grey);
                }
            } else if (holder.qandaRightRoot != null && holder.chatDesc != null && holder.chatDesc.getVisibility() == View.VISIBLE) {
                holder.qandaRightRoot.setVisibility(View.VISIBLE);
                if (holder.qandaRightIcon != null) {
                    if (TextUtils.equals("1", qandaFlag)) {
                        holder.qandaRightIcon.setBackgroundResource(R.drawable.icon_question_red);
                    } else {
                        holder.qandaRightIcon.setBackgroundResource(R.drawable.icon_question_grey);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during binding is logged with its message, and the steps after it are
            // skipped.
            MessageLog.e("TextMessageView", e.getMessage());
        }
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MessageViewHolder holder = bubbleHelper.onCreateViewHolder(viewGroup, i);
        // Long presses on the inner text view are handled by the delegate's long-click listener.
        holder.getView(R.id.tv_chatcontent_real).setOnLongClickListener(bubbleHelper.getLongClickListener());
        return holder;
    }

    // Text color depends on the message direction
    public final void applyTextColor(MessageVO<TextContent> vo, TextView mTV) {
        try {
            // The colour is chosen by direction alone. A failed lookup is ignored and the view
            // keeps its current colour.
            if (vo.direction == 0) {
                mTV.setTextColor(mTV.getContext().getResources().getColor(R.color.chatting_msg_text_content_color_right));
            } else {
                mTV.setTextColor(mTV.getContext().getResources().getColor(R.color.chatting_msg_text_content_color_left));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getType(MessageVO<TextContent> vo, int localType) {
        // The view type comes from the delegate, which was built in onCreate with separate left
        // and right layouts.
        return bubbleHelper.getItemType(vo, localType);
    }

    @Override
    public boolean isSupportType(MessageVO vo) {
        if (vo == null) {
            return false;
        }
        return TextUtils.equals(String.valueOf(1), vo.type);
    }

    @Override
    public void onCreate(MessageView.Host host) {
        super.onCreate(host);
        // Must run before any holder is created. It builds the delegate from the host, the
        // listener list, the left and right text layouts and the business code.
        bubbleHelper = new MessageViewDelegate(host, getListenerList(), R.layout.chatting_item_msg_text_left, R.layout.chatting_item_msg_text_right,bizType);
    }

}
