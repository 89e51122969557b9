/*
 * Holds one eagerly created homepage use case behind a static instance. loadHomepage starts its
 * data prefetch on GlobalScope, so that work is not tied to any screen's lifecycle.
 */
package app.homepage.usecase;

import com.taobao.global.homepage.network.HomepageUseCase;

import kotlinx.coroutines.GlobalScope;

public class HomepageUseCaseProvider {
    public static HomepageUseCaseProvider instance = new HomepageUseCaseProvider();

    public static HomepageUseCaseProvider getInstance() {
        return instance;
    }

    public final HomepageUseCase useCase;

    public HomepageUseCase getUseCase() {
        return useCase;
    }

    public HomepageUseCaseProvider() {
        useCase = new HomepageUseCase();
    }

    public void loadHomepage() {
        useCase.prefetchData(GlobalScope.INSTANCE);
    }
}
