/*
 * Turns the places held in a request's callback list into PoiItem entries for a list view. For
 * each place it looks up that place's document through the portal's lookup result to choose an
 * icon. The id, info link, label and distance come from the place itself.
 */
package com.briravio.application.ccbn.favorites2;

import com.briravio.gkd.ScoredPlace;
import com.briravio.portal.PortalServices;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.tree.Document;

import java.util.LinkedList;
import java.util.List;

public abstract class PoiListBuilder extends PoiListProvider
{
    @Override
    protected List buildPoiItems(PoiRequest selectedPoiRequest, RequestContext context, String prefix)
    {
        PortalServices services = (PortalServices)context.findByType(PortalServices.class);
        LookupResult locationSource = services.getLookupResult();
        
        List items = new LinkedList();
        
        // Entries of callback are cast to ScoredPlace, so any other element type throws
        // ClassCastException and ends the whole build.
        for (int i = 0; i < selectedPoiRequest.callback.size(); i++)
        {
            ScoredPlace place = (ScoredPlace)selectedPoiRequest.callback.get(i);
            
            try
            {
                // The document lookup comes first, so a place whose document is missing throws
                // before any part of its item is built. The catch below then leaves that place out
                // and the loop continues with the next one.
                Document child = locationSource.getDocument(place.getId());
                
                String id = place.getId();
                String idPath = buildInfoUrl(place, context, prefix);
                
                PoiIcon icon = createListIcon(child, false, context);
                
                String iconUrl = icon.url;
                boolean iconVectorial = icon.fallback;
                
                String label = getInfoLabel(place, context);
                // The place's distance is narrowed to float to match the PoiItem constructor.
                float distance = (float)place.getDistance();
                items.add(new PoiItem(id, idPath, iconUrl, iconVectorial, label, distance, null));
            }
            catch (InfoNotFoundException exception)
            {
                exception.printStackTrace();
            }
        }
        return items;
    }

}
