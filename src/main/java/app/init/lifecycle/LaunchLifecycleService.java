package app.init.lifecycle;

import com.taobao.global.init.lifecycle.InitLifecycleHandler;

import platform.global.kit.service.startup.StartupService;
import shared.app.core.service.launch.LifecycleInitService;

/**
 * The hub's launch services: the screens report their progress here and the state machine runs
 * each later launch stage once, in order, whichever screen comes first.
 */
public class LaunchLifecycleService implements StartupService, LifecycleInitService, InitLifecycleHandler, AppInitState {

    public final LifecycleStateMachine machine;

    public LaunchLifecycleService(LifecycleStateMachine machine) {
        this.machine = machine;
    }

    // The launch is done once the main screen's stage has run.
    @Override
    public boolean isInitialized() {
        return machine.prepared;
    }

    // The launcher screen is the first activity.
    @Override
    public void init() {
        machine.start();
    }

    // A deep link opened the app.
    @Override
    public void initialize() {
        machine.start();
    }

    // Home opened first, e.g. by a route.
    @Override
    public void beforeHomeCreate() {
        machine.start();
    }

    @Override
    public void onHomeInit() {
        machine.prepare();
    }

    @Override
    public void onHomeIdle() {
        machine.resume();
    }

    @Override
    public void afterHomeIdle() {
        machine.pause();
    }
}
