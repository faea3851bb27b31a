/*
 * Gives the app one shared instance that passes connection, disconnection, listener registration
 * and device lookup on to a KwBluetoothGattManager, which it gets when the instance is built.
 * Separately, it keeps its own ordered list of KwBluetoothDevice objects, skipping a device whose
 * name and MAC are already stored. sendCommand turns an integer command code into one call on the
 * last device in that list. The native library is loaded when the class is first initialized,
 * before any instance exists. destroy tears down the gatt manager and drops the shared instance,
 * so the next getInstance call builds a fresh one.
 */
package com.obvabex.sdk.manager;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.obvabex.sdk.gatt.KwBluetoothDevice;
import com.obvabex.sdk.gatt.KwBluetoothGattManager;
import com.obvabex.sdk.gatt.bean.BaseKwDevice;
import com.obvabex.sdk.gatt.listener.OnDeviceEventListener;
import com.obvabex.sdk.gatt.listener.OnDeviceGattConnectStatusListener;
import com.obvabex.sdk.utils.LogUtils;
import com.kw.tqlanyard.db.model.DeviceInfoModel;

import java.util.LinkedList;

public class KwManager {
    static {
        // Runs once when the class is initialized; if the native library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("kwJumpRopeGatt");
    }

    /**
     * Command codes for the commandType argument of sendCommand; each handled code selects one
     * call on the target device.
     */
    public static final int HEART_SHORT_START = 1;
    public static final int HEART_START_CONTINUOUS = 2;
    public static final int HEART_STOP = 3;


    public static final int HEART_NUM = 4;
    public static final int HEART_SET_LED = 5;
    public static final int SPO_NUM = 6;
    public static final int SPO_START = 7;
    public static final int SPO_STOP = 8;
    //闪烁类型，点亮模式
    public static final int SET_LED_FLICKER = 9;







    //点闪类型，含默认与自定义
    public static int FLICKERTYPE;
    /**
     * Values 1 to 4 overlap the heart command codes; passed to sendCommand as commandType they
     * would be read as the heart commands with the same numbers.
     */
    public static final int DEFAULT_MESSAGE = 1;

    public static final int CUSTOMIZE_MESSAGE = 2;

    public static final int DEFAULT_INCOMING_CALL = 3;

    public static final int CUSTOMIZE_INCOMING_CALL = 4;

    public static final int SET_LED_CUS_FLICKER = 10;

    public static final int SET_LED_MODEL = 11;

    public static final int SET_CLOSE_CUS_LED_MODEL = 12;
    //双击键设置
    public static final int SET_CTRL_DOUBLE_CLICK = 13;

    public static final int GET_DEVICE_INFO = 14;

    public static final int GET_DEVICE_VERSION = 15;

    public static final int GET_DEVICE_LED = 16;

    /**
     * Written to the log by the constructor together with TAG.
     */
    private final String VERSION_DATE = "20220811_1032";
    private final String TAG = "KwManager ";



    /**
     * Shared instance, created lazily by getInstance and cleared by destroy.
     */
    private static KwManager instance;

    private KwBluetoothGattManager kwBluetoothGattManager = null;
    /**
     * Devices used by sendCommand and getDeviceState, kept in insertion order so the last element
     * is the most recently added; add, remove, clear and lookup synchronize on this list object.
     */
    private LinkedList<KwBluetoothDevice> kwBluetoothDevices = new LinkedList<>();

    /**
     * Uses double-checked locking so the lock is taken only while no instance exists; the context
     * is used only when the instance is first built and is ignored on later calls.
     */
    public static KwManager getInstance(Context context) {
        if (instance == null) {
            synchronized (KwManager.class) {
                if (instance == null) {
                    instance = new KwManager(context);
                }
            }
        }
        return instance;
    }

    private KwManager(Context context) {
        LogUtils.v(TAG + VERSION_DATE);
        // Every method that checks the gatt manager for null depends on this assignment and on
        // destroy not having run since.
        kwBluetoothGattManager = KwBluetoothGattManager.getInstance(context);


    }
    /**
     *释放所有设备
     *
     * */
    public void closeAllDevices() {
        // Dereferences the gatt manager without a null check, so it must only be called before
        // destroy; getConnectedDevices and getDevicesByMac share this precondition.
        kwBluetoothGattManager.closeAllDevices();
    }

    /**
     * 获取已连接的设备
     */
    public BaseKwDevice getConnectedDevices(String mac) {
       return kwBluetoothGattManager.getConnectedDevices(mac);
    }
    /**
     * A null device or a destroyed manager is only logged; nothing is thrown.
     */
    public void disconnectDevice(BluetoothDevice device) {
        if (kwBluetoothGattManager != null && device != null) {
            kwBluetoothGattManager.disconnectDevice(device);
        } else {
            LogUtils.v(TAG+"disconnectDevice failed is null");
        }
    }

