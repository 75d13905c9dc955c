/*
 * When a(...) runs, passes ServiceKeys.fourthKey with the static APlayerImpl.messageHandler to the
 * object registry.a() returns; the stored activity is not used.
 */
package com.briravio.ccbn;

import com.briravio.application.ccbn.settings.ServiceKeys;

class RegisterStateCallback implements javax.a.e {
    final APlayerImpl player;

    RegisterStateCallback(APlayerImpl activity) {
        this.player = activity;
    }

    @Override
    public void a(javax.a.d registry) {
        registry.a().a(ServiceKeys.fourthKey, APlayerImpl.messageHandler);
    }

}
