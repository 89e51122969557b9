/*
 * Lists quick replies that match a search and, when a keyword is set, shows each reply as a
 * snippet with the first case-insensitive match coloured. onBindViewHolder calls buildSnippet to
 * trim long text in front of the match, then highlightMatch to find the keyword again in that
 * snippet and apply a colour span. Taps forward the item to an OnItemClickListener.
 */
package quickreply.panel;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.ui.quickandautoreply.beans.SellerQuickReplyInfo;
import com.taobao.tmoversea.android.R;

import java.util.List;

/**
 * 快捷回复适配器（搜索结果列表）
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchViewHolder> {

    public Context context;
    public List<SellerQuickReplyInfo> items;
    /**
     * A null or empty keyword shows the full text without highlighting; the adapter must be
     * notified after this changes for bound rows to update.
     */
    public String keyword;
    public OnItemClickListener listener;

    public SearchResultAdapter(Context context, List<SellerQuickReplyInfo> items){
        this.context = context;
        this.items = items;
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(SellerQuickReplyInfo info);
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder{

        public TextView textView;

        public SearchViewHolder(View view){
            super(view);
            textView = view.findViewById(R.id.txt_quick_reply);
        }
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.msg_opensdk_seller_quick_reply_panel_item,parent,false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, final int position) {
        //快捷回复关键词高亮
        if(!TextUtils.isEmpty(keyword)){
            // 16 is the number of characters kept in front of the match when the text is trimmed.
            String detail = buildSnippet(keyword, items.get(position).value,16);
            highlightMatch(holder.textView, keyword, detail);
        }
        else{
            holder.textView.setText(items.get(position).value);
        }
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(items.get(position));
                }
            }
        });
    }

    /**
     * Matching is case-insensitive. Trimming happens only when the match starts after index limit;
     * otherwise, or when there is no match, the content is returned whole. Example: a match at
     * index 30 with limit 16 keeps the text from index 14, so 16 characters precede the keyword,
     * and then "..." is prefixed. A match at index 10 leaves the content unchanged.
     */
    public final String buildSnippet(String keyword, String content, int limit){
        if (TextUtils.isEmpty(keyword)) {
            return content;
        }
        String lowerCaseReplay = keyword.toLowerCase();
        String snippet = content;
        String lowerCaseContent = content.toLowerCase();
        int pos = lowerCaseContent.indexOf(lowerCaseReplay);
        if(pos >= 0) {
            if(pos > limit) {
                snippet = snippet.substring(pos-limit);
                snippet = "..." + snippet;
            }
        }
        return snippet;
    }

    /**
     * Searches match again rather than reusing buildSnippet's index, because trimming and the
     * "..." prefix shift the offsets. When the keyword is absent, pos is -1 and setSpan throws;
     * the catch then shows the text without a span.
     */
    public final void highlightMatch(TextView bindView, String keyword, String match) {
        try {
            SpannableStringBuilder ssbName = new SpannableStringBuilder(match);
            String lowerCaseReplay = keyword.toLowerCase();
            String lowerCaseDetail = match.toLowerCase();
            int pos = lowerCaseDetail.indexOf(lowerCaseReplay);
            ssbName.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.quick_reply_highlight)), pos, pos + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            bindView.setText(ssbName);
        } catch (Exception e) {
            bindView.setText(match);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
