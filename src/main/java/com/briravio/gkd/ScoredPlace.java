/*
 * Wraps a DocumentInfo together with a distance. Every DocumentInfo method delegates to the
 * wrapped place. compareTo orders by ascending distance, so that sorting in NearestSearch puts
 * nearer places first.
 */
package com.briravio.gkd;

import com.briravio.portal.tree.DocumentInfo;
import com.briravio.portal.tree.gml.BoundingBox;

/**
 * The ScoredPlace class is returned by {@link NearestSearch#search}
 * to store an object along with the distance from the distance query center.
 */

public class ScoredPlace implements DocumentInfo, Comparable {

    /**
     * The scored place.
     */
    private DocumentInfo place;


    /**
     * NearestSearch stores -1.0 for unscored places, 0.0 for perfect matches, and NaN for places
     * it could not measure.
     */
    private double distance;


    public ScoredPlace(DocumentInfo place, double distance) {
        this.place = place;
        this.distance = distance;

    }

    public double getDistance() {
        return this.distance;
    }

    @Override
    public String getTitle() {
        return place.getTitle();
    }

    @Override
    public boolean isPublished() {
        return place.isPublished();
    }

    @Override
    public int compareTo(Object sp) {
        ScoredPlace p;
        try {
            // An argument that is not a ScoredPlace rethrows the same ClassCastException
            // unchanged.
            p = (ScoredPlace) sp;
        } catch (ClassCastException e) {
            throw e;
        }
        // With NaN on either side, both tests are false and the result is 1. So 5.0 compared to
        // NaN gives 1, NaN compared to 5.0 also gives 1, and NaN compared to NaN gives 1.
        return distance < p.distance ? -1 : distance == p.distance ? 0 : 1;
    }

    @Override
    public String getAuthor() {
        return place.getAuthor();
    }


    @Override
    public int getVersion() {
        return place.getVersion();
    }
 
    @Override
    public boolean isLocked() {
        return place.isLocked();
    }

    @Override
    public BoundingBox getBounds() {
        return place.getBounds();
    }

    @Override
    public String getId() {
        return place.getId();
    }

    @Override
    public int getPageId() {
        return place.getPageId();
    }

    @Override
    public boolean isVisible() {
        return place.isVisible();
    }
}
