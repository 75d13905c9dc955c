/*
 * Request handler whose package key is the String hash of keySource's package name; keySource need
 * not be the activity passed to the superclass.
 */
package com.briravio.ccbn;

import com.briravio.portal.resource.file.ResourceSet;

class PackageKeyProvider extends BaseRendererFactory {
    final APlayerImpl player3;

    PackageKeyProvider(APlayerImpl activity, APlayerImpl keySource, ResourceSet options) {
        super(activity, options);
        this.player3 = keySource;
    }

    @Override
    protected int getPackageKey() {
        return this.player3.getPackageName().hashCode();
    }

}
