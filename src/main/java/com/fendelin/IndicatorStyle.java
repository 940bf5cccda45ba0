package com.fendelin;

/**
 * Each style has its own value, so fromValue finds every constant.
 */
public enum IndicatorStyle {
    None(0),
    Triangle(1),
    Underline(2);
    
    public final int value;
    
    private IndicatorStyle(final int value) {
        this.value = value;
    }
    
    /**
     * Returns null for any value no constant has, for example 3.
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
