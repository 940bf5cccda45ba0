/*
 * Keeps the activity's circle choice in step with a spinner: on each selection it reads the JSON
 * object at the same index in activity.circles and stores its code and name. The nothing-selected
 * callback leaves both unchanged.
 */
package com.fendelin;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

class CircleSelectedListener implements AdapterView.OnItemSelectedListener {
	final MainActivity activity;
	
	CircleSelectedListener(final MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}
	
	public void onItemSelected(final AdapterView < ? > parent,
			final View view, final int position, final long id) {
		try {
			this.activity.circleId = this.activity.circles
					.get(position).get("code").toString();
			this.activity.circleName = this.activity.circles
					.get(position).get("name").toString();
		} catch (final JSONException e4) {
			e4.printStackTrace();
		}
	}
	
	public void onNothingSelected(final AdapterView < ? > parent) {
	}
}
