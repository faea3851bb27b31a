/*
 * Keeps one shared manager that forwards connect, disconnect and lookup calls to a KwGattManager
 * and relays what it reports back to the app. The constructor registers this object with that
 * KwGattManager for both connection-status and device-event callbacks. Each status change passes
 * through onDeviceGattConnectStatus, which updates the devices list before notifying the status
 * listeners, and each device event is passed to every event listener. After destroy the
 * KwGattManager and both listener lists are null, so calls on the old object only log, return null
 * or false, or do nothing, and getInstance builds a fresh instance.
 */
package com.obvabex.sdk.gatt;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.obvabex.sdk.gatt.bean.BaseKwDevice;
import com.obvabex.sdk.gatt.listener.OnDeviceEventListener;
import com.obvabex.sdk.gatt.listener.OnDeviceGattConnectStatusListener;
import com.obvabex.sdk.utils.LogUtils;
import com.kw.tqlanyard.db.model.DeviceInfoModel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 蓝牙管理类 该类主要维护一个蓝牙连接列表，包含已连接设备信息，以便于与设备通信，以及该类的一些对外接口
 */

public class KwBluetoothGattManager implements BaseKwDevice.OnDeviceGattConnectStatusListener,OnDeviceEventListener{
	@SuppressWarnings("unused")
	private final String TAG = "KwBluetoothGattManager ";
	/**
	 * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
	 * object; destroy sets it back to null.
	 */
	private static volatile KwBluetoothGattManager instance = null;//单例对象

	private Context context = null;
	private KwGattManager kwGattManager = null;

	/**
	 * Wrappers of devices reported as connected; entries are added and removed only in
	 * onDeviceGattConnectStatus and searched by MAC address in getKwDeviceByMacaddress.
	 */
	private LinkedList<KwBluetoothDevice> devices = new LinkedList<KwBluetoothDevice>();
	/**
	 * Both listener lists are set to null by destroy, which is why every use checks them for null
	 * first.
	 */
	private CopyOnWriteArrayList<OnDeviceGattConnectStatusListener> onDeviceGattConnectStatusListeners = new CopyOnWriteArrayList<OnDeviceGattConnectStatusListener>();
	private CopyOnWriteArrayList<OnDeviceEventListener> onDeviceEventListeners = new CopyOnWriteArrayList<OnDeviceEventListener>();

	/**
	 * Private so instances come only from getInstance; the Context goes only to the KwGattManager,
	 * and the context field stays null.
	 */
	private KwBluetoothGattManager(Context context) {
		kwGattManager = new KwGattManager(context);
		kwGattManager.registerRemoteDeviceConnectStatusListener(this);
		kwGattManager.registerOnDeviceEventListener(this);
	}

	/**
	 * 获得管理类单例
	 * 
	 * @param context
	 * @return KwBluetoothGattManager 该管理类单例
	 */
	public static KwBluetoothGattManager getInstance(Context context) {
		// Double-checked: the unlocked test skips the lock once an instance exists, and the second
		// test inside the lock stops two threads that both saw null from each building one. The
		// context given to any call after the first is ignored.
		if (instance == null) {
			synchronized (KwBluetoothGattManager.class) {
				if (null == instance) {
					instance = new KwBluetoothGattManager(context);
				}
			}
		}
		return instance;
	}
	/**
	 * 断开连接外围设备
	 */
	public void disconnectDevice(BluetoothDevice bluetoothDevice) {
		// Both the manager and the device must be non-null; after destroy the manager is null, so
		// the call only logs.
		if (kwGattManager != null&& bluetoothDevice!=null) {
			kwGattManager.disconnectDevice(bluetoothDevice);

		} else {
			LogUtils.v("KwBluetoothGattManager disconnectDevice failed is null");
		}
	}

	/**
	 * 断开连接外围设备
	 */
	public void disconnectDevice(DeviceInfoModel deviceInfoModel) {
		if (kwGattManager != null&& deviceInfoModel!=null) {
			kwGattManager.disconnectDevice(deviceInfoModel);

		} else {
			LogUtils.v("KwBluetoothGattManager disconnectDevice failed is null");
		}
	}

	/**
	 * 关闭所有蓝牙连接
	 */
	public void closeAllDevices() {
		if (kwGattManager != null) {
			kwGattManager.closeAllDevices();
		}
	}

