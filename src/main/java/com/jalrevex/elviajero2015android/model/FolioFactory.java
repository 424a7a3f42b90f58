package com.jalrevex.elviajero2015android.model;

import com.jalrevex.elviajero2015android.model.vo.FolioDescriptor;
import com.jalrevex.elviajero2015android.utils.ModificationKey;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioFactory {

	@Inject
	public FolioFactory() { }

	/**
	 * A new folio with the descriptor's id and values; the key must be the library model's.
	 */
	public Folio createFolio(ModificationKey key, FolioDescriptor descriptor) {
		Folio folio = new Folio(descriptor.id);
		folio.updateWith(key, descriptor);
		return folio;
	}
}
