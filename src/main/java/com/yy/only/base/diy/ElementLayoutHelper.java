/*
 * Converts an ElementView's center, size, rotation and scale to and from a Model as fractions of
 * the stage size. A layout saved on one stage size therefore restores proportionally on another.
 */
package com.yy.only.base.diy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.only.diy.model.Model;

public class ElementLayoutHelper {

    public static void saveLayout(View view, Model model, int stageWidth, int stageHeight) {
        ElementView elementView = (ElementView) view;
        // An unset center (-1) is saved as the stage middle. For example, on a 1080 by 1920 stage
        // a center at (540, 480) stores x 0.5 and y 0.25.
        float cx = elementView.centerX >= 0 ? elementView.centerX : stageWidth / 2f;
        float cy = elementView.centerY >= 0 ? elementView.centerY : stageHeight / 2f;
        model.setX(cx / stageWidth);
        model.setY(cy / stageHeight);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only fixed pixel sizes are stored; WRAP_CONTENT or MATCH_PARENT (negative values) give
        // 0, and restore then keeps the view's current params.
        model.setWidth(params != null && params.width > 0 ? params.width / (float) stageWidth : 0);
        model.setHeight(params != null && params.height > 0 ? params.height / (float) stageHeight : 0);
        model.setRotation(view.getRotation());
        // Only the X scale is saved; restore applies it to both axes.
        model.setScale(view.getScaleX());
    }

    public static void restoreLayout(View view, Model model, int stageWidth, int stageHeight) {
        ElementView elementView = (ElementView) view;
        elementView.setCenter(model.getX() * stageWidth, model.getY() * stageHeight);
        // Both fractions must be positive to replace the params. For example, a width of 0.333 on
        // a 1080 stage rounds to 360 px.
        if (model.getWidth() > 0 && model.getHeight() > 0) {
            view.setLayoutParams(new FrameLayout.LayoutParams(Math.round(model.getWidth() * stageWidth),
                    Math.round(model.getHeight() * stageHeight)));
        }
        view.setRotation(model.getRotation());
        // A stored scale of 0 or less restores as 1, so the view does not collapse.
        float scale = model.getScale() > 0 ? model.getScale() : 1f;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
