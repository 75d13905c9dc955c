/*
 * Same retry pattern as MapTask for the READY action: it is sent on construction and, if the
 * handler returns false, the task re-enqueues itself with 1.
 */
package com.briravio.portal.boot;

import com.briravio.portal.sequencer.NamedTask;
import com.briravio.portal.sequencer.TaskSequencer;

public class ReadyTask implements NamedTask {

	private MessageHandler handler;
	private TaskSequencer sequencer;

	public ReadyTask(final MessageHandler target, final TaskSequencer sequencer) {
		this.handler = target;
		this.sequencer = sequencer;
		run();
	}

	@Override
	public String getName() {
		return "READY";
	}

	@Override
	public void run() {
		if (!handler.handleAction("READY")) {
			sequencer.enqueue(this, 1);
		}
	}
}
