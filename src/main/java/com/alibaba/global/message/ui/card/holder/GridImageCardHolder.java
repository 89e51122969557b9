/*
 * A card holder that shows a grid of square images in a nested RecyclerView. The layout ids and
 * grid settings come from CardManager.INSTANCE's grid-images presenter. bindData fills one list
 * that the inner adapter reads in place. A one-time global-layout listener records the
 * RecyclerView's width into maxWidth. onBindViewHolder then sizes each cell from that width, the
 * cell count and the decoration width. Until the width is known, cells keep their size from the
 * layout.
 */
package com.alibaba.global.message.ui.card.holder;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.platform.data.vo.NoticeVO;
import com.alibaba.global.message.ui.noticelist.CardManager;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.tmoversea.android.R;

import java.util.ArrayList;
import java.util.List;

public class GridImageCardHolder extends RecyclerView.ViewHolder{


    public RecyclerView recyclerView;
    /**
     * Stays 0 until the first layout pass. While it is 0, onBindViewHolder leaves cell sizes
     * alone.
     */
    public int maxWidth = 0;
    /**
     * This same list object is given to the adapter, so bindData must change its contents rather
     * than replace the field.
     */
    public ArrayList<String> list;
    public GridImageAdapter adapter;

    public GridImageCardHolder(Context context, ViewGroup root, boolean attachToRoot) {
        super(
            LayoutInflater
                .from(context)
                .inflate(CardManager.INSTANCE.getGridImagesPresenter().getItemViewId(), root, attachToRoot));

        init();
    }

    private void init() {

        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);

        CardManager.INSTANCE.getGridImagesPresenter().initRecyclerView(recyclerView);

        list = new ArrayList<>();

        adapter = new GridImageAdapter(itemView.getContext(), list);

        recyclerView.setAdapter(adapter);

        // The width is not known during construction, so it is read after the first layout pass.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getWidth() can still be 0 if the view has been measured but not laid out, so the
                // measured width is the fallback.
                if(recyclerView.getWidth() > 0){
                    maxWidth = recyclerView.getWidth();
                }else{
                    maxWidth = recyclerView.getMeasuredWidth();
                }
                // The listener removes itself so the width is captured only once.
                // removeOnGlobalLayoutListener exists from API 16; older versions only have
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }else{
                    recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // Rebinds every cell so that cells bound before the width was known get sized now.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void bindData(NoticeVO data) {
        // On missing data it returns early without clearing, so a recycled holder keeps showing
        // the images from its previous bind.
        if(data == null || data.templateData == null || data.templateData.bigImgUrlList == null){
            return;
        }

        list.clear();
        list.addAll(data.templateData.bigImgUrlList);

        adapter.notifyDataSetChanged();
    }


    /**
     * An inner class rather than a static one, so it can read the holder's maxWidth.
     */
    public class GridImageAdapter extends RecyclerView.Adapter<ImageItemViewHolder> {

        public Context mContext;
        public List<String> mImageList;
        public GridImageAdapter(Context context, List<String> imageList) {
            mContext = context;
            mImageList = imageList;
        }

        @Override
        public int getItemCount() {
            return mImageList.size();
        }

        @Override
        public void onBindViewHolder(ImageItemViewHolder holder, int position) {
            String imageUrl = mImageList.get(position);
            holder.img.setImageUrl(imageUrl);
            if (maxWidth > 0) {
                // For example, with 3 cells, a decoration width of 10 and maxWidth 320: dec is 2,
                // imageWidth is 20, and width is (320 - 20) / 3 = 100, giving 100×100 cells.
                int dec = CardManager.INSTANCE.getGridImagesPresenter().getImageViewItemCount() - 1;
                int imageWidth = dec * CardManager.INSTANCE.getGridImagesPresenter().getImageViewItemDecorationWidth();
                if (imageWidth < 0) {
                    imageWidth = 0;
                }
                int width = maxWidth - imageWidth;
                width = width / CardManager.INSTANCE.getGridImagesPresenter().getImageViewItemCount();
                ViewGroup.LayoutParams lp = holder.img.getLayoutParams();
                // Compares only the width, since height is always set equal to it. Skipping
                // unchanged values avoids a layout request on every bind.
                if (lp.width != width) {
                    lp.width = width;
                    lp.height = width;
                    holder.img.setLayoutParams(lp);
                }
            }
        }

        @Override
        public ImageItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView attaches item views itself.
            return new ImageItemViewHolder(
                LayoutInflater.from(mContext)
                    .inflate(CardManager.INSTANCE.getGridImagesPresenter().getImageViewId(), parent, false));
        }
    }



    public class ImageItemViewHolder extends RecyclerView.ViewHolder{
        public MessageUrlImageView img;
        public ImageItemViewHolder(View itemView) {
            super(itemView);

            img = (MessageUrlImageView) itemView.findViewById(R.id.img);
        }
    }
}
