package com.kw.tqlanyard.keeplive.config

import android.content.Context
import android.content.Intent

/**
 * The keep-alive foreground notification: its title, text and small icon, and what a tap on it
 * does (called with the service and the tap's intent).
 */
class ForegroundNotification(
    val title: String,
    val description: String,
    val iconRes: Int,
    val clickListener: (Context, Intent) -> Unit
)
