/*
 * Inverts the photo's colors off the main thread and shows the result. doInBackground runs
 * BlurUtils.invert on the single bitmap passed to execute. onPostExecute, on the main thread,
 * displays it and updates the six filter buttons so only invert stays selected, then calls
 * onFilterFinished.
 */
package com.yy.only.base.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.yy.only.base.utils.BlurUtils;

/**
 * 反向滤镜异步任务类
 */
class InvertFilterTask extends AsyncTask<Bitmap, Void, Bitmap> {
    final InvertFilterClickListener listener;

    InvertFilterTask(InvertFilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        return addInvertFilter(params[0]);
    }

    protected Bitmap addInvertFilter(Bitmap invertBitmap) {
        return BlurUtils.invert(invertBitmap);
    }

    @Override
    public void onPostExecute(Bitmap invertBitmap) {
        showFilteredResult(invertBitmap);
    }

    public void showFilteredResult(Bitmap invertBitmap) {
        listener.activity.photoView.setBitmap(invertBitmap);
        listener.secondFilterView.setSelected(false);
        listener.thirdFilterView.setSelected(false);
        listener.fourthFilterView.setSelected(false);
        listener.fifthFilterView.setSelected(false);
        listener.sixthFilterView.setSelected(false);
        // The own button is selected last here, but all six calls run on the main thread before
        // onFilterFinished, so the end state matches the other filters.
        listener.filterView.setSelected(true);
        listener.activity.onFilterFinished();
    }
}
