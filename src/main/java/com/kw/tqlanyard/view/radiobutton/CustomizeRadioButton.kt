package com.kw.tqlanyard.view.radiobutton

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * 首页底部的功能/我的标签按钮：图标、文字和选中态都来自布局，切换由外层 RadioGroup 完成。
 */
class CustomizeRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatRadioButton(context, attrs)
