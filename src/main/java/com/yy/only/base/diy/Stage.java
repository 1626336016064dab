/*
 * Owns the element list and an ElementViewContainer of fixed pixel size. The wallpaper (type 8)
 * goes first in both the list and the container, so it is drawn under everything. Other elements
 * are appended, and a long press moves one to the end of the list and to the top of the drawing
 * order. save sorts element models by kind into a StageModel. restore rebuilds elements in a fixed
 * order: wallpaper, images, texts, hollow texts, then plugins. Each element is restored against
 * this stage before it is added.
 */
package com.yy.only.base.diy;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.FrameLayout;

import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.base.diy.element.plugin.HollowTextElement;
import com.yy.only.base.diy.element.plugin.WeatherAndNewsElement;
import com.yy.only.base.utils.RestoreParams;
import com.yy.only.base.utils.SaveParams;
import com.yy.only.diy.model.HollowTextElementModel;
import com.yy.only.diy.model.ImageElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.TextElementModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A theme's screen: its elements on an ElementViewContainer of a fixed size, the pages shown
 * beside it, and its save to / restore from a StageModel. Image files are written to and read
 * from the resource folder (the theme's folder).
 */
public class Stage {
    private final Context context;
    private final int width;
    private final int height;
    private final ElementViewContainer container;
    /**
     * List order is save order; page elements are in the list but their views are not in the
     * container.
     */
    private final List<BaseElement> elements = new ArrayList<>();
    /**
     * Kept so save can write the colour without reading it back from the view.
     */
    private int backgroundColor;
    /**
     * Null means image paths are kept absolute; otherwise they are names relative to this folder.
     */
    private File resourceDir;
    private Runnable unlockListener;

    public Stage(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        container = new ElementViewContainer(context, this);
        // Fixed size; element positions are stored as fractions of these two numbers.
        container.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }

    public int getStageWidth() {
        return width;
    }

    public int getStageHeight() {
        return height;
    }

    public ElementViewContainer getContainer() {
        return container;
    }

    public List<BaseElement> getElements() {
        // Returns the live list, not a copy; changing it directly skips the view updates done by
        // addElement and removeElement.
        return elements;
    }

    public List<PageElement> getPages() {
        // Built anew on each call, in element order.
        List<PageElement> pages = new ArrayList<>();
        for (BaseElement element : elements) {
            if (element instanceof PageElement) {
                pages.add((PageElement) element);
            }
        }
        return pages;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        container.setBackgroundColor(color);
    }

    public void setEditMode(boolean editMode) {
        // True makes the container intercept every touch, so elements get none.
        container.editMode = editMode;
    }

    public void setResourceDir(File resourceDir) {
        this.resourceDir = resourceDir;
    }

    public File getResourceDir() {
        return resourceDir;
    }

    public File resolveFile(String path) {
        File file = new File(path);
        // Relative paths resolve under the resource folder. Absolute paths, or any path when no
        // folder is set, are used as given. For example, folder themes/a and name wallpaper.png
        // give themes/a/wallpaper.png.
        return file.isAbsolute() || resourceDir == null ? file : new File(resourceDir, path);
    }

    public void addElement(BaseElement element) {
        // Only one wallpaper is kept: a new one replaces the old and goes first in both list and
        // container, under all other views.
        if (element.getElementType() == 8) {
            BaseElement wallpaper = findElementByType(8);
            if (wallpaper != null) {
                removeElement(wallpaper);
            }
            elements.add(0, element);
            container.addView(element.getElementView(), 0);
        } else {
            elements.add(element);
            // Page elements join only the list; their views are not added to the container.
            if (!(element instanceof PageElement)) {
                container.addView(element.getElementView());
            }
        }
        // Attached last, so onAttachStage sees the element already in the list.
        element.attachStage(this);
    }

    public void removeElement(BaseElement element) {
        // Elements not in the list are ignored, so a second removal does nothing.
        if (elements.remove(element)) {
            container.removeView(element.getElementView());
            element.onDestroy();
        }
    }

    public BaseElement findElementByType(int type) {
        // Returns the first match in list order; with the wallpaper kept at index 0, it is found
        // at once.
        for (BaseElement element : elements) {
            if (element.getElementType() == type) {
                return element;
            }
        }
        return null;
    }

    public void handleLongPress(BaseElement element) {
        // Moves the element to the end of the list and its view to the top, so it is saved last
        // and drawn above the others.
        if (elements.remove(element)) {
            elements.add(element);
            element.getElementView().bringToFront();
            container.requestLayout();
            container.invalidate();
            container.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            // Counts as an edit, since the saved order changes.
            element.setModified(true);
        }
    }

    public void placeElement(BaseElement element, int gravity, int x, int y) {
        View view = element.getElementView();
        // Measured here against the stage bounds because the view may not be laid out yet, and the
        // center needs its size.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        float halfWidth = view.getMeasuredWidth() / 2f;
        float halfHeight = view.getMeasuredHeight() / 2f;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        // x and y are offsets from the chosen edge, or from the middle when centered. For example,
        // on a 1080 wide stage a 200 wide view with RIGHT and x 40 gets center 1080 − 40 − 100 =
        // 940.
        float cx = horizontal == Gravity.LEFT ? x + halfWidth
                : horizontal == Gravity.RIGHT ? width - x - halfWidth : width / 2f + x;
        float cy = vertical == Gravity.TOP ? y + halfHeight
                : vertical == Gravity.BOTTOM ? height - y - halfHeight : height / 2f + y;
        ((ElementView) view).setCenter(cx, cy);
    }

    public void setUnlockListener(Runnable unlockListener) {
        this.unlockListener = unlockListener;
    }

    /**
     * Does nothing until a listener is set.
     */
    public void unlock() {
        if (unlockListener != null) {
            unlockListener.run();
        }
    }

    public StageModel save(SaveParams saveParams, Set<Integer> resourceTypefaces) {
        StageModel model = new StageModel();
        ArrayList<ImageElementModel> images = new ArrayList<>();
        ArrayList<TextElementModel> texts = new ArrayList<>();
        ArrayList<HollowTextElementModel> hollowTexts = new ArrayList<>();
        ArrayList<Model> plugins = new ArrayList<>();
        for (BaseElement element : elements) {
            // Every element is saved in list order, pages included.
            Model elementModel = element.save(saveParams, resourceTypefaces);
            // The wallpaper keeps only its image path; its layout and colour are not stored.
            if (element.getElementType() == 8) {
                model.setWallpaper(((ImageElementModel) elementModel).getImagePath());
            } else if (elementModel instanceof ImageElementModel) {
                images.add((ImageElementModel) elementModel);
            } else if (elementModel instanceof TextElementModel) {
                texts.add((TextElementModel) elementModel);
            } else if (elementModel instanceof HollowTextElementModel) {
                hollowTexts.add((HollowTextElementModel) elementModel);
            } else {
                // Any model of another class lands in plugins; restore rebuilds only types 256 and
                // 260 from that list.
                plugins.add(elementModel);
            }
        }
        model.setBackgroundColor(backgroundColor);
        model.setImages(images);
        model.setTexts(texts);
        model.setHollowTexts(hollowTexts);
        model.setPlugins(plugins);
        return model;
    }

    public void restore(StageModel model, RestoreParams restoreParams) {
        // Adds to the current elements without clearing them first.
        backgroundColor = model.getBackgroundColor();
        container.setBackgroundColor(backgroundColor);
        if (!TextUtils.isEmpty(model.getWallpaper())) {
            ImageElementModel wallpaper = new ImageElementModel();
            wallpaper.setElementType(8);
            // Rebuilt centered, since save kept nothing but the wallpaper's path.
            wallpaper.setX(0.5f);
            wallpaper.setY(0.5f);
            wallpaper.setImagePath(model.getWallpaper());
            restoreElement(new ImageElement(context), wallpaper, restoreParams);
        }
        if (model.getImages() != null) {
            for (ImageElementModel image : model.getImages()) {
                restoreElement(new ImageElement(context, image.getElementType()), image, restoreParams);
            }
        }
        if (model.getTexts() != null) {
            for (TextElementModel text : model.getTexts()) {
                // Text models of type 4 become slide lock elements; all others become plain text
                // elements.
                restoreElement(text.getElementType() == 4 ? new SlideLockElement(context)
                        : new TextElement(context), text, restoreParams);
            }
        }
        if (model.getHollowTexts() != null) {
            for (HollowTextElementModel hollowText : model.getHollowTexts()) {
                restoreElement(new HollowTextElement(context), hollowText, restoreParams);
            }
        }
        if (model.getPlugins() != null) {
            for (Model plugin : model.getPlugins()) {
                // Plugin types other than 256 and 260 are skipped.
                if (plugin.getElementType() == 256) {
                    restoreElement(new NotificationArea(context), plugin, restoreParams);
                } else if (plugin.getElementType() == 260) {
                    restoreElement(new WeatherAndNewsElement(context), plugin, restoreParams);
                }
            }
        }
    }

    private void restoreElement(BaseElement element, Model model, RestoreParams restoreParams) {
        // Restore comes first because it takes the stage as an argument; addElement then inserts
        // the view and attaches the stage.
        element.restore(model, restoreParams, this);
        addElement(element);
    }

    public void onDestroy() {
        // Iterates a copy, so an onDestroy that changes the list cannot break the loop; the
        // elements stay in the list and their views stay in the container.
        for (BaseElement element : new ArrayList<>(elements)) {
            element.onDestroy();
        }
    }
}
