/*
 * One content entry known to APlayerLauncher, with its name and data directory. createIntent
 * builds the intent that starts the player class for this entry, adding launcher-wide settings. It
 * also passes a pending targetIFOI extra on by moving it off the launcher's own intent.
 * hasCrcFiles reports whether a matching .crc file is in the data directory; LauncherInitTask
 * relies on it to choose between first-install, offline launch and posting checkRunnable.
 */
package com.briravio.android;

import android.content.Intent;

import java.io.File;

public class LauncherAppEntry {
    public final String dataPath;
    final APlayerLauncher launcher;
    public final String name;
    public String contentFile;

    LauncherAppEntry(APlayerLauncher launcher, String name, String dataPath) {
        this.launcher = launcher;
        this.name = name;
        this.dataPath = dataPath;
        // contentFile is resolved at construction, but hasCrcFiles does not read it.
        this.contentFile = launcher.resolveName(name);
    }

    public Intent createIntent() {
        Intent intent = new Intent(this.launcher, this.launcher.getPlayerClass());
        intent.putExtra("appName", this.name);
        intent.putExtra("appData", this.dataPath);
        // appRemoteData appends the name of the launcher's current launchIntentBuilder entry,
        // which need not be this entry; source "S/" and name "game" give "S/game", and a null
        // source becomes "null".
        intent.putExtra("appRemoteData", new StringBuilder(String.valueOf(this.launcher.getDefaultSource())).append(this.launcher.launchIntentBuilder.name).toString());
        intent.putExtra("baseURLForUpdates", this.launcher.getDefaultSource());
        intent.putExtra("version", this.launcher.defaultLabel);
        intent.putExtra("remoteCRCName", this.launcher.getDefaultContentName());
        intent.putExtra("backgroundDownload", this.launcher.backgroundDownload);
        intent.putExtra("completionVersion", this.launcher.completionVersion);
        Intent playerIntent = this.launcher.getIntent();
        // The extra is removed from the launcher's intent after it is copied, so a later
        // createIntent call does not forward it again.
        if (playerIntent.hasExtra("targetIFOI")) {
            intent.putExtra("targetIFOI", playerIntent.getExtras().getString("targetIFOI"));
            playerIntent.removeExtra("targetIFOI");
        }
        return intent;
    }

    /**
     * Checks in this order: <default content name>.crc (or <name>.crc when that name is null),
     * <name>.crc, then any file accepted by CrcFileFilter. The first match returns true.
     */
    boolean hasCrcFiles() {
        boolean z = true;
        String crcName = this.launcher.getDefaultContentName();
        if (crcName == null) {
            crcName = this.name;
        }
        String crcFileName = new StringBuilder(String.valueOf(crcName)).append(".crc").toString();
        File crcFile = new File(this.dataPath, crcFileName);
        // With a null default content name, both File objects point to the same "<name>.crc", so
        // that file is tested twice.
        File squeezedCrcFile = new File(this.dataPath, new StringBuilder(String.valueOf(this.name)).append(".crc").toString());
        if (crcFile.exists() || squeezedCrcFile.exists()) {
            return true;
        }
        String[] found = new File(this.dataPath).list(new CrcFileFilter(this));
        // list returns null when dataPath is not a readable directory; both null and an empty
        // array give false.
        if (found == null || found.length == 0) {
            z = false;
        }
        return z;
    }
}
