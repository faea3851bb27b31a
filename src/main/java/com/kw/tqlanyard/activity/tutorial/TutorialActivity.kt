/*
 * Shows a static tutorial screen whose top bar title is set in code and whose back button finishes
 * the activity. The text view gets a scrolling movement method, so long tutorial text scrolls
 * inside the view itself.
 */
package com.kw.tqlanyard.activity.tutorial

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import androidx.appcompat.app.AppCompatActivity
import com.kw.tqlanyard.databinding.ActivityTutorialBinding

class TutorialActivity: AppCompatActivity(){

    private lateinit var binding: ActivityTutorialBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topLayout.topTitle.text = "使用教程"
        binding.topLayout.back.setOnClickListener {
            finish()
        }
        binding.text.movementMethod = ScrollingMovementMethod.getInstance()
    }
}
