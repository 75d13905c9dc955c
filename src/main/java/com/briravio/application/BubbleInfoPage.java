package com.briravio.application;

import com.briravio.render.svg.SvgWriter;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.sequencer.TaskSequencer;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * The controller in charge of rendering bubble information as SVG code.
 */
public class BubbleInfoPage extends ErrorReportingPage {

    /**
     * Cached template of the link to a document.
     */
    private String cachedTemplate = null;

    /**
     * Suffix to append after the ID, coming as the text that follows the #ID
     * String in the template.
     */
    private String idSuffix = null;

    /**
     * Helper method to replace all occurrences of a string into a string with
     * another string.
     * <p>
     * An empty seeked string is not supported.
     * 
     * @param in
     *            the String to modify
     * @param seekedString
     *            the string seeked
     * @param value
     *            the value to replace it with
     * @return the modified String
     */
    private static String replaceAllOccurrences(String in, String seekedString,
            String value) {
        boolean found = false;
        StringBuffer out = new StringBuffer();
        int fromIndex = 0;
        int index;
        // An empty seekedString would loop forever, since indexOf then keeps returning fromIndex.
        // Example: "a&b" with "&" replaced by "&amp;" gives "a&amp;b".
        int chunckSize = seekedString.length();
        while ((index = in.indexOf(seekedString, fromIndex)) != -1) {
            found = true;
            out.append(in.substring(fromIndex, index));
            fromIndex = index + chunckSize;
            out.append(value);
        }
        // When nothing matched, the input instance itself is returned.
        if (found) {
            out.append(in.substring(fromIndex));
            return out.toString();
        }
        return in;
    }

    /**
     * Escapes the characters that would end or break a quoted attribute value.
     * 
     * @param value
     *            the value to escape
     * @return the escaped value
     */
    private static String escapeAttribute(String value) {
        // '&' must be replaced first; otherwise the '&' of the entities added below would be
        // escaped again, turning "&#39;" into "&amp;#39;".
        String escaped = replaceAllOccurrences(value, "&", "&amp;");
        escaped = replaceAllOccurrences(escaped, "'", "&#39;");
        escaped = replaceAllOccurrences(escaped, "\"", "&quot;");
        escaped = replaceAllOccurrences(escaped, "<", "&lt;");
        return replaceAllOccurrences(escaped, ">", "&gt;");
    }

    /**
     * Computes the label to display for a specific document. May be overridden
     * by a descendant class.
     * 
     * @param doc
     *            the document to get the label for
     * @param l
     *            the context in charge of services
     * @return the associated label
     */
    protected String getLabel(com.briravio.portal.tree.Document doc,
            javax.a.c l) {
        return doc.getTitle();
    }

    /**
     * Computes the template of the HTML generation for information details line
     * 
     * @param ps
     *            the portal services instance
     * @return the template (hence with everything but the document ID)
     */
    protected synchronized String getTemplate(PortalServices ps) {
        // The template and idSuffix are computed once per instance, so a later change in what
        // getInfoUrl returns is not seen.
        if (cachedTemplate != null) {
            return cachedTemplate;
        }

        String url = getInfoUrl(ps);

        // first replace all '&' to '&amp;'
        url = replaceAllOccurrences(url, "&", "&amp;");

        // then check we have a '#ID'
        int i = url.indexOf("#ID");
        if (i == -1) {
            // no, the id is simply appended at the end
            cachedTemplate = url;
        }
        else {
            cachedTemplate = url.substring(0, i);

            // we may have something after the id (so we have to add that in the
            // HTML building phase
            idSuffix = null;
            // "#ID" is three characters long. Example: "show?d=#ID&v=1" gives template "show?d="
            // and suffix "&amp;v=1", since '&' was already escaped.
            if (url.length() > cachedTemplate.length() + 3) {
                idSuffix = url.substring(i + 3, url.length());
            }
            url = cachedTemplate;
        }

        return url;
    }

    /**
     * Builds the appropriate HTML from the template and the document id.
     * 
     * @param sl
     *            the application context
     * @param ps
     *            the portal services
     * @param docId
     *            the document id
     * @return the corresponding HTML code
     */
    protected String buildHtml(javax.a.c sl, PortalServices ps,
            String docId) {
        // Without an id there is no document to link to, so the bubble gets no onclick.
        if (docId == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getTemplate(ps));
        // Only the document id is escaped here; the template and suffix were escaped for '&' only.
        sb.append(escapeAttribute(docId));
        if (idSuffix != null) {
            sb.append(idSuffix);
        }
        return sb.toString();
    }

    /**
     * The standard implementation.
     */
    @Override
    protected void handleRequest(javax.a.a.b request,
            javax.a.a.c response) throws IOException {
        javax.a.c sl = a_();
        TaskSequencer tq = (TaskSequencer) sl.a(PortalKeys.TASK_SEQUENCER);
        LookupResult result = (LookupResult) sl.a(PortalKeys.DOCUMENT_LOOKUP);
        PortalServices ps = (PortalServices) sl.a(PortalKeys.PORTAL_SERVICES);

        try {
            // The sequencer is released in the finally block whatever happens after this point.
            tq.beginWork();

            String docId = request.b("id");
            com.briravio.portal.tree.Document doc = null;
            if (docId != null) {
                // remove the part following ':'
                int ind = docId.indexOf(':');
                // Example: id "42:3" is looked up as "42". Unknown ids leave doc null, and the
                // bubble shows "...".
                if (ind != -1) {
                    docId = docId.substring(0, ind);
                }
                try {
                    doc =
                        result.getDocument(docId);
                } catch (InfoNotFoundException e) {
                }
            }
            String label = "...";
            if (doc != null) {
                label = getLabel(doc, sl);
            }
            // compute optimal size of bubble containing the label
            int size = SvgWriter.appendText(null, label, 24, null, 8,
                    false);
            // The measuring call packs the size into one int, with the width in the low 16 bits
            // and the height above them. Example: 0x00300080 gives width 128 and height 48.
            int width = (size & 0xFFFF);
            int height = (size >> 16);

            response.a("text/html");
            java.io.PrintWriter out = response.b();

            StringBuffer b = new StringBuffer(2048);
            String info = buildHtml(sl, ps, docId);

            b.append("<svg><defs><cam:tt id='bubble0' cam:delay='5000'");
            if (info != null) {
                b.append(" onclick='");
                b.append(info);
                b.append("'");
            }
            b.append("><rect width='");
            b.append(width);
            b.append("' height='");
            b.append(height);
            b.append("'><polygon style='fill:white;stroke:black;stroke-width:2' points='");
            // outline of the bubble
            SvgWriter.appendCirclePath(b, width, height, 20);
            b.append("'/>");
            // These arguments must match the measuring call, or the text will not fit the computed
            // bubble size.
            SvgWriter.appendText(b, label, 24, null, 8, false);
            b.append("</rect></cam:tt>"); // bubble0
            // draw small droplet pointer
            b.append("<g id='bubble1'><polygon style='fill:white;stroke:none' points='16,0 0,24 32,0'/>");
            b.append("<polyline style='fill:none;stroke:black;stroke-width:2' points='16,0 0,24 32,0'/>"
                    );
            b.append("</g>");

            b.append("</defs></svg>");
            out.println(b.toString());
            out.close();
        }
        finally {
            tq.endWork();
        }
    }

    /**
     * Fetches the info URL value to use as template to display document info.
     * Can be overridden as subclass for specific behaviour.
     * 
     * @param ps
     *            the portal services
     * @return the info URL
     */
    protected String getInfoUrl(PortalServices ps) {
        return ps.getProperty("URLToShowIFoi");
    }
}
