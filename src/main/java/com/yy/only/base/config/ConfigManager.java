package com.yy.only.base.config;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.storage.PrefStorage;

public class ConfigManager {
    static final String KEY_SERVER_URL = "PREFS_KEY_SERVER_URL";
    static final String KEY_RING_SWITCH = "PREFS_KEY_RING_SWITCH";
    static final String KEY_EXAMINE_SWITCH = "PREFS_KEY_EXAMINE_SWITCH";
    static final String KEY_AD_ENABLE = "PREFS_KEY_AD_ENABLE";
    static final String KEY_PHONE_CASE_SWITCH = "PREFS_KEY_PHONE_CASE_SWITCH";

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static String getServerUrl() {
        return PrefStorage.getString(KEY_SERVER_URL, BaseApplication.getInstance().getString(R.string.server_url));
    }

    public static void setServerUrl(String url) {
        PrefStorage.putString(KEY_SERVER_URL, url);
    }

    public boolean isRingSwitch() {
        return PrefStorage.getBoolean(KEY_RING_SWITCH, true);
    }

    public boolean getExamineSwitch() {
        return PrefStorage.getBoolean(KEY_EXAMINE_SWITCH, false);
    }

    public boolean isAdEnable() {
        return PrefStorage.getBoolean(KEY_AD_ENABLE, true);
    }

    public boolean isPhoneCaseApplyMenuSwitch() {
        return PrefStorage.getBoolean(KEY_PHONE_CASE_SWITCH, false);
    }
}
