/*
 * Shows an upper and a lower text on the stage, each with its own text, color, opacity, typeface
 * id and size, plus one shared vertical position. Every setter stores its value in a field and
 * pushes it to the HollowTextView, so the fields are the saved state and the view mirrors them.
 * Sizes are kept as fractions of the stage height and turned into pixels only when applied, which
 * is why onAttachStage and restore apply them again against the current stage height. save copies
 * the fields into a HollowTextElementModel, and restore reads them back through the same setters.
 */
package com.yy.only.base.diy.element.plugin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseElement;
import com.yy.only.base.diy.EditionAction;
import com.yy.only.base.diy.ElementLayoutHelper;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.base.utils.RestoreParams;
import com.yy.only.base.utils.SaveParams;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.base.view.HollowTextView;
import com.yy.only.diy.model.HollowTextElementModel;
import com.yy.only.diy.model.Model;

import java.util.Set;

public class HollowTextElement extends BaseElement {
    /**
     * Ends of the positionY scale: setPositionY maps TOP (-1) to 0 and BOTTOM (1) to 1 on the
     * view.
     */
    public static final float POSITION_TOP = -1f;
    public static final float POSITION_BOTTOM = 1f;
    /**
     * Bounds for the size fractions, relative to stage height; the setters in this class store any
     * value without clamping to them.
     */
    public static final float MAX_TEXT_ABOVE_SIZE = 1f / 12f;
    public static final float MIN_TEXT_ABOVE_SIZE = 1f / 48f;
    public static final float MAX_TEXT_BELOW_SIZE = 1f / 4f;
    public static final float MIN_TEXT_BELOW_SIZE = 1f / 16f;

    HollowTextView contentView;

    String textAbove;
    int colorAbove;
    int typefaceAbove;
    float sizeAbove;
    String textBelow;
    int colorBelow;
    int typefaceBelow;
    float sizeBelow;
    /**
     * Stored in the [-1, 1] scale of POSITION_TOP and POSITION_BOTTOM, not in the view's [0, 1]
     * scale.
     */
    float positionY;
    float opacityAbove;
    float opacityBelow;

    private int mTextContentEditionIndex = -1;

    public float getOpacityAbove() {
        return opacityAbove;
    }

    /**
     * Unlike the text, color, size and typeface setters, this does not call setModified.
     */
    public void setOpacityAbove(float opacityAbove) {
        this.opacityAbove = opacityAbove;
        contentView.setOpacityAbove(opacityAbove);
    }

    public float getOpacityBelow() {
        return opacityBelow;
    }

    public void setOpacityBelow(float opacityBelow) {
        this.opacityBelow = opacityBelow;
        contentView.setOpacityBelow(opacityBelow);
    }

    public float getPositionY() {
        return positionY;
    }

    public void setPositionY(float positionY) {
        // Example: 0 becomes (0 - (-1)) / 2 = 0.5, the middle; 1 becomes 1.
        this.positionY = positionY;
        // maps the position from [-1, 1] to [0, 1]
        contentView.setTextPosition((positionY - POSITION_TOP) / 2);
        setModified(true);
    }

    public HollowTextElement(Context context) {
        super(context, 131);
        contentView = new HollowTextView(context);
        setContentView(contentView);

        setHorizontalTranslatable(true);
        setVerticalTranslatable(true);
        setSelectable(true);
        setRemovable(true);

        // init must run after contentView is created, because every setter it calls writes into
        // contentView.
        init();
    }

    private void init() {
        setTextAbove(getContext().getString(R.string.hollow_text_above_default));
        // setColorAbove also reapplies opacityAbove, which is still 0 at this point, so the
        // opacity is set to 1 right after.
        setColorAbove(Color.WHITE);
        setOpacityAbove(1f);

        setTextBelow(getContext().getString(R.string.hollow_text_below_default));
        setColorBelow(Color.WHITE);
        setOpacityBelow(1f);

        setPositionY(0);
        initTextSize();
    }

    private void initTextSize() {
        // Defaults lie within the MIN/MAX bounds; on a 1920 px stage they give 1920 / 32 = 60 px
        // and 1920 / 8 = 240 px.
        setSizeAbove(1f / 32f);
        setSizeBelow(1f / 8f);
    }

    public void setTextEditionAction(EditionAction action) {
        setEditionAction(action);
    }

    /**
     * The sizes are fractions of the stage height, so they are applied again to the new stage.
     */
    @Override
    protected void onAttachStage(Stage stage) {
        setSizeAbove(sizeAbove);
        setSizeBelow(sizeBelow);
    }

