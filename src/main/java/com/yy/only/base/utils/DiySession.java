package com.yy.only.base.utils;

import java.util.HashMap;

/**
 * Values kept while one DIY editing session lasts; entering the editor clears them.
 */
public class DiySession
{
    private static DiySession instance;

    private final HashMap<String, Object> values = new HashMap<String, Object>();

    public static synchronized DiySession getInstance()
    {
        if (instance == null)
        {
            instance = new DiySession();
        }
        return instance;
    }

    public void clear()
    {
        values.clear();
    }
}
