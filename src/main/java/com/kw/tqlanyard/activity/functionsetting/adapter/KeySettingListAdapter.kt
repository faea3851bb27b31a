/*
 * Shows ClickSettingBean rows, each with a name and an image, and keeps one row highlighted as the
 * selection. Binding sets each row's selected state by comparing its position with selPosition. A
 * click marks the tapped row selected at once and asks the adapter to rebind the previously
 * selected row so that it drops its highlight. Only then is the click passed on to the registered
 * listener.
 */
package com.kw.tqlanyard.activity.functionsetting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.functionsetting.bean.ClickSettingBean

class KeySettingListAdapter(var modelList: List<ClickSettingBean>) : RecyclerView.Adapter<KeySettingListAdapter.MyViewHolder>() {
    var selPosition: Int = 0
    /**
     * Must be set through setOnItemClickListener before any row is tapped, because the click
     * handler reads this lateinit field and throws if it was never assigned.
     */
    private lateinit var onItemClickListener: OnItemClickListener
    private var mutilSelectedList: List<Int> = ArrayList()

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.click_list_item, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model: ClickSettingBean = modelList[position]
        holder.name.text = model.name
        holder.img.setImageResource(model.imageId)
        holder.itemView.isSelected = holder.layoutPosition == selPosition
        holder.itemView.setOnClickListener { view ->
            holder.itemView.isSelected = true
            // temp keeps the old selection so that only that row is redrawn; the tapped row was
            // already marked on the line above.
            temp = selPosition
            selPosition = holder.layoutPosition
            notifyItemChanged(temp)
            onItemClickListener.onItemClick(view, position)
        }
    }

    /**
     * Stores the index without notifying, so the highlight moves only when rows are next bound,
     * for example after addData.
     */
    fun setPos(pos: Int) {
        selPosition = pos
    }

    var temp = -1

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById<TextView>(R.id.name)
        val img: ImageView = itemView.findViewById<ImageView>(R.id.img)
        val layout: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.container)

    }

    fun addData(newData: List<ClickSettingBean>) {
        modelList = newData
        notifyDataSetChanged()
    }

}
