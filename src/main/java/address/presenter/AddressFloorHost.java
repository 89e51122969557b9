/*
 * Gives floor components shared access to the context, the view and data presenters, and the floor
 * container that make up the address page.
 */
package address.presenter;

import android.content.Context;

import address.presenter.data.AddressDataPresenter;
import address.presenter.view.AddressViewPresenter;

import com.alibaba.global.floorcontainer.widget.FloorContainerView;

public interface AddressFloorHost {

    Context getContext();

    AddressViewPresenter getViewPresenter();
    AddressDataPresenter getDataPresenter();

    FloorContainerView getContainer();

}
