/*
 * Adds a one-shot response timeout to an outgoing payload. startWriteTimer stores a listener and
 * schedules a task on a new Timer. If cancelWriteTimer or destroy does not run first, the task
 * drops the timer and reports this object to the listener as failed. Timer access is synchronized
 * on this object.
 */
package com.obvabex.sdk.gatt.runnable.bean;

import java.util.Timer;
import java.util.TimerTask;

public class WriteObvabexData extends BaseObvabexData {

    private OnReceiveRemoveDeviceResponseListener onReceiveRemoveDeviceResponseListener;

    private Timer writeTimer = null;

    /**
     * Default delay in milliseconds: 3 * 1000 = 3000, or three seconds.
     */
    private int WRITE_TIMER_TIMEOUT = 3 * 1000;

    public WriteObvabexData(byte[] data, String macAddress, String name) {
        super(data, macAddress, name);
    }

    public synchronized void startWriteTimer(OnReceiveRemoveDeviceResponseListener onReceiveRemoveDeviceResponseListener) {
        this.onReceiveRemoveDeviceResponseListener = onReceiveRemoveDeviceResponseListener;
        // Cancelling first leaves at most one pending timeout per object, and a restart gets the
        // full delay again.
        cancelWriteTimer();
        if (writeTimer == null) {
            writeTimer = new Timer();
        }
        writeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Drops the timer before calling back, so the listener may start a new timer from
                // inside the callback.
                cancelWriteTimer();

                // This is the listener captured from the method argument, not the field, so
                // destroy clearing the field does not affect it. Only cancelling the timer stops
                // the callback.
                if (onReceiveRemoveDeviceResponseListener != null) {
                    onReceiveRemoveDeviceResponseListener.onReceiveRemoveDeviceResponseFailed(WriteObvabexData.this);
                }
            }
        }, WRITE_TIMER_TIMEOUT);
    }

    /**
     * Same as the three-second overload, but the delay in milliseconds comes from the caller.
     * Timer.schedule throws IllegalArgumentException for a negative timeout.
     */
    public synchronized void startWriteTimer(OnReceiveRemoveDeviceResponseListener onReceiveRemoveDeviceResponseListener, int timeout) {
        this.onReceiveRemoveDeviceResponseListener = onReceiveRemoveDeviceResponseListener;
        cancelWriteTimer();
        if (writeTimer == null) {
            writeTimer = new Timer();
        }
        writeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                cancelWriteTimer();

                if (onReceiveRemoveDeviceResponseListener != null) {
                    onReceiveRemoveDeviceResponseListener.onReceiveRemoveDeviceResponseFailed(WriteObvabexData.this);
                }
            }
        }, timeout);
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the reference is nulled and the next start
     * builds a new one.
     */
    public synchronized void cancelWriteTimer() {
        if (writeTimer != null) {
            writeTimer.cancel();
            writeTimer = null;
        }
    }

    public void destroy() {
        onReceiveRemoveDeviceResponseListener = null;
        cancelWriteTimer();
    }

    public interface OnReceiveRemoveDeviceResponseListener {
        void onReceiveRemoveDeviceResponseFailed(WriteObvabexData writeObvabexData);
    }
}
