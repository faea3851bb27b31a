// Stand-in for the band the SDK talks to, a device that is not served here. It plays the band on
// Robolectric's Bluetooth shadows: it can be scanned and bonded, answers the GATT connection with the
// band's services, records the command frames written to it and the MTU it agrees, answers the version
// request, and sends what its driver tells it to as notifications. Frames follow
// stubs/native/kwJumpRopeGatt.c.
package standin.band;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BandStandIn implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {
    public static final String NAME = "Txay101";

    public static final UUID SERVICE = UUID.fromString("00001920-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("00002b00-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("00002b01-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID DEVICE_INFO = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID PNP_ID = UUID.fromString("00002a50-0000-1000-8000-00805f9b34fb");
    public static final UUID FIRMWARE = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");

    /** Command types the band answers (see the frame table in kwJumpRopeGatt.c). */
    public static final int CMD_GET_VERSION = 0x0D;

    private static final int EV_HEART_RATE = 0x81;
    private static final int EV_SPO = 0x82;
    private static final int EV_VERSION = 0x83;
    private static final int EV_CLICK = 0x84;
    private static final int EV_DOUBLE_CLICK = 0x85;
    private static final int EV_LONG_CLICK = 0x86;
    private static final int EV_DESIGN = 0x87;

    /** Hardware revision 0x0001 and firmware 1.2.3: the app shows this as "0102030001". */
    private static final byte[] HARDWARE = {0x00, 0x01};
    private static final byte[] FIRMWARE_VERSION = {0x01, 0x02, 0x03};

    /** The air between phone and band: every GATT answer comes later, on this thread. */
    private static final long AIR_DELAY_MS = 20;
    private final ScheduledExecutorService air = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "band-air");
        t.setDaemon(true);
        return t;
    });

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final LinkedBlockingQueue<byte[]> unread = new LinkedBlockingQueue<>();
    private final List<byte[]> received = new ArrayList<>();

    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback app;
    private volatile BluetoothGattCharacteristic notifyCharacteristic;
    private volatile boolean notifying;
    private volatile int mtu = 23;
    private volatile boolean pnpReadable = true;

    public BandStandIn(String address) {
        adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(NAME);
        shadow.setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadow.setGattConnectionInterceptor(this);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** A band whose PnP ID cannot be read: the phone's read request for it is refused. */
    public void refusePnpRead() {
        pnpReadable = false;
    }

    /** Makes the band found by the next LE scan, and by scans already running (on the main looper). */
    public void advertise() {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            throw new IllegalStateException("Bluetooth is off: nothing scans for the band");
        }
        ShadowBluetoothLeScanner shadow = Shadow.extract(scanner);
        ScanResult result = new ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos());
        shadow.addScanResult(result);
        for (ScanCallback callback : new ArrayList<>(shadow.getScanCallbacks())) {
            new Handler(Looper.getMainLooper()).post(
                    () -> callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result));
        }
    }

    /** Puts the band among the adapter's bonded devices. */
    public void bond() {
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        shadowAdapter.setBondedDevices(bonded);
    }

    /** Connected, with notifications switched on by the phone. */
    public boolean isConnected() {
        return gatt != null && notifying;
    }

    /** The ATT MTU agreed with the phone: 23 until the phone asks for more. */
    public int mtu() {
        return mtu;
    }

    /** Every command frame written to the band so far, in order. */
    public List<byte[]> commands() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The next command frame not yet taken, waiting up to timeoutMs; null if none came. */
    public byte[] nextCommand(long timeoutMs) throws InterruptedException {
        return unread.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    public void click() {
        send(new byte[]{(byte) EV_CLICK});
    }

    public void doubleClick() {
        send(new byte[]{(byte) EV_DOUBLE_CLICK});
    }

    public void longPress() {
        send(new byte[]{(byte) EV_LONG_CLICK});
    }

    public void heartRate(int rate, int status) {
        send(frame(EV_HEART_RATE).int16(rate).int16(status).bytes());
    }

    public void bloodOxygen(int value, int type) {
        send(frame(EV_SPO).int16(value).int16(type).bytes());
    }

    public void designData(int mode, boolean doubleClick, boolean customOpen, int colour, int speed,
                           boolean flicker) {
        send(frame(EV_DESIGN).int16(mode).bool(doubleClick).bool(customOpen).int16(colour).int16(speed)
                .bool(flicker).bytes());
    }

    /** The band goes out of range: the phone sees the link drop. */
    public void dropConnection() {
        air.execute(() -> {
            BluetoothGatt current = gatt;
            if (current == null) {
                return;
            }
            ShadowBluetoothGatt shadow = Shadow.extract(current);
            shadow.notifyDisconnection(device.getAddress());
        });
    }

    /** Robolectric hands over each BluetoothGatt the app opens to this band. */
    @Override
    public void onNewGattConnection(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(newGatt);

        BluetoothGattService band = new BluetoothGattService(SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        band.addCharacteristic(notify);
        band.addCharacteristic(write);

        BluetoothGattService info = new BluetoothGattService(DEVICE_INFO,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic pnp = new BluetoothGattCharacteristic(PNP_ID,
                pnpReadable ? BluetoothGattCharacteristic.PROPERTY_READ : 0,
                BluetoothGattCharacteristic.PERMISSION_READ);
        // PnP ID: source, vendor 0x005D, product 0x0001 (the SDK's KwBleUtil defaults), version.
        pnp.setValue(new byte[]{0x01, 0x5D, 0x00, 0x01, 0x00, HARDWARE[1], HARDWARE[0]});
        BluetoothGattCharacteristic firmware = new BluetoothGattCharacteristic(FIRMWARE,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        firmware.setValue((FIRMWARE_VERSION[0] + "." + FIRMWARE_VERSION[1] + "." + FIRMWARE_VERSION[2])
                .getBytes(StandardCharsets.US_ASCII));
        info.addCharacteristic(pnp);
        info.addCharacteristic(firmware);

        shadow.addDiscoverableService(band);
        shadow.addDiscoverableService(info);
        shadow.allowCharacteristicNotification(notify);

        app = shadow.getGattCallback();
        notifyCharacteristic = notify;
        notifying = false;
        mtu = 23;
        gatt = newGatt;
        shadow.setGattCallback(new Air(app));
        air.execute(() -> shadow.notifyConnection(device.getAddress()));
    }

    /** Takes a command frame written by the phone and answers it if it asks for something. */
    private void onCommand(byte[] command) {
        synchronized (received) {
            received.add(command);
        }
        unread.add(command);
        if (command.length > 0 && (command[0] & 0xFF) == CMD_GET_VERSION) {
            send(versionFrame());
        }
    }

    private static byte[] versionFrame() {
        byte[] record = new byte[15];
        byte[] model = NAME.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(model, 0, record, 0, Math.min(model.length, 9));
        System.arraycopy(HARDWARE, 0, record, 9, 2);
        System.arraycopy(FIRMWARE_VERSION, 0, record, 12, 3);
        return frame(EV_VERSION).raw(record).bytes();
    }

    /** Sends a notification on 00002b00 once the phone has switched notifications on. */
    private void send(byte[] frame) {
        air.schedule(() -> {
            BluetoothGatt current = gatt;
            BluetoothGattCharacteristic characteristic = notifyCharacteristic;
            if (current == null || !notifying) {
                return;
            }
            characteristic.setValue(frame);
            app.onCharacteristicChanged(current, characteristic, frame);
        }, AIR_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    private void later(Runnable delivery) {
        air.schedule(delivery, AIR_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Sits between the shadow and the app's callback. The shadow answers inside the app's own GATT
     * call; a radio answers afterwards, on another thread, and the SDK counts on that.
     */
    private class Air extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Air(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && g == gatt) {
                gatt = null;
                notifying = false;
            }
            later(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            later(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (CLIENT_CONFIG.equals(descriptor.getUuid())) {
                notifying = Arrays.equals(descriptor.getValue(),
                        BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            later(() -> app.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic,
                                         byte[] value, int status) {
            later(() -> app.onCharacteristicRead(g, characteristic, value, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic,
                                          int status) {
            byte[] value = characteristic.getValue();
            if (WRITE.equals(characteristic.getUuid()) && value != null) {
                onCommand(value.clone());
            }
            later(() -> app.onCharacteristicWrite(g, characteristic, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            BandStandIn.this.mtu = mtu;
            later(() -> app.onMtuChanged(g, mtu, status));
        }
    }

    private static Frame frame(int type) {
        return new Frame(type);
    }

    /** Builds an event frame: a type byte, then int16 (big-endian) and bool (one byte) fields. */
    private static final class Frame {
        private final byte[] buf = new byte[32];
        private int len;

        Frame(int type) {
            buf[len++] = (byte) type;
        }

        Frame int16(int v) {
            buf[len++] = (byte) (v >> 8);
            buf[len++] = (byte) v;
            return this;
        }

        Frame bool(boolean v) {
            buf[len++] = (byte) (v ? 1 : 0);
            return this;
        }

        Frame raw(byte[] bytes) {
            System.arraycopy(bytes, 0, buf, len, bytes.length);
            len += bytes.length;
            return this;
        }

        byte[] bytes() {
            return Arrays.copyOf(buf, len);
        }
    }
}
