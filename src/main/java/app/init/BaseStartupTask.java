package app.init;

import app.init.lifecycle.LifecycleDelegate;

/**
 * Base of the startup task sets that ModuleManager hands out. Each stage hook starts the tasks of
 * one launch stage; a set overrides the stages it has work for, the others do nothing. The
 * lifecycle calls of LifecycleStateMachine map onto the stages in launch order.
 */
public abstract class BaseStartupTask implements LifecycleDelegate {

    public void onAppCreated() {
    }

    public void onAppCreatedDelayed() {
    }

    public void onFirstActivityCreated() {
    }

    public void onSyncCookies() {
    }

    public void onMainPageReady() {
    }

    public void onExtraStage() {
    }

    @Override
    public void initialize() {
        onAppCreated();
    }

    @Override
    public void create() {
        onAppCreatedDelayed();
    }

    @Override
    public void start() {
        onFirstActivityCreated();
    }

    @Override
    public void prepare() {
        onSyncCookies();
    }

    @Override
    public void resume() {
        onMainPageReady();
    }

    @Override
    public void pause() {
        onExtraStage();
    }
}
