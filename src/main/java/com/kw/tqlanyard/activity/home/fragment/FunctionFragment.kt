/*
 * Shows the home screen's function menu and opens the matching screen for each tapped item. The
 * layout is inflated in onCreateView and bound in onViewCreated, which registers this fragment as
 * the click listener of six items; onClick then maps each view id to an Activity to start. The
 * host Activity must implement OnShowToastListener, and onAttach enforces this before any view
 * exists. Both health items open HeathActivity and differ only by the integer "type" extra.
 */
package com.kw.tqlanyard.activity.home.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.functionsetting.FunctionKeyActivity
import com.kw.tqlanyard.activity.heath.HeathActivity
import com.kw.tqlanyard.activity.lldesign.DesignSettingListActivity
import com.kw.tqlanyard.activity.touchcall.TouchCallActivity
import com.kw.tqlanyard.activity.tutorial.TutorialActivity
import com.kw.tqlanyard.databinding.FunctionFragmentBinding
import com.kw.tqlanyard.toast.MotionToastStyle

class FunctionFragment : Fragment(), View.OnClickListener {
    /**
     * Nullable because the binding exists only after onViewCreated has run.
     */
    private var viewBinding: FunctionFragmentBinding? = null
    /**
     * Set in onAttach to the host Activity itself, so it lives as long as the fragment stays
     * attached.
     */
    private var onItemClickListener: OnShowToastListener? = null
    /**
     * Callback the host implements so the fragment can ask it to show a toast with a message and a
     * MotionToastStyle.
     */
    interface OnShowToastListener{
        fun onShowToastClick(tip:String,type: MotionToastStyle)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.function_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds to the view already inflated in onCreateView instead of inflating again, so the
        // binding and the displayed layout share the same widgets.
        val fragmentBinding = FunctionFragmentBinding.bind(view)
        viewBinding = fragmentBinding
        fragmentBinding.apply {
            heartCheckLayout.setOnClickListener(this@FunctionFragment)
            touchCallLayout.setOnClickListener(this@FunctionFragment)
            llDesign.setOnClickListener(this@FunctionFragment)
            oxyBlood.setOnClickListener(this@FunctionFragment)
            functionSetLayout.setOnClickListener(this@FunctionFragment)
            useTutorial.setOnClickListener(this@FunctionFragment)
        }
    }
    //重写onAttach方法，拿到OnShowToastListener,传递给外部
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        //判断activity是否实现了我们的OnShowToastListener接口
        if (activity !is OnShowToastListener) {
            // Attaching to an Activity that lacks the interface fails immediately with this
            // exception.
            throw IllegalArgumentException("activity must implements Fragment interface")
        }
        //拿到外部activity的引用
        onItemClickListener = activity
    }


    override fun onClick(v: View) {
        // Ids not listed here fall through and do nothing.
        when (v.id) {
            R.id.function_set_layout -> {//功能设置
                startActivity(Intent(activity, FunctionKeyActivity::class.java))
            }
            R.id.heart_check_layout -> {//血压心率检测
                val intent = Intent(activity, HeathActivity::class.java)
                // Passing 1 is the only difference from the blood-oxygen entry below, which passes
                // 2 to the same Activity.
                intent.putExtra("type", 1)
                startActivity(intent)

            }
            R.id.touch_call_layout -> {//触摸呼屏
                startActivity(Intent(activity, TouchCallActivity::class.java))

            }
            R.id.ll_design -> {//灯光设计
                startActivity(Intent(activity, DesignSettingListActivity::class.java))
            }
            R.id.oxy_blood -> {//血氧检测
                val intent = Intent(activity, HeathActivity::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
            }
            R.id.use_tutorial -> {//使用教程
                startActivity(Intent(activity,TutorialActivity::class.java))
            }

        }

    }
}
