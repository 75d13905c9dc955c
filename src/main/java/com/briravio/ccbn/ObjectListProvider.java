package com.briravio.ccbn;

import com.briravio.server.config.ServerPageConfig;

class ObjectListProvider extends ServerPageConfig {
    final APlayerImpl player;

    ObjectListProvider(APlayerImpl activity) {
        super();
        this.player = activity;
    }

    @Override
    public javax.a.e getCallback(int index) {
        // initializers must hold only javax.a.e instances, or this cast throws.
        return (javax.a.e)this.initializers.get(index);
    }

}
