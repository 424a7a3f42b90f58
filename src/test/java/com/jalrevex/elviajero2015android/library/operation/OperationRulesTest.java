/*
 * Checks the rules that bind an Operation to its owner and its ModificationKey. An operation can
 * start only once and is its owner's current state-changing operation while it runs. While it is
 * current, the model starts no other update or sign-out, and the operation is removed only after
 * the owner has cleared it. A key can change a folio only while it belongs to that folio's or the
 * model's current operation. HeldKey keeps such a key open inside try-with-resources, and its
 * close ends the operation and waits for its removal.
 */
package com.jalrevex.elviajero2015android.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.library.model.LibraryModel;
import com.jalrevex.elviajero2015android.model.Folio;
import com.jalrevex.elviajero2015android.model.FolioFactory;
import com.jalrevex.elviajero2015android.model.PropertyChange;
import com.jalrevex.elviajero2015android.model.vo.FolioDescriptor;
import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.utils.ModificationKey;
import com.jalrevex.elviajero2015android.utils.concurrent.BackgroundExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class OperationRulesTest {
	private final LibraryModel _libraryModel = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
	private final FolioFactory _folioFactory = new FolioFactory();

	private static FolioDescriptor descriptor(String id, String title, String entitlementType) {
		FolioDescriptor descriptor = new FolioDescriptor();
		descriptor.id = id;
		descriptor.magazineTitle = title;
		descriptor.entitlementType = entitlementType;
		return descriptor;
	}

	@Test
	public void anOperationRunsOnceAndIsRemovedOnlyAfterItsOwnerLetsGo() throws Exception {
		final CountDownLatch release = new CountDownLatch(1);
		final List<String> events = Collections.synchronizedList(new ArrayList<String>());
		// doWork blocks until the test releases it and then throws, so the test decides both when
		// the work ends and that it ends in failure.
		final Operation<Void> operation = new Operation<Void>(true) {
			@Override
			protected void doWork() throws Throwable {
				release.await();
				throw new IllegalStateException("failed");
			}
		};
		operation.setOwner(_libraryModel);
		operation.getWorkDoneSignal().add(new Signal.Handler<Operation<Void>>() {
			@Override
			public void onDispatch(Operation<Void> value) {
				// Records whether the work failed and whether the model still names this operation
				// as current when work-done is dispatched.
				events.add("done " + (value.getThrowable() != null) + " " + (_libraryModel.getCurrentStateChangingOperation() == operation));
			}
		});
		operation.getRemovedSignal().add(new Signal.Handler<Operation<Void>>() {
			@Override
			public void onDispatch(Operation<Void> value) {
				events.add("removed " + (_libraryModel.getCurrentStateChangingOperation() == null));
			}
		});
		BackgroundExecutor executor = new BackgroundExecutor();
		operation.start(executor);
		try {
			operation.start(executor);
			fail("A second start must fail");
		} catch (Operation.DoubleStartException expected) {
		}
		assertSame(operation, _libraryModel.getCurrentStateChangingOperation());
		// While an operation holds the model, update and signOut return null instead of starting
		// anything.
		assertNull(_libraryModel.update());
		assertNull(_libraryModel.signOut());

		release.countDown();
		// Polls up to 100 times at 100 ms, about 10 seconds, because both signals arrive from
		// another thread.
		for (int i = 0; i < 100 && events.size() < 2; i++) {
			Thread.sleep(100);
		}
		// Work-done fires while the operation is still current; removed fires only after the model
		// has cleared it.
		assertEquals("[done true true, removed true]", events.toString());
	}

	@Test
	public void onlyTheCurrentKeyOfTheModelOrOfTheFolioChangesAFolio() throws Exception {
		ModificationKey modelKey;
		Folio folio;
		try (HeldKey held = new HeldKey(_libraryModel)) {
			modelKey = held.key();
			folio = _folioFactory.createFolio(modelKey, descriptor("f-1", "Uno", null));
			_libraryModel.addFolios(modelKey, Collections.singletonList(folio));
		}
		// Once the held operation has ended its key is spent, so the model rejects it and
		// updateWith throws IllegalArgumentException.
		assertFalse(_libraryModel.validateKey(modelKey));
		try {
			folio.updateWith(modelKey, descriptor("f-1", "Dos", null));
			fail("A spent key must not change a folio");
		} catch (IllegalArgumentException expected) {
		}

		// A key owned by the folio validates for the folio only, yet removeFolios accepts it: the
		// last assertion finds the library empty.
		try (HeldKey held = new HeldKey(folio)) {
			assertTrue(folio.validateKey(held.key()));
			assertFalse(_libraryModel.validateKey(held.key()));
			assertTrue(folio.updateWith(held.key(), descriptor("f-1", "Dos", null)));
			_libraryModel.removeFolios(held.key(), Collections.singletonList(folio));
		}
		assertEquals("Dos", folio.getMagazineTitle());
		assertTrue(_libraryModel.getFolios().isEmpty());
	}

	@Test
	public void updateWithAppliesOnlyTheFieldsItIsGiven() throws Exception {
		final List<String> changes = new ArrayList<String>();
		try (HeldKey held = new HeldKey(_libraryModel)) {
			Folio folio = _folioFactory.createFolio(held.key(), descriptor("f-1", "Uno", "purchase"));
			folio.getChangedSignal().add(new Signal.Handler<List<PropertyChange<Folio>>>() {
				@Override
				public void onDispatch(List<PropertyChange<Folio>> value) {
					for (PropertyChange<Folio> change : value) {
						changes.add(change.getPropertyName() + "=" + change.getNewValue());
					}
				}
			});
			// A null title leaves the title alone, while "" replaces the entitlement "purchase",
			// so true; the second call carries only values the folio already has, so false and no
			// change is signalled.
			assertTrue(folio.updateWith(held.key(), descriptor("f-1", null, "")));
			assertFalse(folio.updateWith(held.key(), descriptor("f-1", "Uno", null)));
			assertEquals("Uno", folio.getMagazineTitle());
			assertEquals("", folio.getEntitlementType());
		}
		assertEquals("[entitlementType=]", changes.toString());
	}
}
