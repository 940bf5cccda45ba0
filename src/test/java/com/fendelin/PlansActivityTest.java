/*
 * Starts PlansActivity against the rates stub for Airtel in one circle and checks the tabs, the
 * shown and stored plans, recreate, cancel, the error view and the interstitial. Circle DL has
 * plans; KA gets none, and the failure tests use it.
 */
package com.fendelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import servers.StubServers;

@RunWith(RobolectricTestRunner.class)
public class PlansActivityTest {

	@Before
	public void startServers() throws Exception {
		StubServers.start();
	}

	/**
	 * Builds the extras the main screen sends; only operator id, code and circle id vary, and both
	 * names are fixed.
	 */
	static Intent plans(String operatorId, String operatorCode, String circleId) {
		return new Intent(RuntimeEnvironment.getApplication(), PlansActivity.class)
				.putExtra("op_id", operatorId).putExtra("op_code", operatorCode).putExtra("op_name", "Airtel")
				.putExtra("c_id", circleId).putExtra("c_name", "Delhi NCR");
	}

	@Test
	public void showsOneTabPerTypeWithShownPlansByAmount() throws Exception {
		PlansActivity activity = AppLauncher.start(PlansActivity.class, plans("AT", "1", "DL"));
		assertEquals(3, activity.pagerView.getAdapter().getCount());
		assertEquals("3G Data", activity.pagerView.getAdapter().getPageTitle(0));
		assertEquals("SMS", activity.pagerView.getAdapter().getPageTitle(2));
		// The first two pages: 3G Data, then Full Talktime without its hidden Rs. 50 plan.
		assertEquals(List.of("Rs. 98", "Rs. 255", "Rs. 100", "Rs. 500"), amounts(activity));
		assertEquals(View.GONE, activity.errorView.getVisibility());
	}

	/**
	 * Only pages the ViewPager has laid out and rows that are visible are read, so the result
	 * depends on the current page and the pager's offscreen limit.
	 */
	static List<String> amounts(PlansActivity activity) {
		List<String> amounts = new ArrayList<String>();
		for (View view : AppLauncher.views(activity.pagerView, new ArrayList<View>())) {
			if (view.getId() == R.id.textPlanAmount) {
				amounts.add(((TextView) view).getText().toString());
			}
		}
		return amounts;
	}

	@Test
	public void pagesKeepTheirPlansWhenTheScreenIsRecreated() throws Exception {
		// Built with setup rather than AppLauncher.start so that the controller is kept for
		// recreate.
		ActivityController<PlansActivity> controller = Robolectric.buildActivity(PlansActivity.class,
				plans("AT", "1", "DL")).setup();
		AppLauncher.settle();
		// recreate destroys the activity and builds a new one, so the pages must come back with
		// the same plans.
		controller.recreate();
		AppLauncher.settle();
		assertEquals(List.of("Rs. 98", "Rs. 255", "Rs. 100", "Rs. 500"), amounts(controller.get()));
	}

	@Test
	public void aMalformedPlanKeepsNoneOfTheImport() {
		PlanRepository repository = new PlanRepository(RuntimeEnvironment.getApplication());
		// %s is the show flag: "1" for the first plan and "yes" for the second, which insertPlans
		// must reject with a RuntimeException.
		String plan = "{\"plan_amt\":\"10\",\"plan_validity\":\"1 day\",\"plan_desc\":\"SMS pack\",\"show_flag\":\"%s\"}";
		try {
			repository.insertPlans("{\"data\":{\"SMS\":[" + String.format(plan, "1") + "," + String.format(plan, "yes")
					+ "]}}", 0, "AT", "Airtel", "DL", "Delhi NCR");
			fail();
		} catch (RuntimeException expected) {
		}
		repository.open();
		// No stored plans for AT and DL shows that the valid first plan was dropped as well as the
		// bad one.
		assertEquals(0, repository.getPlans("AT", "DL").size());
		repository.close();
	}

	@Test
	public void failedFetchesLeaveConnectionsForTheNextOne() {
		HttpFetcher fetcher = new HttpFetcher();
		String plans = "http://www.rates.example/index.php/apis/getplandetails/1/";
		// Two failed fetches come before a good one, so the good fetch shows that the failures
		// left the fetcher usable.
		for (int i = 0; i < 2; i++) {
			assertEquals("Error", fetcher.fetchText(null, plans + "KA/KA/"));
		}
		assertTrue(fetcher.fetchText(null, plans + "DL/DL/").startsWith("{"));
	}

	@Test
	public void pairWithoutPlansShowsTheError() throws Exception {
		// KA has no plans, so the error text shows and the pager is hidden.
		PlansActivity activity = AppLauncher.start(PlansActivity.class, plans("AT", "1", "KA"));
		assertEquals(View.VISIBLE, activity.errorView.getVisibility());
		assertEquals(View.GONE, activity.pagerView.getVisibility());
	}

	@Test
	public void cancellingTheProgressDialogClosesTheScreen() {
		// Not settled, so the progress dialog is still up when it is cancelled; idleMainLooper
		// runs the cancel handling.
		PlansActivity activity = Robolectric.buildActivity(PlansActivity.class, plans("AT", "1", "DL")).setup().get();
		ShadowDialog.getLatestDialog().cancel();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tappingAPlanShowsTheInterstitial() throws Exception {
		PlansActivity activity = AppLauncher.start(PlansActivity.class, plans("AT", "1", "DL"));
		ListView list = (ListView) AppLauncher.find(activity.pagerView, ListView.class, 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The stub InterstitialAd logs instead of showing an ad, so its first log line under that
		// tag proves show() ran.
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.startsWith("would show"));
	}

	@Test
	public void secondVisitReplacesTheStoredPlans() throws Exception {
		// Both visits fetch and save the same DL plans; 6 stored rather than twice as many shows
		// that savePlans' delete ran before the second insert.
		AppLauncher.start(PlansActivity.class, plans("AT", "1", "DL"));
		PlansActivity activity = AppLauncher.start(PlansActivity.class, plans("AT", "1", "DL"));
		PlanRepository repository = new PlanRepository(activity);
		repository.open();
		assertEquals(6, repository.getPlans("AT", "DL").size());
		repository.close();
	}
}
