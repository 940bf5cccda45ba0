package com.fendelin;

/**
 * Triangle and Underline share value 1, so fromValue(1) always returns Triangle and never
 * Underline.
 */
public enum IndicatorStyle {
    None(0),
    Triangle(1),
    Underline(1);
    
    public final int value;
    
    private IndicatorStyle(final int value) {
        this.value = value;
    }
    
    /**
     * Returns null for any value no constant has, for example 2.
     */
    public static IndicatorStyle fromValue(final int value) {
        for (final IndicatorStyle item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
