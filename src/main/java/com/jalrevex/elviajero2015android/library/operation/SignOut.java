/*
 * Signs the user out, then brings the cached library's folio entitlement data into line with what
 * is still known. In content-viewer mode, download operations are cancelled for every folio, and
 * folios that are not installed are dropped from the library and from storage. Otherwise folios
 * are grouped by product id and paid downloads with an entitlement type are cancelled. When
 * online, each folio takes the type and subscriber fields of its matching fetched entitlement and
 * the rest lose their type. Offline, or when the fetch fails, only integrator folios lose it, and
 * the library is saved only if some update reported a change.
 */
package com.jalrevex.elviajero2015android.library.operation;

import com.jalrevex.elviajero2015android.auth.AuthenticationProvider;
import com.jalrevex.elviajero2015android.configuration.SettingsService;
import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.entitlement.Entitlement;
import com.jalrevex.elviajero2015android.entitlement.EntitlementService;
import com.jalrevex.elviajero2015android.entitlement.exceptions.EntitlementException;
import com.jalrevex.elviajero2015android.library.model.LibraryModel;
import com.jalrevex.elviajero2015android.model.Folio;
import com.jalrevex.elviajero2015android.model.vo.FolioDescriptor;
import com.jalrevex.elviajero2015android.persistence.PersistenceManager;
import com.jalrevex.elviajero2015android.utils.NetworkUtils;
import com.google.common.base.Strings;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class SignOut extends Operation<Void>
{
	@Inject
	AuthenticationProvider _authenticationProvider;

	@Inject
	EntitlementService _entitlementService;

	@Inject
	LibraryModel _libraryModel;

	@Inject
	NetworkUtils _networkUtils;

	@Inject
	PersistenceManager _persistenceManager;

	@Inject
	SettingsService _settingsService;


	protected SignOut()
	{
		super(true);
	}

	@Override
	public void postConstruct()
	{
		super.postConstruct();
		// This relies on _libraryModel already being injected; otherwise the owner is set to null.
		setOwner(_libraryModel);
	}

	@Override
	protected void doWork() throws Throwable
	{
		// Logout comes first in both paths, so if it throws, no folio cleanup runs.
		_authenticationProvider.logout();

		if (_settingsService.isAdobeContentViewer())
		{
			doWorkForAdobeContentViewer();
		}
		else
		{
			boolean operationPending = false;

			// Needed offline too, to clear integrator entitlements
			Multimap<String, Folio> folios = HashMultimap.create();

			// Folios without a product id are skipped entirely: they are not grouped, cancelled or
			// cleared. Several folios may share one id; for example, two folios with product p1
			// both sit under key p1 and both get that entitlement later.
			for (Folio folio : _libraryModel.getFolios().values())
			{
				if (!Strings.isNullOrEmpty(folio.getProductId()))
				{
					folios.put(folio.getProductId(), folio);

					if (!folio.isFree() && folio.isDownloading() && folio.getEntitlementType() != null)
					{
						Operation op = folio.getCurrentStateChangingOperation();
						if (op != null && op instanceof BaseFolioDownload)
						{
							op.cancel();
						}
					}
				}
			}

			if (_networkUtils.isOnline())
			{
				boolean persistNeeded = false;

				try
				{
					List<Entitlement> entitlements = _entitlementService.getEntitlements();

					if (entitlements != null)
					{
						for (Entitlement entitlement : entitlements)
						{
							// Multimap.get returns an empty collection, not null, for an unknown
							// product id, which is why emptiness is tested.
							Collection<Folio> storedFolios = folios.get(entitlement.productId);

							if (!storedFolios.isEmpty())
							{
								for (Folio folio : storedFolios)
								{
									FolioDescriptor descriptor = new FolioDescriptor();

									descriptor.id = folio.getId();
									descriptor.entitlementType = Strings.nullToEmpty(entitlement.type);
									descriptor.subscriberId = Strings.nullToEmpty(entitlement.subscriberId);
									descriptor.subscriberType = Strings.nullToEmpty(entitlement.subscriberType);

									// persistNeeded is only ever switched on, so a single changed
									// folio is enough to trigger one persist at the end instead of
									// one per update.
									boolean result = folio.updateWith(_key, descriptor);
									persistNeeded = result || persistNeeded;
								}

								// Removing the matched id leaves in folios only those with no
								// returned entitlement, which the next loop clears.
								folios.removeAll(entitlement.productId);
							}
							else
							{
								// Entitlement service gives back info about an activation that is not cached locally
								DpsLog.e(DpsLogCategory.AUTHENTICATION, "A pending update for folio with product id %s " +
									"could not complete because the folio could not be found.", entitlement.productId);
							}
						}

						for (Folio folio : folios.values())
						{
							FolioDescriptor descriptor = new FolioDescriptor();

							descriptor.id = folio.getId();
							// Remove the entitlement type.
							descriptor.entitlementType = "";
							// Subscriber id and type don't need to be changed.

							boolean result = folio.updateWith(_key, descriptor);
							persistNeeded = result || persistNeeded;
						}

						if (persistNeeded)
						{
							_libraryModel.persist();
						}
					}
				}
				catch (EntitlementException e)
				{
					DpsLog.e(DpsLogCategory.AUTHENTICATION, e, "exception while trying to get entitlements.");
					// Updates made before the exception still count through persistNeeded, so the
					// library is saved if either those updates or the integrator clearing changed
					// something.
					operationPending = clearIntegratorEntitlements(folios.values()) || persistNeeded;
				}
			}
			else
			{
				// Offline, entitlements cannot be fetched, so only integrator types are cleared
				// and all other cached types stay as they are.
				operationPending = clearIntegratorEntitlements(folios.values());
			}

			if (operationPending)
			{
				_libraryModel.persist();
			}
		}
	}

	private void doWorkForAdobeContentViewer()
		throws Throwable
	{
		List<Folio> folios = new ArrayList<>();

		for (Folio folio : _libraryModel.getFolios().values())
		{
			Operation op = folio.getCurrentStateChangingOperation();
			// Downloads are cancelled for every folio, installed or not; only folios that are not
			// installed are collected for removal.
			if (op instanceof BaseFolioDownload)
			{
				op.cancel();
			}

			if (!folio.isInstalled())
			{
				folios.add(folio);
			}
		}

		if (folios.size() > 0)
		{
			// The library drops the folios and is saved before each folio's own stored data is
			// removed.
			_libraryModel.removeFolios(_key, folios);
			_libraryModel.persist();

			for (Folio folio : folios)
			{
				folio.unpersist();
			}
		}
	}

	/**
	 * Returns true if any integrator folio reported a change, so the caller decides whether to
	 * persist. For example, with two integrator folios where only one changes, the result is still
	 * true.
	 */
	private boolean clearIntegratorEntitlements(Collection<Folio> folios) {
		boolean requiresPersist = false;
		// integrator entitlements cannot be checked here, so their entitlement type is deleted
		for (Folio folio : folios)
		{
			String folioEntitlement = folio.getEntitlementType();
			if ("integrator".equals(folioEntitlement))
			{
				FolioDescriptor descriptor = new FolioDescriptor();

				descriptor.id = folio.getId();
				// Remove the entitlement type.
				descriptor.entitlementType = "";
				// Subscriber id and type don't need to be changed.

				boolean result = folio.updateWith(_key, descriptor);
				requiresPersist = result || requiresPersist;
			}

		}
		return requiresPersist;
	}
}
