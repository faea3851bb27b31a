/*
 * Wraps one KwBleScanner per object and registers itself as that scanner's listener, turning its
 * own scan-type codes into BluetoothDevice device types when discovery starts. It records the last
 * requested scan type and whether a scan is running. Found devices go to every listener in a
 * copy-on-write list, while the end of discovery goes only to the single listener set by
 * registerOnBleScannerListener, and bond status changes are only logged. A shared instance is
 * available through getInstance, though the public constructor also allows separate objects.
 */
package com.obvabex.sdk.scan;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.obvabex.sdk.gatt.KwBleScanner;
import com.obvabex.sdk.scan.listener.OnBleScannerListener;
import com.obvabex.sdk.utils.LogUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class KwScanner implements KwBleScanner.OnKwBleScannerListener {
    /**
     * Scan type codes taken by startDisconvery and returned by getScanType; the next two are the
     * status codes returned by getScanStatus.
     */
    public static final int GATT_SCAN_TYPE = 1;
    public static final int SPP_SCAN_TYPE = 2;
    public static final int SCANNING = 1;
    public static final int SCANNED = 2;

    private final String TAG = "ObvabexScanner ";
    private KwBleScanner mKwBleScanner = null;

    private OnBleScannerListener onKwBleScannerListener;
    private CopyOnWriteArrayList<OnBleScannerListener> onBleScannerListeners = new CopyOnWriteArrayList<>();
    private static KwScanner instance;

    /**
     * Starts as SCANNED; startDisconvery sets SCANNING, and stopScan or the end of discovery set
     * it back.
     */
    private int scanStatus = SCANNED;
    private int scanType = SPP_SCAN_TYPE;//默认搜索经典蓝牙

    public static KwScanner getInstance(Context context) {
        if (instance == null) {
            synchronized (KwScanner.class) {
                if (instance == null) {
                    instance = new KwScanner(context);
                }
            }
        }
        return instance;
    }

    /**
     * Each construction creates its own KwBleScanner and registers this object on it, so callbacks
     * reach this object from then on.
     */
    public KwScanner(Context context) {
        mKwBleScanner = new KwBleScanner(context);
        mKwBleScanner.registerOnKwBleScannerListener(this);
    }

    public void registerOnBleScannerListener(OnBleScannerListener onBleScannerListener) {
        // Holds only one listener: a later call replaces the earlier one, and only this listener
        // is told when discovery finishes.
        this.onKwBleScannerListener = onBleScannerListener;
    }

    public void registerOnBleScannerListListener(OnBleScannerListener onBleScannerListener) {
        if (onBleScannerListeners != null) {
            // The contains check keeps a listener from being added twice, so it is not called
            // twice per found device.
            if (!onBleScannerListeners.contains(onBleScannerListener)) {
                onBleScannerListeners.add(onBleScannerListener);
            }
        }
    }

    public void unregisterOnBleScannerListListener(OnBleScannerListener onBleScannerListener) {
        if (onBleScannerListeners != null) {
            if (onBleScannerListeners.contains(onBleScannerListener))
                onBleScannerListeners.remove(onBleScannerListener);
        }
    }

    public void destroy() {
        onKwBleScannerListener = null;
        // List listeners registered with registerOnBleScannerListListener and the shared instance
        // remain after this call.
        mKwBleScanner.destroy();
    }

    public int getScanType() {
        return scanType;
    }

    public int getScanStatus() {
        return scanStatus;
    }

    public boolean startSearch() {
        // Always requests a BLE scan.
        return startDisconvery(GATT_SCAN_TYPE);
    }

    /**
     * GATT_SCAN_TYPE maps to DEVICE_TYPE_LE and SPP_SCAN_TYPE to DEVICE_TYPE_CLASSIC; any other
     * code returns false without starting the underlying scanner.
     */
    public boolean startDisconvery(int scanType) {
        this.scanType = scanType;
        scanStatus = SCANNING;
        // KwBleScanner takes its own scan type values
        if (scanType == SPP_SCAN_TYPE) {
            return mKwBleScanner.startDisconvery(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        } else if (scanType == GATT_SCAN_TYPE) {
            return mKwBleScanner.startDisconvery(BluetoothDevice.DEVICE_TYPE_LE);
        }
        return false;
    }

    public void startBond(BluetoothDevice bluetoothDevice) {
        mKwBleScanner.createBond(bluetoothDevice);
    }

    public void removeBond(String address) {
        mKwBleScanner.removeBond(address);
    }

    public void stopScan() {
        // The status is set before the scanner stops, so a finish event raised by stopping is not
        // forwarded by onBleDiscoveryFinished.
        scanStatus = SCANNED;
        mKwBleScanner.stopScan();
    }

    @Override
    public void onBleDeviceFound(BluetoothDevice bluetoothDevice) {
        if (onBleScannerListeners != null) {
            // Listeners are called while this list's lock is held. The list is copy-on-write, so a
            // listener may register or unregister one meanwhile.
            synchronized (onBleScannerListeners) {
                for (OnBleScannerListener scannerListener : onBleScannerListeners) {
                    if (scannerListener != null) {
                        scannerListener.onBleDeviceFound(bluetoothDevice);
                    }
                }
            }
        }
    }

    @Override
    public void onBleBondStatus(BluetoothDevice device, int status) {
        // The bond status is only written to the log, and only while a single listener is
        // registered; no listener is called.
        if (onKwBleScannerListener != null) {
            LogUtils.v("State =1  " + status);
        }
    }

    @Override
    public void onBleDiscoveryFinished() {
        // The status check makes the finish callback fire once per started scan; if stopScan has
        // already set SCANNED, the event is dropped.
        if (scanStatus != SCANNED) {
            scanStatus = SCANNED;
            if (onKwBleScannerListener != null) {
                onKwBleScannerListener.onBleDiscoveryFinished();
            }
        }
    }


}
