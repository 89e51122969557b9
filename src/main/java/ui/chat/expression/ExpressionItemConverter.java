/*
 * Converts raw expression message maps into ExpressionContent and binds them into chat rows,
 * showing a remote image, a bundled drawable or the sticker's text. onCreate builds the
 * MessageViewDelegate that onCreateViewHolder, onBindViewHolder and getType all call, so it must
 * run before any of them. convert produces the content object that onBindViewHolder later reads
 * from MessageVO.content, and isSupportType decides which messages this converter takes.
 */
package ui.chat.expression;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.messageflow.MessageViewDelegate;
import app.chat.messageflow.item.BaseContentView;
import app.chat.messageflow.item.MessageViewHolder;

import com.zalnotra.msg.ui.component.messageflow.message.express.ExpressionContent;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.opensdk.expression.beans.ExpressionInfo;
import com.taobao.message.opensdk.expression.utils.ExpressionManagerUtil;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;
import com.taobao.tmoversea.android.R;

import java.util.Map;

public class ExpressionItemConverter extends BaseContentView<ExpressionContent, MessageViewHolder> implements MessageContentConverter<ExpressionContent> {
    /**
     * Assigned only in onCreate, so it is null until then and every method that uses it would fail
     * if called earlier.
     */
    public MessageViewDelegate messageHelper;
    public String bizType = "";
    public String identifier;
    public ExpressionItemConverter(String bizType, String identifier) {
        this.bizType = bizType;
        this.identifier = identifier;
    }

    @Override
    public void onCreate(MessageView.Host host) {
        super.onCreate(host);
        // Separate left and right layouts are passed; the delegate picks one per item, and getType
        // reports that choice.
        messageHelper = new MessageViewDelegate(host, getListenerList(),
                R.layout.chatting_item_msg_express_left, R.layout.chatting_item_msg_express_right,
                bizType);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return messageHelper.onCreateViewHolder(parent, viewType);
    }

    @Override public ExpressionContent convert(Map<String, Object> rawContent, Map<String, String> cacheRawData) {
        // A missing key gives a null field, while a value that is not a String throws
        // ClassCastException out of convert.
        return new ExpressionContent((String) rawContent.get("txt"),
                (String) rawContent.get("imgUrl"));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, final MessageVO<ExpressionContent> data, int position) {
        if (holder != null) {
            // Shared row binding and visibility run before the content check, so a message with
            // null content still gets its common parts bound and just shows no expression.
            messageHelper.bindData(holder, data, position);

            messageHelper.updateVisibility(holder, messageList, position);

            if(data.content == null){
                return;
            }

            try {
                RelativeLayout view = (RelativeLayout) holder.contentView;
                MessageUrlImageView imagePng = (MessageUrlImageView)view.findViewById(R.id.expression_png);
                MessageUrlImageView imageGif = (MessageUrlImageView)view.findViewById(R.id.expression_gif);
                // Every expression view is reset first because rows are recycled, and a previous
                // item's text-only or hidden state would otherwise carry over.
                imagePng.setVisibility(View.GONE);
                imageGif.setVisibility(View.VISIBLE);
                TextView textExpressionSummary = (TextView) view.findViewById(R.id.expression_summary);
                textExpressionSummary.setVisibility(View.GONE);
                textExpressionSummary.setText("");
                // A direct image URL wins; only without one is the sticker looked up by its text
                // and identifier.
                if (!TextUtils.isEmpty(data.content.imgUrl)) {
                    imageGif.setImageUrl(data.content.imgUrl);
                } else {
                    // 通过表情内容获取表情信息
                    if (view != null && !TextUtils.isEmpty(data.content.content)) {
                        // Resolution order is a positive local drawable id, then the info's image
                        // URL, then the raw text. For example, an id of 0 with an empty image URL
                        // falls through to the text summary.
                        ExpressionInfo expressionInfo = ExpressionManagerUtil.getExpressionInfoForSticker(data.content.content, identifier);
                        int drawableId = expressionInfo.getLocalDrawableId();
                        if (drawableId > 0) {
                            textExpressionSummary.setVisibility(View.GONE);
                            // The resource id is turned into a URL so the same image view loads
                            // bundled and remote images alike.
                            imageGif.setImageUrl(app.global.image.resource.ResourceUrls.fromResource(drawableId));
                        } else {
                            String imgUrl = expressionInfo.getImgUrl();
                            if (!TextUtils.isEmpty(imgUrl)) {
                                imageGif.setImageUrl(imgUrl);
                            } else {
                                // 目前表情拿名字来展示
                                imagePng.setVisibility(View.GONE);
                                imageGif.setVisibility(View.GONE);
                                textExpressionSummary.setVisibility(View.VISIBLE);
                                textExpressionSummary.setText(data.content.content);
                            }
                        }
                    }
                }
            }catch (Exception e ){
                // Any failure while binding, such as a failed cast, is logged and leaves the row
                // as far as it got instead of breaking the list.
                Log.e("ExpressionItemConverter", "onBindViewHolder failed", e);
            }
        }
    }

    @Override
    public int getType(MessageVO<ExpressionContent> data, int position) {
        return messageHelper.getItemType(data, position);
    }

    @Override public boolean isSupportType(MessageVO data) {
        if (data == null) {
            return false;
        }
        // Only messages whose type string is exactly "4" are accepted; null is rejected first.
        return TextUtils.equals(data.type, String.valueOf(4));
    }
}
