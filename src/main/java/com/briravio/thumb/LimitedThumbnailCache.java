/*
 * Thumbnail cache whose progress hooks do nothing and whose start time is 0; its JPEG quality of
 * 85 is what BitmapThumbnailTask compresses with.
 */
package com.briravio.thumb;

public abstract class LimitedThumbnailCache
        extends ThumbnailCache {

  protected static int jpegQuality = 85;

  @Override
  protected void onIndexChanged(int size) {
  }

  @Override
  protected void onItemDone(int count, long startTime) {
  }

  @Override
  protected void onItemTimed(String itemKey, long startTime) {
  }

  @Override
  protected void onCacheFlush() {
  }

  @Override
  protected long getStartTime() {
    return 0;
  }

}
