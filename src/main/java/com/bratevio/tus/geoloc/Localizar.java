/*
 * Lets the user choose a starting position (a live fix from the location service, a typed street
 * geocoded within Sabadell, or the last saved position) and then acts on it according to `clase`.
 * It either opens the nearby-stops list or launches Google Maps with directions involving
 * `destino`. Every path that gets a position stores it in the application object and, apart from
 * the saved-position path, writes it to the "posicionVieja" preferences. For a live fix, a
 * listener and a 20-second watchdog thread race: a fix ends in dejarEscuchar, while the timeout
 * posts to one of two handlers. The `hayposicion` flag decides which side wins.
 */
package com.bratevio.tus.geoloc;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.paradascercanas.ParadasCercanasLista;

import java.util.List;
import java.util.Locale;

import org.holoeverywhere.app.AlertDialog;
import org.holoeverywhere.widget.AutoCompleteTextView;


public class Localizar {

	private Context context;
	private double longitud;
	private double latitud;
	private String clase;
	/**
	 * Set true once a fix has been handled or the listener has failed. Watchdog threads read it
	 * after sleeping, and stay silent if it is true. cogerposicionActual resets it to false before
	 * each attempt.
	 */
	private boolean hayposicion = false;
	/**
	 * Normally appended as the daddr of the maps URL. For "ComoLlegar", a value starting with "**"
	 * is used as the saddr instead, with the current position as the destination.
	 */
	private String destino;
	
	Resources r;
	
	MyLocationListener listener;
	LocationManager lm;
	
	TusAplicacion aplicacion;
	Thread thread1;
	Thread thread2;
	Location location;
	
	boolean gps;
	
	/**
	 * Runs when locating gives up. It stops updates, hides the progress dialog, tells the user and
	 * reopens the choice dialog. It is built with the no-argument Handler constructor, so messages
	 * sent from the watchdog threads run on the looper of the thread that created this object.
	 */
	private Handler hm = new Handler() {
		public void handleMessage(Message msg) {
			lm.removeUpdates(listener);
			aplicacion.quitarProgressDialog(context);
			aplicacion.toast(r.getString(R.string.imposible_localizar));
			dialogPosicion(context, clase,destino);
		}
	};
	
	/**
	 * Runs when a GPS-based attempt got no fix within 20 seconds, and retries with a coarse,
	 * low-power provider. If the best provider is still GPS, the new thread posts to hm at once,
	 * ending the attempt. Otherwise it waits another 20 seconds and posts to hm only if no fix
	 * arrived. The progress dialog stays up during the retry.
	 */
	private Handler hmVolver = new Handler() {
		public void handleMessage(Message msg) {
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_COARSE);
			criteria.setPowerRequirement(Criteria.POWER_LOW);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setSpeedRequired(false);
			criteria.setCostAllowed(true);
			final String bestprovider2 = lm.getBestProvider(criteria, true);
			// Drops the fine-accuracy registration before the same listener is registered with the
			// new provider.
			lm.removeUpdates(listener);
			// Minimum time 1 ms and distance 1 m ask for updates as soon as possible; the first
			// update ends listening anyway.
			lm.requestLocationUpdates(bestprovider2, 1, 1, listener);
			thread2 = new Thread(new Runnable() {
				public void run() {
					try {
						if (bestprovider2.equals(LocationManager.GPS_PROVIDER)) {
							returnHandler().sendEmptyMessage(0);
						} else {
							Thread.sleep(20000);
							if (!hayposicion) {
								returnHandler().sendEmptyMessage(0);
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
			thread2.start();
		}
	};

	/**
	 * The context is cast to Activity here and throughout, so it must be one whose application is
	 * a TusAplicacion. Passing posicion false shows the choice dialog. Passing true skips the
	 * dialog and goes straight to the live-fix path (item 0).
	 */
	public Localizar(Context context, String clase,String destino,boolean posicion) {
		this.context = context;
		this.aplicacion = (TusAplicacion) ((Activity)context).getApplication();
		this.clase = clase;
		this.destino = destino;
		r = context.getResources();
		if(posicion==false){
		dialogPosicion(context, clase,destino);
		}
		else{
		procesarSeleccion(0, clase, destino);
		}

	}

	/**
	 * The tapped item's index goes straight to procesarSeleccion: 0 is current position, 1 is
	 * address, 2 is last saved. Because the dialog is cancelable, backing out ends the flow with
	 * nothing else happening.
	 */
	public void dialogPosicion(final Context context, final String clase,final String destino) {
		final CharSequence[] items = {
				   r.getString(R.string.pos_actual),
				   r.getString(R.string.pos_direccion),
				   r.getString(R.string.pos_ultima)
			};
		AlertDialog.Builder builder = new AlertDialog.Builder((Activity)context,R.style.AboutDialog);
		builder.setTitle(r.getString(R.string.localizacion));
        builder.setIcon(R.drawable.ic_launcher);
        builder.setCancelable(true);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int item) {
                procesarSeleccion(item,clase,destino);
            }
        });
        builder.create().show();
	}
	
	public void procesarSeleccion(int item,final String clase,final String destino){
		if(item==0){
		    lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE); 
		    
		    // With GPS off, the user is asked to enable it. "Yes" only opens the location
		    // settings, and this method starts no locating on that branch. "No" tries anyway with
		    // whatever provider is enabled.
		    if ( !lm.isProviderEnabled( LocationManager.GPS_PROVIDER )) {
		        AlertDialog.Builder builder = new AlertDialog.Builder((Activity)context,R.style.AboutDialog);
		        builder.setTitle(r.getString(R.string.gps_desactivado));
		        builder.setIcon(R.drawable.ic_launcher);
		        builder.setMessage(r.getString(R.string.activar_gps))
		               .setCancelable(false)
		               .setPositiveButton(r.getString(R.string.si), new DialogInterface.OnClickListener() {
		                   public void onClick(final DialogInterface dialog, final int id) {
		                       Intent settingsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		                       settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		                       ((Activity)context).startActivityForResult(settingsIntent, 0);
		                   }
		               });
		        builder.setNegativeButton(r.getString(R.string.no), new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		                cogerposicionActual();
		            }
		        });
		        AlertDialog alert = builder.create();
		        alert.show();
		        
		    } else{
		        gps = true;
		        cogerposicionActual();
		    }
		        
			
		}
		
