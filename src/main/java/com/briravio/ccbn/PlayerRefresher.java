package com.briravio.ccbn;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.briravio.ui.Refreshable;

import java.io.File;

/**
 * Shows the photos for the "showGallery" page: the gallery, or the photo it names.
 */
class PlayerRefresher implements Refreshable {
    final APlayerImpl player;

    PlayerRefresher(APlayerImpl player) {
        this.player = player;
    }

    @Override
    public void refresh() {
        player.startActivity(new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    @Override
    public void refreshWith(String photo) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(photo)), "image/*");
        player.startActivity(intent);
    }
}
