/*
 * Lists FamilyModel entries by family name and image, with one highlighted row. A tap marks the
 * tapped row selected directly and rebinds the row at the previous selPosition to clear its
 * highlight. The registered listener then receives the click.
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
import com.kw.tqlanyard.db.model.FamilyModel

class LongClickListAdapter(var modelList: ArrayList<FamilyModel>) : RecyclerView.Adapter<LongClickListAdapter.MyViewHolder>() {
    var selPosition: Int = 0
    /**
     * setOnItemClickListener has to run before the first tap, or the click handler throws on this
     * lateinit field.
     */
    private lateinit var onItemClickListener: OnItemClickListener

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.longclick_list_item, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model: FamilyModel = modelList[position]
        holder.name.text = model.familyname
        holder.img.setImageResource(model.imageId)
        // With the default selPosition of 0, the first row starts highlighted.
        holder.itemView.isSelected = holder.layoutPosition == selPosition
        holder.itemView.setOnClickListener { view ->
            holder.itemView.isSelected = true
            temp = selPosition
            selPosition = holder.layoutPosition
            notifyItemChanged(temp)
            onItemClickListener.onItemClick(view, position)
        }
    }

    /**
     * Only stores the index; callers must trigger a rebind themselves for the highlight to follow.
     */
    fun setPos(pos: Int) {
        selPosition = pos
    }

    /**
     * Starts at -1 and afterwards holds the selection that was current just before the latest
     * click.
     */
    var temp = -1

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById<TextView>(R.id.name)
        val img: ImageView = itemView.findViewById<ImageView>(R.id.img)
        val layout: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.container)

    }

}
