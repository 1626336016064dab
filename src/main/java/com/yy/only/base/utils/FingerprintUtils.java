package com.yy.only.base.utils;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.storage.PrefStorage;

/**
 * Fingerprint unlock on Android's fingerprint service: available when the device has a sensor and
 * at least one enrolled fingerprint. The user's on/off choice is kept in PrefStorage.
 */
public class FingerprintUtils
{
    private static final String KEY_ENABLED = "PREFS_KEY_FINGERPRINT_ENABLED";

    @SuppressWarnings("deprecation")
    private static FingerprintManager manager()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            return null;
        }
        return (FingerprintManager) BaseApplication.getInstance().getSystemService(Context.FINGERPRINT_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public static boolean isSupported()
    {
        try
        {
            FingerprintManager manager = manager();
            return manager != null && manager.isHardwareDetected();
        } catch (SecurityException e)
        {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean hasEnrolledFingerprints()
    {
        try
        {
            FingerprintManager manager = manager();
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (SecurityException e)
        {
            return false;
        }
    }

    public static boolean isAvailable()
    {
        return isSupported() && hasEnrolledFingerprints();
    }

    public static boolean isEnabled()
    {
        return PrefStorage.getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(boolean enabled)
    {
        PrefStorage.putBoolean(KEY_ENABLED, enabled);
    }
}
