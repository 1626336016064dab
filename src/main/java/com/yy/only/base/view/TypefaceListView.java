/*
 * Ties a TypefaceListAdapter to the shared TypefaceManager. While attached, the view listens for
 * font-list changes, asks for the list once per attach and rebuilds its items when the list
 * changes. selectedTypefaceId holds the current choice, and every path that changes it calls
 * refreshActivated on the adapter. select also reports the choice to the listener, while
 * setSelectedTypefaceId changes it silently.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.only.base.utils.DisplayUtils;
import com.yy.only.base.utils.FontListChangeListener;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.base.view.hlistview.widget.HListView;

/**
 * Font picker: a horizontal list of the TypefaceManager's fonts. Tapping a font not yet on the
 * device downloads it with progress and selects it once it is there; tapping a downloaded font
 * selects it. The selected font goes to the OnTypefaceSelectedListener.
 */
public class TypefaceListView extends HListView implements TypefaceItemListener,
        FontListChangeListener {
    public interface OnTypefaceSelectedListener {
        void onTypefaceSelected(int typefaceId);
    }

    int selectedTypefaceId;
    private final TypefaceListAdapter adapter;
    private OnTypefaceSelectedListener selectedListener;
    /**
     * Reselects only when the finished font is still the chosen one. For example, tapping font 3
     * and then font 5 before 3 finishes leaves 5 selected when 3 arrives.
     */
    private final TypefaceSelectionCallback downloadCallback = new TypefaceSelectionCallback(this) {
        @Override
        public void onDownloaded(int typefaceId) {
            super.onDownloaded(typefaceId);
            if (typefaceId == selectedTypefaceId) {
                select(typefaceId);
            }
        }
    };

    public TypefaceListView(Context context) {
        this(context, null);
    }

    public TypefaceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDividerWidth(DisplayUtils.dpToPx(6.0F));
        adapter = new TypefaceListAdapter(this);
        setAdapter(adapter);
    }

    public void setOnTypefaceSelectedListener(OnTypefaceSelectedListener listener) {
        selectedListener = listener;
    }

    /**
     * Shows an existing choice; unlike select, this does not call the listener.
     */
    public void setSelectedTypefaceId(int typefaceId) {
        selectedTypefaceId = typefaceId;
        adapter.refreshActivated();
    }

    TypefaceManager getTypefaceManager() {
        return TypefaceManager.getInstance(getContext());
    }

    int getFirstVisibleIndex() {
        return getFirstVisiblePosition();
    }

    TypefaceListItemView createItemView() {
        TypefaceListItemView itemView = new TypefaceListItemView(getContext());
        // Every item needs this tag, because each item callback casts getTag() to TypefaceItemTag.
        itemView.setTag(new TypefaceItemTag());
        itemView.listener = this;
        // A fixed width makes HListView measure the item at exactly 90 dp.
        itemView.setLayoutParams(new LayoutParams(DisplayUtils.dpToPx(90.0F), DisplayUtils.dpToPx(40.0F)));
        return itemView;
    }

    private void select(int typefaceId) {
        selectedTypefaceId = typefaceId;
        adapter.refreshActivated();
        if (selectedListener != null) {
            selectedListener.onTypefaceSelected(typefaceId);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here and removed on detach, so a detached list gets no change callbacks.
        getTypefaceManager().addListener(this);
        getTypefaceManager().fetchFontList(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        getTypefaceManager().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFontListChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelect(TypefaceListItemView itemView) {
        int typefaceId = ((TypefaceItemTag) itemView.getTag()).typefaceId;
        // The choice is recorded and shown before the request, so the item looks selected while
        // its bar runs. The listener hears of the choice only when downloadCallback reselects it.
        selectedTypefaceId = typefaceId;
        adapter.refreshActivated();
        itemView.setDownloading(true);
        getTypefaceManager().requestFont(typefaceId, downloadCallback);
    }

    @Override
    public void onItemUnselect(TypefaceListItemView itemView) {
        select(((TypefaceItemTag) itemView.getTag()).typefaceId);
    }

    @Override
    public void onItemActivate(TypefaceListItemView itemView) {
        select(((TypefaceItemTag) itemView.getTag()).typefaceId);
    }

    @Override
    public void onItemEditRequest(TypefaceListItemView itemView) {
    }
}
