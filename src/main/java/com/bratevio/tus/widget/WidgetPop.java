/*
 * Lets the user choose which favourite stop a home-screen widget shows. onCreate takes the widget
 * id from the launching intent and loads the favourite stops from the database. It then shows a
 * single-choice dialog with the widget's current stop preselected. Accepting stores the chosen
 * stop through MyWidget and refreshes the widget via actualizarWidget. If there are no favourites
 * or onCreate throws, an alert is shown and confirming it finishes the activity.
 */
package com.bratevio.tus.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.bratevio.tus.R;
import com.bratevio.tus.clases.Parada;
import com.bratevio.tus.utils.bd.BDHelper;

import java.util.ArrayList;
import java.util.Objects;

public class WidgetPop extends Activity {

	private int appWidgetId;
	
	private ArrayList<Parada> favoritos = new ArrayList<Parada>();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		try
		{
			// With no extras, requireNonNull throws and the catch block shows the no-favourites
			// alert; a missing id key yields 0 from getInt.
			appWidgetId = Objects.requireNonNull(getIntent().getExtras()).getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);	

			this.consultarFavoritos();
			
			if(favoritos.size()>0){
				Parada paradaWidget=MyWidget.getParadaWidget(appWidgetId, this);
				// Stays 0, the first favourite, when the widget has no stop or its stop is not
				// among the favourites.
				selectedItem=0;
				
				String[] combo= new String[favoritos.size()];
				
				for (int i=0;i<favoritos.size();i++)
				{
					Parada p=favoritos.get(i);
					// A stop with id 12 named Centro is listed as "12 - Centro"; combo keeps the
					// favourites' order, so indexes match.
					combo[i]=p.getId()+" - "+p.getNombre();
					// Preselect the stop currently shown by this widget
					if(paradaWidget!=null&&paradaWidget.getId()==p.getId()){
						this.selectedItem=i;
					}
				}
				
				
				AlertDialog.Builder ad = new AlertDialog.Builder(this);
				ad.setIcon(R.drawable.ic_launcher);
				ad.setTitle(getResources().getString(R.string.seleccioneParada));
				ad.setCancelable(false);
				ad.setSingleChoiceItems(combo, selectedItem, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				    	
				    	// Each tap only records the index; nothing is saved until the positive
				    	// button is pressed.
				    	selectedItem = item;
				    }
				});
				ad.setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				    	// selectedItem indexes favoritos directly, relying on the same ordering as
				    	// combo.
				    	MyWidget.setParadaWidget(favoritos.get(selectedItem), appWidgetId, WidgetPop.this);
						actualizarWidget();
						finish();
				    }
				});
				ad.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				    	finish();
				    }
				});
				ad.create().show();
				
			}
	    	else
			{
	    		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	    		alertDialog.setTitle(R.string.atencion);
	    		alertDialog.setMessage(getResources().getString(R.string.sinfavoritas));
	    		alertDialog.setIcon(R.drawable.ic_launcher);
	    		alertDialog.setCancelable(false);
	    		alertDialog.setButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	    				alertDialog.cancel();
	    				finish();
	    			} 
	    		}); 						   
	    		alertDialog.show();
			}
		}
		catch (Exception e) {
			e.printStackTrace();	
			
			// Errors reuse the no-favourites message, so the user sees the same alert either way.
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    		alertDialog.setTitle(R.string.atencion);
    		alertDialog.setMessage(getResources().getString(R.string.sinfavoritas));
    		alertDialog.setIcon(R.drawable.ic_launcher);
    		alertDialog.setCancelable(false);
    		alertDialog.setButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				alertDialog.cancel();
    				finish();
    			} 
    		}); 						   
    		alertDialog.show();
		}
	}
	
	public void consultarFavoritos()
	{
		BDHelper bd=new BDHelper(this);
		favoritos = bd.getFavoritas();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Finishing on pause keeps this dialog-only activity from lingering once it loses the
		// foreground.
		finish();
	}
	
	/**
	 * Shared between the single-choice listener, which writes it, and the positive button, which
	 * reads it.
	 */
	int selectedItem;
	
	public void actualizarWidget()
	{
		// The broadcast carries this widget's id so only that widget is refreshed.
		Intent actualizar=new Intent("com.bratevio.tus.action.actualizar").setClass(this, UpdateWidgetService.class);
		actualizar.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		sendBroadcast(actualizar);	
		
		RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.widget_layout);
		MyWidget.pushWidgetUpdate(this, remoteViews, appWidgetId);
	}
}
