/*
 * Keeps alert checking running as a foreground service with a repeating alarm. onCreate schedules
 * an RTC_WAKEUP alarm that broadcasts to CheckAlertReceiver every minute, starting now. The
 * receiver in turn restarts CheckAlertService. onStartCommand handles two actions:
 * START_FOREGROUND_SERVICE shows the ongoing notification, and STOP_FOREGROUND_SERVICE removes it
 * and stops the service. onDestroy cancels the alarm through the PendingIntent kept in piCheck.
 * CheckAlertService also stops this service when no alert is stored.
 */
package com.bratevio.tus.servicios.foreground;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.bratevio.tus.R;

import java.util.Calendar;
import java.util.Objects;

/**
 * Servicio encargado de mantener en foreground el proceso de cálculo de las alertas.
 * (El broadcast irá llamando a los siguientes IntentsServices.)
 */
public class MyAlertForegroundService extends Service {

    /**
     * Alarm period in milliseconds, one minute.
     */
    private static final int INTERVAL_REPEAT = 60000;
    /**
     * Kept so that onDestroy cancels the same alarm that onCreate registered.
     */
    private PendingIntent piCheck;

    public static final String TAG = "ALERT FOREGROUND SERVICE";
    public static final String START_FOREGROUND_SERVICE = "startForeground";
    public static final String STOP_FOREGROUND_SERVICE = "stopForeground";

    @Override
    public IBinder onBind( Intent intent ) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e( "Alert Service Created", "Alert Service Created" );

        Calendar calendar = Calendar.getInstance();
        AlarmManager am = ( AlarmManager ) getSystemService( ALARM_SERVICE );
        piCheck = PendingIntent.getBroadcast( this, 0, new Intent( this, CheckAlertReceiver.class ), PendingIntent.FLAG_IMMUTABLE );

        // The first trigger time is the current time, so a check is broadcast at once and then
        // about every minute, since repeating alarms are inexact on recent Android versions.
        Objects.requireNonNull( am ).setRepeating( AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                INTERVAL_REPEAT,
                piCheck );
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId ) {
        // The intent must carry an action. A null intent or a missing action throws
        // NullPointerException.
        String action = Objects.requireNonNull( intent.getAction() );

        // Any other action is ignored and leaves the service in its current state.
        switch ( action ) {
            case START_FOREGROUND_SERVICE:
                createnotification();

                break;

            case STOP_FOREGROUND_SERVICE:
                // Passing true also removes the ongoing notification before the service stops.
                stopForeground( true );
                stopSelf();

                break;
        }

        return Service.START_NOT_STICKY;
    }

    /**
     * On Android 8.0 and later the platform builder is used with a channel. Older versions use the
     * compat builder, which needs none. Notification id 1 is shared with
     * AlertService.runInForeground.
     */
    private void createnotification() {
        Notification notification;

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            String channelId = createNotificationChannel();

            notification = new Notification.Builder( this, channelId )
                    .setContentTitle( getString( R.string.app_name_tus ) )
                    .setContentText( "Servicio de cálculo de alarmas en ejecución" )
                    .setSmallIcon( R.drawable.ic_launcher )
                    .setAutoCancel( true )
                    .build();
        } else {
            notification = new NotificationCompat.Builder( this )
                    .setContentTitle( getString( R.string.app_name_tus ) )
                    .setContentText( "Servicio de cálculo de alarmas en ejecución" )
                    .setPriority( NotificationCompat.PRIORITY_DEFAULT )
                    .setSmallIcon( R.drawable.ic_launcher )
                    .setAutoCancel( true )
                    .build();
        }

        startForeground( 1, notification );
    }

    @RequiresApi( Build.VERSION_CODES.O )
    private String createNotificationChannel() {
        // The channel id is the class's simple name. Creating a channel with an existing id
        // updates that channel instead of adding another.
        String channelId = getClass().getSimpleName();
        NotificationChannel chan = new NotificationChannel( channelId,
                "Alert Service Channel", NotificationManager.IMPORTANCE_NONE );
        chan.setLightColor( Color.BLUE );
        chan.setLockscreenVisibility( Notification.VISIBILITY_PRIVATE );
        NotificationManager manager = ( NotificationManager ) getSystemService( NOTIFICATION_SERVICE );
        Objects.requireNonNull( manager ).createNotificationChannel( chan );
        return channelId;
    }

    @Override
    public void onDestroy() {
        Log.e( "Alert Service Destroyed", "Alert Service Destroyed" );

        AlarmManager am = ( AlarmManager ) getSystemService( ALARM_SERVICE );
        // Without this cancel the alarm would keep broadcasting to CheckAlertReceiver after the
        // service is gone.
        Objects.requireNonNull( am ).cancel( piCheck );

        super.onDestroy();
    }

}
