package com.briravio.gkd;

import com.briravio.portal.data.lookup.LookupResult;
import com.briravio.portal.geometry.DistanceFunction;
import com.briravio.portal.geometry.query.FeatureDistanceQuery;
import com.briravio.portal.geometry.query.FeatureQuery;
import com.briravio.portal.collections.PageCollection;
import com.briravio.portal.collections.PageCursor;
import com.briravio.portal.tree.DocumentInfo;
import com.briravio.portal.tree.gml.BoundingBox;
import com.briravio.portal.userlocator.IPosition;

import java.util.Arrays;
import java.util.ListIterator;
import java.util.Vector;

/**
 * The NearestSearch class is used to find the nearest objects from a given position. 
 * Objects must implement the {@link com.briravio.portal.tree.DocumentInfo } interface.
 * The distance between an object and the position is computed by a distance query.
 */
public class NearestSearch implements DistanceFunction {

    /**
     * Provider of the current position.
     */
    protected  com.briravio.portal.userlocator.gps.PositionProvider origin;

    /**
     * Lookup result passed to the distance query.
     */
    protected LookupResult dataSource;

    /**
     * Distance query used by the search.
     */
    protected FeatureQuery distanceMetric;


/**
   * Constructor
   * <p>
   *
   * @param pp         the position provider object to be queried to get the current location
   * @param bb         unused
   * @param lr         a lookup result passed to the distance query
   */

    public NearestSearch(com.briravio.portal.userlocator.gps.PositionProvider pp, BoundingBox bb,  LookupResult lr) {
        origin = pp;
        dataSource = lr;

        distanceMetric = new FeatureDistanceQuery();

    }


    /**
     * Uses the circle most recently set by setCircle or searchCore.
     */
    @Override
    public float distanceTo(float x, float y) {
        return distanceMetric.distanceTo(x, y);
    }

    /**
     * Search the nearest places around the current position.
     * @param poiList list of pois to search
     * @param userThreshold maximum distance for the search
     * @param maxResult maximum number of ranked results to return, or -1 for no limit
     * @param atLeastOne if <tt>true</tt>, places whose distance cannot be measured fill the remaining result slots
     * @return ScoredPlaces result an ordered PageCollection of scored places
     * indicating  the nearest places.
     */
    public ScoredPlaces search(PageCollection poiList, float userThreshold, int maxResult, boolean atLeastOne) {
        // Location coordinates are passed as they are; a NaN coordinate makes searchCore skip
        // measuring.
        IPosition pos = this.origin.getPosition(1).getCurrent();
        return (ScoredPlaces) searchCore(pos.getCenterX(), pos.getCenterY(), poiList, distanceMetric, userThreshold,
                maxResult, atLeastOne);
    }


    /**
     * Scores the places of the given collection by their distance from a point.
     * @param x x coordinate of the search center
     * @param y y coordinate of the search center; if x or y is NaN, no distance is measured and
     * all places are returned unscored in their original order
     * @param poiList the places to search
     * @param distQuery the distance query used to measure the places
     * @param userThreshold maximum distance for the search
     * @param maxCount maximum number of ranked results to return, or -1 for no limit
     * @param atLeastOne if <tt>true</tt>, places whose distance cannot be measured fill the remaining result slots
     * @return the places at distance 0 first, then the places within the threshold ordered by distance,
     * then the unmeasurable places if atLeastOne is true.
     */
    public PageCollection searchCore( float x, float y, PageCollection poiList, FeatureQuery distQuery,
            float userThreshold, int maxCount, boolean atLeastOne)
    {
        Vector results =new Vector();
        Vector perfectMatchResults =new Vector();

        double d;


        // With a NaN coordinate nothing is measured and every place is kept as a perfect match
        // scored -1.
        boolean noDistanceQuery = Float.isNaN(x)|| Float.isNaN(y);

        if (noDistanceQuery == false) {
            // The threshold doubles as the radius of the query circle.
            distQuery.setCircle(x, y, userThreshold);
        }
        PageCursor iter = poiList.iterator();


        Vector unmeasurableResults = atLeastOne ? new Vector() : null;

        while (iter.hasNext()) {

            DocumentInfo place = (DocumentInfo) iter.nextPage();
            // Without a search center, places are kept unscored
            if (noDistanceQuery == true)
            {
                perfectMatchResults.addElement(new ScoredPlace(place, -1.0));
            } else {
                d = distQuery.distanceToFeature(place, dataSource);
                // A negative distance means the place could not be measured.
                if (d >= 0) //measurable distance
                {
                    // Zero-distance places skip the threshold test and sorting, and maxCount never
                    // limits them.
                    if (d == 0) { //Perfect match
                        perfectMatchResults.addElement(new ScoredPlace(place, 0.0d));
                    } else if (d <= userThreshold) {
                        // Places farther than the threshold are dropped.
                        results.addElement(new ScoredPlace(place, d));
                    }
                } else if (atLeastOne) {

                    unmeasurableResults.add(new ScoredPlace(place, Double.NaN));
                }
            }
        }

        // Sorts a copy and writes it back; Arrays.sort on objects is stable, so equal distances
        // keep their input order.
        Object[] sortResult = results.toArray();
        Arrays.sort(sortResult);
        ListIterator li = results.listIterator();
        for (int i = 0;i < sortResult.length; i++) {
            li.next();
            li.set(sortResult[i]);
        }

        // For example, maxCount 5 with 8 ranked places keeps 5, and maxCount -1 keeps all 8.
        final int subList2Size = maxCount != -1 ? Math.min(maxCount, results.size()) : results.size();

        int subList3Size = 0;
        // Unmeasurable places only fill slots left under maxCount, e.g. maxCount 5 with 3 ranked
        // leaves 2; with maxCount -1 this test never holds, so none are added.
        if (subList2Size < maxCount && atLeastOne == true && unmeasurableResults.size() != 0) {
            subList3Size = maxCount != -1 ? Math.min(maxCount - subList2Size, unmeasurableResults.size()) : unmeasurableResults.size();
        }

        // The layout is perfect matches, then ranked places, then unmeasurable places, with no
        // gaps.
        ScoredPlace[] finalResult = new ScoredPlace[perfectMatchResults.size() + subList2Size + subList3Size];
        ScoredPlace place;
        int j;
        for (j=0; j<perfectMatchResults.size(); ++j) {
            place=(ScoredPlace) perfectMatchResults.elementAt(j);
            finalResult[j] = place;
        }        
        for (int i = 0; i<subList2Size; ++i) {
            place = (ScoredPlace) results.elementAt(i);
            finalResult[i+perfectMatchResults.size()] = place;
        }
        if (atLeastOne == true && subList3Size != 0) {
            for (int i = 0; i< subList3Size; ++i) {

                place = (ScoredPlace) unmeasurableResults.elementAt(i);
                finalResult[i+subList2Size+perfectMatchResults.size()] = place;
            }
        }
        return new ScoredPlaces(finalResult);
    }

    @Override
    public void setCircle(float centerX, float centerY, float radius) {
        distanceMetric.setCircle(centerX, centerY, radius);
    }
}
