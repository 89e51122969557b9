/*
 * Adds to FloorPresenter access to a FloorContainerView and a way to set its view model.
 */
package app.floor.view;

import app.common.item.FloorSourceWrapper;

import com.alibaba.global.floorcontainer.widget.FloorContainerView;

public interface FloorContainerHost extends FloorPresenter {

    FloorContainerView getContainer();

    void setViewModel(FloorSourceWrapper container);


}
