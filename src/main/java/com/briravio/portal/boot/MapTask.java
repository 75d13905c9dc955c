/*
 * Sends the MAP action to its MessageHandler as soon as it is constructed, and whenever the
 * handler returns false puts itself back on the TaskSequencer with 1 so it is tried again.
 */
package com.briravio.portal.boot;

import com.briravio.portal.sequencer.NamedTask;
import com.briravio.portal.sequencer.TaskSequencer;

public class MapTask implements NamedTask {

	private MessageHandler handler;
	private TaskSequencer sequencer;

	public MapTask(final MessageHandler target, final String action,
			final TaskSequencer sequencer) {
		this.handler = target;
		this.sequencer = sequencer;
		run();
	}

	@Override
	public String getName() {
		return "MAP";
	}

	@Override
	public void run() {
		if (!handler.handleAction("MAP")) {
			sequencer.enqueue(this, 1);
		}
	}
}
