/*
 * Font item view for the horizontal picker. Its setters store download, progress, deletable and
 * applied state and then invalidate, and onDraw paints marks from that state over the preview.
 * Taps go to a TypefaceItemClickListener built on this view, and the listener field holds the
 * TypefaceItemListener that item events target.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.yy.only.base.R;

/**
 * One typeface row: the font's preview picture with its state drawn on top. A font not yet
 * downloaded shows a download dot, a download in progress a bar along the bottom, and the applied
 * (activated) font a frame.
 */
public class TypefaceListItemView extends ImageView {
    TypefaceItemListener listener;
    boolean editMode;
    boolean downloaded;
    boolean downloading;
    boolean deletable;
    boolean applied;
    int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TypefaceListItemView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        setOnClickListener(new TypefaceItemClickListener(this));
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
        if (downloaded) {
            // A finished download also ends the downloading state, so neither the bar nor the
            // download dot is drawn afterwards.
            downloading = false;
        }
        invalidate();
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
        invalidate();
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        // Mirrors the platform activated state into applied, which onDraw reads.
        applied = activated;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Base unit of 3 dp in pixels. At density 2 it is 6 px: the bar is that tall, the dots
        // have that radius, and the frame stroke is 6 / 1.5 = 4 px.
        float unit = getResources().getDisplayMetrics().density * 3;
        // Downloading takes precedence over not-downloaded, so at most one of the bar and the dot
        // is drawn.
        if (downloading) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(R.color.progress_view_track));
            canvas.drawRect(0, height - unit, width, height, paint);
            paint.setColor(getResources().getColor(R.color.progress_view_bar));
            // Progress is read as 0..100: a width of 180 with progress 50 fills up to x = 90.
            canvas.drawRect(0, height - unit, width * progress / 100f, height, paint);
        } else if (!downloaded) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(R.color.typeface_download_mark));
            canvas.drawCircle(width - 2 * unit, 2 * unit, unit, paint);
        }
        // The delete dot sits top-left, mirroring the download dot at top-right.
        if (editMode && deletable) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(R.color.typeface_delete_mark));
            canvas.drawCircle(2 * unit, 2 * unit, unit, paint);
        }
        if (applied) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(unit / 1.5f);
            paint.setColor(getResources().getColor(R.color.progress_view_bar));
            canvas.drawRect(0, 0, width, height, paint);
        }
    }
}
