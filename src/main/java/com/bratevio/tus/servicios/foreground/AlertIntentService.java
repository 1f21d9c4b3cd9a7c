package com.bratevio.tus.servicios.foreground;

import android.app.IntentService;

/**
 * IntentService base del cálculo de estimaciones de las alertas que se ejecuta como servicio en foreground.
 * En él se llama a AlertService para que arranque en foreground.
 */
public abstract class AlertIntentService extends IntentService {

    public AlertIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Every subclass is promoted to foreground as soon as it is created, before any start
        // command is handled.
        AlertService.runInForeground(this);
    }

}
