/*
 * Drives LibraryModel end to end against a StubServer that serves users, entitlements and a folio
 * catalogue from pipe-separated text files in a temporary folder. setUp writes those files, starts
 * the server, gives the device the id that one entitlement names, then takes the LibraryModel from
 * the application graph and records the first property name of each change it signals. Tests start
 * model operations through run, which waits until every operation the model announces during the
 * action has been removed and then drains the main looper before the assertions. Tests can rewrite
 * a server file between updates, and its modification time decides whether the server reports it
 * as changed.
 */
package com.jalrevex.elviajero2015android.library.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.ViewerException;
import com.jalrevex.elviajero2015android.ViewerExceptionCode;
import com.jalrevex.elviajero2015android.configuration.SettingsService;
import com.jalrevex.elviajero2015android.library.operation.LibraryUpdate;
import com.jalrevex.elviajero2015android.library.operation.Operation;
import com.jalrevex.elviajero2015android.library.operation.Subscribe;
import com.jalrevex.elviajero2015android.model.Folio;
import com.jalrevex.elviajero2015android.model.PropertyChange;
import com.jalrevex.elviajero2015android.persistence.PersistenceManager;
import com.jalrevex.elviajero2015android.purchasing.PurchasingService;
import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LibraryOperationsTest {
	@Rule
	public TemporaryFolder _data = new TemporaryFolder();
	private StubServer _server;
	private LibraryModel _libraryModel;
	/**
	 * Holds the property name of the first change in each dispatch, so a test can check that a
	 * property such as isCurrentlySubscribed was announced at all.
	 */
	private final List<String> _modelChanges = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		write("users.txt", "eva@example.com|clave1");
		// Entitlements are keyed either by user or by device; the device line matches the
		// ANDROID_ID set below, so it applies without any sign-in.
		write("entitlements.txt", "user:eva@example.com|prod.a|purchase", "device:device-7|prod.b|device");
		// Fields, as the assertions read them: id, product id, magazine title, folio number, date,
		// price, free flag, stage flag; f-c has no price and is free.
		write("folios.txt", "f-a|prod.a|Alpha|1|2015-03-01|1.99|false|false", "f-b|prod.b|Beta|2|2015-02-01|2.99|false|false",
			"f-c|prod.c|Gamma|3|2015-01-01||true|false");
		// The stub answers on port 8393 from the files in the temporary folder, so rewriting a
		// file changes what the next request sees.
		_server = new StubServer(8393, _data.getRoot());
		_server.start();
		Settings.Secure.putString(MainApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
		useModel();
	}

	@After
	public void tearDown() {
		// Stops the stub so the next test's setUp can bind the same port again.
		_server.stop();
	}

	private File write(String name, String... lines) throws Exception {
		return Files.write(new File(_data.getRoot(), name).toPath(), Arrays.asList(lines)).toFile();
	}

	/**
	 * Also called after a simulated restart, so _libraryModel and the change listener move to the
	 * graph's new LibraryModel instance.
	 */
	private void useModel() {
		_libraryModel = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
		_libraryModel.getChangedSignal().add(new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
			@Override
			public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
				_modelChanges.add(changes.get(0).getPropertyName());
			}
		});
	}

	/**
	 * Waits until the state-changing operations started by the action have all been removed.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private <T> T run(int operations, Action<T> action) throws Exception {
		// The count is the number of state-changing operations the caller expects; if fewer are
		// removed within 10 seconds the await below returns false and the test fails.
		final CountDownLatch removed = new CountDownLatch(operations);
		final Signal.Handler countDown = new Signal.Handler() {
			@Override
			public void onDispatch(Object value) {
				removed.countDown();
			}
		};
		// Registered before the action runs, so an operation the model announces synchronously
		// inside the call still gets the countdown handler; only changes whose new value is an
		// Operation count.
		_libraryModel.getChangedSignal().add(new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
			@Override
			public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
				Object operation = changes.get(0).getNewValue();
				if (operation instanceof Operation) {
					((Operation) operation).getRemovedSignal().add(countDown);
				}
			}
		});
		T result = action.run();
		assertTrue(removed.await(10, TimeUnit.SECONDS));
		// Runs whatever has been posted to the main looper, so work queued there as operations end
		// has happened before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	interface Action<T> {
		T run() throws Exception;
	}

	/**
	 * An update is expected to start exactly one operation, the LibraryUpdate that is returned.
	 */
	private LibraryUpdate update() throws Exception {
		return run(1, new Action<LibraryUpdate>() {
			@Override
			public LibraryUpdate run() {
				return _libraryModel.update();
			}
		});
	}

	/**
	 * Reaches the private Properties inside SettingsService by reflection; later operations in the
	 * same test see the new value, as the assertions after each call rely on.
	 */
	private void setSetting(String key, String value) throws Exception {
		Field settings = SettingsService.class.getDeclaredField("_settings");
		settings.setAccessible(true);
		((Properties) settings.get(_libraryModel._settingsService)).setProperty(key, value);
	}

	@Test
	public void updateFetchesTheCatalogueAndLeavesTheLibraryAsItWasWhenNothingNewArrives() throws Exception {
		assertNull(update().getThrowable());
		Folio alpha = _libraryModel.getFolios().get("f-a");
		assertEquals(3, _libraryModel.getFolios().size());
		assertEquals("prod.a Alpha 1 1.99 false", alpha.getProductId() + " " + alpha.getMagazineTitle() + " "
			+ alpha.getFolioNumber() + " " + alpha.getPrice() + " " + alpha.isFree());
		assertTrue(_libraryModel.getFolios().get("f-c").isFree());
		String lastModified = _libraryModel.getServerLastModifiedDate();
		assertNotNull(lastModified);

		// Unchanged on the server (same modification time): answered 304, the new title is not read.
		File catalogue = new File(_data.getRoot(), "folios.txt");
		long modified = catalogue.lastModified();
		write("folios.txt", "f-a|prod.a|Alpha Nueva|1|2015-03-01|1.99|false|false").setLastModified(modified);
		assertNull(update().getThrowable());
		assertEquals("Alpha", alpha.getMagazineTitle());

		// Port 1 makes the library endpoint unreachable: the update reports a throwable, while the
		// folios and the stored last-modified date stay as they were.
		setSetting("Endpoints/Library", "http://localhost:1/api/library");
		assertNotNull(update().getThrowable());
		assertEquals(3, _libraryModel.getFolios().size());
		assertEquals(lastModified, _libraryModel.getServerLastModifiedDate());
	}

	@Test
	public void aStageFolioSortsBeforeItsProductionTwin() throws Exception {
		// All three share product and folio number; only f-s is a stage folio, and it must be
		// listed ahead of both production twins.
		write("folios.txt", "f-p|prod.a|Alpha|1|2015-03-01|1.99|false|false", "f-s|prod.a|Alpha|1|2015-03-01|1.99|false|true",
			"f-a|prod.a|Alpha|1|2015-03-01|1.99|false|false");
		update();
		LibraryViewModel viewModel = MainApplication.getApplication().getApplicationGraph().get(LibraryViewModel.class);
		viewModel.updateDisplayableFolios();
		assertEquals("f-s", viewModel.getDisplayableFolios().get(0).getId());
	}

	@Test
	public void signOutKeepsOnlyTheDevicesEntitlements() throws Exception {
		update();
		assertNull(run(1, new Action<Operation<?>>() {
			@Override
			public Operation<?> run() {
				return _libraryModel.signIn("eva@example.com", "clave1");
			}
		}).getThrowable());
		assertTrue(_libraryModel.isSignedIn());
		// After sign-in f-a carries the user's purchase entitlement, while f-b keeps the
		// entitlement granted to the device.
		assertEquals("purchase", _libraryModel.getFolios().get("f-a").getEntitlementType());
		assertEquals("device", _libraryModel.getFolios().get("f-b").getEntitlementType());

		// Asked while an update runs: the update is cancelled and sign-out follows it.
		run(2, new Action<Void>() {
			@Override
			public Void run() {
				// run waits for two removals, the cancelled update and the sign-out the model
				// queues behind it, although signOut itself returns null here.
				assertNotNull(_libraryModel.update());
				assertNull(_libraryModel.signOut());
				return null;
			}
		});
		assertFalse(_libraryModel.isSignedIn());
		// Sign-out clears the user entitlement both in memory and in the database, but the device
		// entitlement on f-b survives.
		assertEquals("", _libraryModel.getFolios().get("f-a").getEntitlementType());
		assertEquals("", Folio.getDao().queryForId("f-a").getEntitlementType());
		assertEquals("device", Folio.getDao().queryForId("f-b").getEntitlementType());

		// With this setting true, sign-out removes every folio from the model and from the
		// database.
		setSetting("Application/ContentViewer", "true");
		run(1, new Action<Operation<?>>() {
			@Override
			public Operation<?> run() {
				return _libraryModel.signOut();
			}
		});
		assertTrue(_libraryModel.getFolios().isEmpty());
		assertEquals(0, Folio.getDao().countOf());
	}

	@Test
	public void aCompletedPurchaseSubscribesAndAnUnpaidOneFails() throws Exception {
		// A response constructed with false counts as unpaid: subscribe fails with
		// PURCHASING_EXCEPTION and no subscription is recorded.
		final PurchasingService.PurchaseResponse unpaid = new PurchasingService.PurchaseResponse(false);
		Subscribe failed = run(1, new Action<Subscribe>() {
			@Override
			public Subscribe run() {
				return _libraryModel.subscribe("prod.sub", unpaid);
			}
		});
		assertEquals(ViewerExceptionCode.PURCHASING_EXCEPTION, ((ViewerException) failed.getThrowable()).getErrorCode());
		assertFalse(_libraryModel.isCurrentlySubscribed());
		assertTrue(_libraryModel.getSubscriptions().isEmpty());

		Subscribe subscribe = run(1, new Action<Subscribe>() {
			@Override
			public Subscribe run() {
				return _libraryModel.subscribe("prod.sub", new PurchasingService.PurchaseResponse(true));
			}
		});
		assertNull(subscribe.getThrowable());
		assertTrue(_libraryModel.isCurrentlySubscribed());
		assertTrue(_modelChanges.contains("isCurrentlySubscribed"));
	}

	@Test
	public void foliosAndSubscriptionsSurviveARestartExceptFoliosNoLongerListed() throws Exception {
		update();
		// The new catalogue renames f-a, drops f-c and marks f-b as stage; the modification time
		// one minute in the future makes the server report the file as changed.
		write("folios.txt", "f-a|prod.a|Alpha Nueva|1|2015-03-01|1.99|false|false", "f-b|prod.b|Beta|2|2015-02-01|2.99|false|true")
			.setLastModified(System.currentTimeMillis() + 60000);
		update();
		Folio alpha = _libraryModel.getFolios().get("f-a");
		assertEquals("Alpha Nueva", alpha.getMagazineTitle());
		// f-c is still in memory after the update but is flagged not to persist, so the reload
		// below no longer finds it.
		assertFalse(_libraryModel.getFolios().get("f-c").shouldPersist());
		run(1, new Action<Subscribe>() {
			@Override
			public Subscribe run() {
				return _libraryModel.subscribe("prod.sub", new PurchasingService.PurchaseResponse(true));
			}
		});

		// Closing the persistence manager and running onCreate again simulates a restart, which
		// gives the graph a new LibraryModel loaded from storage.
		MainApplication.getApplication().getApplicationGraph().get(PersistenceManager.class).close();
		MainApplication.getApplication().onCreate();
		LibraryModel previous = _libraryModel;
		useModel();
		assertTrue(previous != _libraryModel);

		assertEquals(2, _libraryModel.getFolios().size());
		Folio reloaded = _libraryModel.getFolios().get("f-a");
		assertEquals("Alpha Nueva prod.a " + alpha.getDate(), reloaded.getMagazineTitle() + " " + reloaded.getProductId() + " " + reloaded.getDate());
		assertNull(Folio.getDao().queryForId("f-c"));
		assertTrue(_libraryModel.getFolios().get("f-b").isStage());
		assertTrue(_libraryModel.isCurrentlySubscribed());
		assertEquals(1, _libraryModel.getSubscriptions().size());
	}
}
