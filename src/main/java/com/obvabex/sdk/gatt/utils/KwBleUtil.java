/*
 * Decides by name which BLE devices count as supported, and holds a vendor ID and a product ID.
 * The name list starts with two built-in entries. addName and removeName edit it, and
 * readFunctionConfig appends names from the first config file found. readFunctionConfig may also
 * override vid, pid, the name-limit flag and the log debug mode. isKwBLEDevice matches a name
 * against the list, ignoring case and surrounding spaces. Until a config is loaded, the getters
 * return the defaults.
 */
package com.obvabex.sdk.gatt.utils;

import android.util.JsonReader;

import com.obvabex.sdk.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class KwBleUtil {

    /**
     * Set from the config key "limit name" and exposed through its getter. isKwBLEDevice does not
     * read it.
     */
    private boolean isLimitDeviceName = true;
    /**
     * These defaults may be replaced by hex strings from the config file.
     */
    private int vid = 0x5D;
    private int pid = 0x1;
    /**
     * May hold duplicates, because addName and the config file append without checking.
     */
    private ArrayList<String> deviceNames = new ArrayList<String>();

    /**
     * Locations of the JSON config file, checked in this order.
     * Keys read: "vid", "pid" (hex strings), "deviceName" (array),
     * "limit name" and "debug" (booleans).
     */
    private final String[] PATH = {"/system/etc/ObvabexBLE.conf",
            "/data/ObvabexBLE.conf",
            "/data/local/tmp/ObvabexBLE.conf",
            "/sdcard/ObvabexBLE.conf"
    };

    public KwBleUtil(){
        deviceNames.add("Txay101");
        deviceNames.add("KW_SKIP_LE");
    }
    public boolean isLimitDeviceName() {
        return isLimitDeviceName;
    }

    public int getVid() {
        return vid;
    }

    public int getPid() {
        return pid;
    }

    /**
     * Returns true for any non-null name, even when no entry matched. Matching here is exact and
     * case-sensitive, and ArrayList.remove drops only the first equal entry.
     */
    public boolean removeName(String bleName) {
        if(bleName != null) {
            deviceNames.remove(bleName);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The name is stored untrimmed. Trimming happens only when names are compared.
     */
    public boolean addName(String bleName) {
        if(bleName != null) {
            deviceNames.add(bleName);
            return true;
        } else {
            return false;
        }
    }

    public boolean isKwBLEDevice(String name) {
        if (name == null) return false;
        // An empty name is rejected here. A name of only spaces still reaches the loop, where it
        // trims to empty and matches only an entry that also trims to empty.
        if(name.equalsIgnoreCase("")) return false;
        for (int i=0; i<deviceNames.size(); i++) {
            // Example: " txay101 " trims to "txay101" and matches the built-in "Txay101" because
            // case is ignored, so it returns true.
            if(deviceNames.get(i) != null && name.trim().equalsIgnoreCase(deviceNames.get(i).trim())){
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the first path in PATH that exists and logs each missing one. Only existence is
     * checked, so an existing but unreadable file ends the search. Opening it later throws, and
     * the later paths are never tried.
     */
    private File configFileExist() {
        for(int i = 0; i < PATH.length; i++) {
            File file = new File(PATH[i]);
            if (file.exists()) {
                return file;
            } else {
                LogUtils.v("FunctionConfig is not exists," + PATH[i]);
            }
        }
        return null;
    }

    /**
     * step 1, check file exists
     * step 2, read files
     * step 3, load funtion config value
     * step 4, set target object value
     *
     */
    public void readFunctionConfig() {
        // With no config file, every setting keeps its current value.
        File config_file = configFileExist();
        if(config_file == null) {
            LogUtils.v("can not load ObvabexBLE.conf");
            return;
        }
        JsonReader reader = null;
        try {
            // An IO or parse error, or a value of the wrong type, ends reading. Keys read before it
            // keep their new values, and later keys keep their previous ones.
            reader = new JsonReader(new InputStreamReader(new FileInputStream(config_file), "UTF-8"));
            reader.beginObject();
            String name;
            while (reader.hasNext()) {
                name = reader.nextName();
                if (name.equals("vid")) {
                    try {
                        // Parsed as base 16, so "5d" or "5D" gives 93. A "0x" prefix or other
                        // malformed text is logged, vid keeps its value, and reading continues.
                        vid = Integer.parseInt(reader.nextString(), 16);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else if (name.equals("pid")) {
                    try {
                        // Same base-16 rule as vid. A bad string leaves pid unchanged.
                        pid = Integer.parseInt(reader.nextString(), 16);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else if (name.equals("deviceName")) {
                    reader.beginArray();
                    while(reader.hasNext()) {
                        // Names are appended after the existing entries rather than replacing
                        // them. Calling readFunctionConfig twice adds the same names twice.
                        deviceNames.add(reader.nextString());
                    }
                    reader.endArray();
                } else if (name.equals("limit name")) {
                    // The key contains a space and must match exactly.
                    isLimitDeviceName = reader.nextBoolean();
                } else if (name.equals("debug")) {
                    LogUtils.setDebugMode(reader.nextBoolean());
                } else {
                    // Unknown keys are skipped, with any nested value, so extra settings in the
                    // file do not stop parsing.
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the underlying stream. A failed close is only logged.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
