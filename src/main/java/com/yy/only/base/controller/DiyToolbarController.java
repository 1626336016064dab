/*
 * Drives the DIY editor's bottom toolbar. It inflates six menu buttons, keeps the button of the
 * open menu marked selected, and on each press either opens that menu or returns to the main menu.
 * Element taps go through onElementClicked, which selects an element, opens an edition flow chosen
 * by type code in createEditionFlow, or closes the current flow. Editor screens report back
 * through onActivityResult: their text is applied to the stage element and its flow reopened, and
 * text and hollow-text elements are removed when their editor is cancelled. The background and
 * lock buttons flash through tasks posted on the handler, and each stop raises a press count kept
 * in PrefStorage.
 */
package com.yy.only.base.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.only.base.R;
import com.yy.only.base.activity.DiyActivity;
import com.yy.only.base.activity.editionflow.DanmakuEditionFlow;
import com.yy.only.base.activity.editionflow.DiyToolsEditionFlow;
import com.yy.only.base.activity.editionflow.EditionFlow;
import com.yy.only.base.activity.editionflow.HollowTextEditionFlow;
import com.yy.only.base.activity.editionflow.LightEditionFlow;
import com.yy.only.base.activity.editionflow.LockEditionFlow;
import com.yy.only.base.activity.editionflow.PictureEditionFlow;
import com.yy.only.base.activity.editionflow.PluginEditionFlow;
import com.yy.only.base.activity.editionflow.ScreenLightEditionFlow;
import com.yy.only.base.activity.editionflow.StickerEditionFlow;
import com.yy.only.base.activity.editionflow.TextEditionFlow;
import com.yy.only.base.diy.BaseElement;
import com.yy.only.base.diy.ElementView;
import com.yy.only.base.diy.ElementViewContainer;
import com.yy.only.base.diy.ImageElement;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.diy.TextElement;
import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.base.diy.element.plugin.HollowTextElement;
import com.yy.only.base.storage.PrefStorage;
import com.yy.only.base.utils.BlurUtils;
import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.base.utils.DiySession;
import com.yy.only.base.utils.ThemeNavigator;

import java.util.HashSet;
import java.util.Set;

public class DiyToolbarController extends BaseController {
    /**
     * Toolbar buttons found in inflateToolbar. Their selected flag, set by selectMenu, is what the
     * press methods test when choosing between opening a menu and returning to the main menu.
     */
    protected View backgroundMenuItem;
    protected View textMenuItem;
    protected View stickyMenuItem;
    protected View lockMenuItem;
    protected View pluginMenuItem;
    protected View lockPictureMenuItem;
    /**
     * Image views inside the background and lock buttons that the flash tasks work on. Stopping a
     * flash puts their normal selector drawables back.
     */
    protected ImageView backgroundMenuImage;
    protected ImageView lockMenuImage;
    /**
     * Main-thread handler that carries both flash tasks, so onDestroy can drop everything queued
     * on it at once.
     */
    private Handler handler = new Handler();
    /**
     * Set when the matching flash is posted and cleared when it is stopped. startButtonFlash and
     * the stop methods test it, so a flash is never posted twice and a press is never counted
     * twice.
     */
    private Runnable backgroundFlashTask;
    private Runnable lockFlashTask;

    /**
     * The same activity given to the base controller, kept with its DiyActivity type for the menu,
     * edition and top bars and for the edit state.
     */
    private DiyActivity diyActivity;

    public DiyToolbarController(DiyActivity diyActivity) {
        super(diyActivity);
        this.diyActivity = diyActivity;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Clears the selected flag on every stage element, then clears the controller's own
        // selection, so the editor opens with nothing picked.
        for (BaseElement element : getStage().getElements()) {
            element.setSelected(false);
        }
        selectElement(null);

        // A new design that is still untouched opens straight into the picture edition flow after
        // 500 ms. Once anything has been edited, or outside create mode, the main menu stays up.
        boolean unedited = !diyActivity.getDiyState().hasEdited();
        if (diyActivity.isCreateMode() && unedited) {
            new Handler().postDelayed(new OpenEditionRunnable(this), 500);
        }
        DiySession.getInstance().clear();
        startButtonFlash();
    }

