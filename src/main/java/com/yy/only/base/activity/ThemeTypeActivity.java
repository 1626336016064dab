package com.yy.only.base.activity;

import android.content.Intent;
import android.os.Bundle;

import com.yy.only.base.R;
import com.yy.only.base.fragment.BaseThemeListFragment;
import com.yy.only.base.fragment.BaseWallpaperListFragment;
import com.yy.only.base.fragment.DefaultThemeGridListFragment;
import com.yy.only.base.view.TitleBar;

public class ThemeTypeActivity extends BaseThemeActivity {
    private BaseThemeListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_type_activity);
        initRootContainer(R.id.root_container);
        Intent intent = getIntent();
        if (intent.getIntExtra("EXTRA_KEY_TYPE", 0) != 2) {
            finish();
            return;
        }
        Object tagId = intent.getExtras().get("EXTRA_KEY_CATEGORY_TAG_ID");
        listFragment = DefaultThemeGridListFragment.newCategoryInstance(String.valueOf(tagId));
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, listFragment).commitAllowingStateLoss();
        TitleBar.setTitle(this, intent.getStringExtra("EXTRA_KEY_CATEGORY_TITLE"));
        TitleBar.showBackButton(this);
    }

    @Override
    protected BaseWallpaperListFragment getListFragment() {
        return null;
    }

    @Override
    protected BaseThemeListFragment getThemeListFragment() {
        return listFragment;
    }
}
