/*
 * Each time this service is created, it checks whether the application holds an alert whose start
 * time has passed. If so, a background task asks a SOAP web service for the stop's upcoming
 * arrivals. An arrival triggers a notification when its line is in the alert's filter list and it
 * is due in exactly the alert's lead time or one minute less. Posting the notification clears the
 * stored alert. Every path ends in stopSelf, either directly or when the task finishes.
 */
package com.bratevio.tus.servicios;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.bratevio.tus.Principal;
import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.clases.Alerta;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.serialization.SoapObject;

public class ServicioNotificacion extends Service {
	
	TusAplicacion aplicacion;
	String TAG="ServicioNotificacion";
	private Alerta alertaActual;
	Resources r;
	
	public void onCreate(){
		Log.d("Entra ServicioNotificacion", "Entra ServicioNotificacion");
		
		aplicacion= (TusAplicacion) getApplication();
		r=this.getResources();
		
		try{
			super.onCreate();
			if (aplicacion.hayAlerta(this)) {
				alertaActual = aplicacion.getAlerta(this);
				Date now = new Date();
				// Compares epoch milliseconds; an alert whose start equals the current millisecond
				// is not launched yet.
				if(now.getTime()> alertaActual.getDesde().getTime()){
					Log.d(TAG, "lanzar alerta con hora");
					new TaskEstimaciones().execute();
					// The task stops the service when it finishes.
					return;
				}else{
					Log.d(TAG,"Aun no se debe lanzar la alerta "+now+"------"+alertaActual.getDesde());
				}
			} else {
				Log.d(TAG,"no hay alerta configurada");
			}
			// stopSelf runs here on every path except a launched task, which stops the service
			// when it ends. The catch below stops it after any exception in the checks above.
			stopSelf();
		}catch (Exception e) {
			stopSelf();
		}
	}
	
	/**
	 * Exact, case-sensitive linear match: contains({"04","08"}, "08") gives true, "8" gives false,
	 * and a null str always gives false.
	 */
	public boolean contains(String[] array_str, String str){
		boolean res=false;
		for (String s : array_str) {
		    if(str!=null){
		    	if(str.equals(s)){
		    		res=true;
		    		break;
		    	}
		    }
		}
		return res;
	}
	
	@Override  
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
	/**
	 * Builds an auto-cancelling notification that names the line, the stop code and name, and the
	 * minutes. Tapping it opens Principal. After posting, the method clears the stored alert and
	 * stops the service.
	 */
	public void lanzar_notificacion(Alerta alerta, int minutos, String linea){
		try{
			
			Resources r = this.getResources();
			
			NotificationCompat.Builder builder =
					new NotificationCompat.Builder(this, Principal.CHANNEL_ID)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(r.getString(R.string.app_name_tmesa))
					.setContentText(r.getString(R.string.noti1) + " " + linea + " " + r.getString(R.string.noti2)+ " "+alerta.getCodigoParada()+" - " + alerta.getNombreParada() +" "  + r.getString(R.string.noti3) + " " + minutos + " min.")
					.setAutoCancel(true)
					.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			
			Intent notificationIntent = new Intent(this, Principal.class);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
			builder.setContentIntent(contentIntent);
			// The fixed id 7 below makes a new alert notification replace one still showing
			// instead of stacking.
			NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			
			// Will display the notification in the notification bar
			manager.notify(7, builder.build());
			
			aplicacion.quitarAlerta();
			
			stopSelf();
		}catch(Exception e){
			e.printStackTrace();
			stopSelf();
		}
	}
	
	/**
	 * doInBackground sends the request and matches arrivals off the main thread; onPostExecute
	 * then stops the service whatever the outcome.
	 */
	private class TaskEstimaciones extends AsyncTask<String, Float, Integer> { 

		@Override 
		protected void onPreExecute() { 

		} 

