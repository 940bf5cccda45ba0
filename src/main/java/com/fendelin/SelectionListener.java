/*
 * Callback interface with one method, onSelected, taking a single int.
 */
package com.fendelin;

public interface SelectionListener {
    void onSelected(int n);
}
