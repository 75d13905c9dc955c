/*
 * Managed service that registers a PeriodicCallback with the given sequencer while it is being
 * constructed. That callback runs after each checkIntervalMillis and releases the service once it
 * has been idle longer than timeoutMillis.
 */
package com.briravio.portal.sequencer.tasks.periodic;

import com.briravio.portal.sequencer.TaskSequencer;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.service.lookup.managed.ManagedService;

public class PeriodicSequencerTask extends ManagedService {
	private TaskSequencer sequencer;
	int timeoutMillis;
	int checkIntervalMillis;
	
	public PeriodicSequencerTask(LookupResult result,TaskSequencer sequencer, int checkIntervalMillis, int timeoutMillis) {
		super(result);
		this.sequencer = sequencer;
		this.checkIntervalMillis = checkIntervalMillis;
		this.timeoutMillis = timeoutMillis;
		this.sequencer.addPeriodicTask(new PeriodicCallback(this));
	}	
}
