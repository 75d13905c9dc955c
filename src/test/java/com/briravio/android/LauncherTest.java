package com.briravio.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.briravio.ccbnDLEN.ChooseContentDownloadDialog;
import com.briravio.ccbnDLEN.Main;
import com.briravio.ccbnDLEN.Player;
import com.briravio.stubs.ContentHost;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Main as Android starts it: its init thread, the chooser's answer, then the update against the
 * content host stand-in, through UpdateCallbackAdapter and UpdateRunnable as createUpdateTask
 * chains them.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /** Main with the test's content host in place of R.string.baseURL. */
    public static class TestMain extends Main {
        static String source;
        protected String getDefaultSource() { return source; }
    }

    HttpServer host;
    boolean chooserShown;
    int progress, max;

    @Before
    public void mount() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stop() {
        if (host != null)
            host.stop(0);
        if (APlayer.sessionStore != null)
            new PlayerTest().stop();
    }

    void serve(File root) throws Exception {
        host = ContentHost.start(0, root);
        TestMain.source = "http://127.0.0.1:" + host.getAddress().getPort() + "/";
    }

    /**
     * Runs the main looper until done holds (the launcher's threads post to it), noting the
     * progress dialog's main bar, then lets the launcher's threads end.
     */
    void await(Main launcher, BooleanSupplier done) throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 20000; ; Thread.sleep(5)) {
            drain(launcher, main);
            if (done.getAsBoolean())
                break;
            assertTrue("the launcher did not get there", System.currentTimeMillis() < end);
        }
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t != Thread.currentThread())
                for (StackTraceElement e : t.getStackTrace())
                    if (e.getClassName().startsWith("com.briravio.android.")) {
                        t.join(10000);
                        break;
                    }
        drain(launcher, main);
    }

    void drain(Main launcher, ShadowLooper main) {
        while (!main.isIdle()) {
            main.runOneTask();
            if (launcher.progressDialog != null && launcher.progressDialog.progressBar != null) {
                progress = launcher.progressDialog.progressBar.getProgress();
                max = launcher.progressDialog.progressBar.getMax();
            }
        }
    }

    /** Starts Main and, if the chooser opens, answers it with choice (and its data). */
    Main launch(int choice, Intent data) throws Exception {
        APlayerLauncher.loggingEnabled = false;
        Main launcher = Robolectric.buildActivity(TestMain.class).create().get();
        await(launcher, () -> launcher.isFinishing() || shadowOf(launcher).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(launcher).peekNextStartedActivity();
        chooserShown = chooser != null && ChooseContentDownloadDialog.class.getName().equals(chooser.getComponent().getClassName());
        if (chooserShown) {
            shadowOf(launcher).getNextStartedActivity();
            shadowOf(launcher).receiveResult(chooser, choice, data);
            await(launcher, launcher::isFinishing);
        }
        return launcher;
    }

    static File dataPath(Main launcher) {
        return new File(launcher.launchIntentBuilder.dataPath);
    }

    static SharedPreferences prefs(Main launcher) {
        return launcher.getSharedPreferences(launcher.getPackageName(), Context.MODE_PRIVATE);
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void firstInstallDownloadsTheChosenContentAndStartsPlayer() throws Exception {
        serve(new File("stubs/content"));
        Main launcher = launch(1, null);
        assertTrue(chooserShown);

        File data = dataPath(launcher);
        File list = new File(data, "ccbn-DL-en.CRC");
        int bytes = 0;
        assertArrayEquals(new URL(TestMain.source + "ccbn/ccbn-DL-en.CRC").openStream().readAllBytes(), Files.readAllBytes(list.toPath()));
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
        assertEquals(Player.class.getName(), player.getComponent().getClassName());
        assertEquals("ccbn", player.getStringExtra("appName"));
        assertEquals(data.getPath(), player.getStringExtra("appData"));
        assertEquals(TestMain.source + "ccbn", player.getStringExtra("appRemoteData"));
        assertEquals(TestMain.source, player.getStringExtra("baseURLForUpdates"));
        assertEquals("1.0", player.getStringExtra("version"));
        assertEquals("ccbn-DL-en", player.getStringExtra("remoteCRCName"));
        assertEquals(1, player.getIntExtra("completionVersion", 0));
        assertFalse(player.getBooleanExtra("backgroundDownload", true));
        assertTrue(launcher.isFinishing());
        assertNull(launcher.progressDialog);
        assertEquals("The content has been updated.", ShadowToast.getTextOfLatestToast());
        assertEquals("ccbn-DL-en", prefs(launcher).getString("REMOTECRCLASTCHOICE", null));
        assertFalse(prefs(launcher).contains("FIRSTINSTALL"));
    }

    @Test
    public void minimalContentInTheBackgroundThenAFileWhoseCrcDiffersIsFetchedAgain() throws Exception {
        serve(new File("stubs/content"));
        Main launcher = launch(2, new Intent().putExtra("com.briravio.android.backgroundDownload", true));
        Intent player = shadowOf(launcher).getNextStartedActivity();
        assertTrue(player.getBooleanExtra("backgroundDownload", false));
        assertEquals(2, player.getIntExtra("completionVersion", 0));
        File data = dataPath(launcher);
        assertTrue(new File(data, "ccbn-DL-Min-en.CRC").exists());
        assertFalse(new File(data, "NC/images").exists());
        assertTrue(new File(data, "NC/3001.xml").exists());

        File props = new File(data, "conf/ccbn.properties");
        File lf = new File(data, "lf/1/readme.txt");
        byte[] good = Files.readAllBytes(props.toPath());
        byte[] bad = good.clone();
        bad[0] ^= 1;
        Files.write(props.toPath(), bad);
        lf.setLastModified(1000000000L);

        launcher = launch(0, null);
        assertFalse(chooserShown);
        assertArrayEquals(good, Files.readAllBytes(props.toPath()));
        assertEquals(1000000000L, lf.lastModified());
        assertEquals(Player.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ccbn-DL-Min-en", prefs(launcher).getString("REMOTECRCLASTCHOICE", null));
    }

    @Test
    public void failedUpdatesKeepTheInstalledContentAndOnlyA404ForgetsTheChoice() throws Exception {
        File root = Files.createTempDirectory("host").toFile();
        serve(root);
        Main launcher = launch(1, null);
        assertEquals("The content could not be found on the server.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());
        assertFalse(prefs(launcher).contains("REMOTECRCLASTCHOICE"));

        launch(1, null);
        assertTrue(chooserShown);

        new File(root, "ccbn/conf").mkdirs();
        Files.write(new File(root, "ccbn/conf/ccbn.properties").toPath(), "a=1\n".getBytes());
        Files.write(new File(root, "ccbn/ccbn-DL-en.CRC").toPath(), "00000000 4 conf/ccbn.properties\n".getBytes());
        launcher = launch(1, null);
        assertTrue(chooserShown);
        assertEquals("The content could not be updated.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dataPath(launcher), "conf/ccbn.properties").exists());
        assertFalse(new File(dataPath(launcher), "ccbn-DL-en.CRC").exists());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals("ccbn-DL-en", prefs(launcher).getString("REMOTECRCLASTCHOICE", null));

        File list = new File(root, "ccbn/ccbn-DL-en.CRC");
        list.delete();
        launcher = launch(1, null);
        assertNotNull(shadowOf(launcher).getNextStartedActivity());
        File props = new File(dataPath(launcher), "conf/ccbn.properties");
        Files.write(list.toPath(), "00000000 4 conf/ccbn.properties\n".getBytes());
        new File(root, "ccbn/conf/ccbn.properties").delete();
        launcher = launch(1, null);
        assertEquals("The content could not be found on the server.", ShadowToast.getTextOfLatestToast());
        assertEquals("a=1\n", new String(Files.readAllBytes(props.toPath())));
        assertArrayEquals(new String[] { "ccbn.properties" }, props.getParentFile().list());
        assertEquals(Player.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void minimalContentWithTheRestInTheBackgroundThePlayerFetchesTheRest() throws Exception {
        serve(new File("stubs/content"));
        Main launcher = launch(2, new Intent().putExtra("com.briravio.android.backgroundDownload", true));
        File data = dataPath(launcher);
        File list = new File(data, "ccbn-DL-en.CRC");
        byte[] complete = new URL(TestMain.source + "ccbn/ccbn-DL-en.CRC").openStream().readAllBytes();
        Robolectric.buildActivity(Player.class, shadowOf(launcher).getNextStartedActivity()).setup();
        PlayerTest.until(() -> list.length() == complete.length);
        for (String line : new String(complete).split("\n")) {
            String path = line.split(" ", 3)[2];
            assertArrayEquals(Files.readAllBytes(new File("stubs/content/ccbn", path).toPath()), Files.readAllBytes(new File(data, path).toPath()));
        }
        assertTrue(new File(data, "NC/images/poi_NoPic.jpg").exists());
    }

    @Test
    public void offlineNothingInstalledShowsTheNoDataDialogAndInstalledContentStartsPlayer() throws Exception {
        offline();
        Main launcher = Robolectric.buildActivity(TestMain.class).create().get();
        await(launcher, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No content", shadowOf(dialog).getTitle());
        assertEquals("The content is not installed and there is no connection to download it.", shadowOf(dialog).getMessage());
        assertEquals("Quit", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("No connection: updates could not be checked.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertFalse(launcher.isFinishing());

        Files.write(new File(dataPath(launcher), "ccbn-DL-en.CRC").toPath(), new byte[0]);
        Main second = Robolectric.buildActivity(TestMain.class).create().get();
        await(second, second::isFinishing);
        assertEquals(Player.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
