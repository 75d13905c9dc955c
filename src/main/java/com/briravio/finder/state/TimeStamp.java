/*
 * Observable tag holding a time value, which is zero when none is given.
 */
package com.briravio.finder.state;

public class TimeStamp extends ObservableBase implements Tag {

    private long time;

    public TimeStamp() {

    }

    public TimeStamp(long time) {
        this.time = time;
    }

}
