/*
 * Renders a chat card for one message type that shows an order's title, icon, id, quantity, total
 * and delivery contact, with the total amount drawn bold and colored. convert turns map data into
 * CoiContent, and bindContent fills the views of the inflated layout. The edit control opens a
 * CoiSendDialog through EditClickListener. Text typed there is first sent to the renderer's event
 * listeners and, one second later, the dialog's sendApiRequest is called with the content's action
 * fields.
 */
package app.messageflow.coi;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.messageflow.message.coicard.CoiContent;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.item.BaseNoSenderContentView;
import app.chat.messageflow.item.MessageViewHolder;

import java.util.Map;

import org.json.JSONObject;

public class CoiCardRenderer extends BaseNoSenderContentView<CoiContent,MessageViewHolder> {
    public CoiCardRenderer(String supportContentType) {
        super(supportContentType);
    }

    @Override
    public CoiContent convert(Map<String, Object> context, Map<String, String> paramMap) {
        return new CoiContent().fromMap(context);
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        if (messageVO == null) return false;
        // Only messages whose type string is exactly "10010" are accepted, and a null message is
        // rejected before this check.
        if (TextUtils.equals("10010", messageVO.type)) return true;
        return false;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder creation is passed straight to the inherited delegate, so this renderer does only
        // the binding.
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bindContent(MessageViewHolder holder, MessageVO<CoiContent> vo) {
        CoiContent coiContent = vo.content;
        String sellerId = coiContent.sellerId;
        String buyserUserId = coiContent.buyserUserId;
        String pcTxt = coiContent.pcTxt;
        String title = coiContent.title;
        String brandId = coiContent.brandId;
        String changeTxt = coiContent.changeTxt;
        String orderId = coiContent.orderId;
        String orderIcon = coiContent.orderIcon;
        String orderTitle = coiContent.orderTitle;
        String orderPrice = coiContent.orderPrice;
        String orderCount = coiContent.orderCount;
        String addrUserName = coiContent.addrUserName;
        String addrDetail1 = coiContent.addrDetail1;
        String addrDetail2 = coiContent.addrDetail2;
        String addrCity = coiContent.addrCity;
        String addrCountry = coiContent.addrCountry;
        String addrPhone = coiContent.addrPhone;
        String viewAPPUrl4Buyer = coiContent.viewAPPUrl4Buyer;
        String viewPCUrl4Buyer = coiContent.viewPCUrl4Buyer;
        String action = coiContent.action;
        String actionUrl = coiContent.actionUrl;
        boolean isConfirm = coiContent.isConfirm;

        // The title may be a JSON object keyed by language code. The current language's entry
        // wins, then the "en" entry, then the raw title text. For example, {"en":"Confirm order"}
        // under any other language shows "Confirm order". If parsing fails, the exception is
        // swallowed and the raw title is kept.
        try {
            JSONObject jsonObject = new JSONObject(title);
            String enTitle = jsonObject.optString("en", title);
            title = jsonObject.optString(I18NUtil.getCurrentLanguage().getCode(), enTitle);
        } catch (Exception ex) {
        }

        // The total's TextView is fetched first because its Context supplies the label strings,
        // and highlightText reads it back below.
        TextView tvOrderPrice = (TextView) holder.getView(R.id.item_coi_order_total);
        holder.setText(R.id.item_coi_title, title);
        holder.setImageUrl2(R.id.item_coi_order_icon, orderIcon);
        // Each label is a localized prefix joined to the raw value by string concatenation, so a
        // null value appears as the text "null".
        holder.setText(R.id.item_coi_order_id, tvOrderPrice.getContext()
                .getString(R.string.global_im_confirm_order_orderid) + orderId);
        holder.setText(R.id.item_coi_order_quantity, tvOrderPrice.getContext()
                .getString(R.string.global_im_confirm_order_quantity) + orderCount);
        holder.setText(R.id.item_coi_order_total, tvOrderPrice.getContext()
                .getString(R.string.global_im_confirm_order_total_count)+orderPrice);
        holder.setText(R.id.item_coi_contact_name, addrUserName);
        holder.setText(R.id.item_coi_mobile_phone, addrPhone);
        holder.setText(R.id.item_coi_user_address, addrDetail2);
        View tvConfirm = holder.getView(R.id.item_coi_edit);
        // This must run after the total text is set above, because it reads that text back and
        // styles the price inside it.
        highlightText(tvOrderPrice, orderPrice, tvOrderPrice.getText().toString());
        // A new listener is attached on every bind, which replaces the one from an earlier message
        // when the holder is reused.
        tvConfirm.setOnClickListener(new EditClickListener(this,tvConfirm, vo));
    }

    /**
     * The edit view serves as the anchor. Its Context builds the dialog and its message queue
     * delays the API call. The renderer gives access to the event listeners, and vo supplies the
     * action fields when the request runs.
     */
    public class EditClickListener implements View.OnClickListener {
        private View view;
        private MessageVO<CoiContent> vo;
        private CoiCardRenderer renderer;
        public EditClickListener(CoiCardRenderer renderer,View view,MessageVO<CoiContent> vo){
            this.renderer = renderer;
            this.view = view;
            this.vo = vo;
        }

        @Override
        public void onClick(View view) {
            // A fresh dialog is built on each click, so text typed in an earlier dialog does not
            // carry over.
            final CoiSendDialog coiSendDialog = new CoiSendDialog(this.view.getContext());
            coiSendDialog.setCallback(new CoiSendDialog.SendCallback() {
                @Override
                public void onSend(String content) {
                    // Every listener registered on the renderer receives this same event, with the
                    // typed text as its payload.
                    Event event = new Event("click_event_coi_dialog_send",content);
                    for(EventListener listener:renderer.getListenerList()){
                        listener.onEvent(event);
                    }

                    // the API request is sent a second after the send event
                    View anchorView = EditClickListener.this.view;
                    // The request runs only if the anchor view exists. postDelayed queues it for
                    // 1000 ms, and vo's action fields are read when it runs, not at click time.
                    if (anchorView != null)
                        anchorView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (coiSendDialog != null) {
                                    coiSendDialog.sendApiRequest(vo.content.appActionUrl, vo.content.action);

                                }
                            }

                        }, 1000);

                }
            });
            coiSendDialog.show();
        }
    }

    /**
     * Colors and bolds the first case-insensitive match of keyword in full, then shows the result
     * on tv. For example, keyword "12.50" in "Total: 12.50" spans 7 to 12. If keyword is absent,
     * indexOf returns -1 and setSpan throws, so the catch shows full without styling. A null
     * keyword ends the same way.
     */
    public final void highlightText(TextView tv, String keyword, String full) {
        try {
            SpannableStringBuilder style = new SpannableStringBuilder(full);
            int start = full.toLowerCase().indexOf(keyword.toLowerCase());
            style.setSpan(new ForegroundColorSpan(tv.getContext().getResources().getColor(R.color.chatting_item_coi_black)), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(style);
        } catch (Exception ex) {
            tv.setText(full);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.chatting_item_coi_item_viewstud_for_ae;
    }
}
