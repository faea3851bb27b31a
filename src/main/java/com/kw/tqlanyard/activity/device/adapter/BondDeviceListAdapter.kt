/*
 * Shows stored device records in a list. Each row gets the record's name and MAC and a connection
 * label, whose color and icon depend on the record's state. Taps on a row go to a listener, and
 * that listener must be set before the first tap. addData replaces the whole list and redraws all
 * rows.
 */
package com.kw.tqlanyard.activity.device.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kw.tqlanyard.R
import com.kw.tqlanyard.db.model.DeviceInfoModel

class BondDeviceListAdapter(var modelList: List<DeviceInfoModel>) : RecyclerView.Adapter<BondDeviceListAdapter.MyViewHolder>() {

    /**
     * Because this is lateinit, a row tap before setOnItemClickListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener:OnItemClickListener

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bonddevice_list_item, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = modelList[position]
        holder.name.text = model.deviceName
        holder.mac.text = model.macAddress
        // state: 0 connected, 1 connecting (left unchanged), 2 disconnected
        if (model.state == 0) {
            holder.state.text = "已连接"
            holder.state.setTextColor(Color.parseColor("#6CA81D"))
            holder.stateImg.setImageResource(R.drawable.tq_connect_state_img)
        } else if (model.state == 1) {

        } else if (model.state == 2) {
            holder.state.text = "未连接"
            holder.state.setTextColor(Color.parseColor("#646363"))
            holder.stateImg.setImageResource(R.drawable.tq_disconnect_state_img)
        }

        // The lambda captures the position from bind time, and the listener receives that value.
        holder.itemView.setOnClickListener { onItemClickListener.onItemClick(it, position) }
    }

    fun addData(newData :List<DeviceInfoModel>){
        this.modelList = newData
        notifyDataSetChanged()
    }

    /**
     * Looks up the four row views once, when the item is inflated, so each bind reuses them
     * instead of calling findViewById again.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView
        val state: TextView
        val mac: TextView
        val stateImg: ImageView
        init{
            name = itemView.findViewById(R.id.device_name)
            state = itemView.findViewById(R.id.connect_state)
            mac = itemView.findViewById(R.id.device_mac)
            stateImg = itemView.findViewById(R.id.connect_state_img)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position:Int)
    }
}
