/*
 * Roots the base provider's local files at Player.createMessageHandler(), which returns
 * appData.getAppData().
 */
package com.briravio.ccbnDLEN;

import com.briravio.android.ALocalFileContentProvider;

public class LocalFileContentProvider
	extends ALocalFileContentProvider
{
	protected String getRootPath()
	{
		return Player.createMessageHandler();
	}
}
