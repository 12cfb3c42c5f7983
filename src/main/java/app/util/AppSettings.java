/*
 * Loads the app mode, ads mode, timestamp and font size from the private preferences file
 * app_settings and keeps them in fields. load must run before the getters or setFontSize, and the
 * object it was last called on becomes the one getInstance returns. Modes are compared against the
 * constant names as strings, so a stored value that matches no name reads as a user device with
 * ads on.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvovan.hamromaya.model.SU;

/**
 * The device's settings, kept in SharedPreferences. The modes are stored as the names of the SU
 * constants.
 */
public class AppSettings {

    public static final String PREFERENCES_NAME = "app_settings";
    public static final String KEY_APP_MODE = "app_mode";
    public static final String KEY_ADS_MODE = "ads_mode";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_FONT_SIZE = "font_size";

    private static AppSettings instance;

    public SharedPreferences preferences;
    public String appMode;
    public String adsMode;
    public long timestamp;
    public float fontSize;

    /**
     * Reads the stored settings and makes this the instance that getInstance returns.
     */
    public AppSettings load(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        appMode = preferences.getString(KEY_APP_MODE, SU.AppMode.USER_DEVICE.name());
        adsMode = preferences.getString(KEY_ADS_MODE, SU.AdsMode.REAL_ADS.name());
        timestamp = preferences.getLong(KEY_TIMESTAMP, 0L);
        fontSize = preferences.getFloat(KEY_FONT_SIZE, 16.0f);
        instance = this;
        return this;
    }

    /**
     * Null until some load has run.
     */
    public static AppSettings getInstance() {
        return instance;
    }

    public boolean isUserDevice() {
        return !SU.AppMode.ADMIN_DEVICE.name().equals(appMode);
    }

    public boolean isAdEnabled() {
        return !SU.AdsMode.NO_ADS.name().equals(adsMode);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        // The field is set first so reads see the new size at once, while apply writes to disk
        // asynchronously.
        preferences.edit().putFloat(KEY_FONT_SIZE, fontSize).apply();
    }
}
