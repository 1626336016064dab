package com.yy.only.base.utils;

import java.util.HashMap;

/**
 * Values kept while one DIY editing session lasts; entering the editor clears them.
 */
public class DiySession extends HashMap<String, Object>
{
    private static final DiySession instance = new DiySession();

    public static DiySession getInstance()
    {
        return instance;
    }
}
