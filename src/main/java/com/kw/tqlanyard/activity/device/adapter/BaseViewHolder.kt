/*
 * Row holder that keeps its binding so adapters can set variables on bind.
 */
package com.kw.tqlanyard.activity.device.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(var dataBinding: ViewDataBinding) : RecyclerView.ViewHolder(dataBinding.root)
