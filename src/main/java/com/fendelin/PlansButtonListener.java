/*
 * Validates the operator and circle choices before opening PlansActivity. It hides the soft
 * keyboard, then shows a toast if no operator is set or if the circle is null or "SC". Otherwise
 * it passes the five chosen values as intent extras.
 */
package com.fendelin;

import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class PlansButtonListener implements View.OnClickListener {
  final MainActivity activity;

  PlansButtonListener(final MainActivity paramMainActivity) {
    this.activity = paramMainActivity;
  }

  public void onClick(final View paramView) {
    // Hides the keyboard first, when a view has focus; getCurrentFocus returns null otherwise.
    final InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
    final View focusedView = this.activity.getCurrentFocus();
    if (focusedView != null) {
      final IBinder token = focusedView.getWindowToken();
      imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    if (this.activity.operatorId != null) {
      if (this.activity.circleId != null) {
        // The match ignores case, so "sc" also counts as no circle chosen, while the "all" circle
        // set for high operator codes passes.
        boolean noCircleChosen = this.activity.circleId.equalsIgnoreCase("SC");
        if (noCircleChosen) {
          Toast.makeText(this.activity, "Please select circle", Toast.LENGTH_LONG).show();
        } else {
          final Intent plans_intent = new Intent(this.activity, PlansActivity.class);
          // The extras are keyed op_id, op_code, op_name, c_id and c_name, the names the receiving
          // activity must read.
          plans_intent.putExtra("op_id", this.activity.operatorId);
          plans_intent.putExtra("op_code", this.activity.operatorCode);
          plans_intent.putExtra("op_name", this.activity.operatorName);
          plans_intent.putExtra("c_id", this.activity.circleId);
          plans_intent.putExtra("c_name", this.activity.circleName);
          this.activity.startActivity(plans_intent);
        }
      } else {
        Toast.makeText(this.activity, "Please select circle", Toast.LENGTH_LONG).show();
      }
    } else {
      Toast.makeText(this.activity, "Please select operator", Toast.LENGTH_LONG).show();
    }
  }
}
