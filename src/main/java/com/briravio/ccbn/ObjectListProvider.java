package com.briravio.ccbn;

import com.briravio.processing.list.CallbackList;

class ObjectListProvider extends CallbackList {
    final APlayerImpl player;

    ObjectListProvider(APlayerImpl activity) {
        super();
        this.player = activity;
    }

    @Override
    public javax.a.e getCallback(int index) {
        // items must hold only javax.a.e instances, or this cast throws.
        return (javax.a.e)this.items.get(index);
    }

}
