/*
 * Puts a screen-sized Stage under a DiyToolbarController that runs the menus. The finish button
 * asks the controller to end editing, and onEditFinished takes the resulting stage model. The
 * getters hand the bars and panels to the controller. DiyState records whether anything was
 * edited. Back returns to the main menu before leaving, and onDestroy releases the controller and
 * then the stage.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.yy.only.base.R;
import com.yy.only.base.account.AccountHelper;
import com.yy.only.base.controller.DiyToolbarController;
import com.yy.only.base.diy.ImageElement;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.fragment.OnShareFinishedListener;
import com.yy.only.base.fragment.ThemeShareFragment;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.storage.PrefStorage;
import com.yy.only.base.utils.CacheUtils;
import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.base.utils.StickyTypes;
import com.yy.only.base.view.ToolPanelGuideView;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemeModel;
import com.yy.only.diy.model.ThemePackageModel;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The DIY editor: a screen-sized stage under a top bar (cancel, finish) and the toolbar with its
 * menus and edition bar. KEY_MODE 1 opens the stored theme KEY_THEME_ID; mode 9 starts a new
 * theme on the picture KEY_WALLPAPER_PATH; any other mode starts an empty one. The sticker types are
 * asked for at once, so that the sticker menu has them when it is built. Finishing saves the
 * stage as a new theme with its thumbnail among the user's DIY themes, shows the theme's share page,
 * and then answers RESULT_OK with its KEY_THEME_ID.
 */
public class DiyActivity extends AppCompatActivity {
    private Stage stage;
    private DiyToolbarController controller;
    private FrameLayout stageLayout;
    private FrameLayout menuBar;
    private FrameLayout editionBar;
    private FrameLayout menuPanel;
    private View topBar;
    private final DiyState diyState = new DiyState();
    private int mode;
    private String themeId;

    /**
     * Only ever turns on: once set, edited stays true for the life of the activity. setWallpaper
     * sets it when a picture is placed.
     */
    public static class DiyState {
        private boolean edited;

        public boolean hasEdited() {
            return edited;
        }

        public void setEdited() {
            edited = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diy_activity);
        StickyTypes.getInstance();
        stageLayout = (FrameLayout) findViewById(R.id.stage_layout);
        menuBar = (FrameLayout) findViewById(R.id.menu_bar);
        editionBar = (FrameLayout) findViewById(R.id.edition_bar);
        menuPanel = (FrameLayout) findViewById(R.id.menu_panel);
        topBar = findViewById(R.id.top_bar);

