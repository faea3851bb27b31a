/*
 * Base for one GATT step. Each subclass sets runnalbeType and implements execute, which starts its
 * operation and returns whether it was accepted. startTimer arms a 1500 ms timeout that reports
 * the task to the given listener unless destroyTask cancels it first.
 */
package com.obvabex.sdk.gatt.task;

import com.obvabex.sdk.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public abstract class KwBaseGattTask {

    public static final int INIT = 0;

    public static final int TYPE_DISCOVER_SERVICES = 1;

    public static final int TYPE_WRITE_DESCRIPTOR = 2;

    public static final int TYPE_REQUEST_MTU = 3;

    public static final int TYPE_READ_CHARACTERISTIC = 4;

    private final String TAG = "KwBaseGattTask ";

    /**
     * Timeout in milliseconds for startTimer. Subclasses also write it into their retry counters
     * in destroyTask, because it is far above their limit of 3.
     */
    protected final int GATT_TIME = 1500;

    private Timer timer = null;
    protected int runnalbeType = INIT;

    private OnGattCallbackEventListener onGattCallbackEventListener;

    public interface OnGattCallbackEventListener {
        void OnGattCallbackEventTimeOut(KwBaseGattTask kwBaseGattTask);
    }

    private void cancelTimer() {
        LogUtils.v(TAG + "cancelTimer");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void destroyTask() {
        LogUtils.v(TAG + "destroyTask");
        cancelTimer();
    }

    public void startTimer(OnGattCallbackEventListener onGattCallbackEventListener) {
        this.onGattCallbackEventListener = onGattCallbackEventListener;
        // Cancelling first leaves at most one pending timeout per task and restarts the full 1500
        // ms delay.
        cancelTimer();
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Drops the timer before reporting, so the listener may call startTimer again from
                // inside the callback.
                cancelTimer();
                // Uses the listener passed to this startTimer call, captured by the task, not
                // whatever the field holds later.
                if(onGattCallbackEventListener != null) {
                    onGattCallbackEventListener.OnGattCallbackEventTimeOut(KwBaseGattTask.this);
                }
            }
        }, GATT_TIME);
    }

    public int getRunnalbeType() {
        return runnalbeType;
    }

    public abstract boolean execute();
}
