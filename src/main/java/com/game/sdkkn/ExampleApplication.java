/*
 * Forwards the app process's lifecycle events (base-context attachment, configuration changes,
 * creation and termination) to the SDK singleton, each time after the superclass handler has run.
 */
package com.game.sdkkn;

import android.content.Context;
import android.content.res.Configuration;

import fusion.mj.means.proxy.FusionCommonSdk;
import fusion.sdk.channel.ch.ChannelApplication;

public class ExampleApplication extends ChannelApplication {
    @Override
    protected void attachBaseContext(Context base) {
        // super must attach the base context first, because this Application cannot act as a
        // Context in the SDK call until then.
        super.attachBaseContext(base);
        FusionCommonSdk.getInstance().onApplicationAttachBaseContextInApplication(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FusionCommonSdk.getInstance().onApplicationConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FusionCommonSdk.getInstance().onApplicationCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        FusionCommonSdk.getInstance().onApplicationTerminate(this);
    }
}
