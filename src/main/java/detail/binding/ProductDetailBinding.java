/*
 * Abstract binding for the product detail screen. It exposes the video view, title view, group,
 * floor container, coordinator, content frame and content layout as public final fields, all
 * filled once by the constructor, and holds the ProductDetailViewModel that subclasses bind
 * through setViewModel.
 */
package detail.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.alibaba.global.detail.ui.ProductDetailViewModel;
import com.alibaba.global.floorcontainer.widget.FloorContainerView;
import com.taobao.global.videocenter.ui.VideoView;

public abstract class ProductDetailBinding extends ViewDataBinding {
    public final VideoView videoView;
    public final TextView titleView;
    public final Group detailGroup;
    public final FloorContainerView floorContainer;
    public final CoordinatorLayout coordinator;
    public final FrameLayout contentFrame;
    public final LinearLayout contentLayout;
    /**
     * This field is public and non-final, so it can be read directly; ProductDetailBindingImpl
     * assigns it in setViewModel before flagging a rebind.
     */
    public ProductDetailViewModel viewModel;

    public ProductDetailBinding(Object bindingComponent, View root, int localFieldCount, VideoView videoView,
        TextView titleView, Group detailGroup, FloorContainerView floorContainer,
        CoordinatorLayout coordinator, FrameLayout contentFrame, LinearLayout contentLayout) {
        super(bindingComponent, root, localFieldCount);
        this.videoView = videoView;
        this.titleView = titleView;
        this.detailGroup = detailGroup;
        this.floorContainer = floorContainer;
        this.coordinator = coordinator;
        this.contentFrame = contentFrame;
        this.contentLayout = contentLayout;
    }

    public abstract void setViewModel(ProductDetailViewModel viewModel);

}
