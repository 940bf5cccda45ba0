/*
 * Starts MainActivity fresh for each test after the stub servers are up. Each test types, picks
 * spinner entries or taps buttons, then reads the activity's fields, toasts and started intents.
 */
package com.fendelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import servers.StubServers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity activity;

	@Before
	public void startApp() throws Exception {
		StubServers.start();
		activity = AppLauncher.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
	}

	@Test
	public void showsOperatorsAndCirclesWithNoneChosen() {
		assertEquals(5, activity.operatorSpinner.getAdapter().getCount());
		// With nothing chosen, the circle spinner stays on its first entry, yet the fields already
		// hold ids.
		assertEquals("Select Circle", ((Spinner) activity.circleView).getSelectedItem());
		assertEquals("AT", activity.operatorId);
		assertEquals("SC", activity.circleId);
	}

	@Test
	public void typedNumberSelectsItsOperatorAndCircle() throws Exception {
		// settle lets the work posted by the number watcher run before the spinners are read.
		activity.mobileNumberInput.setText("9820123456");
		AppLauncher.settle();
		assertEquals(1, activity.operatorSpinner.getSelectedItemPosition());
		assertEquals("Mumbai", ((Spinner) activity.circleView).getSelectedItem());
		assertEquals("VF", activity.operatorId);
		assertEquals("2", activity.operatorCode);
		assertEquals("MB", activity.circleId);
	}

	@Test
	public void numberNotStartingWithSevenEightOrNineIsRefused() {
		// No toast at three digits and one at four, so the check waits for the fourth digit.
		activity.mobileNumberInput.setText("612");
		assertNull(ShadowToast.getLatestToast());
		activity.mobileNumberInput.setText("6123");
		assertEquals("Please enter correct number", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void operatorAboveSeventeenHidesTheCircleChoice() throws Exception {
		// The fifth operator hides the circle spinner and sets circleId to "all"; going back to
		// the first shows it again.
		activity.operatorSpinner.setSelection(4);
		AppLauncher.settle();
		assertEquals(View.GONE, activity.circleView.getVisibility());
		assertEquals("all", activity.circleId);
		activity.operatorSpinner.setSelection(0);
		AppLauncher.settle();
		assertEquals(View.VISIBLE, activity.circleView.getVisibility());
	}

	@Test
	public void plansNeedACircleThenOpenWithTheChoice() throws Exception {
		// Robolectric's activity records no focused view, so this also taps with none.
		activity.findViewById(R.id.button_Plans).performClick();
		// The circle spinner is still on its first entry, Select Circle, so no PlansActivity is
		// started.
		assertEquals("Please select circle", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		((Spinner) activity.circleView).setSelection(1);
		AppLauncher.settle();
		activity.findViewById(R.id.button_Plans).performClick();
		Intent plans = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlansActivity.class.getName(), plans.getComponent().getClassName());
		assertEquals("AT", plans.getStringExtra("op_id"));
		assertEquals("1", plans.getStringExtra("op_code"));
		assertEquals("Airtel", plans.getStringExtra("op_name"));
		assertEquals("DL", plans.getStringExtra("c_id"));
		assertEquals("Delhi NCR", plans.getStringExtra("c_name"));
	}

	@Test
	public void couponsAndShopButtonsOpenTheirScreens() {
		activity.findViewById(R.id.button_Coupons).performClick();
		assertEquals(RechargeCouponActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.button_Shop).performClick();
		Intent shop = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shop.getAction());
		assertEquals("http://fkrt.it/mtKefbNN", shop.getDataString());
	}
}
