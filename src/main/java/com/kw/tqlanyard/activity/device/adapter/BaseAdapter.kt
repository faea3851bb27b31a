/*
 * Serves as a generic RecyclerView adapter base that inflates every row through data binding,
 * using the view type a subclass returns as the layout resource id, and keeps the backing list
 * replaceable as a whole.
 */
package com.kw.tqlanyard.activity.device.adapter

import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T>(var data: MutableList<T>) : RecyclerView.Adapter<BaseViewHolder>() {
    constructor() : this(ArrayList())

    override fun getItemCount(): Int{
        return data.size
    }

    // viewType carries the layout id to inflate
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        return BaseViewHolder(binding)
    }

    interface OnItemClickListener{
        fun onItemClick(view: View, position:Int, bean: BluetoothDevice)
    }

    /**
     * Takes the caller's list reference itself, so later changes to that list show up in the
     * adapter; every row is then rebound.
     */
    fun refreshData(newData : MutableList<T>){
        this.data = newData
        notifyDataSetChanged()
    }
}
