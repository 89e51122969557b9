package lib.imagesearch.core.util;

/**
 * A task run on the camera's thread; its name shows in logs.
 */
public abstract class CameraTask implements Runnable {

    private final String name;

    public CameraTask() {
        this("camera-task");
    }

    public CameraTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