		else if(item==1){
			AlertDialog.Builder builder = new AlertDialog.Builder((Activity)context,R.style.AboutDialog);
			
	        builder.setTitle(r.getString(R.string.pos_direccion)+":");
	        builder.setIcon(R.drawable.ic_launcher);

	        final AutoCompleteTextView input = new AutoCompleteTextView((Activity)context);
	        input.setSingleLine(true);
	        ArrayAdapter<CharSequence> spinner_adapter = 
	        ArrayAdapter.createFromResource( (Activity)context, R.array.calles, R.layout.simple_list_item_1);
	        
	        input.setAdapter(spinner_adapter);
	        builder.setView(input);
	        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {   
	        public void onClick(DialogInterface dialog, int whichButton) {
	            String direccion = input.getText().toString();
	            
	        	// An empty address shows an error alert and stops; the choice dialog is not
	        	// reopened here.
	        	if(direccion.length()==0){
	        		aplicacion.alert(r.getString(R.string.error),r.getString(R.string.dirvacia), context);
        		}else{
		            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
           		 	try { 
           		 		// The fixed city and province suffix narrows the search. Up to 5 matches
           		 		// are asked for, but only the first is used. An empty result makes get(0)
           		 		// throw, and the catch below turns that into the "no address" toast.
           		 		List<Address> addresses = geocoder.getFromLocationName(direccion+", Sabadell, Barcelona", 5);
           		 		latitud = addresses.get(0).getLatitude();
           		 		longitud = addresses.get(0).getLongitude();
		           		aplicacion.setPosicion(latitud,longitud);
		           		
		           		
		           		// Stored as floats. Near latitude 41 a float step is 2^-18, about 3.8e-6
		           		// degrees, so the saved value is a rounded copy of the fix.
		           		SharedPreferences posicionVieja = context.getSharedPreferences("posicionVieja", 0);
		           		SharedPreferences.Editor editor = posicionVieja.edit();
		           		editor.putFloat("latitud",Double.valueOf(latitud).floatValue()); 
		           		editor.putFloat("longitud",Double.valueOf(longitud).floatValue());
		           		editor.commit();
		           		Log.d("Localizacion","Localizacion:" + latitud+ "," +longitud);
		           		// The localization mode passed to the application records how the position
		           		// was obtained: 1 for a typed address, 2 for the saved position, 0 for a
		           		// live fix.
		           		if (clase.equals("ParadasCercanas")) {
							aplicacion.setModoLocalizacion(1);
							Intent intent = new Intent(context, ParadasCercanasLista.class);
							((Activity)context).startActivityForResult(intent, 0);
						} 
		           		else if (clase.equals("FichaParada") || clase.equals("FichaIncidencias")){
		           			// Walking directions (dirflg=w) from the stored position to destino.
		           			// setClassName pins the Google Maps activity; if it cannot be started,
		           			// the exception lands in the catch below and the user sees the "no
		           			// address" toast.
		           			Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("http://maps.google.com/maps?saddr="+aplicacion.getLatitud()+","+aplicacion.getLongitud()+"&daddr="+destino+"&dirflg=w&view=map&t=m"));
							intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
							((Activity)context).startActivity(intent);
		           		}
		           		else if (clase.equals("ComoLlegar")){
		           			// Example: destino "**Plaça Major" gives saddr "Plaça Major", with the
		           			// current position as daddr. Transit mode (dirflg=r) is used, with
		           			// ttype=dep.
		           			if(destino.startsWith("**")){
		           				Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("http://maps.google.com/maps?saddr="+destino.substring(2)+"&daddr="+aplicacion.getLatitud()+","+aplicacion.getLongitud()+"&dirflg=r&view=map&t=m&lci=transit&ttype=dep"));
		           				intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
								((Activity)context).startActivity(intent);

		           			}
		           			else{
		           				Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("http://maps.google.com/maps?saddr="+aplicacion.getLatitud()+","+aplicacion.getLongitud()+"&daddr="+destino+"&dirflg=r&view=map&t=m&lci=transit&ttype=dep"));
		           				intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
								((Activity)context).startActivity(intent);
		           			}
		           		}
	            		
	            	} catch (Exception e) {
	            		// Any failure from geocoding through launching the intent ends here. The
	            		// user is told and the choice dialog is shown again.
	            		Log.d("ERROR POR AQUI", "ERROR POR AQUI:" + e.getMessage());
	            		aplicacion.toast(r.getString(R.string.no_direccion));
	            		dialogPosicion(context,clase,destino);
	            	}
        		}
	        }
	        });

	      builder.create().show();
		}else if(item==2){
			// Missing keys read as 0. A coordinate of exactly 0 in either field is taken to mean
			// nothing was saved, so the user is told and the choice dialog returns.
			SharedPreferences posicionVieja = context.getSharedPreferences("posicionVieja", 0);
			latitud = posicionVieja.getFloat("latitud", 0);
	    	longitud = posicionVieja.getFloat("longitud",0);
	    	if(posicionVieja.getFloat("latitud", 0)==0.0 || posicionVieja.getFloat("longitud",0)==0.0){
	    		aplicacion.toast(r.getString(R.string.no_anteriores));
	    		dialogPosicion(context,clase,destino);
	    	}
	    	else{
	    		aplicacion.setPosicion(latitud, longitud);
		    	if (clase.equals("ParadasCercanas")) {
					aplicacion.setModoLocalizacion(2);
					Intent intent = new Intent(context, ParadasCercanasLista.class);
					((Activity)context).startActivityForResult(intent, 0);
				} 
		    	else if (clase.equals("FichaParada") || clase.equals("FichaIncidencias")){
		    		Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("http://maps.google.com/maps?saddr="+aplicacion.getLatitud()+","+aplicacion.getLongitud()+"&daddr="+destino+"&dirflg=w&view=map&t=m"));
		    		intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
		    		((Activity)context).startActivity(intent);

		    	}
		    	else if (clase.equals("ComoLlegar")) {
		    		 if(destino.startsWith("**")){
		           				Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("http://maps.google.com/maps?saddr="+destino.substring(2)+"&daddr="+aplicacion.getLatitud()+","+aplicacion.getLongitud()+"&dirflg=r&view=map&t=m&lci=transit&ttype=dep"));
		    		 intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
		    		 ((Activity)context).startActivity(intent);
		           			}
		        	else{
		        		Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("http://maps.google.com/maps?saddr="+aplicacion.getLatitud()+","+aplicacion.getLongitud()+"&daddr="+destino+"&dirflg=r&view=map&t=m&lci=transit&ttype=dep"));
		        		intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
		        		((Activity)context).startActivity(intent);
		        		}
		        }
	    	}
	    	
		}
	}

	/**
	 * Asks for fine accuracy at low power among enabled providers only. A null provider means none
	 * is usable, so the user is told and the choice dialog returns. After 20 seconds without a
	 * fix, a GPS provider hands off to hmVolver for a coarse retry, while any other provider goes
	 * to hm to give up. The progress dialog is removed by dejarEscuchar, by hm, or by the
	 * listener's catch.
	 */
	public void cogerposicionActual() {
		try {
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setPowerRequirement(Criteria.POWER_LOW);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setSpeedRequired(false);
			criteria.setCostAllowed(true);

			lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// A fresh listener replaces the field. The handlers and dejarEscuchar remove updates
			// through this field, so they act on the listener registered below.
			listener = new MyLocationListener();
				final String bestProvider = lm.getBestProvider(criteria, true);
				if (bestProvider != null) {
					lm.requestLocationUpdates(bestProvider, 1, 1, listener);
					// Reset so that a flag left true by an earlier attempt does not silence this
					// attempt's timeout.
					hayposicion = false;

					thread1 = new Thread(new Runnable() {
						public void run() {
							try {
								if (bestProvider.equals(LocationManager.GPS_PROVIDER)) {
									Thread.sleep(20000);
									if (!hayposicion) {
										returnHandlerVolverCoger().sendEmptyMessage(0);
									}
								} else {
									Thread.sleep(20000);
									if (!hayposicion) {
										returnHandler().sendEmptyMessage(0);
									}
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					});
					thread1.start();
					aplicacion.mostrarProgressDialog(r.getString(R.string.mensajeposicion), context);
				} else {
					aplicacion.toast(r.getString(R.string.imposible_localizar));
					dialogPosicion(context,clase,destino);
				}
		} catch (Exception e) {
			aplicacion.toast(r.getString(R.string.imposible_localizar));
			dialogPosicion(context,clase,destino);
		}

	}

	/**
	 * The watchdog threads reach the handlers through these accessors. sendEmptyMessage only
	 * queues the message, so the dialog and toast work runs on the handler's thread, not the
	 * worker.
	 */
	public Handler returnHandler() {
		return hm;
	}

	public Handler returnHandlerVolverCoger() {
		return hmVolver;
	}

	/**
	 * Called from onLocationChanged after latitud and longitud hold the fix. Interrupting the
	 * watchdogs makes their sleep throw, so they end without posting. thread2 is null unless the
	 * coarse retry ran, and the resulting exception is swallowed by the empty catch. The fix is
	 * then saved so option 2 can reuse it.
	 */
	public void dejarEscuchar() {
		try{
		thread1.interrupt();
		thread2.interrupt();
		}catch(Exception e){
			
		}
		SharedPreferences posicionVieja = context.getSharedPreferences("posicionVieja", 0);
   		SharedPreferences.Editor editor = posicionVieja.edit();
   		editor.putFloat("latitud",Double.valueOf(latitud).floatValue()); 
   		editor.putFloat("longitud",Double.valueOf(longitud).floatValue());
   		editor.commit();
		// Any watchdog still sleeping sees this flag when it wakes, and stays quiet.
		hayposicion = true;
		lm.removeUpdates(listener);
		aplicacion.quitarProgressDialog(context);
		// Same routing as the address and saved-position paths, but with mode 0 for a live fix.
		// Here it runs outside any try, so a failure to start the activity propagates to
		// onLocationChanged's catch.
		if (clase.equals("ParadasCercanas")) {
			aplicacion.setModoLocalizacion(0);
			Intent intent = new Intent(context, ParadasCercanasLista.class);
			((Activity)context).startActivityForResult(intent, 0);
		} 
		else if (clase.equals("FichaParada") || clase.equals("FichaIncidencias")){
			Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("http://maps.google.com/maps?saddr="+aplicacion.getLatitud()+","+aplicacion.getLongitud()+"&daddr="+destino+"&dirflg=w&view=map&t=m"));
			intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
			((Activity)context).startActivity(intent);
		} 
		else if (clase.equals("ComoLlegar")){
			// A "**" prefix reverses the trip: destino without the prefix is the start and the fix
			// is the end.
			if(destino.startsWith("**")){
   				Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("http://maps.google.com/maps?saddr="+destino.substring(2)+"&daddr="+aplicacion.getLatitud()+","+aplicacion.getLongitud()+"&dirflg=r&view=map&t=m&lci=transit&ttype=dep"));
				intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
				((Activity)context).startActivity(intent);

   			}
   			else{
   				Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("http://maps.google.com/maps?saddr="+aplicacion.getLatitud()+","+aplicacion.getLongitud()+"&daddr="+destino+"&dirflg=r&view=map&t=m&lci=transit&ttype=dep"));
   				intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
				((Activity)context).startActivity(intent);
   			}
		}

	}

	/**
	 * The provider-disabled, provider-enabled and status callbacks do nothing. A provider switched
	 * off mid-wait is therefore only noticed through the 20-second timeout.
	 */
	class MyLocationListener implements LocationListener {

		/**
		 * The first fix ends listening. Any exception here stops listening, tells the user and
		 * opens the choice dialog again.
		 */
		public void onLocationChanged(Location loc) {
			try {
				latitud = loc.getLatitude();
				longitud = loc.getLongitude();
				aplicacion.setPosicion(latitud, longitud);
				dejarEscuchar();
			} catch (Exception e) {
				// Marks the attempt as finished so the pending watchdog does not also reopen the
				// dialog. This matters because the thread is not interrupted on this path.
				hayposicion = true;
				lm.removeUpdates(listener);
				aplicacion.quitarProgressDialog(context);
				aplicacion.toast(r.getString(R.string.imposible_localizar));
				dialogPosicion(context, clase, destino);
			}

		}

		public void onProviderDisabled(String provider) {

		}

		public void onProviderEnabled(String provider) {

		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	}

}
