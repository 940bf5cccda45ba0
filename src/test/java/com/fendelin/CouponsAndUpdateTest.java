/*
 * Checks the coupon list and details screens, the update dialog of VersionCheckTask, and the
 * host-name check of TlsSocketFactory. StubServers runs before each test, so image fetches and
 * market requests get answers.
 */
package com.fendelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.SSLException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import servers.StubServers;

@RunWith(RobolectricTestRunner.class)
public class CouponsAndUpdateTest {

	@Before
	public void startServers() throws Exception {
		// start returns at once after its first call, so the servers stay up across tests.
		StubServers.start();
	}

	@Test
	public void listsCouponsWithFetchedImages() throws Exception {
		// AppLauncher.start settles for 3 s of looper time, which gives the coupon image fetches a
		// chance to finish before the rows are read.
		RechargeCouponActivity activity = AppLauncher.start(RechargeCouponActivity.class, new Intent());
		ListView list = (ListView) activity.findViewById(R.id.couponList);
		assertEquals(3, list.getCount());
		// The row's expiry field shows a prompt instead of the coupon's date, which only the
		// details screen shows.
		TextView provider = (TextView) list.getChildAt(1).findViewById(R.id.textView_couponProvider);
		assertEquals("FreeCharge", provider.getText().toString());
		TextView prompt = (TextView) list.getChildAt(1).findViewById(R.id.textView_couponExpiry);
		assertEquals("Click to view Coupon Code >>", prompt.getText().toString());
		ImageView photo = (ImageView) list.getChildAt(1).findViewById(R.id.imageView_Photo);
		// A photo no longer created from default_img shows that a fetched image replaced the
		// placeholder.
		assertNotEquals(R.drawable.default_img, shadowOf(photo.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tappedCouponShowsDetailsAndCopiesItsCode() throws Exception {
		RechargeCouponActivity list = AppLauncher.start(RechargeCouponActivity.class, new Intent());
		((ListView) list.findViewById(R.id.couponList)).performItemClick(null, 1, 1);
		CouponDetailsActivity details = AppLauncher.start(CouponDetailsActivity.class,
				shadowOf(list).getNextStartedActivity());
		assertEquals("15 Jan 2027", ((TextView) details.findViewById(R.id.textView_couponExpiry)).getText().toString());
		details.findViewById(R.id.button_Copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("FIRST10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Coupon Code Copied to Clipboard!!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerVersionFromTheMarketOffersTheStorePage() throws Exception {
		MainActivity activity = AppLauncher.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Update Available", ((TextView) dialog.findViewById(R.id.textView_Title)).getText().toString());
		dialog.findViewById(R.id.button_Ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("market://details?id=com.fendelin", shadowOf(activity).getNextStartedActivity().getDataString());

		// Fed in the parenthesised form the market stub replies with, version 1.1 opens a new
		// dialog so that its Cancel button can be tried.
		new VersionCheckTask(activity).handleVersionInfo("({\"version\":\"1.1\"})");
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.button_Cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void marketSocketsOverAnotherConnectionCheckTheHostName() throws Exception {
		KeyStore empty = KeyStore.getInstance(KeyStore.getDefaultType());
		// Loading from null gives an empty key store that holds no certificate.
		empty.load(null, null);
		TlsSocketFactory factory = new TlsSocketFactory(empty);
		try (Socket tunnel = new Socket("androidquery.appspot.com", 443)) {
			factory.createSocket(tunnel, "androidquery.appspot.com", 443, false).close();
		}
		// The same port under the name localhost must end in an SSLException; fail() runs only if
		// createSocket returns.
		try (Socket tunnel = new Socket("localhost", 443)) {
			factory.createSocket(tunnel, "localhost", 443, false);
			fail();
		} catch (SSLException expected) {
		}
	}

	@Test
	public void sameUnknownOrUnreachableVersionOffersNothing() throws Exception {
		MainActivity activity = AppLauncher.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		Dialog shown = ShadowDialog.getLatestDialog();
		VersionCheckTask task = new VersionCheckTask(activity);
		// 1.0, "null" and "Error" (the text HttpFetcher.fetchText gives for a failed fetch, as
		// PlansActivityTest checks) must each leave the latest dialog as it was at start.
		task.handleVersionInfo("({\"version\":\"1.0\"})");
		task.handleVersionInfo("({\"version\":\"null\"})");
		task.handleVersionInfo("Error");
		assertSame(shown, ShadowDialog.getLatestDialog());
	}
}