		@Override
		protected Integer doInBackground(String... urls) {

			try { 

				// The envelope is built by hand: both timestamps come from generateTimestamp, and
				// MonitoringRef carries the alert's stop code.
				String DATA = 
						"<?xml version='1.0' encoding='utf-8'?>" +
							"<soap:Envelope xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/' " +
						    "xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' " +
						    "xmlns:xsd='http://www.w3.org/2001/XMLSchema'>" +
						    "<soap:Body>" +
						    	"<GetStopMonitoring xmlns='http://tempuri.org/'>" +
						    		"<request>" +
						    			"<ServiceRequestInfo xmlns=''>" +
						    				"<RequestTimestamp xmlns='http://www.siri.org.uk/siri'>"+aplicacion.generateTimestamp()+"</RequestTimestamp>" +
						    				"<AccountId xmlns='http://www.siri.org.uk/siri'>ACCOUNT_ID</AccountId>" +
						    				"<AccountKey xmlns='http://www.siri.org.uk/siri'>ACCOUNT_KEY</AccountKey>" +
						    			"</ServiceRequestInfo>" +
						    			"<Request xmlns=''>" +
						    				"<RequestTimestamp xmlns='http://www.siri.org.uk/siri'>"+aplicacion.generateTimestamp()+"</RequestTimestamp>" +
						    				"<MonitoringRef xmlns='http://www.siri.org.uk/siri'>"+alertaActual.getCodigoParada()+"</MonitoringRef>" +
						    			"</Request>" +
						    		"</request>" +
						    	"</GetStopMonitoring>" +
						    "</soap:Body>" +
						"</soap:Envelope>";
				
				// The reply is walked by property name; a failed call or a missing property lands
				// in the outer catch, so no notification is posted.
				SoapObject result=(SoapObject) aplicacion.llamarWS("http://tempuri.org/GetStopMonitoring", DATA , 15000);
				
				//ANSWER
				SoapObject temp=(SoapObject)result.getProperty("Answer");
				
				//STOP MONITORING DELIVERY
				SoapObject StopMonitoringDelivery = (SoapObject) temp.getProperty("StopMonitoringDelivery");
				// The server's response time, not the device clock, is the reference for the
				// minutes to each arrival.
				String timestamp = StopMonitoringDelivery.getProperty("ResponseTimestamp").toString();
				// Drops fractional seconds so the text fits the pattern below. With no '.',
				// the text is kept as it is.
				timestamp=firstWord(timestamp, '.');
				
				// Server time and arrival times go through this same zone-less pattern, so their
				// difference is computed consistently.
				SimpleDateFormat isoFormater = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" );
				Date horaActual=isoFormater.parse(timestamp);
				
				//MONITORED STOP VISIT
				SoapObject MonitoredStopVisit = null;
				
				ArrayList<String> lineas_recibidas= new ArrayList<String>();
				
				// Every child of the delivery is tried as a visit; children that are not visits
				// fail a cast or lookup and are skipped by the inner catch.
				for(int i=0; i<StopMonitoringDelivery.getPropertyCount(); i++){
					try{
						MonitoredStopVisit = (SoapObject) StopMonitoringDelivery.getProperty(i); //Bus i
						SoapObject MonitoredVehicleJourney = (SoapObject) MonitoredStopVisit.getProperty("MonitoredVehicleJourney");
						String linea=MonitoredVehicleJourney.getProperty("LineRef").toString();
						// The value is discarded; the call only makes a visit lacking
						// DestinationName throw and be skipped.
						MonitoredVehicleJourney.getProperty("DestinationName").toString();
						if(!lineas_recibidas.contains(linea)){
							lineas_recibidas.add(linea);
						}
						SoapObject MonitoredCall = (SoapObject) MonitoredVehicleJourney.getProperty("MonitoredCall");
						MonitoredCall.getProperty("DistanceFromStop").toString();
						String llegada = MonitoredCall.getProperty("ExpectedArrivalTime").toString();
						llegada=firstWord(llegada, '.');
						
						Date horaPrevista=isoFormater.parse(llegada);
						// The long division truncates before Math.round: 179999 ms gives 179 s,
						// then 2 minutes; -30000 ms gives 0, which the check below rejects.
						int minutes = Math.round((horaPrevista.getTime() - horaActual.getTime()) / 1000 / 60);
						// split takes a regex, so the pipe is escaped; matching is exact, so a
						// line "4" does not match a filter "04".
						String[] separated = alertaActual.getFiltrosString().split("\\|"); //04|08|12|14|17
						
						Log.d("Notificacion - Filtros: ", "Notificacion - Filtros: "+alertaActual.getFiltrosString());
						
						if(contains(separated, linea)){
							Log.d("Notificacion - Entra: ", "Notificacion - Entra: "+linea);
							if(minutes>0){ // Bus no pasado
								// With a lead time of 10, buses due in 10 or 9 minutes qualify; 11
								// or 8 do not.
								if(minutes == alertaActual.getAntelacion() || minutes == (alertaActual.getAntelacion()-1) ){ //estimaciones dentro del rango
									Log.d("Notificacion - Minutos: ", "Notificacion - Minutos: "+minutes+"  de la alerta -> "+alertaActual.getAntelacion());
									lanzar_notificacion(alertaActual, minutes, linea); 
									// Only the first qualifying visit notifies, and the
									// notification has already stopped the service.
									break;
								}
							}
						}
					}catch (Exception e) {
						// A bad visit is logged and the loop goes on to the next one.
						e.printStackTrace();
					}
				}
				
			} catch (Exception e) { 
				e.printStackTrace();
			} 


			// onPostExecute does not read this value.
			return 0; 
		} 

		/**
		 * Returns the text before the first delimiter, or the whole text when it has none.
		 */
		public String firstWord(String cadena, char delimeter) {
			String res = cadena.indexOf(delimeter) < 0 ? cadena : cadena.substring(0, cadena.indexOf(delimeter) );
			return res;
		}

		@Override
		protected void onPostExecute(Integer resultado) { 
			// Runs on the main thread after doInBackground, whether it succeeded or failed, and
			// ends the service.
			stopSelf();
		} 
	} 

}
