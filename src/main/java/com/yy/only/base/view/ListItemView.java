package com.yy.only.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.yy.only.base.R;

public class ListItemView extends ImageView {
    private boolean flagVisible;
    private final Drawable flagDrawable;

    public ListItemView(Context context) {
        this(context, null);
    }

    public ListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flagDrawable = getResources().getDrawable(R.drawable.list_item_flag);
    }

    public void loadImage(String url) {
        Picasso.with(getContext()).load(url).placeholder(R.drawable.theme_list_item_placeholder).into(this);
    }

    public void setFlagVisible(boolean visible) {
        flagVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flagVisible) {
            int right = getWidth() - getPaddingRight();
            flagDrawable.setBounds(right - flagDrawable.getIntrinsicWidth(), getPaddingTop(), right,
                    getPaddingTop() + flagDrawable.getIntrinsicHeight());
            flagDrawable.draw(canvas);
        }
    }
}
