/*
 * Builds the GeoModel for a portal request as a GuardedDirectory over the request's data path,
 * with files fetched from under the request's remote path. It keeps the Player to derive a package
 * key and passes along Player's shared ConnexionReceiver.
 */
package com.briravio.ccbnDLEN;

import com.briravio.ccbn.APlayerImpl;
import com.briravio.ccbn.BaseRendererFactory;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.resource.GeoModel;
import com.briravio.portal.resource.file.ResourceSet;
import com.briravio.portal.resource.guard.GuardedDirectory;

class PlayerDataLoader extends BaseRendererFactory
{
	final Player player;

	PlayerDataLoader(Player player1, APlayerImpl impl, ResourceSet fileResolver)
	{
		super( impl, fileResolver );
		player = player1;
	}

	protected GeoModel createGeoModel(PortalRequest request, javax.a.c context)
	{
		String dataHome = context.b(  "dataHome" );
		String basename = request.getDataPath();
		// A file missing from the data folder is fetched from the same folder on the content host.
		String lang = request.getRemotePath() + "/NC/";
		GuardedDirectory dir = new GuardedDirectory( basename, lang, true, dataHome.length(), getPackageKey(), Player.connexionReceiver );
		return dir;
	}

	protected int getPackageKey()
	{
		// Java specifies String.hashCode, so the same package name gives the same key on every
		// run.
		return player.getPackageName().hashCode();
	}
}
