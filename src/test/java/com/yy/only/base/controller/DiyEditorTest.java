/*
 * Drives the DIY editor through DiyActivity and its BaseController under Robolectric: adding
 * elements from the toolbar, tapping and long-pressing them on the stage, feeding results back
 * from editor pages, and saving a theme through ThemeManager. It also opens TextEditorActivity and
 * HollowTextEditorActivity directly with a saved element model. Finally it passes a
 * HollowTextElement through Gson JSON into a smaller stage. start and touch lay the window out at
 * 480 by 800 so element views have real bounds, and editor results are delivered with
 * receiveResult.
 */
package com.yy.only.base.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.google.gson.Gson;
import com.yy.only.base.R;
import com.yy.only.base.account.AccountHelper;
import com.yy.only.base.activity.DiyActivity;
import com.yy.only.base.activity.editionflow.HollowTextEditionFlow;
import com.yy.only.base.activity.editionflow.LockEditionFlow;
import com.yy.only.base.activity.editionflow.PictureEditionFlow;
import com.yy.only.base.activity.editionflow.StickerEditionFlow;
import com.yy.only.base.activity.editionflow.TextEditionFlow;
import com.yy.only.base.diy.BaseElement;
import com.yy.only.base.diy.ElementView;
import com.yy.only.base.diy.ImageElement;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.diy.TextElement;
import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.base.diy.element.plugin.HollowTextElement;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.utils.SaveParams;
import com.yy.only.base.view.ClearEditTextLayout;
import com.yy.only.diy.model.HollowTextElementModel;
import com.yy.only.diy.model.StageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * E1-E3: the DIY editor as DiyActivity builds it (toolbar, stage touches, editor results, saving),
 * the text editor pages, and the hollow text's save and restore.
 */
@RunWith(RobolectricTestRunner.class)
public class DiyEditorTest {

    /**
     * The activity opens in PictureEditionFlow. After its delayed work has had one second to run,
     * bringMainMenuBack leaves that flow, so each test starts with no edition flow open.
     */
    private static DiyActivity start() {
        DiyActivity activity = Robolectric.buildActivity(DiyActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.getController().getCurrentEditionFlow() instanceof PictureEditionFlow);
        activity.getController().bringMainMenuBack();
        return activity;
    }

    /**
     * Measures and lays out the decor view at 480x800 so the element view has bounds. It then
     * sends a down and an up at the view's center to the stage container, idling the main looper
     * for holdMillis in between. A hold longer than the long-press timeout lets the long-press
     * callback fire before the up.
     */
    private static void touch(DiyActivity activity, BaseElement element, long holdMillis) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        View v = element.getElementView();
        View stage = activity.getController().getStage().getContainer();
        float x = (v.getLeft() + v.getRight()) / 2f;
        float y = (v.getTop() + v.getBottom()) / 2f;
        long down = SystemClock.uptimeMillis();
        stage.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        stage.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void textButtonAddsTextWhoseEditorResultComesBackAndFinishSavesTheTheme() {
        DiyActivity activity = start();
        BaseController controller = activity.getController();
        activity.findViewById(R.id.text_menu_item).performClick();
        TextElement text = (TextElement) controller.getSelectedElement();
        // The text button adds a TextElement, selects it and starts the text editor for a result
        // with request code 256. An OK result carrying KEY_TEXT_LOCK_TEXT writes that text into
        // the element and leaves TextEditionFlow open.
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(256, editor.requestCode);
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK,
                new Intent().putExtra("KEY_TEXT_LOCK_TEXT", "Good morning"));
        assertEquals("Good morning", text.getText());
        assertTrue(controller.getCurrentEditionFlow() instanceof TextEditionFlow);

        controller.bringMainMenuBack();
        activity.findViewById(R.id.text_menu_item).performClick();
        BaseElement second = controller.getSelectedElement();
        // Cancelling the editor for a freshly added text removes that element from the stage.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertFalse(controller.getStage().getElements().contains(second));

