/*
 * Builds a vertical LinearLayout that holds a white, centered label above a 240 dp SeekBar running
 * from 0 to 100. The element can only be moved vertically and selected. It listens to its own
 * slider. When a touch ends at progress 90 or more and a stage is attached, it calls the stage's
 * unlock. In every case the slider then snaps back to 0. save and restore carry only the layout
 * and the label text through a TextElementModel, and the saved color is always white.
 */
package com.yy.only.base.diy.element.lock;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseElement;
import com.yy.only.base.diy.ElementLayoutHelper;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.base.utils.RestoreParams;
import com.yy.only.base.utils.SaveParams;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.TextElementModel;

import java.util.Set;

/**
 * The slide lock (type 4): its text over a slider. On the lock screen a slide to the end unlocks
 * the stage; a shorter one springs back.
 */
public class SlideLockElement extends BaseElement implements SeekBar.OnSeekBarChangeListener {
    private final TextView textView;
    private final SeekBar slider;
    private String text;

    public SlideLockElement(Context context) {
        super(context, 4);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        content.addView(textView);
        slider = new SeekBar(context);
        // With a maximum of 100, the progress reads as a percentage against the threshold of 90 in
        // onStopTrackingTouch.
        slider.setMax(100);
        slider.setOnSeekBarChangeListener(this);
        // Only the slider gets the fixed 240 dp width. The label sizes itself inside the vertical
        // layout.
        content.addView(slider, new LinearLayout.LayoutParams(DisplayUtils.dpToPx(240),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setVerticalTranslatable(true);
        setSelectable(true);
        setText(context.getString(R.string.slide_lock_default));
    }

    public void setText(String text) {
        this.text = text;
        textView.setText(text);
        setModified(true);
    }

    public String getText() {
        return text;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing at 95 unlocks, releasing at 89 does not. With no stage attached, nothing
        // unlocks at any progress.
        if (seekBar.getProgress() >= 90 && getStage() != null) {
            getStage().unlock();
        }
        // The reset also runs after an unlock, so every new slide starts from 0.
        seekBar.setProgress(0);
    }

    @Override
    public Model save(SaveParams saveParams, Set<Integer> resourceTypefaces) {
        TextElementModel model = new TextElementModel();
        // Needs an attached stage, because getStage() is dereferenced without a check.
        ElementLayoutHelper.saveLayout(getElementView(), model, getStage().getStageWidth(),
                getStage().getStageHeight());
        model.setText(text);
        // The label color never changes from the white set in the constructor, so white is written
        // as a constant.
        model.setColor(Color.WHITE);
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model model, RestoreParams restoreParams, Stage stage) {
        TextElementModel m = (TextElementModel) model;
        ElementLayoutHelper.restoreLayout(getElementView(), m, stage.getStageWidth(), stage.getStageHeight());
        setText(m.getText());
        baseRestore(model);
    }
}
