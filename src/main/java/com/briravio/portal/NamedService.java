package com.briravio.portal;

/**
 * A named service, registered to be told when the portal is ready: a service that is a Task then
 * starts on its own thread, of that name.
 */
public class NamedService implements PortalListener {

	private final Object service;
	private final String name;

	public NamedService(Object service, String name) {
		this.service = service;
		this.name = name;
	}

	public void onPortalReady(PortalServices services) {
		if (service instanceof Task) {
			new Thread((Task) service, name).start();
		}
	}
}
