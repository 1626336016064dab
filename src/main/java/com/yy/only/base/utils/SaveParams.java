package com.yy.only.base.utils;

/**
 * Passed to an element's save; carries nothing yet.
 */
public class SaveParams
{
}
