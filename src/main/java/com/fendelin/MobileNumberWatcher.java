/*
 * Updates the activity's operator and circle fields from the typed mobile number on each text
 * change. When the trimmed input has at least four characters and starts with 7, 8 or 9, its first
 * four digits key into activity.numberData, which NumberDataLoadTask fills; the matched entry
 * gives the ids and names. operator.json then supplies the operator code before selectOperator and
 * selectCircle are called.
 */
package com.fendelin;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MobileNumberWatcher implements TextWatcher {
	final MainActivity activity;
	
	MobileNumberWatcher(final MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}
	
	public void afterTextChanged(final Editable paramEditable) {
	}
	
	public void beforeTextChanged(final CharSequence paramCharSequence,
			final int start, final int before, final int count) {
	}
	
	public void onTextChanged(final CharSequence paramCharSequence,
			final int start, final int before, final int count) {
		final String mobileNumber = this.activity.mobileNumberInput
				.getText()
				.toString().trim();
		// Runs from the fourth character on, so typing ten digits repeats the same prefix lookup
		// seven times, and a number starting with any other digit shows the toast on each change.
		if (mobileNumber.length() >= 4)
			if ((mobileNumber.startsWith("7"))
					|| (mobileNumber.startsWith("8"))
					|| (mobileNumber.startsWith("9"))) {
				String substring = "";
				try {
					// The first four digits identify operator and circle
					substring = mobileNumber.substring(0,
							Math.min(mobileNumber.length(), 4));
					// A prefix with no entry throws into the outer catch before any activity field
					// changes.
					JSONObject jsonObject = this.activity.numberData
							.getJSONObject(substring);
					final String area = jsonObject.getString("area");
					this.activity.circleId = area;
					this.activity.operatorId = jsonObject.getString("oprerator");
					this.activity.circleName = jsonObject.getString("area_name");
					this.activity.operatorName = jsonObject.getString("opr_name");
					try {
						String operatorData = JsonFileReader.read(
								this.activity.getApplicationContext(),
								"operator.json");
						JSONArray jsonArray = new JSONArray(operatorData);
						JSONObject operator;
						String id;
						// There is no break, so the last entry with a matching op_code sets
						// operatorCode; with no match it keeps its earlier value.
						for (int i = 0; i < jsonArray.length(); i++) {
							operator = jsonArray.getJSONObject(i);
							id = operator.getString("op_code");
							if (id.equalsIgnoreCase(this.activity.operatorId)) {
								this.activity.operatorCode = operator
										.getString("opr_id");
							}
						}
					} catch (Exception e) {
					}
					this.activity
							.selectOperator(this.activity.operatorId);
					this.activity
							.selectCircle(this.activity.circleId);
					return;
				} catch (final JSONException localException2) {
					Log.e("Error", "Error");
				}
			} else {
				Toast.makeText(this.activity, "Please enter correct number", Toast.LENGTH_LONG)
						.show();
			}
		return;
	}
}
