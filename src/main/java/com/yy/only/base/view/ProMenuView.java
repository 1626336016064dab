/*
 * Builds the sticky settings menu: an optional color selector bar over the preset sticky colors
 * and a picture size seek bar. createView reads colorIndex, progress and showColorBar once, so
 * setParams must come before it for the initial state to show. Both controls report back through
 * helper listeners that read the listener field at event time, so it can be set or replaced after
 * the view exists.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.constants.ColorPresets;
import com.yy.only.base.diy.ProMenuListener;

public class ProMenuView {
    private int colorIndex;
    private float progress;
    private boolean showColorBar = false;

    /**
     * Package-visible so ColorBarListener and ProgressChangeListener can read it; while null,
     * changes are ignored.
     */
    ProMenuListener listener;

    public void setParams(int colorIndex, int progress, boolean showColorBar) {
        this.colorIndex = colorIndex;
        // Stored as a float but truncated back to int when the seek bar is set.
        this.progress = progress;
        this.showColorBar = showColorBar;
    }

    public void setListener(ProMenuListener listener) {
        this.listener = listener;
    }

    public View createView(Context context) {
        ViewGroup container = (ViewGroup) View.inflate(context, R.layout.sticky_pro_menu, null);
        ViewGroup colorBarContainer = (ViewGroup) container.findViewById(R.id.color_bar_container);
        colorBarContainer.setVisibility(showColorBar ? View.VISIBLE : View.GONE);
        ColorSelectorBar colorSelectorBar = (ColorSelectorBar) container
                .findViewById(R.id.color_selector_bar);
        colorSelectorBar.setColors(ColorPresets.STICKY_COLORS);
        colorSelectorBar.setSelectedIndex(colorIndex);
        colorSelectorBar.setOnColorChangeListener(new ColorBarListener(this));
        TextView seekerText = (TextView) container.findViewById(R.id.seeker_text);
        seekerText.setText(R.string.picture_size);
        SeekBar seekBar = (SeekBar) container.findViewById(R.id.seeker);
        seekBar.setProgress((int) progress);
        seekBar.setOnSeekBarChangeListener(new ProgressChangeListener(this));
        return container;
    }
}
