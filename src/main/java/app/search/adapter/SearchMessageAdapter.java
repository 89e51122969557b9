/*
 * Lists message search hits in a RecyclerView; each row shows the sender's avatar, nickname and
 * creation time and a snippet of the message with the keyword coloured. For each row,
 * onBindViewHolder picks the original or translated text, whichever contains the keyword, trims
 * the front so the keyword sits near the start, then colours the first match. The keyword comes
 * from each SearchMessageDTO rather than from the adapter. Row clicks pass that DTO to the
 * listener set through setOnMessageClickListener.
 */
package app.search.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.ui.search.bean.SearchMessageDTO;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.tmoversea.android.R;

import java.util.List;

public class SearchMessageAdapter extends RecyclerView.Adapter<SearchMessageAdapter.MessageViewHolder> {

    public Context context;
    public List<SearchMessageDTO> messages;
    public OnMessageClickListener clickListener;

    public SearchMessageAdapter(Context context, List<SearchMessageDTO> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void setKeyword(String keyword) {
    }
    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(context).inflate(R.layout.search_fragment_chat_record_item, parent, false);
        return new MessageViewHolder(v);
    }


    // cuts the text so that at most `leading` characters precede the keyword
    public final String ellipsizeAroundKeyword(String keyword, String text, int leading) {
        // A null or empty keyword leaves the text whole. Matching ignores case because both
        // strings are lower-cased before indexOf.
        if (TextUtils.isEmpty(keyword)) {
            return text;
        }
        String lowerKeyword = keyword.toLowerCase();
        String lowerText = text.toLowerCase();
        int idx = lowerText.indexOf(lowerKeyword);
        if (idx < 0) {
            return text;
        }
        // No cut when at most leading characters come before the match.
        if (idx <= leading) {
            return text;
        }
        // Keeps exactly leading characters before the match, e.g. with leading 16 and the keyword
        // at index 20, substring(4) starts 16 characters ahead of it, and three dots mark the cut.
        return "..." + text.substring(idx - leading);
    }

    // prefers the original text, falls back to the translation if only that contains the keyword
    public final String pickMatchedText(String keyword, String txt, String translateTxt) {
        if (TextUtils.isEmpty(keyword)) {
            return txt;
        }
        String lowerKeyword = keyword.toLowerCase();
        // The original text wins whenever it contains the keyword, even if the translation does
        // too.
        if (!TextUtils.isEmpty(txt) && txt.toLowerCase().contains(lowerKeyword)) {
            return txt;
        }
        if (!TextUtils.isEmpty(translateTxt) && translateTxt.toLowerCase().contains(lowerKeyword)) {
            return translateTxt;
        }
        // When neither text contains the keyword, the original text is still returned, empty or
        // not.
        return txt;
    }

    public final void highlightKeyword(TextView textView, String keyword, String content) {
        // If the keyword is null or absent from content, indexOf gives -1 or the call throws,
        // setSpan rejects the negative range, and the catch shows the plain content instead.
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            // Only the first case-insensitive occurrence gets coloured.
            int start = content.toLowerCase().indexOf(keyword.toLowerCase());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.A));
            ssb.setSpan(redSpan, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ssb);
        } catch (Exception e) {
            textView.setText(content);
        }
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, final int position) {
        // Hidden on every bind, since this adapter never uses the category header in the shared
        // row layout.
        holder.categoryView.setVisibility(View.GONE);
        holder.iconView.setImageUrl(messages.get(position).getFromHeadUrl());
        String keyword = messages.get(position).getEmKeyWord();
        String txt = messages.get(position).getTxt();
        String translateTxt = messages.get(position).getTranslateTxt();
        String shown = pickMatchedText(keyword, txt, translateTxt);
        // Runs after the text is picked so the cut is measured on the string actually shown; 16
        // characters are kept ahead of the keyword.
        shown = ellipsizeAroundKeyword(keyword, shown, 16);
        highlightKeyword(holder.contentView, keyword, shown);

        holder.titleView.setText(messages.get(position).getFromNickName());
        holder.timeView.setText(messages.get(position).getGmtCreate());
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Reads the list at tap time using the index captured when the row was bound.
                    clickListener.onMessageItemClick(messages.get(position));
                }
            }
        });
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnMessageClickListener {
        void onMessageItemClick(SearchMessageDTO item);
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;
        public TextView categoryView;
        public MessageUrlImageView iconView;
        public TextView titleView;
        public TextView contentView;
        public TextView timeView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.search_item_root);
            categoryView = (TextView) itemView.findViewById(R.id.search_item_category);
            iconView = (MessageUrlImageView) itemView.findViewById(R.id.search_item_icon);
            titleView = (TextView) itemView.findViewById(R.id.search_item_title);
            contentView = (TextView) itemView.findViewById(R.id.search_item_content);
            timeView = (TextView) itemView.findViewById(R.id.search_item_time);
        }
    }
}
