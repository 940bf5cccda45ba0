/*
 * onCreate parses coupons.json into the coupons list and shows it through CouponAdapter.
 * onItemClick turns the tapped coupon back into JSON text and passes it as the "coupon" extra,
 * which CouponDetailsActivity parses again.
 */
package com.fendelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the coupons of coupons.json; a tap opens the coupon's details.
 */
public class RechargeCouponActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * The list view's positions index this list directly, because the adapter is built on it.
	 */
	ArrayList<JSONObject> coupons = new ArrayList<JSONObject>();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupons);
		// A JSONException keeps the coupons added so far and still shows the list; with no
		// coupons.json the list is empty.
		try {
			final JSONArray array = new JSONArray(JsonFileReader.read(this, "coupons.json"));
			for (int i = 0; i < array.length(); i++) {
				this.coupons.add(array.getJSONObject(i));
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		final ListView couponList = (ListView) findViewById(R.id.couponList);
		couponList.setAdapter(new CouponAdapter(this, R.layout.coupon_code_adapter, this.coupons));
		couponList.setOnItemClickListener(this);
	}

	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		final Intent intent = new Intent(this, CouponDetailsActivity.class);
		intent.putExtra("coupon", this.coupons.get(position).toString());
		startActivity(intent);
	}
}
