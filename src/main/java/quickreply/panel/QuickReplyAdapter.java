/*
 * RecyclerView adapter that shows each quick reply's text in a row and forwards taps to an
 * OnItemActionListener. A click passes the whole item, while a long press passes only its id. The
 * list is held by reference, so changes made to it elsewhere appear once the adapter is notified.
 */
package quickreply.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.ui.quickandautoreply.beans.SellerQuickReplyInfo;
import com.taobao.tmoversea.android.R;

import java.util.List;

/**
 * 快捷回复适配器（主列表）
 */

public class QuickReplyAdapter extends RecyclerView.Adapter<QuickReplyAdapter.QuickReplyViewHolder> {

    public Context context;
    /**
     * The same list object passed to the constructor, not a copy.
     */
    public List<SellerQuickReplyInfo> items;
    public OnItemActionListener listener;

    public QuickReplyAdapter(Context context, List<SellerQuickReplyInfo> items) {
        this.items = items;
        this.context = context;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public class QuickReplyViewHolder extends RecyclerView.ViewHolder {

        public TextView contentView;

        public QuickReplyViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.tv_content);
        }
    }

    @Override
    public QuickReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.chatting_activity_quickreply_setting_item, parent, false);
        return new QuickReplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuickReplyViewHolder holder, final int position) {
        holder.contentView.setText(items.get(position).value);
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClick(items.get(position));
                }
            }
        });
        holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(listener != null) {
                    listener.onItemLongClick(items.get(position).id);
                }
                // true consumes the long press, so the click listener does not also fire on
                // release.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemActionListener {

        void onItemClick(SellerQuickReplyInfo info);
        void onItemLongClick(String id);

    }
}
