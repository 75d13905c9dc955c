package com.briravio.application;

import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.Responder;
import com.briravio.portal.sequencer.TaskSequencer;

import java.io.IOException;

/**
 * Generic ifoi redirector.
 * Builds the target url from the configured URLToShowIFoi template, where
 * "#ID" is replaced by the requested ifoi id, and forwards to it.
 */
public class IfoiUrlPage extends ErrorReportingPage {

  /**
   * Replaces all occurrences of the placeholder with the given replacement.
   */
  private static String replacePlaceholder(String text, String placeholder, String replacement) {
    // Replaces every occurrence from left to right. For example "a#IDb#ID" with "7" gives "a7b7".
    // With no occurrence, the same text instance is returned.
    int pos=0, start=0;
    StringBuffer buffer = new StringBuffer();
    int len = placeholder.length();
    boolean copyTail = false;
    while (true) {
      pos = text.indexOf(placeholder, start);
      if (pos != -1) {
        copyTail = true;
        buffer.append(text.substring(start, pos));
        // Searching resumes after the placeholder, so text coming from an inserted replacement is
        // never scanned again.
        start = pos+len;
        buffer.append(replacement);
      }
      else break;
    }
    
    // avoid copying text as much as possible
    return copyTail ? buffer.append(text.substring(start)).toString() : text;
  }

  @Override
  protected void handleRequest(javax.a.a.b input, javax.a.a.c output) throws IOException {
    javax.a.c root = a_();
    Responder response = (Responder)root.a(PortalKeys.RESPONDER);
    // The response is begun before any work, even if the redirect fails later.
    response.begin(output);

    TaskSequencer seq = (TaskSequencer)root.a(PortalKeys.TASK_SEQUENCER);

    try {
      seq.beginWork();
      String idOfi = null;
      String id = input.b("id");
      // The id is taken from the request parameter first, then from the request attribute.
      if (id != null) idOfi = id;
      else idOfi = (String)input.a("id"); 
      PortalServices services = (PortalServices)root.a(PortalKeys.PORTAL_SERVICES);
      String urlTemplate = (String)services.get("URLToShowIFoi");
      
      String urlToShowIFoi = replacePlaceholder(urlTemplate, "#ID", idOfi);
      // run() is called directly, so no new thread starts. The 100 ms wait and the forward happen
      // here, between beginWork and endWork.
      new Thread(new DelayedRedirectTask(this, services, urlToShowIFoi)).run();
    }
    finally {
      seq.endWork();
    }
  }
}
