package com.briravio.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;

import com.briravio.ccbnDLEN.ChooseContentDownloadDialog;
import com.briravio.stubs.ContentHost;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher's update: the chooser's answer, then ContentLoader against the content host
 * stand-in, through UpdateCallbackAdapter and UpdateRunnable as createUpdateTask chains them.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentUpdateTest {
    HttpServer host;
    boolean chooserShown;
    int progress, max;

    @Before
    public void mount() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        APlayerLauncher.loggingEnabled = false;
    }

    @After
    public void stop() {
        host.stop(0);
    }

    void serve(File root) throws Exception {
        host = ContentHost.start(0, root);
        TestLauncher.source = "http://127.0.0.1:" + host.getAddress().getPort() + "/";
    }

    /**
     * Waits for the launcher's worker threads, then runs what they posted, noting the progress
     * dialog's main bar as it goes.
     */
    void settle(Set<Thread> before, TestLauncher launcher) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (boolean waited = true; waited || !main.isIdle(); ) {
            waited = false;
            for (Thread t : Thread.getAllStackTraces().keySet())
                if (!before.contains(t) && (t.getName().startsWith("Thread-") || t.getName().equals("updater"))) {
                    t.join(10000);
                    waited = true;
                }
            while (!main.isIdle()) {
                main.runOneTask();
                if (launcher.progressDialog != null && launcher.progressDialog.progressBar != null) {
                    progress = launcher.progressDialog.progressBar.getProgress();
                    max = launcher.progressDialog.progressBar.getMax();
                }
            }
        }
    }

    /** Starts the launcher and, if the chooser opens, answers it with choice. */
    TestLauncher launch(int choice) throws Exception {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        TestLauncher launcher = Robolectric.buildActivity(TestLauncher.class).create().get();
        settle(before, launcher);
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        chooserShown = chooser != null && ChooseContentDownloadDialog.class.getName().equals(chooser.getComponent().getClassName());
        if (chooserShown) {
            shadowOf(launcher).receiveResult(chooser, choice, null);
            settle(before, launcher);
        }
        return launcher;
    }

    static File dataPath(TestLauncher launcher) {
        return new File(launcher.launchIntentBuilder.dataPath);
    }

    static SharedPreferences prefs(TestLauncher launcher) {
        return launcher.getSharedPreferences(launcher.getPackageName(), Context.MODE_PRIVATE);
    }

    @Test
    public void firstInstallDownloadsTheChosenContentAndStartsPlayer() throws Exception {
        serve(new File("stubs/content"));
        TestLauncher launcher = launch(1);

        File data = dataPath(launcher);
        File list = new File(data, "ccbn-DL-en.CRC");
        int bytes = 0;
        assertArrayEquals(new URL(TestLauncher.source + "ccbn/ccbn-DL-en.CRC").openStream().readAllBytes(), Files.readAllBytes(list.toPath()));
        for (String line : Files.readAllLines(list.toPath())) {
            String path = line.split(" ", 3)[2];
            File f = new File(data, path);
            assertArrayEquals(Files.readAllBytes(new File("stubs/content/ccbn", path).toPath()), Files.readAllBytes(f.toPath()));
            assertTrue(list.lastModified() >= f.lastModified());
            bytes += f.length();
        }
        assertEquals(Files.readAllLines(list.toPath()).size() + bytes, max);
        assertEquals(max, progress);
        Intent player = shadowOf(launcher).getNextStartedActivity();
        assertEquals(data.getPath(), player.getStringExtra("appData"));
        assertEquals(TestLauncher.source + "ccbn", player.getStringExtra("appRemoteData"));
        assertEquals(1, player.getIntExtra("completionVersion", 0));
        assertTrue(launcher.isFinishing());
        assertNull(launcher.progressDialog);
        assertEquals("The content has been updated.", ShadowToast.getTextOfLatestToast());
        assertEquals("ccbn-DL-en", prefs(launcher).getString("REMOTECRCLASTCHOICE", null));
        assertFalse(prefs(launcher).contains("FIRSTINSTALL"));
    }

    @Test
    public void aFileWhoseCrcDiffersIsFetchedAgainAndTheOthersAreKept() throws Exception {
        serve(new File("stubs/content"));
        File data = dataPath(launch(2));
        assertFalse(new File(data, "NC/readme.txt").exists());
        File props = new File(data, "conf/ccbn.properties");
        File lf = new File(data, "lf/1/readme.txt");
        byte[] good = Files.readAllBytes(props.toPath());
        byte[] bad = good.clone();
        bad[0] ^= 1;
        Files.write(props.toPath(), bad);
        lf.setLastModified(1000000000L);

        APlayerLauncher.loggingEnabled = false;
        TestLauncher launcher = launch(0);
        assertFalse(chooserShown);
        assertArrayEquals(good, Files.readAllBytes(props.toPath()));
        assertEquals(1000000000L, lf.lastModified());
        assertEquals("ccbn-DL-Min-en", prefs(launcher).getString("REMOTECRCLASTCHOICE", null));
        assertEquals(Activity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedUpdatesStartNothingAndOnlyA404ForgetsTheChoice() throws Exception {
        File root = Files.createTempDirectory("host").toFile();
        serve(root);
        TestLauncher launcher = launch(1);
        assertEquals("The content could not be found on the server.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());
        assertFalse(prefs(launcher).contains("REMOTECRCLASTCHOICE"));

        APlayerLauncher.loggingEnabled = false;
        launch(1);
        assertTrue(chooserShown);

        new File(root, "ccbn/conf").mkdirs();
        Files.write(new File(root, "ccbn/conf/ccbn.properties").toPath(), "a=1\n".getBytes());
        Files.write(new File(root, "ccbn/ccbn-DL-en.CRC").toPath(), "00000000 4 conf/ccbn.properties\n".getBytes());
        APlayerLauncher.loggingEnabled = false;
        launcher = launch(1);
        assertTrue(chooserShown);
        assertEquals("The content could not be updated.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dataPath(launcher), "conf/ccbn.properties").exists());
        assertFalse(new File(dataPath(launcher), "ccbn-DL-en.CRC").exists());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals("ccbn-DL-en", prefs(launcher).getString("REMOTECRCLASTCHOICE", null));
    }
}
