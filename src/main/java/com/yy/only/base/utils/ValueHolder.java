/*
 * Mutable box around one value, read and written through its public field.
 */
package com.yy.only.base.utils;

public class ValueHolder<T>
{
    public T value;

    public ValueHolder(T value)
    {
        this.value = value;
    }
}
