/*
 * Reads the report_enabled boolean resource, so reporting is switched by resource configuration
 * rather than at runtime.
 */
package com.yy.only.base.utils;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;

public class AppUtils
{
    public static boolean isReportEnabled()
    {
        return BaseApplication.getInstance().getResources().getBoolean(R.bool.report_enabled);
    }
}
