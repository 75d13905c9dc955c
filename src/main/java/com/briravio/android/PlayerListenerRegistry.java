/*
 * Keeps a synchronized set of Class objects tied to the static APlayer.dataSource: every add calls
 * acquire, and a removal that leaves the set empty calls release.
 */
package com.briravio.android;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PlayerListenerRegistry {
    final APlayer player;
    private Set classSet;

    protected PlayerListenerRegistry(APlayer player) {
        this.player = player;
        this.classSet = Collections.synchronizedSet(new HashSet());
    }

    public void addClass(Class cls) {
        // The explicit lock on the set makes the add and the acquire call one step with respect to
        // removeClass.
        synchronized (this.classSet) {
            // acquire runs even when cls was already in the set, because the result of add is not
            // checked.
            this.classSet.add(cls);
            if (APlayer.dataSource != null) {
                APlayer.dataSource.acquire();
            }
        }
    }

    public void removeClass(Class cls) {
        synchronized (this.classSet) {
            this.classSet.remove(cls);
            // release also runs when removeClass is called on a set that is already empty, and it
            // is skipped while dataSource is null.
            if (this.classSet.isEmpty() && APlayer.dataSource != null) {
                APlayer.dataSource.release();
            }
        }
    }
}
