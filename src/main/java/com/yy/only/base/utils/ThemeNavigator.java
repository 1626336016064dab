package com.yy.only.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.yy.only.base.activity.DiyActivity;
import com.yy.only.base.controller.HollowTextEditorActivity;
import com.yy.only.base.controller.TextEditorActivity;
import com.yy.only.base.diy.BaseElement;
import com.yy.only.base.diy.Stage;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.HashSet;

/**
 * Opens the DIY editor and its text editor pages, and places elements on the editor's stage.
 */
public class ThemeNavigator
{
    public static final int REQUEST_TEXT_EDITOR = 256;
    public static final int REQUEST_SLIDE_LOCK_EDITOR = 257;
    public static final int REQUEST_HOLLOW_TEXT_EDITOR = 258;

    /**
     * Opens a theme in the DIY editor; mode 1 edits a theme that is already stored.
     */
    public static void openTheme(Activity activity, int mode, String themeId, ThemePackageModel themePackage,
            boolean localTheme)
    {
        if (activity == null)
        {
            return;
        }
        Intent intent = new Intent(activity, DiyActivity.class);
        intent.putExtra("KEY_MODE", mode);
        intent.putExtra("KEY_THEME_ID", themeId);
        intent.putExtra("KEY_THEME_PACKAGE", themePackage);
        intent.putExtra("KEY_LOCAL_THEME", localTheme);
        activity.startActivity(intent);
    }

    public static void openTextEditor(Activity activity, BaseElement element)
    {
        activity.startActivityForResult(editorIntent(activity, TextEditorActivity.class, element)
                .putExtra("KEY_SLIDE_LOCK", false), REQUEST_TEXT_EDITOR);
    }

    public static void openSlideLockEditor(Activity activity, BaseElement element)
    {
        activity.startActivityForResult(editorIntent(activity, TextEditorActivity.class, element)
                .putExtra("KEY_SLIDE_LOCK", true), REQUEST_SLIDE_LOCK_EDITOR);
    }

    public static void openHollowTextEditor(Activity activity, BaseElement element)
    {
        activity.startActivityForResult(editorIntent(activity, HollowTextEditorActivity.class, element),
                REQUEST_HOLLOW_TEXT_EDITOR);
    }

    private static Intent editorIntent(Context context, Class<?> page, BaseElement element)
    {
        Intent intent = new Intent(context, page);
        intent.putExtra("KEY_ELEMENT_MODEL", element.save(new SaveParams(), new HashSet<Integer>()));
        return intent;
    }

    /**
     * Places the element on the stage by gravity, moved by x and y pixels; the last argument is
     * not used by the stage.
     */
    public static void placeElement(Stage stage, BaseElement element, int gravity, int x, int y, int z)
    {
        stage.placeElement(element, gravity, x, y);
    }

    public static void hideKeyboard(Activity activity)
    {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null)
        {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
