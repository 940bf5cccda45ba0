/*
 * On click, passes a fixed package name to the activity's checkPackage and then starts a view
 * intent for a fixed web address, whatever checkPackage did.
 */
package com.fendelin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class FlipkartClickListener implements View.OnClickListener {
	final MainActivity activity;

	FlipkartClickListener(final MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	public void onClick(final View paramView) {
		this.activity.checkPackage("com.flipkart.android");
		this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://fkrt.it/mtKefbNN")));
	}
}
