package com.yy.only.base.activity.editionflow;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.yy.only.base.view.TypefaceListView;

import com.yy.only.base.constants.ColorPresets;
import com.yy.only.base.controller.BaseController;
import com.yy.only.base.diy.TextElement;
import com.yy.only.base.utils.DisplayUtils;

/**
 * Edition flow of a text element (type 16): its colour and font; the text through the edit button.
 */
public class TextEditionFlow extends EditionFlow {

    public TextEditionFlow(BaseController controller) {
        super(controller);
    }

    @Override
    protected View createOptionsView(Context context) {
        if (!(getElement() instanceof TextElement)) {
            return null;
        }
        final TextElement text = (TextElement) getElement();
        LinearLayout row = new LinearLayout(context);
        int size = DisplayUtils.dpToPx(32);
        for (final int color : ColorPresets.STICKY_COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    text.setColor(color);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            row.addView(swatch, params);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(row);
        LinearLayout options = new LinearLayout(context);
        options.setOrientation(LinearLayout.VERTICAL);
        options.addView(scroll);
        TypefaceListView fonts = new TypefaceListView(context);
        fonts.setSelectedTypefaceId(text.getTypeface());
        fonts.setOnTypefaceSelectedListener(new TypefaceListView.OnTypefaceSelectedListener() {
            @Override
            public void onTypefaceSelected(int typefaceId) {
                text.setTypeface(typefaceId);
            }
        });
        options.addView(fonts, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(40)));
        return options;
    }
}
