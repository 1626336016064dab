package com.yy.only.base.utils;

/**
 * Carries a value out of a call, e.g. the total count a list parser reads.
 */
public class ValueHolder<T>
{
    public T value;

    public ValueHolder(T value)
    {
        this.value = value;
    }
}
