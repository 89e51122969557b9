/*
 * Renders chat messages of type 10004 as rich cards, either an order card or an item card with
 * prices. getType turns content type and direction into a kind, asks viewHelper for an item type
 * and caches the pair both ways. onCreateViewHolder reads that cache back to choose the right or
 * left layout. onBindViewHolder lets viewHelper bind the shared parts, sets the bubble background,
 * fills the card from its ViewStub, and finally passes the holder to the provider from
 * ServiceRegistry. onCreate must run first, because it builds viewHelper, which getType,
 * onCreateViewHolder and onBindViewHolder all use.
 */
package app.chat.ui.messageflow.rich;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.messageflow.message.rich.RichContent;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.kit.core.Module;
import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;
import com.taobao.tmoversea.android.R;

import app.message.ChatConfig;
import app.chat.messageflow.MessageViewDelegate;
import app.chat.messageflow.item.BaseContentView;
import app.chat.messageflow.item.ContentBinder;
import app.chat.messageflow.item.MessageViewHolder;
import app.service.FeatureProvider;
import app.service.ServiceRegistry;

import java.util.Map;

public class RichMessageAdapter extends BaseContentView<RichContent, MessageViewHolder> implements MessageContentConverter<RichContent> {
    /**
     * Created in onCreate and null until then.
     */
    public MessageViewDelegate viewHelper;
    public String bizType;
    public String accountId;
    /**
     * When true, the order card shows its status row whatever the account's ChatConfig says.
     */
    public boolean productMode = false;

    /**
     * Holds the type, use when the chatting data has more than one type view
     * the value shows what the view style is but has no relationship with the type
     * field in MessageVO!
     */
    public SparseIntArray kindByType = new SparseIntArray();

    /**
     * Maps each view kind to the item type computed for it.
     */
    public SparseIntArray typeByKind = new SparseIntArray();


    public RichMessageAdapter(String bizType, String accountId) {
        this.bizType = bizType;
        this.accountId = accountId;
    }

