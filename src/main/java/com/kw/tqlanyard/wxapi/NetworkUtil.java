package com.kw.tqlanyard.wxapi;

import android.os.Handler;
import android.os.Message;

import com.obvabex.sdk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * WeChat API calls over plain HTTP(S).
 */
public class NetworkUtil {

    /**
     * GETs url on a new thread and sends the answer body to handler as message what, with obj the
     * body string (UTF-8). A failed request is only logged and sends nothing.
     */
    public static void sendWxAPI(final Handler handler, final String url, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    in.close();
                    Message msg = Message.obtain(handler, what, out.toString("UTF-8"));
                    msg.sendToTarget();
                } catch (IOException e) {
                    // 地址和异常信息里带 access_token，不写进日志
                    LogUtils.e("sendWxAPI failed, what = " + what + ": " + e.getClass().getSimpleName());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
