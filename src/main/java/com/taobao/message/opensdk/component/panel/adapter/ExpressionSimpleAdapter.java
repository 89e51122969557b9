/*
 * Grid adapter for one page of expressions, turning each ExpressionInfo into a cell with an image,
 * a progress bar and a name. A cell with a positive getLocalDrawableId() shows that drawable. Any
 * other cell shows the progress bar, loads getSmallImgUrl() through ImageLoader and swaps in the
 * image when the load succeeds. Taps report the position to the listener set with
 * setClickedListener. The page adapter also uses calCellSize to size its pages.
 */
package com.taobao.message.opensdk.component.panel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.message.opensdk.expression.beans.ExpressionInfo;
import com.taobao.message.opensdk.util.DisplayUtil;
import com.taobao.tmoversea.android.R;

import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ErrorEvent;
import app.image.loader.event.ImageResult;
import java.util.ArrayList;
import java.util.List;

public class ExpressionSimpleAdapter extends RecyclerView.Adapter<ExpressionSimpleAdapter.ViewHolder> {
    /**
     * Held by reference and read directly by getItemCount, so it must not be null once the adapter
     * is attached.
     */
    public List<ExpressionInfo> mPageData = new ArrayList<>();
    public Context mContext;
    public ImageItemClickListener listener;

    public ExpressionSimpleAdapter(Context context, List<ExpressionInfo> data){
        this.mContext = context;
        this.mPageData = data;
    }

    /**
     * Returns the side of a square cell that fits both ways. The height splits total among row
     * rows with row + 1 paddings, the width splits the screen among column columns with column + 1
     * paddings, and the smaller one wins. For row 2, column 5, total 400 and padding 10 on a
     * 1080-pixel screen, height is (400 - 30) / 2 = 185 and width is (1080 - 60) / 5 = 204, so the
     * result is 185. Integer division truncates both.
     */
    public static int calCellSize(int row, int column, int total, int padding) {
        int height = (total - ((row + 1) * padding)) / row;
        int width = (DisplayUtil.getScreenWidth() - (padding * (column + 1))) / column;
        if (height > width) {
            return width;
        } else {
            return height;
        }
    }

    @Override
    public int getItemCount() {
        return mPageData.size();
    }

    public void setClickedListener(ImageItemClickListener listener){
        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final ExpressionInfo expressionInfo = mPageData.get(position);
        // The bound item is stored as a tag under the image's id. The load callback compares it by
        // identity to spot a holder that was rebound to another item.
        holder.imageView.setTag(R.id.expression_icon, expressionInfo);

        // A local drawable takes priority over the URL.
        if(expressionInfo.getLocalDrawableId()>0){
            Drawable drawable = mContext.getResources().getDrawable(expressionInfo.getLocalDrawableId());
            holder.progressBar.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageDrawable(drawable);
        } else if (!TextUtils.isEmpty(expressionInfo.getSmallImgUrl())) {
            // The spinner stays visible until a matching final image arrives.
            holder.progressBar.setVisibility(View.VISIBLE);
            ImageRequest request = ImageLoader.instance().load(expressionInfo.getSmallImgUrl());
            request.setFlag(true);
            request.error((R.drawable.expression_error));
            request.setFailListener(new app.image.loader.event.ImageCallback<ErrorEvent>() {
                @Override
                public boolean onHappen(ErrorEvent event) {
                    return false;
                }
            });
            request.setSuccessListener(new app.image.loader.event.ImageCallback<ImageResult>() {
                @Override
                public boolean onHappen(ImageResult event) {
                    // Empty or intermediate results are ignored, which leaves the spinner up.
                    if (null == event.getDrawable() || event.isIntermediate()) {
                        return false;
                    }
                    // The comparison is by reference: if the holder now carries a different
                    // ExpressionInfo, this result belongs to an earlier bind and is discarded.
                    if (holder.imageView.getTag(R.id.expression_icon) != expressionInfo) {
                        return false;
                    }

                    holder.progressBar.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.imageView.setImageDrawable(event.getDrawable());

                    return false;
                }
            });
            request.fetch();

        }
        holder.textView.setText(expressionInfo.getName());
        // position is captured at bind time and is the index the page adapter uses into its own
        // copy of the list.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener!=null){
                            listener.onClicked(position);
                        }
                    }
                });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.msg_expression_item,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    /**
     * Holds the three cell views, looked up once per created view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView textView;
        public ImageView imageView;
        public ProgressBar progressBar;

        public ViewHolder(View itemView){
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.expression_value);
            imageView = (ImageView) itemView.findViewById(R.id.expression_icon);
            progressBar = (ProgressBar) itemView.findViewById(R.id.expression_progress);
        }
    }

    public interface ImageItemClickListener{
        void onClicked(int index);
    }
}
