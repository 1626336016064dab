package com.yy.only.base.ad.feed;

import android.app.Activity;

/**
 * Maps positions of a 3-column grid (and of the pager over the same items) that mixes content
 * items with extra views. After every 9 content items, while extra views remain, one row holds an
 * extra view followed by two filler cells. Types: 0 content, 1 extra view, 2 filler.
 */
public final class AdGridHelper {
    static final int COLUMNS = 3;
    static final int CONTENT_PER_BLOCK = 9;
    private static final int BLOCK = CONTENT_PER_BLOCK + COLUMNS;

    private AdGridHelper() {
    }

    private static int placedAds(int contentCount, int adCount) {
        return Math.min(adCount, contentCount / CONTENT_PER_BLOCK);
    }

    public static int getCount(int contentCount, int adCount) {
        return contentCount + COLUMNS * placedAds(contentCount, adCount);
    }

    public static int getViewTypeCount() {
        return 3;
    }

    public static int getItemType(int position, int contentCount, int adCount) {
        if (position < 0) {
            return 0;
        }
        int block = position / BLOCK;
        int offset = position % BLOCK;
        if (block >= placedAds(contentCount, adCount) || offset < CONTENT_PER_BLOCK) {
            return 0;
        }
        return offset == CONTENT_PER_BLOCK ? 1 : 2;
    }

    public static int getContentPosition(int position, int contentCount, int adCount) {
        int placed = placedAds(contentCount, adCount);
        int block = position / BLOCK;
        if (block >= placed) {
            return position - COLUMNS * placed;
        }
        return block * CONTENT_PER_BLOCK + Math.min(position % BLOCK, CONTENT_PER_BLOCK - 1);
    }

    public static int getAdPosition(int position, int contentCount, int adCount) {
        int block = position / BLOCK;
        if (position < 0 || block >= placedAds(contentCount, adCount)
                || position % BLOCK < CONTENT_PER_BLOCK) {
            return -1;
        }
        return block;
    }

    public static AdViewFactory getAdViewFactory(Activity activity) {
        return new AdViewFactory(activity);
    }
}
