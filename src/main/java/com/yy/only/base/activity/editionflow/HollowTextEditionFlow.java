package com.yy.only.base.activity.editionflow;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.controller.BaseController;
import com.yy.only.base.diy.element.plugin.HollowTextElement;
import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.base.view.TypefaceListView;

/**
 * Edition flow of a hollow text (type 131): where the text sits, top to bottom, and the size of
 * each line between its limits, and the font of both lines; the texts through the edit button.
 */
public class HollowTextEditionFlow extends EditionFlow {

    public HollowTextEditionFlow(BaseController controller) {
        super(controller);
    }

    @Override
    protected View createOptionsView(Context context) {
        if (!(getElement() instanceof HollowTextElement)) {
            return null;
        }
        final HollowTextElement hollowText = (HollowTextElement) getElement();
        LinearLayout options = new LinearLayout(context);
        options.setOrientation(LinearLayout.VERTICAL);
        addBar(options, R.string.diy_hollow_position, fraction(hollowText.getPositionY(),
                HollowTextElement.POSITION_TOP, HollowTextElement.POSITION_BOTTOM), new Setter() {
            @Override
            void set(float fraction) {
                hollowText.setPositionY(value(fraction, HollowTextElement.POSITION_TOP,
                        HollowTextElement.POSITION_BOTTOM));
            }
        });
        addBar(options, R.string.diy_hollow_size_above, fraction(hollowText.getSizeAbove(),
                HollowTextElement.MIN_TEXT_ABOVE_SIZE, HollowTextElement.MAX_TEXT_ABOVE_SIZE), new Setter() {
            @Override
            void set(float fraction) {
                hollowText.setSizeAbove(value(fraction, HollowTextElement.MIN_TEXT_ABOVE_SIZE,
                        HollowTextElement.MAX_TEXT_ABOVE_SIZE));
            }
        });
        addBar(options, R.string.diy_hollow_size_below, fraction(hollowText.getSizeBelow(),
                HollowTextElement.MIN_TEXT_BELOW_SIZE, HollowTextElement.MAX_TEXT_BELOW_SIZE), new Setter() {
            @Override
            void set(float fraction) {
                hollowText.setSizeBelow(value(fraction, HollowTextElement.MIN_TEXT_BELOW_SIZE,
                        HollowTextElement.MAX_TEXT_BELOW_SIZE));
            }
        });
        TypefaceListView fonts = new TypefaceListView(context);
        fonts.setSelectedTypefaceId(hollowText.getTypefaceAbove());
        fonts.setOnTypefaceSelectedListener(new TypefaceListView.OnTypefaceSelectedListener() {
            @Override
            public void onTypefaceSelected(int typefaceId) {
                hollowText.setTypefaceAbove(typefaceId);
                hollowText.setTypefaceBelow(typefaceId);
            }
        });
        options.addView(fonts, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(40)));
        return options;
    }

    private abstract static class Setter implements SeekBar.OnSeekBarChangeListener {
        abstract void set(float fraction);

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                set(progress / 100f);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private static void addBar(LinearLayout options, int label, float fraction, Setter setter) {
        TextView text = new TextView(options.getContext());
        text.setText(label);
        options.addView(text);
        SeekBar bar = new SeekBar(options.getContext());
        bar.setMax(100);
        bar.setProgress(Math.round(Math.max(0, Math.min(1, fraction)) * 100));
        bar.setOnSeekBarChangeListener(setter);
        options.addView(bar);
    }

    private static float fraction(float value, float min, float max) {
        return (value - min) / (max - min);
    }

    private static float value(float fraction, float min, float max) {
        return min + fraction * (max - min);
    }
}
