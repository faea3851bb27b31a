/*
 * Shows the stored devices in a list, keeps each row's connection state in step with GATT status
 * callbacks, and on every resume either asks to connect bonded devices or starts a device search.
 * onCreate builds the views and adapter, registers this screen as a connect-status listener
 * (removed again in onDestroy) and then starts observing the stored devices. Status callbacks
 * change the state field on the adapter's models and refresh the list on the UI thread. Tapping a
 * row opens the detail screen with the model at that position in textList.
 */
package com.kw.tqlanyard.activity.device

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvabex.sdk.gatt.KwBluetoothDevice
import com.obvabex.sdk.gatt.bean.BaseKwDevice
import com.obvabex.sdk.gatt.listener.OnDeviceGattConnectStatusListener
import com.obvabex.sdk.scan.KwScanner
import com.obvabex.sdk.utils.LogUtils
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.activity.device.adapter.BondDeviceListAdapter
import com.kw.tqlanyard.databinding.ActivityBonddeviceListBinding
import com.kw.tqlanyard.db.model.DeviceInfoModel
import com.kw.tqlanyard.utils.MyListHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

//已配对设备
class BondDeviceListActivity : BaseActivity(), View.OnClickListener, BondDeviceListAdapter.OnItemClickListener,
    OnDeviceGattConnectStatusListener {
    //绑定视图
    private var binding: ActivityBonddeviceListBinding? = null
    var deviceInfoModel: DeviceInfoModel? = null
    private var adapter: BondDeviceListAdapter? = null
    private lateinit var recyclerView: RecyclerView
    /**
     * Replaced by the observed list in initData; onItemClick reads positions from it, so it must
     * hold the same order as the adapter's list.
     */
    private var textList: MutableList<DeviceInfoModel> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBonddeviceListBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding?.scanDevice?.setOnClickListener(this)
        binding?.topLayout?.topTitle?.text = "我的设备"
        binding?.topLayout?.back?.setOnClickListener(this)
        recyclerView = binding!!.scanDeviceList
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        adapter = BondDeviceListAdapter(textList)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        adapter?.setOnItemClickListener(this)
        // Paired with the unregister call in onDestroy, so callbacks stop once the screen is gone.
        kwManager?.registerRemoteDeviceConnectStatusListener(this)
        initData()
    }

    //设备连接状态
    override fun onDeviceGattConnectStatus(status: Int, device: KwBluetoothDevice?) {
        // Every row whose macAddress equals the device's is updated: disconnected sets state 2,
        // connected sets state 0, and any other status is only logged.
        val list = adapter!!.modelList
        for (index in list.indices) {
            if (device?.macAddress == adapter!!.modelList[index].macAddress) {
                when (status) {
                    BaseKwDevice.GATT_DISCONNECTED -> {
                        adapter!!.modelList[index].state = 2
                    }
                    BaseKwDevice.GATT_CONNECTED -> {
                        adapter!!.modelList[index].state = 0
                    }
                    else -> {
                        LogUtils.v("onDeviceGattConnectStatus dis state=$status")
                    }
                }
            }
        }
        // runOnUiThread makes the refresh run on the main thread whichever thread delivers the
        // callback.
        runOnUiThread { adapter?.notifyDataSetChanged() }
    }

    private fun initData() {
        GlobalScope.launch(Dispatchers.Main) {
            // Observed with this activity as lifecycle owner, so each database change re-renders
            // the list while the screen is active and observation ends when it is destroyed.
            deviceInfoViewModel.getDeviceAll().observe(this@BondDeviceListActivity, Observer { list ->
                if (list != null && list.isNotEmpty()) {
                    // The cast expects the emitted list to be mutable; the adapter is then pointed
                    // at the same list so taps and rows line up.
                    textList = list as MutableList<DeviceInfoModel>
                    adapter?.modelList = textList
                    adapter?.notifyDataSetChanged();
                } else {
                    // With no stored devices the preference flag is cleared and the shown list is
                    // emptied.
                    preferences.setHaveDevice(false)
                    (adapter?.modelList as? MutableList)?.clear()
                    adapter?.notifyDataSetChanged();
                }

            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        kwManager?.unregisterRemoteDeviceConnectStatusListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Becomes true if any stored device has state 0, the value the status callback writes on
        // connect.
        var isconnect: Boolean = false
        GlobalScope.launch(Dispatchers.Main) {
            // One check per resume, like the bonded lookup below.
            deviceInfoViewModel.getDeviceAll().observeOnce { list ->
                if (list != null && list.isNotEmpty()) {
                    for (deviceInfoModel in list) {
                        if (deviceInfoModel.state ==0){
                            isconnect=true
                        }
                    }
                    // Only when no stored device is connected are the bonded devices fetched; each
                    // one gets a connect request for the first entry in MyListHolder.myList with
                    // the same address, and break stops the search for that device.
                    if (!isconnect){
                        GlobalScope.launch(Dispatchers.Main) {
                            deviceInfoViewModel.getBondDevice().observeOnce { list ->
                                if (list != null && list.isNotEmpty()) {
                                    for (deviceInfoModel in list) {
                                        for (i in MyListHolder.myList.indices) {
                                            if (deviceInfoModel.macAddress == MyListHolder.myList.get(i).address) {
                                                kwManager?.requestGattConnect(MyListHolder.myList.get(i))
                                                break;
                                            }
                                        }
                                    }
                                }else{
                                    // No bonded devices: a search starts only when the scanner
                                    // exists and reports SCANNED.
                                    if (kwScanner != null && kwScanner!!.scanStatus == KwScanner.SCANNED) {
                                        initSearchDevice()
                                    }
                                }
                            }
                        }
                    }



                }else{
                    // Same search start as above, here for the case of no stored devices at all.
                    if (kwScanner != null && kwScanner!!.scanStatus == KwScanner.SCANNED) {
                        initSearchDevice()
                    }
                }
            }
        }

    }


    //点击事件
    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> {
                this.finish()
            }
            R.id.scan_device -> {
                // Scanning is stopped before opening the scan screen.
                kwScanner?.stopScan()
                var intent: Intent = Intent(this, ScanDeviceActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onItemClick(view: View, position: Int) {
        var intent: Intent = Intent(this, BondDeviceInfoActivity::class.java)
        intent.putExtra("device", textList.get(position))
        // True when the tapped device is the only one in the list.
        intent.putExtra("islast",textList.size==1)
        startActivity(intent)
    }
}
