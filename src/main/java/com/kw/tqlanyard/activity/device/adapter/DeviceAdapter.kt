/*
 * Lists scanned Bluetooth devices through data binding. Each row gets its device and the shared
 * presenter. addData puts new results at the top unless an entry with the same name and address is
 * already present. presenter must be assigned before any row is bound.
 */
package com.kw.tqlanyard.activity.device.adapter

import android.bluetooth.BluetoothDevice
import com.obvabex.sdk.utils.LogUtils
import com.kw.tqlanyard.BR
import com.kw.tqlanyard.R

class DeviceAdapter() : BaseAdapter<BluetoothDevice>() {

    private var onItemClickListener : OnItemClickListener? = null
    /**
     * This is lateinit, so onBindViewHolder throws if the presenter was not set first.
     */
    lateinit var presenter: DeviceInfoListPersenter

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.dataBinding.setVariable(BR.device, data[position])
        holder.dataBinding.setVariable(BR.presenter, presenter)
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.device_item
    }

    fun addData(newData: BluetoothDevice){
        // The first device is added without any check, even if its name or address is null. Later
        // devices must have both values non-null and must not duplicate an entry.
        if(data.isEmpty()){
            data.add(0, newData)
            notifyItemInserted(0)
        }else{
            if(newData.name != null && newData.address != null){
                val name: String = newData.name
                val address: String = newData.address
                if(isExistKwDevice(name, address)){
                    data.add(0, newData)
                    notifyItemInserted(0)
                }
            }
        }
    }

    // Returns false when a device with the same name and address is already listed
    private fun isExistKwDevice(name: String, mac:String) : Boolean{
        // Compares against every listed record. For example, with (A, 01) listed, a new (A, 01)
        // returns false and is dropped, while (A, 02) returns true and is added.
        for(record in data){
            if(record.name == name && record.address == mac){
                LogUtils.v("isExistKwDevice name="+record.name + "-----" + name+ "---------mac=" + record.address + "------" + mac)
                return false
            }
        }
        return true
    }

    /**
     * position must be within 0 until data.size, or removeAt throws.
     */
    fun removeData(position: Int){
        data.removeAt(position)
        notifyItemRemoved(position)
    }
}
