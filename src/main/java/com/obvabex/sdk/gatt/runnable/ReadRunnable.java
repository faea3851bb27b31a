/*
 * Runs a worker loop that takes turns draining two queues: GATT tasks (KwBaseGattTask) and
 * received packets. A GATT task is executed, and if execute() returns true it is held in a cache
 * list and timed. The discover-services, descriptor-write, MTU and characteristic-read success
 * callbacks remove the matching cached task, while a timeout puts the task back on the queue and
 * drops the cached entry. Read-characteristic tasks pass through a flag that lets only one run at
 * a time. Each queued packet is cast to ReadObvabexData and its bytes go to BaseKwDevice.parseData
 * with the registered device listener. run() is meant for its own thread, and destory() stops the
 * loop and releases the queued and cached tasks.
 */
package com.obvabex.sdk.gatt.runnable;

import com.obvabex.sdk.gatt.bean.BaseKwDevice;
import com.obvabex.sdk.gatt.listener.OnDeviceEventListener;
import com.obvabex.sdk.gatt.listener.OnWriteRunnableListener;
import com.obvabex.sdk.gatt.runnable.bean.BaseObvabexData;
import com.obvabex.sdk.gatt.runnable.bean.ReadObvabexData;
import com.obvabex.sdk.gatt.task.KwBaseGattTask;
import com.obvabex.sdk.gatt.task.listener.GattCallbackTaskLisener;
import com.obvabex.sdk.utils.LogUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 负责 任务的执行，4种任务状态的处理，防止后面添加的任务优先级比前面高
 */
public class ReadRunnable implements Runnable, GattCallbackTaskLisener, KwBaseGattTask.OnGattCallbackEventListener {
    private final String TAG = "ReadRunnable ";

    /**
     * Loop flag for run(); it is volatile so that a destory() call from another thread ends the
     * loop after the current pass.
     */
    private volatile boolean mIsRunning = true;

    /**
     * mLock guards both kwBaseGattTasks and obvabexDatas; the cache list is guarded by its own
     * monitor instead.
     */
    private Lock mLock = null;
    private Condition mCondition = null;

    private OnDeviceEventListener onDeviceEventListener;
    private OnWriteRunnableListener onWriteRunnableListener;

    /**
     * Pending GATT tasks in FIFO order; a read task that finds the gate closed is appended back to
     * the tail.
     */
    private LinkedList<KwBaseGattTask> kwBaseGattTasks = null;

    /**
     * Tasks whose execute() returned true and that now wait for a success callback or a timeout.
     */
    private LinkedList<KwBaseGattTask> cacheKwBaseGattTasks = null;

    /**
     * Received packets waiting to be parsed, taken from the head one per loop pass.
     */
    private LinkedList<BaseObvabexData> obvabexDatas = null;

    /**
     * Gate for type-4 tasks. It goes false when one is dispatched and true again on read success,
     * timeout or a failed execute(), so at most one type-4 task is in flight at a time.
     */
    private volatile boolean isReadCharacteristic = true;

    public ReadRunnable() {
        init();
        mIsRunning = true;
    }

    /**
     * 准备工作
     */
    private void init() {
        // The null check keeps init() from replacing the lock and lists if it is ever called a
        // second time.
        if (mLock == null) {
            mLock = new ReentrantLock();
            mCondition = mLock.newCondition();

            kwBaseGattTasks = new LinkedList<KwBaseGattTask>();
            cacheKwBaseGattTasks = new LinkedList<>();
            obvabexDatas = new LinkedList<>();
        }
    }

