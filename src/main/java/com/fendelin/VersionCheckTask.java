/*
 * Checks for a newer app version and offers an upgrade dialog. doInBackground fetches text from a
 * fixed remote address through the shared HttpFetcher. onPostExecute, on the UI thread, parses the
 * version from that text and compares it with the installed versionName. Only a successful fetch
 * whose version is neither "null" nor equal to the installed one leads to the dialog, whose OK and
 * Cancel buttons get UpgradeClickListener and DismissClickListener.
 */
package com.fendelin;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckTask extends AsyncTask {
   final MainActivity activity;

   public VersionCheckTask(final MainActivity mainActivity) {
       this.activity = mainActivity;
   }

   protected String fetchVersionInfo(final String... params) {
       final HttpFetcher instance = HttpFetcher.getInstance();
       return instance.fetchText(this.activity, "https://androidquery.appspot.com/api/market?app=com.fendelin");
   }

   protected void handleVersionInfo(final String result) {
       super.onPostExecute(result);
       try {
           if (result.startsWith("Error")) {
               return;
           }
           // The response is wrapped as a callback call; strip it to plain JSON
           final JSONObject jsonObject = new JSONObject(result.replace("(", "").replace(")", "").replace(";", ""));
           final String version = jsonObject.getString("version");
           // Any failure here, including a package-info lookup error, lands in the catch-alls and
           // skips the dialog.
           String versionName = activity.getPackageManager().getPackageInfo("com.fendelin", 0).versionName;
           if (version.equalsIgnoreCase("null")) {
               return;
           }
           // Case is ignored, so an installed "1.0" against a remote "1.0" shows nothing, while a
           // remote "1.1" falls through to the dialog.
           if (versionName.equalsIgnoreCase(version)) {
               return;
           }
       } catch (JSONException e4) {
           return;
       } catch (Exception e2) {
           return;
       }
       try {
           Dialog dialog = new Dialog(this.activity);
           // The title feature must be requested before setContentView.
           dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
           dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
           dialog.setContentView(R.layout.dialog_two_buttons);
           // Back presses and outside taps do not close it, which leaves the choice to the two
           // buttons.
           dialog.setCancelable(false);
           dialog.setCanceledOnTouchOutside(false);
           TextView titleView = (TextView) dialog.findViewById(R.id.textView_Title);
           titleView.setText("Update Available");
           TextView messageView = (TextView) dialog.findViewById(R.id.textView_Message);
           messageView.setText("New version of application available, click OK to upgrade now?");
           Button button = (Button) dialog.findViewById(R.id.button_Ok);
           button.setOnClickListener(new UpgradeClickListener(this, dialog));
           Button cancelButton = (Button) dialog.findViewById(R.id.button_Cancel);
           cancelButton.setOnClickListener(new DismissClickListener(this, dialog));
           dialog.show();
       } catch (Exception e2) {
       }
   }

   protected Object doInBackground(final Object... paramArrayOfObject) {
       return this.fetchVersionInfo((String[]) paramArrayOfObject);
   }

   protected void onPostExecute(final Object paramObject) {
       this.handleVersionInfo((String) paramObject);
   }

   protected void onPreExecute() {
       super.onPreExecute();
   }
}
