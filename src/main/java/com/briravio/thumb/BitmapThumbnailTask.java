/*
 * Renders one thumbnail by decoding the source under the owner's ncDir plus the relative path,
 * scaling it to match one thumbnail side, centre-cropping the other and writing a JPEG to the
 * task's file. The worker reads done and attempts afterwards to drop, retry or requeue the task.
 */
package com.briravio.thumb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapThumbnailTask extends ThumbnailTask {

	final LimitedThumbnailCache owner;

	public BitmapThumbnailTask(LimitedThumbnailCache owner, String key, File file, String relativePath,
			boolean enqueue) {
		super(key, file, relativePath);
		this.owner = owner;
	}

	@Override
	public void execute() {

		final BitmapFactory.Options opts = new BitmapFactory.Options();
		Bitmap image = null;
		Bitmap scaledImage = null;
		Bitmap filledImage = null;
		// A task without a source path is marked done so the worker discards it instead of
		// retrying.
		if (relativePath == null) {
			this.done = true;
			this.attempts++;
			return;
		}
		try {
			String resourceKey = owner.ncDir + this.relativePath;

			java.io.File resourceFile = new java.io.File(resourceKey);

			if (!resourceFile.exists()) {
				this.attempts++;
				return;
			}
			image = BitmapFactory.decodeFile(resourceKey, opts);
			if (image == null) {
				this.attempts++;
				return;
			}

			Rect cutRect = null;

			// opts holds the decoded size. Landscape sources with scale-to-fill match height and
			// crop width: 1200x600 into 160x120 scales to 240x120 and keeps columns 40 to 200.
			// Otherwise width matches: 600x800 scales to 160x213 and keeps rows 46 to 166.
			if (owner.isScaleToFill() && opts.outWidth > opts.outHeight) {
				final int scaledWidth = owner.thumbHeight * opts.outWidth / opts.outHeight;
				scaledImage = Bitmap.createScaledBitmap(image, scaledWidth, owner.thumbHeight, true);

				final int x = (scaledImage.getWidth() - owner.thumbWidth) / 2;
				cutRect = new Rect(x, 0, x + owner.thumbWidth, owner.thumbHeight);
			} else {

				final int scaledHeight = owner.thumbWidth * opts.outHeight / opts.outWidth;
				scaledImage = Bitmap.createScaledBitmap(image, owner.thumbWidth, scaledHeight, true);

				final int y = (scaledImage.getHeight() - owner.thumbHeight) / 2;
				cutRect = new Rect(0, y, owner.thumbWidth, owner.thumbHeight + y);

			}

			filledImage = Bitmap.createBitmap(cutRect.right - cutRect.left, cutRect.bottom - cutRect.top,
					scaledImage.getConfig());
			Canvas filledImageCanvas = new Canvas(filledImage);
			// Drawing at the negated crop origin moves the kept region to the new bitmap's
			// top-left corner.
			filledImageCanvas.drawBitmap(scaledImage, -cutRect.left, -cutRect.top, null);

			try {
				this.file.getParentFile().mkdirs();
				this.file.createNewFile();
				FileOutputStream out = new FileOutputStream(this.file);
				try {
					filledImage.compress(Bitmap.CompressFormat.JPEG, LimitedThumbnailCache.jpegQuality, out);
				} finally {
					out.close();
				}
				// done is set only after the stream closes without error; a failure leaves it
				// false so the worker counts a failed attempt.
				this.done = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				System.err.println("error while creating " + this.file.getAbsolutePath() + " file");
				e.printStackTrace();
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		// Bitmaps are recycled after success and after caught failures alike, releasing pixel
		// memory before the next task.
		if (image != null)
			image.recycle();
		if (scaledImage != null)
			scaledImage.recycle();
		if (filledImage != null)
			filledImage.recycle();

		System.gc();
		this.attempts++;
	}
}
