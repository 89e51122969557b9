/*
 * Maps one Ultron component to a view model; one is supplied with each registered floor type.
 */
package address.presenter.factory;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public interface ComponentViewModelFactory {
    DMViewModel createViewModel(IDMComponent component);
}
