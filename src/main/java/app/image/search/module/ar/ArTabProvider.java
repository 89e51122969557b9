package app.image.search.module.ar;

/** A capture page's component that carries the AR tab: its presenter. */
public interface ArTabProvider {
    ArTabPresenter getPresenter();
}
