/*
 * Checks the stored alert once per start command and notifies when a filtered bus is at the
 * alert's lead time. onStartCommand reads the alert from the application object, then acts on one
 * of three cases. With no alert it stops MyAlertForegroundService. Before the alert's start time
 * it only logs. Otherwise it runs TaskEstimaciones on a worker thread. That task calls the
 * stop-monitoring web service for the alert's stop and works out minutes to each arrival. It calls
 * lanzarNotificacion for the first match, which posts the notification and removes the alert. The
 * application and alertaActual fields are set in onStartCommand and read later by the task.
 */
package com.bratevio.tus.servicios.foreground;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bratevio.tus.Principal;
import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.clases.Alerta;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import org.ksoap2.serialization.SoapObject;

/**
 * Servicio en el cual se realiza el cálculo de tiempo que le queda a un bus para llegar a
 * determinadas paradas a partir de las conexiones WS correspondientes.
 * Una vez calculado se envía una notificación al usuario para que sea puntual con su tiempo de llegada.
 */
public class CheckAlertService extends AlertIntentService {

    /**
     * Set on every onStartCommand before anything else runs. The task uses it for the web call and
     * the timestamps, and lanzarNotificacion uses it to remove the alert.
     */
    private TusAplicacion application;
    /**
     * Read by the background task for the stop code, the line filters and the lead time, after
     * onStartCommand has returned.
     */
    private Alerta alertaActual;

    public CheckAlertService( String name ) {
        super( name );
    }

    /**
     * Android creates services through a no-argument constructor, so this one supplies the worker
     * name.
     */
    public CheckAlertService() {
        super( "CheckAlertService" );
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.e( "Ckeck Service Destroyed", "Ckeck Service Destroyed" );

        super.onDestroy();
    }

    @Override
    protected void onHandleIntent( Intent intent ) {
    }

    @Override
    public IBinder onBind( Intent intent ) {
        return null;
    }

    /**
     * Overrides the IntentService version without calling super, so all the work starts here
     * instead of going through the intent queue.
     */
    @Override
    public int onStartCommand( Intent intent, int flags, int startId ) {

        application = ( TusAplicacion ) getApplication();

        if ( application.hayAlerta( application.getBaseContext() ) ) {

            alertaActual = application.getAlerta( application.getBaseContext() );

            Date fechaHora = new Date();

            // Se comprueba para calcular la estimacion solo si “ahora” (según la lectura del reloj del dispositivo) es posterior a la fecha y hora concreta.
            if ( fechaHora.getTime() > alertaActual.getDesde().getTime() ) {
                Log.e( MyAlertForegroundService.TAG, "Comprobamos estimaciones" );

                // Runs asynchronously. onStartCommand goes on to stopSelf without waiting for the
                // web call to finish.
                TaskEstimaciones taskEstimaciones = new TaskEstimaciones();
                taskEstimaciones.execute();
            } else {
                Log.e( MyAlertForegroundService.TAG, "Aun no se debe lanzar la alerta " + fechaHora + "------" + alertaActual.getDesde() );
            }
        } else {
            Log.e( MyAlertForegroundService.TAG, "No hay alertas configuradas" );

            //Detenemos el servicio en foreground si no hay alertas
            stopService( new Intent( this, MyAlertForegroundService.class ) );
        }

        // Reached in all three branches, including right after the task has been launched.
        stopSelf();

        // The service is not recreated if killed. The next check comes from CheckAlertReceiver
        // starting it again.
        return Service.START_NOT_STICKY;
    }

