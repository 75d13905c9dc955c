package com.briravio.portal;

/**
 * A task registered with the portal under a name; it starts on its own thread, of that name, once
 * the portal is ready.
 */
public class NamedService implements PortalListener {

	private final Task task;
	private final String name;

	public NamedService(Task task, String name) {
		this.task = task;
		this.name = name;
	}

	public void onPortalReady(PortalServices services) {
		new Thread(task, name).start();
	}
}
