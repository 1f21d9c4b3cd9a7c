/*
 * Lets the user choose an origin and a destination, then starts a route search; each can be typed
 * with street suggestions, picked from a suggestion dialog or swapped with the other. onCreate
 * applies the saved language, the layout and the saved colour theme before wiring the text fields,
 * since every theme branch reloads the layout and would drop views looked up earlier. buscar
 * checks both texts and maps known suggestion names to coordinates through coordenadas. It then
 * either passes a "my location" search to Localizar or opens the Maps app with directions. Every
 * handler reads resources through r, set in onCreate.
 */
package com.bratevio.tus.comollegar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.utils.geoloc.Localizar;
import com.bratevio.tus.utils.preferences.PreferencesManager;
import com.bratevio.tus.utils.text.TextViewPlus;

import java.util.Locale;
import java.util.Objects;

public class ComoLlegar extends AppCompatActivity {

    /**
     * Screen name sent to analytics in onResume and the tag passed to Localizar.
     */
    private static final String TAG = "ComoLlegar";
    AutoCompleteTextView origen;
    AutoCompleteTextView destino;
    private Resources r;
    /**
     * Keys for the origin and destination texts in the analytics event built by buscar.
     */
    private static final String TAG_ORIGEN = "Lugar de origen";
    private static final String TAG_DESTINO = "Lugar de destino";
    private TusAplicacion aplicacion;

	// Constantes para eventos de GA
	private static final String TAG_EVENTO = "Buscar Como Llegar";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with the strings of the chosen
        // language.
        configurarIdioma();

        // Cargamos el layout
        setContentView(R.layout.como_llegar);

        aplicacion = (TusAplicacion) this.getApplication();

        r = getResources();

		// configurarTema calls setContentView again in every branch, replacing the layout set
		// above, so the view lookups in setUpAutoCompleteTextViews must come after this call.
		configurarTema();

        setUpActionBar();

