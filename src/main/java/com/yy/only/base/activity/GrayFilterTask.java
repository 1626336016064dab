/*
 * Converts the photo to grayscale off the main thread and shows it. doInBackground passes the
 * single bitmap given to execute through BlurUtils.toGray. onPostExecute, on the main thread,
 * displays the result, selects the gray button and deselects the other five. It then calls
 * onFilterFinished, pairing the listener's onFilterStarted.
 */
package com.yy.only.base.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.yy.only.base.utils.BlurUtils;

/**
 * 灰度滤镜异步任务类
 */
class GrayFilterTask extends AsyncTask<Bitmap, Void, Bitmap> {
    final GrayFilterClickListener listener;

    GrayFilterTask(GrayFilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        return addGrayFilter(params[0]);
    }

    protected Bitmap addGrayFilter(Bitmap grayBitmap) {
        return BlurUtils.toGray(grayBitmap);
    }

    @Override
    public void onPostExecute(Bitmap grayBitmap) {
        showFilteredResult(grayBitmap);
    }

    public void showFilteredResult(Bitmap grayBitmap) {
        listener.activity.photoView.setBitmap(grayBitmap);
        listener.filterView.setSelected(true);
        listener.secondFilterView.setSelected(false);
        listener.thirdFilterView.setSelected(false);
        listener.fourthFilterView.setSelected(false);
        listener.fifthFilterView.setSelected(false);
        listener.sixthFilterView.setSelected(false);
        listener.activity.onFilterFinished();
    }
}
