package com.fendelin;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * Fetches the plans of the operator and circle handed over by the main screen, stores them, and
 * shows one tab per plan type.
 */
public class PlansActivity extends FragmentActivity {
	String operatorId, operatorCode, operatorName, circleId, circleName, circleCode;
	int pendingReloads;
	ViewPager pagerView;
	PagerTitleStrip tabStripView;
	View errorView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plans);
		final Bundle extras = getIntent().getExtras();
		// Needs the extras the main screen sets; getExtras is null when there are none, and these
		// reads then throw.
		this.operatorId = extras.getString("op_id");
		this.operatorCode = extras.getString("op_code");
		this.operatorName = extras.getString("op_name");
		this.circleId = extras.getString("c_id");
		this.circleName = extras.getString("c_name");
		// The circle's code is what the main screen stores as its circle id.
		this.circleCode = this.circleId;
		this.pagerView = (ViewPager) findViewById(R.id.pager);
		this.tabStripView = (PagerTitleStrip) findViewById(R.id.pager_title_strip);
		this.errorView = findViewById(R.id.textView_Error);
		this.pendingReloads = 1;
		new PlanFetchTask(this).execute(new String[0]);
	}

	/**
	 * Replaces the stored plans of this operator and circle with the fetched ones.
	 */
	void savePlans(final String result) {
		final PlanRepository repository = new PlanRepository(this);
		repository.open();
		// Deleting first makes a second fetch of the same pair replace its plans rather than add
		// to them.
		repository.deletePlans(this.operatorId, this.circleId);
		repository.insertPlans(result, System.currentTimeMillis(), this.operatorId,
				this.operatorName, this.circleId, this.circleName);
	}

	/**
	 * A new adapter rebuilds the tabs, one page per stored plan type of the pair; the repository
	 * is closed before that.
	 */
	void loadPlans(final String operatorId, final String circleId) {
		final PlanRepository repository = new PlanRepository(this);
		repository.open();
		final ArrayList<String> types = repository.getPlanTypes(operatorId, circleId, 0);
		repository.close();
		this.pagerView.setAdapter(new PlanPagerAdapter(getSupportFragmentManager(), types,
				operatorId, circleId));
	}
}
