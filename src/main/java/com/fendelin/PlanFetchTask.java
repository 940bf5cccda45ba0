/*
 * Downloads plan data for the activity's operator and circle on a background thread and stores it
 * through activity.savePlans. On the main thread it then either reloads the plans or shows the
 * error view. onPreExecute shows a cancelable progress dialog whose cancel listener stops the task
 * and finishes the activity; showResult dismisses it. The task reads operatorCode, circleCode,
 * circleId, operatorId and pendingReloads from the activity and lowers pendingReloads on each
 * reload.
 */
package com.fendelin;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

public class PlanFetchTask extends AsyncTask<java.lang.Object, java.lang.Object, java.lang.String>
        implements DialogInterface.OnDismissListener {

    final PlansActivity activity;
    ProgressDialog progressDialog;

    public PlanFetchTask(final PlansActivity activity) {
        super();
        this.activity = activity;

    }

    protected String fetchPlanDetails(final String... planCodes) {
        String result = "";

        try {
            // Path segments come from the activity, and spaces are stripped before use: "AB C",
            // "X", "5" gives "AB C/X/5/", then "ABC/X/5/".
            String paramText = "" + activity.operatorCode + "/" + activity.circleCode + "/" + activity.circleId + "/";
            String urlString =
                    "http://www.rates.example/index.php/apis/getplandetails/" + paramText.replace(" ", "");
            final HttpFetcher fetcher = HttpFetcher.getInstance();
            result = fetcher.fetchText(activity, urlString);
            // This runs on the background thread; a failure is printed and returned as "Error".
            activity.savePlans(result);
        } catch (Exception e) {
            e.printStackTrace();
            // The "Error" prefix is what showResult checks to show the error view.
            result = "Error";
        }

        return result;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        // With setCancelable(true), the back key cancels the dialog and runs
        // PlanFetchCancelListener.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new PlanFetchCancelListener(this));
        progressDialog.show();

        super.onPreExecute();
    }

    protected void showResult(final String result) {
        // The isShowing check avoids dismissing a dialog that was already cancelled.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPostExecute(result);
        try {
            // A reload happens only while pendingReloads is above zero. Otherwise, or when the
            // result starts with "Error", the pager and tabs are hidden and the error view is shown.
            if (result != null && !result.startsWith("Error") && activity.pendingReloads != 0) {
                activity.pendingReloads--;
                activity.loadPlans(activity.operatorId, activity.circleId);
            } else {
                activity.pagerView.setVisibility(View.GONE);
                activity.tabStripView.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected String doInBackground(final Object... params) {
        return fetchPlanDetails((String[]) params);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Tears down the same way as PlanFetchCancelListener: it stops the task, cancels the
        // dialog and finishes the activity.
        cancel(true);
        dialog.cancel();
        activity.finish();
    }

    @Override
    protected void onPostExecute(final String result) {
        // Runs on the main thread, so all view changes in showResult happen there.
        showResult(result);
    }

}
