/*
 * Parses a JSON string into an instance of the given class, logging and returning null whenever
 * Gson throws.
 */
package com.kw.jumprope.utils

import com.google.gson.Gson
import com.obvabex.sdk.utils.LogUtils

class GsonUtils {
    val mGson = Gson()
    fun <T> json2Bean(json: String?, clazz: Class<T>): T? {
        return try {
            mGson.fromJson(json, clazz)
        } catch (e: Exception) {
            LogUtils.e("GsonUtils:$e")
            null
        }
    }

}
