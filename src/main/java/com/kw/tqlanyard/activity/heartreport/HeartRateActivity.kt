/*
 * Animates a screen in which four oxygen images travel around elliptical orbits placed inside the
 * bounds of the circle image, while the blood image plays the R.anim.blood view animation.
 * onCreate binds the views and wires the start and stop buttons. It also defers startAnimation
 * until after layout, and that method builds one looping ValueAnimator per oxygen image and
 * collects them in list without starting them. The start button runs the blood animation and every
 * collected animator, stop clears the blood animation and pauses them, and onDestroy cancels them.
 */
package com.kw.tqlanyard.activity.heartreport

import android.animation.ValueAnimator
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.kw.tqlanyard.R
import com.kw.tqlanyard.databinding.ActivityHeartRateBinding

class HeartRateActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHeartRateBinding
    private var mAnimation: Animation? = null

    private var imv_circle_timer: ImageView? = null
    private var blood_atom //波動圖
            : ImageView? = null
    private var oxygenAtom1 //攜帶氧氣圖1
            : ImageView? = null
    private var oxygenAtom2 //攜帶氧氣圖2
            : ImageView? = null
    private var oxygenAtom3 //攜帶氧氣圖3
            : ImageView? = null
    private var oxygenAtom4 //攜帶氧氣圖4
            : ImageView? = null
    /**
     * Scratch buffer shared by all four update listeners; each listener fills it and reads it back
     * straight away on the UI thread.
     */
    private val mCurrentPosition = FloatArray(2)
    var list = ArrayList<ValueAnimator>()
    private var start: Button? = null
    private var stop: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHeartRateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        imv_circle_timer = binding.loadingBg
        oxygenAtom1 = binding.oxygenAtom1
        oxygenAtom2 = binding.oxygenAtom2
        oxygenAtom3 = binding.oxygenAtom3
        oxygenAtom4 = binding.oxygenAtom4
        blood_atom = binding.bloodAtom


        stop = binding.stop
        stop?.setOnClickListener { v: View? -> stopAnim() }

        start = binding.start
        start?.setOnClickListener { v: View? -> start() }


        mAnimation = AnimationUtils.loadAnimation(this, R.anim.blood)
        // post runs after the view is laid out, so left, right, top and bottom hold measured
        // values rather than zero.
        imv_circle_timer!!.post {
            startAnimation(
                imv_circle_timer!!.left,
                imv_circle_timer!!.right,
                imv_circle_timer!!.top,
                imv_circle_timer!!.bottom
            )
        }
    }

    private fun startAnimation(left: Int, right: Int, top: Int, bottom: Int) {
        val centerX = (right + left) / 2f
        val centerY = (top + bottom) / 2f
        // Half the circle image's width, taken with integer division before it becomes a float.
        val R: Float =
            ((right - left) / 2).toFloat()
        // Example: bounds of left 100, right 700, top 200 and bottom 800 give a centre of (400,
        // 500) and an R of 300. The first pair's oval then spans 220..580 across and 450..550
        // down, a wide flat ellipse, while the second pair's spans 350..450 across and 320..680
        // down, a tall narrow one.
        if (oxygenAtom1 != null) {
            circleAnimation(
                centerX - R + 120,
                centerY - R + 250,
                centerX + R - 120,
                centerY + R - 250,
                oxygenAtom1!!,
                2000,
                0f,
                Path.Direction.CCW
            )
        }
        if (oxygenAtom2 != null) {
            circleAnimation(
                centerX - R + 120,
                centerY - R + 250,
                centerX + R - 120,
                centerY + R - 250,
                oxygenAtom2!!,
                2000,
                0f,
                Path.Direction.CW
            )
        }

        if (oxygenAtom3 != null) {
            circleAnimation(
                centerX - R + 250,
                centerY - R + 120,
                centerX + R - 250,
                centerY + R - 120,
                oxygenAtom3!!,
                2000,
                0.2f,
                Path.Direction.CCW
            )
        }
        if (oxygenAtom4 != null) {
            circleAnimation(
                centerX - R + 250,
                centerY - R + 120,
                centerX + R - 250,
                centerY + R - 120,
                oxygenAtom4!!,
                2000,
                0.2f,
                Path.Direction.CW
            )
        }
    }

    private fun circleAnimation(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        imageView: ImageView,
        during: Int,
        start: Float,
        dir: Path.Direction
    ) {
        val path = Path()
        val oval = RectF(left, top, right, bottom)
        path.addOval(oval, dir)
        // forceClosed true measures the oval as a closed loop, and its length becomes the
        // animator's end value, so animatedValue is a distance along the path, not a fraction.
        val pathMeasure = PathMeasure(path, true)
        // start is a distance as well, so 0.2f puts the third and fourth images only 0.2 length
        // units past the start of the path.
        val animator = ValueAnimator.ofFloat(start, pathMeasure.length)
        list.add(animator)
        animator.duration = during.toLong()
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addUpdateListener { animation ->
            pathMeasure.getPosTan((animation.animatedValue as Float), mCurrentPosition, null)
            // getPosTan gives the point on the oval, and half the image's width and height is
            // subtracted so that the image's centre, not its top-left corner, rides the path.
            imageView.x = mCurrentPosition[0] - imageView.width / 2
            imageView.y = mCurrentPosition[1] - imageView.height / 2
        }
    }

    fun start() {
        if (blood_atom != null) blood_atom!!.startAnimation(mAnimation)
        for (i in list.indices) {
            list[i].start()
        }
    }

    private fun stopAnim() {
        if (blood_atom != null) blood_atom!!.clearAnimation()
        for (i in list.indices) {
            list[i].pause()
        }
    }

    override fun onDestroy() {
        // The animators repeat without end; cancelled here they let go of the views.
        for (i in list.indices) {
            list[i].cancel()
        }
        super.onDestroy()
    }

}
