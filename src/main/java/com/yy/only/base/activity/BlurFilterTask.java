/*
 * Applies the blur off the main thread and shows the result. doInBackground blurs the single
 * bitmap passed to execute. onPostExecute, back on the main thread, puts the result in the
 * activity's photo view, selects the blur button and deselects the other five. It then calls
 * onFilterFinished, matching the onFilterStarted call made by the listener.
 */
package com.yy.only.base.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.utils.BlurUtils;

/**
 * 虚化滤镜异步任务类
 */
class BlurFilterTask extends AsyncTask<Bitmap, Void, Bitmap> {
    final BlurFilterClickListener listener;

    BlurFilterTask(BlurFilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        return addBlurFilter(params[0]);
    }

    protected Bitmap addBlurFilter(Bitmap blurBitmap) {
        return BlurUtils.blur(BaseApplication.getInstance().getBaseContext(), blurBitmap, 16, 1);
    }

    @Override
    public void onPostExecute(Bitmap blurBitmap) {
        showFilteredResult(blurBitmap);
    }

    public void showFilteredResult(Bitmap blurBitmap) {
        listener.activity.photoView.setBitmap(blurBitmap);
        listener.filterView.setSelected(true);
        listener.secondFilterView.setSelected(false);
        listener.thirdFilterView.setSelected(false);
        listener.fourthFilterView.setSelected(false);
        listener.fifthFilterView.setSelected(false);
        listener.sixthFilterView.setSelected(false);
        listener.activity.onFilterFinished();
    }
}
