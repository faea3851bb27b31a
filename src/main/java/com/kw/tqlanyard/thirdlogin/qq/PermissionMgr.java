package com.kw.tqlanyard.thirdlogin.qq;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions QQ sign-in needs and tells the user when one is refused.
 */
public class PermissionMgr {
    // 与 BaseActivity 的 100 区分
    private static final int REQUEST_CODE = 1024;
    // QQ 登录要读取手机状态
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    private static PermissionMgr instance;

    private PermissionMgr() {
    }

    public static synchronized PermissionMgr getInstance() {
        if (instance == null) {
            instance = new PermissionMgr();
        }
        return instance;
    }

    /**
     * Requests those of the permissions not yet granted; does nothing when all are held.
     */
    public void requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * Handles only this manager's request; a refused permission is shown as a short toast.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "未授予QQ登录所需权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