    /**
     * Same as the overload above, but identifies the device by its stored model.
     */
    public void disconnectDevice(DeviceInfoModel deviceInfoModel) {
        if (kwBluetoothGattManager != null && deviceInfoModel != null) {
            kwBluetoothGattManager.disconnectDevice(deviceInfoModel);
        } else {
            LogUtils.v(TAG+"disconnectDevice failed is null");
        }
    }

    /**
     * Returns the gatt manager's result, or false when the device is null or destroy has run.
     */
    public boolean requestGattConnect(BluetoothDevice bluetoothDevice) {
        if (kwBluetoothGattManager != null && bluetoothDevice != null) {
          return   kwBluetoothGattManager.requestGattConnect(bluetoothDevice);
        } else {
            LogUtils.v(TAG+"requestGattConnect failed is null");
        }
        return false;
    }


    /**
     * This and the other listener methods silently do nothing after destroy, because the gatt
     * manager reference is null then.
     */
    public void registerRemoteDeviceConnectStatusListener(OnDeviceGattConnectStatusListener remoteDeviceConnectStatusListener) {
        if (kwBluetoothGattManager != null) {
            kwBluetoothGattManager.registerRemoteDeviceConnectStatusListener(remoteDeviceConnectStatusListener);
        }
    }

    public void unregisterRemoteDeviceConnectStatusListener(OnDeviceGattConnectStatusListener remoteDeviceConnectStatusListener) {
        if (kwBluetoothGattManager != null) {
            kwBluetoothGattManager.unregisterRemoteDeviceConnectStatusListener(remoteDeviceConnectStatusListener);
        }
    }

    public void registerOnDeviceEventListener(OnDeviceEventListener onDeviceEventListener) {
        if (kwBluetoothGattManager != null) {
            kwBluetoothGattManager.registerOnDeviceEventListener(onDeviceEventListener);
        }
    }

    public void unregisterOnDeviceEventListener(OnDeviceEventListener onDeviceEventListener) {
        if (kwBluetoothGattManager != null) {
            kwBluetoothGattManager.unregisterOnDeviceEventListener(onDeviceEventListener);
        }
    }


    /**
     * Clears the gatt manager reference and then the shared instance, so methods that check for
     * null do nothing on this object afterwards, and getInstance then creates a new object with a
     * new gatt manager. The local device list is left as it is.
     */
    public void destroy() {
        if (kwBluetoothGattManager != null) {
            kwBluetoothGattManager.destroy();
            kwBluetoothGattManager = null;
        }
        instance = null;
    }

    /**
     * Returns true only when the list has at least one element and its first element is non-null;
     * the device's connection is not examined.
     */
    public boolean getDeviceState() {
        if (kwBluetoothDevices != null && kwBluetoothDevices.size() > 0 && kwBluetoothDevices.get(0) != null) {
            return true;
        } else {
            return false;
        }
    }

    public BaseKwDevice getDevicesByMac(String mac) {
        return kwBluetoothGattManager.getDeviceByMac(mac);
    }



    /**
     * 得到设备列表
     */
    public LinkedList<KwBluetoothDevice> getDeviceList() {
        // Returns the live list itself, so changes made by the caller affect later commands; an
        // empty list yields null, so callers must check for null.
        if (kwBluetoothDevices != null && kwBluetoothDevices.size() > 0) {
            return kwBluetoothDevices;
        } else {
            return null;
        }
    }

