/*
 * Closes the dialog it was built with when clicked; VersionCheckTask attaches it to the update
 * dialog's cancel button.
 */
package com.fendelin;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final VersionCheckTask task;
	private final Dialog dialog;
	
	DismissClickListener(final VersionCheckTask task,
			final Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}
	
	public void onClick(final View paramView) {
		this.dialog.dismiss();
	}
}