    /**
     * destory
     */
    public void destory() {
        if (onWriteRunnableListener != null) {
            onWriteRunnableListener = null;
        }
        if (onDeviceEventListener != null) {
            onDeviceEventListener = null;
        }

        // The flag is cleared before the queues are emptied, so run() may still take one item
        // while the clearing below is in progress.
        mIsRunning = false;

        if (kwBaseGattTasks != null) {
            mLock.lock();
            try {
                if (kwBaseGattTasks != null && !kwBaseGattTasks.isEmpty()) {
                    if (kwBaseGattTasks.size() > 0) {
                        // destroyTask() is called on every queued task before it is unlinked.
                        for (Iterator<KwBaseGattTask> it = kwBaseGattTasks.iterator(); it.hasNext(); ) {
                            KwBaseGattTask baseGattTask = it.next();
                            if (baseGattTask != null) {
                                baseGattTask.destroyTask();
                            }
                            it.remove();
                        }
                        kwBaseGattTasks.clear();
                    }
                }
            } finally {
                mLock.unlock();
            }
        }

        // The cache list is locked on its own monitor, the same one run() and
        // removeCacheTaskByType use.
        if (cacheKwBaseGattTasks != null) {
            synchronized (cacheKwBaseGattTasks) {
                if (cacheKwBaseGattTasks != null && cacheKwBaseGattTasks != null && !cacheKwBaseGattTasks.isEmpty()) {
                    for (Iterator<KwBaseGattTask> it = cacheKwBaseGattTasks.iterator(); it.hasNext(); ) {
                        it.next().destroyTask();
                        it.remove();
                    }
                    cacheKwBaseGattTasks.clear();
                }
            }
        }

        if (obvabexDatas != null) {
            mLock.lock();
            try {
                if (obvabexDatas != null && !obvabexDatas.isEmpty()) {
                    obvabexDatas.clear();
                }
            } finally {
                mLock.unlock();
            }
        }
    }

    /**
     * 获取下一条连接任务
     * @return
     */
    private KwBaseGattTask getNextGattTasker() {
        // Returns null on an empty queue or on any exception, and run() treats null as nothing to
        // do.
        mLock.lock();
        try {
            if (kwBaseGattTasks.size() <= 0) {
                return null;
            }
            return kwBaseGattTasks.pollFirst();
        } catch (Exception e) {
            return null;
        } finally {
            mLock.unlock();
        }
    }

    /**
     * 添加一条连接任务
     * @param kwBaseGattTask
     */
    public void addGattTasker(KwBaseGattTask kwBaseGattTask) {
        // Appends at the tail; it is used by outside callers and also by run() and the timeout
        // handler to re-queue tasks.
        mLock.lock();
        kwBaseGattTasks.add(kwBaseGattTask);
        mCondition.signal();
        mLock.unlock();
    }

    /**
     * 获取下一条data任务
     * @return
     */
    private BaseObvabexData getNextDataTasker() {
        mLock.lock();
        try {
            if (obvabexDatas.size() <= 0) {
                return null;
            }
            return obvabexDatas.pollFirst();
        } catch (Exception e) {
            return null;
        } finally {
            mLock.unlock();
        }
    }

    /**
     * 添加一条任务
     * @param obvabexData
     */
    public void addDataTasker(BaseObvabexData obvabexData) {
        mLock.lock();
        obvabexDatas.add(obvabexData);
        mCondition.signal();
        mLock.unlock();
    }

    @Override
    public void run() {
        // Each pass handles at most one GATT task and at most one packet, so the two queues
        // interleave. When both queues are empty the loop sleeps 1 ms and checks again.
        while (mIsRunning) {
            // These emptiness checks run without the lock; the getNext methods check again under
            // it and may return null.
            if (kwBaseGattTasks.isEmpty() && obvabexDatas.isEmpty()) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            if (!kwBaseGattTasks.isEmpty()) {
                KwBaseGattTask kwBaseGattTasker = getNextGattTasker();
                if (kwBaseGattTasker != null) {
                    //Read Characteristic , so get rest runnable task to waite DeviceVersion's revice
                    if (!isReadCharacteristic && kwBaseGattTasker.getRunnalbeType() == KwBaseGattTask.TYPE_READ_CHARACTERISTIC) {
                        // For example, while read task A is in flight, read task B is polled, sent
                        // to the tail and retried on a later pass until A's success or timeout
                        // reopens the gate.
                        addGattTasker(kwBaseGattTasker);
                        continue;
                    } else if (isReadCharacteristic && kwBaseGattTasker.getRunnalbeType() == KwBaseGattTask.TYPE_READ_CHARACTERISTIC) {
                        // The gate closes before execute(), so a read task dispatched by this call
                        // blocks any later one even before it is cached.
                        isReadCharacteristic = false;
                    }
                    // Only a task whose execute() returns true is cached and timed. On false it is
                    // dropped with no retry, and a type-4 task reopens the gate it closed.
                    if (kwBaseGattTasker.execute()) {
                        synchronized (cacheKwBaseGattTasks) {
                            cacheKwBaseGattTasks.add(kwBaseGattTasker);
                        }
                        // The runnable passes itself as the timer listener, so an expiry comes
                        // back through OnGattCallbackEventTimeOut.
                        kwBaseGattTasker.startTimer(this);
                    } else if (kwBaseGattTasker.getRunnalbeType() == KwBaseGattTask.TYPE_READ_CHARACTERISTIC) {
                        isReadCharacteristic = true;
                    }
                }
            }

            if (!obvabexDatas.isEmpty()) {
                // The cast requires every item passed to addDataTasker to be a ReadObvabexData.
                ReadObvabexData readObvabexData = (ReadObvabexData) getNextDataTasker();
                if (readObvabexData != null) {
                    // A packet with null data is consumed without parsing.
                    byte data[] = readObvabexData.getData();
                    if (data != null) {
                        //read start
                        LogUtils.v("ReadRunnable -------ReadData-------");
                        // parseData reports to the registered listener, which destory() sets to
                        // null.
                        BaseKwDevice.parseData(data, onDeviceEventListener);
                        LogUtils.v("ReadRunnable -------ReadData------- getType = " + readObvabexData.getType());
                    }
                }
            }
        }
    }

