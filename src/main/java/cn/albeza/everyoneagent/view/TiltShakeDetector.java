/*
 * Turns accelerometer readings into tilt reports of 0, 90 or 180 degrees and one-off shake events
 * for a single TiltShakeListener. One shared instance from getInstance is registered by start and
 * unregistered by stop. setListener belongs before start, because onSensorChanged calls the
 * listener directly. Shake detection has two stages: a jump in the product of the three axes,
 * checked about once a second, arms a flag, and a later pair of nearly equal readings fires
 * onShake and clears it.
 */
package cn.albeza.everyoneagent.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class TiltShakeDetector implements SensorEventListener {


    private static TiltShakeDetector instance;

    private SensorManager sensorManager;

    private Sensor accelerometer;

    private float referenceMagnitude = 0;

    private long lastCheckTime = 0;

    private boolean shakeDetected = false;

    private float lastMagnitude = 0f;

    private TiltShakeListener listener;

    public static TiltShakeDetector getInstance() {
        if (instance == null) {
            instance = new TiltShakeDetector();
        }
        return instance;
    }

    /**
     * The sensor manager and the accelerometer are looked up once and cached, so later calls only
     * register again.
     */
    public void start(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

        if (sensorManager != null && accelerometer == null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        if (accelerometer != null) {
            try {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setListener(TiltShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];
        // Holds the product of the three axis readings, and both shake thresholds below compare
        // this product.
        float magnitudeSquared = x * y * z;
        long currentTime = System.currentTimeMillis();
        // The arming check runs at most once a second. A reading more than 1000 ms after the last
        // check is compared with referenceMagnitude (a change above 70 arms shakeDetected) and
        // then becomes the new reference.
        if (currentTime - lastCheckTime > 1000) {
            lastCheckTime = currentTime;
            if (Math.abs(referenceMagnitude - magnitudeSquared) > 70) {
                shakeDetected = true;
            }
            referenceMagnitude = magnitudeSquared;
        }

        // u is 1.96 and v is about 6.93 (9.8·√2/2), so the tilt threshold u/2 + v is about 7.91.
        float gravity = 9.8f;
        float u = gravity / 5f;
        float v = gravity * (float) Math.sqrt(2) / 2;
        // A strong z reading means the device lies fairly flat. The method returns here and skips
        // both the tilt report and the shake check below.
        if (Math.abs(z) > v) {
            return;
        }
        // The branches are tried in order, so x ≤ -7.91 reports 180 even if y also passes. A
        // reading of x = 8.5, y = 2 reports 0.
        if (x <= -v - u / 2) {
            // 180度
            listener.onTilt(180);
        } else if ( y >= u / 2 + v) {
            // 90度
            listener.onTilt(90);
        } else if (x >= u / 2 + v) {
            // 0度
            listener.onTilt(0);
        }

        // Zero marks lastMagnitude as unset, so the first reading only seeds it.
        if (lastMagnitude == 0) {
            lastMagnitude = magnitudeSquared;
        } else {
            // onShake fires once per armed shake, when two consecutive products differ by less
            // than 5, that is, after the motion settles.
            if (Math.abs(magnitudeSquared - lastMagnitude) < 5 && shakeDetected == true) {
                listener.onShake();
                shakeDetected = false;
            }
            lastMagnitude = magnitudeSquared;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {}

    public interface TiltShakeListener {
        void onShake();
        // 0 90 180
        void onTilt(int degree);
    }
}