    /**
     * The editor is closing: no button flashes on.
     */
    public void onDestroy() {
        // Passing null removes every queued callback and message, so both flash tasks stop without
        // going through the stop methods and without raising the press counts.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The background and lock buttons flash until they have been pressed three times each.
     */
    private void startButtonFlash() {
        // The null check stops a repeated onEnter from posting a second flash while one is
        // running. A stored count of 0, 1 or 2 allows a flash and 3 or more does not.
        if (backgroundFlashTask == null
                && PrefStorage.getInt("PREFERENCE_KEY_FLASH_BACKGROUND_MENU_BUTTON_TIMES", 0) < 3) {
            backgroundFlashTask = new ButtonFlashTask(handler, backgroundMenuImage,
                    R.drawable.background_menu_item_selector);
            handler.post(backgroundFlashTask);
        }
        if (lockFlashTask == null && PrefStorage.getInt("PREFERENCE_KEY_FLASH_LOCK_MENU_BUTTON_TIMES", 0) < 3) {
            lockFlashTask = new ButtonFlashTask(handler, lockMenuImage, R.drawable.lock_menu_item_selector);
            handler.post(lockFlashTask);
        }
    }

    @Override
    public void finishEdit() {

        // Hands getEditResult() to DiyActivity.onEditFinished; the controller does nothing else
        // when editing finishes.
        diyActivity.onEditFinished(getEditResult());
    }

    /**
     * Toggle for the background button, called by PressTouchListener when a touch is released or
     * cancelled. An open background menu goes back to the main menu. Otherwise the element
     * selection is dropped, the menu opens, and one press is counted toward ending the button's
     * flash.
     */
    protected void releaseBackgroundMenu() {
        if (backgroundMenuItem.isSelected()) {
            bringMainMenuBack();
        } else {
            selectElement(null);
            showBackgroundMenu();
            stopBackgroundButtonFlash();
        }
    }

    @Override
    protected void inflateToolbar(FrameLayout root) {
        // With a non-null root, inflate attaches the layout to root and returns root, so the
        // lookups below search the whole toolbar.
        View inflatedLayout = LayoutInflater.from(getActivity()).inflate(
                R.layout.diy_controller_impl_toolbar, root);
        backgroundMenuItem = inflatedLayout.findViewById(R.id.background_menu_item);
        lockPictureMenuItem = inflatedLayout.findViewById(R.id.lock_picture_item);
        textMenuItem = inflatedLayout.findViewById(R.id.text_menu_item);
        stickyMenuItem = inflatedLayout.findViewById(R.id.sticky_menu_item);
        lockMenuItem = inflatedLayout.findViewById(R.id.lock_menu_item);
        pluginMenuItem = inflatedLayout.findViewById(R.id.plugin_menu_item);
        backgroundMenuImage = (ImageView) backgroundMenuItem
                .findViewById(R.id.background_menu_item_image);
        lockMenuImage = (ImageView) lockMenuItem.findViewById(R.id.lock_menu_item_image);
        backgroundMenuItem.setOnClickListener(new BackgroundMenuClickListener(this));
        backgroundMenuItem.setOnLongClickListener(new BackgroundMenuLongClickListener(this));
        lockPictureMenuItem.setOnClickListener(new LockPictureMenuClickListener(this));
        textMenuItem.setOnClickListener(new TextMenuClickListener(this));
        stickyMenuItem.setOnClickListener(new StickyMenuClickListener(this));
        stickyMenuItem.setOnLongClickListener(new StickyMenuLongClickListener(this));
        lockMenuItem.setOnClickListener(new LockMenuClickListener(this));
        pluginMenuItem.setOnClickListener(new PluginMenuClickListener(this));
    }

    @Override
    protected void attachEditionAction(BaseElement element) {
        // Gives text, hollow-text and slide-lock elements an action that opens their own editor
        // screen; other element types get no action.
        if (element instanceof TextElement) {
            ((TextElement) element).setTextEditionAction(new TextEditionAction(this, element));
        } else if (element instanceof HollowTextElement) {
            ((HollowTextElement) element).setTextEditionAction(new HollowTextEditionAction(this, element));
        } else if (element instanceof SlideLockElement) {
            ((SlideLockElement) element).setEditionAction(new LockEditionAction(this, element));
        }
    }

    @Override
    protected void onMainMenuShown() {
        super.onMainMenuShown();

        // In main-menu mode the menu and top bars show and the edition bar hides; startEditionFlow
        // hides the top and menu bars again.
        diyActivity.getMenuBar().setVisibility(View.VISIBLE);
        diyActivity.getEditionBar().setVisibility(View.INVISIBLE);
        diyActivity.getTopBar().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onMenuSelected(int menuIndex) {
        selectMenu(menuIndex);
    }

    @Override
    public void startEditionFlow(EditionFlow editionFlow, boolean animated) {
        super.startEditionFlow(editionFlow, animated);

        diyActivity.getTopBar().setVisibility(View.INVISIBLE);
        diyActivity.getMenuBar().setVisibility(View.INVISIBLE);
    }

    @Override
    public void bringMainMenuBack() {
        super.bringMainMenuBack();

        diyActivity.getMenuBar().setVisibility(View.VISIBLE);
        diyActivity.getMenuBar().setVisibility(shouldShowMenuBar() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void clearMenuSelection() {
        // Index -1 matches no case in selectMenu, so this deselects the current button and selects
        // none.
        selectMenu(-1);
    }

    // Menu indexes: 0 background, 1 sticky, 2 text, 3 lock, 4 plugin, 5 lock picture
    private void selectMenu(int index) {
        // Deselects the previously selected button, stores the new index in selectedMenu, then
        // selects the new button. Example: with selectedMenu at 2, selectMenu(0) clears the text
        // button and its children and marks the background button. An index outside 0–5 leaves no
        // button marked.
        View prevMenu = null;
        switch (selectedMenu) {
            case 0:
                prevMenu = backgroundMenuItem;
                break;
            case 1:
                prevMenu = stickyMenuItem;
                break;
            case 2:
                prevMenu = textMenuItem;
                break;
            case 3:
                prevMenu = lockMenuItem;
                break;
            case 4:
                prevMenu = pluginMenuItem;
                break;
            case 5:
                prevMenu = lockPictureMenuItem;
                break;
        }

        if (prevMenu != null) {
            deselectViewTree(prevMenu);
        }

        selectedMenu = index;

        View menu = null;
        switch (selectedMenu) {
            case 0:
                menu = backgroundMenuItem;
                break;
            case 1:
                menu = stickyMenuItem;
                break;
            case 2:
                menu = textMenuItem;
                break;
            case 3:
                menu = lockMenuItem;
                break;
            case 4:
                menu = pluginMenuItem;
                break;
            case 5:
                menu = lockPictureMenuItem;
                break;
        }

        if (menu != null) {
            selectViewTree(menu);
        }
    }

    /**
     * Marks the view and its direct children selected, so the selector drawables on both the
     * button and its icon switch. Deeper descendants are left unchanged.
     */
    private void selectViewTree(View v) {
        v.setSelected(true);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                vg.getChildAt(i).setSelected(true);
            }
        }
    }

    /**
     * Mirror of selectViewTree: clears the flag on the view and its direct children only.
     */
    private void deselectViewTree(View v) {
        v.setSelected(false);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                vg.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * Same toggle as releaseBackgroundMenu, without a flash counter. An open lock-picture menu
     * closes; otherwise the selection is dropped and the menu opens.
     */
    protected void pressLockPictureMenu() {
        if (lockPictureMenuItem.isSelected()) {
            bringMainMenuBack();
        } else {
            selectElement(null);
            showLockPictureMenu();
        }
    }

    protected void pressStickyMenu() {
        if (stickyMenuItem.isSelected()) {
            bringMainMenuBack();
        } else {
            selectElement(null);
            showStickyMenu();
        }
    }

    /**
     * Unlike the other buttons, an unselected text button opens no menu. It adds a new text
     * element, selects it, places it with Gravity.TOP and a 180 dp offset, and opens the text
     * editor for it. onTextLockResult works on the selected element, so the selection made here is
     * the element the editor's answer is applied to, or removed on cancel.
     */
    protected void pressTextMenu() {
        if (textMenuItem.isSelected()) {
            bringMainMenuBack();
        } else {
            TextElement text = new TextElement(getActivity());
            addElement(text);
            selectElement(text);

            // 使编辑框弹出
            ThemeNavigator.placeElement(getStage(), text, Gravity.TOP, 0, DisplayUtils.dpToPx(180.0F), 0);
            ThemeNavigator.openTextEditor(getActivity(), text);
        }

    }

    protected void pressPluginMenu() {
        if (pluginMenuItem.isSelected()) {
            bringMainMenuBack();
        } else {
            selectElement(null);
            showPluginMenu();
        }
    }

    /**
     * Like the background toggle: opening the lock menu also counts one press toward ending the
     * lock button's flash.
     */
    protected void pressLockMenu() {
        if (lockMenuItem.isSelected()) {
            bringMainMenuBack();
        } else {
            selectElement(null);
            showLockMenu();
            stopLockButtonFlash();
        }
    }

    private void showFirstEnterHint() {
        // The flag is cleared and committed synchronously before it is checked, so only the first
        // call ever gets past the return.
        SharedPreferences settings = activity.getSharedPreferences("DiyActivity", Context.MODE_PRIVATE);
        boolean firstEnterEditor = settings
                .getBoolean("first_enter_diy_activity", true);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("first_enter_diy_activity", false);
        editor.commit();
        if (!firstEnterEditor) {
            return;
        }

        // On that first call, FirstEnterLayoutListener is registered on the stage layout's view
        // tree observer and is called on a later global layout pass.
        activity.getStageLayout()
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new FirstEnterLayoutListener(this));
    }

    /**
     * Builds a full-window overlay on the decor view. It holds one circle hot point on the center
     * of each visible movable element and a hand image near the bottom, and HintMaskTouchListener
     * receives touches on the mask.
     */
    final void showHintMask() {
        ViewGroup rootView = (ViewGroup) activity.getWindow()
                .getDecorView();

        Stage stage = getStage();
        FrameLayout mask = (FrameLayout) LayoutInflater.from(activity).inflate(
                R.layout.mask_layout, null);
        ElementViewContainer container = getStage().getContainer();

        /**
         * add the hot point views
         */
        Bitmap hotPointBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.wg_handdrawn_page_circle);
        // maintain all existing hot point rects to test duplicate
        Set<Rect> hotPointRects = new HashSet<Rect>();
        // Walks the container's children from last to first, so when two hot points would overlap,
        // the one from the later child is kept. Every child is cast to ElementView.
        for (int i = stage.getContainer().getChildCount() - 1; i >= 0; i--) {
            ElementView v = (ElementView) stage.getContainer().getChildAt(i);
            BaseElement element = v.getElement();
            // Only elements that can be moved, rotated or scaled get a hot point, and hidden
            // element views are skipped.
            if (element.isTranslatable() || element.isRotatable()
                    || element.isScalable()) {
                View elementView = element.getElementView();
                if (elementView.getVisibility() != View.VISIBLE) {
                    continue;
                }

                // get the hot point center coordinates based on navigator view
                int x = (elementView.getLeft() + elementView.getRight()) / 2;
                // Centers come from the element view's layout box in container coordinates, so
                // view transforms are ignored. A center outside the container, such as one from an
                // element dragged off the stage, gets no hot point.
                int y = (elementView.getTop() + elementView.getBottom()) / 2;
                if (x < 0 || y < 0 || x > stage.getContainer().getWidth()
                        || y > stage.getContainer().getHeight()) {
                    continue;
                }

                Rect globalRect = new Rect();
                // Example: a 60×60 bitmap and center (200, 100) give the rect (170, 70, 230, 130).
                // That rect is then shifted from container coordinates into decor-view coordinates
                // to match the mask.
                globalRect.set(x - hotPointBitmap.getWidth() / 2, y
                                - hotPointBitmap.getHeight() / 2, x + hotPointBitmap.getWidth() / 2,
                        y + hotPointBitmap.getHeight() / 2);
                rootView.offsetDescendantRectToMyCoords(container,
                        globalRect);
                // test duplicate
                boolean hasDuplicate = false;
                // Any overlap with a hot point already placed drops this one, so no two circles
                // intersect.
                for (Rect rect : hotPointRects) {
                    if (Rect.intersects(rect, globalRect)) {
                        hasDuplicate = true;
                        break;
                    }
                }

                if (hasDuplicate) {
                    continue;
                }
                hotPointRects.add(globalRect);

                ImageView hotPoint = new ImageView(activity);
                hotPoint.setImageBitmap(hotPointBitmap);
                hotPoint.setScaleType(ImageView.ScaleType.CENTER);
                FrameLayout.LayoutParams hotPointLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                hotPointLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                // The margins put the circle's top-left corner at the rect's corner. ScaleType
                // CENTER keeps the bitmap at its natural size, so it covers that rect.
                hotPointLayoutParams.leftMargin = globalRect.left;
                hotPointLayoutParams.topMargin = globalRect.top;
                mask.addView(hotPoint, hotPointLayoutParams);

            }
        }

        ImageView hint = (ImageView) mask.findViewById(R.id.hint);
        hint.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.wg_handdrawn_page_element_pan));
        // Brought to the front so the hand draws above the hot points added before it.
        mask.bringChildToFront(hint);

