package com.briravio.ccbnDLEN;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import com.briravio.android.ALocalFileContentProvider;
import com.briravio.android.AppSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The provider the WebView reads content files through (content://cam-774724022/...), rooted at
 * the Player's appData.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalFileContentProviderTest {

	@Test
	public void servesContentFilesWithTheMinifiedFallbacksAndNothingOutsideItsRoot() throws Exception {
		File root = Files.createTempDirectory("appData").toFile();
		new File(root, "NC").mkdirs();
		String[][] files = { { "a.css", "a.min.css" }, { "b.js", "b.min.js" }, { "c.min.css", "c.css" }, { "d.min.js", "d.js" } };
		for (String[] f : files)
			Files.write(new File(root, "NC/" + f[0]).toPath(), f[0].getBytes());
		for (File dir : new File[] { root, root.getParentFile() })
			Files.write(new File(dir, "secret.txt").toPath(), "x".getBytes());
		Bundle extras = new Bundle();
		extras.putString("appData", root.getPath());
		Player.appData = new AppSettings();
		Player.appData.loadSettings(extras);
		// the root is kept for the process: forget one an earlier test made the provider keep
		Field cached = ALocalFileContentProvider.class.getDeclaredField("rootPath");
		cached.setAccessible(true);
		cached.set(null, null);

		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		for (String[] f : files) {
			Uri asked = Uri.parse("content://cam-774724022/NC/" + f[1]);
			assertEquals(f[0], new String(resolver.openInputStream(asked).readAllBytes()));
			assertEquals(f[1].endsWith(".css") ? "text/css" : "text/javascript", resolver.getType(asked));
		}
		try {
			resolver.openInputStream(Uri.parse("content://cam-774724022/../secret.txt"));
			fail();
		} catch (FileNotFoundException e) {
		}
	}
}
