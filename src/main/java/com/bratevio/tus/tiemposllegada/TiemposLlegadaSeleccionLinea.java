/*
 * Activity that lists the bus lines (Linea) and, when one is tapped, stores it as the selected
 * line on the shared TusAplicacion and opens TiemposLlegadaSeleccionTrayecto. onCreate sets the
 * layout, applies the colour theme chosen in the application, sets up a custom action bar header,
 * and then calls cargarLineas. That method binds the application's cached line list if it has
 * entries; otherwise it runs TaskLineas2, which fetches "lineas" in the background, parses the
 * JSON, caches the result on the application and binds the list. The order matters: configurarTema
 * calls setContentView again, so every view lookup has to come after it.
 */
package com.bratevio.tus.tiemposllegada;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.clases.Linea;
import com.bratevio.tus.utils.text.TextViewPlus;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class TiemposLlegadaSeleccionLinea extends AppCompatActivity {
	private static final String TAG = "TiemposLlegadaSeleccionLinea";
	TusAplicacion aplicacion;
	Resources r;
	/**
	 * Set by doInBackground on the worker thread and read by onPostExecute on the UI thread. It is
	 * reset to false at the start of each fetch.
	 */
	boolean errorConexion = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tiemposllegadaseleccionlinea);
		aplicacion = (TusAplicacion) getApplication();
		r = getResources();
		configurarTema();
		setUpActionBar();
		cargarLineas();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports this screen to analytics under TAG on every resume, not only on creation.
		TusAplicacion.setAnalyticsCurrentScreen(this, TAG);
	}

	private void setUpActionBar(){
		// requireNonNull throws here if the activity's theme provides no support action bar.
		Objects.requireNonNull(getSupportActionBar()).setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		final ActionBar acb = getSupportActionBar();
		View cabecera = getLayoutInflater().inflate(R.layout.cabecera, null);
		acb.setCustomView(cabecera);
		// setDisplayOptions(int) replaces all display flags with DISPLAY_SHOW_CUSTOM, so the logo
		// and home flags are switched back on one by one afterwards.
		acb.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		acb.setDisplayUseLogoEnabled(true);
		acb.setDisplayShowTitleEnabled(false);
		acb.setDisplayShowHomeEnabled(true);
		acb.setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Theme codes "1" to "4" use fixed palettes. Any other value, including "5", takes its colours
	 * from the current theme's foreground. Every branch re-inflates the layout before changing
	 * colours, so views found earlier would belong to the discarded hierarchy.
	 */
	private void configurarTema(){
		String tema = aplicacion.getTema();
		switch (tema) {
			case "1":
				setContentView(R.layout.tiemposllegadaseleccionlinea);
				ListView listViewItem = findViewById(R.id.listaLineas);
				((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#ffffff"));
				((LinearLayout) findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#1c8251"));
				listViewItem.setBackgroundColor(Color.parseColor("#FFFFFF"));

				((TextViewPlus) findViewById(R.id.titulo)).setTextColor(Color.parseColor("#FFFFFF"));
				break;
			case "2":
				setContentView(R.layout.tiemposllegadaseleccionlinea);
				(findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#66000000"));
				((ImageView) findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
				TextViewPlus tex1 = findViewById(R.id.titulo);
				tex1.setTextColor(Color.parseColor("#FFFF33"));
				tex1.setGravity(Gravity.CENTER);
				((ListView) findViewById(R.id.listaLineas)).setBackgroundColor(Color.parseColor("#000000"));
				((LinearLayout) findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#000000"));
				break;
			case "3":
				setContentView(R.layout.tiemposllegadaseleccionlinea);
				((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#6600F030"));
				((ImageView) findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
				TextViewPlus tex = findViewById(R.id.titulo);
				tex.setTextColor(Color.parseColor("#FF0000"));
				tex.setGravity(Gravity.CENTER);
				((ListView) findViewById(R.id.listaLineas)).setBackgroundColor(Color.parseColor("#00F030"));
				((LinearLayout) findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#00F030"));
				break;
			case "4":
				setContentView(R.layout.tiemposllegadaseleccionlinea);
				((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#669933CC"));
				ImageView iv = findViewById(R.id.imagentitulo);
				iv.setVisibility(View.GONE);
				TextViewPlus tex3 = findViewById(R.id.titulo);
				tex3.setTextColor(Color.parseColor("#FFFFFF"));
				tex3.setGravity(Gravity.CENTER);
				((ListView) findViewById(R.id.listaLineas)).setBackgroundColor(Color.parseColor("#9933CC"));
				((LinearLayout) findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#9933CC"));
				break;
			default:
				TypedArray a = getTheme().obtainStyledAttributes(new int[]{
						android.R.attr.colorBackground,
						android.R.attr.colorForeground,
				});
				// Index 1 is colorForeground, the second attribute requested, with 0xA4A4A4 as the
				// fallback. The TypedArray is recycled as soon as the colour has been read.
				int back = a.getColor(1, 0xA4A4A4);
				a.recycle();
				String hexColor = Integer.toHexString(back);
				// Builds a translucent background with alpha 0x20 from the foreground RGB. For
				// example, 0xDE000000 gives hex "de000000", which is cut to "000000", so the
				// background is "#20000000" and the text colour is "#de000000". A six-digit value
				// such as "ffffff" is kept whole, giving "#20ffffff".
				String strBackColor = "#20" + (hexColor.length() < 7 ? hexColor : hexColor.substring(2));
				String strForeColor = "#" + hexColor;
				setContentView(R.layout.tiemposllegadaseleccionlinea);
				(findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor(strBackColor));
				ImageView iv1 =findViewById(R.id.imagentitulo);
				iv1.setVisibility(View.GONE);
				TextViewPlus tex2 = findViewById(R.id.titulo);
				tex2.setTextColor(Color.parseColor(strForeColor));
				tex2.setGravity(Gravity.CENTER);
				((ListView) findViewById(R.id.listaLineas)).setBackgroundColor(Color.parseColor(strBackColor));
				((LinearLayout) findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor(strBackColor));
				break;
		}
	}



	public void cargarLineas(){
		// The list is cached on the application, so the network is queried only while that cache
		// is empty. Later visits reuse the stored lines.
		if (aplicacion.getLineas().size()==0){
			TaskLineas2 taskObtenerLineas = new TaskLineas2();
			taskObtenerLineas.execute();
		}
		else{
			CustomAdapter adaptador=new CustomAdapter(this,R.layout.custom_row_view_infolineas,aplicacion.getLineas());
			ListView listViewItem = findViewById(R.id.listaLineas);
			listViewItem.setAdapter(adaptador);
		}
	}

	private class CustomAdapter extends ArrayAdapter<Linea> {

		private ArrayList<Linea> items;
		private LayoutInflater inflater;

		CustomAdapter(Context context, int textViewResourceId, ArrayList<Linea> objects) {
			super(context, textViewResourceId, objects);
			items = objects;
			inflater = (LayoutInflater) TiemposLlegadaSeleccionLinea.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		/**
		 * A new row is inflated on every call and convertView is not used. The text colour, icon
		 * and click listener are therefore rebuilt from scratch for each visible position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView;
			rowView = inflater.inflate(R.layout.custom_row_view_infolineas, null);
			try {
				final Linea linea = items.get(position);
				TextView tv = rowView.findViewById(R.id.text);
				tv.setText(linea.getNombre());
				String tema = aplicacion.getTema();
				// Only "5" reads the theme foreground here. Any unmatched theme value leaves the
				// text colour set by the row layout.
				switch (tema) {
					case "1":
						tv.setTextColor(Color.parseColor("#000000"));
						break;
					case "2":
						tv.setTextColor(Color.parseColor("#FFFF33"));
						break;
					case "3":
						tv.setTextColor(Color.parseColor("#FF0000"));
						break;
					case "4":
						tv.setTextColor(Color.parseColor("#FFFFFF"));
						break;
					case "5":
						TypedArray a = getTheme().obtainStyledAttributes(new int[]{
								android.R.attr.colorBackground,
								android.R.attr.colorForeground,
						});
						int back = a.getColor(1, 0xA4A4A4);
						a.recycle();
						tv.setTextColor(back);
						break;
				}
				((LinearLayout) rowView.findViewById(R.id.icono)).addView(aplicacion.generaIconoLineaLabel(linea.getIdLinea(), linea.getColor(), linea.getFontColor(),aplicacion.resize(45),10, 22,linea.getLabel(),linea.getTipo()));
				rowView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The chosen line is stored on the shared application object before the
						// next screen is started.
						aplicacion.setLineaSeleccionada(linea);
						//Siguiente pantalla
						Intent i = new Intent(getBaseContext(), TiemposLlegadaSeleccionTrayecto.class);
						startActivityForResult(i, 0);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rowView;
		}
	}

	/**************************************************************/
	/* INICIO TAREAS ASINCRONAS */
	private class TaskLineas2 extends AsyncTask<String, Float, Integer> { // Entrada;Progreso;Salida
		/**
		 * Holds the raw response body; it stays "" if the call throws before returning.
		 */
		String res = "";
		@Override
		protected void onPreExecute() {
			// A progress dialog is shown while the request runs; onPostExecute removes it whatever
			// the outcome.
			aplicacion.mostrarProgressDialog(r.getString(R.string.cargando),
					TiemposLlegadaSeleccionLinea.this);
		}

		@Override
		protected Integer doInBackground(String... args) {
			errorConexion = false;
			try {
				res = aplicacion.llamarGET("lineas");
				// An empty response or an exception from llamarGET is treated as no connection.
				if (res.equals("")) {
					errorConexion = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				errorConexion = true;
			}
			// The returned value is not used; the outcome reaches onPostExecute through
			// errorConexion and res.
			return 0;
		}

		@Override
		protected void onPostExecute(Integer salida) {
			aplicacion.quitarProgressDialog();
			if (errorConexion) {
				// Se muestra un alertDialog con mensaje de error
				AlertDialog.Builder builder = new AlertDialog.Builder(
						TiemposLlegadaSeleccionLinea.this);
				// The dialog cannot be dismissed by tapping outside, only with OK. The cache stays
				// empty, so the next call to cargarLineas tries the request again.
				builder.setTitle(r.getString(R.string.error))
						.setMessage(
								r.getString(R.string.imposibleConectar))
						.setCancelable(false)
						.setNegativeButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				try {
					// Se procesa el JSON
					ArrayList<Linea> array=new ArrayList<Linea>();
					// Each array element must supply id, name, color, fontcolor and tipo as
					// strings. A missing key makes getString throw, and the catch below then
					// discards the whole batch, because setLineas is only reached after the loop.
					JSONArray arrayJSON = new JSONArray(res);
					for (int i = 0; i < arrayJSON.length(); i++) {
						JSONObject objetoJSON = arrayJSON.getJSONObject(i);
						String id = objetoJSON.getString("id");
						String nombre = objetoJSON.getString("name");
						String color = objetoJSON.getString("color");
						String fontcolor=objetoJSON.getString("fontcolor");
						String tipo = objetoJSON.getString("tipo");
						// The id is passed as both of the first two constructor arguments, and the
						// last argument is null.
						array.add(new Linea(id,id,nombre,color,fontcolor,tipo,null));
					}
					// The parsed list is cached first and then read back from the application, so
					// the adapter is bound to the application's own list.
					aplicacion.setLineas(array);
					CustomAdapter adaptador=new CustomAdapter(TiemposLlegadaSeleccionLinea.this,R.layout.custom_row_view_infolineas,aplicacion.getLineas());
					ListView listViewItem = findViewById(R.id.listaLineas);
					listViewItem.setAdapter(adaptador);
				} catch (Exception e) {
					// A malformed response is only printed; the list stays empty and no message is
					// shown.
					e.printStackTrace();
				}
			}
		}
	}

	/**************************************************************/
	/* FIN TAREAS ASINCRONAS */

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up/home button closes this activity. true is returned for every item, so every
		// selection counts as handled.
		switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();
				break;

			default:
				break;
		}
		return true;
	}
}
