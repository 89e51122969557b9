/*
 * RecyclerView row holder for chat messages. The constructor looks up the standard row subviews by
 * id, and any of them is null when the inflated layout lacks that id. getView adds a per-holder
 * id-to-view cache filled on first lookup. The setters build on it and return the holder so calls
 * can be chained.
 */
package app.chat.messageflow.item;

import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.tmoversea.android.R;

public class MessageViewHolder<T> extends RecyclerView.ViewHolder {
    public TextView sendTime;
    public MessageUrlImageView userHead;
    public TextView userName;
    public ViewStub stateStub;
    public ViewGroup senderInfoLayout;
    public TextView chatDesc;
    public View statusIcon;
    public ProgressBar progressBar;
    public View baseView;
    public View baseBottomBig;
    public View baseBottomSmall;
    public RelativeLayout qandaRightRoot;
    public ImageView qandaRightIcon;
    public ImageView qandaLeftIcon;
    public ViewGroup itemRoot;
    public View contentView;
    public MessageViewHolder(View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.tv_chatcontent);
        sendTime = itemView.findViewById(R.id.tv_sendtime);
        userHead = itemView.findViewById(R.id.iv_userhead);
        userName = itemView.findViewById(R.id.tv_user_name);
        stateStub = itemView.findViewById(R.id.state_stub);
        senderInfoLayout = itemView.findViewById(R.id.sender_info_layout);
        TextView senderName = itemView.findViewById(R.id.sender_name);
        chatDesc = itemView.findViewById(R.id.tv_chatdesc);
        baseView = itemView.findViewById(R.id.tv_base);
        baseBottomBig = itemView.findViewById(R.id.tv_base_bottom_big);
        baseBottomSmall = itemView.findViewById(R.id.tv_base_bottom_small);
        qandaRightRoot = itemView.findViewById(R.id.rl_QandARoot_right);
        qandaRightIcon = itemView.findViewById(R.id.icon_QandARoot_right);
        qandaLeftIcon = itemView.findViewById(R.id.icon_QandARoot_left);
        // The row's root view must be a ViewGroup, or this cast throws when the holder is built.
        itemRoot = (ViewGroup) itemView;
    }
    
    /**
     * Created on the first getView call and kept for the holder's life, so lookups are reused
     * across rebinds of a recycled row.
     */
    public SparseArray<View> viewCache;
    
    public View getItemRoot(){
        return itemRoot;
    }
    
    public <T extends View> T getView(int id){
        if(viewCache == null)
            viewCache = new SparseArray<>();

        View retView = viewCache.get(id);
        // A missing id is stored as null, which looks the same as not cached, so a missing view is
        // searched for again on every call.
        if(retView == null){
            retView = getItemRoot().findViewById(id);
            viewCache.put(id, retView);
        }

        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the caller uses the result.
        return (T)retView;
    }
    
    public MessageViewHolder setText(int id, String msg){
        TextView view = getView(id);
        if(view != null){
            view.setText(msg);
        }
        return this;
    }
    
    public MessageViewHolder setSpannableText(int id, SpannableString msg){
        TextView view = getView(id);
        if(view != null){
            view.setText(msg);
        }
        return this;
    }
    
    public MessageViewHolder setTextOrHide(int id, String msg){
        TextView view = getView(id);
        if(view != null){
            // Null or empty text hides the view, and any other text shows it. A row hidden once
            // becomes visible again on the next non-empty bind.
            if(TextUtils.isEmpty(msg)) {
                view.setVisibility(View.GONE);
            }else {
                view.setVisibility(View.VISIBLE);
                view.setText(msg);
            }
        }
        return this;
    }
    
    public MessageViewHolder setVisibility(int id, int visibility){
        View view = getView(id);
        if(view != null){
            view.setVisibility(visibility);
        }
        return this;
    }
    
    /**
     * No null check here, unlike setText. The id must exist in the row and be a
     * MessageUrlImageView.
     */
    public MessageViewHolder setImageUrl2(int id, String url){
        MessageUrlImageView imgView = getView(id);
        imgView.setImageUrl(url);
        return this;
    }

    public MessageViewHolder setOnClickListener2(int id, View.OnClickListener listener){
        // The id must exist in the row, or this throws a NullPointerException.
        getView(id).setOnClickListener(listener);
        return this;
    }
}
