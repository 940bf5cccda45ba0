/*
 * launch keeps one current activity, replays each step on it and settles. It then follows the next
 * started intent: one naming a class becomes the new current activity, and any other is only
 * printed. Toasts are printed and cleared after each step. start and settle wrap Robolectric's
 * activity setup and its main-looper clock, and views flattens the visible tree, which find,
 * findText and print search or dump. The other tests reuse start, settle, find and views.
 */
package com.fendelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its launcher intent does, under Robolectric, and shows its screen: writes it to
 * target/screen.png and prints its texts. -Dsteps="a;b;..." acts first, as a user would:
 * type:DIGITS types into the focused field, pick:N:I chooses item I of the Nth spinner, row:I taps
 * row I of the list, cancel cancels the dialog, and any other step taps the button with that text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity activity = start(MainActivity.class, launch);
		// With no steps property, split gives one empty string, which matches no branch, so the
		// loop just settles once and checks for intents and toasts.
		for (String step : System.getProperty("steps", "").split(";")) {
			// Steps look in the showing dialog if there is one, else in the activity's window;
			// type: always uses the activity's focused view.
			View root = showing() != null ? showing().getWindow().getDecorView() : activity.getWindow().getDecorView();
			if (step.startsWith("type:")) {
				((TextView) activity.getWindow().getCurrentFocus()).append(step.substring(5));
			} else if (step.startsWith("pick:")) {
				// For example, "pick:1:3" splits into pick, 1 and 3, so the second spinner in tree
				// order is set to position 3.
				String[] pick = step.split(":");
				((AbsSpinner) find(root, AbsSpinner.class, Integer.parseInt(pick[1]))).setSelection(Integer.parseInt(pick[2]));
			} else if (step.startsWith("row:")) {
				AdapterView<?> list = (AdapterView<?>) find(root, AdapterView.class, 0);
				int row = Integer.parseInt(step.substring(4));
				// getChildAt counts the rows that are laid out, so the view matches position row
				// only while the list is scrolled to its top.
				list.performItemClick(list.getChildAt(row), row, row);
			} else if (step.equals("cancel")) {
				showing().cancel();
			} else if (!step.isEmpty()) {
				// Buttons are TextViews, so this taps the first visible one whose text equals the
				// step exactly.
				findText(root, step).performClick();
			}
			settle();
			// getNextStartedActivity removes the intent it returns, so each started intent is
			// handled once.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				// The named class is started with that intent and becomes the target of later
				// steps and of the final picture; the previous activity is left as it is.
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				activity = start(type, next);
			} else if (next != null) {
				System.out.println("opened: " + next.getAction() + " " + next.getData());
			}
			if (ShadowToast.getLatestToast() != null) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
				ShadowToast.reset();
			}
		}
		View decor = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		System.out.println("screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (closed)" : ""));
		print(decor);
		if (showing() != null) {
			View dialog = showing().getWindow().getDecorView();
			Canvas canvas = new Canvas(screen);
			// Centres the dialog over the activity: for a 1080x1920 screen and an 800x600 dialog,
			// the canvas moves by 140 and 660.
			canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
			dialog.draw(canvas);
			System.out.println("dialog:");
			print(dialog);
		}
		// FileOutputStream does not create folders, so target must already exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Starts an activity as the system would and lets it settle. */
	static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Runs the main looper, and its clock, while background tasks and image fetches finish. */
	static void settle() throws InterruptedException {
		// Each of 30 rounds advances the looper clock by 100 ms and sleeps 100 ms, 3 s of each in
		// all, so results posted by other threads run in a later round; work that takes longer is
		// not waited for.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	static Dialog showing() {
		// Only the most recent dialog is checked, so an older dialog still showing behind a closed
		// newer one is not found.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The views that show, the root first. */
	static List<View> views(View view, List<View> found) {
		// A view that is not VISIBLE is skipped together with all of its children, even visible
		// ones.
		if (view.getVisibility() == View.VISIBLE) {
			found.add(view);
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				views(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	static void print(View root) {
		for (View view : views(root, new ArrayList<View>())) {
			if (view instanceof TextView && ((TextView) view).length() > 0) {
				System.out.println("  " + ((TextView) view).getText());
			}
		}
	}

	static View findText(View root, String text) {
		return views(root, new ArrayList<View>()).stream()
				.filter(view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()))
				.findFirst().get();
	}

	static View find(View root, Class<?> type, int index) {
		// index counts matches in depth-first order; get() throws NoSuchElementException when
		// there are fewer matches, which ends the run, as in findText.
		return views(root, new ArrayList<View>()).stream().filter(type::isInstance).skip(index).findFirst().get();
	}
}