	/**
	 * 获得已连接设备
	 * 
	 * @param macAddress
	 *            设备mac地址
	 * @return 已连接设备
	 */
	public BaseKwDevice getConnectedDevices(String macAddress) {
		// Delegates to the KwGattManager's own lookup and does not search the devices list kept
		// here.
		if (kwGattManager != null) {
			return kwGattManager.getTempKwDeviceByMacaddress(macAddress);
		}
		return null;
	}

	/**
	 * 通过mac地址查找设备
	 * @param macAddress
	 * @return
	 */
	public BaseKwDevice getDeviceByMac(String macAddress) {
		if (kwGattManager != null) {
			return kwGattManager.getDevice(macAddress);
		}
		return null;
	}
	/**
	 * 请求连接设备
	 * 
	 * @param bluetoothDevice
	 *            需要连接的设备
	 * @return 执行连接是否成功
	 */
	public boolean requestGattConnect(BluetoothDevice bluetoothDevice) {
		// Returns false without trying when the manager is gone or the device is null; otherwise
		// the result is whatever KwGattManager reports.
		if (kwGattManager != null&&bluetoothDevice!=null) {
			return kwGattManager.requestGattConnect(bluetoothDevice);
		} else {
			LogUtils.v("KwBluetoothGattManager requestGattConnect failed is null");
		}
		return false;
	}

	/**
	 * 销毁该蓝牙通信管理类，包括销毁对象，监听器列表等，并回收对象单例
	 */
	public void destroy() {
		// The KwGattManager is destroyed first, then both listener lists are emptied and dropped,
		// and finally instance is cleared so the next getInstance creates a new manager with fresh
		// empty lists.
		if (kwGattManager != null) {
			kwGattManager.destroy();
			kwGattManager = null;
		}
		if (onDeviceEventListeners != null) {
			if (!onDeviceEventListeners.isEmpty()) {
				onDeviceEventListeners.clear();
			}
			onDeviceEventListeners = null;
		}
		if (onDeviceGattConnectStatusListeners != null) {
			if (!onDeviceGattConnectStatusListeners.isEmpty()) {
				onDeviceGattConnectStatusListeners.clear();
			}
			onDeviceGattConnectStatusListeners = null;
		}
		instance = null;
	}

	private KwBluetoothDevice getKwDeviceByMacaddress(String macAddress) {
		// Null or empty addresses return null before any search. The match ignores case, so an
		// address stored in lower case is found when asked for in upper case, and the first
		// matching entry is returned.
		if (macAddress == null || (macAddress != null && macAddress.equalsIgnoreCase(""))) {
			LogUtils.v("KwBluetoothGattManager getKwDeviceByMacaddress is null");
			return null;
		}

		if (devices != null) {
			Iterator<KwBluetoothDevice> iterator = devices.iterator();
			KwBluetoothDevice myKwDevice = null;
			while (iterator.hasNext()) {
				myKwDevice = iterator.next();
				// Null entries are logged and skipped rather than ending the search.
				if (myKwDevice != null) {
					String myMacAddress = myKwDevice.getMacAddress();
					if (myMacAddress.equalsIgnoreCase(macAddress)) {
						return myKwDevice;
					}
				} else {
					LogUtils.v("KwBluetoothGattManager getKwDeviceByMacAddress myKwDevice is null");
				}
			}
		}
		return null;
	}

