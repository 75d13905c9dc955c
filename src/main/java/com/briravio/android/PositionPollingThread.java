/*
 * Polls the provider's locator at a fixed interval until requestStop, derives bearing and speed
 * from the current fix and an older one, drops fixes that imply a sudden speed jump, and passes
 * each accepted fix to every location listener. It reads the provider's locator, bounds and
 * listener list directly, sharing them with other threads.
 */
package com.briravio.android;

import com.briravio.portal.Stoppable;
import com.briravio.portal.userlocator.PositionHolder;
import com.briravio.portal.userlocator.gps.GPSPosition;

	class PositionPollingThread extends Thread implements Stoppable {

		final AbstractLocationProvider olp;

		public PositionPollingThread(AbstractLocationProvider olp, long intervalMs) {
			this.olp = olp;
			this.intervalMs = intervalMs;
		}

		private long intervalMs;

		private volatile boolean stopped = false;

		protected float previousSpeed = 0;

		/**
		 * 5 inside the bounds or when none are set, -5 outside; e.g. bounds 0..100 and x = 150
		 * give -5.
		 */
		private int boundsScore(float x, float y) {
			if (!Float.isNaN(this.olp.minX)) {
				if (x >= this.olp.minX && x <= this.olp.maxX && y >= this.olp.minY && y <= this.olp.maxY) {
					return 5;
				} else {
					return -5;
				}
			} else {
				return 5;
			}
		}

		/**
		 * Timestamps are HHMMSS digits; subtracting 48 ('0') gives each digit, so "123045" yields
		 * 12 h, 30 min, 45 s.
		 */
		private final int parseHours(String timeStamp) {
			return (timeStamp.charAt(1) - 48) + (timeStamp.charAt(0) - 48) * 10;
		}

		private final int parseMinutes(String timeStamp) {
			return (timeStamp.charAt(3) - 48) + (timeStamp.charAt(2) - 48) * 10;
		}

		private final int parseSeconds(String timeStamp) {
			return (timeStamp.charAt(5) - 48) + (timeStamp.charAt(4) - 48) * 10;
		}

		public void requestStop() {
			this.stopped = true;
		}

		public void run() {
			while (!this.stopped) {
				float speed = -1.0f;
				float bearing = -1.0f;
				if (this.olp.locator != null) {
					PositionHolder fixes = this.olp.locator.getPosition(3);
					if (fixes != null) {
						GPSPosition currentFix = (GPSPosition) fixes.getCurrent();
						if (fixes.count() > 2) {
							GPSPosition oldFix = (GPSPosition) fixes.getPosition(2);
							double distance = (double) (currentFix.getCenterX() - oldFix.getCenterX()) * (double) (currentFix.getCenterX() - oldFix.getCenterX()) + (double) (currentFix.getCenterY() - oldFix.getCenterY())
									* (double) (currentFix.getCenterY() - oldFix.getCenterY());
							// Bearing is computed only after more than 2 units of movement on an
							// axis; otherwise bearing and speed stay -1.
							if (Math.abs(currentFix.getCenterX() - oldFix.getCenterX()) > 2.0 || Math.abs(currentFix.getCenterY() - oldFix.getCenterY()) > 2.0) {
								// A move along +Y gives 0, along +X gives 90, and along -X gives
								// -90, wrapped to 270.
								bearing = 90.0f + (float) (-180.0 * Math.atan2(currentFix.getCenterY() - oldFix.getCenterY(), currentFix.getCenterX() - oldFix.getCenterX()) / Math.PI);
								if (bearing < 0.0f)
									bearing += 360.0f;
								speed = 0.0f;
								// distance is squared, so this limits the step to 180 units; times
								// are seconds within a day, so a pair crossing midnight gives a
								// negative dt and speed stays 0.
								if (distance < (180.0 * 180.0)) {
									String ts1 = currentFix.getRawTimeStamp();
									String ts2 = oldFix.getRawTimeStamp();
									int time1 = this.parseHours(ts2) * 60 * 60 + this.parseMinutes(ts2) * 60;
									int time2 = this.parseHours(ts1) * 60 * 60 + this.parseMinutes(ts1) * 60;
									time1 += this.parseSeconds(ts2);
									time2 += this.parseSeconds(ts1);
									int dt = time2 - time1;
									if (dt > 1 && distance > dt) {
										// E.g. dx 30 and dy 40 over dt 10: 2500 squared, 50 units,
										// speed 5.
										double speedInMPerS = Math.sqrt(distance) / dt;
										speed = (float) speedInMPerS;
									}
								}
							}
						}
						boolean accept = true;
						// A speed over 2.5 times the last positive one drops the fix; e.g. 4 then
						// 12 is rejected and 4.4 is remembered, so the limit rises; a stored -1
						// skips the check next time.
						if (this.previousSpeed > 0 && speed > 0 && (speed / this.previousSpeed) > 2.5f) {
							// Too fast, ignore position update
							accept = false;
							speed = this.previousSpeed * 1.1f;
						}
						this.previousSpeed = speed;
						// Notify listeners about the accepted position
						if (accept) {
							float centerX = currentFix.getCenterX();
							float centerY = currentFix.getCenterY();
							for (int i = 0; i < this.olp.locationListeners.size(); i++) {
								LocationListener2 listener = (LocationListener2) this.olp.locationListeners.get(i);
								int boundsScore = (this.olp.locator.hasFix() ? this.boundsScore(centerX, centerY) : 0);
								listener.updateLocation(centerX, centerY, currentFix.getZ(), bearing, speed, boundsScore);
							}
						}
					}
				}
				try {
					Thread.sleep(this.intervalMs);
				} catch (InterruptedException e) {
				}
			}
		}
	}
