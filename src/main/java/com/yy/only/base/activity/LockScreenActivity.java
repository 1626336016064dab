package com.yy.only.base.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yy.only.base.diy.BaseElement;
import com.yy.only.base.diy.ImageElement;
import com.yy.only.base.diy.NotificationArea;
import com.yy.only.base.diy.OnAreaChangedListener;
import com.yy.only.base.diy.PageElement;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.base.manager.LockWallpaperManager;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.utils.BlurManager;
import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.diy.model.ThemeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock screen: the applied theme's stage, its picture replaced by the applied lock wallpaper
 * if one is current, with its notification area (added when the theme has none) and a slide lock
 * (likewise), then one page per page element of the theme. Unlocking tells the app
 * (ACTION_UNLOCK_BY_USER) and closes the screen; so does the request to finish the lock screen,
 * sent when an app is opened from it.
 */
public class LockScreenActivity extends Activity implements OnAreaChangedListener {
    private Stage stage;
    private NotificationArea notificationArea;
    private final List<View> pageViews = new ArrayList<>();
    private final List<PageElement> pages = new ArrayList<>();
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    public static void show(Context context) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        stage = new Stage(this, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
        String themeId = ThemeManager.getCurrentThemeId();
        ThemeModel theme = ThemeManager.getInstance().getTheme(themeId);
        if (theme != null && theme.getStageModel() != null) {
            stage.setResourceDir(ThemeManager.getInstance().getThemeDir(themeId));
            stage.restore(theme.getStageModel(), null);
        }
        String wallpaperPath = LockWallpaperManager.getWallpaperPath();
        if (wallpaperPath != null) {
            ImageElement applied = new ImageElement(this);
            stage.addElement(applied);
            applied.setBitmap(BitmapFactory.decodeFile(wallpaperPath), false);
        }
        ImageElement wallpaper = (ImageElement) stage.findElementByType(8);
        if (wallpaper != null) {
            wallpaper.setBitmap(BlurManager.getInstance().getLockScreenBackground(wallpaper.getBitmap()), false);
        }
        notificationArea = (NotificationArea) stage.findElementByType(256);
        if (notificationArea == null) {
            notificationArea = new NotificationArea(this);
            stage.addElement(notificationArea);
        }
        notificationArea.setListener(this);
        if (stage.findElementByType(4) == null) {
            SlideLockElement lock = new SlideLockElement(this);
            stage.addElement(lock);
            stage.placeElement(lock, Gravity.BOTTOM, 0, DisplayUtils.dpToPx(60));
        }
        stage.setUnlockListener(new Runnable() {
            @Override
            public void run() {
                unlock();
            }
        });

        pageViews.add(stage.getContainer());
        pages.add(null);
        for (PageElement page : stage.getPages()) {
            pageViews.add(page.getElementView());
            pages.add(page);
        }
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new PageListener(pager));
        setContentView(pager);
        notificationArea.notifyListener();
        IntentFilter filter = new IntentFilter("com.yy.only.ACTION_REUQEST_FINISH_LOCK_SCREEN_ACTIVITY");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, filter);
        }
    }

    private class PageListener extends ViewPager.SimpleOnPageChangeListener {
        private final ViewPager pager;

        PageListener(ViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            notificationArea.setAreaAlpha(position == 0 ? 1 - positionOffset : 0);
        }

        @Override
        public void onPageSelected(int position) {
            if (pages.get(position) != null) {
                pages.get(position).onPageSelected();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            PageElement page = pages.get(pager.getCurrentItem());
            if (state == ViewPager.SCROLL_STATE_IDLE && page != null) {
                page.onPageStateIdle();
            }
        }
    }

    @Override
    public void onLayoutChanged(int topMargin, int height) {
        for (BaseElement element : stage.getElements()) {
            if (element == notificationArea || element.getElementType() == 8 || element instanceof PageElement) {
                continue;
            }
            View view = element.getElementView();
            boolean covered = height > 0 && view.getBottom() > topMargin && view.getTop() < topMargin + height;
            view.setAlpha(covered ? 0.3f : 1f);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        notificationArea.updateAlarmCount();
    }

    private void unlock() {
        sendBroadcast(new Intent("com.yy.only.ACTION_UNLOCK_BY_USER").setPackage(getPackageName()));
        finish();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        stage.onDestroy();
        super.onDestroy();
    }
}
