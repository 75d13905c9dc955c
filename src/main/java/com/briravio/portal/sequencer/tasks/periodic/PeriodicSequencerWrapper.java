/*
 * Session holder around a PeriodicSequencerTask that takes its idle timeout in minutes; e.g. 5
 * minutes becomes 300000 ms.
 */
package com.briravio.portal.sequencer.tasks.periodic;

import com.briravio.portal.context.SessionHolder;
import com.briravio.portal.sequencer.TaskSequencer;
import com.briravio.portal.data.lookup.LookupResult;

/**
 * Wraps a PeriodicSequencerTask whose timeout is given in minutes.
 */
public class PeriodicSequencerWrapper extends SessionHolder {

	public PeriodicSequencerWrapper(LookupResult result, TaskSequencer sequencer, int checkIntervalMillis, int timeoutMinutes) {
		// The minutes-to-millis product is int arithmetic, so values above 35791 minutes overflow.
		super(new PeriodicSequencerTask(result,sequencer, checkIntervalMillis, timeoutMinutes * 60000));
	}
}
