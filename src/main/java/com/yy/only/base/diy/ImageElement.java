/*
 * Shows a bitmap in an ImageView and saves it as a PNG file path in an ImageElementModel. The type
 * chosen at construction fixes the behaviour. Type 8 fills the stage and gets no transform flags.
 * Any other type gets its size from setBitmap and all transform flags. save writes the bitmap file
 * along with the layout fields. restore reads the file back, downsampled to about the stage width,
 * and then reapplies the colour.
 */
package com.yy.only.base.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.base.utils.RestoreParams;
import com.yy.only.base.utils.SaveParams;
import com.yy.only.diy.model.ImageElementModel;
import com.yy.only.diy.model.Model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;
import java.util.UUID;

/**
 * A picture on the stage: type 8 is the stage's wallpaper, filling it; type 2 is a sticker a third
 * of the stage wide that may be moved, turned, scaled and, when its type allows, recoloured.
 */
public class ImageElement extends BaseElement {
    private final ImageView imageView;
    private Bitmap bitmap;
    /**
     * Stored with the bitmap and in the model; setColor tints the image only while this is true.
     */
    private boolean canChangeColor;
    /**
     * 0 means no tint; the value is saved either way.
     */
    private int color;

    public ImageElement(Context context) {
        this(context, 8);
    }

    public ImageElement(Context context, int elementType) {
        super(context, elementType);
        imageView = new ImageView(context);
        // Every type other than 8 takes the sticker branch.
        if (elementType == 8) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            setHorizontalTranslatable(true);
            setVerticalTranslatable(true);
            setRotatable(true);
            setScalable(true);
            setRemovable(true);
        }
        setContentView(imageView);
        // Replaces the params setContentView copied, so the image fills its ElementView, whose
        // size decides the shown size.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Both kinds can be selected.
        setSelectable(true);
    }

    public void setBitmap(Bitmap bitmap, boolean canChangeColor) {
        this.bitmap = bitmap;
        this.canChangeColor = canChangeColor;
        imageView.setImageBitmap(bitmap);
        if (getElementType() != 8 && bitmap != null) {
            // Falls back to the screen width before the element is on a stage. For example, a 1080
            // stage and a 600 by 400 bitmap give 360 by 240.
            int width = (getStage() != null ? getStage().getStageWidth() : DisplayUtils.getScreenWidth()) / 3;
            // The max(1, …) keeps a zero-width bitmap from dividing by zero.
            getElementView().setLayoutParams(new FrameLayout.LayoutParams(width,
                    width * bitmap.getHeight() / Math.max(1, bitmap.getWidth())));
        }
        setModified(true);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean canChangeColor() {
        return canChangeColor;
    }

    public void setColor(int color) {
        this.color = color;
        // Colour 0, or an image that may not be recoloured, leaves any existing filter as it is.
        // SRC_IN paints the image's opaque pixels in the colour.
        if (canChangeColor && color != 0) {
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        // Marks the element modified even when no filter was applied; restore's call here is
        // undone by baseRestore right after.
        setModified(true);
    }

    @Override
    public Model save(SaveParams saveParams, Set<Integer> resourceTypefaces) {
        ImageElementModel model = new ImageElementModel();
        Stage stage = getStage();
        // Layout is written straight into the image model rather than through super.save, which
        // would create a plain Model.
        ElementLayoutHelper.saveLayout(getElementView(), model, stage.getStageWidth(), stage.getStageHeight());
        if (bitmap != null) {
            // Without a resource folder, the file goes to an app-private diy folder and the model
            // keeps its absolute path. With a folder, only the name is kept, and Stage.resolveFile
            // joins it back on restore.
            File dir = stage.getResourceDir() != null ? stage.getResourceDir()
                    : new File(getContext().getFilesDir(), "diy");
            // The wallpaper name is fixed, so each save overwrites the same file; stickers get
            // random names so several never share one.
            String name = getElementType() == 8 ? "wallpaper.png" : "sticker_" + UUID.randomUUID() + ".png";
            File file = new File(dir, name);
            dir.mkdirs();
            // PNG is lossless, so the quality value has no effect. A write failure is only
            // printed, and the path is still stored.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            model.setImagePath(stage.getResourceDir() != null ? name : file.getAbsolutePath());
        }
        model.setCanChangeColor(canChangeColor);
        model.setColor(color);
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model model, RestoreParams restoreParams, Stage stage) {
        // Stage.restore passes only ImageElementModel instances here, as this cast requires.
        ImageElementModel m = (ImageElementModel) model;
        ElementLayoutHelper.restoreLayout(getElementView(), m, stage.getStageWidth(), stage.getStageHeight());
        if (m.getImagePath() != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size, so the sample size is chosen before any
            // pixels are loaded.
            options.inJustDecodeBounds = true;
            String path = stage.resolveFile(m.getImagePath()).getAbsolutePath();
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            // Doubles the sample size while the result would still be at least the stage width.
            // For example, a 4000 px file on a 1080 stage: 4000/2 = 2000 passes and 4000/4 = 1000
            // fails, so the sample size stops at 2.
            while (options.outWidth / (options.inSampleSize * 2) >= stage.getStageWidth()) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            // Sets the bitmap directly, so unlike setBitmap this keeps the restored size and does
            // not resize the view.
            imageView.setImageBitmap(bitmap);
        }
        canChangeColor = m.isCanChangeColor();
        // Runs after canChangeColor is restored, so the saved tint is applied.
        setColor(m.getColor());
        baseRestore(model);
    }
}