    @Override
    public RichContent convert(Map<String, Object> content, Map<String, String> summaryMap) {
        // Wraps the raw content map; summaryMap is not read.
        return new RichContent(content);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, final MessageVO<RichContent> MessageVO, int position) {
        // A null holder is skipped before any binding happens.
        if (holder == null) {
            return;
        }
        viewHelper.bindData(holder, MessageVO, position);
        viewHelper.updateVisibility(holder, messageList, position);
        // Direction 0 gets the "from" bubble, or its error variant when status is 2; any other
        // direction gets the "to" bubble.
        if (MessageVO.direction == 0){
            if (MessageVO.status == 2){
                holder.contentView.setBackgroundResource(R.drawable.chatfrom_error_bg);
            }else{
                holder.contentView.setBackgroundResource(R.drawable.chatfrom_bg);
            }
        }else {
            holder.contentView.setBackgroundResource(R.drawable.chatto_bg);
        }
        // Failures while filling the card are printed and swallowed, so the provider binding below
        // still runs.
        try {
            if (MessageVO.content.contentType == 2){
                ViewStub stub = (ViewStub)holder.contentView.findViewById(R.id.tv_viewstub_item);
                // ViewStub.inflate replaces the stub in the hierarchy, so on a reused holder
                // findViewById returns null here and the views inflated earlier are looked up
                // directly.
                if (stub != null){
                    stub.inflate();
                }
                TextView tv_title = (TextView)holder.contentView.findViewById(R.id.tv_title);
                MessageUrlImageView iv_icon = (MessageUrlImageView)holder.contentView.findViewById(R.id.iv_icon);
                TextView tv_price = (TextView)holder.contentView.findViewById(R.id.tv_price);
                TextView tv_decs1 = (TextView)holder.contentView.findViewById(R.id.tv_decs1);
                TextView tv_decs2 = (TextView)holder.contentView.findViewById(R.id.tv_decs2);
                tv_title.setText(MessageVO.content.title);
                iv_icon.setImageUrl(MessageVO.content.iconUrl);
                iv_icon.setPlaceHoldImageResId(R.drawable.default_brand);
                tv_price.setText(MessageVO.content.price);
                // Strike-through marks oldPrice as the former price; setFlags replaces all paint
                // flags, so anti-aliasing is set again alongside it.
                tv_decs1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tv_decs2.setText(MessageVO.content.discount);
                tv_decs1.setText(MessageVO.content.oldPrice);
            }else if (MessageVO.content.contentType == 1){
                ViewStub stub = (ViewStub)holder.contentView.findViewById(R.id.tv_viewstub_order);
                if (stub != null){
                    stub.inflate();
                }
                TextView tv_title = (TextView)holder.contentView.findViewById(R.id.rich_message_title);
                MessageUrlImageView iv_icon = (MessageUrlImageView)holder.contentView.findViewById(R.id.iv_icon);
                TextView tv_content = (TextView)holder.contentView.findViewById(R.id.tv_content);
                TextView tv_status = (TextView)holder.contentView.findViewById(R.id.tv_status);
                LinearLayout rich_status_root = (LinearLayout)holder.contentView.findViewById(R.id.rich_status_root);
                tv_title.setText(MessageVO.content.title);
                iv_icon.setImageUrl(MessageVO.content.iconUrl);
                iv_icon.setPlaceHoldImageResId(R.drawable.default_brand);

                // The status row shows when productMode is set or the account's ChatConfig enables
                // status; otherwise the row is hidden and productName, if not empty, takes the
                // content slot.
                if (productMode || Module.getInstance().get(ChatConfig.class, accountId).isStatusEnabled()){
                    rich_status_root.setVisibility(View.VISIBLE);
                    tv_status.setText(MessageVO.content.status);
                    String content = MessageVO.content.content;
                    if (!TextUtils.isEmpty(content)) {
                        tv_content.setText(content);
                    } else {
                        // Clearing the text stops a recycled view from keeping the previous
                        // message's content.
                        tv_content.setText("");
                    }
                }else {
                    rich_status_root.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(MessageVO.content.productName)) {
                        tv_content.setText(MessageVO.content.productName);
                    } else {
                        tv_content.setText(MessageVO.content.content);
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The registered provider gets the last say on the bound holder; nothing more happens when
        // it supplies no binder.
        ContentBinder dirverHandler = ServiceRegistry.getInstance().getService(FeatureProvider.class)
                .getProvider();

        if (dirverHandler != null){
           dirverHandler.bind(holder, MessageVO, position);
        }

    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = getHost().getViewContext();
        int layoutID;
        // SparseIntArray.get returns 0 for an unrecorded type, so such types fall to the left
        // layout; kinds 1 and 3 are the direction-0 messages.
        if (kindByType.get(viewType) == 1 || kindByType.get(viewType) == 3){
            layoutID = R.layout.chatting_item_rich_msg_right;
        }else {
            layoutID = R.layout.chatting_item_rich_msg_left;
        }
        View view = LayoutInflater.from(context).inflate(layoutID, parent, false);
        return viewHelper.createHolder(view);
    }

    @Override
    public int getType(MessageVO<RichContent> MessageVO, int position) {
        // A message without content gets type -1 and nothing is cached.
        if (MessageVO.content == null){
            return -1;
        }

        // Example: contentType 2 with direction 0 gives kind 3, while an unknown contentType keeps
        // kind 0.
        int kind = 0;
        if (MessageVO.content.contentType == 1) {
            if (MessageVO.direction == 0){
                kind = 1;
            } else {
                kind = 2;
            }
        } else if (MessageVO.content.contentType == 2){
            if (MessageVO.direction == 0){
                kind = 3;
            } else {
                kind = 4;
            }
        }
        // Only positive types count as cache hits, because get also returns 0 for a missing kind;
        // a zero type from viewHelper is requested again on every call.
        if(typeByKind.get(kind) > 0) {
            return typeByKind.get(kind);
        }
        int type = viewHelper.getItemType(MessageVO, position);
        // Both maps are written together so that onCreateViewHolder can recover the kind from the
        // viewType it receives.
        kindByType.put(type, kind);
        typeByKind.put(kind, type);
        return type;
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        if (messageVO == null) {
            return false;
        }
        // Only messages whose type string is exactly 10004 are handled here.
        if (TextUtils.equals(messageVO.type, String.valueOf(10004))){
            return true;
        }else {
            return false;
        }
    }


    @Override
    public void onCreate(MessageView.Host host) {
        super.onCreate(host);
        // The left and right rich layouts passed here are the same ones onCreateViewHolder picks
        // between.
        viewHelper = new MessageViewDelegate(host, getListenerList(), R.layout.chatting_item_rich_msg_left, R.layout.chatting_item_rich_msg_right, bizType);
    }
}
