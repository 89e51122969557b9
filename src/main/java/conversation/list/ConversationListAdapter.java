package conversation.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.common.inter.service.model.pdo.ColorTagInfo;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.kit.core.Module;
import com.taobao.tmoversea.android.R;

import app.message.util.ImageViewUtil;

import app.message.ChatConfig;

import java.util.List;

/**
 * Draws one row per ConversationDO. The list is kept by reference, so callers change mDatas and
 * then notify the adapter.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.ConversationViewHolder> {

    public Context mContext;
    public List<ConversationDO> mDatas;
    public String mIdentifier;

    public ConversationListAdapter(Context context, List<ConversationDO> datas, String identifier) {
        this.mContext = context;
        this.mDatas = datas;
        this.mIdentifier = identifier;
    }

    @Override
    public int getItemCount() {
        // mDatas must not be null.
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 0, and onBindViewHolder binds only type-0 holders.
        return 0;
    }

    public void initAvatarView(ConversationViewHolder holder, int pos) {

        // The config is looked up for this adapter's identifier on every bind. useLoginAvatar
        // decides which default avatar resource is used.
        ChatConfig config = Module.getInstance().get(ChatConfig.class, mIdentifier);
        int intResource = ImageViewUtil.getDefaultAvatarRes(config.useLoginAvatar() ? 1 : 2);

        // 用于设置默认头像
        holder.avatar.setTag(mDatas.get(pos).iconUrl);
        // The same default avatar serves as both the placeholder and the error image. Both are set
        // before the URL is assigned.
        holder.avatar.setPlaceHoldImageResId(intResource);
        holder.avatar.setErrorImageResId(intResource);
        holder.avatar.setImageUrl(mDatas.get(pos).iconUrl);

    }

    @Override
    public void onBindViewHolder(ConversationViewHolder holder, int position) {

        if (holder.getItemViewType() == 0) {
            // A null entry binds nothing, so the recycled row keeps whatever its previous binding
            // showed.
            if (mDatas.get(position) == null)
                return;

            holder.title.setText(mDatas.get(position).title);

            initAvatarView(holder, position);

            holder.time.setText(mDatas.get(position).latestMessageTimeFormat);
            // Each branch hides the other indicator because rows are recycled. Stale badges or
            // dots would otherwise remain.
            if (mDatas.get(position).remindType == 0) { //显示未读数样式
                holder.unreadIcon.setVisibility(View.GONE);
                if (mDatas.get(position).nonReadNumber > 0) {
                    holder.unreadCount.setVisibility(View.VISIBLE);
                    // Counts are capped for display. 150 shows "99+", and 99 shows "99".
                    String count = mDatas.get(position).nonReadNumber > 99 ? "99+" : String.valueOf(mDatas.get(position).nonReadNumber);
                    holder.unreadCount.setText(count);
                } else {
                    holder.unreadCount.setVisibility(View.GONE);
                }
            } else {  //显示红点样式
                holder.unreadCount.setVisibility(View.GONE);
                if (mDatas.get(position).nonReadNumber > 0) {
                    holder.unreadIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.unreadIcon.setVisibility(View.GONE);
                }
            }

            holder.content.setText(mDatas.get(position).latestMessageContent);
            // The divider depends on position. When the last item changes, the row before it must
            // be rebound to update its divider.
            if (position != mDatas.size() - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }

            if (mDatas.get(position).officialAccount) {
                holder.officialIcon.setVisibility(View.VISIBLE);
            } else {
                holder.officialIcon.setVisibility(View.GONE);
            }

            // If colorTagInfo is null, the icon stays visible with the background from its
            // previous binding. A non-positive icon id falls back to the star drawable.
            if (mDatas.get(position).hasTags) {
                holder.tagIcon.setVisibility(View.VISIBLE);
                ColorTagInfo tagInfo = (ColorTagInfo) mDatas.get(position).colorTagInfo;
                if (tagInfo != null) {
                    if (tagInfo.getTagIconId() > 0) {
                        holder.tagIcon.setBackgroundResource(tagInfo.getTagIconId());
                    } else {
                        holder.tagIcon.setBackgroundResource(R.drawable.icon_session_tag_star);
                    }
                }

            } else {
                holder.tagIcon.setVisibility(View.GONE);
            }

            if (mDatas.get(position).stickyAccount) {
                holder.stickyIcon.setVisibility(View.VISIBLE);
            } else {
                holder.stickyIcon.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            return new ConversationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_conversation_list, parent, false));
        } else {
            return new ConversationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_conversation_message_list, parent, false));
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the row slot, not the conversation.
        return position;
    }

    /**
     * Looks up the row's child views once, by the ids in the inflated item layout.
     */
    public class ConversationViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView content;
        public TextView time;
        public TextView unreadCount;
        public MessageUrlImageView avatar;
        public ImageView unreadIcon;
        public View divider;
        public ImageView officialIcon;
        public ImageView tagIcon;
        public ImageView stickyIcon;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            avatar = (MessageUrlImageView) itemView.findViewById(R.id.item_conversation_icon);
            title = (TextView) itemView.findViewById(R.id.item_conversation_title);
            content = (TextView) itemView.findViewById(R.id.item_conversation_content);
            time = (TextView) itemView.findViewById(R.id.item_conversation_title_data);
            unreadCount = (TextView) itemView.findViewById(R.id.item_conversation_new_count);
            unreadIcon = itemView.findViewById(R.id.item_conversation_new_icon);
            divider = itemView.findViewById(R.id.item_conversation_divider);
            officialIcon = itemView.findViewById(R.id.item_conversation_official_v);
            tagIcon = itemView.findViewById(R.id.item_conversation_tag);
            stickyIcon = itemView.findViewById(R.id.item_conversation_sticky_top);

        }

    }

}
