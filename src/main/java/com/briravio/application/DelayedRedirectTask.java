/*
 * Waits about a tenth of a second on whichever thread runs it, then looks up the portal's message
 * handler and passes it the stored url.
 */
package com.briravio.application;

import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.boot.MessageHandler;

/**
 * Forwards to the target url after about 100ms.
 */
class DelayedRedirectTask implements Runnable {

  final IfoiUrlPage page;

  private final PortalServices services;
    
  private final String url;

  DelayedRedirectTask(IfoiUrlPage ifoiUrlPage, PortalServices services, String url) {
    super();
    this.page = ifoiUrlPage;
    this.services = services;
    this.url = url;
  }

  @Override
  public void run() {
    try {
      // An interrupt only cuts the pause short; the url is still handed on.
      Thread.sleep(100);
    }
    catch (InterruptedException e) {}
    MessageHandler proxy = (MessageHandler)services.get(PortalKeys.MESSAGE_HANDLER);

    proxy.handleRequest(url);
  }
}
