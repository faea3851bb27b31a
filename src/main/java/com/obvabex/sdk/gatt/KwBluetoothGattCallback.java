/*
 * Drives the Bluetooth LE setup for one connection and feeds results to a background ReadRunnable,
 * which the constructor starts on its own thread and registers as task listener. A successful
 * connect queues service discovery; discovery picks the notify and write characteristics listed in
 * BLE_UUIDS and queues descriptor writes enabling notification; a successful descriptor write
 * queues an MTU request and device-information reads, then reports onGattConnected. Success
 * callbacks are echoed to the runnable, notifications are handed to it as data, and deviceStatus,
 * set through onDeviceGattConnectStatus, halts setup when disconnected or in exception.
 */
package com.obvabex.sdk.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import com.obvabex.sdk.gatt.bean.BaseKwDevice;
import com.obvabex.sdk.gatt.listener.OnDeviceEventListener;
import com.obvabex.sdk.gatt.listener.OnWriteRunnableListener;
import com.obvabex.sdk.gatt.runnable.ReadRunnable;
import com.obvabex.sdk.gatt.runnable.bean.ReadObvabexData;
import com.obvabex.sdk.gatt.task.DiscoverServicesTask;
import com.obvabex.sdk.gatt.task.ReadCharacteristicTask;
import com.obvabex.sdk.gatt.task.RequestMtuTask;
import com.obvabex.sdk.gatt.task.WriteDescriptorTask;
import com.obvabex.sdk.gatt.task.listener.GattCallbackTaskLisener;
import com.obvabex.sdk.utils.LogUtils;

import java.util.List;
import java.util.UUID;

public class KwBluetoothGattCallback extends BluetoothGattCallback implements BaseKwDevice.OnDeviceGattConnectStatusListener {
    private final String TAG="KwBluetoothGattCallback ";

    /**
     * Each row is service, characteristic to enable notification on, and write characteristic.
     * They are lowercase because they are matched against UUID.toString(), which produces
     * lowercase hex; onServicesDiscovered stops at the first row selectGattCharacteristic accepts.
     */
    private final String[][] BLE_UUIDS={
            {"00001920-0000-1000-8000-00805f9b34fb",
                    "00002b00-0000-1000-8000-00805f9b34fb",
                    "00002b01-0000-1000-8000-00805f9b34fb",},
    };

    /**
     * 设备信息serviceUUID
     */
    private final String GATT_UUID_DEVICE_INFORMATION_SERVICE = "0000180A-0000-1000-8000-00805f9b34fb";

    /**
     * 设备VID/PID信息
     */
    private final String GATT_UUID_CHAR_VID_PID = "00002A50-0000-1000-8000-00805f9b34fb";

    /**
     * 设备固件版本信息
     */
    private final String GATT_UUID_CHAR_FIRMWARE_REVISION = "00002A26-0000-1000-8000-00805f9b34fb";
    /**
     * 设备信息
     */
    private final String[][] BLE_INFO_UUIDS={
            {GATT_UUID_DEVICE_INFORMATION_SERVICE,GATT_UUID_CHAR_VID_PID},
            {GATT_UUID_DEVICE_INFORMATION_SERVICE,GATT_UUID_CHAR_FIRMWARE_REVISION},
    };

    /* 读写特征信息*/
    private BluetoothGattCharacteristic characteristic=null;

    /**
     * Background queue for GATT tasks and incoming data; destroy sets it to null, after which
     * every callback skips queuing.
     */
    private ReadRunnable readRunnable;

    /**
     * Started once in the constructor and not restarted anywhere in this class.
     */
    private Thread readThread=null;

    /**
     * 注册读写任务回调监听
     */
    private GattCallbackTaskLisener gattCallbackTaskLisener=null;

    /**
     * 注册网关管理的设备事件监听
     */
    private OnDeviceEventListener onDeviceEventListener;


    /***
     * 注册write runnable 监听
     */
    private OnWriteRunnableListener onWriteRunnableListener;