        mode = getIntent().getIntExtra("KEY_MODE", 0);
        // Built from the clock at every opening ("diy_" plus the milliseconds), so even mode 1
        // saves under a new ID and the source theme is left as it was.
        themeId = "diy_" + System.currentTimeMillis();
        stage = new Stage(this, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
        String sourceId = getIntent().getStringExtra("KEY_THEME_ID");
        // With mode 1 and no stored theme or stage model, nothing is restored and the stage stays
        // empty; the mode 9 path is not tried.
        ThemeModel source = mode == 1 ? ThemeManager.getInstance().getTheme(sourceId) : null;
        if (source != null && source.getStageModel() != null) {
            // Set before restore, pointing the stage at the source theme's directory.
            stage.setResourceDir(ThemeManager.getInstance().getThemeDir(sourceId));
            stage.restore(source.getStageModel(), null);
        } else if (mode == 9) {
            setWallpaper(getIntent().getStringExtra("KEY_WALLPAPER_PATH"));
        }
        stageLayout.addView(stage.getContainer());

        controller = new DiyToolbarController(this);
        controller.attach(stage, menuBar);
        findViewById(R.id.btn_diy_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_diy_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.finishEdit();
            }
        });
        controller.onEnter();
        // The flag is written before the view is added, so the guide shows only once, even if this
        // launch is left early.
        if (!PrefStorage.getBoolean("PREFS_KEY_DIY_TOOL_PANEL_GUIDE_SHOWN", false)) {
            PrefStorage.putBoolean("PREFS_KEY_DIY_TOOL_PANEL_GUIDE_SHOWN", true);
            ((FrameLayout) findViewById(android.R.id.content)).addView(new ToolPanelGuideView(this));
        }
    }

    public DiyToolbarController getController() {
        return controller;
    }

    public DiyState getDiyState() {
        return diyState;
    }

    /**
     * Every mode except 1 counts as creating, including 9 and any unknown value.
     */
    public boolean isCreateMode() {
        return mode != 1;
    }

    public String getThemeId() {
        return themeId;
    }

    public View getStageLayout() {
        return stageLayout;
    }

    public View getMenuBar() {
        return menuBar;
    }

    public FrameLayout getEditionBar() {
        return editionBar;
    }

    public FrameLayout getMenuPanel() {
        return menuPanel;
    }

    public View getTopBar() {
        return topBar;
    }

    /**
     * If saveTheme fails, the activity closes with no result and nothing is added to the DIY list.
     * On success: the record goes to the front of the DIY list, which broadcasts an account
     * change. RESULT_OK is then set, so it holds however the share page ends. Then the thumbnail
     * is written, and the share page covers the screen; its finish closes the activity.
     */
    public void onEditFinished(StageModel stageModel) {
        ThemeModel theme = new ThemeModel();
        theme.setThemeID(themeId);
        theme.setName(getString(R.string.diy_theme_name));
        theme.setStageModel(stageModel);
        if (!ThemeManager.getInstance().saveTheme(theme)) {
            finish();
            return;
        }
        ThemePackageModel record = new ThemePackageModel();
        record.setThemeID(themeId);
        AccountHelper.getInstance().getDiyThemes().addTheme(record);
        Intent result = new Intent();
        result.putExtra("KEY_THEME_ID", themeId);
        setResult(RESULT_OK, result);
        saveThumbnail();
        ThemeShareFragment share = ThemeShareFragment.newInstance(themeId, false, true);
        share.setOnShareFinishedListener(new OnShareFinishedListener() {
            @Override
            public void onShareFinished(ThemeShareFragment fragment) {
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, share).commitAllowingStateLoss();
    }

    private void saveThumbnail() {
        View view = stage.getContainer();
        // A third of the stage each way, at least 1 pixel: a 1080×1920 stage gives 360×640. The
        // canvas is scaled by the same third, so the whole stage fits.
        int width = Math.max(1, stage.getStageWidth() / 3);
        int height = Math.max(1, stage.getStageHeight() / 3);
        Bitmap thumbnail = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumbnail);
        canvas.scale(1 / 3f, 1 / 3f);
        view.draw(canvas);
        // The same PNG goes to both paths. A failure on one is logged and does not stop the other.
        for (String path : new String[]{CacheUtils.getCachePath(themeId), CacheUtils.getThumbnailPath(themeId)}) {
            try (FileOutputStream out = new FileOutputStream(path)) {
                thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void setWallpaper(String path) {
        // A null path or an undecodable file leaves the stage and the edited flag unchanged.
        Bitmap wallpaper = path != null ? BitmapFactory.decodeFile(path) : null;
        if (wallpaper != null) {
            ImageElement picture = new ImageElement(this);
            stage.addElement(picture);
            picture.setBitmap(wallpaper, false);
            diyState.setEdited();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The controller gets first claim on every result. Only when it declines is request code 5
        // taken as a picked picture to add.
        if (!controller.onActivityResult(requestCode, resultCode, data) && requestCode == 5
                && resultCode == RESULT_OK && data != null) {
            setWallpaper(data.getStringExtra("EXTRA_OUT_WALLPAPER_PATH"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the editor only when no edition flow is running and the menu panel is
        // hidden; otherwise it brings the main menu back.
        if (controller.getCurrentEditionFlow() != null || menuPanel.getVisibility() == View.VISIBLE) {
            controller.bringMainMenuBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        controller.onDestroy();
        stage.onDestroy();
        super.onDestroy();
    }
}
