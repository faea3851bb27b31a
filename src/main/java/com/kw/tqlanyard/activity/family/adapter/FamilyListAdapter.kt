/*
 * Shows FamilyModel entries in a RecyclerView, each row showing the family name and phone number.
 * The isCall flag picks one of two row layouts. Both layouts share a single view holder, so each
 * must contain name and phone views. Taps on a row are passed, with the row's position, to the
 * listener set through setOnItemClickListener. addData swaps in a new list and redraws every row.
 */
package com.kw.tqlanyard.activity.family.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kw.tqlanyard.R
import com.kw.tqlanyard.db.model.FamilyModel

class FamilyListAdapter(var modelList: List<FamilyModel>, var isCall: Boolean) :
    RecyclerView.Adapter<FamilyListAdapter.MyViewHolder>() {
    /**
     * This is lateinit, so setOnItemClickListener must run before any row is tapped; reading it
     * unset throws.
     */
    private lateinit var onItemClickListener: OnItemClickListener

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // isCall is read each time a holder is created, so changing it only affects rows created
        // afterwards.
        val view: View = if (isCall) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.family_list_call_item, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.family_list_item, parent, false)
        }
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        /**
         * Both row layouts must define views with ids name and phone, or these non-null fields
         * fail at construction.
         */
        val name: TextView = itemView.findViewById(R.id.name)
        val phone: TextView = itemView.findViewById(R.id.phone)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var model = modelList.get(position)
        holder.name.text = model.familyname
        holder.phone.text = model.phone
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives taps.
        holder.itemView.setOnClickListener { view ->
            onItemClickListener.onItemClick(
                view,
                position
            )
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * Replaces the list rather than appending to it, then redraws all rows.
     */
    fun addData(newData: List<FamilyModel>) {
        modelList = newData
        notifyDataSetChanged()
    }
}
