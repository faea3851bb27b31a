// Stand-in for the hidden platform interface android.bluetooth.IBluetoothInputDevice, which
// SDK 35 does not have. Only what the SDK's KwGattManager and KwBleScanner use. asInterface gives
// back an implementation attached to the binder (a Stub), and null for any other binder.
package android.bluetooth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBluetoothInputDevice extends IInterface {
    int getConnectionState(BluetoothDevice device) throws RemoteException;

    abstract class Stub extends Binder implements IBluetoothInputDevice {
        private static final String DESCRIPTOR = "android.bluetooth.IBluetoothInputDevice";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBluetoothInputDevice asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IBluetoothInputDevice) {
                return (IBluetoothInputDevice) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
