/*
 * Opens RechargeCouponActivity from the main activity on each click, using an intent that carries
 * no extras.
 */
package com.fendelin;

import android.content.Intent;
import android.view.View;

class CouponButtonListener implements View.OnClickListener {
	final MainActivity activity;
	
	CouponButtonListener(final MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}
	
	public void onClick(final View paramView) {
		final Intent intent = new Intent(this.activity,
				RechargeCouponActivity.class);
		this.activity.startActivity(intent);
	}
}
