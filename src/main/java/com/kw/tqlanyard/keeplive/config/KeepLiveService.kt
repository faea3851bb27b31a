package com.kw.tqlanyard.keeplive.config

/**
 * Callbacks of the keep-alive service.
 */
interface KeepLiveService {
    /**
     * 运行中：前台服务已启动
     */
    fun onWorking()

    /**
     * 服务终止
     */
    fun onStop()
}
