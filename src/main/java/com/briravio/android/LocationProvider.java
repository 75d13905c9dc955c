/*
 * Contract for position providers: callers attach an environment, register ready and location
 * listeners, set the view bounds that score positions, and call stop to end updates;
 * AbstractLocationProvider implements all but getTransformers.
 */
package com.briravio.android;

import android.content.Context;

import com.briravio.portal.tree.gml.map.view.MapViewSettings;
import com.briravio.portal.geotransform.IGeoTransformer;
import com.briravio.portal.userlocator.gps.PositionProvider;

public interface LocationProvider {

	void addReadyListener(ReadyListener rl);

	void addLocationListener(LocationListener2 ll);

	void attachEnvironment(AppEnvironment ae, Context context);

	void setPositionFix(MapViewSettings mvs);

	PositionProvider getLocator();

	void rebindEnvironment(AppEnvironment environment, Context context);

	IGeoTransformer getGeoTransformer();

	void stop();

	TransformerPair getTransformers();

}
