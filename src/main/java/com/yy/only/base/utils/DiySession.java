/*
 * One process-wide string-keyed map, reached through getInstance; HashMap does no locking of its
 * own.
 */
package com.yy.only.base.utils;

import java.util.HashMap;

public class DiySession extends HashMap<String, Object>
{
    private static final DiySession instance = new DiySession();

    public static DiySession getInstance()
    {
        return instance;
    }
}