        // move down the hand
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) hint
                .getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // The hand sits at the bottom center, raised by the main menu height plus 20 px.
        layoutParams.bottomMargin = activity.getResources().getDimensionPixelSize(
                R.dimen.diy_main_menu_height)
                + 20;

        mask.setOnTouchListener(new HintMaskTouchListener(this, mask));

        mask.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(mask);
    }

    public void stopBackgroundButtonFlash() {
        // Returns early when no flash is running, so each flash run adds at most one to the stored
        // count. Example: with a count of 2 the flash starts on entry, this call raises the count
        // to 3, and startButtonFlash never starts this flash again.
        if (backgroundFlashTask != null) {
            handler.removeCallbacks(backgroundFlashTask);
        } else {
            return;
        }
        backgroundFlashTask = null;
        backgroundMenuImage.setImageResource(R.drawable.background_menu_item_selector);
        int times = PrefStorage.getInt("PREFERENCE_KEY_FLASH_BACKGROUND_MENU_BUTTON_TIMES",
                0);
        PrefStorage.putInt("PREFERENCE_KEY_FLASH_BACKGROUND_MENU_BUTTON_TIMES", ++times);
    }

    public void stopLockButtonFlash() {
        // Same as stopBackgroundButtonFlash, for the lock button and its own count key.
        if (lockFlashTask != null) {
            handler.removeCallbacks(lockFlashTask);
        } else {
            return;
        }
        lockFlashTask = null;
        lockMenuImage.setImageResource(R.drawable.lock_menu_item_selector);
        int times = PrefStorage.getInt("PREFERENCE_KEY_FLASH_LOCK_MENU_BUTTON_TIMES", 0);
        PrefStorage.putInt("PREFERENCE_KEY_FLASH_LOCK_MENU_BUTTON_TIMES", ++times);
    }

    @Override
    protected boolean isElementSelectable(BaseElement element) {
        // A null element is always accepted, which lets the selection be cleared; any other
        // element decides through isSelectable.
        if (element == null) {
            return true;
        }
        return element.isSelectable();
    }

    @Override
    protected void onElementClicked(BaseElement element) {
        // Four cases. A null element with nothing selected closes any open flow. A null element
        // with a selection only deselects. A tap on the selected element opens its flow, or tells
        // an open flow it was reselected. A tap on another element selects it and may show the
        // first-run hint.
        if (element == null && getSelectedElement() == null) {
            if (currentEditionFlow != null) {
                bringMainMenuBack();
            }
            return;
        } else if (element == null) {
            selectElement(null);
            return;
        }

        if (getSelectedElement() == element) {
            if (currentEditionFlow == null) {
                startEditionFlow(createEditionFlow(element), false);
            } else {
                currentEditionFlow.onReselected();
            }
            return;
        }

        selectElement(element);
        showFirstEnterHint();
    }

    @Override
    protected EditionFlow createEditionFlow(BaseElement element) {
        // Maps the element type code to a new flow, and codes without a case return null. Codes 4
        // and 131 are the same codes the slide-lock and hollow-text result handlers look up on the
        // stage.
        if (element == null) {
            return null;
        }
        EditionFlow result = null;
        switch (element.getElementType()) {
            case 2:
                result = new StickerEditionFlow(this);
                break;
            case 4:
                result = new LockEditionFlow(this);
                break;
            case 8:
                result = new PictureEditionFlow(this);
                break;
            case 16:
                result = new TextEditionFlow(this);
                break;
            case 38:
                result = new DiyToolsEditionFlow(this);
                break;
            case 128:
                result = new PluginEditionFlow(this);
                break;
            case 129:
                result = new ScreenLightEditionFlow(this);
                break;
            case 130:
                result = new DanmakuEditionFlow(this);
                break;
            case 131:
                result = new HollowTextEditionFlow(this);
                break;
            case 133:
                result = new LightEditionFlow(this);
                break;
        }
        return result;
    }

    @Override
    public int getControllerType() {
        return 0;
    }

    final void hideKeyboard() {
        ThemeNavigator.hideKeyboard(activity);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        // Runs before the open-flow check, so results for request codes 256, 257 and 258 are
        // applied even while a flow is open.
        dispatchResult(requestCode, resultCode, data);

        // With a flow open, that flow alone handles the rest of this result, and its answer is
        // returned.
        if (currentEditionFlow != null) {
            return currentEditionFlow.onActivityResult(requestCode, resultCode, data);
        }

        // Request 3 carries an image URI. A bitmap that loads becomes a new ImageElement on the
        // stage. The request counts as handled whatever the result code and whether or not loading
        // worked.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                if (uri != null) {
                    Bitmap image = BlurUtils.loadBitmap(
                            getActivity().getContentResolver(), uri);
                    if (image != null) {
                        ImageElement bgElement = new ImageElement(
                                getActivity());
                        addElement(bgElement);
                        bgElement.setBitmap(image, false);
                    }
                }
            }
            return true;
        }

        return false;
    }

    private void dispatchResult(int requestCode, int resultCode, Intent data) {

        // 257 is applied only on RESULT_OK; 256 and 258 also receive cancels, so their element can
        // be removed.
        if (requestCode == 257
                && resultCode == Activity.RESULT_OK) {
            onSlideLockResult(data);
        }
        else if (requestCode == 258) {
            onHollowTextResult(resultCode, data);
        }
        else if (requestCode == 256) {

            onTextLockResult(resultCode, data);
        }
    }

    /**
     * Sets the editor's text on the stage element of type 4, cast to SlideLockElement, and reopens
     * its flow with animation. Nothing happens when there is no data or no such element.
     */
    private void onSlideLockResult(Intent data) {
        if (data != null) {
            SlideLockElement slideLock = (SlideLockElement) getStage()
                    .findElementByType(4);
            if (slideLock != null) {
                slideLock.setText(data
                        .getStringExtra("KEY_SLIDE_LOCK_TEXT"));
                startEditionFlow(slideLock, true);
            }
        }
    }

    /**
     * OK with data copies both text lines onto the element of type 131 and reopens its flow.
     * Cancel returns to the main menu and removes the element. OK without data, or any other code,
     * changes nothing.
     */
    private void onHollowTextResult(int resultCode, Intent data) {
        HollowTextElement hollowText = (HollowTextElement) getStage()
                .findElementByType(131);
        if (hollowText != null) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    hollowText.setTextAbove(data
                            .getStringExtra("KEY_HOLLOW_ABOVE_TEXT"));
                    hollowText.setTextBelow(data
                            .getStringExtra("KEY_HOLLOW_BELOW_TEXT"));
                    startEditionFlow(hollowText, true);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                bringMainMenuBack();
                getStage().removeElement(hollowText);
            }
        }
    }

    private void onTextLockResult(int resultCode, Intent data) {
        // Works on whatever element is currently selected, cast to TextElement. OK with data sets
        // its text, reopens its flow, then calls onTextCommitted; cancel returns to the main menu
        // and removes the element.
        TextElement text = (TextElement) getSelectedElement();
        if (text != null) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    text.setText(data
                            .getStringExtra("KEY_TEXT_LOCK_TEXT"));
                    startEditionFlow(text, true);
                    text.onTextCommitted();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                bringMainMenuBack();
                getStage().removeElement(text);
            }
        }
    }
}
