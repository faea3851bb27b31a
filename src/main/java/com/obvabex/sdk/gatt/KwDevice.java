package com.obvabex.sdk.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvabex.sdk.gatt.bean.BaseKwDevice;
import com.obvabex.sdk.gatt.listener.OnDeviceEventListener;
import com.obvabex.sdk.gatt.runnable.WriteRunnable;
import com.obvabex.sdk.utils.LogUtils;

/**
 * 该类继承于BaseKwDevice类，主要实现BaseKwDevice所触发的回调接口，其中主要方法为根据不同的连接状态来维护该设备的属性状态，
 * 并通过连接状态监听器告知当前蓝牙状态
 */
public class KwDevice extends BaseKwDevice implements KwBluetoothGattCallback.KwBluetoothGattStatusListener, Parcelable {
	/*
	 * 蓝牙实例
	 */
	private transient BluetoothGatt mBluetoothGatt = null;
	/*
	 * 蓝牙回调接口
	 */
	private transient KwBluetoothGattCallback mBleGattCallback = null;
	/*
	 * 上下文对象
	 */
	@SuppressWarnings("unused")
	private transient Context mContext = null;

	/**
	 * 蓝牙设备默认构造方法
	 */
	public KwDevice() {
		// Wires the callback in both directions: it reports GATT progress to this device, and this
		// device's connect-status changes are passed to it.
		TAG = "KwDevice ";
		mBleGattCallback = new KwBluetoothGattCallback();
		mBleGattCallback.registerKwBluetoothGattStatusListener(this);
		this.registerRemoteDeviceConnectStatusListener(mBleGattCallback);

	}

