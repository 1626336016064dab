package com.yy.only.base.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.yy.only.base.activity.DiyActivity;
import com.yy.only.base.activity.editionflow.EditionFlow;
import com.yy.only.base.diy.BaseElement;
import com.yy.only.base.diy.ElementView;
import com.yy.only.base.diy.ImageElement;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.base.utils.SaveParams;
import com.yy.only.base.view.BitmapCallback;
import com.yy.only.base.view.TabMenuView;
import com.yy.only.diy.model.StageModel;

import java.util.HashSet;

/**
 * The editor's controller: it owns the stage's selection, turns touches on the stage into taps,
 * drags, one-finger turns or zooms and long presses, and shows the menus and edition flows in the
 * DiyActivity's bars.
 */
public abstract class BaseController implements View.OnTouchListener {
    protected final DiyActivity activity;
    protected EditionFlow currentEditionFlow;
    protected int selectedMenu = -1;
    BaseElement pressedElement;
    private Stage stage;
    private BaseElement selectedElement;
    private final ElementMessageHandler handler = new ElementMessageHandler(this);
    private TouchState touchState = TouchState.IDLE;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;
    private float startRotation;
    private float startScale;
    private double startAngle;
    private double startDistance;

    public BaseController(DiyActivity activity) {
        this.activity = activity;
    }

    public void attach(Stage stage, FrameLayout toolbarRoot) {
        this.stage = stage;
        stage.setEditMode(true);
        stage.getContainer().setOnTouchListener(this);
        inflateToolbar(toolbarRoot);
        for (BaseElement element : stage.getElements()) {
            attachEditionAction(element);
        }
    }

    public void onEnter() {
        bringMainMenuBack();
    }

    protected void onMainMenuShown() {
    }

    public void finishEdit() {
    }

    protected void inflateToolbar(FrameLayout root) {
    }

    protected void attachEditionAction(BaseElement element) {
    }

    protected void onMenuSelected(int menuIndex) {
    }

    protected void clearMenuSelection() {
    }

    protected boolean isElementSelectable(BaseElement element) {
        return element == null || element.isSelectable();
    }

    protected void onElementClicked(BaseElement element) {
        selectElement(element);
    }

    protected EditionFlow createEditionFlow(BaseElement element) {
        return null;
    }

    public int getControllerType() {
        return 0;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return currentEditionFlow != null && currentEditionFlow.onActivityResult(requestCode, resultCode, data);
    }

    public Activity getActivity() {
        return activity;
    }

    public Stage getStage() {
        return stage;
    }

    public EditionFlow getCurrentEditionFlow() {
        return currentEditionFlow;
    }

    public StageModel getEditResult() {
        stage.setResourceDir(ThemeManager.getInstance().getThemeDir(activity.getThemeId()));
        StageModel model = stage.save(new SaveParams(), new HashSet<Integer>());
        model.setThemeID(activity.getThemeId());
        return model;
    }

    public void selectElement(BaseElement element) {
        if (!isElementSelectable(element)) {
            return;
        }
        if (selectedElement != null) {
            selectedElement.setSelected(false);
        }
        selectedElement = element;
        if (element != null) {
            element.setSelected(true);
        }
    }

    public BaseElement getSelectedElement() {
        return selectedElement;
    }

    public void addElement(BaseElement element) {
        stage.addElement(element);
        attachEditionAction(element);
        activity.getDiyState().setEdited();
    }

    public void removeElement(BaseElement element) {
        if (element == selectedElement) {
            selectElement(null);
        }
        stage.removeElement(element);
        activity.getDiyState().setEdited();
    }

    public void startEditionFlow(BaseElement element, boolean animated) {
        selectElement(element);
        EditionFlow flow = createEditionFlow(element);
        if (flow != null) {
            startEditionFlow(flow, animated);
        }
    }

