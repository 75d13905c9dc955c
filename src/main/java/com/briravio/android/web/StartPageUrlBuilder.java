/*
 * Chooses a start page from the document: the first index of the context's PageRef selects a node
 * reference, whose name finds a node in the document, and that node's text becomes the start page.
 * The result, with parameters appended, goes to the abstract setStartPage, and the view itself is
 * an empty HTML response.
 */
package com.briravio.android.web;

import com.briravio.render.UrlBuilder;
import com.briravio.render.UrlRequest;
import com.briravio.portal.data.Collectable;
import com.briravio.portal.data.model.NodeRef;
import com.briravio.portal.data.model.PageRef;
import com.briravio.portal.tree.Document;
import com.briravio.portal.tree.Node;
import com.briravio.portal.config.HtmlPageResponse;
import com.briravio.portal.config.PageResponse;
import com.briravio.portal.config.RequestContext;

public abstract class StartPageUrlBuilder extends UrlBuilder {
    
    /**
     * {@inheritDoc}
     */
    @Override
    public PageResponse createView( final Collectable entity,
                                    final RequestContext request ) {
        final String startPage;
        final Document doc = ( Document ) entity;
        final RequestContext context = ( RequestContext ) request;

        final PageRef ref = ( PageRef ) context.findByType( PageRef.class );
        final int[] path = ref.getIndices();
        // Without indices nothing is set and null is returned instead of a response.
        if ( path == null ) {
            return null;
        }
        final NodeRef page = ref.getNodeRef( path[0], 1 );
        if ( page != null ) {
            final Node p = doc.findByName( page.getName() );
            if ( p != null && p.getText() != null && p.getText().length() != 0 ) {
                startPage = p.getText();
            } else {
                startPage = null;
            }
        } else {
            startPage = null;
        }
        // A missing reference, a missing node or empty text each fall back to "getHomePage" before
        // parameters are appended.
        setStartPage( appendParameters( doc, context, startPage == null || startPage.length() == 0 ? "getHomePage" : startPage ) );

        return handleRequest( null, null, entity, request );
    }

    /**
     * {@inheritDoc}
     */
    @Override
	protected PageResponse handleRequest( final String view,
                                            final UrlRequest secondary,
                                            final Collectable entity,
                                            final RequestContext request ) {
        // The view and secondary arguments are ignored here; createView passes null for both.
        return new HtmlPageResponse( "", entity );
    }

    protected abstract void setStartPage( String page );
}
