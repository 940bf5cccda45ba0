/*
 * onCreate parses the "coupon" extra, which is the text RechargeCouponActivity puts there, and
 * fills four text views from its provider, description, expiry and coupon_code keys. A
 * JSONException is only printed, so the first missing key leaves that field and every later one
 * with its layout text. The copy button gets its CouponCopyListener either way.
 */
package com.fendelin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one coupon, handed over as JSON text, with a button that copies its code.
 */
public class CouponDetailsActivity extends Activity {
	JSONObject couponJson;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_details);
		try {
			this.couponJson = new JSONObject(getIntent().getStringExtra("coupon"));
			((TextView) findViewById(R.id.textView_couponProvider)).setText(this.couponJson.getString("provider"));
			((TextView) findViewById(R.id.textView_couponDesc)).setText(this.couponJson.getString("description"));
			((TextView) findViewById(R.id.textView_couponExpiry)).setText(this.couponJson.getString("expiry"));
			((TextView) findViewById(R.id.textView_couponCode)).setText(this.couponJson.getString("coupon_code"));
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		findViewById(R.id.button_Copy).setOnClickListener(new CouponCopyListener(this));
	}
}