    public void startEditionFlow(EditionFlow editionFlow, boolean animated) {
        if (currentEditionFlow != null) {
            currentEditionFlow.onClose();
        }
        hideMenuPanel();
        clearMenuSelection();
        currentEditionFlow = editionFlow;
        FrameLayout bar = activity.getEditionBar();
        bar.removeAllViews();
        if (editionFlow == null) {
            return;
        }
        bar.addView(editionFlow.createView(activity));
        bar.setVisibility(View.VISIBLE);
        if (animated) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, DisplayUtils.dpToPx(100), 0);
            animation.setDuration(200);
            bar.startAnimation(animation);
        }
    }

    public void bringMainMenuBack() {
        if (currentEditionFlow != null) {
            currentEditionFlow.onClose();
            currentEditionFlow = null;
        }
        activity.getEditionBar().removeAllViews();
        hideMenuPanel();
        clearMenuSelection();
        onMainMenuShown();
    }

    protected boolean shouldShowMenuBar() {
        return currentEditionFlow == null;
    }

    boolean canHandlePress(BaseElement element) {
        return currentEditionFlow == null && isElementSelectable(element);
    }

    private void hideMenuPanel() {
        activity.getMenuPanel().removeAllViews();
        activity.getMenuPanel().setVisibility(View.GONE);
    }

    private void showMenu(int index, View content) {
        if (currentEditionFlow != null) {
            currentEditionFlow.onClose();
            currentEditionFlow = null;
            activity.getEditionBar().removeAllViews();
        }
        FrameLayout panel = activity.getMenuPanel();
        panel.removeAllViews();
        panel.addView(content);
        panel.setVisibility(View.VISIBLE);
        onMenuSelected(index);
    }

    protected void showBackgroundMenu() {
        showMenu(0, DiyMenus.createBackgroundMenu(this));
    }

    protected void showStickyMenu() {
        TabMenuView menu = new TabMenuView();
        menu.setCallback(new BitmapCallback() {
            @Override
            public void onBitmapSelected(Bitmap bitmap, boolean canChangeIcon) {
                ImageElement sticker = new ImageElement(activity, 2);
                addElement(sticker);
                sticker.setBitmap(bitmap, canChangeIcon);
                selectElement(sticker);
            }
        });
        showMenu(1, menu.createView(activity));
    }

    protected void showLockMenu() {
        showMenu(3, DiyMenus.createLockMenu(this));
    }

    protected void showPluginMenu() {
        showMenu(4, DiyMenus.createPluginMenu(this));
    }

    protected void showLockPictureMenu() {
        showMenu(5, DiyMenus.createPictureMenu(this));
    }

    private BaseElement findElementAt(float x, float y) {
        Rect rect = new Rect();
        for (int i = stage.getContainer().getChildCount() - 1; i >= 0; i--) {
            ElementView view = (ElementView) stage.getContainer().getChildAt(i);
            view.getHitRect(rect);
            if (view.getVisibility() == View.VISIBLE && view.getElement().isSelectable()
                    && rect.contains((int) x, (int) y)) {
                return view.getElement();
            }
        }
        return null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                touchState = TouchState.IDLE;
                pressedElement = findElementAt(x, y);
                BaseElement selected = selectedElement;
                if (selected != null && (selected.isRotatable() || selected.isScalable())) {
                    View view = selected.getElementView();
                    int handle = DisplayUtils.dpToPx(32);
                    if (Math.abs(x - view.getRight()) < handle && Math.abs(y - view.getBottom()) < handle) {
                        touchState = TouchState.SINGLE_POINT_ROTATION_OR_ZOOM_FLOW;
                        startRotation = view.getRotation();
                        startScale = view.getScaleX();
                        startAngle = angleFromCenter(view, x, y);
                        startDistance = distanceFromCenter(view, x, y);
                    }
                }
                handler.sendEmptyMessageDelayed(1, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(activity).getScaledTouchSlop()) {
                    moved = true;
                    handler.removeMessages(1);
                }
                BaseElement target = touchState == TouchState.SINGLE_POINT_ROTATION_OR_ZOOM_FLOW
                        ? selectedElement : pressedElement;
                if (moved && target != null && target == selectedElement) {
                    View view = target.getElementView();
                    if (touchState == TouchState.SINGLE_POINT_ROTATION_OR_ZOOM_FLOW) {
                        if (target.isRotatable()) {
                            view.setRotation(startRotation + (float) (angleFromCenter(view, x, y) - startAngle));
                        }
                        if (target.isScalable() && startDistance > 0) {
                            float scale = (float) (startScale * distanceFromCenter(view, x, y) / startDistance);
                            view.setScaleX(scale);
                            view.setScaleY(scale);
                        }
                        target.setModified(true);
                    } else if (target.isTranslatable()) {
                        ElementView elementView = (ElementView) view;
                        float cx = elementView.getCenterX() >= 0 ? elementView.getCenterX() : stage.getStageWidth() / 2f;
                        float cy = elementView.getCenterY() >= 0 ? elementView.getCenterY() : stage.getStageHeight() / 2f;
                        elementView.setCenter(cx + (target.isHorizontalTranslatable() ? x - lastX : 0),
                                cy + (target.isVerticalTranslatable() ? y - lastY : 0));
                        target.setModified(true);
                    }
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                handler.removeMessages(1);
                boolean longPressed = event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout();
                if (!moved && !longPressed) {
                    onElementClicked(pressedElement);
                }
                touchState = TouchState.IDLE;
                pressedElement = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                handler.removeMessages(1);
                touchState = TouchState.IDLE;
                pressedElement = null;
                return true;
            default:
                return true;
        }
    }

    private static double angleFromCenter(View view, float x, float y) {
        return Math.toDegrees(Math.atan2(y - (view.getTop() + view.getBottom()) / 2f,
                x - (view.getLeft() + view.getRight()) / 2f));
    }

    private static double distanceFromCenter(View view, float x, float y) {
        return Math.hypot(y - (view.getTop() + view.getBottom()) / 2f, x - (view.getLeft() + view.getRight()) / 2f);
    }
}