    @Override
    public Model save(SaveParams saveParams, Set<Integer> resourceTypefaces) {
        HollowTextElementModel model = new HollowTextElementModel();
        // The layout is saved relative to the current stage size, so save needs the element
        // attached to a stage.
        ElementLayoutHelper.saveLayout(getElementView(), model, getStage().getStageWidth(), getStage().getStageHeight());

        model.setTextBelow(textBelow);
        model.setColorBelow(colorBelow);
        model.setSizeBelow(sizeBelow);
        model.setTypefaceBelow(typefaceBelow);

        model.setTextAbove(textAbove);
        model.setColorAbove(colorAbove);
        model.setSizeAbove(sizeAbove);
        model.setTypefaceAbove(typefaceAbove);

        model.setPositionY(positionY);

        model.setOpacityAbove(opacityAbove);
        model.setOpacityBelow(opacityBelow);

        // Both typeface ids go into the caller's set so it can collect the fonts the saved design
        // uses; if both lines share an id the set holds it once.
        resourceTypefaces.add(typefaceBelow);
        resourceTypefaces.add(typefaceAbove);

        baseSave(model);

        return model;
    }

    @Override
    public void restore(Model model, RestoreParams restoreParams, Stage stage) {
        // Any model other than a HollowTextElementModel makes this cast throw ClassCastException.
        HollowTextElementModel m = (HollowTextElementModel) model;

        ElementLayoutHelper.restoreLayout(getElementView(), m, stage.getStageWidth(), stage.getStageHeight());

        setTextBelow(m.getTextBelow());
        setColorBelow(m.getColorBelow());
        // setSizeBelow scales by getStage() or the lock-screen height, which need not be the stage
        // passed in, so the pixel sizes are set again below.
        setSizeBelow(m.getSizeBelow());
        setTypefaceBelow(m.getTypefaceBelow());

        setTextAbove(m.getTextAbove());
        setColorAbove(m.getColorAbove());
        setSizeAbove(m.getSizeAbove());
        setTypefaceAbove(m.getTypefaceAbove());

        setPositionY(m.getPositionY());
        setOpacityAbove(m.getOpacityAbove());
        setOpacityBelow(m.getOpacityBelow());
        // The sizes are fractions of the stage restored into.
        contentView.setTextSizeAbove(sizeAbove * stage.getStageHeight());
        contentView.setTextSizeBelow(sizeBelow * stage.getStageHeight());

        // The setters above all mark the element modified, so the flag is cleared afterwards and a
        // freshly restored element counts as unmodified.
        setModified(false);
        baseRestore(model);
    }

    public String getTextAbove() {
        return textAbove;
    }

    public void setTextAbove(String textAbove) {
        this.textAbove = textAbove;
        contentView.setTextAbove(textAbove);
        setModified(true);
    }

    public int getColorAbove() {
        return colorAbove;
    }

    public void setColorAbove(int colorAbove) {
        this.colorAbove = colorAbove;
        contentView.setColorAbove(colorAbove);
        contentView.setOpacityAbove(opacityAbove);
        setModified(true);
    }

    public float getSizeAbove() {
        return sizeAbove;
    }

    public void setSizeAbove(float sizeAbove) {
        this.sizeAbove = sizeAbove;
        // Before the element is on a stage, for example during init in the constructor, the
        // lock-screen height is used; onAttachStage applies the size again with the real stage
        // height.
        int lockHeight = getStage() != null ? getStage().getStageHeight() : DisplayUtils.getLockScreenHeight();
        float realSizeAbove = sizeAbove * lockHeight;
        contentView.setTextSizeAbove(realSizeAbove);
        setModified(true);
    }

    public int getTypefaceAbove() {
        return typefaceAbove;
    }

    public void setTypefaceAbove(int typefaceAbove) {
        this.typefaceAbove = typefaceAbove;
        // Only the typeface id is kept in the field and saved; TypefaceManager turns it into the
        // Typeface each time it is set.
        Typeface typeface = TypefaceManager.getInstance(getContext()).getTypeface(typefaceAbove);
        contentView.setTypefaceAbove(typeface);
        setModified(true);
    }

    public String getTextBelow() {
        return textBelow;
    }

    public void setTextBelow(String textBelow) {
        this.textBelow = textBelow;
        contentView.setTextBelow(textBelow);
        setModified(true);
    }

    public int getColorBelow() {
        return colorBelow;
    }

    public void setColorBelow(int colorBelow) {
        this.colorBelow = colorBelow;
        contentView.setColorBelow(colorBelow);
        contentView.setOpacityBelow(opacityBelow);
        setModified(true);
    }

    public float getSizeBelow() {
        return sizeBelow;
    }

    public void setSizeBelow(float sizeBelow) {
        this.sizeBelow = sizeBelow;
        // Same height fallback as setSizeAbove; the field keeps the fraction and the view gets
        // fraction times height in pixels.
        int lockHeight = getStage() != null ? getStage().getStageHeight() : DisplayUtils.getLockScreenHeight();
        float realSizeBelow = sizeBelow * lockHeight;
        contentView.setTextSizeBelow(realSizeBelow);
        setModified(true);
    }

    public int getTypefaceBelow() {
        return typefaceBelow;
    }

    public void setTypefaceBelow(int typefaceBelow) {
        this.typefaceBelow = typefaceBelow;
        Typeface typeface = TypefaceManager.getInstance(getContext()).getTypeface(typefaceBelow);
        contentView.setTypefaceBelow(typeface);
        setModified(true);
    }

}
