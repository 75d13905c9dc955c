/*
 * Accepts directory entries whose names start with the entry's name (case-sensitive) and end in
 * ".crc" in any case. LauncherAppEntry.hasCrcFiles uses it as its last check.
 */
package com.briravio.android;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

 class CrcFileFilter implements FilenameFilter {
    final LauncherAppEntry entry;

    CrcFileFilter(LauncherAppEntry entry) {
        this.entry = entry;
    }

    @Override
    public boolean accept(File dir, String filename) {
        // Example: for the name "game", the file "game_v2.CRC" matches and "Game.crc" does not.
        return filename.startsWith(this.entry.name) && filename.toLowerCase(Locale.US).endsWith(".crc");
    }
}
