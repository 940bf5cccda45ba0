package com.fendelin;

import android.support.v4.view.ck;

/**
 * Marker interface adding nothing to ck.
 */
public interface ListenerContract extends ck {
}
