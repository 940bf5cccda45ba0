/*
 * Maps the two tab positions to int values and back.
 */
package com.fendelin;

public enum TabPosition {
    Bottom(0),
    Top(1);
    
    public final int value;
    
    private TabPosition(final int value) {
        this.value = value;
    }
    
    /**
     * Scans the constants in order; any unmatched value, such as 2, gives null.
     */
    public static TabPosition fromValue(final int value) {
        for (final TabPosition item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
