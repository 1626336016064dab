/*
 * Shows the wallpapers of one catalog. For type 0, which is also the default, it adds a
 * CategoryWallpaperListFragment for the catalog id from the intent, titled with the catalog name.
 * Any other type finishes at once. When launched with from-flag 2, picking a wallpaper returns its
 * file path to the caller instead of running the inherited pick handling. An already favorited
 * wallpaper is returned directly, and any other is downloaded first.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.yy.only.base.R;
import com.yy.only.base.ad.feed.AdGridHelper;
import com.yy.only.base.account.AccountHelper;
import com.yy.only.base.net.NetroidHelper;
import com.yy.only.base.fragment.BaseThemeListFragment;
import com.yy.only.base.fragment.BaseWallpaperListFragment;
import com.yy.only.base.fragment.CategoryWallpaperListFragment;
import com.yy.only.base.manager.ExtraView;
import com.yy.only.base.view.TitleBar;
import com.yy.only.diy.model.WallpaperModel;

import java.util.List;

public class WallpaperTypeActivity extends BaseThemeActivity {
    private WallpaperModel selectedWallpaper;
    private String wallpaperId;
    private BaseWallpaperListFragment listFragment;

    @Override
    protected BaseWallpaperListFragment getListFragment() {
        return listFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_type_activity);
        initRootContainer(R.id.root_container);
        Intent intent = getIntent();
        BaseWallpaperListFragment fragment = null;
        String titleText = "";
        if (intent != null) {
            int type = intent.getIntExtra("EXTRA_KEY_TYPE", 0);
            // type 0 lists the wallpapers of one catalog
            if (type == 0) {
                titleText = intent.getStringExtra("EXTRA_KEY_CATALOG_NAME");
                fragment = new CategoryWallpaperListFragment();
                Bundle bundle = new Bundle();
                // The catalog id is passed to the fragment under the tag-id argument key.
                bundle.putString("KEY_WALLPAPER_TAG_ID", intent.getStringExtra("EXTRA_KEY_CATALOG_ID"));
                fragment.setArguments(bundle);
            }
        }
        // fragment stays null when there is no intent or the type is not 0, and the activity then
        // closes.
        if (fragment != null) {
            listFragment = fragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.fragment_content, fragment);
            ft.commitAllowingStateLoss();
            TitleBar.setTitle(this, titleText);
            TitleBar.showBackButton(this);
        } else {
            finish();
        }
    }

    @Override
    public void onWallpaperPicked(List<WallpaperModel> list, List<ExtraView> extraviews, int position, int origSize) {
        // The default of 1 keeps the inherited behavior unless the caller explicitly passes 2.
        int fromFlag = getIntent().getIntExtra("EXTRA_KEY_FROM_FLAG", 1);
        if (fromFlag == 2) {
            // The grid position is converted with the list size and the extra-view count before it
            // indexes list, because extraviews are passed separately from the wallpaper list.
            selectedWallpaper = list.get(AdGridHelper.getContentPosition(position, list.size(), extraviews.size()));
            wallpaperId = selectedWallpaper.getWallpaperId();
            if (isFavorite()) {
                returnSelectedWallpaper();
            } else {
                // On a failed download nothing happens and the activity stays open, so the user
                // can pick again.
                NetroidHelper.downloadWallpaper(this, selectedWallpaper, new NetroidHelper.DownloadCallback() {

                    @Override
                    public void onDownloaded(WallpaperModel model) {
                        returnSelectedWallpaper();
                    }

                    @Override
                    public void onDownloadFailed(WallpaperModel model) {
                    }
                });
            }
        } else {
            super.onWallpaperPicked(list, extraviews, position, origSize);
        }
    }

    private boolean isFavorite() {
        return AccountHelper.getInstance().getFavorites().contains(wallpaperId);
    }

    final void returnSelectedWallpaper() {
        // The path is always looked up in favorites, so after a download that leaves no path there
        // the caller receives RESULT_CANCELED. The activity finishes in both cases.
        String path = AccountHelper.getInstance().getFavorites().getPath(wallpaperId);
        if (!TextUtils.isEmpty(path)) {
            Intent intent = this.getIntent();
            // The launching intent itself is reused as the result data, so the caller gets its own
            // extras back along with the path.
            intent.putExtra("EXTRA_OUT_WALLPAPER_PATH", path);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected BaseThemeListFragment getThemeListFragment() {
        return null;
    }
}
