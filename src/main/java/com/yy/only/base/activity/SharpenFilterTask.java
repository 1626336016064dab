/*
 * Sharpens the photo off the main thread and shows the result. doInBackground runs
 * BlurUtils.sharpen on the single bitmap passed to execute. onPostExecute, on the main thread,
 * displays it and leaves only the sharpen button selected among the six, then calls
 * onFilterFinished. The order of the setSelected calls has no effect, since all run before that
 * call.
 */
package com.yy.only.base.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.yy.only.base.utils.BlurUtils;

/**
 * 锐化滤镜异步任务类
 */
class SharpenFilterTask extends AsyncTask<Bitmap, Void, Bitmap> {
    final SharpenFilterClickListener listener;

    SharpenFilterTask(SharpenFilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        return addSharpenFilter(params[0]);
    }

    protected Bitmap addSharpenFilter(Bitmap sharpenBitmap) {
        return BlurUtils.sharpen(sharpenBitmap);
    }

    @Override
    public void onPostExecute(Bitmap sharpenBitmap) {
        showFilteredResult(sharpenBitmap);
    }

    public void showFilteredResult(Bitmap sharpenBitmap) {
        listener.activity.photoView.setBitmap(sharpenBitmap);
        listener.secondFilterView.setSelected(false);
        listener.thirdFilterView.setSelected(false);
        listener.fourthFilterView.setSelected(false);
        listener.fifthFilterView.setSelected(false);
        listener.filterView.setSelected(true);
        listener.sixthFilterView.setSelected(false);
        listener.activity.onFilterFinished();
    }
}
