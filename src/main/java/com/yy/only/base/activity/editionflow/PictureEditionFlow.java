package com.yy.only.base.activity.editionflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;

import com.yy.only.base.R;
import com.yy.only.base.activity.AdjustPhotoActivity;
import com.yy.only.base.controller.BaseController;
import com.yy.only.base.diy.BaseElement;
import com.yy.only.base.diy.ImageElement;
import com.yy.only.base.utils.BlurUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Edition flow of the stage's picture (type 8): pick a picture (request 3), which becomes or
 * replaces the picture, or run the current one through the photo filters (request 4).
 */
public class PictureEditionFlow extends EditionFlow {

    public PictureEditionFlow(BaseController controller) {
        super(controller);
    }

    @Override
    protected View createOptionsView(Context context) {
        LinearLayout row = new LinearLayout(context);
        addButton(row, R.string.diy_pick_picture, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                controller.getActivity().startActivityForResult(intent, 3);
            }
        });
        addButton(row, R.string.diy_filters, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustPicture();
            }
        });
        return row;
    }

    private ImageElement getPicture() {
        BaseElement picture = controller.getStage().findElementByType(8);
        return picture instanceof ImageElement ? (ImageElement) picture : null;
    }

    private void adjustPicture() {
        ImageElement picture = getPicture();
        if (picture == null || picture.getBitmap() == null) {
            return;
        }
        Activity activity = controller.getActivity();
        File file = new File(activity.getCacheDir(), "diy_picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(activity, AdjustPhotoActivity.class);
        intent.putExtra("EXTRA_KEY_IMAGE_PATH", file.getAbsolutePath());
        activity.startActivityForResult(intent, 4);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return requestCode == 3 || requestCode == 4;
        }
        Bitmap bitmap = null;
        if (requestCode == 3 && data.getData() != null) {
            bitmap = BlurUtils.loadBitmap(controller.getActivity().getContentResolver(), data.getData());
        } else if (requestCode == 4 && data.getStringExtra("EXTRA_OUT_IMAGE_PATH") != null) {
            bitmap = BitmapFactory.decodeFile(data.getStringExtra("EXTRA_OUT_IMAGE_PATH"));
        } else {
            return false;
        }
        if (bitmap != null) {
            ImageElement picture = getPicture();
            if (picture == null) {
                picture = new ImageElement(controller.getActivity());
                controller.addElement(picture);
            }
            picture.setBitmap(bitmap, false);
            controller.selectElement(picture);
        }
        return true;
    }
}
