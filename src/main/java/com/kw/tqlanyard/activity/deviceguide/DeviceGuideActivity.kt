/*
 * Connects a device found through an NFC tag. Tag intents, from launch or from onNewIntent while
 * foreground dispatch is on, are parsed for a record containing kw_mac, and that text is kept in
 * macstr. The BLE scan callback then compares each found address against it and requests a GATT
 * connection on a match. The connection-status callback skips saved devices, hands an unsaved one
 * to deviceConnect, and shows the connected layout once it reports connected. Both buttons record
 * in preferences whether any devices are saved, then leave.
 */
package com.kw.tqlanyard.activity.deviceguide

import android.app.PendingIntent
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.obvabex.sdk.gatt.KwBluetoothDevice
import com.obvabex.sdk.gatt.bean.BaseKwDevice
import com.obvabex.sdk.scan.KwScanner
import com.obvabex.sdk.scan.listener.OnBleScannerListener
import com.obvabex.sdk.utils.LogUtils
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.activity.device.ScanDeviceActivity
import com.kw.tqlanyard.activity.home.HomeActivity
import com.kw.tqlanyard.databinding.ActivityDeviceGuideBinding
import com.kw.tqlanyard.toast.MotionToastStyle
import com.kw.tqlanyard.utils.NfcUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeviceGuideActivity : BaseActivity(), OnBleScannerListener {

    private lateinit var binding: ActivityDeviceGuideBinding
    private var nfcAdapter: NfcAdapter? = null
    private var nfcPendingIntent: PendingIntent? = null
    /**
     * Holds the accepted tag text, prefix included; it stays empty until a tag is read, and
     * onBleDeviceFound ignores every device while it is empty.
     */
    private var macstr = ""
    /**
     * When true, this screen neither registers for scan results nor calls deviceConnect, and the
     * search button opens ScanDeviceActivity instead of home.
     */
    var isScanDeviceFrom: Boolean = false
    var nfcConnectLayout: ConstraintLayout? = null
    var nfcConnectEdLayout: ConstraintLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceGuideBinding.inflate(layoutInflater)

        setContentView(binding.root)
        isScanDeviceFrom = intent.getBooleanExtra("isScanDeviceFrom", false)
        nfcConnectLayout = binding.nfcConnectLayout
        nfcConnectEdLayout = binding.connectedLayout

        binding.start.setOnClickListener {
            //点击开始按钮
            startToActivity(false)
        }
        binding.searchDevice.setOnClickListener {
            //点击搜索设备
            startToActivity(true)
        }

        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        // SINGLE_TOP makes a tag read while this screen is on top arrive in onNewIntent instead of
        // creating a new instance; from Android 12 a mutability flag is required, and FLAG_MUTABLE
        // lets the system add the tag extras.
        nfcPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this, 0, Intent(
                    this,
                    javaClass
                ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this, 0, Intent(
                    this,
                    javaClass
                ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0
            )
        }
        // Parses a tag that launched this screen directly.
        if (intent != null) {
            processIntent(intent)
        }
        // Without an NFC adapter it warns, goes home and returns before any listener is registered
        // or the preference is set.
        if (nfcAdapter == null) {
            showTip("该机型不支持NFC", MotionToastStyle.WARNING)
            finish()
            startActivity(Intent(this, HomeActivity::class.java))
            return
        }

        // NFC switched off only produces a warning; setup continues and the screen stays open.
        if (nfcAdapter != null && nfcAdapter?.isEnabled == false) {
            showTip("请打开NFC", MotionToastStyle.WARNING)
        }
        kwManager?.registerRemoteDeviceConnectStatusListener(this)
        // Scan results are subscribed to only when isScanDeviceFrom is false.
        if (!isScanDeviceFrom) {
            LogUtils.v("registerOnBleScannerListListener")
            kwScanner?.registerOnBleScannerListListener(this)
        }
        // Marks that a new device is being added; startToActivity clears it again when the user
        // leaves.
        preferences.setIsaddNewDevice(true)
    }

    /**
     * Records whether any saved devices exist, then opens the next screen and closes this one.
     */
    private fun startToActivity(iscan: Boolean) {
        // A null or empty list records false; for example, three saved rows record true.
        deviceInfoViewModel.getDeviceAll().observe(this) {
            preferences.setHaveDevice(it != null && it.isNotEmpty())
            preferences.setIsaddNewDevice(false)
            // Only iscan and isScanDeviceFrom both true open ScanDeviceActivity; the other three
            // combinations open HomeActivity.
            if(iscan){
                if (isScanDeviceFrom){
                    startActivity(Intent(this, ScanDeviceActivity::class.java))

                }else{
                    startActivity(Intent(this,HomeActivity::class.java))
                }
            }else{
                startActivity(Intent(this,HomeActivity::class.java))
            }
            finish()
        }
    }


    private fun processIntent(checkIntent: Intent) {
        // Only NDEF_DISCOVERED intents carry tag messages; any other action, such as a normal
        // launch, is ignored.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED == checkIntent.action) {
            //取出封装在intent中的TAG
            val rawMessage =
                checkIntent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
            if (rawMessage != null) {
                val ndefMessage =
                    Array(rawMessage.size) { i -> rawMessage[i] as NdefMessage }
                processNdefMessages(ndefMessage)
            }

        }
    }

    /**
     * break leaves only the current message. Later messages are still parsed, and an accepted one
     * overwrites macstr.
     */
    private fun processNdefMessages(ndefMessage: Array<out NdefMessage?>) {
        for (message in ndefMessage) {
            if (message == null) continue
            if (message.records.size == 0) continue
            for (record in message.records) {
                if (record == null) continue
                LogUtils.v("--------------------------------1")
                val text = NfcUtils.parse(record)
                LogUtils.v("--------------------------------2$text")
                if (text == null) continue
                LogUtils.v("NFC 1 MAC = $text")
                // The match is case-insensitive and may occur anywhere in the text, not only at
                // its start.
                if (checkKwNFC(text)) {
                    macstr = text
                    LogUtils.v("NFC 2 MAC = $macstr")
                    // A new search is started only when the scanner reports SCANNED; in any other
                    // state the current scan is left to deliver onBleDeviceFound.
                    if (kwScanner?.scanStatus == KwScanner.SCANNED) {
                        kwScanner?.startSearch()
                    }

                    break
                }
            }
        }
    }


    private fun checkKwNFC(str: String): Boolean {
        if (str.contains("kw_mac", ignoreCase = true)) {
            return true
        }
        return false
    }

    private fun subKwNFC(str: String): String {
        // Drops the first six characters, the length of kw_mac, leaving the address part when the
        // prefix starts the text.
        return str.substring(6)
    }

    private fun subRemoveKwNFC(str: String): String {
        return str.replace(":", "")
    }

    override fun onDeviceGattConnectStatus(status: Int, device: KwBluetoothDevice?) {
        LogUtils.v("DeviceGuideActivity")
        //看看当前蓝牙设备是否已经链接
        GlobalScope.launch(Dispatchers.Main) {
           device?.macAddress?.let {
               deviceInfoViewModel.getDeviceByMac(it).observeOnce { deviceInfoModel ->
                   if(deviceInfoModel == null){
                       if(!isScanDeviceFrom){
                           deviceConnect(status,device)
                       }
                       // The layout swaps only on GATT_CONNECTED; other statuses leave the NFC
                       // prompt showing.
                       if(status == BaseKwDevice.GATT_CONNECTED){
                           runOnUiThread {
                               viewVisibility()
                           }
                       }
                   }
               }
           }


        }
    }
    fun viewVisibility() {
        // Hides the NFC prompt and shows the connected layout in its place.
        nfcConnectLayout?.visibility = View.GONE
        nfcConnectEdLayout?.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the listeners registered in onCreate so callbacks stop reaching a destroyed
        // screen.
        kwManager?.unregisterRemoteDeviceConnectStatusListener(this)
        kwManager?.unregisterOnDeviceEventListener(this)
        kwScanner?.unregisterOnBleScannerListListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Gives this screen priority for NDEF tags while it is resumed; Android requires this to
        // be enabled in onResume and disabled in onPause, as done below.
        nfcAdapter?.enableForegroundDispatch(this, nfcPendingIntent, null, null)
    }


    override fun onBleDeviceFound(device: BluetoothDevice) {
        if (macstr.isNotEmpty()) {
            LogUtils.v(device.address)
            // Example: tag text kw_macAABBCCDDEEFF becomes AABBCCDDEEFF, and address
            // AA:BB:CC:DD:EE:FF loses its colons to match; the comparison is case-sensitive.
            if (subRemoveKwNFC(device.address) == subKwNFC(macstr)) {
                kwManager?.requestGattConnect(device)
                kwScanner?.stopScan()
            }
        }
    }

    override fun onBleDiscoveryFinished() {
        LogUtils.v("onBleDiscoveryFinished")
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume; dispatch must not stay enabled once the screen is no longer in the
        // foreground.
        nfcAdapter?.disableForegroundDispatch(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Tags read while this screen is on top arrive here because of the SINGLE_TOP pending
        // intent, and a later accepted tag replaces macstr.
        if (intent != null) {
            processIntent(intent)
        }
    }
}
