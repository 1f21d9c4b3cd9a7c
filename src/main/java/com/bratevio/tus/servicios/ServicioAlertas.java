/*
 * Keeps a repeating wake-up alarm that starts ServicioNotificacion. onCreate registers the alarm
 * to fire from the current time, and onDestroy cancels it through the same PendingIntent held in
 * pi.
 */
package com.bratevio.tus.servicios;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Calendar;

public class ServicioAlertas extends Service {
	
	public static final String TAG="ServicioAlertas";
	
	/**
	 * Shared between onCreate and onDestroy, so the alarm being cancelled is the one that was
	 * registered.
	 */
	PendingIntent pi;  
	int intervalo=30000;

	/** Schedules ServicioNotificacion to run repeatedly every intervalo milliseconds. */
	public void onCreate(){
		super.onCreate();
		Log.d("Entra ServicioAlertas", "Entra ServicioAlertas");
		Calendar cal = Calendar.getInstance();  
		Intent in = new Intent(this, ServicioNotificacion.class);
		// FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent, so an older pending one is
		// replaced.
		pi = PendingIntent.getService(this, 0, in, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);  
		
		AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);  
		alarms.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), intervalo, pi);  
	}

	@Override  
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		return true;
	}
	
	@Override
	public void onDestroy() {  
		Log.d("Service Destroyed", "Service Destroyed");
		// cancel matches pi against the registered alarm, so the alarm stops only if pi was set in
		// onCreate.
		AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);  
		alarms.cancel(pi);  
		super.onDestroy();  
	}
	
}
