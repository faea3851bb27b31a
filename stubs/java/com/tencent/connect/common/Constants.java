// Stand-in for the QQ sign-in SDK's Constants, which is not served here.
package com.tencent.connect.common;

public final class Constants {
    public static final String KEY_SCOPE = "scope";

    private Constants() {
    }
}
