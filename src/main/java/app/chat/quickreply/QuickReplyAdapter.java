/*
 * Shows each string in items as one text row in a RecyclerView. When a row is tapped, its string
 * is passed to itemClickListener. The list is held by reference, so count and binding follow
 * whatever the list holds when the view asks.
 */
package app.chat.quickreply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.tmoversea.android.R;

import java.util.List;

public class QuickReplyAdapter extends RecyclerView.Adapter<QuickReplyAdapter.ViewHolder> {

    public Context context;
    /**
     * Must be non-null, since getItemCount and binding read it directly; after the list changes,
     * the adapter must be notified.
     */
    public List<String> items;

    public QuickReplyAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The row is inflated against the parent with attach set to false, so the parent's layout
        // params apply while the RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.chatting_activity_quick_reply_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.contentView.setText(items.get(i));
        // A new listener is set on each bind; when tapped, it reads the string at the position
        // captured at bind time.
        viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; taps do nothing while it is null.
                if(null!=itemClickListener){
                    itemClickListener.onItemClicked(items.get(i));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    public OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClicked(String str);
    }
}
