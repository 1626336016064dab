/*
 * Applies the vintage filter off the main thread and shows the result. doInBackground passes the
 * single bitmap given to execute through BlurUtils.toVintage. onPostExecute, on the main thread,
 * displays the result and leaves only the vintage button selected among the six, then calls
 * onFilterFinished. The interleaved order of the setSelected calls does not change that outcome.
 */
package com.yy.only.base.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.yy.only.base.utils.BlurUtils;

/**
 * 怀旧滤镜异步任务类
 */
class VintageFilterTask extends AsyncTask<Bitmap, Void, Bitmap> {
    final VintageFilterClickListener listener;

    VintageFilterTask(VintageFilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        return addVintageFilter(params[0]);
    }

    protected Bitmap addVintageFilter(Bitmap vintageBitmap) {
        return BlurUtils.toVintage(vintageBitmap);
    }

    @Override
    public void onPostExecute(Bitmap vintageBitmap) {
        showFilteredResult(vintageBitmap);
    }

    public void showFilteredResult(Bitmap vintageBitmap) {
        listener.activity.photoView.setBitmap(vintageBitmap);
        listener.secondFilterView.setSelected(false);
        listener.thirdFilterView.setSelected(false);
        listener.fourthFilterView.setSelected(false);
        listener.filterView.setSelected(true);
        listener.fifthFilterView.setSelected(false);
        listener.sixthFilterView.setSelected(false);
        listener.activity.onFilterFinished();
    }
}
