/*
 * Builds intents for the DIY editor and the text editors, carrying theme or element data as
 * extras. The editor pages share open, which saves the element into an extra and starts the page
 * for a result. Other helpers place elements on a Stage and hide the soft keyboard.
 */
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
 * Opens the DIY editor (mode 1: a stored theme) and its text editor pages for results 256, 257
 * and 258.
 */
public class ThemeNavigator
{
    /**
     * Passes all four values as extras, so themePackage must be of a type an Intent extra accepts.
     */
    public static void openTheme(Activity activity, int mode, String themeId, ThemePackageModel themePackage,
            boolean localTheme)
    {
        Intent intent = new Intent(activity, DiyActivity.class);
        intent.putExtra("KEY_MODE", mode);
        intent.putExtra("KEY_THEME_ID", themeId);
        intent.putExtra("KEY_THEME_PACKAGE", themePackage);
        intent.putExtra("KEY_LOCAL_THEME", localTheme);
        activity.startActivity(intent);
    }

    public static void openTextEditor(Activity activity, BaseElement element)
    {
        open(activity, TextEditorActivity.class, element, false, 256);
    }

    /**
     * Opens the same text editor page as openTextEditor, with KEY_SLIDE_LOCK set to true.
     */
    public static void openSlideLockEditor(Activity activity, BaseElement element)
    {
        open(activity, TextEditorActivity.class, element, true, 257);
    }

    public static void openHollowTextEditor(Activity activity, BaseElement element)
    {
        open(activity, HollowTextEditorActivity.class, element, false, 258);
    }

    private static void open(Activity activity, Class<?> page, BaseElement element, boolean slideLock, int request)
    {
        Intent intent = new Intent(activity, page);
        // The element is saved with a new SaveParams and an empty integer set on every call.
        intent.putExtra("KEY_ELEMENT_MODEL", element.save(new SaveParams(), new HashSet<Integer>()));
        intent.putExtra("KEY_SLIDE_LOCK", slideLock);
        activity.startActivityForResult(intent, request);
    }

    public static void placeElement(Stage stage, BaseElement element, int gravity, int x, int y, int z)
    {
        stage.placeElement(element, gravity, x, y);
    }

    public static void hideKeyboard(Activity activity)
    {
        // Does nothing when no view in the activity has focus, since the window token comes from
        // that view.
        View focus = activity.getCurrentFocus();
        if (focus != null)
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
