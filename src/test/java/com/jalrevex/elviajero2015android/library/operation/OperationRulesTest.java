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
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OperationRulesTest {
	interface Work {
		void run(ModificationKey key) throws Exception;
	}

	private final LibraryModel _libraryModel = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
	private final FolioFactory _folioFactory = new FolioFactory();

	private static Operation<Void> operation(OperationOwner owner, final Work work) {
		Operation<Void> operation = new Operation<Void>(true) {
			@Override
			protected void doWork() throws Throwable {
				work.run(_key);
			}
		};
		operation.setOwner(owner);
		return operation;
	}

	private static void await(Operation<Void> operation) throws Exception {
		final CountDownLatch removed = new CountDownLatch(1);
		operation.getRemovedSignal().add(new Signal.Handler<Operation<Void>>() {
			@Override
			public void onDispatch(Operation<Void> value) {
				removed.countDown();
			}
		});
		operation.start(new BackgroundExecutor());
		assertTrue(removed.await(10, TimeUnit.SECONDS));
	}

	private static void runWithKey(OperationOwner owner, Work work) throws Throwable {
		Operation<Void> operation = operation(owner, work);
		await(operation);
		if (operation.getThrowable() != null) {
			throw operation.getThrowable();
		}
	}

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
		final Operation<Void> operation = operation(_libraryModel, new Work() {
			@Override
			public void run(ModificationKey key) throws Exception {
				release.await();
				throw new IllegalStateException("failed");
			}
		});
		operation.getWorkDoneSignal().add(new Signal.Handler<Operation<Void>>() {
			@Override
			public void onDispatch(Operation<Void> value) {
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
		assertNull(_libraryModel.update());
		assertNull(_libraryModel.signOut());

		release.countDown();
		for (int i = 0; i < 100 && events.size() < 2; i++) {
			Thread.sleep(100);
		}
		assertEquals("[done true true, removed true]", events.toString());
	}

	@Test
	public void onlyTheCurrentKeyOfTheModelOrOfTheFolioChangesAFolio() throws Throwable {
		final ModificationKey[] modelKey = new ModificationKey[1];
		final Folio[] folio = new Folio[1];
		runWithKey(_libraryModel, new Work() {
			@Override
			public void run(ModificationKey key) {
				modelKey[0] = key;
				folio[0] = _folioFactory.createFolio(key, descriptor("f-1", "Uno", null));
				_libraryModel.addFolios(key, Collections.singletonList(folio[0]));
			}
		});
		assertFalse(_libraryModel.validateKey(modelKey[0]));
		try {
			folio[0].updateWith(modelKey[0], descriptor("f-1", "Dos", null));
			fail("A spent key must not change a folio");
		} catch (IllegalArgumentException expected) {
		}

		runWithKey(folio[0], new Work() {
			@Override
			public void run(ModificationKey key) {
				assertTrue(folio[0].validateKey(key));
				assertFalse(_libraryModel.validateKey(key));
				assertTrue(folio[0].updateWith(key, descriptor("f-1", "Dos", null)));
				_libraryModel.removeFolios(key, Collections.singletonList(folio[0]));
			}
		});
		assertEquals("Dos", folio[0].getMagazineTitle());
		assertTrue(_libraryModel.getFolios().isEmpty());
	}

	@Test
	public void updateWithAppliesOnlyTheFieldsItIsGiven() throws Throwable {
		final List<String> changes = new ArrayList<String>();
		runWithKey(_libraryModel, new Work() {
			@Override
			public void run(ModificationKey key) {
				Folio folio = _folioFactory.createFolio(key, descriptor("f-1", "Uno", "purchase"));
				folio.getChangedSignal().add(new Signal.Handler<List<PropertyChange<Folio>>>() {
					@Override
					public void onDispatch(List<PropertyChange<Folio>> value) {
						for (PropertyChange<Folio> change : value) {
							changes.add(change.getPropertyName() + "=" + change.getNewValue());
						}
					}
				});
				assertTrue(folio.updateWith(key, descriptor("f-1", null, "")));
				assertFalse(folio.updateWith(key, descriptor("f-1", "Uno", null)));
				assertEquals("Uno", folio.getMagazineTitle());
				assertEquals("", folio.getEntitlementType());
			}
		});
		assertEquals("[entitlementType=]", changes.toString());
	}
}
