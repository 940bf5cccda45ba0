/*
 * Reads number.json on a background thread, parses it and stores its "data" object in the
 * activity's numberData, where MobileNumberWatcher looks up number prefixes. On malformed JSON
 * numberData stays as it was, and the method returns an empty string.
 */
package com.fendelin;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NumberDataLoadTask extends AsyncTask {
   final MainActivity activity;

   public NumberDataLoadTask(MainActivity activity) {
       this.activity = activity;
   }

   protected String loadNumberData(String... paramArrayOfString) {
       try {
           String str = JsonFileReader.read(this.activity, "number.json");
           this.activity.numberData = new JSONObject(str).getJSONObject("data");
       } catch (JSONException localJSONException) {}
       return "";
   }

   protected Object doInBackground(Object... paramArrayOfObject) {
       return loadNumberData((String[]) paramArrayOfObject);
   }
}
