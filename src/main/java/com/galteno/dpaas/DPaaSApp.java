/*
 * Plugs into BaseApp with empty module-app and module-data hooks, so it adds no setup of its own.
 */
package com.galteno.dpaas;

import android.app.Application;

import com.galteno.baselib.application.BaseApp;

public class DPaaSApp extends BaseApp {

    @Override
    public void initModuleApp(Application application) {

    }

    @Override
    public void initModuleData(Application application) {

    }
}
