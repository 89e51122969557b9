/*
 * Renders red-packet messages whose type string is "10022". bindContent localizes the title, body
 * and button texts through translateText with the current language code. It then sets the pop view
 * and the button's enabled state from the content's collected flag. Tapping the button calls
 * ActionRequester.sendBuyerAction with the content's action code and seller id plus the pageSource
 * given at construction.
 */
package app.chat.message.redpacket;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.messageflow.message.redpack.RedPacketCard;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.item.BaseRichContentView;
import app.chat.messageflow.item.MessageViewHolder;
import app.message.util.ActionRequester;

import java.util.Map;

import org.json.JSONObject;

public class RedPacketViewBinder extends BaseRichContentView<RedPacketCard, MessageViewHolder> {

    /**
     * Passed unchanged as the last argument of every claim request this binder sends.
     */
    public String pageSource;


    public RedPacketViewBinder(String name, String pageSource) {
        super(name);
        this.pageSource = pageSource;
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        if (messageVO == null) {
            return false;
        }
        return TextUtils.equals(messageVO.type, String.valueOf(10022));
    }

    @Override
    public RedPacketCard convert(Map<String, Object> contentDO, Map<String, String> localTag) {
        return new RedPacketCard().fromMap(contentDO);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bindContent(MessageViewHolder holder, final MessageVO<RedPacketCard> messageVO) {
        TextView title = holder.contentView.findViewById(R.id.item_redpacket_title);
        TextView text = holder.contentView.findViewById(R.id.item_redpacket_text);
        TextView button = holder.contentView.findViewById(R.id.item_redpacket_btn_claim);
        // The language code is read once per bind and used for all three texts.
        String language = I18NUtil.getCurrentLanguage().getCode();
        title.setText(translateText(language, messageVO.content.title));
        text.setText(translateText(language, messageVO.content.text));
        button.setText(translateText(language, messageVO.content.seal));

        TextView popTextView = holder.contentView.findViewById(R.id.item_redpacket_pop);
        // Only the exact string "true" counts as collected; null, "false" or any other value takes
        // the enabled branch.
        if (TextUtils.equals("true", messageVO.content.collected)) {
            popTextView.setVisibility(View.VISIBLE);
            button.setClickable(false);
            button.setEnabled(false);
            button.setFocusable(false);
        } else {
            popTextView.setVisibility(View.GONE);
            button.setClickable(true);
            button.setEnabled(true);
            button.setFocusable(true);
        }

        // The listener is attached in both branches; for a collected packet, the disabled button
        // is what stops a tap from claiming it.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionRequester.sendBuyerAction(messageVO.content.actionCode, messageVO.content.sellerMasterUserId, false, "", true, pageSource);
            }
        });

    }

    // Picks the text for the given language from a JSON object keyed by language code, falling back to "en"
    public final String translateText(String fromLanguage, String totext) {
        // Example: {"en":"Claim","ms":"Tuntut"} with "ms" gives "Tuntut". If there is no matching
        // key and no "en" key, def is the raw JSON string, which is then returned. A parse
        // failure, such as a non-JSON value, is swallowed silently and the input is returned
        // unchanged.
        try {
            JSONObject json = new JSONObject(totext);
            String def = json.optString("en", totext);
            totext = json.optString(fromLanguage, def);
        } catch (Exception e) {
        }
        return totext;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.chatting_item_laz_redpacket_viewstub;
    }
}
