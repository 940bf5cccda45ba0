/*
 * Copies the coupon_code string of the details activity's couponJson to the system clipboard as
 * plain text and confirms with a long toast. When the key is missing, getString throws before
 * setPrimaryClip runs, so the clipboard is left as it was and a failure toast is shown instead.
 */
package com.fendelin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;

class CouponCopyListener implements View.OnClickListener {
	final CouponDetailsActivity activity;
	
	CouponCopyListener(final CouponDetailsActivity paramCouponDetailsActivity) {
		this.activity = paramCouponDetailsActivity;
	}
	
	public void onClick(final View paramView) {
		final ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService("clipboard");
		try {
			clipboard.setPrimaryClip(ClipData.newPlainText("label", this.activity.couponJson.getString("coupon_code")));
			Toast.makeText(this.activity, "Coupon Code Copied to Clipboard!!!", Toast.LENGTH_LONG).show();
		} catch (final JSONException e2) {
			Toast.makeText(this.activity, "Oops!  \nCoupon Code Not Copied to Clipboard!!!", Toast.LENGTH_LONG).show();
			e2.printStackTrace();
		}
	}
}