	/**
	 * A device restored from a Parcel carries only name, MAC address and status. Since this() is not
	 * called, it gets its GATT callback from gattCallback() when it connects or takes a listener.
	 */
	protected KwDevice(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public void readFromParcel(Parcel in) {
		// The read order must match the write order in writeToParcel.
		remoteDeviceName = in.readString();
		macAddress = in.readString();
		deviceStatus = in.readInt();
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(remoteDeviceName);
		dest.writeString(macAddress);
		dest.writeInt(deviceStatus);
	}

	public KwDevice(String remoteDeviceName, String macAddress) {
		// this() must run first so the GATT callback exists before the fields are set.
		this();
		this.remoteDeviceName = remoteDeviceName;
		this.macAddress = macAddress;
	}

	/**
	 * 请求连接蓝牙设备的Gatt服务，点对点通讯服务，提供回调，不自动重连
	 */
	public boolean requestConnectGatt(Context context, BluetoothDevice bluetoothDevice) {
		mContext = context;
		// autoConnect false asks for a direct connection with no automatic reconnect. Returns
		// false when connectGatt gives back null.
		mBluetoothGatt = bluetoothDevice.connectGatt(context, false, gattCallback());
		if (mBluetoothGatt != null) {
			LogUtils.v(TAG + "requestConnectGatt success" + " name=" + bluetoothDevice.getName() + ",macAddress=" + bluetoothDevice.getAddress());
			return true;
		}
		return false;
	}

	/**
	 * 关闭Gatt连接，如果设备还处于连接状态，则强制与设备释放连接
	 */
	@Override
	public void closeGatt() {
		super.closeGatt();
		LogUtils.v(TAG + "closeGatt" + " name=" + remoteDeviceName + " macAddress=" + macAddress);
		// The status is set to 0 here, but this method calls no connect-status listeners.
		deviceStatus = GATT_DISCONNECTED; // 已断开
		LogUtils.v("closeGatt" + " deviceStatus=" + deviceStatus);
		if (mBluetoothGatt != null) {
			mBluetoothGatt.disconnect();
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
		// The callback is released after the disconnect request. A later connect or event listener
		// on this instance gets a new one from gattCallback().
		destroy();
	}

	/**
	 * The GATT callback, made and wired as the constructor does when there is none: on a device
	 * restored from a Parcel, or after closeGatt released it.
	 */
	private KwBluetoothGattCallback gattCallback() {
		if (mBleGattCallback == null) {
			mBleGattCallback = new KwBluetoothGattCallback();
			mBleGattCallback.registerKwBluetoothGattStatusListener(this);
			this.registerRemoteDeviceConnectStatusListener(mBleGattCallback);
		}
		return mBleGattCallback;
	}

	private void destroy() {
		if (mBleGattCallback != null) {
			mBleGattCallback.destroy();
			mBleGattCallback = null;
		}
	}

	/**
	 * 当与设备正在连接时的回调
	 */
	@Override
	public void onGattConnecting(BluetoothGatt bluetoothGatt) {
		// Status codes move 1 connecting, 2 discovering services, 3 services discovered, 4
		// enabling notify, 5 connected. 0 means disconnected.
		deviceStatus = GATT_CONNECTING; // 正在连接
		LogUtils.v("onGattConnecting" + " deviceStatus=" + deviceStatus);
		this.callbackDeviceGattConnectStatusListener();
	}

	/**
	 * 当与设备正在发现服务时的回调
	 */
	@Override
	public void onGattDiscoveringServices(BluetoothGatt bluetoothGatt) {
		deviceStatus = GATT_DISCOVERING_SERVICES; // 正在发现服务
		LogUtils.v("onGattDiscoveringServices" + " deviceStatus=" + deviceStatus);
		this.callbackDeviceGattConnectStatusListener();
	}

	/**
	 * 当与设备发现服务成功时的回调
	 */
	@Override
	public void onGattDiscoveredServices(BluetoothGatt bluetoothGatt) {
		deviceStatus = GATT_DISCOVERED_SERVICES; // 已发现服务
		LogUtils.v("onGattDiscoveredServices" + " deviceStatus=" + deviceStatus);
		this.callbackDeviceGattConnectStatusListener();

	}

	/**
	 * 当找到写通道成功时回调
	 */
	@Override
	public void onGattFindWriteCharacteristicSuccess(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic writeChar) {
		this.writeCharacteristic = writeChar;
		// The write thread is started once per device. Later calls update writeCharacteristic, but
		// the running WriteRunnable keeps the gatt and characteristic it was built with.
		if (writeRunnable == null) {
			writeRunnable = new WriteRunnable(bluetoothGatt, writeCharacteristic);
			mBleGattCallback.registerOnWriteRunnableListener(writeRunnable);
			writeThread = new Thread(writeRunnable);
			writeThread.start();
		}
	}

	@Override
	public void onGattWriteCommandSuccess(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic writeChar, int status) {
		LogUtils.v("onGattWriteCommandSuccess" + " status=" + status);
	}

	/**
	 * 当找到通知通道成功时回调
	 */
	@Override
	public void onGattEnablingNotify(BluetoothGatt bluetoothGatt) {
		deviceStatus = GATT_ENABLING_NOTIFY; // 正在开启通知
		LogUtils.v("onGattEnablingNotify" + " deviceStatus=" + deviceStatus);
		this.callbackDeviceGattConnectStatusListener();
	}

	/**
	 * 设备连接已处于准备状态，在这里获得对应蓝牙名称和设备mac地址
	 */
	@Override
	public void onGattConnected(BluetoothGatt bluetoothGatt) {
		this.bluetoothGatt = bluetoothGatt;
		BluetoothDevice bluetoothDevice = bluetoothGatt.getDevice();
		// The status is set to 5 before onNotifyRsp, so anything that call triggers already sees
		// the device as connected.
		deviceStatus = GATT_CONNECTED; // 已连接
		this.onNotifyRsp(bluetoothDevice.getName(), bluetoothDevice.getAddress());
		LogUtils.v("--------------------onGattConnected--------------------");
	}

	/**
	 * 设备已经断开连接，在这里通知设备连接状态改变
	 */
	@Override
	public void onGattDisconnected(BluetoothGatt bluetoothGatt) {
		deviceStatus = GATT_DISCONNECTED; // 已断开
		LogUtils.v("onGattDisconnected" + " deviceStatus=" + deviceStatus);
		callbackDeviceGattConnectStatusListener();
	}
	/*
	 * 注册设备事件回调监听器
	 */
	public void registerOnDeviceEventListener(OnDeviceEventListener onDeviceEventListener) {
		gattCallback().registerOnDeviceEventListener(onDeviceEventListener);
	}

	public static final Creator<KwDevice> CREATOR = new Creator<KwDevice>() {
		@Override
		public KwDevice createFromParcel(Parcel in) {
			// Rebuilds through the Parcel constructor, so the result has no GATT callback until it
			// connects or takes a listener.
			return new KwDevice(in);
		}

		@Override
		public KwDevice[] newArray(int size) {
			return new KwDevice[size];
		}
	};

}
