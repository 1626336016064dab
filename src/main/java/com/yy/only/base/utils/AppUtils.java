package com.yy.only.base.utils;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;

public class AppUtils
{
    /**
     * Whether usage reports (e.g. a wallpaper applied) go to the server: the bool resource
     * report_enabled.
     */
    public static boolean isReportEnabled()
    {
        return BaseApplication.getInstance().getResources().getBoolean(R.bool.report_enabled);
    }
}
