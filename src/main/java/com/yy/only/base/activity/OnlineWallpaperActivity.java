package com.yy.only.base.activity;

import android.content.Intent;
import android.os.Bundle;

import com.yy.only.base.R;
import com.yy.only.base.fragment.WallpaperTypeListFragment;
import com.yy.only.base.view.TitleBar;

public class OnlineWallpaperActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_type_activity);
        TitleBar.setTitle(this, getString(R.string.online_wallpaper_title));
        TitleBar.showBackButton(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, new WallpaperTypeListFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff) == 8 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, new Intent().putExtra("EXTRA_OUT_WALLPAPER_PATH", data.getStringExtra("EXTRA_OUT_WALLPAPER_PATH")));
            finish();
        }
    }
}