    /**
     * Last status pushed in by onDeviceGattConnectStatus; onDescriptorWrite ignores writes while
     * it equals GATT_CONNECT_EXCEPTION or GATT_DISCONNECTED.
     */
    protected int deviceStatus = 0;

    /**
     * 注册kwBluetoothGattStatusListener
     */
    private KwBluetoothGattStatusListener kwBluetoothGattStatusListener=null;

    /**
     * The worker thread starts at construction, and registering the runnable as task listener lets
     * it receive the success callbacks for the GATT operations it was given.
     */
    public KwBluetoothGattCallback(){
        readRunnable=new ReadRunnable();
        readThread=new Thread(readRunnable);
        registerGattCallbackTaskLisener(readRunnable);
        readThread.start();
    }

    /**
     * Replaces the current listener, so registering anything else here stops readRunnable from
     * receiving the success callbacks.
     */
    public void registerGattCallbackTaskLisener(GattCallbackTaskLisener gattCallbackTaskLisener){
        this.gattCallbackTaskLisener=gattCallbackTaskLisener;
    }

    /**
     * 销毁
     */
    public void destroy(){
        // Clears the write and status listeners and stops readRunnable; gattCallbackTaskLisener
        // and onDeviceEventListener keep their values.
        if (onWriteRunnableListener != null) {
            onWriteRunnableListener = null;
        }
        if(kwBluetoothGattStatusListener!=null){
            kwBluetoothGattStatusListener=null;
        }
        if(readRunnable!=null){
            readRunnable.destory();
            readRunnable=null;
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        LogUtils.v(TAG+ "onConnectionStateChange status=" + status +" newState="+newState);
        if(gatt != null && gatt.getDevice() != null){
            LogUtils.v(TAG+ "onConnectionStateChange macAddress="+gatt.getDevice().getAddress()+" name="+ gatt.getDevice().getName());
        }
        // Any non-success status is reported as a disconnect whatever newState says; a success
        // with a state other than connected or disconnected does nothing.
        if(status == BluetoothGatt.GATT_SUCCESS){
            if(newState ==BluetoothGatt.STATE_CONNECTED){
                if(kwBluetoothGattStatusListener!=null){
                    LogUtils.v(TAG+ "onConnectionStateChange onGattConnecting============" + newState);
                    kwBluetoothGattStatusListener.onGattConnecting(gatt);
                }
                if (readRunnable!=null){
                    LogUtils.v(TAG+ "onConnectionStateChange DiscoverServicesTask============" + newState);
                    // Discovery is queued as a DiscoverServicesTask on readRunnable rather than
                    // started here.
                    readRunnable.addGattTasker(new DiscoverServicesTask(gatt));
                }
                if(kwBluetoothGattStatusListener!=null){
                    LogUtils.v(TAG+ "onConnectionStateChange onGattDiscoveringServices============" + newState);
                    kwBluetoothGattStatusListener.onGattDiscoveringServices(gatt);
                }
            }else if(newState == BluetoothGatt.STATE_DISCONNECTED){
                if(kwBluetoothGattStatusListener!=null){
                    LogUtils.v(TAG+ "onConnectionStateChange onGattDisconnected============" + newState);
                    kwBluetoothGattStatusListener.onGattDisconnected(gatt);
                }
            }

        }else{
            LogUtils.v(TAG+ "onConnectionStateChange onGattDisconnected============" + newState);
            if(kwBluetoothGattStatusListener!=null){
                kwBluetoothGattStatusListener.onGattDisconnected(gatt);
            }
        }

    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        LogUtils.v(TAG+ "onServicesDiscovered status=" + status);
        if(gatt != null && gatt.getDevice() != null){
            LogUtils.v(TAG+ "onServicesDiscovered macAddress="+gatt.getDevice().getAddress()+" name="+ gatt.getDevice().getName());
        }
        // A failed discovery reports nothing further, so no characteristic is selected and no
        // notification is enabled.
        if(status == BluetoothGatt.GATT_SUCCESS){
            if(gattCallbackTaskLisener!=null){
                // The task listener is told before the status listener, so readRunnable learns of
                // the discovery first.
                gattCallbackTaskLisener.onServicesDiscoveredSuccess();
            }
            if(kwBluetoothGattStatusListener!=null){
                kwBluetoothGattStatusListener.onGattDiscoveredServices(gatt);
            }

            // With the single row present, this looks in service 00001920 for 00002b00 to enable
            // notification and 00002b01 to write; it returns at the first row that succeeds.
            for (int i=0;i<BLE_UUIDS.length;i++){
                if(selectGattCharacteristic(BLE_UUIDS[i][0],BLE_UUIDS[i][1],BLE_UUIDS[i][2],gatt)) return;
            }

        }
    }
    /**
     * Scans every characteristic of suuid: in_uuid gets notification enabled if it has
     * PROPERTY_NOTIFY, and out_uuid is stored in the characteristic field as the write target.
     * Returns true only when notification setup returned true and the field is non-null; for
     * example, if in_uuid lacks PROPERTY_NOTIFY, res stays false and onServicesDiscovered tries
     * the next row.
     */
    private boolean selectGattCharacteristic(String suuid,String in_uuid,String out_uuid,BluetoothGatt gatt) {
        boolean res=false;
        BluetoothGattService gattService = gatt.getService(UUID.fromString(suuid));
        if (null == gattService) {
            LogUtils.v(TAG+ "selectGattCharacteristic not this BluetoothGattService Suuid="+suuid);
            return res;
        }else{
            LogUtils.v(TAG + "selectGattCharacteristic find Suuid="+suuid);}
        List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
        for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
            // A null entry ends the scan at once and returns whatever res holds so far, skipping
            // the write-characteristic check below.
            if (null == gattCharacteristic) {
                LogUtils.v(TAG+ "selectGattCharacteristic not this characteristic");
                return res;
            }

            // equals is case-sensitive, so in_uuid and out_uuid must be lowercase to match
            // UUID.toString().
            if (gattCharacteristic.getUuid().toString().equals(in_uuid)) {
                LogUtils.v(TAG+ "selectGattCharacteristic  find in_Characteristic characteristic.getProperties()="+gattCharacteristic.getProperties());
                int charaProp = gattCharacteristic.getProperties();
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    if(kwBluetoothGattStatusListener!=null){
                        kwBluetoothGattStatusListener.onGattEnablingNotify(gatt);
                    }
                    // enable
                    res=setCharacteristicNotification(gattCharacteristic,gatt);
                }
            }
            if (gattCharacteristic.getUuid().toString().equals(out_uuid)) {
                LogUtils.v(TAG+ "selectGattCharacteristic  find out_Characteristic");
                characteristic = gattCharacteristic;
                if(kwBluetoothGattStatusListener!=null){
                    kwBluetoothGattStatusListener.onGattFindWriteCharacteristicSuccess(gatt,gattCharacteristic);
                }
            }
        }
        // Checks the field rather than a local variable, so a characteristic kept from an earlier
        // discovery also satisfies it.
        if(characteristic==null){
            LogUtils.v(TAG+ "selectGattCharacteristic not find out_Characteristic");
            return false;
        }
        return res;
    }
    /**
     * For each descriptor it enables notification on the characteristic, sets the descriptor value
     * to ENABLE_NOTIFICATION_VALUE before queuing a WriteDescriptorTask, so the queued write
     * carries that value. The return is the result of the last setCharacteristicNotification call;
     * a characteristic with no descriptors returns false and queues nothing.
     */
    private boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic,BluetoothGatt gatt) {

        boolean res=false;
        List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
        for (BluetoothGattDescriptor descriptor : descriptors) {

            res = gatt.setCharacteristicNotification(characteristic, true);
            LogUtils.v(TAG+"setCharacteristicNotification notification="+res);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

            if(readRunnable!=null){
                readRunnable.addGattTasker(new WriteDescriptorTask(gatt,descriptor));
            }

        }
        return res;
    }
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status){
        super.onDescriptorWrite(gatt, descriptor, status);
        LogUtils.v(TAG+"onDescriptorWrite status="+status);
        if(gatt != null && gatt.getDevice() != null){
            LogUtils.v(TAG + "onDescriptorWrite macAddress="+gatt.getDevice().getAddress()+" name="+ gatt.getDevice().getName());
        }
        // This check precedes the success handling so a descriptor write completing after a
        // disconnect queues no MTU request or reads.
        if(deviceStatus==BaseKwDevice.GATT_CONNECT_EXCEPTION||deviceStatus==BaseKwDevice.GATT_DISCONNECTED){
            LogUtils.v(TAG+ "onDescriptorWrite deviceStatus=" + deviceStatus);
            return;
        }
        // Runs for every successful descriptor write, so a characteristic with two descriptors
        // queues the MTU request and information reads twice and reports onGattConnected twice.
        if(status == BluetoothGatt.GATT_SUCCESS){
            if(gattCallbackTaskLisener!=null){
                gattCallbackTaskLisener.onDescriptorWriteSuccess();
            }

            if(readRunnable!=null){
                readRunnable.addGattTasker(new RequestMtuTask(gatt));
            }
            for (int i=0;i<BLE_INFO_UUIDS.length;i++){
                // Rows with a null or empty UUID are skipped, and a missing service or
                // characteristic is only logged, so a device without the information service still
                // reaches onGattConnected.
                if(BLE_INFO_UUIDS[i][0]==null||BLE_INFO_UUIDS[i][0].equals("")) continue;
                BluetoothGattService infoService=gatt.getService(UUID.fromString(BLE_INFO_UUIDS[i][0]));
                if(infoService==null){
                    LogUtils.v(TAG+ "not find infoService:"+BLE_INFO_UUIDS[i][0]);
                    continue;}

                if(BLE_INFO_UUIDS[i][1]==null||BLE_INFO_UUIDS[i][1].equals("")) continue;
                BluetoothGattCharacteristic info_characteristic = infoService.getCharacteristic(UUID.fromString(BLE_INFO_UUIDS[i][1]));
                if(info_characteristic==null){
                    LogUtils.v(TAG+ "not find info_characteristic:"+BLE_INFO_UUIDS[i][1]);
                    continue;
                }else{
                    ReadCharacteristicTask readCharacteristicTask=new ReadCharacteristicTask(gatt,info_characteristic);
                    if(readRunnable!=null){
                        readRunnable.addGattTasker(readCharacteristicTask);
                    }
                }

            }
            if(kwBluetoothGattStatusListener!=null){
                LogUtils.v(TAG+ "kwBluetoothGattStatusListener.onGattConnected------------------------");
                // Sent once the MTU and information reads are queued, not when they complete.
                kwBluetoothGattStatusListener.onGattConnected(gatt);
            }

        }
    }
    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        LogUtils.v(TAG+" onMtuChanged Build.VERSION.SDK_INT="+Build.VERSION.SDK_INT);
        // requestMtu and this callback exist from API 21 (Lollipop); below that nothing happens,
        // and a failed status is reported to nobody.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            super.onMtuChanged(gatt, mtu, status);
            LogUtils.v(TAG+"onMtuChanged mtu="+mtu+" status="+status+" mtu="+mtu);
            if(gatt != null && gatt.getDevice() != null){
                LogUtils.v(TAG + "onMtuChanged macAddress="+gatt.getDevice().getAddress()+" name="+ gatt.getDevice().getName());
            }
            if(status==BluetoothGatt.GATT_SUCCESS){
                if(gattCallbackTaskLisener!=null){
                    gattCallbackTaskLisener.onMtuChangedSuccess();
                }
            }
        }




    }
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        // Raw notification bytes are wrapped with the device address and name and handed to
        // readRunnable; after destroy they are dropped.
        byte[] data=characteristic.getValue();
        LogUtils.b("---------------------------------",data);
        ReadObvabexData readObvabexData=new ReadObvabexData(data,gatt.getDevice().getAddress(),gatt.getDevice().getName());
        if(readRunnable!=null){
            readRunnable.addDataTasker(readObvabexData);
        }
    }
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        LogUtils.v(TAG + "onCharacteristicWrite status="+status);
        if(gatt != null && gatt.getDevice() != null){
            LogUtils.v(TAG + "onCharacteristicWrite name="+ gatt.getDevice().getName()+" macAddress="+gatt.getDevice().getAddress());
        }
        // Both listeners are called whatever status is, despite the method name, so they must
        // check status themselves.
        if(kwBluetoothGattStatusListener!=null){
            kwBluetoothGattStatusListener.onGattWriteCommandSuccess(gatt,characteristic,status);
        }
        if(onWriteRunnableListener!=null){
            onWriteRunnableListener.onGattWriteCommandSuccess(gatt,characteristic,status);
        }


    }
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        if(gatt != null && gatt.getDevice() != null){
            LogUtils.v(TAG+ "onCharacteristicRead name="+ gatt.getDevice().getName()+" macAddress="+gatt.getDevice().getAddress());
        }
        // Only successful reads reach the task listener; failures are not forwarded.
        if(status == BluetoothGatt.GATT_SUCCESS){
            if(gattCallbackTaskLisener!=null){
                gattCallbackTaskLisener.onCharacteristicReadSuccess();
            }
        }
    }
    /**
     * Stored here and also registered on readRunnable while it exists; after destroy only the
     * field is set.
     */
    public void registerOnDeviceEventListener(OnDeviceEventListener onDeviceEventListener){
        this.onDeviceEventListener=onDeviceEventListener;
        if(readRunnable!=null)
            readRunnable.registerOnDeviceEventListener(onDeviceEventListener);
    }
    /***
     * 注册write runnable 监听
     * @param onWriteRunnableListener
     */
    public void registerOnWriteRunnableListener(OnWriteRunnableListener onWriteRunnableListener){
        this.onWriteRunnableListener=onWriteRunnableListener;
        if(readRunnable!=null)
            readRunnable.registerOnWriteRunnableListener(onWriteRunnableListener);
    }
    public void registerKwBluetoothGattStatusListener(KwBluetoothGattStatusListener kwBluetoothGattStatusListener){
        this.kwBluetoothGattStatusListener=kwBluetoothGattStatusListener;
    }
    @Override
    public void onDeviceGattConnectStatus(int deviceStatus, BaseKwDevice baseKwDevice) {
        // The only place deviceStatus changes; onDescriptorWrite reads it to halt setup.
        this.deviceStatus = deviceStatus;
    }
    /**
     * On a successful connect the order is onGattConnecting, onGattDiscoveringServices,
     * onGattDiscoveredServices, then onGattEnablingNotify and onGattFindWriteCharacteristicSuccess
     * in the order characteristics are listed, then onGattConnected after a descriptor write
     * succeeds; onGattWriteCommandSuccess fires on every write callback, failures included.
     */
    public interface KwBluetoothGattStatusListener{
        /**
         * GATT连接中
         * @param  gatt
         */
        void onGattConnecting(BluetoothGatt gatt);

        /**
         * 寻找服务开始
         * @param  gatt
         */
        void onGattDiscoveringServices(BluetoothGatt gatt);

        /**
         * 寻找服务成功
         * @param  gatt
         */
        void onGattDiscoveredServices(BluetoothGatt gatt);
        /**
         * 寻找成功写入特征值
         * @param  gatt
         */
        void onGattFindWriteCharacteristicSuccess(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
        /**
         * 使能notify功能
         * @param  gatt
         */
        void onGattEnablingNotify(BluetoothGatt gatt);
        /**
         * GATT 连接成功
         * @param  gatt
         */
        void onGattConnected(BluetoothGatt gatt);

        /** GATT 断开连接
         * @param  gatt
         */
        void onGattDisconnected(BluetoothGatt gatt);

        /**
         * 向特性写入数据是否写入成功
         * @param  gatt
         * @param characteristic 特性
         * @param status 写入数据是否成功
         */
        void onGattWriteCommandSuccess(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
    }

}
