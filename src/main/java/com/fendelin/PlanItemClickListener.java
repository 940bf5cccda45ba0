/*
 * Shows the fragment's interstitial ad when any plan row is tapped, reading the ad from the
 * fragment it was built with.
 */
package com.fendelin;

import android.view.View;
import android.widget.AdapterView;

class PlanItemClickListener implements AdapterView.OnItemClickListener {
	final PlanListFragment fragment;

	PlanItemClickListener(PlanListFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Taps made before the ad has loaded do nothing.
		if (fragment.interstitialAd.isLoaded()) {
			fragment.interstitialAd.show();
		}
	}

}
