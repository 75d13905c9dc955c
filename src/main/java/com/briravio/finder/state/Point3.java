/*
 * Immutable point whose distance ignores z, while equality compares all three coordinates.
 */
package com.briravio.finder.state;

public class Point3 {

    private final float x;
    private final float y;
    private final float z;

    public Point3(float x, float y, float z ) {
        super();
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The distance on the map plane; z is left out.
     */
    public float distanceTo(Point3 other) {
        // Example: the distance from (0,0,5) to (3,4,9) is 5, because z is dropped.
        return (float) Math.hypot(other.x - x, other.y - y);
    }

    @Override
    public boolean equals(Object anotherObj) {
        if (anotherObj instanceof Point3) {
            // Float == makes NaN coordinates unequal to themselves and treats 0.0 as equal to
            // -0.0.
            return ((Point3)anotherObj).x == x
                    && ((Point3)anotherObj).y == y
                    && ((Point3)anotherObj).z == z;
        }
        return false;
    }
}
