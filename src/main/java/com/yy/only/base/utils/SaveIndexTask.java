/*
 * Runs the debounced save that scheduleSave posts 2000 ms earlier, then clears saveScheduled so
 * the next change can post another save.
 */
package com.yy.only.base.utils;

class SaveIndexTask implements Runnable
{
    final TypefaceManager manager;

    SaveIndexTask(TypefaceManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        manager.saveIndex();
        manager.saveScheduled = false;
    }
}