    /**
     * Builds the message from three string resources joined with the line, the stop code and name,
     * and the minutes. The notification opens Principal when tapped. The alert is removed only
     * after notify succeeds. Any exception is printed and stops the service with the alert still
     * stored.
     */
    public void lanzarNotificacion( Alerta alerta, int minutos, String codLinea ) {
        try {
            Resources res = this.getResources();
            String CHANNEL_ID = "1";

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder( this, CHANNEL_ID )
                            .setSmallIcon( R.drawable.ic_launcher )
                            .setContentTitle( res.getString( R.string.app_name_tus ) )
                            .setAutoCancel( true )
                            .setStyle( new NotificationCompat.BigTextStyle()
                                    .bigText( res.getString( R.string.noti1 ) + " " + codLinea + " " + res.getString( R.string.noti2 ) + " " +
                                            alerta.getCodigoParada() + " - " + alerta.getNombreParada() + " " + res.getString( R.string.noti3 ) + " " + minutos + " min." ) )
                            .setSound( RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION ) );

            Intent resultIntent = new Intent( this, Principal.class );
            PendingIntent resultPendingIntent = PendingIntent.getActivity( this, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE );

            mBuilder.setContentIntent( resultPendingIntent );
            NotificationManager mNotificationManager = Objects.requireNonNull( ( NotificationManager ) getSystemService( NOTIFICATION_SERVICE ) );

            // The same tag and id are used every time, so a new notification replaces an earlier
            // one that is still shown.
            mNotificationManager.notify( CHANNEL_ID, 1, mBuilder.build() );

            //Al acabar, eliminamos la alerta
            application.quitarAlerta();

        } catch ( Exception e ) {
            e.printStackTrace();
            stopSelf();
        }
    }

    /**
     * Takes no parameters and reports no progress, and its Integer result is always 0.
     */
    private class TaskEstimaciones extends AsyncTask<String, Float, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground( String... params ) {
            try {
                String METHOD_NAME = "GetStopMonitoring";
                String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
                // Builds the SOAP envelope by string concatenation. It takes a fresh timestamp for
                // each of the two RequestTimestamp elements and sends the alert's stop code as
                // MonitoringRef.
                String xmlBody = "<?xml version='1.0' encoding='utf-8'?><soap:Envelope xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema'><soap:Body><" + METHOD_NAME + " xmlns='http://tempuri.org/'><request><ServiceRequestInfo xmlns=''><RequestTimestamp xmlns='http://www.siri.org.uk/siri'>" + application.generateTimestamp() + "</RequestTimestamp><AccountId xmlns='http://www.siri.org.uk/siri'>" + "YOUR_ACCOUNT_ID" + "</AccountId><AccountKey xmlns='http://www.siri.org.uk/siri'>" + "YOUR_ACCOUNT_KEY" + "</AccountKey></ServiceRequestInfo><Request xmlns=''><RequestTimestamp xmlns='http://www.siri.org.uk/siri'>" + application.generateTimestamp() + "</RequestTimestamp><MonitoringRef xmlns='http://www.siri.org.uk/siri'>" + alertaActual.getCodigoParada() + "</MonitoringRef></Request></request></" + METHOD_NAME + "></soap:Body></soap:Envelope>";
                SoapObject response = application.llamarWS( SOAP_ACTION, xmlBody, 15000 );

                // A missing Answer or StopMonitoringDelivery throws. The outer catch then ends the
                // task with no notification.
                response = ( SoapObject ) response.getProperty( "Answer" );
                response = ( SoapObject ) response.getProperty( "StopMonitoringDelivery" );

                // Drops the text from the first '.' on, including fractional seconds and any
                // offset after them. Without a '.', the text is kept as it is.
                String fecha = firstWord( response.getProperty( "ResponseTimestamp" ).toString(), '.' );
                // The pattern has no zone, so both the response time and each arrival time are
                // read in the device's default zone, and their difference holds as long as both
                // share one offset.
                SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" );
                Date initialDate = dateFormat.parse( fecha );

                ArrayList<String> posibleLine = new ArrayList<>();
                String lineaActual;

                //Comprobamos cada uno y obtenemos la linea , la hora del sistema y la hora de llegada
                for ( int i = 0; i < response.getPropertyCount(); i++ ) {

                    try {
                        SoapObject stopMonitoringDeliveryCustomize = ( SoapObject ) response.getProperty( i );
                        SoapObject monitoredVehicleJourney = ( SoapObject ) stopMonitoringDeliveryCustomize.getProperty( "MonitoredVehicleJourney" );

                        lineaActual = monitoredVehicleJourney.getProperty( "LineRef" ).toString();

                        // Each distinct line is added once, however many vehicles share it.
                        if ( !posibleLine.contains( lineaActual ) ) {
                            posibleLine.add( lineaActual );
                        }

                        SoapObject monitoredCall = ( SoapObject ) monitoredVehicleJourney.getProperty( "MonitoredCall" );

                        fecha = firstWord( monitoredCall.getProperty( "ExpectedArrivalTime" ).toString(), '.' );
                        Date date = dateFormat.parse( fecha );

                        long diff = Objects.requireNonNull( date ).getTime() - Objects.requireNonNull( initialDate ).getTime();
                        // Integer division truncates. A response at 10:00:00 with an arrival at
                        // 10:07:59 gives 479000 ms, then 479 s, then 7 min.
                        int min = ( int ) ( ( diff / 1000 ) / 60 );

                        //Si contiene el filtro salta la notificación hay que comprobar si se ha salido de la parada o no
                        if ( contains( alertaActual.getFiltrosString().split( "\\|" ), lineaActual ) ) {
                            Log.e( "Notificacion - Entra: ", "Notificacion - Entra línea: " + lineaActual );

                            // Leaves out vehicles whose expected arrival is at or before the
                            // response time.
                            if ( min > 0 ) {
                                // Accepts a window of two values. With a lead time of 5, a bus at
                                // 5 or 4 minutes triggers the notification.
                                if ( ( min == alertaActual.getAntelacion() ) ||
                                        ( min == alertaActual.getAntelacion() - 1 ) ) {
                                    Log.e( "Notificacion - Entra: ", "Notificacion - Lanzamos notification" );
                                    lanzarNotificacion( alertaActual, min, lineaActual );
                                    // Stops after the first notification, so at most one is posted
                                    // per run.
                                    break;
                                }
                            }
                        }

                    } catch ( Exception e ) {
                        e.printStackTrace();
                    }
                }

            } catch ( Exception e ) {
                e.printStackTrace();
            }

            return 0;
        }

        @Override
        protected void onPostExecute( final Integer result ) {
            super.onPostExecute( result );
        }

        /**
         * Returns the text before the first cut character, or the whole text if it has none. For
         * example, "10:00:00.5" cut at '.' gives "10:00:00".
         */
        String firstWord( String input, char cut ) {
            return input.indexOf( cut ) < 0 ? input : input.substring( 0, input.indexOf( cut ) );
        }

        /**
         * Returns false for a null str or an empty array. Otherwise it is true only if some
         * element equals str.
         */
        boolean contains( final String[] args, final String str ) {
            for ( final String s : args ) {
                if ( str != null && str.equals( s ) ) {
                    return true;
                }
            }

            return false;
        }

    }

}
