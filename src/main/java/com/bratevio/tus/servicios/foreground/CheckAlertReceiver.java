package com.bratevio.tus.servicios.foreground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * Receiver del broadcast que se ejecuta cuando pasa cada 1 minuto y sirve para que se
 * relance de nuevo el servicio de cálculo de las alertas.
 */
public class CheckAlertReceiver extends BroadcastReceiver {

    @Override
    public void onReceive( Context context, Intent intent ) {
        Log.e( "Previously", "Before Created Service" );

        Intent service = new Intent( context, CheckAlertService.class );
        // Stopping first makes the next start create a new instance, so onCreate runs again and
        // re-enters foreground before onStartCommand.
        context.stopService( service );

        // ContextCompat calls startForegroundService on Android 8.0 and later, and startService on
        // older versions.
        ContextCompat.startForegroundService( context, service );
    }

}
