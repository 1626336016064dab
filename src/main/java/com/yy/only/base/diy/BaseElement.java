/*
 * Holds an element's type, flags and view, and converts its layout to and from a Model. The
 * content view a subclass passes to setContentView sits inside one ElementView created in the
 * constructor. That ElementView is what stages lay out and what saveLayout and restoreLayout read
 * and write. The stage is set through attachStage when a Stage adds the element, so save reads the
 * attached stage's size, while restore takes the stage as an argument. Subclasses extend save and
 * restore and call baseSave and baseRestore for the shared fields.
 */
package com.yy.only.base.diy;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.only.base.utils.RestoreParams;
import com.yy.only.base.utils.SaveParams;
import com.yy.only.diy.model.Model;

import java.util.Set;

/**
 * One thing on a stage: its content view inside an ElementView, what the editor may do with it,
 * and its save to / restore from a Model.
 */
public class BaseElement {
    private final Context context;
    private final int elementType;
    /**
     * Created once and never replaced; setContentView swaps only its children.
     */
    private final ElementView elementView;
    private Stage stage;
    private EditionAction editionAction;
    /**
     * The capability flags below all start false; subclasses turn on what the editor may do.
     */
    private boolean horizontalTranslatable;
    private boolean verticalTranslatable;
    private boolean rotatable;
    private boolean scalable;
    private boolean selectable;
    private boolean removable;
    /**
     * Set true by setModified and cleared again by baseRestore.
     */
    private boolean modified;

    public BaseElement(Context context, int elementType) {
        this.context = context;
        this.elementType = elementType;
        elementView = new ElementView(context, this);
        // Wraps its content by default; setContentView widens it when the content asks for
        // MATCH_PARENT width.
        elementView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected void setContentView(View view) {
        // Only one content view at a time: any earlier one is removed.
        elementView.removeAllViews();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only the width is checked: content with MATCH_PARENT width makes the wrapper fill its
        // parent both ways, whatever the content's height.
        if (params != null && params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            elementView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The content gets FrameLayout params that copy its own width and height, or WRAP_CONTENT
        // when it has no params.
        elementView.addView(view, new FrameLayout.LayoutParams(params != null ? params.width
                : ViewGroup.LayoutParams.WRAP_CONTENT, params != null ? params.height
                : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public int getElementType() {
        return elementType;
    }

    public View getElementView() {
        return elementView;
    }

    public Stage getStage() {
        return stage;
    }

    /**
     * Package-private and final, so the stage is set only from this package, and onAttachStage
     * always runs right after.
     */
    final void attachStage(Stage stage) {
        this.stage = stage;
        onAttachStage(stage);
    }

    protected void onAttachStage(Stage stage) {
    }

    public void setEditionAction(EditionAction editionAction) {
        this.editionAction = editionAction;
    }

    public EditionAction getEditionAction() {
        return editionAction;
    }

    /**
     * Positions are stored as fractions of the attached stage's size; the base model holds only
     * layout and type.
     */
    public Model save(SaveParams saveParams, Set<Integer> resourceTypefaces) {
        Model model = new Model();
        ElementLayoutHelper.saveLayout(elementView, model, stage.getStageWidth(), stage.getStageHeight());
        baseSave(model);
        return model;
    }

    /**
     * The stage comes as an argument because Stage.restoreElement restores an element before
     * adding it.
     */
    public void restore(Model model, RestoreParams restoreParams, Stage stage) {
        ElementLayoutHelper.restoreLayout(elementView, model, stage.getStageWidth(), stage.getStageHeight());
        baseRestore(model);
    }

    protected void baseSave(Model model) {
        model.setElementType(elementType);
    }

    protected void baseRestore(Model model) {
        // A freshly restored element counts as unchanged.
        modified = false;
    }

    public void onDestroy() {
    }

    public void setSelected(boolean selected) {
        // The selection flag lives on the view; invalidate makes ElementView redraw or drop its
        // frame.
        elementView.setSelected(selected);
        elementView.invalidate();
    }

    public boolean isSelected() {
        return elementView.isSelected();
    }

    public void setHorizontalTranslatable(boolean translatable) {
        horizontalTranslatable = translatable;
    }

    public void setVerticalTranslatable(boolean translatable) {
        verticalTranslatable = translatable;
    }

    public boolean isHorizontalTranslatable() {
        return horizontalTranslatable;
    }

    public boolean isVerticalTranslatable() {
        return verticalTranslatable;
    }

    /**
     * True if either axis may move.
     */
    public boolean isTranslatable() {
        return horizontalTranslatable || verticalTranslatable;
    }

    public void setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
    }

    public boolean isRotatable() {
        return rotatable;
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public boolean isScalable() {
        return scalable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

}
