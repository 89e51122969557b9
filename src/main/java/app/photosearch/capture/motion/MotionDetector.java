/*
 * Turns accelerometer and magnetic-field readings into motion and still callbacks. Each
 * accelerometer event stores the change from the previous reading in linearDelta; each magnetic
 * event computes orientation from the latest acceleration and stores its change, in degrees, in
 * rotationDelta. After either event both stored deltas are checked: motion notifies every listener
 * and resets lastMotionTime, while stillness after idleTimeoutMs without motion fires onStill
 * once, until motion or stop clears idle. start registers the sensors and sets running; stop
 * unregisters them.
 */
package app.photosearch.capture.motion;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public class MotionDetector implements SensorEventListener {

    /**
     * Stays -1 until start sets it to the current time; onSensorChanged never reports still while
     * it is -1.
     */
    public long lastMotionTime = -1l;

    public SensorManager sensorManager;

    public Sensor accelerometer; // 加速度传感器
    /**
     * Holds the default magnetic-field sensor; either lookup returns null on a device without that
     * sensor.
     */
    public Sensor gyroscope; // 磁场传感器

    public long idleTimeoutMs = 1000l; // 表示静止的超时时间(ms)

    /**
     * Both deltas stay null until their first sensor event; hasMotion needs both, but isStill only
     * needs linearDelta, so stillness can be reported before any magnetic reading.
     */
    public float[] linearDelta = null;  // 加速度变化值
    public float[] rotationDelta = null; // 姿态角变化值(度)
    /**
     * lastAccel and orientation start at zero, so the first accelerometer delta equals the raw
     * reading: gravity near 9.8 on one axis is far above 0.3 and counts as motion.
     */
    public float[] lastAccel;
    public float[] orientation;

    public final List<MotionListener> listeners;

    public boolean idle = false; // 是否处于相对静止状态

    /**
     * Scales all three thresholds; a larger value needs bigger changes to count as motion and
     * accepts bigger ones as still.
     */
    public float sensitivity = 1.0f; // 灵敏度

    /**
     * Checked at the top of onSensorChanged to drop events that arrive after stop.
     */
    public volatile boolean running;

    public MotionDetector(final Context context, final long idleTimeoutMs, final float sensitivity) {
        this.sensitivity = sensitivity;
        this.idleTimeoutMs = idleTimeoutMs;

        listeners = new ArrayList<MotionListener>();

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        orientation = new float[3];
        lastAccel = new float[3];
    }

    public void addListener(MotionListener listener) {
        // Null listeners are ignored; a listener added twice is notified twice.
        if (null == listener) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * 是否有较大动作：加速度任一方向变化大于0.3，或姿态角任一方向变化大于10度（阈值均乘以灵敏度）
     */
    public final boolean hasMotion(float[] linearDelta, float[] rotationDelta) {
        // Example with sensitivity 1: linearDelta (0.05, -0.4, 0.1) has largest magnitude 0.4 >
        // 0.3, so it is motion even with no rotation; with sensitivity 2 the limits become 0.6 and
        // 20 degrees, and it is not.
        boolean hasMotion = false;
        if (null != linearDelta && null != rotationDelta) {
            float linearMax = Math.max(
                    Math.max(Math.abs(linearDelta[0]), Math.abs(linearDelta[1])),
                    Math.abs(linearDelta[2])
            );

            float rotationMax = Math.max(
                    Math.max(Math.abs(rotationDelta[0]), Math.abs(rotationDelta[1])),
                    Math.abs(rotationDelta[2])
            );

            if (linearMax > 0.3f * sensitivity || rotationMax > 10.0f * sensitivity) {
                hasMotion = true;
            }
        }

        return hasMotion;
    }

    /**
     * 相对静止：加速度各方向变化都小于0.1（乘以灵敏度）
     */
    public final boolean isStill(float[] linearDelta, float[] rotationDelta) {
        // rotationDelta is ignored here. A largest linear change between 0.1 and 0.3 (times
        // sensitivity) is neither still nor motion, so no callback fires for it.
        boolean isStill = false;
        if (null == linearDelta) {
            return isStill;
        }

        float linearMax = Math.max(
                Math.max(Math.abs(linearDelta[0]), Math.abs(linearDelta[1])),
                Math.abs(linearDelta[2])
        );

        if (linearMax < 0.1f * sensitivity) {
            isStill = true;
        }

        return isStill;
    }

    public final void notifyMotion() {
        // Fires on every event with motion, with no state check, and clears idle so that the next
        // still period reports again.
        idle = false;
        for (MotionListener listener : listeners) {
            if (null == listener) {
                continue;
            }
            listener.onMotion();
        }
    }

    public final void notifyStill() {
        // 只有状态改变才回调
        if (idle) {
            return;
        }

        idle = true;
        for (MotionListener listener : listeners) {
            if (null == listener) {
                continue;
            }
            listener.onStill();
        }
    }

    public void start() {
        // Setting the time here starts the idle countdown, so onStill comes no sooner than
        // idleTimeoutMs after start.
        lastMotionTime = System.currentTimeMillis();

        sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);

        running = true;
    }

    public void stop() {
        if (null != sensorManager) {
            sensorManager.unregisterListener(this, accelerometer);
            sensorManager.unregisterListener(this, gyroscope);

            running = false;

            idle = false; // 需要重置，否则再次start后不会回调onStill
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!running) {
            // stop后仍可能收到sensor事件
            return;
        }

        // Each event updates only one delta; the checks below reuse the other sensor's last delta,
        // which may come from an older event.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER: {
                // acceleration
                float[] oldOrientation = new float[3];
                oldOrientation[0] = lastAccel[0];
                oldOrientation[1] = lastAccel[1];
                oldOrientation[2] = lastAccel[2];

                lastAccel[0] = event.values[0];
                lastAccel[1] = event.values[1];
                lastAccel[2] = event.values[2];

                linearDelta = new float[]{
                        lastAccel[0] - oldOrientation[0],
                        lastAccel[1] - oldOrientation[1],
                        lastAccel[2] - oldOrientation[2]
                };

                break;
            }

            case Sensor.TYPE_MAGNETIC_FIELD: {
                // magnetic field

                float oldOrientation[] = new float[3];
                oldOrientation[0] = orientation[0];
                oldOrientation[1] = orientation[1];
                oldOrientation[2] = orientation[2];

                float[] rotationMatrix = new float[9];
                // Uses the latest accelerometer reading as the gravity vector together with this
                // magnetic reading.
                SensorManager.getRotationMatrix(rotationMatrix, null, lastAccel, event.values);
                SensorManager.getOrientation(rotationMatrix, orientation);

                // getOrientation gives azimuth, pitch and roll in radians; the change is converted
                // to degrees to match the 10-degree threshold.
                rotationDelta = new float[]{
                        (float) Math.toDegrees(orientation[0] - oldOrientation[0]),
                        (float) Math.toDegrees(orientation[1] - oldOrientation[1]),
                        (float) Math.toDegrees(orientation[2] - oldOrientation[2])
                };

                break;
            }
        }

        boolean stillOrNot = isStill(linearDelta, rotationDelta);
        boolean hasMotion = hasMotion(linearDelta, rotationDelta);

        // Example with a 1000 ms timeout: after motion at t=5000, an event at t=6200 with largest
        // linear delta 0.05 fires onStill once; an event at t=5800 fires nothing.
        if (hasMotion) {
            notifyMotion();
            lastMotionTime = System.currentTimeMillis();
        } else if (Math.abs(System.currentTimeMillis() - lastMotionTime) >= idleTimeoutMs // 达到空闲时间
                && lastMotionTime != -1l
                && stillOrNot) { // 处于相对静止状态
            notifyStill();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


}
