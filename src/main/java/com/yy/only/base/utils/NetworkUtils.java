/*
 * Reports whether there is an active network that is connected, using ConnectivityManager from the
 * application instance.
 */
package com.yy.only.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yy.only.base.BaseApplication;

public class NetworkUtils
{
    public static boolean isNetworkAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service means no network.
        if (cm == null)
        {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
