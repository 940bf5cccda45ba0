/*
 * Handles cancellation of the fetch progress dialog by stopping the task, cancelling the dialog,
 * then finishing the task's activity.
 */
package com.fendelin;

import android.content.DialogInterface;

class PlanFetchCancelListener implements DialogInterface.OnCancelListener {
	final PlanFetchTask task;

	PlanFetchCancelListener(final PlanFetchTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		task.cancel(true);
		dialog.cancel();
		task.activity.finish();
	}
}