	/**
	 * 实现获得设备连接状态回调接口，当设备连接状态发生改变时，该回调会被触发，在该回调内，如果当前设备已断开连接，则要删除已连接列表内该设备信息
	 * 
	 * @param status
	 *            当前连接状态信息
	 * @param device
	 *            当前连接状态改变的设备信息
	 * 
	 */
	@Override
	public void onDeviceGattConnectStatus(int status, BaseKwDevice device) {

		if (device == null) {
			LogUtils.v("KwBluetoothGattManager onDeviceGattConnectStatus device is null");
			return;
		}
		// A new wrapper is made on every call; in the connected case it is the one stored, while
		// the disconnected case replaces it with the stored one.
		KwBluetoothDevice kwBluetoothDevice = new KwBluetoothDevice(device);
		if (status == BaseKwDevice.GATT_CONNECTED) { // 已连接
			LogUtils.v("status == BaseKwDevice.GATT_CONNECTED");
			// The contains check, which rests on KwBluetoothDevice's equality, keeps a repeated
			// connected report from adding a second entry; readDeviceVersion is called only when
			// the wrapper is added.
			if (!devices.contains(kwBluetoothDevice)) {
				kwBluetoothDevice.readDeviceVersion();
				devices.add(kwBluetoothDevice);
			}
		} else if (status == BaseKwDevice.GATT_DISCONNECTED) { // 已断开
			LogUtils.v("status == BaseKwDevice.GATT_DISCONNECTED");
			// The lookup by MAC finds the wrapper stored at connect time, so that same object is
			// removed and passed on; if none is stored, listeners receive null.
			kwBluetoothDevice = getKwDeviceByMacaddress(device.getMacAddress());
			if (kwBluetoothDevice != null) {
				devices.remove(kwBluetoothDevice);
			}
		}
		// Listeners hear every status, including ones between connecting and connected; for those
		// the wrapper passed is the new, unstored one made above.
		if (onDeviceGattConnectStatusListeners != null) {
			Iterator<OnDeviceGattConnectStatusListener> iterator = onDeviceGattConnectStatusListeners.iterator();
			OnDeviceGattConnectStatusListener onDeviceGattConnectStatusListener = null;
			while (iterator.hasNext()) {
				onDeviceGattConnectStatusListener = iterator.next();
				if (onDeviceGattConnectStatusListener != null) {
					if (kwBluetoothDevice!=null){
						LogUtils.v( "kwBluetoothDevice!=null");
					}else{
						LogUtils.v("kwBluetoothDevice==null");
					}
					onDeviceGattConnectStatusListener.onDeviceGattConnectStatus(status, kwBluetoothDevice);
				}
			}
		} else {
			LogUtils.v("KwBluetoothGattManager onDeviceGattConnectStatus onDeviceGattConnectStatusListener  is  null");
		}
	}

	/**
	 * 注册一个远程设备连接状态监听器
	 * 
	 * @param onDeviceGattConnectStatusListener
	 */
	public void registerRemoteDeviceConnectStatusListener(OnDeviceGattConnectStatusListener onDeviceGattConnectStatusListener) {
		// A listener already present is not added again, so each is called once per event; after
		// destroy registration does nothing.
		if (onDeviceGattConnectStatusListeners != null && !onDeviceGattConnectStatusListeners.contains(onDeviceGattConnectStatusListener)) {
			onDeviceGattConnectStatusListeners.add(onDeviceGattConnectStatusListener);
		}
	}

	/**
	 * 取消注册一个远程设备连接状态监听器
	 * 
	 * @param onDeviceGattConnectStatusListener
	 */
	public void unregisterRemoteDeviceConnectStatusListener(OnDeviceGattConnectStatusListener onDeviceGattConnectStatusListener) {
		// Removing a listener that was never added changes nothing; after destroy the list is null
		// and the call is ignored.
		if (onDeviceGattConnectStatusListeners != null && onDeviceGattConnectStatusListeners.contains(onDeviceGattConnectStatusListener)) {
			onDeviceGattConnectStatusListeners.remove(onDeviceGattConnectStatusListener);
		}
	}

	/**
	 * 注册一个远程设备接受数据相关信息回调监听器
	 * 
	 * @param onDeviceEventListener
	 *            设备接受数据相关信息回调监听器
	 */
	public void registerOnDeviceEventListener(OnDeviceEventListener onDeviceEventListener) {
		// Same duplicate check as for the status listeners; this is the list every event relay
		// below walks.
		if (onDeviceEventListeners != null && !onDeviceEventListeners.contains(onDeviceEventListener)) {
			onDeviceEventListeners.add(onDeviceEventListener);
		}
	}

	/**
	 * 取消注册一个远程设备接受数据相关信息回调监听器
	 * 
	 * @param onDeviceEventListener
	 *            设备接受数据相关信息回调监听器
	 */
	public void unregisterOnDeviceEventListener(OnDeviceEventListener onDeviceEventListener) {
		if (onDeviceEventListeners != null && onDeviceEventListeners.contains(onDeviceEventListener)) {
			onDeviceEventListeners.remove(onDeviceEventListener);
		}
	}

