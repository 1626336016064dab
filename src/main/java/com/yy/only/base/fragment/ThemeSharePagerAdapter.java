/*
 * Single-page pager adapter that shows a theme's cached preview on the share screen. The page is
 * inflated from the large pager item layout. It shows a blurred copy of the cached image behind a
 * sharp copy fitted to the screen, and shows or hides action buttons by whether the theme is the
 * current one. Each page object is the inflated view itself, and every page is reported as changed
 * on a data-set change.
 */
package com.yy.only.base.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.utils.BlurUtils;
import com.yy.only.base.utils.CacheUtils;
import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.base.view.FitScaleImageView;

class ThemeSharePagerAdapter extends PagerAdapter {
    final ThemeShareFragment fragment;
    final String themeId;

    ThemeSharePagerAdapter(ThemeShareFragment fragment, String themeId) {
        this.fragment = fragment;
        this.themeId = themeId;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions past the single page produce no view and return null.
        if (position >= getCount()) {
            return null;
        }
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(fragment.getActivity()).inflate(
                R.layout.large_view_pager_item, null);
        String path = CacheUtils.getCachePath(themeId);
        // decodeFile returns null if the cached file is missing or unreadable. Then both images
        // keep the layout's defaults, but the buttons are still set up below.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            Context context = BaseApplication.getInstance().getBaseContext();
            // The blur uses the application's base context, not the fragment's activity.
            Bitmap blur = BlurUtils.blur(context, bitmap, 4);
            ImageView blurView = (ImageView) itemView.findViewById(R.id.blur_image);
            blurView.setImageBitmap(blur);
            FitScaleImageView imageView = (FitScaleImageView) itemView.findViewById(R.id.large_thumbnail);
            imageView.setFitEnabled(true);
            // The sharp image is fitted to the full screen width and height.
            imageView.setFitSize(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            // Filtering smooths the bitmap when it is scaled to the fit size.
            drawable.setFilterBitmap(true);
            imageView.setImageDrawable(drawable);
        }
        View removeButton = itemView.findViewById(R.id.remove_btn);
        // The remove button is hidden on this page in every case.
        removeButton.setVisibility(View.INVISIBLE);
        // The page must be added to the container here, since destroyItem removes this same view.
        container.addView(itemView);
        View diyCenter = itemView.findViewById(R.id.btn_diy_center);
        View shareCenter = itemView.findViewById(R.id.btn_share);
        View applyCenter = itemView.findViewById(R.id.btn_apply_center);
        View diySmall = itemView.findViewById(R.id.btn_diy_left);
        View resetPwd = itemView.findViewById(R.id.btn_reset_pwd);
        View cancelApply = itemView.findViewById(R.id.btn_cancel_apply);
        // Which buttons show depends on whether this is the current theme: cancel-apply and the
        // centred DIY button for it, apply and the left DIY button otherwise. Reset password is
        // hidden in both cases.
        if (ThemeManager.getCurrentThemeId().equals(themeId)) {
            resetPwd.setVisibility(View.INVISIBLE);
            cancelApply.setVisibility(View.VISIBLE);
            diyCenter.setVisibility(View.VISIBLE);
            diySmall.setVisibility(View.INVISIBLE);
            applyCenter.setVisibility(View.INVISIBLE);
        } else {
            resetPwd.setVisibility(View.INVISIBLE);
            cancelApply.setVisibility(View.INVISIBLE);
            diyCenter.setVisibility(View.INVISIBLE);
            diySmall.setVisibility(View.VISIBLE);
            applyCenter.setVisibility(View.VISIBLE);
        }
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so reference equality identifies the page.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A null object, which out-of-range positions return, has nothing to remove.
        if (object != null) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild the page on each notifyDataSetChanged, so button
        // visibility is recomputed against the current theme.
        return POSITION_NONE;
    }
}
