/*
 * Shows a list of CustomizeDesignModel entries as rows with a name and an image, and keeps one row
 * selected by its index. A tap moves the selection, redraws the row that was selected before, and
 * passes the view and position to the OnItemClickListener. Long presses are passed on for every
 * row except index 0.
 */
package com.kw.tqlanyard.activity.lldesign.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.kw.tqlanyard.R
import com.kw.tqlanyard.db.model.CustomizeDesignModel

import java.util.ArrayList

class DesignSettingAdapter(var modelList: ArrayList<CustomizeDesignModel>) :
    RecyclerView.Adapter<DesignSettingAdapter.MyViewHolder>() {
    /**
     * This is lateinit, so a tap or long press before setOnItemClickListener has been called
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: OnItemClickListener
    /**
     * This is the index of the highlighted row. It starts at 0, so the first row shows as selected
     * until setPos or a tap changes it.
     */
    var selPosition = 0
    /**
     * This holds the previous selection only while a click is handled, and is -1 before the first
     * tap.
     */
    var temp = -1
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemLongClick(view: View, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.design_setting_item, parent, false)
        )
    }

    fun setPos(pos: Int) {
        selPosition = pos
    }


    override fun getItemCount(): Int {
        return modelList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = modelList[position]
        //设置名称、图标和是否选中
        holder.name.text = model.name
        holder.img.setImageResource(model.imageId)

        // Each bind sets the flag again, so a recycled view does not keep another row's highlight.
        holder.itemView.isSelected = holder.layoutPosition == selPosition

        holder.itemView.setOnClickListener {
            holder.itemView.isSelected = true
            temp = selPosition
            selPosition = holder.layoutPosition
            // This rebinds the old row so it loses its highlight. For example, tapping row 3 while
            // row 1 is selected sets temp to 1 and selPosition to 3, then redraws row 1.
            notifyItemChanged(temp)
            onItemClickListener.onItemClick(it, position)
        }

        if (position != 0) { //点击第一个item不显示编辑和删除对话框
            holder.itemView.setOnLongClickListener {//长按显示编辑和删除对话框
                onItemClickListener.onItemLongClick(it, position)
                false //加了这个就先显示点击效果再显示长按效果
            }
        } else {
            holder.itemView.setOnLongClickListener(null) // a recycled view keeps another row's listener
        }
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.name)
        val img: ImageView = itemView.findViewById(R.id.img)
        val layout: ConstraintLayout = itemView.findViewById(R.id.container)
    }
}
