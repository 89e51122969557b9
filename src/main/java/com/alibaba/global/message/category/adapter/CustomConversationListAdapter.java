/*
 * Conversation list adapter that picks a default avatar based on whether the account is a seller,
 * and uses a custom row layout for view type 0.
 */
package com.alibaba.global.message.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.global.message.utils.LoginUtils;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.tmoversea.android.R;

import conversation.list.ConversationListAdapter;

import java.util.List;

public class CustomConversationListAdapter extends ConversationListAdapter {

    public Context mContext;
    public List<ConversationDO> mDatas;
    /**
     * Worked out once in the constructor from accountId; nothing here updates it later.
     */
    public boolean mIsSeller;

    public CustomConversationListAdapter(Context context, List<ConversationDO> data, String accountId) {
        super(context, data, accountId);
        // Keeps the list passed in, which initAvatarView indexes by row position.
        mDatas = data;
        mContext = context;
        mIsSeller = LoginUtils.isSeller(accountId);
    }

    @Override
    public void initAvatarView(ConversationViewHolder holder, int pos) {
        // Sellers see the buyer placeholder, buyers see the seller placeholder
        int defaultAvatar = R.drawable.default_avatar_seller_tw_round;
        if (mIsSeller) {
            defaultAvatar = R.drawable.default_avatar_buyer_tw_round;
        }
        // The view's tag is set to this row's icon URL before the image load starts.
        holder.avatar.setTag(mDatas.get(pos).iconUrl);
        holder.avatar.setPlaceHoldImageResId(defaultAvatar);
        holder.avatar.setErrorImageResId(defaultAvatar);
        holder.avatar.setImageUrl(mDatas.get(pos).iconUrl);
    }

    @Override
    public ConversationListAdapter.ConversationViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Only type 0 gets the custom layout; every other type falls through to the parent
        // adapter.
        if (type == 0) {
            return new ConversationListAdapter.ConversationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_conversation_list_for_taiwan, viewGroup, false));
        } else {//type其它类型
            return super.onCreateViewHolder(viewGroup, type);
        }
    }
}
