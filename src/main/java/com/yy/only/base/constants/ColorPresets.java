package com.yy.only.base.constants;

public final class ColorPresets {
    public static final int[] STICKY_COLORS = {
            0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFFF9800, 0xFFFFEB3B,
            0xFF4CAF50, 0xFF00BCD4, 0xFF2196F3, 0xFF9C27B0, 0xFFE91E63, 0xFF795548
    };

    private ColorPresets() {
    }
}
