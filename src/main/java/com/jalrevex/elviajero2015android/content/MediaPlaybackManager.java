/*
 * A stateless singleton that Dagger builds once for the whole graph.
 */
package com.jalrevex.elviajero2015android.content;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MediaPlaybackManager {

	@Inject
	public MediaPlaybackManager() { }
}
