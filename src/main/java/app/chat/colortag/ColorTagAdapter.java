/*
 * Rows are bound by position from the list passed in, which is kept as the same reference, so
 * changes to it show only after the adapter is notified. Each row shows its tag's icon and check
 * state, and a tap hands that row's tag object to the listener, if one is set.
 */
package app.chat.colortag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.message.common.inter.service.model.pdo.ColorTagInfo;
import com.taobao.tmoversea.android.R;

import java.util.List;

/** The colour tags of the tag dialog, one row each (its star and whether it is checked); a tapped row is told to the listener. */
public class ColorTagAdapter extends RecyclerView.Adapter<ColorTagAdapter.Holder> {

    public interface ColorTagSelectListener {
        void onSelected(ColorTagInfo tag);
    }

    public final List<ColorTagInfo> tags;
    public final Context context;
    public ColorTagSelectListener selectListener;

    public ColorTagAdapter(List<ColorTagInfo> tags, Context context) {
        this.tags = tags;
        this.context = context;
    }

    /**
     * The listener is read on each tap, not at bind time, so it can be set or replaced after rows
     * are bound; while it is null, taps do nothing.
     */
    public void setSelectListener(ColorTagSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.chatting_item_color_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ColorTagInfo tag = tags.get(position);
        holder.icon.setImageResource(tag.getTagIconId());
        // The check state is set on every bind because holders are reused; otherwise a recycled
        // row would keep the previous tag's state.
        holder.check.setChecked(tag.isCheck());
        // The lambda captures the tag object rather than the position, so a tap reports the tag
        // this row was last bound to.
        holder.itemView.setOnClickListener(v -> {
            if (selectListener != null) selectListener.onSelected(tag);
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final CheckBox check;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.color_tag_icon);
            check = itemView.findViewById(R.id.color_tag_check);
        }
    }
}
