/*
 * Checks the position arithmetic of AdGridHelper, which lays content items and extra ad rows out
 * in one flat list. getCount gives the list length. getItemType sorts a position into content (0),
 * ad (1) or filler (anything else). getContentPosition and getAdPosition map a position back to a
 * content or ad index.
 */
package com.yy.only.base.app;

import com.yy.only.base.ad.feed.AdGridHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The grid and pager position mapping of content items and extra views.
 */
public class AppAdGridTest {

    @Test
    public void adRowFollowsEveryNineItemsWhileAdsLast() {
        // With 20 items and 5 ads, 20 / 9 = 2 ads are placed, each with two fillers, giving 20 + 2
        // + 2 * 2 = 26 positions. Positions 0-8 hold items 0-8, 9 is ad 0, and 10-11 are fillers.
        // Position 12 is item 9, items 9-17 fill 12-20, and 21 is ad 1.
        assertEquals(26, AdGridHelper.getCount(20, 5));
        assertEquals(1, AdGridHelper.getItemType(9, 20, 5));
        assertEquals(2, AdGridHelper.getItemType(11, 20, 5));
        assertEquals(9, AdGridHelper.getContentPosition(12, 20, 5));
        assertEquals(1, AdGridHelper.getAdPosition(21, 20, 5));
        // A negative position still reads as the content type.
        assertEquals(0, AdGridHelper.getItemType(-1, 30, 1));
    }

    @Test
    public void everyItemAndPlacedAdHasExactlyOnePosition() {
        for (int n = 0; n <= 40; n++) {
            for (int ads = 0; ads <= 5; ads++) {
                List<Integer> content = new ArrayList<>();
                List<Integer> extra = new ArrayList<>();
                int fillers = 0;
                for (int p = 0; p < AdGridHelper.getCount(n, ads); p++) {
                    int type = AdGridHelper.getItemType(p, n, ads);
                    if (type == 0) {
                        content.add(AdGridHelper.getContentPosition(p, n, ads));
                    } else if (type == 1) {
                        extra.add(AdGridHelper.getAdPosition(p, n, ads));
                    } else {
                        fillers++;
                    }
                }
                // An ad follows each full group of nine items only while ads remain. So 8 items
                // get none, and 40 items with 5 ads get 40 / 9 = 4.
                int placed = Math.min(ads, n / 9);
                for (int i = 0; i < n; i++) {
                    assertEquals(i, (int) content.get(i));
                }
                assertEquals(n, content.size());
                assertEquals(placed, extra.size());
                for (int i = 0; i < placed; i++) {
                    assertEquals(i, (int) extra.get(i));
                }
                // Each placed ad brings exactly two filler positions. Together with the content
                // and ad index checks, this accounts for every position that getCount reports.
                assertEquals(2 * placed, fillers);
            }
        }
    }
}
