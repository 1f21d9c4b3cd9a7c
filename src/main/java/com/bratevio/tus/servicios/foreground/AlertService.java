package com.bratevio.tus.servicios.foreground;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bratevio.tus.R;

/**
 * Servicio base del cálculo de estimaciones de las alertas que se ejecuta como servicio en foreground.
 * En él se crea el canal de notificación para que el servicio se ejecute.
 */
public abstract class AlertService extends Service {

    private static final String CHANNEL_ID = "!FwdMdg7N!Ha";

    /**
     * Creación de canal de notificación para correr el servicio
     *
     * @param service servicio base
     * @return id del canal de notificación lanzado
     */
    static String createNotificationChannel( Service service ) {
        // Creating a channel whose ID already exists does not add a second one, so this can run on
        // every start.
        NotificationChannel channel = new NotificationChannel( CHANNEL_ID,
                "Servicio de cálculo de alarmas en ejecución",
                NotificationManager.IMPORTANCE_NONE );
        channel.setLightColor( Color.BLUE );
        channel.setLockscreenVisibility( Notification.VISIBILITY_PRIVATE );

        NotificationManager notiManager = ( NotificationManager )
                service.getSystemService( NOTIFICATION_SERVICE );

        // If the manager is unavailable, no channel is created, but the ID is still returned and
        // used by the builder.
        if ( notiManager != null )
            notiManager.createNotificationChannel( channel );

        return CHANNEL_ID;
    }

    /**
     * Lanza el servicio en foreground
     *
     * @param service servicio base
     */
    static void runInForeground( Service service ) {
        NotificationCompat.Builder builder;

        // Si el dispositivo es Android 8.0 o superior se debe crear el Canal de Notificaciones
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
            builder = new NotificationCompat.Builder( service, createNotificationChannel( service ) );
        else
            builder = new NotificationCompat.Builder( service );

        //Creación de la notificación
        builder.setContentTitle( service.getString( R.string.app_name_tus ) )
                .setContentText( "Servicio de cálculo de alarmas en ejecución" )
                .setPriority( NotificationCompat.PRIORITY_MIN )
                .setSmallIcon( R.drawable.ic_launcher )
                .setAutoCancel( true );

        // Uses notification id 1, the same id MyAlertForegroundService passes to startForeground.
        service.startForeground( 1, builder.build() );
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Running this in onCreate posts the foreground notification once per instance, not once
        // per start command.
        AlertService.runInForeground( this );
    }

}
