/*
 * Robolectric tests for LibraryActivity, run against a StubServer that serves a per-test copy of
 * the stub data. They cover several areas: the choice between the HTML and the native library,
 * finishing when launched as a non-root new task, and catalogue updates reaching the native grid.
 * They also cover the sign-in dialog's success, its failure messages, and its retry while another
 * operation holds the model. Model work finishes asynchronously, so the helpers poll a condition
 * while draining the main looper.
 */
package com.jalrevex.elviajero2015android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrevex.elviajero2015android.library.operation.HeldKey;
import com.jalrevex.elviajero2015android.stubs.StubServer;
import com.jalrevex.elviajero2015android.utils.AssetUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {
	/**
	 * A fresh folder per test; JUnit deletes it afterwards, so a test's catalogue edits never
	 * reach other tests.
	 */
	@Rule
	public TemporaryFolder _data = new TemporaryFolder();
	private StubServer _server;

	@Before
	public void startServer() throws Exception {
		// Copies every stub file so a test can rewrite the catalogue without touching stubs/data.
		for (File file : new File("stubs/data").listFiles()) {
			Files.copy(file.toPath(), new File(_data.getRoot(), file.getName()).toPath());
		}
		// Port 8393 must be free; the server serves the copied folder.
		_server = new StubServer(8393, _data.getRoot());
		_server.start();
	}

	@After
	public void stopServer() {
		_server.stop();
	}

	@Test
	public void showsTheHtmlLibraryWhenThePageIsShipped() {
		// Uses the real AssetUtils, so the shipped library page makes onCreate pick the HTML
		// fragment.
		LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		assertTrue(activity.getFragmentManager().findFragmentByTag("libraryFragmentTag") instanceof HtmlLibraryFragment);
	}

	@Test
	public void finishesWhenStartedAsANewTaskThatIsNotTheRoot() {
		ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class,
			new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		// This must be set before create() so onCreate sees a non-root task.
		shadowOf(controller.get()).setIsTaskRoot(false);
		LibraryActivity activity = controller.create().get();
		// The activity finishes in onCreate without adding the library fragment or starting any
		// model operation.
		assertTrue(activity.isFinishing());
		assertNull(activity.getFragmentManager().findFragmentByTag("libraryFragmentTag"));
		assertNull(activity._libraryModel.getCurrentStateChangingOperation());
	}

	@Test
	public void showsTheUpdatedCatalogueInTheNativeGridWhenNoPageIsShipped() throws Exception {
		// The grid starts empty and fills once the update started by onCreate completes.
		LibraryActivity activity = startNativeLibrary();
		Fragment fragment = activity.getFragmentManager().findFragmentByTag("libraryFragmentTag");
		assertTrue(fragment instanceof NativeLibraryFragment);
		final Adapter cells = ((GridView) fragment.getView().findViewById(2131099668)).getAdapter();
		waitFor(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				// Four cells means the update has finished displaying the catalogue.
				return cells.getCount() == 4;
			}
		});
		List<Object> texts = new ArrayList<Object>();
		for (int i = 0; i < cells.getCount(); i++) {
			texts.add(cells.getItem(i));
		}
		// Newest first; the unpriced, unentitled March issue is not displayable.
		assertEquals(Arrays.<Object>asList("El Viajero Febrero 2015", "Guia de playas Especial 1", "El Viajero Enero 2015",
			"El Viajero Diciembre 2014"), texts);

		// A shown folio renamed by the next update is redrawn in place.
		Path catalogue = new File(_data.getRoot(), "folios.txt").toPath();
		// Renames one magazine title in the served catalogue.
		Files.write(catalogue, new String(Files.readAllBytes(catalogue), "UTF-8").replace("|Guia de playas|", "|Guia de calas|").getBytes("UTF-8"));
		// The modification time is moved a minute ahead, past the time the first update saw.
		catalogue.toFile().setLastModified(System.currentTimeMillis() + 60000);
		// Starts a second update from the test thread.
		activity._libraryModel.update();
		waitFor(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				// The renamed issue stays at index 1, so the cell was replaced in place, not
				// appended or moved.
				return "Guia de calas Especial 1".equals(cells.getItem(1));
			}
		});
	}

	@Test
	public void signsInFromTheDialogAndCloses() {
		final LibraryActivity activity = startNativeLibrary();
		// Waits for the startup update first, so the sign-in does not overlap it.
		waitForNoOperation(activity);
		clickSignIn(activity, "ana@example.com", "viajera1");
		waitFor(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				// The dialog is removed once the sign-in succeeds.
				return activity.getFragmentManager().findFragmentByTag("authDialog") == null;
			}
		});
		assertTrue(activity._libraryModel.isSignedIn());
		waitForNoOperation(activity);
		// After sign-in, the March issue that the grid skipped as unentitled comes back with the
		// "integrator" entitlement.
		assertEquals("integrator", activity._libraryModel.getFolios().get("folio-2015-03").getEntitlementType());
	}

	@Test
	public void showsTheFailureOfAWrongPasswordAndOfAnEmptyField() {
		LibraryActivity activity = startNativeLibrary();
		waitForNoOperation(activity);
		// Password viajero1 is wrong for this account; viajera1 succeeds in the test above.
		assertEquals("Wrong e-mail address or password (Code INVALID_CREDENTIALS)", failureOf(activity, "ana@example.com", "viajero1"));
		// An empty field gives INVALID_ARGUMENTS, a different code from wrong credentials.
		assertEquals("Enter your e-mail address and password (Code INVALID_ARGUMENTS)", failureOf(activity, "ana@example.com", ""));
		assertFalse(activity._libraryModel.isSignedIn());
	}

	@Test
	public void retriesASignInStartedWhileAnotherOperationRunsAndShowsItsOutcome() throws Exception {
		final LibraryActivity activity = startNativeLibrary();
		waitForNoOperation(activity);
		// While this HeldKey is open the model counts as busy, so the sign-in clicked next cannot
		// run yet.
		HeldKey running = new HeldKey(activity._libraryModel);
		final TextView message = clickSignIn(activity, "luis@example.com", "ruta2016");
		// Releasing the key lets the pending sign-in be retried.
		running.close();
		waitFor(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				return message.length() > 0;
			}
		});
		// The retried attempt reports its own outcome; ruta2016 is the wrong password.
		assertEquals("Wrong e-mail address or password (Code INVALID_CREDENTIALS)", message.getText().toString());

		waitForNoOperation(activity);
		// Same setup with the right password, ruta2015.
		running = new HeldKey(activity._libraryModel);
		clickSignIn(activity, "luis@example.com", "ruta2015");
		// Nothing is signed in while the key is still held.
		assertFalse(activity._libraryModel.isSignedIn());
		running.close();
		waitFor(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				// Success needs both the sign-in and the dialog's removal after the retry.
				return activity._libraryModel.isSignedIn() && activity.getFragmentManager().findFragmentByTag("authDialog") == null;
			}
		});
	}

	/**
	 * Builds the activity without running onCreate, so the asset check can be replaced first.
	 */
	private static LibraryActivity startNativeLibrary() {
		ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class);
		// Reporting no HTML library page makes onCreate choose the native grid fragment.
		controller.get()._assetUtils = new AssetUtils(RuntimeEnvironment.getApplication()) {
			@Override
			public boolean isHtmlLibraryAvailable() {
				return false;
			}
		};
		// setup() runs the lifecycle through resume with the replaced AssetUtils in place.
		return controller.setup().get();
	}

	/**
	 * Opens the sign-in dialog, fills it in and clicks its button; gives the message line.
	 */
	private static TextView clickSignIn(LibraryActivity activity, String email, String password) {
		// The dialog fragment must exist right after this call, because it is looked up by tag on
		// the next line.
		activity.showAuthentication();
		View dialog = activity.getFragmentManager().findFragmentByTag("authDialog").getView();
		((EditText) dialog.findViewById(2131099664)).setText(email);
		((EditText) dialog.findViewById(2131099665)).setText(password);
		// Clicks the dialog's button with this id; the message line is returned for reading later.
		dialog.findViewById(2131099666).performClick();
		return (TextView) dialog.findViewById(2131099667);
	}

	private static String failureOf(final LibraryActivity activity, String email, String password) {
		final TextView message = clickSignIn(activity, email, password);
		waitFor(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				// Also waits for the operation to end, so the next sign-in does not start while
				// this one runs.
				return message.length() > 0 && activity._libraryModel.getCurrentStateChangingOperation() == null;
			}
		});
		return message.getText().toString();
	}

	private static void waitForNoOperation(final LibraryActivity activity) {
		waitFor(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				return activity._libraryModel.getCurrentStateChangingOperation() == null;
			}
		});
	}

	/**
	 * Polls every 20 ms for up to 10 s, draining the main looper each time so that work posted to
	 * the main thread runs. The do-while checks at least once, and an interrupt fails the test.
	 * The final assert re-evaluates the condition and fails with "timed out".
	 */
	private static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		do {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		} while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
		assertTrue("timed out", condition.getAsBoolean());
	}
}
