package com.yy.only.base.utils;

/**
 * Passed to an element's restore; carries nothing yet.
 */
public class RestoreParams
{
}
