/*
 * Checks fingerprint hardware and enrollment through FingerprintManager, and keeps a
 * fingerprint-enabled flag in PrefStorage.
 */
package com.yy.only.base.utils;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.storage.PrefStorage;

public class FingerprintUtils
{
    private static FingerprintManager manager()
    {
        // Null below API 23, where FingerprintManager does not exist; the checks treat null as
        // unsupported.
        return Build.VERSION.SDK_INT < 23 ? null : (FingerprintManager) BaseApplication.getInstance().getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public static boolean isSupported()
    {
        try
        {
            return manager() != null && manager().isHardwareDetected();
        } catch (SecurityException e)
        {
            return false;
        }
    }

    public static boolean hasEnrolledFingerprints()
    {
        try
        {
            return manager() != null && manager().hasEnrolledFingerprints();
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
        // Defaults to false and does not depend on hardware state; isAvailable is checked
        // separately.
        return PrefStorage.getBoolean("PREFS_KEY_FINGERPRINT_ENABLED", false);
    }

    public static void setEnabled(boolean enabled)
    {
        PrefStorage.putBoolean("PREFS_KEY_FINGERPRINT_ENABLED", enabled);
    }
}
