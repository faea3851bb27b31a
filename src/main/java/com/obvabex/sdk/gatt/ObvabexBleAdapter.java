/*
 * Wraps the default Bluetooth adapter to discover, bond with, unbond and connect input (HID host)
 * devices. The constructor asks for a HID_HOST profile proxy, which arrives later through the
 * listener and is stored in mService. connect works only once that proxy is set. connect and
 * removeBond call methods looked up by name through reflection. The other methods forward to the
 * adapter and return false or null, or do nothing, when the device has no Bluetooth adapter.
 * closeProfileProxy releases the proxy requested in the constructor.
 */
package com.obvabex.sdk.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.obvabex.sdk.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

public class ObvabexBleAdapter {
    private final String TAG = "ObvabexBleAdapter ";
    private BluetoothAdapter mBluetoothAdapter;
    private Context context = null;
    private BluetoothProfile mService = null;

    public ObvabexBleAdapter(Context context) {
        this.context = context;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A true return only means the request started; the proxy itself comes later through
        // mServiceConnection.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.getProfileProxy(context, mServiceConnection, BluetoothProfile.HID_HOST)) {
            LogUtils.v("ObvabexBleAdapter Bluetooth getProfileProxy failed!");
        }
    }

    /**
     * On connect the proxy is kept in mService; on disconnect it is only logged, so mService keeps
     * the earlier proxy.
     */
    BluetoothProfile.ServiceListener mServiceConnection = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, final BluetoothProfile proxy) {
            LogUtils.v("ObvabexBleAdapter Bluetooth service proxy connected");
            mService = proxy;
        }

        @Override
        public void onServiceDisconnected(int profile) {
            LogUtils.v("ObvabexBleAdapter Bluetooth service proxy disconnected");
        }
    };

    public boolean connect(BluetoothDevice device) {
        // Fails when called before the proxy callback has arrived, for example right after
        // construction.
        if ((null == mService) || (null == device)) {
            LogUtils.v("ObvabexBleAdapter connect mService or device no work!");
            return false;
        }
        LogUtils.v("ObvabexBleAdapter connect Connecting to target: " + device.getAddress());
        try {
            // If this class cannot be found, the exception goes to the catch below and the method
            // returns false.
            Class<?> baseHIDClass = Class.forName("android.bluetooth.BluetoothHidHost");
            Object hid = baseHIDClass.cast(mService);
            if (null == hid) {
                return false;
            }
            Method connectMethod = baseHIDClass.getMethod("connect", BluetoothDevice.class);
            Method priorityMethod = baseHIDClass.getMethod("setPriority", BluetoothDevice.class,
                    Integer.TYPE);
            // The priority of 1000 is set only after connect returns true.
            boolean result = ((Boolean) connectMethod.invoke(hid, device)).booleanValue();
            if (result) {
                priorityMethod.invoke(hid, device, Integer.valueOf(1000));
            } else {
                LogUtils.v("ObvabexBleAdapter connect no!");
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.v("ObvabexBleAdapter connect ");
        return false;
    }

    public BluetoothDevice getRemoteDevice(String address) {
        if (mBluetoothAdapter != null) {
            return mBluetoothAdapter.getRemoteDevice(address);
        } else {
            return null;
        }
    }

    public Set<BluetoothDevice> getBondedDevices() {
        if (mBluetoothAdapter != null) {
            return mBluetoothAdapter.getBondedDevices();
        } else {
            return null;
        }
    }

    public boolean startDiscovery() {
        // Returns false while a discovery is already running rather than restarting it.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isDiscovering()) {
            return mBluetoothAdapter.startDiscovery();
        } else {
            return false;
        }
    }

    public void stopDiscovery() {
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }
    }

    public void closeProfileProxy() {
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HID_HOST, mService);
        }
    }

    public boolean isEnable() {
        if (mBluetoothAdapter != null) {
            return mBluetoothAdapter.isEnabled();
        } else {
            return false;
        }
    }

    public boolean enable() {
        if (mBluetoothAdapter != null) {
            return mBluetoothAdapter.enable();
        } else {
            return false;
        }
    }

    public void removeBond(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        // removeBond is looked up by name with no parameters on the device's runtime class.
        // Failures are only printed, so the caller gets no result either way.
        Class btDeviceInstance = device.getClass();
        Class[] aurg = new Class[0];
        try {
            Method removeBondMethod = btDeviceInstance.getMethod("removeBond", aurg);
            Object[] vaules = new Object[0];
            try {
                removeBondMethod.invoke(device, vaules);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    public boolean createBond(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        // The PIN is set before bonding starts. createBond reports whether bonding could start,
        // not whether pairing finished.
        device.setPin(new byte[]{0, 0, 0, 0});
        return device.createBond();
    }

}