	/**
	 * Each event relay walks the listener list while holding the list's lock. The list is
	 * copy-on-write, so a listener that registers or unregisters meanwhile, on this thread or
	 * another, leaves the walk in progress untouched.
	 */
	@Override
	public void onHeartRate(int heartRate, int status) {
		// Null after destroy, in which case the event is dropped without notifying anyone.
		if (onDeviceEventListeners != null) {
			synchronized (onDeviceEventListeners) {
				Iterator<OnDeviceEventListener> iterator = onDeviceEventListeners.iterator();
				OnDeviceEventListener onDeviceEventListener = null;
				while (iterator.hasNext()) {
					onDeviceEventListener = iterator.next();
					if (onDeviceEventListener != null) {
						onDeviceEventListener.onHeartRate(heartRate, status);
					}
				}
			}
		}
	}

	/**
	 * Forwards the reading and its type unchanged to each event listener in registration order.
	 */
	@Override
	public void onSpoRate(int spoRate, int type) {
		if (onDeviceEventListeners != null) {
			synchronized (onDeviceEventListeners) {
				Iterator<OnDeviceEventListener> iterator = onDeviceEventListeners.iterator();
				OnDeviceEventListener onDeviceEventListener = null;
				while (iterator.hasNext()) {
					onDeviceEventListener = iterator.next();
					if (onDeviceEventListener != null) {
						onDeviceEventListener.onSpoRate(spoRate, type);
					}
				}
			}
		}
	}

	/**
	 * The same array reference is handed to every listener, so a listener that changes its
	 * contents changes what later listeners see.
	 */
	@Override
	public void onDeviceVersion(byte[] deviceVersion) {
		if (onDeviceEventListeners != null) {
			synchronized (onDeviceEventListeners) {
				Iterator<OnDeviceEventListener> iterator = onDeviceEventListeners.iterator();
				OnDeviceEventListener onDeviceEventListener = null;
				while (iterator.hasNext()) {
					onDeviceEventListener = iterator.next();
					if (onDeviceEventListener != null) {
						onDeviceEventListener.onDeviceVersion(deviceVersion);
					}
				}
			}
		}
	}

	/**
	 * Click events carry no data; each registered listener is told in turn.
	 */
	@Override
	public void onDeviceClick() {
		if (onDeviceEventListeners != null) {
			synchronized (onDeviceEventListeners) {
				Iterator<OnDeviceEventListener> iterator = onDeviceEventListeners.iterator();
				OnDeviceEventListener onDeviceEventListener = null;
				while (iterator.hasNext()) {
					onDeviceEventListener = iterator.next();
					if (onDeviceEventListener != null) {
						onDeviceEventListener.onDeviceClick();
					}
				}
			}
		}
	}

	/**
	 * Same relay as the single click, calling the double-click method on each listener.
	 */
	@Override
	public void onDeviceDoubleClick() {
		if (onDeviceEventListeners != null) {
			synchronized (onDeviceEventListeners) {
				Iterator<OnDeviceEventListener> iterator = onDeviceEventListeners.iterator();
				OnDeviceEventListener onDeviceEventListener = null;
				while (iterator.hasNext()) {
					onDeviceEventListener = iterator.next();
					if (onDeviceEventListener != null) {
						onDeviceEventListener.onDeviceDoubleClick();
					}
				}
			}
		}
	}

	/**
	 * Same relay as the single click, calling the long-click method on each listener.
	 */
	@Override
	public void onDeviceLongClick() {
		if (onDeviceEventListeners != null) {
			synchronized (onDeviceEventListeners) {
				Iterator<OnDeviceEventListener> iterator = onDeviceEventListeners.iterator();
				OnDeviceEventListener onDeviceEventListener = null;
				while (iterator.hasNext()) {
					onDeviceEventListener = iterator.next();
					if (onDeviceEventListener != null) {
						onDeviceEventListener.onDeviceLongClick();
					}
				}
			}
		}
	}

	/**
	 * All six design values pass through unchanged; nothing here checks their ranges before
	 * listeners get them.
	 */
	@Override
	public void onDesignData(int mode, boolean doubleClick, boolean cusModeOpen, int color, int speed,
			boolean flicker) {
		if (onDeviceEventListeners != null) {
			synchronized (onDeviceEventListeners) {
				Iterator<OnDeviceEventListener> iterator = onDeviceEventListeners.iterator();
				OnDeviceEventListener onDeviceEventListener = null;
				while (iterator.hasNext()) {
					onDeviceEventListener = iterator.next();
					if (onDeviceEventListener != null) {
						onDeviceEventListener.onDesignData(mode, doubleClick, cusModeOpen, color, speed,
								flicker);
					}
				}
			}
		}
	}

}
