package com.briravio.application.ccbn.route;

import com.briravio.application.ccbn.favorites2.PoiViewHelper;
import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.PortalRequest;
import com.briravio.portal.config.RequestContext;
import com.briravio.portal.config.ViewFactory;
import com.briravio.portal.data.Collectable;
import com.briravio.portal.tree.Document;

public class RouteDispatcher implements ViewFactory {



    @Override
    public PageResponse createView(Collectable col, PortalRequest r) {
        RequestContext req = (RequestContext) r;

        Document doc =(Document) col;
        // The value found by PoiViewHelper.counter chooses the route to use.
        String type =  doc.findByType(PoiViewHelper.counter).getText();
        if (type.equals("lindberg"))
            return  new LindbergGameRoute().createView(col,req);
        if (type.equals("cassetete"))
            return new ResultRoute().createView(col, req);


        // Types other than "lindberg" and "cassetete" get a null view rather than an exception.
        return null;
    }
}
