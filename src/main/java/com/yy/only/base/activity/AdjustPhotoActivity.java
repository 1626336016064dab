/*
 * Decodes the picture passed in, shows it in a PhotoView and attaches a listener to each of six
 * filter buttons. The done button writes whatever bitmap the PhotoView holds at that moment to a
 * new PNG in the cache directory. It then returns that file's path.
 */
package com.yy.only.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.yy.only.base.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Applies one of six filters to a picture (EXTRA_KEY_IMAGE_PATH) and returns the result as a PNG
 * file (EXTRA_OUT_IMAGE_PATH).
 */
public class AdjustPhotoActivity extends BasicActivity implements View.OnClickListener {
    Bitmap originalBitmap;
    PhotoView photoView;
    private View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_photo);
        String path = getIntent().getStringExtra("EXTRA_KEY_IMAGE_PATH");
        // A missing extra or an undecodable file leaves the bitmap null. The activity then closes
        // at once without setting a result, so the caller sees RESULT_CANCELED.
        originalBitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (originalBitmap == null) {
            finish();
            return;
        }
        photoView = (PhotoView) findViewById(R.id.photo_view);
        photoView.setBitmap(originalBitmap);
        progressView = findViewById(R.id.filter_progress);
        View blur = findViewById(R.id.filter_blur);
        View gray = findViewById(R.id.filter_gray);
        View invert = findViewById(R.id.filter_invert);
        View sepia = findViewById(R.id.filter_sepia);
        View sharpen = findViewById(R.id.filter_sharpen);
        View vintage = findViewById(R.id.filter_vintage);
        // Each listener gets the activity, then its own button first, then the other five buttons.
        blur.setOnClickListener(new BlurFilterClickListener(this, blur, gray, invert, sepia, sharpen, vintage));
        gray.setOnClickListener(new GrayFilterClickListener(this, gray, blur, invert, sepia, sharpen, vintage));
        invert.setOnClickListener(new InvertFilterClickListener(this, invert, blur, gray, sepia, sharpen, vintage));
        sepia.setOnClickListener(new SepiaFilterClickListener(this, sepia, blur, gray, invert, sharpen, vintage));
        sharpen.setOnClickListener(new SharpenFilterClickListener(this, sharpen, blur, gray, invert, sepia, vintage));
        vintage.setOnClickListener(new VintageFilterClickListener(this, vintage, blur, gray, invert, sepia, sharpen));
        findViewById(R.id.photo_done).setOnClickListener(this);
    }

    /**
     * Show and hide the progress indicator around a filter run.
     */
    void onFilterStarted() {
        progressView.setVisibility(View.VISIBLE);
    }

    void onFilterFinished() {
        progressView.setVisibility(View.GONE);
    }

    /**
     * The done button is the only view that uses this listener.
     */
    @Override
    public void onClick(View v) {
        // The name carries the current time in milliseconds, so repeated saves don't overwrite one
        // another.
        File file = new File(getCacheDir(), "adjusted_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photoView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            setResult(RESULT_OK, new Intent().putExtra("EXTRA_OUT_IMAGE_PATH", file.getAbsolutePath()));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * ImageView that remembers the bitmap last passed to setBitmap, so the done button can read it
     * back. Images set through the plain ImageView setters are not tracked.
     */
    public static class PhotoView extends ImageView {
        private Bitmap bitmap;

        public PhotoView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            setImageBitmap(bitmap);
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