    /**
     * 注册回调接口
     * @param onDeviceEventListener
     */
    public void registerOnDeviceEventListener(OnDeviceEventListener onDeviceEventListener) {
        // The listener is read by run() on each parse, so it can be swapped while the loop runs.
        this.onDeviceEventListener = onDeviceEventListener;
    }

    /**
     * 注册回调接口
     * @param onWriteRunnableListener
     */
    public void registerOnWriteRunnableListener(OnWriteRunnableListener onWriteRunnableListener) {
        this.onWriteRunnableListener = onWriteRunnableListener;
    }

    /**
     * 删除cacheKwBaseGattTask数据
     * @param type
     */
    private void removeCacheTaskByType(int type) {
        // Matching is by task type only, and the list is walked from the head, so when two tasks
        // of one type are cached the oldest is released.
        if (cacheKwBaseGattTasks != null) {
            synchronized (cacheKwBaseGattTasks) {
                if (cacheKwBaseGattTasks != null) {
                    if (!cacheKwBaseGattTasks.isEmpty()) {
                        for (Iterator<KwBaseGattTask> it = cacheKwBaseGattTasks.iterator(); it.hasNext(); ) {
                            KwBaseGattTask task = it.next();
                            if (task.getRunnalbeType() == type) {
                                //do some release work
                                task.destroyTask();
                                it.remove();
                                LogUtils.v("");
                                LogUtils.v("ReadRunnable --------removeCacheTaskByType-------" + type);
                                LogUtils.v("");
                                // only the first matching task is removed
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * onGattCallback time out
     * @param kwBaseGattTask
     */
    @Override
    public void OnGattCallbackEventTimeOut(KwBaseGattTask kwBaseGattTask) {
        // Timeout handling: reopen the read gate if needed, re-queue the task at the tail, then
        // release the cached task of the same type.
        if (kwBaseGattTask != null){
            //DeviceVersion Characteristic read task , if time out , must be to set the last variable
            if (kwBaseGattTask.getRunnalbeType() == KwBaseGattTask.TYPE_READ_CHARACTERISTIC) {
                isReadCharacteristic = true;
            }

            // The task runs again on a later pass; this class sets no retry limit.
            addGattTasker(kwBaseGattTask);
            //if time out , the task in Cache List, must be remove
            removeCacheTaskByType(kwBaseGattTask.getRunnalbeType());
        }
    }

    /**
     * onServicesDiscovered Success
     */
    @Override
    public void onServicesDiscoveredSuccess() {
        // Releases the cached discover-services task through destroyTask().
        removeCacheTaskByType(KwBaseGattTask.TYPE_DISCOVER_SERVICES);
    }

    /**
     * onDescriptorWrite Success
     */
    @Override
    public void onDescriptorWriteSuccess() {
        // Releases the cached descriptor-write task.
        removeCacheTaskByType(KwBaseGattTask.TYPE_WRITE_DESCRIPTOR);
    }

    @Override
    public void onMtuChangedSuccess() {
        // Releases the cached MTU-request task.
        removeCacheTaskByType(KwBaseGattTask.TYPE_REQUEST_MTU);
    }

    /**
     * DeviceVersion Characteristic read successfull
     */
    @Override
    public void onCharacteristicReadSuccess() {
        // The cached read task is released before the gate reopens, so the next read task is not
        // dispatched while the finished one is still cached.
        removeCacheTaskByType(KwBaseGattTask.TYPE_READ_CHARACTERISTIC);
        isReadCharacteristic = true;
    }
}
