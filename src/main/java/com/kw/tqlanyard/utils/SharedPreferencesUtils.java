/*
 * Each getter reads one key with a default that means "never written": an empty string, 0, false
 * or null. Each setter writes with apply, which updates the in-memory copy at once and writes to
 * disk in the background, so a read right after a set already sees the new value. Keys are string
 * literals repeated in the getter and the setter, so renaming only one of them splits the value
 * into two keys.
 */
package com.kw.tqlanyard.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, one key per accessor, in the "tqlanyard" preferences file. Every
 * instance reads and writes the same file, so a value set on one screen is seen by all others.
 */
public class SharedPreferencesUtils {
    /**
     * Changing this name starts a new, empty store, and values saved under the old name are no
     * longer read.
     */
    private static final String FILE_NAME = "tqlanyard";
    private final SharedPreferences sp;

    public SharedPreferencesUtils(Context context) {
        // getSharedPreferences returns the same cached object for a name within the process, so
        // every instance shares one in-memory map. MODE_PRIVATE limits access to this app.
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    // 固件版本号，从手环读取
    public String getDeviceVersion() {
        // Returns an empty string, not null, when unset, so callers can show or compare it without
        // a null check.
        return sp.getString("deviceVersion", "");
    }

    public void setDeviceVersion(String deviceVersion) {
        sp.edit().putString("deviceVersion", deviceVersion).apply();
    }

    // 侧键单击功能：0 关闭，1 心率检测，2 心率报告，3 血氧检测，4 血氧报告
    public int getClickSettingItem() {
        // The value is stored as given; nothing here checks that it lies between 0 and 4.
        return sp.getInt("clickSettingItem", 0);
    }

    public void setClickSettingItem(int clickSettingItem) {
        sp.edit().putInt("clickSettingItem", clickSettingItem).apply();
    }

    // 侧键长按功能：0 触摸呼叫，1 拨110，2 拨120，3 起为家人列表下标 + 3
    public int getLongClickSettingItem() {
        // Example: the family member at list index 2 is stored as 5, and a reader subtracts 3 to
        // get the index back.
        return sp.getInt("longClickSettingItem", 0);
    }

    public void setLongClickSettingItem(int longClickSettingItem) {
        sp.edit().putInt("longClickSettingItem", longClickSettingItem).apply();
    }

    // 扫描到的手环是否作为新设备连接
    public boolean getIsaddNewDevice() {
        return sp.getBoolean("isaddNewDevice", false);
    }

    public void setIsaddNewDevice(boolean isaddNewDevice) {
        sp.edit().putBoolean("isaddNewDevice", isaddNewDevice).apply();
    }

    // 数据库里是否存有手环
    public boolean isHaveDevice() {
        // Defaults to false, so a fresh install reads as having no device stored.
        return sp.getBoolean("haveDevice", false);
    }

    public void setHaveDevice(boolean haveDevice) {
        sp.edit().putBoolean("haveDevice", haveDevice).apply();
    }

    // 系统已配对的手环是否处于连接状态
    public boolean isHaveBondDevice() {
        return sp.getBoolean("haveBondDevice", false);
    }

    public void setHaveBondDevice(boolean haveBondDevice) {
        sp.edit().putBoolean("haveBondDevice", haveBondDevice).apply();
    }

    // 引导页是否已点过开始
    public boolean isFirstStart() {
        // Reads false until it is set; after the app's data is cleared it reads false again.
        return sp.getBoolean("isFirstStart", false);
    }

    public void setFirstStart(boolean firstStart) {
        sp.edit().putBoolean("isFirstStart", firstStart).apply();
    }

    // 是否从引导页进入
    public boolean getGuideFrom() {
        return sp.getBoolean("guideFrom", false);
    }

    public void setGuideFrom(boolean guideFrom) {
        sp.edit().putBoolean("guideFrom", guideFrom).apply();
    }

    // 光语模式，从 1 起：1 关闭，2-4 默认1-3，5 自定义；0 未选
    public int getDesginCheckItemPos() {
        // Example: default mode 2 is stored as 3, because 1 means off and 0 means nothing chosen
        // yet.
        return sp.getInt("desginCheckItemPos", 0);
    }

    public void setDesginCheckItemPos(int desginCheckItemPos) {
        sp.edit().putInt("desginCheckItemPos", desginCheckItemPos).apply();
    }

    // 选中的自定义灯效，0 关闭，n 为第 n 条自定义记录
    public int getDesginCusCheckItemPos() {
        // The index starts at 1, so the first custom record is 1 and 0 stays free for off.
        return sp.getInt("desginCusCheckItemPos", 0);
    }

    public void setDesginCusCheckItemPos(int desginCusCheckItemPos) {
        sp.edit().putInt("desginCusCheckItemPos", desginCusCheckItemPos).apply();
    }

    // 选中的自定义灯效名称，未选为 null
    public String getDesginCusCheckItemName() {
        // The default is null, unlike deviceVersion's empty string, so callers check for null
        // before use.
        return sp.getString("desginCusCheckItemName", null);
    }

    public void setDesginCusCheckItemName(String desginCusCheckItemName) {
        sp.edit().putString("desginCusCheckItemName", desginCusCheckItemName).apply();
    }

    // 自定义模式是否开启
    public boolean getCusDesignIsopen() {
        return sp.getBoolean("cusDesignIsopen", false);
    }

    public void setCusDesignIsopen(boolean cusDesignIsopen) {
        sp.edit().putBoolean("cusDesignIsopen", cusDesignIsopen).apply();
    }

    // 双击是否开启
    public boolean getDoubleClickisOpen() {
        return sp.getBoolean("doubleClickisOpen", false);
    }

    public void setDoubleClickisOpen(boolean doubleClickisOpen) {
        sp.edit().putBoolean("doubleClickisOpen", doubleClickisOpen).apply();
    }

    // 默认提醒灯：各颜色快闪、慢闪是否勾选
    public void setRedFast(boolean redFast) {
        // Each colour and speed has its own boolean key, so ticking one box writes only that key.
        sp.edit().putBoolean("redFast", redFast).apply();
    }

    public void setRedSlowly(boolean redSlowly) {
        sp.edit().putBoolean("redSlowly", redSlowly).apply();
    }

    public void setBlueFast(boolean blueFast) {
        sp.edit().putBoolean("blueFast", blueFast).apply();
    }

    public void setBlueSlowly(boolean blueSlowly) {
        sp.edit().putBoolean("blueSlowly", blueSlowly).apply();
    }

    public void setGreenFast(boolean greenFast) {
        sp.edit().putBoolean("greenFast", greenFast).apply();
    }

    public void setGreenSlowly(boolean greenSlowly) {
        sp.edit().putBoolean("greenSlowly", greenSlowly).apply();
    }

    // 昵称，未设置为 null
    public String getUsername() {
        return sp.getString("username", null);
    }

    public void setUsername(String username) {
        // Passing null removes the key, so getUsername returns null again.
        sp.edit().putString("username", username).apply();
    }

    // 账号，未设置为 null
    public String getAccount() {
        // Null until set. MineFragment checks isNullOrEmpty before showing it.
        return sp.getString("account", null);
    }

    public void setAccount(String account) {
        sp.edit().putString("account", account).apply();
    }
}
