/*
 * When a(...) runs, passes SettingKeys.settingKey to the object registry.a() returns, with a new
 * SimpleToggle built from the activity's isCustomRadiusEnabled() at that moment.
 */
package com.briravio.ccbn;

import com.briravio.application.ccbn.settings2.SettingKeys;
import com.briravio.application.ccbn.settings2.SimpleToggle;

class RegisterBundleCallback implements javax.a.e {
    final APlayerImpl player;

    RegisterBundleCallback(APlayerImpl activity) {
        this.player = activity;
    }

    @Override
    public void a(javax.a.d registry) {
        registry.a().a(SettingKeys.settingKey, new SimpleToggle(player.isCustomRadiusEnabled()));
    }

}
