/*
 * fetchFontList posts this Runnable to its handler when the list is already current. The listener
 * then runs later on the handler's thread rather than inside the fetch call. A null listener makes
 * it do nothing.
 */
package com.yy.only.base.utils;

class DispatchCallbackTask implements Runnable
{
    final TypefaceManager manager;
    final FontListListener callback;

    DispatchCallbackTask(TypefaceManager manager, FontListListener callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        if (callback != null)
        {
            callback.onFontListFetched();
        }
    }
}
