package com.briravio.application.ccbn.page;

import android.os.Handler;
import android.os.Message;
import com.briravio.application.ErrorReportingPage;
import com.briravio.application.ccbn.settings.ServiceKeys;
import com.briravio.portal.history.HistoryNav;

/**
 * Records the default url in the history and sends a message through the
 * registered handler.
 */
public class MessagePage extends ErrorReportingPage {
  /**
   * {@inheritDoc}
   */
  @Override
  protected void handleRequest (javax.a.a.b request, javax.a.a.c response) {
    //get services
    javax.a.c services = a_();

    //record current url in history
    HistoryNav.addUrl(services, c_());

    //send message through handler
    Handler handler = (Handler) services.a(ServiceKeys.fourthKey);
    // The message carries no data. It is queued and reaches the handler later, through the
    // handler's looper.
    Message msg = new Message();
    handler.sendMessage(msg);
  }
}