        // Finish saves the stage as a theme under the activity's theme id, with the edited text
        // first among its texts. It also sets RESULT_OK and puts the theme first in the account's
        // DIY theme list.
        activity.findViewById(R.id.btn_diy_finish).performClick();
        StageModel saved = ThemeManager.getInstance().getTheme(activity.getThemeId()).getStageModel();
        assertEquals("Good morning", saved.getTexts().get(0).getText());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.getThemeId(), AccountHelper.getInstance().getDiyThemes().getThemes().get(0).getThemeID());
    }

    @Test
    public void tapSelectsThenOpensEachTypesFlowAndLongPressLifts() {
        DiyActivity activity = start();
        BaseController controller = activity.getController();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Each element is paired by index with the flow that its second tap must open. The
        // ImageElement built with 2 must open StickerEditionFlow, not PictureEditionFlow.
        BaseElement[] elements = {new ImageElement(activity), new ImageElement(activity, 2),
                new SlideLockElement(activity), new TextElement(activity), new HollowTextElement(activity)};
        Class<?>[] flows = {PictureEditionFlow.class, StickerEditionFlow.class, LockEditionFlow.class,
                TextEditionFlow.class, HollowTextEditionFlow.class};
        for (int i = 0; i < elements.length; i++) {
            controller.addElement(elements[i]);
            if (elements[i] instanceof ImageElement) {
                ((ImageElement) elements[i]).setBitmap(bitmap, false);
            }
            // The first tap only selects the element and opens no flow. A second tap on the
            // selected element opens its flow, and bringMainMenuBack closes that flow before the
            // next element.
            touch(activity, elements[i], 0);
            assertSame(elements[i], controller.getSelectedElement());
            assertNull(controller.getCurrentEditionFlow());
            touch(activity, elements[i], 0);
            assertEquals(flows[i], controller.getCurrentEditionFlow().getClass());
            controller.bringMainMenuBack();
        }
        // For the hollow text, the selecting tap starts no activity. The second tap starts the
        // hollow editor with request code 258, and its OK result sets the upper and lower texts.
        touch(activity, elements[4], 0);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        touch(activity, elements[4], 0);
        ShadowActivity.IntentForResult hollowEditor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(258, hollowEditor.requestCode);
        shadowOf(activity).receiveResult(hollowEditor.intent, Activity.RESULT_OK,
                new Intent().putExtra("KEY_HOLLOW_ABOVE_TEXT", "A").putExtra("KEY_HOLLOW_BELOW_TEXT", "B"));
        assertEquals("B", ((HollowTextElement) elements[4]).getTextBelow());

        // With the hollow text removed and the slide lock placed at the top, a long press on the
        // text element makes its view the last child of the stage container. That is the child
        // drawn on top, and the long press opens no flow.
        controller.removeElement(elements[4]);
        controller.bringMainMenuBack();
        controller.getStage().placeElement(elements[2], Gravity.TOP, 0, 0);
        touch(activity, elements[3], ViewConfiguration.getLongPressTimeout() + 50);
        View top = controller.getStage().getContainer().getChildAt(controller.getStage().getContainer().getChildCount() - 1);
        assertSame(elements[3].getElementView(), top);
        assertNull(controller.getCurrentEditionFlow());
    }

    @Test
    public void pickedPictureBecomesTheSavedWallpaper() {
        DiyActivity activity = start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        Uri uri = Uri.parse("content://pictures/1");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        // A long click on the background item starts a picker with request code 3. The returned
        // URI is read through the content resolver, whose registered supplier gives a 30x20 PNG.
        // The decoded bitmap lands in the element found by type 8.
        activity.findViewById(R.id.background_menu_item).performLongClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ImageElement picture = (ImageElement) activity.getController().getStage().findElementByType(8);
        assertEquals(30, picture.getBitmap().getWidth());

        // Saving writes the picture into the theme directory under the file name stored as the
        // stage's wallpaper. Reopening DiyActivity with KEY_MODE 1 and the theme id restores a
        // picture 30 pixels wide.
        activity.findViewById(R.id.btn_diy_finish).performClick();
        StageModel saved = ThemeManager.getInstance().getTheme(activity.getThemeId()).getStageModel();
        assertTrue(new File(ThemeManager.getInstance().getThemeDir(activity.getThemeId()), saved.getWallpaper()).isFile());

        DiyActivity again = Robolectric.buildActivity(DiyActivity.class, new Intent().putExtra("KEY_MODE", 1)
                .putExtra("KEY_THEME_ID", activity.getThemeId())).setup().get();
        assertEquals(30, ((ImageElement) again.getController().getStage().findElementByType(8)).getBitmap().getWidth());
    }

    /**
     * Opens an editor page with a real element model: the element is added to a 480x800 stage,
     * then saved and passed as KEY_ELEMENT_MODEL. KEY_SLIDE_LOCK selects the slide-lock page, as
     * the slide test shows with SlideLockFragment.
     */
    private static <T extends Activity> T openPage(Class<T> page, BaseElement element, boolean slideLock) {
        Stage stage = new Stage(RuntimeEnvironment.getApplication(), 480, 800);
        stage.addElement(element);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("KEY_SLIDE_LOCK", slideLock)
                .putExtra("KEY_ELEMENT_MODEL", element.save(new SaveParams(), new HashSet<Integer>()));
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * Editor inputs are ClearEditTextLayout views, and the tests type into the EditText inside
     * each one.
     */
    private static EditText box(Activity activity, int id) {
        return ((ClearEditTextLayout) activity.findViewById(id)).getEditText();
    }

    @Test
    public void textPagesPreviewLiveRefuseBlankAndReturnTheirTexts() {
        // A new text element shows an empty box with the default text as its hint. Typing updates
        // the fragment's element at once, and whitespace-only input falls back to the default text
        // in the preview. Confirming blank input shows the diy_text_empty toast and leaves the
        // page open.
        TextEditorActivity page = openPage(TextEditorActivity.class, new TextElement(RuntimeEnvironment.getApplication()), false);
        String defaultText = page.getString(R.string.text_element_default_content);
        EditText box = box(page, R.id.clear_edit_text);
        assertEquals("", box.getText().toString());
        assertEquals(defaultText, box.getHint().toString());
        box.setText("Hi there");
        assertEquals("Hi there", ((TextLockFragment) page.fragment).textElement.getText());
        box.setText("   ");
        assertEquals(defaultText, ((TextLockFragment) page.fragment).textElement.getText());
        page.findViewById(R.id.btn_confirm).performClick();
        assertFalse(page.isFinishing());
        assertEquals(page.getString(R.string.diy_text_empty), ShadowToast.getTextOfLatestToast());
        box.setText("Hi there");
        page.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Hi there", shadowOf(page).getResultIntent().getStringExtra("KEY_TEXT_LOCK_TEXT"));

        // With KEY_SLIDE_LOCK true, the page prefills the lock's text and previews
        // slide_lock_default when the box is emptied. Confirming returns the typed text as
        // KEY_SLIDE_LOCK_TEXT.
        SlideLockElement lock = new SlideLockElement(RuntimeEnvironment.getApplication());
        lock.setText("Swipe me");
        TextEditorActivity slide = openPage(TextEditorActivity.class, lock, true);
        assertEquals("Swipe me", box(slide, R.id.clear_edit_text).getText().toString());
        box(slide, R.id.clear_edit_text).setText("");
        assertEquals(slide.getString(R.string.slide_lock_default), ((SlideLockFragment) slide.fragment).slideElement.getText());
        box(slide, R.id.clear_edit_text).setText("Go");
        slide.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Go", shadowOf(slide).getResultIntent().getStringExtra("KEY_SLIDE_LOCK_TEXT"));

        // The hollow page has two boxes, clear_edit_text for the upper text and
        // clear_edit_text_below for the lower. Confirming returns both texts as extras, including
        // the unchanged upper one.
        HollowTextElement hollow = new HollowTextElement(RuntimeEnvironment.getApplication());
        hollow.setTextAbove("UP");
        HollowTextEditorActivity hollowPage = openPage(HollowTextEditorActivity.class, hollow, false);
        assertEquals("UP", box(hollowPage, R.id.clear_edit_text).getText().toString());
        box(hollowPage, R.id.clear_edit_text_below).setText("LOW");
        assertEquals("LOW", ((HollowTextLockFragment) hollowPage.fragment).hollowElement.getTextBelow());
        hollowPage.findViewById(R.id.btn_confirm).performClick();
        assertEquals("UP", shadowOf(hollowPage).getResultIntent().getStringExtra("KEY_HOLLOW_ABOVE_TEXT"));
        assertEquals("LOW", shadowOf(hollowPage).getResultIntent().getStringExtra("KEY_HOLLOW_BELOW_TEXT"));
    }

    @Test
    public void hollowTextComesBackThroughTheThemeJsonIntoAnotherStage() {
        // A 1000x2000 stage is saved, passed through Gson JSON and restored into a 500x1000 stage.
        // Style values come back unchanged, and save adds typeface id -2 to the given set. The
        // center Y halves with the stage, so a center at 300 comes back at 150.
        Stage big = new Stage(RuntimeEnvironment.getApplication(), 1000, 2000);
        HollowTextElement hollow = new HollowTextElement(RuntimeEnvironment.getApplication());
        big.addElement(hollow);
        hollow.setTextBelow("NIGHT");
        hollow.setColorBelow(Color.RED);
        hollow.setSizeAbove(HollowTextElement.MAX_TEXT_ABOVE_SIZE);
        hollow.setTypefaceAbove(-2);
        hollow.setPositionY(HollowTextElement.POSITION_BOTTOM);
        hollow.setOpacityAbove(0.5f);
        big.placeElement(hollow, Gravity.TOP, 0, 100);
        Set<Integer> typefaces = new HashSet<>();
        StageModel loaded = new Gson().fromJson(new Gson().toJson(big.save(new SaveParams(), typefaces)), StageModel.class);
        assertTrue(typefaces.contains(-2));

        Stage small = new Stage(RuntimeEnvironment.getApplication(), 500, 1000);
        small.restore(loaded, null);
        HollowTextElement restored = (HollowTextElement) small.findElementByType(131);
        assertEquals("NIGHT", restored.getTextBelow());
        assertEquals(Color.RED, restored.getColorBelow());
        assertEquals(HollowTextElement.MAX_TEXT_ABOVE_SIZE, restored.getSizeAbove(), 1e-6);
        assertEquals(-2, restored.getTypefaceAbove());
        assertEquals(HollowTextElement.POSITION_BOTTOM, restored.getPositionY(), 1e-6);
        assertEquals(0.5f, restored.getOpacityAbove(), 1e-6);
        assertEquals(((ElementView) hollow.getElementView()).getCenterY() / 2,
                ((ElementView) restored.getElementView()).getCenterY(), 1e-3);

        // Restoring the saved model straight into a new element against the small stage still
        // keeps the maximum upper text size.
        HollowTextElement copy = new HollowTextElement(RuntimeEnvironment.getApplication());
        copy.restore((HollowTextElementModel) hollow.save(new SaveParams(), typefaces), null, small);
        small.addElement(copy);
        assertEquals(HollowTextElement.MAX_TEXT_ABOVE_SIZE, copy.getSizeAbove(), 1e-6);
    }
}
