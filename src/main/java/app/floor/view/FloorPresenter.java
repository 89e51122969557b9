/*
 * Contract shared by floor presenters: register a floor type with its view-holder and data
 * factories, read back both registries, and toggle a loading view.
 */
package app.floor.view;

import app.floor.model2.ComponentFactory;
import app.floor.model2.ViewHolderFactory2;
import app.registry.ComponentRegistry;
import app.registry.ServiceRegistry;

public interface FloorPresenter {

    ComponentRegistry getCache();


    void addFloor(String type, ViewHolderFactory2 factory, ComponentFactory dataFactory);

    ServiceRegistry getStore();

    void hideLoadingView();

    void showLoadingView();
}
