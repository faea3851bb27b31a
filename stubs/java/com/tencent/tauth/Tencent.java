// Stand-in for the QQ sign-in SDK's Tencent entry point, which is not served here. No sign-in
// service runs behind it: a login never succeeds, the listener is told sign-in is unavailable.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class Tencent {
    private String accessToken;
    private String openId;

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    public static void setIsPermissionGranted(boolean granted) {
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }

    public void login(Activity activity, IUiListener listener, Map<String, Object> params) {
        unavailable(listener);
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Hands an activity result to the listener: a cancelled result is a cancel, anything else is
     * answered as sign-in unavailable. Returns false when there is no listener.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            unavailable(listener);
        }
        return true;
    }

    private static void unavailable(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ sign-in is unavailable",
                    "QQ sign-in is unavailable: no sign-in service runs here"));
        }
    }
}
