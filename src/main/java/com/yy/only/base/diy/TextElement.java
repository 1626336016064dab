/*
 * Shows editable text through a centered TextView and keeps its text, color, typeface id and size
 * fraction in fields so they can be saved. Each setter writes the field, pushes the value into the
 * view and marks the element modified. applySize turns the size fraction into pixels. Before a
 * stage is attached it uses the lock screen height; onAttachStage and restore apply it again with
 * the stage's real height. save copies the layout, relative to the stage's width and height, plus
 * these fields into a TextElementModel, and restore reads them back through the same setters.
 */
package com.yy.only.base.diy;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.base.utils.RestoreParams;
import com.yy.only.base.utils.SaveParams;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.TextElementModel;

import java.util.Set;

/**
 * A line of text on the stage (type 16). Its size is a fraction of the stage height.
 */
public class TextElement extends BaseElement {
    private final TextView textView;
    private String text;
    private int color = Color.WHITE;
    private int typeface;
    /**
     * The default of 1/20 on a 1920 px tall stage gives 1920 / 20 = 96 px text.
     */
    private float size = 1f / 20f;

    public TextElement(Context context) {
        super(context, 16);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);
        setHorizontalTranslatable(true);
        setVerticalTranslatable(true);
        setRotatable(true);
        setScalable(true);
        setSelectable(true);
        setRemovable(true);
        setText(context.getString(R.string.text_element_default_content));
        setColor(color);
        // No stage exists yet, so the lock screen height stands in until onAttachStage sizes the
        // text again.
        applySize(null);
    }

    public void setTextEditionAction(EditionAction action) {
        setEditionAction(action);
    }

    public void setText(String text) {
        this.text = text;
        textView.setText(text);
        setModified(true);
    }

    public String getText() {
        return text;
    }

    /**
     * A layout request lets the element view remeasure to fit the committed text.
     */
    public void onTextCommitted() {
        setModified(true);
        getElementView().requestLayout();
    }

    public void setColor(int color) {
        this.color = color;
        textView.setTextColor(color);
        setModified(true);
    }

    public void setTypeface(int typeface) {
        this.typeface = typeface;
        // The typeface id is resolved through TypefaceManager, and only the id is kept for saving.
        textView.setTypeface(TypefaceManager.getInstance(getContext()).getTypeface(typeface));
        setModified(true);
    }

    public int getTypeface() {
        return typeface;
    }

    private void applySize(Stage stage) {
        // With size 0.05 and a stage 1280 px high, the text becomes 64 px. The unit is set to
        // pixels, so no density scaling is added on top.
        int height = stage != null ? stage.getStageHeight() : DisplayUtils.getLockScreenHeight();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * height);
    }

    @Override
    protected void onAttachStage(Stage stage) {
        applySize(stage);
    }

    @Override
    public Model save(SaveParams saveParams, Set<Integer> resourceTypefaces) {
        TextElementModel model = new TextElementModel();
        // Needs an attached stage, because getStage() is dereferenced without a check.
        ElementLayoutHelper.saveLayout(getElementView(), model, getStage().getStageWidth(),
                getStage().getStageHeight());
        model.setText(text);
        model.setColor(color);
        model.setTypeface(typeface);
        model.setSize(size);
        // Records the typeface id in the caller's set. Repeated ids collapse because it is a Set.
        resourceTypefaces.add(typeface);
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model model, RestoreParams restoreParams, Stage stage) {
        TextElementModel m = (TextElementModel) model;
        ElementLayoutHelper.restoreLayout(getElementView(), m, stage.getStageWidth(), stage.getStageHeight());
        setText(m.getText());
        setColor(m.getColor());
        setTypeface(m.getTypeface());
        // A stored size of zero or less keeps the current fraction (1/20 on a fresh element), so a
        // model without a size still renders.
        if (m.getSize() > 0) {
            size = m.getSize();
        }
        // The height comes from the stage passed in, not from getStage().
        applySize(stage);
        baseRestore(model);
    }
}
