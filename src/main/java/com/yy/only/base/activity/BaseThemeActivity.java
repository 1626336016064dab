/*
 * Tracks at most one pager fragment in attached, added over the root container. Lists call
 * onWallpaperPicked or onThemesLoaded to open a pager. Pager callbacks either detach it or pass an
 * intent on as this activity's RESULT_OK result. Back first tries to cancel the pager's download,
 * then removes the pager, and only then leaves. The lock-screen receiver is registered from
 * onCreate to onDestroy.
 */
package com.yy.only.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.yy.only.base.fragment.BaseThemeListFragment;
import com.yy.only.base.fragment.BaseWallpaperListFragment;
import com.yy.only.base.fragment.ThemeFragmentHost;
import com.yy.only.base.fragment.ThemeListCallback;
import com.yy.only.base.fragment.ThemeViewPagerFragment;
import com.yy.only.base.fragment.WallpaperActionCallback;
import com.yy.only.base.fragment.WallpaperViewPagerFragment;
import com.yy.only.base.manager.ExtraView;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.diy.model.WallpaperModel;

import java.util.List;

/**
 * Base of the theme and wallpaper screens: opens the theme and wallpaper pagers over its lists,
 * receives their results, and follows the lock-screen broadcasts.
 */
public abstract class BaseThemeActivity extends AppCompatActivity implements ThemeFragmentHost, WallpaperActionCallback, ThemeListCallback {
    Fragment attached;
    /**
     * Defaults to the window's content view; initRootContainer changes where pagers added after it
     * go.
     */
    private int rootContainerId = android.R.id.content;
    private LockScreenReceiver lockScreenReceiver;

    protected abstract BaseWallpaperListFragment getListFragment();

    protected abstract BaseThemeListFragment getThemeListFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockScreenReceiver = new LockScreenReceiver(this);
        IntentFilter filter = new IntentFilter("com.yy.only.ACTION_REUQEST_FINISH_LOCK_SCREEN_ACTIVITY");
        filter.addAction("com.yy.only.ACTION_SHOW_LOCKSCREEN");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(lockScreenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(lockScreenReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(lockScreenReceiver);
        super.onDestroy();
    }

    protected void initRootContainer(int viewId) {
        rootContainerId = viewId;
    }

    public void hideSoftInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the pager in mode 0 at the picked position.
     */
    public void onWallpaperPicked(List<WallpaperModel> wallpapers, List<ExtraView> extraViews, int position, int origSize) {
        openWallpaperPager(wallpapers, extraViews, position, 0);
    }

    public void openWallpaperPager(List<WallpaperModel> wallpapers, List<ExtraView> extraViews, int position, int mode) {
        WallpaperViewPagerFragment fragment = WallpaperViewPagerFragment.newInstance(wallpapers, extraViews, mode);
        fragment.setInitialPosition(position);
        attach(fragment);
    }

    @Override
    public void onThemesLoaded(List<ThemePackageModel> themes, List<ExtraView> extraViews, int position, int mode) {
        ThemeViewPagerFragment fragment = ThemeViewPagerFragment.newInstance(themes, extraViews, mode);
        fragment.setInitialPosition(position);
        attach(fragment);
    }

    /**
     * An open pager is removed before the new one is added, so only one pager is on screen and
     * attached always names it. The keyboard is hidden so it can't cover the pager.
     * commitAllowingStateLoss lets this run even after state is saved, at the cost that the change
     * can be lost on restore.
     */
    private void attach(Fragment fragment) {
        if (attached != null) {
            detach(attached);
        }
        hideSoftInputMethod(getWindow().getDecorView());
        getSupportFragmentManager().beginTransaction().add(rootContainerId, fragment).commitAllowingStateLoss();
        attached = fragment;
    }

    /**
     * Clears attached only when it is the fragment being removed, so detaching an older fragment
     * leaves the current pager tracked.
     */
    void detach(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        if (attached == fragment) {
            attached = null;
        }
    }

    /**
     * Cancels any download of the attached pager and ignores whether one was running.
     */
    void release() {
        cancelDownload();
    }

    /**
     * Closes the activity only when its window shows over the lock screen; otherwise the request
     * does nothing.
     */
    void finishLockScreen() {
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0) {
            finish();
        }
    }

    /**
     * Returns the pager's own answer, which onBackPressed reads as "back was used up by
     * cancelling". Returns false when no pager, or another fragment type, is attached.
     */
    private boolean cancelDownload() {
        if (attached instanceof ThemeViewPagerFragment) {
            return ((ThemeViewPagerFragment) attached).cancelDownload();
        } else if (attached instanceof WallpaperViewPagerFragment) {
            return ((WallpaperViewPagerFragment) attached).cancelDownload();
        }
        return false;
    }

    /**
     * With no pager, back works as usual. If the pager's download gets cancelled, the pager stays
     * open. Otherwise the pager is removed.
     */
    @Override
    public void onBackPressed() {
        if (attached == null) {
            super.onBackPressed();
        } else if (!cancelDownload()) {
            detach(attached);
        }
    }

    @Override
    public void onFinish(ThemeViewPagerFragment fragment) {
        detach(fragment);
    }

    @Override
    public void onResult(Intent intent) {
        setResult(RESULT_OK, intent);
    }

    /**
     * The wallpaper pager hands itself here to be removed.
     */
    @Override
    public void setFragment(WallpaperViewPagerFragment fragment) {
        detach(fragment);
    }

    @Override
    public void onIntent(Intent intent) {
        setResult(RESULT_OK, intent);
    }

    /**
     * Removes whichever pager is open, if any.
     */
    @Override
    public void onDelete() {
        if (attached != null) {
            detach(attached);
        }
    }

    @Override
    public void onRefresh() {
    }
}
