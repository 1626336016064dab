/*
 * Empty class; ThemeNavigator passes a fresh instance to BaseElement.save.
 */
package com.yy.only.base.utils;

public class SaveParams
{
}
