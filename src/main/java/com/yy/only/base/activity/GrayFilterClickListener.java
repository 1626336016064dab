/*
 * Toggles the grayscale filter on the photo being adjusted. A tap on the gray button while it is
 * selected puts the original bitmap back and deselects the button. Otherwise, when an original
 * bitmap exists, a GrayFilterTask is run on it and the activity is told a filter has started. The
 * task selects this button and clears the five others when it finishes. Each run starts from
 * originalBitmap, so a new filter replaces the last one.
 */
package com.yy.only.base.activity;

import android.view.View;

/**
 * 灰度滤镜点击事件监听类
 */
class GrayFilterClickListener implements View.OnClickListener {
    final View filterView;
    final View secondFilterView;
    final View thirdFilterView;
    final View fourthFilterView;
    final View fifthFilterView;
    final View sixthFilterView;
    final AdjustPhotoActivity activity;

    GrayFilterClickListener(AdjustPhotoActivity activity,View filterView, View secondFilterView, View thirdFilterView, View fourthFilterView, View fifthFilterView, View sixthFilterView) {
        this.activity = activity;
        this.filterView = filterView;
        this.secondFilterView = secondFilterView;
        this.thirdFilterView = thirdFilterView;
        this.fourthFilterView = fourthFilterView;
        this.fifthFilterView = fifthFilterView;
        this.sixthFilterView = sixthFilterView;
    }

    @Override
    public void onClick(View v) {
        if (filterView.isSelected()) {
            // 如果已经处理过则恢复原图
            activity.photoView.setBitmap(activity.originalBitmap);
            filterView.setSelected(false);
        } else if (activity.originalBitmap != null) {
            //使用异步任务处理图片
            new GrayFilterTask(this).execute(activity.originalBitmap);
            activity.onFilterStarted();
        }
    }
}
