/*
 * Binds each plan JSON object to one row view, showing its amount, validity and description.
 * getView reuses a recycled row when one is passed in, otherwise it inflates plans_adapter, then
 * fills the text views from the object at that position. The list passed to the constructor is
 * kept as plans and read directly, so changes to it show after notifyDataSetChanged.
 */
package com.fendelin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanAdapter extends ArrayAdapter<JSONObject> {
	Context context;
	TextView amountView, validityView, descView, validityLabelView;
	List<JSONObject> plans;
	private LayoutInflater inflater;

	public PlanAdapter(final Context context, final int resourceId,
			final List<JSONObject> items) {
		super(context, resourceId, items);
		this.context = context;
		plans = items;
	}

	@Override
	public View getView(final int position, final View inView,
			final ViewGroup parent) {
		View view = inView;
		// Only a null inView needs inflating; a recycled view already holds the four text views
		// looked up below.
		if (view == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.plans_adapter, null);

		}

		// The lookups run on every call, so the fields always point into the row being returned,
		// not an earlier one.
		amountView = (TextView) view.findViewById(R.id.textPlanAmount);
		validityView = (TextView) view.findViewById(R.id.textPlanValidity);
		descView = (TextView) view.findViewById(R.id.textPlanDesc);
		validityLabelView = (TextView) view
				.findViewById(R.id.textView_Validity);
		// A missing key throws and skips the remaining setText calls; a recycled row then keeps
		// its previous text in those fields.
		try {
			// The "amount" value is shown with a "Rs. " prefix, so "199" displays as "Rs. 199".
			amountView.setText("Rs. " + plans.get(position).getString("amount"));
			validityView.setText(plans.get(position).getString("validity"));
			descView.setText(plans.get(position).getString("description"));
		} catch (JSONException e) {
		}
		return view;
	}
}