        setUpAutoCompleteTextViews();
	}

	@Override protected void onResume() {
		super.onResume();

		// Reports this screen to analytics each time the activity comes to the front.
		TusAplicacion.setAnalyticsCurrentScreen(this, TAG);
	}
	
    private void setUpActionBar() {
        // requireNonNull throws here if the current theme provides no action bar; the later calls
        // rely on this check.
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ActionBar actionBar = getSupportActionBar();
        LayoutInflater mInflater = getLayoutInflater();
        View mCustomView = mInflater.inflate(R.layout.cabecera,null);
        actionBar.setCustomView(mCustomView);
        // setDisplayOptions with a single flag clears every other display option, so the calls
        // after it turn the logo, home and up options back on while keeping the title hidden.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

	private void setUpAutoCompleteTextViews() {
        // One font and, further down, one suggestion adapter are shared by both fields.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Semibold.ttf");
        origen = findViewById(R.id.campo1);
        origen.setBackgroundColor(Color.parseColor("#ffffff"));
        origen.setTypeface(font);
        origen.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching a field that shows the "my location" text clears it so the user can
                // type; returning false leaves the touch to the field's normal handling, such as
                // focus and cursor placement.
                if(origen.getText().toString().equals(getResources().getString(R.string.miubicacion)))
                    origen.setText("");
                return false;
            }
        });
        destino = findViewById(R.id.campo2);
        destino.setBackgroundColor(Color.parseColor("#ffffff"));
        destino.setTypeface(font);
        destino.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same clearing rule as the origin field.
                if(destino.getText().toString().equals(getResources().getString(R.string.miubicacion)))
                    destino.setText("");
                return false;
            }
        });

        // Both fields suggest from the same street list as the user types.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.calles, R.layout.simple_spinner_dropdown_item);
        origen.setAdapter(adapter);
        destino.setAdapter(adapter);
    }

    /**
     * Configura el tema del Activity según el que haya seleccionado el usuario
     */
    private void configurarTema() {

        // The saved theme is a string: "1" to "4" pick fixed colour sets, and any other value
        // derives colours from the current Android theme. Each branch reloads the layout before
        // recolouring it.
        String tema = aplicacion.getTema();

		switch (tema) {
		case "1":
			setContentView(R.layout.como_llegar);
			((LinearLayout)findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#ffffff"));
			Button b = findViewById(R.id.boton);
			b.setTextColor(Color.parseColor("#000000"));
			b.setBackgroundColor(Color.parseColor("#FFFFFF"));
			((TextViewPlus)findViewById(R.id.text)).setTextColor(Color.parseColor("#FFFFFF"));
			((TextViewPlus)findViewById(R.id.text2)).setTextColor(Color.parseColor("#FFFFFF"));
			((LinearLayout)findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#1c8251"));
			((LinearLayout)findViewById(R.id.contenidoprincipal)).setBackgroundColor(Color.parseColor("#1c8251"));
			break;
		case "2":
			setContentView(R.layout.como_llegar);
	    	((LinearLayout)findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#66000000"));
	    	((LinearLayout)findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#000000"));
	    	((LinearLayout)findViewById(R.id.contenidoprincipal)).setBackgroundColor(Color.parseColor("#000000"));
	    	((LinearLayout)findViewById(R.id.contenidoIntercambiar)).setBackgroundColor(Color.parseColor("#000000"));
	    	Button b1 = findViewById(R.id.boton);
			b1.setTextColor(Color.parseColor("#FFFF33"));
			b1.setBackgroundResource(R.drawable.redondear2);
	    	((ImageView)findViewById(R.id.imagenorigen)).setImageResource(R.drawable.ic_navigation_expand_amarillo);
	    	((ImageView)findViewById(R.id.intercambiar)).setImageResource(R.drawable.ic_content_import_export_amarillo);
	    	((ImageView)findViewById(R.id.imagendestino)).setImageResource(R.drawable.ic_navigation_expand_amarillo);
	    	((LinearLayout)findViewById(R.id.destinolayout)).setBackgroundColor(Color.parseColor("#000000"));
	    	((LinearLayout)findViewById(R.id.origenlayout)).setBackgroundColor(Color.parseColor("#000000"));
	    	((ImageView)findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
	    	TextViewPlus t2 = findViewById(R.id.titulo);
	    	t2.setTextColor(Color.parseColor("#FFFF33"));
	    	t2.setGravity(Gravity.CENTER);
	    	((TextViewPlus)findViewById(R.id.text)).setTextColor(Color.parseColor("#FFFF33"));
	    	((TextViewPlus)findViewById(R.id.text2)).setTextColor(Color.parseColor("#FFFF33"));
			break;
		case "3":
			setContentView(R.layout.como_llegar);
			((LinearLayout)findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#6600F030"));
			((LinearLayout)findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#00F030"));
			((ImageView)findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
			TextViewPlus t = findViewById(R.id.titulo);
			t.setTextColor(Color.parseColor("#FF0000"));
			t.setGravity(Gravity.CENTER);
			((TextViewPlus)findViewById(R.id.text)).setTextColor(Color.parseColor("#FF0000"));
			((TextViewPlus)findViewById(R.id.text2)).setTextColor(Color.parseColor("#FF0000"));
			((LinearLayout)findViewById(R.id.contenidoprincipal)).setBackgroundColor(Color.parseColor("#00F030"));
			((LinearLayout)findViewById(R.id.contenidoIntercambiar)).setBackgroundColor(Color.parseColor("#00000000"));
			((ImageView)findViewById(R.id.imagenorigen)).setImageResource(R.drawable.ic_navigation_expand_rojo);
			((ImageView)findViewById(R.id.intercambiar)).setImageResource(R.drawable.ic_content_import_export_rojo);
			((ImageView)findViewById(R.id.imagendestino)).setImageResource(R.drawable.ic_navigation_expand_rojo);
			((LinearLayout)findViewById(R.id.contenido4)).setBackgroundColor(Color.parseColor("#00F030"));
			((LinearLayout)findViewById(R.id.contenido1)).setBackgroundColor(Color.parseColor("#00F030"));
			((LinearLayout)findViewById(R.id.contenido2)).setBackgroundColor(Color.parseColor("#00F030"));
			Button b2 = findViewById(R.id.boton);
			b2.setTextColor(Color.parseColor("#FF0000"));
			b2.setBackgroundResource(R.drawable.redondear3);
			break;
		case "4":
			setContentView(R.layout.como_llegar);
			((LinearLayout)findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#669933CC"));
			((LinearLayout)findViewById(R.id.contenidoprincipal)).setBackgroundColor(Color.parseColor("#9933CC"));
			((LinearLayout)findViewById(R.id.contenidoIntercambiar)).setBackgroundColor(Color.parseColor("#9933CC"));
			((LinearLayout)findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#9933CC"));
			((LinearLayout)findViewById(R.id.destinolayout)).setBackgroundColor(Color.parseColor("#9933CC"));
			((LinearLayout)findViewById(R.id.origenlayout)).setBackgroundColor(Color.parseColor("#9933CC"));
			((ImageView)findViewById(R.id.imagenorigen)).setImageResource(R.drawable.ic_navigation_expand_blanco);
			((ImageView)findViewById(R.id.intercambiar)).setImageResource(R.drawable.ic_content_import_export_blanco);
			((ImageView)findViewById(R.id.imagendestino)).setImageResource(R.drawable.ic_navigation_expand_blanco);
			Button b3 = findViewById(R.id.boton);
			b3.setTextColor(Color.parseColor("#FFFFFF"));
			b3.setBackgroundResource(R.drawable.redondear4);
			((ImageView)findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
			TextViewPlus t3 = findViewById(R.id.titulo);
			t3.setTextColor(Color.parseColor("#FFFFFF"));
			t3.setGravity(Gravity.CENTER);
			((TextViewPlus)findViewById(R.id.text)).setTextColor(Color.parseColor("#FFFFFF"));
			((TextViewPlus)findViewById(R.id.text2)).setTextColor(Color.parseColor("#FFFFFF"));
			break;
		default:
			// Obtenemos el colorBackground y el colorForeground del tema actual
			int[] azulAtr = new int[]{android.R.attr.colorBackground, //idx = 0
					android.R.attr.colorForeground}; //idx = 1, para el texto
			TypedArray ta = getTheme().obtainStyledAttributes(azulAtr);

			// Obtenemos el valor del colorForeground
			int fg = ta.getColor(1, 10790052);
			// The TypedArray is recycled as soon as its single value is read.
			ta.recycle();
			String hex = Integer.toHexString(fg);
			// Un color en ARGB será AARRGGBB; para el fondo se quita el alpha y se queda solo RRGGBB
			String hexRgb = hex;
			// Example: a foreground of 0xFF222222 gives hex "ff222222", hexRgb "222222", fondo
			// "#20222222" (alpha 0x20, a faint tint) and texto "#ff222222".
			if(hex.length() >= 6)
				hexRgb = hex.substring(2);
			// Construimos el valor de fondo
			String fondo = "#20"+hexRgb;
			String texto = "#"+hex;

			// The layout is loaded after the colours are computed; then only the outer background,
			// button, title and labels are recoloured.
			setContentView(R.layout.como_llegar);
			((LinearLayout)findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor(fondo));

			((ImageView)findViewById(R.id.imagentitulo)).setVisibility(View.GONE);

			Button boton = findViewById(R.id.boton);
			boton.setTextColor(Color.parseColor(texto));
			boton.setBackgroundResource(R.drawable.redondear5);

			TextViewPlus tFecha = findViewById(R.id.titulo);
			tFecha.setTextColor(Color.parseColor(texto));
			((TextViewPlus)findViewById(R.id.text)).setTextColor(Color.parseColor(texto));
			((TextViewPlus)findViewById(R.id.text2)).setTextColor(Color.parseColor(texto));
			tFecha.setGravity(Gravity.CENTER);
	    	break;
		}
		
	}

    /**
     * Builds a Locale from the saved language code, makes it the process default and applies it to
     * the base context resources; it must run before any layout is inflated to affect that
     * layout's strings.
     */
    public void configurarIdioma () {

        // Obtenemos el idioma de las preferencias
        String idioma = PreferencesManager.getIdioma(this);

        Locale locale = new Locale(idioma);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		// The up arrow in the action bar closes the screen; true is returned for every item, so no
		// item is passed on.
		if (id == android.R.id.home) {
			finish();
		}
		return true;
	}

    /**
     * Método que intercambia los textos de los campos origen y destino
     */
    public void invertir(View v){
        // Both texts are read before either field is set; otherwise the second setText would copy
        // the value already swapped in.
        String or = origen.getText().toString();
        String dest = destino.getText().toString();

        // Each text moves to the other field. An empty text or the "my location" text moves
        // unchanged, and an address gets a trailing space unless it already ends in one, e.g.
        // "Plaza" becomes "Plaza ". The empty check comes first so substring never runs on an
        // empty string.
        if (dest.equals("")) {
            origen.setText(destino.getText().toString());
        } else if (dest.equals(r.getString(R.string.miubicacion)) ||
                dest.substring(dest.length()-1).equals(" ")) {
            origen.setText(destino.getText().toString());
        } else {
            origen.setText(destino.getText().toString() +" ");
        }
        // Same rule for the origin text moving to the destination field.
        if (or.equals("")) {
            destino.setText(or);
        } else if (or.equals(r.getString(R.string.miubicacion)) ||
                or.substring(or.length()-1).equals(" ")) {
            destino.setText(or);
        } else {
            destino.setText(or +" ");
        }
    }

    /**
     * Permite elegir entre una lista de posibles destinos que permitan al usuario saber al
     * lugar al que desea ir
     */
    public void lista_destino(View v){
        // Items come from the sugerencias array; coordenadas later maps these same entries to
        // coordinates.
        final String[] arraySugerencias = r.getStringArray(R.array.sugerencias);
        AlertDialog.Builder ventanaDialogo = new AlertDialog.Builder(this);
        ventanaDialogo.setTitle(r.getString(R.string.seledestino) + ":");
        ventanaDialogo.setIcon(R.drawable.ic_launcher);
        ventanaDialogo.setItems(arraySugerencias, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int position) {
				// The first entry is set as it stands; any other gets a trailing space, the same
				// form invertir keeps for addresses. coordenadas trims before comparing, so the
				// space does not stop the match.
				if (position != 0){
					String aux = arraySugerencias[position] + " ";
					destino.setText(aux);
				}else{
					destino.setText(arraySugerencias[position]);
				}
			}
		});
        ventanaDialogo.create().show();
    }

    /**
     * Permite elegir entre una lista de posibles orígenes que permitan al usuario saber al
     * lugar desde el que desea ir
     */
    public void lista_origen(View v){
        final String[] arraySugerencias = r.getStringArray(R.array.sugerencias);
        AlertDialog.Builder ventanaDialogo = new AlertDialog.Builder(this);
        ventanaDialogo.setTitle(r.getString(R.string.seleorigen) + ":");
        ventanaDialogo.setIcon(R.drawable.ic_launcher);
        ventanaDialogo.setItems(arraySugerencias, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int position) {
				// Same choice rule as lista_destino, applied to the origin field.
				if (position != 0){
					String aux = arraySugerencias[position] + " ";
					origen.setText(aux);
				}else{
					origen.setText(arraySugerencias[position]);
				}
			}
		});
        ventanaDialogo.create().show();
    }

    public void buscar(View v) {

        // Example: a 130 character entry keeps its first 100 characters, both in the analytics
        // event and in the search.
        String ori = origen.getText().toString();
        String dest = destino.getText().toString();

        // Limitamos el tamaño a 100 chars
        if (ori.length() > 100)
            ori = ori.substring(0, 100);

        if (dest.length() > 100)
            dest = dest.substring(0, 100);


        // GA
		Bundle bundle = new Bundle();
		// The event is sent before any check, so empty or identical entries are logged too.
		bundle.putString("content_type", TAG_EVENTO);
		bundle.putString(TAG_ORIGEN, ori);
		bundle.putString(TAG_DESTINO, dest);
		TusAplicacion.setAnalyticsEvent(bundle);

        // If either field is empty, a notice is shown and nothing is searched.
        if (!ori.equals("") && !dest.equals("")) {

            // Identical texts are rejected before the "my location" checks, so a search with "my
            // location" in both fields ends here.
            if (ori.equals(dest)) { // Si origen y destino son iguales
                aplicacion.alert(r.getString(R.string.error), getResources().getString(R.string.direccionesIguales), this);
            } else {
                // Only one side can be "my location" at this point; the other side's text, turned
                // into coordinates or a full address, goes to Localizar.
                if (ori.equals(r.getString(R.string.miubicacion)) || dest.equals(r.getString(R.string.miubicacion))) { // Si se quiere una comoLlegar con mi ubicacion
                    if (ori.equals(r.getString(R.string.miubicacion))) { // Si el origen es mi ubicacion
                        String lugar = coordenadas(dest);
                        new Localizar(this, TAG, lugar, true);
                    } else if (dest.equals(r.getString(R.string.miubicacion))) { // Si el destino es mi ubicacion
                        String aux = coordenadas(ori);
                        // Here the place is the origin; the "**" prefix is the only difference
                        // from what Localizar receives in the branch above, where the place is the
                        // destination.
                        String lugar = "**" + aux;
                        new Localizar(this, TAG, lugar, true);
                    }
                } else { // Ni origen ni destino son mi ubicacion

                    // Both texts are resolved, so known suggestions travel as coordinates and free
                    // addresses carry the city and province.
                    ori = coordenadas(ori);
                    dest = coordenadas(dest);

                    // saddr and daddr are URL-encoded so spaces and commas survive; the other
                    // parameters request a transit text view with a fixed map centre and zoom.
                    String base = "http://maps.google.com/maps?saddr=" + Uri.encode(ori) + "&daddr=" + Uri.encode(dest) + "&dirflg=r&view=text&t=m&lci=transit&ll=41.547966,2.108675&z=14";

                    Uri uri = Uri.parse(base);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // setClassName sends the intent straight to the Maps app's activity instead of
                    // letting the system choose a handler.
                    intent.setClassName("com.google.android.apps.maps",
                            "com.google.android.maps.MapsActivity");
                    startActivity(intent);
                }
            }

        } else {
            aplicacion.alert(r.getString(R.string.aviso), r.getString(R.string.direcciones), this);
        }
    }

    /**
     * Looks up the trimmed address in sugerencias and returns the entry at the same index of
     * sugerencias_coords, so both arrays must stay in the same order. Example: "Plaza " matches a
     * suggestion "Plaza" and returns its coordinates; an unknown "Calle Mayor" returns "Calle
     * Mayor, Sabadell, Barcelona".
     */
    public String coordenadas (String direccion) {

        String[] sugerencias = r.getStringArray(R.array.sugerencias);
        String[] coordenadas = r.getStringArray(R.array.sugerencias_coords);

        String dirAuximo = direccion.trim();
        String dir2;

        for (int i=0; i<sugerencias.length; i++) {

            dir2 = sugerencias[i].trim();

            if (dirAuximo.equals(dir2)) return coordenadas[i];
        }

        // The suffix is appended to the untrimmed input, so a trailing space stays before the
        // comma, e.g. "Calle Mayor " gives "Calle Mayor , Sabadell, Barcelona".
        dirAuximo = direccion +", Sabadell, Barcelona";

        return  dirAuximo;
    }


}
