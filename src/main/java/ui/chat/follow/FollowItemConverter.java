/*
 * Parses follow-card messages into FollowContent and binds them: a title that may be a
 * per-language JSON object, an icon, a description and a second icon. View holders come from the
 * base class's delegate using the layout from getLayoutResId. Only when the ChatConfig for
 * identifier says the user is not a buyer are the placeholder and action button shown, and a
 * button click is passed on through notifyContentClick.
 */
package ui.chat.follow;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.message.ChatConfig;
import app.chat.messageflow.item.BaseRichContentView;
import app.chat.messageflow.item.MessageViewHolder;

import com.zalnotra.msg.ui.component.messageflow.message.follow.FollowContent;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import java.util.Map;

import org.json.JSONObject;

public class FollowItemConverter extends BaseRichContentView<FollowContent, MessageViewHolder> {

    /**
     * Chooses which ChatConfig is read when deciding whether the button is shown.
     */
    public String identifier=null;
    public FollowItemConverter(String bizType,String identifier) {
        super(bizType);
        this.identifier=identifier;
    }

    @Override public FollowContent convert(Map<String, Object> rawContent, Map<String, String> cacheRawData) {
        return new FollowContent().fromMap(rawContent);
    }

    @Override public void bindContent(MessageViewHolder holder, final MessageVO<FollowContent> data) {
        try {
            TextView title = holder.contentView.findViewById(R.id.tv_follow_title);
            MessageUrlImageView icon = holder.contentView.findViewById(R.id.iv_icon);
            MessageUrlImageView contentIcon = holder.contentView.findViewById(R.id.iv_content_icon);
            TextView content = holder.contentView.findViewById(R.id.tv_content_title);
            String titleText = data.content.title;
            // the title may be a JSON object keyed by language code
            try {
                // If the title is not JSON the constructor throws, the catch prints it, and
                // titleText stays the raw title. For {"en":"Follow us","id":"Ikuti"}, language
                // code "id" gives "Ikuti", any other code gives "Follow us", and without an "en"
                // key the raw string is the fallback.
                JSONObject titleJson = new JSONObject(titleText);
                String defaultTitle = titleJson.optString("en", titleText);
                titleText = titleJson.optString(I18NUtil.getCurrentLanguage().getCode(), defaultTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            title.setText(titleText);
            icon.setImageUrl(data.content.iconUrl);
            content.setText(data.content.desc);
            contentIcon.setImageUrl(data.content.mallIconUrl);

            View chat_pic_place_holder_buyer = holder.contentView.findViewById(R.id.chat_pic_place_holder_buyer);
            View btn = holder.contentView.findViewById(R.id.chat_item_follow_btn);

            // An exception here lands in the outer catch after the texts and icons are set,
            // leaving the button's visibility as a recycled row had it.
            Boolean isBuyer = Module.getInstance().get(ChatConfig.class,identifier).isBuyer();
            if (isBuyer) {
                chat_pic_place_holder_buyer.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
            } else {
                chat_pic_place_holder_buyer.setVisibility(View.VISIBLE);
                btn.setVisibility(View.VISIBLE);
                // The listener is replaced on every bind so the click refers to this row's current
                // message, not one a recycled row showed before.
                btn.setClickable(true);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        deleteMessage(FollowItemConverter.this,data);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void deleteMessage(FollowItemConverter presenter, MessageVO message){
        // Forwards the message as a content-click notification to the converter's listeners; what
        // happens next is up to whoever handles that click.
        presenter.notifyContentClick(message);
    }

    @Override public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageViewHolder holder =  delegate.onCreateViewHolder(parent, viewType);
        // Whole-row clicks and touches are turned off so inside the card only the follow button
        // reacts.
        holder.contentView.setClickable(false);
        holder.contentView.setOnTouchListener(null);
        return holder;
    }

    @Override public int getLayoutResId() {
        return R.layout.chatting_item_follow_item_viewstub;
    }

    @Override public boolean isSupportType(MessageVO data) {
        if (data == null) {
            return false;
        }
        // Only type string "10007" is accepted; null is rejected first.
        return TextUtils.equals(data.type, String.valueOf(10007));
    }
}
