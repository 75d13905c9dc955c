package com.briravio.finder.geotime;

import com.briravio.events.PropertyListener;
import com.briravio.poi.finder.AbstractPoiFinder;
import com.briravio.poi.finder.ChangeListener;
import com.briravio.poi.finder.PoiFinder;
import com.briravio.poi.finder.SourceDescriptor;
import com.briravio.finder.event.PoiChangeEvent;
import com.briravio.finder.event.PoiDisplayType;
import com.briravio.finder.event.PoiEvent;
import com.briravio.util.policy.DownloadPolicy;
import com.briravio.portal.PoiSubscriber;
import com.briravio.portal.PortalRequest;
import com.briravio.portal.boot.MessageHandler;
import com.briravio.portal.data.model.ModelHandle;
import com.briravio.portal.userlocator.LocationProvider;

import java.util.Map;

/**
 * POI finder that shows the page of a POI once its condition is raised.
 */

public class PoiFinderBase 
    extends AbstractPoiFinder implements PropertyListener, PoiFinder, PoiSubscriber {

  /**
   * The placeholder "#ID" is 3 characters long; buildUrl uses this length to replace the
   * placeholder.
   */
  protected static final int idLength = "#ID".length();

  protected String urlTemplate;
  
  protected MessageHandler sink;

  /**
   * This mirrors init, which resets the same state on an instance that the factory reuses.
   */
  protected PoiFinderBase(PortalRequest context, ModelHandle model,
          SourceDescriptor poiSourceDescriptor, int searchInterval,
          LocationProvider userLocator, float maxDistance, String urlTemplate,
          Map moduleCallPropertiesToFilter, int foiGeotimedMs,
          MessageHandler sink) {
    super(context, model, poiSourceDescriptor, searchInterval, userLocator,
            maxDistance, moduleCallPropertiesToFilter, foiGeotimedMs);
    this.urlTemplate = urlTemplate;
    this.sink = sink;
  }

  /**
   * eventLog may be null, and then nobody is told. Every entry must be a ChangeListener, or the
   * cast throws.
   */
  private void notifyListeners(String foiId) {
    if (eventLog != null) {
      // tell everyone interested
      for (int x = 0; x < eventLog.size(); x++) {
        ChangeListener l = (ChangeListener) eventLog.get(x);
        l.onChanged(foiId);
      }
    }
  }

  @Override
  public void onRaised(PoiChangeEvent event) {

    // Log only when the download policy is enabled.
    if (DownloadPolicy.getInstance().isEnabled()) {
        DownloadPolicy.getInstance()
            .log("POIFinderWithGeoTime > PropertyChangeEvent raised == true",
                    1);
    }
    
    // Only a PoiEvent carries an id and a listener to reset; any other event is ignored.
    if (!(event instanceof PoiEvent)) {
        return;
    }
    
    final PoiEvent poiEvent = (PoiEvent)event;

    String foiId = poiEvent.getPoiId();
    
    // An event without an id is dropped before any listener is notified.
    if (foiId == null) {
        return;
    }
    
    // The ids shown most recently are added to excludedKeys at the end of this method.
    if (isExcluded(foiId)) {
        return;
    }
    // immediately notify listeners.
    notifyListeners(foiId);

    PoiDisplayType type = event.getType();
    // A missing type is shown as a POI page.
    if (type == null) {
      type = PoiDisplayType.DISPLAY_POI_PAGE;
    }

    // Every type other than the notification type shows the page.
    switch (type) {
    case DISPLAY_POI_NOTIFICATION:
      displayNotification(foiId, event);
      break;

    default:
      displayPage(foiId, event);
      break;
    }

    // entering the condition, so inform the condition listener
    getPipeline().getConditionListener().onConditionVerified(foiId);
    // reset the listener of the event that entered the condition
    poiEvent.getListener().reset();

    // The event is recorded as seen only after the page was requested and its listener was reset.
    getSeenPois().add(poiEvent);

    // add foi ID to excluded
    excludedKeys.add(foiId);

    // Only the last two ids are kept. After A, B and C have been shown, the list holds B and C.
    if (excludedKeys.size() > 2) {
        excludedKeys.removeFirst();
    }
  }

  /**
   * This reconfigures an existing finder in place; the factory calls it instead of building a new
   * one.
   */
  @SuppressWarnings("unchecked")
  protected void init(PortalRequest context, ModelHandle model,
          SourceDescriptor poiSourceDescriptor, int searchInterval,
          LocationProvider userLocator, float maxDistance, String urlTemplate,
          Map moduleCallPropertiesToFilter, int foiGeotimedMs,
          MessageHandler sink) {
    super.init(context, model, poiSourceDescriptor, searchInterval, userLocator,
            maxDistance, moduleCallPropertiesToFilter, foiGeotimedMs);
    this.urlTemplate = urlTemplate;
    this.sink = sink;
  }

  /**
   * Shown like a page unless a subclass overrides it.
   */
  protected void displayNotification(String foiId, PoiChangeEvent event) {
    displayPage(foiId, event);
  }

  /**
   * With the template "p?id=#ID&x=#ID" and the id "42", the result is
   * "p?id=42&x=42&pushed=true&TS=<ms>".
   */
  protected String buildUrl(String foiId) {

    StringBuffer buffer = new StringBuffer();
    buffer.append(urlTemplate);
    int id = buffer.indexOf("#ID");

    // replace the occurrences of #ID with our actual ID.
    while (id != -1) {
      buffer.replace(id, id + idLength, foiId);
      // The search resumes right after the inserted id.
      id = buffer.indexOf("#ID", id + foiId.length());
    }

    // The suffix always starts with '&', whatever the template holds. The timestamp makes each url
    // distinct.
    String url = buffer.append("&pushed=true").append("&TS=")
            .append(System.currentTimeMillis()).toString();

    return url;
  }
  
  /**
   * 
   * @param foiId the id of the POI to show.
   * @param event the raw event, which triggered the request.
   */
  protected void displayPage(String foiId, PoiChangeEvent event) {

    // the url carries a timestamp, see buildUrl
    sink.handleRequest(buildUrl(foiId));
  }

  /**
   * This only logs; nothing is undone when a condition is lowered.
   */
  @Override
  public void onLowered(PoiChangeEvent event) {
    if (DownloadPolicy.getInstance().isEnabled()) {
        DownloadPolicy.getInstance()
                .log("POIFinderWithGeoTime > PropertyChangeEvent raised == false !",
                        1);
    }
  }
  
  /**
   * This only logs; a filtered event is not shown.
   */
  @Override
  public void onFiltered(PoiChangeEvent event) {
    if (DownloadPolicy.getInstance().isEnabled()) {
        DownloadPolicy.getInstance()
                .log("POIFinderWithGeoTime > PropertyChangeEvent not pushable",
                        1);
    }
  }

}
