package com.fendelin;

import android.support.v4.view.ViewPager;

/**
 * Marker interface adding nothing to ViewPager.OnPageChangeListener.
 */
public interface ListenerContract extends ViewPager.OnPageChangeListener {
}
