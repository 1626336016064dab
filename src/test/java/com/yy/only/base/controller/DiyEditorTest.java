package com.yy.only.base.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.yy.only.base.R;
import com.yy.only.base.activity.DiyActivity;
import com.yy.only.base.activity.editionflow.HollowTextEditionFlow;
import com.yy.only.base.activity.editionflow.LockEditionFlow;
import com.yy.only.base.activity.editionflow.PictureEditionFlow;
import com.yy.only.base.activity.editionflow.StickerEditionFlow;
import com.yy.only.base.activity.editionflow.TextEditionFlow;
import com.yy.only.base.diy.BaseElement;
import com.yy.only.base.diy.ImageElement;
import com.yy.only.base.diy.TextElement;
import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.base.diy.element.plugin.HollowTextElement;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.TextElementModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * E1: the DIY editor as DiyActivity builds it, driven through its toolbar buttons, stage touches
 * and editor results.
 */
@RunWith(RobolectricTestRunner.class)
public class DiyEditorTest {

    private static DiyActivity start() {
        DiyActivity activity = Robolectric.buildActivity(DiyActivity.class, new Intent()).setup().get();
        // A new theme opens the picture flow by itself; it is closed here to start from the main menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.getController().getCurrentEditionFlow() instanceof PictureEditionFlow);
        activity.getController().bringMainMenuBack();
        return activity;
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static void touch(View view, int action, long downTime, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static void tap(DiyActivity activity, BaseElement element) {
        layout(activity);
        View v = element.getElementView();
        View stage = activity.getController().getStage().getContainer();
        long down = SystemClock.uptimeMillis();
        touch(stage, MotionEvent.ACTION_DOWN, down, (v.getLeft() + v.getRight()) / 2f, (v.getTop() + v.getBottom()) / 2f);
        touch(stage, MotionEvent.ACTION_UP, down, (v.getLeft() + v.getRight()) / 2f, (v.getTop() + v.getBottom()) / 2f);
    }

    @Test
    public void textButtonAddsTextWhoseEditorResultComesBackAndFinishSavesTheTheme() {
        DiyActivity activity = start();
        BaseController controller = activity.getController();
        activity.findViewById(R.id.text_menu_item).performClick();
        TextElement text = (TextElement) controller.getSelectedElement();
        assertTrue(controller.getStage().getElements().contains(text));

        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextEditorActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(256, editor.requestCode);
        assertTrue(editor.intent.getSerializableExtra("KEY_ELEMENT_MODEL") instanceof TextElementModel);
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK,
                new Intent().putExtra("KEY_TEXT_LOCK_TEXT", "Good morning"));
        assertEquals("Good morning", text.getText());
        assertTrue(controller.getCurrentEditionFlow() instanceof TextEditionFlow);

        // A second text whose editor is cancelled leaves the stage.
        controller.bringMainMenuBack();
        activity.findViewById(R.id.text_menu_item).performClick();
        BaseElement second = controller.getSelectedElement();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertFalse(controller.getStage().getElements().contains(second));
        assertNull(controller.getCurrentEditionFlow());

        activity.findViewById(R.id.btn_diy_finish).performClick();
        StageModel saved = ThemeManager.getInstance().getTheme(activity.getThemeId()).getStageModel();
        assertEquals(1, saved.getTexts().size());
        assertEquals("Good morning", saved.getTexts().get(0).getText());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void firstTapSelectsAndSecondOpensTheFlowOfEachElementType() {
        DiyActivity activity = start();
        BaseController controller = activity.getController();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ImageElement picture = new ImageElement(activity);
        ImageElement sticker = new ImageElement(activity, 2);
        BaseElement[] elements = {picture, sticker, new SlideLockElement(activity), new TextElement(activity),
                new HollowTextElement(activity)};
        Class<?>[] flows = {PictureEditionFlow.class, StickerEditionFlow.class, LockEditionFlow.class,
                TextEditionFlow.class, HollowTextEditionFlow.class};
        for (int i = 0; i < elements.length; i++) {
            controller.addElement(elements[i]);
            if (elements[i] instanceof ImageElement) {
                ((ImageElement) elements[i]).setBitmap(bitmap, false);
            }
            tap(activity, elements[i]);
            assertSame(elements[i], controller.getSelectedElement());
            assertNull(controller.getCurrentEditionFlow());
            tap(activity, elements[i]);
            assertEquals(flows[i], controller.getCurrentEditionFlow().getClass());
            controller.bringMainMenuBack();
        }
        // With its flow open, a tap on the hollow text opens its editor (its edition action).
        tap(activity, elements[4]);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        tap(activity, elements[4]);
        assertEquals(258, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void longPressLiftsTheElementAndIsNoTap() {
        DiyActivity activity = start();
        BaseController controller = activity.getController();
        TextElement lower = new TextElement(activity);
        TextElement upper = new TextElement(activity);
        controller.addElement(lower);
        controller.addElement(upper);
        controller.getStage().placeElement(upper, android.view.Gravity.TOP, 0, 0);
        layout(activity);
        View stage = controller.getStage().getContainer();
        View v = lower.getElementView();
        long down = SystemClock.uptimeMillis();
        touch(stage, MotionEvent.ACTION_DOWN, down, (v.getLeft() + v.getRight()) / 2f, (v.getTop() + v.getBottom()) / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        touch(stage, MotionEvent.ACTION_UP, down, (v.getLeft() + v.getRight()) / 2f, (v.getTop() + v.getBottom()) / 2f);
        assertSame(v, controller.getStage().getContainer().getChildAt(1));
        assertNull(controller.getSelectedElement());
    }

    @Test
    public void pickedPictureBecomesThePictureElement() throws Exception {
        DiyActivity activity = start();
        BaseController controller = activity.getController();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        Uri uri = Uri.parse("content://pictures/1");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(bytes));
        activity.findViewById(R.id.background_menu_item).performLongClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ImageElement picture = (ImageElement) controller.getStage().findElementByType(8);
        assertNotNull(picture);
        assertEquals(30, picture.getBitmap().getWidth());

        activity.findViewById(R.id.btn_diy_finish).performClick();
        StageModel saved = ThemeManager.getInstance().getTheme(activity.getThemeId()).getStageModel();
        assertTrue(new File(ThemeManager.getInstance().getThemeDir(activity.getThemeId()), saved.getWallpaper()).isFile());
    }
}
