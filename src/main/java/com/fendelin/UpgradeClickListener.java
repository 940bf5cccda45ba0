/*
 * onClick dismisses the dialog it was given, then opens the market page of com.fendelin with a
 * view intent started from the activity held by the given VersionCheckTask.
 */
package com.fendelin;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Closes the update dialog and opens the app's store page.
 */
class UpgradeClickListener implements View.OnClickListener {
	final VersionCheckTask task;
	private final Dialog dialog;

	UpgradeClickListener(final VersionCheckTask task, final Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	public void onClick(final View paramView) {
		this.dialog.dismiss();
		this.task.activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.fendelin")));
	}
}
