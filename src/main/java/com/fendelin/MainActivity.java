/*
 * onCreate fills two spinners from assets: operator.json becomes PlanItems shown through
 * NavigationAdapter, and circle.json becomes a list of names. It then hands this activity to the
 * listeners of the number field, both spinners and three buttons, and starts NumberDataLoadTask
 * and VersionCheckTask. selectOperator and selectCircle move a spinner to a matching entry, and
 * checkPackage tells whether a package is installed. None of the three is called here, and the
 * String fields are assigned nowhere in this class.
 */
package com.fendelin;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen: a mobile number, the operator and circle choices, and the plans, coupons and shop
 * buttons. operator.json and circle.json fill the choices; number.json is loaded in the background.
 */
public class MainActivity extends Activity {
	EditText mobileNumberInput;
	JSONObject numberData;
	/**
	 * Kept in operator.json order; the operator spinner's adapter is built on it, so
	 * selectOperator treats its indexes as spinner positions.
	 */
	ArrayList<PlanItem> operatorItems = new ArrayList<PlanItem>();
	/**
	 * Parallel to circleNames: each pass of the circle loop adds to both, so index i here is
	 * position i of the circle spinner.
	 */
	ArrayList<JSONObject> circles = new ArrayList<JSONObject>();
	View circleView;
	Spinner operatorSpinner;
	String operatorId, operatorCode, operatorName, circleId, circleName;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		final ArrayList<String> circleNames = new ArrayList<String>();
		// Both files share one try, so a JSONException in operator.json skips circle.json too and
		// leaves the circle spinner empty; entries added before a bad one stay.
		try {
			final JSONArray operators = new JSONArray(JsonFileReader.read(this, "operator.json"));
			for (int i = 0; i < operators.length(); i++) {
				final JSONObject operator = operators.getJSONObject(i);
				final PlanItem item = new PlanItem();
				item.setTitle(operator.getString("opr_name"));
				// The item's operator id comes from the "op_code" key and its operator code from
				// "opr_id".
				item.setOperatorId(operator.getString("op_code"));
				item.setOperatorCode(operator.getString("opr_id"));
				// getIdentifier returns 0 when no drawable has the named icon, so such an item
				// gets resource 0.
				item.setIconRes(getResources().getIdentifier(operator.getString("icon"),
						"drawable", getPackageName()));
				this.operatorItems.add(item);
			}
			final JSONArray circleArray = new JSONArray(JsonFileReader.read(this, "circle.json"));
			for (int i = 0; i < circleArray.length(); i++) {
				final JSONObject circle = circleArray.getJSONObject(i);
				this.circles.add(circle);
				circleNames.add(circle.getString("name"));
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		this.mobileNumberInput = (EditText) findViewById(R.id.editText_Mobile);
		this.mobileNumberInput.addTextChangedListener(new MobileNumberWatcher(this));
		this.operatorSpinner = (Spinner) findViewById(R.id.spinner_Operator);
		this.operatorSpinner.setAdapter(new NavigationAdapter(this, this.operatorItems));
		this.operatorSpinner.setOnItemSelectedListener(new OperatorSelectedListener(this));
		this.circleView = findViewById(R.id.spinner_Circle);
		final ArrayAdapter<String> circleAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, circleNames);
		circleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		((Spinner) this.circleView).setAdapter(circleAdapter);
		((Spinner) this.circleView).setOnItemSelectedListener(new CircleSelectedListener(this));
		findViewById(R.id.button_Plans).setOnClickListener(new PlansButtonListener(this));
		findViewById(R.id.button_Coupons).setOnClickListener(new CouponButtonListener(this));
		findViewById(R.id.button_Shop).setOnClickListener(new FlipkartClickListener(this));
		new NumberDataLoadTask(this).execute(new String[0]);
		new VersionCheckTask(this).execute(new String[0]);
	}

	/**
	 * Compares ignoring case and does not stop at a match, so with two matching ids the later one
	 * ends up selected; with no match the selection is left unchanged.
	 */
	void selectOperator(final String operatorId) {
		for (int i = 0; i < this.operatorItems.size(); i++) {
			if (this.operatorItems.get(i).getOperatorId().equalsIgnoreCase(operatorId)) {
				this.operatorSpinner.setSelection(i);
			}
		}
	}

	/**
	 * optString gives an empty string for a circle with no "code" key instead of throwing.
	 */
	void selectCircle(final String circleCode) {
		for (int i = 0; i < this.circles.size(); i++) {
			if (this.circles.get(i).optString("code").equalsIgnoreCase(circleCode)) {
				((Spinner) this.circleView).setSelection(i);
			}
		}
	}

	boolean checkPackage(final String packageName) {
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (final PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
