/*
 * Settings screen that lets the user pick one of five colour themes and an interface language, and
 * restyles its own views to match the current theme. onCreate applies the stored language to the
 * resources, inflates the layout, colours it by the theme code from the application object, and
 * fills the language spinner with a row layout for that theme. Each theme handler and each
 * language choice stores the new value through the application object, then starts Principal and
 * finishes this activity so the next screen is built with the new setting. The Up button and the
 * Back key also go to Principal instead of just closing this screen.
 */
package com.bratevio.tus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.Locale;

import org.holoeverywhere.widget.AdapterView;
import org.holoeverywhere.widget.Spinner;

public class AjustesActivity extends SherlockActivity {
	/**
	 * Set in onCreate before any theme check; the theme and language handlers depend on it being
	 * assigned.
	 */
	private TusAplicacion aplicacion;
	/**
	 * Every theme branch of onCreate assigns this and the adapter, so both are set by the time the
	 * adapter is attached to the spinner.
	 */
	Spinner s; 
	ArrayAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ajustes);
		configurarIdioma();
		// Inflated again after configurarIdioma has updated the locale, so the layout's strings
		// resolve in the chosen language.
		setContentView(R.layout.ajustes);
		// Aplicacion
		aplicacion = (TusAplicacion) getApplication();
		
		// The theme code is a string: "1" to "4" pick fixed palettes, and any other value,
		// including "5", uses the fallback branch that reads colours from the Activity theme.
		if (aplicacion.configurarTema().equals("1")){
			LinearLayout general = (LinearLayout) findViewById(R.id.con_general);
			general.setBackgroundColor(Color.parseColor("#00984b"));
			TextViewPlus titulo2 = (TextViewPlus) findViewById(R.id.titulo2);
			titulo2.setTextColor(Color.parseColor("#FFFFFF"));
			TextViewPlus textView2 = (TextViewPlus) findViewById(R.id.textView2);
			textView2.setTextColor(Color.parseColor("#FFFFFF"));
			TextViewPlus titulo = (TextViewPlus) findViewById(R.id.titulo);
			titulo.setTextColor(Color.parseColor("#FFFFFF"));
			LinearLayout contenedor_temas = (LinearLayout) findViewById(R.id.contenedor_temas);
			contenedor_temas.setBackgroundColor(Color.parseColor("#00984b"));
			LinearLayout contenedor = (LinearLayout) findViewById(R.id.contenedor);
			contenedor.setBackgroundColor(Color.parseColor("#00984b"));
			LinearLayout contenedor2 = (LinearLayout) findViewById(R.id.contenedor2);
			contenedor2.setBackgroundColor(Color.parseColor("#00984b"));
			
			s = (Spinner) findViewById(R.id.spinner1);
			// Each branch picks its own spinner row layout so the language list matches the
			// theme's colours; the adapter is attached only after the branches.
			adapter = ArrayAdapter.createFromResource(this, R.array.paises,
					R.layout.spinner_item);
			
		}
		else if (aplicacion.configurarTema().equals("2")){
			LinearLayout general = (LinearLayout) findViewById(R.id.con_general);
			general.setBackgroundColor(Color.parseColor("#66000000"));
			ImageView imagentitulo = (ImageView) findViewById(R.id.imagentitulo);
			// 8 is View.GONE, so the title image is hidden and takes no space in every theme
			// except "1".
			imagentitulo.setVisibility(8);
			TextViewPlus titulo2 = (TextViewPlus) findViewById(R.id.titulo2);
			titulo2.setTextColor(Color.parseColor("#FFFF33"));
			TextViewPlus textView2 = (TextViewPlus) findViewById(R.id.textView2);
			textView2.setTextColor(Color.parseColor("#FFFF33"));
			textView2.setBackgroundColor(Color.parseColor("#000000"));
			TextViewPlus titulo = (TextViewPlus) findViewById(R.id.titulo);
			titulo.setTextColor(Color.parseColor("#FFFF33"));
			titulo.setGravity(Gravity.CENTER);
			LinearLayout contenedor_temas = (LinearLayout) findViewById(R.id.contenedor_temas);
			contenedor_temas.setBackgroundColor(Color.parseColor("#000000"));
			
			LinearLayout contenedor = (LinearLayout) findViewById(R.id.contenedor);
			contenedor.setBackgroundColor(Color.parseColor("#000000"));
			LinearLayout contenedor2 = (LinearLayout) findViewById(R.id.contenedor2);
			contenedor2.setBackgroundColor(Color.parseColor("#000000"));
			LinearLayout contenedor3 = (LinearLayout) findViewById(R.id.contenedor3);
			contenedor3.setBackgroundColor(Color.parseColor("#000000"));
			

			s = (Spinner) findViewById(R.id.spinner1);
			s.setBackgroundColor(Color.parseColor("#00000000"));
			adapter = ArrayAdapter.createFromResource(this, R.array.paises,
					R.layout.spinner_item2);
			Log.d("tema", "tema"+aplicacion.configurarTema());
		}		
		else if (aplicacion.configurarTema().equals("3")){
			LinearLayout general = (LinearLayout) findViewById(R.id.con_general);
			general.setBackgroundColor(Color.parseColor("#6600F030"));
			ImageView imagentitulo = (ImageView) findViewById(R.id.imagentitulo);
			imagentitulo.setVisibility(8);
			TextViewPlus titulo2 = (TextViewPlus) findViewById(R.id.titulo2);
			titulo2.setTextColor(Color.parseColor("#FF0000"));
			TextViewPlus textView2 = (TextViewPlus) findViewById(R.id.textView2);
			textView2.setTextColor(Color.parseColor("#FF0000"));
			TextViewPlus titulo = (TextViewPlus) findViewById(R.id.titulo);
			titulo.setTextColor(Color.parseColor("#FF0000"));
			titulo.setGravity(Gravity.CENTER);
			LinearLayout contenedor_temas = (LinearLayout) findViewById(R.id.contenedor_temas);
			contenedor_temas.setBackgroundColor(Color.parseColor("#00F030"));
			
			LinearLayout contenedor = (LinearLayout) findViewById(R.id.contenedor);
			contenedor.setBackgroundColor(Color.parseColor("#00F030"));
			LinearLayout contenedor2 = (LinearLayout) findViewById(R.id.contenedor2);
			contenedor2.setBackgroundColor(Color.parseColor("#00F030"));
			
			
			s = (Spinner) findViewById(R.id.spinner1);
			s.setBackgroundColor(Color.parseColor("#00F030"));
			adapter = ArrayAdapter.createFromResource(this, R.array.paises,
					R.layout.spinner_item3);
			Log.d("tema", "tema"+aplicacion.configurarTema());
		}else if (aplicacion.configurarTema().equals("4")){
			LinearLayout general = (LinearLayout) findViewById(R.id.con_general);
			general.setBackgroundColor(Color.parseColor("#669933CC"));
			ImageView imagentitulo = (ImageView) findViewById(R.id.imagentitulo);
			imagentitulo.setVisibility(8);
			TextViewPlus titulo2 = (TextViewPlus) findViewById(R.id.titulo2);
			titulo2.setTextColor(Color.parseColor("#FFFFFF"));
			TextViewPlus textView2 = (TextViewPlus) findViewById(R.id.textView2);
			textView2.setTextColor(Color.parseColor("#FFFFFF"));
			TextViewPlus titulo = (TextViewPlus) findViewById(R.id.titulo);
			titulo.setTextColor(Color.parseColor("#FFFFFF"));
			titulo.setGravity(Gravity.CENTER);
			LinearLayout contenedor_temas = (LinearLayout) findViewById(R.id.contenedor_temas);
			contenedor_temas.setBackgroundColor(Color.parseColor("#9933CC"));
			
			LinearLayout contenedor = (LinearLayout) findViewById(R.id.contenedor);
			contenedor.setBackgroundColor(Color.parseColor("#9933CC"));
			LinearLayout contenedor2 = (LinearLayout) findViewById(R.id.contenedor2);
			contenedor2.setBackgroundColor(Color.parseColor("#9933CC"));
			
			
			s = (Spinner) findViewById(R.id.spinner1);
			s.setBackgroundColor(Color.parseColor("#9933CC"));
			adapter = ArrayAdapter.createFromResource(this, R.array.paises,
					R.layout.spinner_item4);
			Log.d("tema", "tema"+aplicacion.configurarTema());
		}
		else{
			// Reads the theme's background and foreground colours; 0xA4A4A4 is used if an
			// attribute is missing.
			final TypedArray styledAttributes =
				getTheme().obtainStyledAttributes(
						new int[] {
								android.R.attr.colorBackground,
								android.R.attr.colorForeground
						});
			int mBackground = styledAttributes.getColor(0, 0xA4A4A4);
			int mForeground = styledAttributes.getColor(1, 0xA4A4A4);
			// The TypedArray goes back to the framework here; both colours were already copied
			// into ints.
			styledAttributes.recycle();
			String redHex = Integer.toHexString(mForeground);
			String redHexBackground = Integer.toHexString(mBackground);

			String alphadBackground="#20";
			String colorLetrasText="#";
			String colorFondoFavbackground="#";
			// The text colour is the foreground as it is, e.g. 0xFF000000 becomes "#ff000000".
			colorLetrasText+=redHex;

			// toHexString drops leading zeros, so a colour with full alpha gives eight digits; the
			// first two, the alpha, are cut so that the "20" alpha goes in front instead. Example:
			// 0xFF000000 gives "ff000000", trimmed to "000000", which makes "#20000000", black at
			// about 12% opacity. A string shorter than seven digits is added whole.
			if(redHex.length()<7)
				alphadBackground+=redHex;
			 else
				 alphadBackground+=redHex.substring(2);
			colorFondoFavbackground+=redHexBackground;
			

			LinearLayout general = (LinearLayout) findViewById(R.id.con_general);
			general.setBackgroundColor(Color.parseColor(alphadBackground));
			ImageView imagentitulo = (ImageView) findViewById(R.id.imagentitulo);
			imagentitulo.setVisibility(8);
			TextViewPlus titulo2 = (TextViewPlus) findViewById(R.id.titulo2);
			titulo2.setTextColor(Color.parseColor(colorLetrasText));
			TextViewPlus textView2 = (TextViewPlus) findViewById(R.id.textView2);
			textView2.setTextColor(Color.parseColor(colorLetrasText));
			TextViewPlus titulo = (TextViewPlus) findViewById(R.id.titulo);
			titulo.setTextColor(Color.parseColor(colorLetrasText));
			titulo.setGravity(Gravity.CENTER);
			s = (Spinner) findViewById(R.id.spinner1);
			adapter = ArrayAdapter.createFromResource(this, R.array.paises,
					R.layout.spinner_item5);
			Log.d("tema", "tema"+aplicacion.configurarTema());
		}
		
		// Habilitar el boton back
		getSupportActionBar().setIcon(R.drawable.logo);
		// The title is cleared and the custom header view from R.layout.cabecera is shown, while
		// home-as-up keeps the arrow that onOptionsItemSelected handles.
		getSupportActionBar().setTitle("");
		ActionBar actionBar = getSupportActionBar();
		View customNav = getLayoutInflater().inflate(R.layout.cabecera, null);
		actionBar.setCustomView(customNav);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Obtener la version de la aplicacion

			Bundle extra = getIntent().getExtras();
			// The version text comes from the "version" extra of the launching Intent and is shown
			// after the localized version label, in the same textView2 coloured above.
			String v = extra.getString("version");
			TextView version = (TextView) findViewById(R.id.textView2);	
			version.setText(" " + version.getResources().getString(R.string.version) + " " + v);

		s.setAdapter(adapter);
		// cambiarIdioma ignores position 0 and any index above 3, so only the three language
		// entries cause a change and a restart.
		s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				cambiarIdioma(position);
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
    }
	
	/**
	 * Applies the code saved under "idioma" in the private "TUS" preferences to the base context's
	 * resources and to the default Locale. An empty or missing value falls back to "ca". onCreate
	 * calls it before the second setContentView so the layout uses that language.
	 */
	public void configurarIdioma(){
		SharedPreferences prefs = getSharedPreferences("TUS", MODE_PRIVATE);
		String language_code = prefs.getString("idioma", "");
		  System.out.println("idioma: "+language_code);
		   getResources();

		   //Configuración con el nuevo lenguaje   
		    if(!language_code.equals("")){
				Locale locale = new Locale(language_code);
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
			    }
		    else{  //carga por defecto
		    		Locale locale = new Locale("ca");
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		    }	
	}
	/* Metodo que realiza el cambio de color de fondo para el tema 1*/
	public void configurarTema1(View v){
		// The View argument is not read. The method only stores theme "1" and starts Principal so
		// the new colours apply there, and finish takes this screen off the back stack.
		aplicacion.setTema("1");
	    Intent i1 = new Intent(this, Principal.class);
		startActivity(i1);
		finish();
	}
	/* Metodo que realiza el cambio de color de fondo para el tema 2*/
	public void configurarTema2(View v){
		// Same flow as configurarTema1, for theme "2".
		aplicacion.setTema("2");
	    Intent i1 = new Intent(this, Principal.class);
		startActivity(i1);
		finish();
	}	
	/* Metodo que realiza el cambio de color de fondo para el tema 3*/
	public void configurarTema3(View v){
		aplicacion.setTema("3");
	    Intent i1 = new Intent(this, Principal.class);
		startActivity(i1);
		finish();
	}	
	/* Metodo que realiza el cambio de color de fondo para el tema 4*/
	public void configurarTema4(View v){
		aplicacion.setTema("4");
	    Intent i1 = new Intent(this, Principal.class);
		startActivity(i1);
		finish();
	}	
	/* Metodo que realiza el cambio de color de fondo para el tema 5*/
	public void configurarTema5(View v){
		// Theme "5" has no fixed palette; onCreate's fallback branch takes its colours from the
		// Activity theme.
		aplicacion.setTema("5");
	    Intent i1 = new Intent(this, Principal.class);
		startActivity(i1);
		finish();
	}	

	/**
	 * Maps spinner positions 1, 2 and 3 to "ca", "es" and "en"; any other index returns at once
	 * and changes nothing. Example: position 2 sets the resources' locale to Spanish, passes "es"
	 * to the application object and restarts Principal.
	 */
	public void cambiarIdioma(int indice) {
	    String language="";
		Resources res;
		if (indice == 1){
				language="ca";
		}
		else if (indice == 2){
			language="es";
	    }
		else if (indice == 3){
			language="en";
		}
		else{
			return;
			}
		
		    res = getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			// Unlike configurarIdioma, this changes the existing Configuration of this activity's
			// resources instead of building a new one.
			Configuration conf = res.getConfiguration();
			conf.locale = new Locale(language);
			res.updateConfiguration(conf, dm);
		
			aplicacion.setIdioma(language);
			
			Intent i1 = new Intent(this, Principal.class);		
			startActivity(i1);
			finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home (Up) item is handled, but true is returned for every item, so no other
		// handler receives a menu selection.
		if (item.getItemId() == android.R.id.home) {
			 Intent i1 = new Intent(this, Principal.class);		
				startActivity(i1); finish();
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and replaced by an explicit start of Principal plus finish; every other
		// key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
    		Intent i1 = new Intent(this, Principal.class);		
			startActivity(i1); finish(); return true;
		} 
		else
			return super.onKeyDown(keyCode, event);
	}	
}
