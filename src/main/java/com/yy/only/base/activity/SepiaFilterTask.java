/*
 * Applies the sepia filter off the main thread and shows the result. doInBackground converts the
 * single bitmap passed to execute with BlurUtils.toSepia. onPostExecute, back on the main thread,
 * puts the result in the photo view, marks the sepia button selected and the other five not, then
 * calls onFilterFinished, matching onFilterStarted.
 */
package com.yy.only.base.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.yy.only.base.utils.BlurUtils;

/**
 * 深褐滤镜异步任务类
 */
class SepiaFilterTask extends AsyncTask<Bitmap, Void, Bitmap> {
    final SepiaFilterClickListener listener;

    SepiaFilterTask(SepiaFilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        return addSepiaFilter(params[0]);
    }

    protected Bitmap addSepiaFilter(Bitmap sepiaBitmap) {
        return BlurUtils.toSepia(sepiaBitmap);
    }

    @Override
    public void onPostExecute(Bitmap sepiaBitmap) {
        showFilteredResult(sepiaBitmap);
    }

    public void showFilteredResult(Bitmap sepiaBitmap) {
        listener.activity.photoView.setBitmap(sepiaBitmap);
        listener.filterView.setSelected(true);
        listener.secondFilterView.setSelected(false);
        listener.thirdFilterView.setSelected(false);
        listener.fourthFilterView.setSelected(false);
        listener.fifthFilterView.setSelected(false);
        listener.sixthFilterView.setSelected(false);
        listener.activity.onFilterFinished();
    }
}
