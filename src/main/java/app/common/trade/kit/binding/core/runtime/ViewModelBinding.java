package app.common.trade.kit.binding.core.runtime;

/**
 * A generated <view model>$$Binding: copies the page's customization config into its view model.
 */
public interface ViewModelBinding {

    void bindCustomization();
}