    /**
     * 向最后添加的设备发送指令
     */
    public void sendCommand(int commandType, int value, int oldType, int flickerType) {
        // Does nothing when the list is empty or its last entry is null; with three devices
        // stored, index 2 (size minus one) is the target.
        if (kwBluetoothDevices != null && kwBluetoothDevices.size() > 0) {
            KwBluetoothDevice kwBluetoothDevice = kwBluetoothDevices.get(kwBluetoothDevices.size() - 1);
            if (kwBluetoothDevice != null) {
                // Codes without a case here, such as HEART_NUM and SPO_NUM, pass through the
                // switch with no effect.
                switch (commandType) {

                    case HEART_SHORT_START:
                        kwBluetoothDevice.heartBegin();
                        break;
                    case HEART_START_CONTINUOUS:
                        kwBluetoothDevice.heartBegincu();
                        break;
                    case HEART_STOP:
                        kwBluetoothDevice.heartStop();
                        break;
                    case HEART_SET_LED:
                        // value and oldType are passed straight through; flickerType is used only
                        // by the custom flicker case.
                        kwBluetoothDevice.heartSetLed(value, oldType);
                        break;
                    case SPO_START:
                        kwBluetoothDevice.spoBegin();
                        break;
                    case SPO_STOP:
                        kwBluetoothDevice.spoStop();
                        break;
                    case SET_LED_FLICKER://设置闪烁
                        // oldType becomes a flag: 0 gives false, and any other value, for example
                        // 2, gives true.
                        kwBluetoothDevice.setLedFlicker(value, oldType == 0 ? false : true);
                        break;

                    case SET_LED_CUS_FLICKER://设置闪烁
                        kwBluetoothDevice.setCusLedFlicker(value, oldType, flickerType);
                        break;
                    case SET_LED_MODEL:
                        LogUtils.v("SET_LED_MODEL");
                        kwBluetoothDevice.selectModel(value);
                        break;

                    case SET_CLOSE_CUS_LED_MODEL:
                        LogUtils.v("SET_CLOSE_CUS_LED_MODEL");
                        kwBluetoothDevice.closeCusModel();
                        break;
                    case SET_CTRL_DOUBLE_CLICK:
                        LogUtils.v("SET_CTRL_DOUBLE_CLICK");
                        kwBluetoothDevice.ctrlDeubleClick(value);
                        break;
                    case GET_DEVICE_INFO:
                        LogUtils.v("GET_DEVICE_INFO");
                        kwBluetoothDevice.readLedStatus();
                        break;
                    case GET_DEVICE_VERSION:
                        LogUtils.v("GET_DEVICE_VERSION");
                        kwBluetoothDevice.readDeviceVersion();
                        break;
                    case GET_DEVICE_LED:
                        LogUtils.v("GET_DEVICE_LED");
                        kwBluetoothDevice.readLedStatus();
                        break;

                }
            }
        }
    }


    /**
     * 添加设备
     */
    public void addKwBluetoothDevice(KwBluetoothDevice kwBluetoothDevice) {

        // A duplicate has the same remote name and MAC, compared case-insensitively. The argument
        // must be non-null because its getters are called before any check. If its name or MAC is
        // null, the lookup returns null, so the device is added.
        KwBluetoothDevice exist = isExistKwDevice(kwBluetoothDevice.getRemoteDeviceName(), kwBluetoothDevice.getMacAddress());
        if (exist == null) {
            if (kwBluetoothDevices != null) {
                synchronized (kwBluetoothDevices) {
                    kwBluetoothDevices.add(kwBluetoothDevice);
                }
            }
        }

    }



    public void removeKwBluetoothDeviceAll() {

        if (kwBluetoothDevices != null) {
            synchronized (kwBluetoothDevices) {
                kwBluetoothDevices.clear();
            }
        }

    }




    /**
     * 移除一个设备
     */
    public void removeKwBluetoothDevice(KwBluetoothDevice kwBluetoothDevice) {
        // Removes the stored entry that matches by name and MAC, which may be a different object
        // from the argument.
        if (kwBluetoothDevice != null) {

            KwBluetoothDevice exist = isExistKwDevice(kwBluetoothDevice.getRemoteDeviceName(), kwBluetoothDevice.getMacAddress());
            if (exist != null) {
                if (kwBluetoothDevices != null) {
                    synchronized (kwBluetoothDevices) {
                        kwBluetoothDevices.remove(exist);
                    }
                }
            }
        }

    }
    /**
     * Returns the first stored device whose name and MAC equal the arguments ignoring case, or
     * null; entries with a null name or MAC never match. The list lock is held during iteration,
     * so add, remove or clear cannot change the list mid-loop.
     */
    private KwBluetoothDevice isExistKwDevice(String deviceName, String deviceMac) {
        if (deviceName != null && deviceMac != null) {
            if (kwBluetoothDevices != null) {
                synchronized (kwBluetoothDevices) {
                    for (KwBluetoothDevice kwBluetoothDevice : kwBluetoothDevices) {
                        if (kwBluetoothDevice != null && kwBluetoothDevice.getRemoteDeviceName() != null && kwBluetoothDevice.getMacAddress() != null) {
                            if ((kwBluetoothDevice.getRemoteDeviceName().equalsIgnoreCase(deviceName))
                                    && (kwBluetoothDevice.getMacAddress().equalsIgnoreCase(deviceMac))) {
                                return kwBluetoothDevice;
                            }
                        }
                    }
                }
            }
        } else {
            LogUtils.v(TAG +"isExistKwDevice name or mac is null");
        }
        return null;
    }

}
