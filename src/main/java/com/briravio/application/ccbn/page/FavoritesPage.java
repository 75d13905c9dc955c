/*
 * Builds the POI request for the user's favorites in the current publication. createRequest
 * fetches the FavoriList from the FavoriStore. loadFavoritePois turns it into a CachedTree of
 * published documents, and it also becomes a PoiList of found documents sorted by title. Both go
 * into the request with a localized title.
 */
package com.briravio.application.ccbn.page;

import com.briravio.application.ccbn.favorites2.PoiRequest;
import com.briravio.favorite.FavoriList;
import com.briravio.favorite.FavoriStore;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalServices;
import com.briravio.portal.data.lookup.InfoNotFoundException;
import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.collections.LinkedPageCollection;
import com.briravio.portal.collections.PageCollection;
import com.briravio.portal.tree.DocumentInfo;
import com.briravio.tree.CachedTree;
import com.briravio.render.LanguageBundles;

/**
 * Source of POIs that returns the favorite POIs of the current publication.
 */    
public abstract class FavoritesPage extends AbstractPoiPage
   {
   /**
    * Language bundle key, resolved on each request through LanguageBundles.lookup.
    */
   private final String title = "Favorites.title";


   /**
    * Returns a cached tree of the favorites.
    */
   private CachedTree buildFavoritesList(FavoriList list, LookupResult publication)
      {
      PageCollection pageCollection = loadFavoritePois(list, publication);
      CachedTree cachedTree = new CachedTree(null, pageCollection);
      return cachedTree;
      }

   
   @Override
   public PoiRequest createRequest(javax.a.a.b request, javax.a.c locator)
      {
      FavoriStore store = (FavoriStore) locator.a(FavoriStore.favoriKey);
      LookupResult publication = ((PortalServices) locator.a(PortalKeys.services)).getLookupResult();
      FavoriList list = store.getFavoriList(publication); 
      CachedTree tree = buildFavoritesList(list, publication);
      // The tree keeps only published favorites, while PoiList keeps every favorite whose document
      // is found. The two can therefore differ in size.
      return new PoiRequest( LanguageBundles.lookup(title), 
                             null,
                             new PoiList(this, list, publication), 
                             null,
                             tree);
      }
   
   
   protected PageCollection loadFavoritePois(FavoriList list, LookupResult publication)
      {
      LinkedPageCollection pagelist = new LinkedPageCollection();
      // Order follows the favorites list. Unknown ids are printed and skipped, and unpublished
      // ones are dropped silently. For example, ids a, b, c with b unknown and c unpublished give
      // a collection holding only a.
      for (int i= 0; i<list.size(); i++)
         {
         String id = list.get(i);
         
         try
            {
            DocumentInfo info = publication.getInfo(id);
            if (info.isPublished()) 
               {
               pagelist.addPage(info);
               }
            }            
         catch (InfoNotFoundException pex)
            {
            pex.printStackTrace();
            }
         }
      
      return pagelist;
      }
   }
