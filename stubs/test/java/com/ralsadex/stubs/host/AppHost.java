package com.ralsadex.stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.stubs.server.BackendStub;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start command's host (README): plays Android's part for a start of the app under Robolectric, with
 * the backend stand-in. It starts the launcher activity that the manifest names, then each activity that
 * the app starts, delivers results to their callers, and stops where a screen waits for the user; then it
 * starts the app from the launcher a second time, as a user who comes back does. Each screen reached is
 * printed and saved as a PNG under target/screens. It does nothing else that the app doesn't ask.
 * Not a test: its name keeps it out of `mvn test`; run it with `-Dtest=AppHost`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	/** How long (simulated) a screen may stay without starting another before it counts as waiting. */
	private static final long WAIT_MS = 10000;
	private static final long STEP_MS = 100;

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private int shots;

	@Test
	public void start() throws Exception {
		BackendStub.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("[host] first start from the launcher");
		runFrom(app, launch);
		// The user leaves the app where it waits and taps its icon again: Android closes the old
		// screens and starts the launcher activity in the same process.
		while (!stack.isEmpty()) {
			stack.pop().pause().stop().destroy();
		}
		System.out.println("[host] second start from the launcher");
		runFrom(app, new Intent(launch).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}

	private void runFrom(Application app, Intent next) throws Exception {
		while (next != null) {
			open(next);
			next = runUntilNextScreen(app);
		}
		Activity top = stack.isEmpty() ? null : stack.peek().get();
		System.out.println("[host] waiting for the user at " + (top == null ? "no screen" : describe(top)));
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		// Unlike Android, the screen below is neither paused nor stopped when this one opens over
		// it, though deliverFinished later restarts and resumes it as if it had been.
		stack.push(controller);
		idle(STEP_MS);
		System.out.println("[host] screen " + (shots + 1) + ": " + describe(controller.get()));
		save(controller.get());
	}

	/** Lets the app run; returns the next activity it starts, or null once the top screen only waits. */
	private Intent runUntilNextScreen(Application app) throws Exception {
		for (long waited = 0; waited < WAIT_MS; waited += STEP_MS) {
			idle(STEP_MS);
			deliverFinished();
			Intent started = shadowOf(app).getNextStartedActivity();
			// An intent with no component, which Android would resolve through the manifest's
			// filters, is passed over, so no screen opens for it.
			if (started != null && started.getComponent() != null) {
				return started;
			}
			if (stack.isEmpty()) {
				return null;
			}
		}
		return null;
	}

	/** Pops finished screens, handing a result to the screen below as Android does. */
	private void deliverFinished() {
		// Only the top screen is checked: a covered screen that finishes stays on the stack, where
		// Android would destroy it.
		while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
			ActivityController<? extends Activity> done = stack.pop();
			ShadowActivity shadow = shadowOf(done.get());
			System.out.println("[host] finished: " + describe(done.get()));
			done.pause().stop().destroy();
			if (!stack.isEmpty()) {
				Activity below = stack.peek().get();
				ShadowActivity.IntentForResult request = shadowOf(below).getNextStartedActivityForResult();
				if (request != null) {
					shadowOf(below).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
				}
				stack.peek().restart().resume();
			}
		}
	}

	private static void idle(long ms) throws InterruptedException {
		// background threads of the app run in real time; the main looper in simulated time
		Thread.sleep(Math.min(ms, 20));
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	private static String describe(Activity activity) {
		Object shown = activity.getIntent().getSerializableExtra(ExtraKeys.CLASS_KEY);
		return activity.getClass().getName() + (shown instanceof Class ? " (" + ((Class<?>) shown).getName() + ")" : "");
	}

	private void save(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		if (root.getWidth() == 0 || root.getHeight() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[host] saved " + file.getPath());
	}
}
