/*
 * Fixed-size history of positions, newest first. Valid entries are at 0 to size()-1, and the write
 * slot is positions[size()], which is why one extra slot is allocated. Callers fill the write
 * slot, chosen by select, and commit it with push, which moves it to the front and shifts older
 * entries back. Once full, the oldest entry's object becomes the next write slot, so objects are
 * recycled rather than allocated.
 */
package com.briravio.portal.userlocator.gps;

import com.briravio.portal.userlocator.MutablePosition;

final class GpsPositionHistory {
  private int index = 0;
  private GPSPosition[] positions;
  GPSPosition current;
  int currentIndex;

  GpsPositionHistory(int capacity) {
    positions = new GPSPosition[capacity + 1]; // add an extra one, so that we have space other than current
    for (int i = 0; i < positions.length; i++) {
      positions[i] = new GPSPosition();
    }
    currentIndex = 0;
    current = positions[currentIndex];
  }

  final synchronized int size() {
    return index;
  }
  final GPSPosition get(int which) {
    return positions[which];
  }

  /**
   * Swaps the write slot for a satellite-carrying or plain object as requested, so its type
   * matches the data about to be written; the replaced object's values are dropped.
   */
  final GPSPosition select(boolean overwriteNmeaData) {
	  if (overwriteNmeaData) {
		  if (!(positions[currentIndex] instanceof MutablePosition)) {
			  positions[currentIndex] = new GpsPositionWithSatellites();
		  }
	  } else {
		  if (positions[currentIndex] instanceof MutablePosition) {
			  positions[currentIndex] = new GPSPosition();
		  }
   
	  }
	  current = positions[currentIndex];
	  return current;
  }
  final synchronized void push() {
	  if (index < positions.length - 1) {
	    	if (index == 0) {
	    		currentIndex = 1;
	    		index = 1;
	    		current = positions[1];
	    	} else {
  	    	// Shifts the stored entries back one place and puts the filled slot at 0; e.g. with 2
  	    	// stored, entries 0 and 1 move to 1 and 2, and the spare object at 3 becomes the write
  	    	// slot.
  	    	System.arraycopy(positions, 0, positions, 1, index);
	      positions[0] = current;
	      index++;
	      currentIndex = index;
    		current = positions[index];
	    	}
	    } else {
	    	// When full, the shift overwrites the write slot's reference and moves the oldest
	    	// entry into the last slot. That slot becomes the next write slot, so the count stays
	    	// at capacity and the oldest fix is overwritten.
	    	System.arraycopy(positions, 0, positions, 1, index);
	    	positions[0] = current;
	    	currentIndex = index;
  		current = positions[currentIndex];
	    }
  }

  final GPSPosition first() {
    return positions[0];
  }
}
