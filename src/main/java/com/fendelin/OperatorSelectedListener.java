/*
 * Copies the chosen operator's id, code and title from activity.operatorItems into the activity,
 * then shows or hides the circle picker according to the operator code.
 */
package com.fendelin;

import android.view.View;
import android.widget.AdapterView;

class OperatorSelectedListener implements AdapterView.OnItemSelectedListener {
	final MainActivity activity;
	
	OperatorSelectedListener(final MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}
	
	public void onItemSelected(final AdapterView < ? > parent,
			final View view, final int position, final long id) {
		// position indexes operatorItems directly, so it must match the spinner adapter's order.
		final PlanItem item = this.activity.operatorItems.get(position);
		this.activity.operatorId = item.getOperatorId();
		this.activity.operatorCode = item.getOperatorCode();
		this.activity.operatorName = item.getTitle();
		// Operator codes above 17 have no circle selection
		if (Integer.parseInt(item.getOperatorCode()) > 17) {
			this.activity.circleView.setVisibility(View.GONE);
			this.activity.circleId = "all";
			this.activity.circleName = "all";
			return;
		}
		this.activity.circleView.setVisibility(View.VISIBLE);
	}
	
	public void onNothingSelected(final AdapterView < ? > parent) {
	}
}
