/*
 * Runs a loop that writes queued WriteObvabexData packets to one characteristic using
 * write-without-response. A packet goes out only while isCanableWrite is true. Each send clears
 * the flag, and either onGattWriteCommandSuccess or a 3-second timer sets it again. Before the
 * write, each packet is added to a cache and a 10-second per-packet timer is started with this
 * runnable as its listener. onNotifyRsp and onDeviceVersion remove cached packets by type, and
 * onReceiveRemoveDeviceResponseFailed re-queues a packet unless one of the same type is already
 * waiting. run() is meant for its own thread, and destory() stops it and releases the cached
 * packets.
 */
package com.obvabex.sdk.gatt.runnable;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.obvabex.sdk.gatt.listener.OnWriteRunnableListener;
import com.obvabex.sdk.gatt.runnable.bean.BaseObvabexData;
import com.obvabex.sdk.gatt.runnable.bean.WriteObvabexData;
import com.obvabex.sdk.utils.LogUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WriteRunnable implements Runnable, OnWriteRunnableListener, WriteObvabexData.OnReceiveRemoveDeviceResponseListener {
    private final String TAG = "WriteRunnable ";

    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattCharacteristic writeCharacteristic = null;

    /**
     * Outgoing packets. The head is only peeked and is removed after its send, so the
     * duplicate-type check in onReceiveRemoveDeviceResponseFailed still sees it while it is sent.
     */
    private Queue<BaseObvabexData> obvabexDatas = null;

    /**
     * Write gate, volatile because the timer thread and the GATT callback set it while run() reads
     * it.
     */
    private volatile boolean isCanableWrite = true;
    /**
     * Fallback delay in milliseconds (3 s) before the gate reopens without a write-success
     * callback.
     */
    private final int SEND_COMMAND_SUCCESS_TIMEOUT = 3*1000;

    /**
     * Packets that have been sent and are waiting for a device reply; they are removed by type.
     */
    private LinkedList<WriteObvabexData> cacheDatas = null;

    private volatile boolean mIsRunning = true;

    private Lock mLock = null;
    private Condition mCondition = null;

    public WriteRunnable(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic gattCharacteristic) {
        writeCharacteristic = gattCharacteristic;
        mBluetoothGatt = bluetoothGatt;
        init();
        mIsRunning = true;
    }

    /**
     * 准备工作
     */
    private void init() {
        if (mLock == null) {
            mLock = new ReentrantLock();
            mCondition = mLock.newCondition();

            obvabexDatas = new LinkedList<>();
            cacheDatas = new LinkedList<WriteObvabexData>();
        }
    }

    /**
     * destroy runnable
     */
    public void destory() {
        mIsRunning = false;

        // The queue's monitor is the lock shared by addDataTasker, run() and the re-queue
        // callback.
        if (obvabexDatas != null) {
            synchronized (obvabexDatas) {
                if (obvabexDatas != null && !obvabexDatas.isEmpty()) {
                    obvabexDatas.clear();
                }
            }
        }

        if (cacheDatas != null) {
            synchronized (cacheDatas) {
                if (cacheDatas != null && !cacheDatas.isEmpty()) {
                    // destroy() is called on each cached packet before it is unlinked.
                    for (Iterator<WriteObvabexData> it = cacheDatas.iterator(); it.hasNext(); ) {
                        it.next().destroy();
                        it.remove();
                    }
                    cacheDatas.clear();
                }
            }
        }
        
        // With the lock nulled, addDataTasker must not be called after destory(), and
        // getNextDataTasker returns null to a run() still in its last pass.
        if (mLock != null) {
            mLock = null;
        }

        if (mCondition != null) {
            mCondition = null;
        }
    }

    private BaseObvabexData getNextDataTasker() {
        // A local copy is taken so that the lock and unlock calls use the same object even if
        // destory() nulls the field in between.
        Lock lock = mLock;
        if (lock == null) {
            return null;
        }
        lock.lock();
        try {
            if (obvabexDatas.size() <= 0) {
                return null;
            }
            // peek leaves the packet queued; run() removes it only after a send attempt.
            return obvabexDatas.peek();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * The packet is added under the queue's monitor, which is also the only guard that
     * onReceiveRemoveDeviceResponseFailed takes.
     */
    public void addDataTasker(BaseObvabexData obvabexData) {
        mLock.lock();
        synchronized (obvabexDatas) {
            obvabexDatas.add(obvabexData);
        }
        mCondition.signal();
        mLock.unlock();
    }

    @Override
    public void run() {
        // With an empty queue the loop sleeps 10 ms between checks.
        while (mIsRunning) {
            if (obvabexDatas.isEmpty()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            LogUtils.v(TAG + "sendCommandToRemoteDeviceByGatt obvabexDatas size:" + obvabexDatas.size());

            if (!obvabexDatas.isEmpty()) {
                // The cast requires every queued item to be a WriteObvabexData.
                WriteObvabexData writeObvabexData = (WriteObvabexData) getNextDataTasker();
                if (writeObvabexData != null) {
                    LogUtils.v(TAG + "sendCommandToRemoteDeviceByGatt isCanableWrite:" + isCanableWrite + ",cacheDatas:" + (cacheDatas != null));

                    // While the gate is closed nothing is removed, so the same head packet is
                    // peeked again on the next pass.
                    if (isCanableWrite) {

                        //add cacheDatas ok
                        if (cacheDatas != null) {
                            synchronized (cacheDatas) {
                                if (cacheDatas != null){
                                    // The packet is cached before the write and stays cached
                                    // whether or not the write call succeeds.
                                    cacheDatas.add(writeObvabexData);
                                    LogUtils.v(TAG + "sendCommandToRemoteDeviceByGatt cacheDatas add");
                                }
                            }
                        }

                        // 10*1000 arms a 10-second packet timer before the write, and it is
                        // cancelled only when writeCharacteristic returns true.
                        writeObvabexData.startWriteTimer(this,10*1000);

                        boolean bRet = sendCommandToRemoteDeviceByGatt(writeObvabexData);

                        LogUtils.v(TAG + "sendCommandToRemoteDeviceByGatt writeSuc:" + bRet);

                        //send command successfull, Do some release thing
                        if (bRet) {
                            writeObvabexData.cancelWriteTimer();
                        }

                        if (obvabexDatas != null) {
                            synchronized (obvabexDatas) {
                                if (obvabexDatas != null){
                                    // remove(Object) drops the first equal element, which is the
                                    // packet peeked above.
                                    obvabexDatas.remove(writeObvabexData);
                                    LogUtils.v(TAG + "sendCommandToRemoteDeviceByGatt obvabexDatas remove");
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean sendCommandToRemoteDeviceByGatt(BaseObvabexData baseData) {
        boolean writeSuc = false;
        // If the GATT or the characteristic is null, the method returns false without closing the
        // gate or starting the 3-second timer.
        if (writeCharacteristic != null && mBluetoothGatt != null) {
            byte[] sendPkg = baseData.getData();

            if (sendPkg != null) {
                LogUtils.v(TAG + "=====sendCommandToRemoteDeviceByGatt start=====type=" + baseData.getType());
                LogUtils.v(TAG + "=====sendCommandToRemoteDeviceByGatt end=====");
                writeCharacteristic.setValue(baseData.getData());
            } else {
                LogUtils.v(TAG + "sendCommandToRemoteDeviceByGatt failed baseData.getData is null");
            }
            LogUtils.v(TAG + "-------WriteData-------");
            LogUtils.b(baseData.getData());

            // No-response writes; the gate below paces the writes instead.
            writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            writeSuc = mBluetoothGatt.writeCharacteristic(writeCharacteristic);
            // The gate closes even when the write returns false, so the next packet waits for the
            // callback or the 3-second timer.
            isCanableWrite = false;

            startSendCommandTimer();
        }
        LogUtils.v(TAG + "sendCommandToRemoteDeviceByGatt=" + writeSuc);
        return writeSuc;
    }

    private Timer sendCommandTimer = null;
    /**
     * Each call cancels the previous timer and creates a new Timer, so only the latest send's
     * 3-second window is pending.
     */
    private void startSendCommandTimer() {
        try {
            cancelSendCommandTimer();

            if (sendCommandTimer == null) {
                sendCommandTimer = new Timer();
            }

            // For example, a send at t=0 with no success callback lets the next packet go at about
            // t=3 s.
            sendCommandTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    cancelSendCommandTimer();
                    isCanableWrite = true;
                }
            }, SEND_COMMAND_SUCCESS_TIMEOUT);
        } catch (Exception e) {

        }

    }

    /**
     * Timer.cancel discards its scheduled task; the field is nulled so the next start creates a
     * fresh Timer.
     */
    private void cancelSendCommandTimer() {
        if (sendCommandTimer != null) {
            sendCommandTimer.cancel();
            sendCommandTimer = null;
        }
    }

    /**
     * 发送指令成功
     * @param bluetoothGatt
     * @param bluetoothGattCharacteristic
     * @param status
     */
    @Override
    public void onGattWriteCommandSuccess(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
        // A confirmed write reopens the gate at once and cancels the 3-second fallback.
        isCanableWrite = true;
        cancelSendCommandTimer();
    }

    /**
     * deleted cacheTask
     * @param type
     */
    private void removeCacheDataByType(int type) {
        // Unlike the read side, every cached packet of the given type is destroyed and removed,
        // not only the first.
        if (cacheDatas != null) {
            synchronized (cacheDatas) {
                if (cacheDatas != null) {
                    LogUtils.v(TAG + "removeCacheDataByType " + type);

                    if (!cacheDatas.isEmpty()) {
                        for (Iterator<WriteObvabexData> it = cacheDatas.iterator(); it.hasNext(); ) {
                            WriteObvabexData writeObvabexData = it.next();
                            if (writeObvabexData.getType() == type) {
                                LogUtils.v(TAG + "removeCacheDataByType success " + type);
                                //do some release work
                                writeObvabexData.destroy();
                                it.remove();
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * 回复设备的指令失败，重新加入到发送列表，重新发送
     * @param obvabexData
     */
    @Override
    public void onReceiveRemoveDeviceResponseFailed(WriteObvabexData obvabexData) {
        // The packet is appended at the tail only when no queued packet has the same type, so
        // retries of one type do not pile up.
        if (obvabexData != null){
            LogUtils.v(TAG + "onReceiveRemoveDeviceResponseFailed " + obvabexData.getType());

            if (obvabexDatas != null) {
                synchronized (obvabexDatas) {
                    if (obvabexDatas != null){
                        for (BaseObvabexData writeObvabexData : obvabexDatas){
                            if (writeObvabexData.getType() == obvabexData.getType()){
                                return;
                            }
                        }
                        obvabexDatas.add(obvabexData);
                    }
                }
            }
        }
    }

    /**
     * Only the write-success, notify-response and device-version callbacks change this runnable's
     * state; the other listener methods do nothing here.
     */
    @Override
    public void onNotifyConnect(String deviceStatus, String deviceName, boolean isConnected) {

    }

    @Override
    public void onNotifyRsp(String deviceName, String mac) {
        // Drops every cached packet of type 3.
        removeCacheDataByType(3);
    }

    @Override
    public void onDeviceVersion(byte[] version) {
        // Drops every cached packet of type -1.
        removeCacheDataByType(-1);
    }

    @Override
    public void onSpoRate(int spoRate, int type) {

    }

    @Override
    public void onHeartRate(int heartRate, int status) {

    }

    @Override
    public void onDesignData(int mode, boolean doubleClick, boolean cusModeOpen, int color, int speed, boolean flicker) {

    }

    @Override
    public void onDeviceClick() {

    }

    @Override
    public void onDeviceDoubleClick() {

    }

    @Override
    public void onDeviceLongClick() {

    }
}
