package com.yy.only.base.activity.editionflow;

import android.content.Context;
import android.view.View;

import com.yy.only.base.constants.ColorPresets;
import com.yy.only.base.controller.BaseController;
import com.yy.only.base.diy.ImageElement;
import com.yy.only.base.diy.ProMenuListener;
import com.yy.only.base.view.ProMenuView;

public class StickerEditionFlow extends EditionFlow implements ProMenuListener {

    public StickerEditionFlow(BaseController controller) {
        super(controller);
    }

    @Override
    protected View createOptionsView(Context context) {
        if (!(getElement() instanceof ImageElement)) {
            return null;
        }
        ImageElement sticker = (ImageElement) getElement();
        ProMenuView menu = new ProMenuView();
        int progress = Math.round((sticker.getElementView().getScaleX() - 0.5f) / 1.5f * 100);
        menu.setParams(0, Math.max(0, Math.min(100, progress)), sticker.canChangeColor());
        menu.setListener(this);
        return menu.createView(context);
    }

    @Override
    public void onColorSelected(int index) {
        if (getElement() instanceof ImageElement) {
            ((ImageElement) getElement()).setColor(ColorPresets.STICKY_COLORS[index]);
        }
    }

    @Override
    public void onProgressChanged(float fraction) {
        if (getElement() instanceof ImageElement) {
            View view = getElement().getElementView();
            view.setScaleX(0.5f + 1.5f * fraction);
            view.setScaleY(0.5f + 1.5f * fraction);
            getElement().setModified(true);
        }
    }
}
