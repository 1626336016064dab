package com.yy.only.base.controller;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseElement;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.diy.TextElement;
import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.base.diy.element.plugin.HollowTextElement;
import com.yy.only.base.utils.SaveParams;
import com.yy.only.base.view.ClearEditTextLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * E2: the text, slide-lock and hollow-text editor pages as ThemeNavigator opens them, with their
 * watchers updating the preview and the results they hand back.
 */
@RunWith(RobolectricTestRunner.class)
public class DiyTextPagesTest {

    private static <T extends Activity> T open(Class<T> page, BaseElement element, boolean slideLock) {
        Stage stage = new Stage(RuntimeEnvironment.getApplication(), 480, 800);
        stage.addElement(element);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page)
                .putExtra("KEY_ELEMENT_MODEL", element.save(new SaveParams(), new HashSet<Integer>()))
                .putExtra("KEY_SLIDE_LOCK", slideLock);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static EditText box(Activity activity, int id) {
        return ((ClearEditTextLayout) activity.findViewById(id)).getEditText();
    }

    @Test
    public void textPageKeepsTheDefaultOutOfTheBoxRefusesBlankAndReturnsTheText() {
        TextEditorActivity page = open(TextEditorActivity.class, new TextElement(RuntimeEnvironment.getApplication()), false);
        TextLockFragment fragment = (TextLockFragment) page.fragment;
        String defaultText = page.getString(R.string.text_element_default_content);
        EditText box = box(page, R.id.clear_edit_text);
        assertEquals("", box.getText().toString());
        assertEquals(defaultText, box.getHint().toString());

        box.setText("Hi there");
        assertEquals("Hi there", fragment.textElement.getText());
        box.setText("   ");
        assertEquals(defaultText, fragment.textElement.getText());
        page.findViewById(R.id.btn_confirm).performClick();
        assertFalse(page.isFinishing());
        assertEquals(page.getString(R.string.diy_text_empty), ShadowToast.getTextOfLatestToast());

        box.setText("Hi there");
        page.findViewById(R.id.btn_confirm).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("Hi there", shadowOf(page).getResultIntent().getStringExtra("KEY_TEXT_LOCK_TEXT"));
    }

    @Test
    public void slideLockPageShowsItsTextFallsBackToTheDefaultAndReturnsTheText() {
        SlideLockElement lock = new SlideLockElement(RuntimeEnvironment.getApplication());
        lock.setText("Swipe me");
        TextEditorActivity page = open(TextEditorActivity.class, lock, true);
        SlideLockFragment fragment = (SlideLockFragment) page.fragment;
        EditText box = box(page, R.id.clear_edit_text);
        assertEquals("Swipe me", box.getText().toString());
        box.setText("");
        assertEquals(page.getString(R.string.slide_lock_default), fragment.slideElement.getText());
        page.findViewById(R.id.btn_confirm).performClick();
        assertFalse(page.isFinishing());

        box.setText("Go");
        page.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Go", shadowOf(page).getResultIntent().getStringExtra("KEY_SLIDE_LOCK_TEXT"));
    }

    @Test
    public void hollowTextPageEditsBothLinesAndCancelAnswersCanceled() {
        HollowTextElement hollow = new HollowTextElement(RuntimeEnvironment.getApplication());
        hollow.setTextAbove("UP");
        hollow.setTextBelow("DOWN");
        HollowTextEditorActivity page = open(HollowTextEditorActivity.class, hollow, false);
        HollowTextLockFragment fragment = (HollowTextLockFragment) page.fragment;
        assertEquals("UP", box(page, R.id.clear_edit_text).getText().toString());
        box(page, R.id.clear_edit_text_below).setText("LOW");
        assertEquals("LOW", fragment.hollowElement.getTextBelow());
        page.findViewById(R.id.btn_confirm).performClick();
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("UP", result.getStringExtra("KEY_HOLLOW_ABOVE_TEXT"));
        assertEquals("LOW", result.getStringExtra("KEY_HOLLOW_BELOW_TEXT"));

        HollowTextEditorActivity cancelled = open(HollowTextEditorActivity.class,
                new HollowTextElement(RuntimeEnvironment.getApplication()), false);
        cancelled.findViewById(R.id.btn_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.isFinishing());
    }
}
