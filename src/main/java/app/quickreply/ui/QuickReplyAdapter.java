/*
 * Shows a list of QuickReplyInfo items in a RecyclerView, one inflated text row per item
 * displaying getTxt. Taps are reported through an optional OnReplyClickListener set with
 * setListener. The list passed to the constructor is stored as given, so after changing it the
 * caller must use the adapter's notify methods.
 */
package app.quickreply.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.ui.component.quickreplypanel.beans.QuickReplyInfo;
import com.taobao.tmoversea.android.R;

import java.util.List;

public class QuickReplyAdapter extends RecyclerView.Adapter<QuickReplyAdapter.QuickReplyViewHolder> {
    public List<QuickReplyInfo> quickReplies;
    public Context context;
    public OnReplyClickListener listener;

    public interface OnReplyClickListener {
        void onReplyClick(QuickReplyInfo quickReplyInfo);
    }

    public QuickReplyAdapter(Context context, List<QuickReplyInfo> quickReplies) {
        this.context = context;
        this.quickReplies = quickReplies;
    }

    @NonNull
    @Override
    public QuickReplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.msg_opensdk_quickreply_panel_item, parent, false);
        return new QuickReplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuickReplyViewHolder holder, final int position) {
        holder.textView.setText(quickReplies.get(position).getTxt());
        // The click handler captures the position at bind time. Taps while no listener is set are
        // ignored.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReplyClick(quickReplies.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The constructor therefore needs a non-null list.
        return quickReplies.size();
    }


    public class QuickReplyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public QuickReplyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every rebind.
            textView = itemView.findViewById(R.id.txt_quick_reply);
        }
    }

    public void setListener(OnReplyClickListener listener) {
        this.listener = listener;
    }
}
