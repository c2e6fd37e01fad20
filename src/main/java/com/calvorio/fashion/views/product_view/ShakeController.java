/*
 * Wraps a seismic ShakeDetector: each detected shake is passed to the caller's listener, and
 * detection then pauses for one second and restarts itself through a Handler. Callers start and
 * stop detection around their own lifecycle, and stopping also cancels any restart still pending.
 */
package com.calvorio.fashion.views.product_view;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Handler;

import com.squareup.seismic.ShakeDetector;

public class ShakeController implements ShakeDetector.Listener {

  private Handler handler;
  private SensorManager sensorManager;
  private ShakeDetector shakeDetector;
  private ShakeDetector.Listener listener;

  public ShakeController(Context context, ShakeDetector.Listener listener) {
    this.listener = listener;
    // The Handler uses the looper of the thread that builds the controller, so the delayed restart
    // runs on that thread.
    this.handler = new Handler();
    this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    this.shakeDetector = new ShakeDetector(this);
  }

  @Override public void hearShake() {
    // Detection stops before the listener is called, so one shake gives one callback, and
    // startShakeDetection runs again 1000 ms later.
    pauseShakeDetection(1000);
    listener.hearShake();
  }

  private void pauseShakeDetection(int delay) {
    stopShakeDetection();
    restartAfterDelay(delay);
  }

  private void restartAfterDelay(int delay) {
    Runnable task = new Runnable() {
      @Override public void run() {
        startShakeDetection();
      }
    };
    handler.postDelayed(task, delay);
  }

  public void stopShakeDetection() {
    // Stop listening for shakes and remove any delayed restarts
    handler.removeCallbacksAndMessages(null);
    shakeDetector.stop();
  }

  public void startShakeDetection() {
    shakeDetector.start(sensorManager);
  }
}
