/*
 * Shows the stops of the route held in the shared TusAplicacion object and lets the user pick one.
 * onCreate sets up the action bar, then, only when a line is selected, applies the theme colours,
 * fills the header and binds the stops to the list through CustomAdapter. The application object
 * supplies the selected line, route and theme string, and it receives the chosen stop before
 * FichaParada is opened. configurarTema runs before setUpCabecera, so the header's black-text
 * override for lines with a black font colour wins over the theme colours.
 */
package com.bratevio.tus.tiemposllegada;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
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
import androidx.appcompat.app.AppCompatActivity;

import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.clases.Parada;
import com.bratevio.tus.utils.text.TextViewPlus;

import java.util.ArrayList;
import java.util.Objects;

public class TiemposLlegadaSeleccionParada extends AppCompatActivity {

	private static final String TAG = "TiemposLlegadaSeleccionParada";
	/**
	 * Application object assigned in onCreate; every other method reads the selected line, route
	 * and theme from it, so none may run before that assignment.
	 */
	TusAplicacion aplicacion;
	/**
	 * Resources used for the header's localized labels.
	 */
	Resources r;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tiemposllegadaseleccionparada);
		aplicacion = (TusAplicacion) this.getApplication();

		//INICIALIZAR VARIABLES
		r = this.getResources();

		setUpActionBar();

		// Without a selected line the layout stays unstyled and the list empty, because the theme,
		// header and list code all read the selected line's colours.
		if(aplicacion.getLineaSeleccionada()!=null){

			//Configurar el tema seleccionado
			configurarTema();

			// Fills the icon container even when configurarTema has already hidden it (every theme
			// except "1").
			setUpCabecera();

			cargarParadas();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports this screen name to analytics each time the activity comes to the foreground.
		TusAplicacion.setAnalyticsCurrentScreen(this, "TiemposLlegadaSeleccionParada");
	}

	/**
	 * Método que inicializa la cabecera.
	 */
	private void setUpActionBar(){

		//TITLE
		Objects.requireNonNull(getSupportActionBar()).setTitle("");

		// The requireNonNull check above throws when there is no support action bar, which these
		// unchecked calls rely on.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		ActionBar actionbar = getSupportActionBar();
		actionbar.setCustomView(getLayoutInflater().inflate(R.layout.cabecera, null));
		// setDisplayOptions with a single flag replaces all display options, so the following
		// setters turn logo, home and up back on one by one and keep the title hidden.
		actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionbar.setDisplayUseLogoEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setDisplayShowHomeEnabled(true);
		actionbar.setDisplayHomeAsUpEnabled(true);
	}

	private void setUpCabecera(){
		TextView iv ;
		LinearLayout ll = findViewById(R.id.icono);

		// A line whose font colour is black gets a black icon background instead of its own
		// colour, for example font "#000000" passes "#000000" rather than getColor(); the icon is
		// sized by resize(49).
		if(aplicacion.getLineaSeleccionada().getFontColor().equals("#000000")){
			iv=aplicacion.generarIconoLinea(aplicacion.getLineaSeleccionada().getLabel(), "#000000", "#ffffff",  aplicacion.resize(49), aplicacion.getLineaSeleccionada().getTipo());
		}else{
			iv=aplicacion.generarIconoLinea(aplicacion.getLineaSeleccionada().getLabel(), aplicacion.getLineaSeleccionada().getColor(), "#ffffff",  aplicacion.resize(49), aplicacion.getLineaSeleccionada().getTipo());
		}
		ll.addView(iv);

		TextView texto = findViewById(R.id.texto);
		texto.setText(aplicacion.getTrayectoSeleccionado().getNombre());

		TextViewPlus inicio = findViewById(R.id.inicio2);
		TextViewPlus fin = findViewById(R.id.fin2);
		// The literal text "null" as start hour marks a route without service: the no-service
		// message is shown and the end-time field is cleared.
		if(aplicacion.getTrayectoSeleccionado().getHoraInicio().equals("null")) {
			inicio.setText(r.getString(R.string.servicionofunciona));
			fin.setText("");
		}
		else {
			inicio.setText(r.getString(R.string.Inicio) + ": " + aplicacion.getTrayectoSeleccionado().getHoraInicio());
			fin.setText(r.getString(R.string.Fin) + ": " + aplicacion.getTrayectoSeleccionado().getHoraFin());
		}

		// Only lines with a black font colour are recoloured here, and this overrides whatever
		// text colours the theme set.
		if(aplicacion.getLineaSeleccionada().getFontColor().equals("#000000")){
			inicio.setTextColor(Color.parseColor("#000000"));
			fin.setTextColor(Color.parseColor("#000000"));
			texto.setTextColor(Color.parseColor("#000000"));
		}

	}

	/**
	 * Maps theme strings "1" to "4" onto indexes 0 to 3; any other value, including "5", stays -1
	 * and takes the default branch, which derives colours from the platform theme.
	 */
	private void configurarTema(){
		int tema = -1;
		switch (aplicacion.getTema()){
			case "1":
				tema = 0;
			break;
			case "2":
				tema = 1;
			break;
			case "3":
				tema = 2;
			break;
			case "4":
				tema = 3;
			break;
			default:
				break;
		}

		switch(tema) {

			// Theme "1" keeps the line icon and paints the header and hour fields with the line's
			// own colour and white text.
			case 0:
				LinearLayout linea = findViewById(R.id.linea);
				linea.setBackgroundColor(Color.parseColor(aplicacion.getLineaSeleccionada().getColor()));
				ListView listaPar = findViewById(R.id.listaParadas);
				listaPar.setBackgroundColor(Color.parseColor("#FFFFFF"));
				LinearLayout ll0 = findViewById(R.id.con_general);
				ll0.setBackgroundColor(Color.parseColor("#ffffff"));
				TextViewPlus t = findViewById(R.id.texto);
				t.setGravity(android.view.Gravity.CENTER);
				t.setTextColor(Color.parseColor("#FFFFFF"));
				TextViewPlus inicio = findViewById(R.id.inicio2);
				inicio.setBackgroundColor(Color.parseColor(aplicacion.getLineaSeleccionada().getColor()));
				inicio.setTextColor(Color.parseColor("#FFFFFF"));
				TextViewPlus fin = findViewById(R.id.fin2);
				fin.setTextColor(Color.parseColor("#FFFFFF"));
				fin.setBackgroundColor(Color.parseColor(aplicacion.getLineaSeleccionada().getColor()));
				break;
			case 1:
				LinearLayout ll1_1 = findViewById(R.id.con_general);
				// The eight-digit colours are ARGB, so "#66000000" is black with alpha 0x66, a
				// translucent shade.
				ll1_1.setBackgroundColor(Color.parseColor("#66000000"));

				LinearLayout ll1_1_1 = findViewById(R.id.contenedor);
				ll1_1_1.setBackgroundColor(Color.parseColor("#66000000"));

				LinearLayout ll1_2 = findViewById(R.id.linea);
				ll1_2.setBackgroundColor(Color.parseColor("#000000"));
				ll1_2.setGravity(android.view.Gravity.CENTER);
				TextViewPlus texto1_3 = findViewById(R.id.texto);
				texto1_3.setTextColor(Color.parseColor("#FFFF33"));
				texto1_3.setGravity(android.view.Gravity.CENTER);

				LinearLayout ll1_4 = findViewById(R.id.icono);
				ll1_4.setVisibility(View.GONE);

				ListView overlay1_5 = findViewById(R.id.listaParadas);
				overlay1_5.setBackgroundColor(Color.parseColor("#000000"));
				TextViewPlus ll1_6 = findViewById(R.id.inicio2);
				ll1_6.setTextColor(Color.parseColor("#FFFF33"));
				ll1_6.setBackgroundColor(Color.parseColor("#000000"));
				TextViewPlus ll1_7 = findViewById(R.id.fin2);
				ll1_7.setTextColor(Color.parseColor("#FFFF33"));
				ll1_7.setBackgroundColor(Color.parseColor("#000000"));
				break;
			case 2:
				LinearLayout ll2_1 = findViewById(R.id.con_general);
				ll2_1.setBackgroundColor(Color.parseColor("#6600F030"));

				LinearLayout ll2_1_1 = findViewById(R.id.contenedor);
				ll2_1_1.setBackgroundColor(Color.parseColor("#00F030"));

				LinearLayout ll2_2 = findViewById(R.id.linea);
				ll2_2.setBackgroundColor(Color.parseColor("#00F030"));
				ll2_2.setGravity(android.view.Gravity.CENTER);
				TextViewPlus texto2_3 = findViewById(R.id.texto);
				texto2_3.setTextColor(Color.parseColor("#FF0000"));
				texto2_3.setGravity(android.view.Gravity.CENTER_VERTICAL);

				LinearLayout ll2_4 = findViewById(R.id.icono);
				ll2_4.setVisibility(View.GONE);

				ListView overlay2_5 = findViewById(R.id.listaParadas);
				overlay2_5.setBackgroundColor(Color.parseColor("#00f030"));
				TextViewPlus ll2_6 = findViewById(R.id.inicio2);
				ll2_6.setTextColor(Color.parseColor("#FF0000"));
				ll2_6.setBackgroundColor(Color.parseColor("#00F030"));
				TextViewPlus ll2_7 = findViewById(R.id.fin2);
				ll2_7.setTextColor(Color.parseColor("#FF0000"));
				ll2_7.setBackgroundColor(Color.parseColor("#00F030"));
				break;
			case 3:
				LinearLayout ll3_1 = findViewById(R.id.con_general);
				ll3_1.setBackgroundColor(Color.parseColor("#669933CC"));
				LinearLayout ll3_1_1 = findViewById(R.id.contenedor);
				ll3_1_1.setBackgroundColor(Color.parseColor("#9933CC"));
				LinearLayout ll3_2 = findViewById(R.id.linea);
				ll3_2.setBackgroundColor(Color.parseColor("#9933CC"));
				ll3_2.setGravity(android.view.Gravity.CENTER);
				TextViewPlus texto3_3 = findViewById(R.id.texto);
				texto3_3.setTextColor(Color.parseColor("#FFFFFF"));
				texto3_3.setGravity(android.view.Gravity.CENTER_VERTICAL);

				LinearLayout ll3_4 = findViewById(R.id.icono);
				ll3_4.setVisibility(View.GONE);

				ListView overlay3_5 = findViewById(R.id.listaParadas);
				overlay3_5.setBackgroundColor(Color.parseColor("#9933cc"));
				TextViewPlus ll3_6 = findViewById(R.id.inicio2);
				ll3_6.setTextColor(Color.parseColor("#FFFFFF"));
				ll3_6.setBackgroundColor(Color.parseColor("#9933CC"));
				TextViewPlus ll3_7 = findViewById(R.id.fin2);
				ll3_7.setTextColor(Color.parseColor("#FFFFFF"));
				ll3_7.setBackgroundColor(Color.parseColor("#9933CC"));
				break;
			default:
				// Index 1 of the array is colorForeground; 0xa4a4a4 is returned if the theme does
				// not define it.
				TypedArray a = this.getTheme().obtainStyledAttributes( new int[]{android.R.attr.colorBackground, android.R.attr.colorForeground} );
				// toHexString drops leading zeros: opaque white 0xFFFFFFFF gives "ffffffff",
				// substring(2) removes the alpha and "#20" is prefixed, giving "#20ffffff"; the
				// fallback 0xa4a4a4 gives six digits, so it becomes "#20a4a4a4". Either way the
				// result is the foreground at alpha 0x20.
				String colorLetra = Integer.toHexString(a.getColor(1, 0xa4a4a4));
				if(colorLetra.length()<7)
					colorLetra="#20"+colorLetra;
				else
					colorLetra="#20"+colorLetra.substring(2);
				// Keeps the foreground with its own alpha, for example "#ffffffff", and is used as
				// the text colour below.
				String colorFondo = "#"+Integer.toHexString(a.getColor(1, 0xa4a4a4));
				// The TypedArray must not be read after recycle, so both colours are extracted
				// first.
				a.recycle();

				LinearLayout ll4_1 = findViewById(R.id.con_general);
				// The translucent foreground tints the container, header, list and hour
				// backgrounds, while the full foreground is used for their text.
				ll4_1.setBackgroundColor(Color.parseColor(colorLetra));
				LinearLayout ll4_2 = findViewById(R.id.linea);
				ll4_2.setBackgroundColor(Color.parseColor(colorLetra));
				ll4_2.setGravity(android.view.Gravity.CENTER);
				TextViewPlus texto4_3 = findViewById(R.id.texto);
				texto4_3.setTextColor(Color.parseColor(colorFondo));
				texto4_3.setGravity(android.view.Gravity.CENTER_VERTICAL);

				LinearLayout ll4_4 = findViewById(R.id.icono);
				ll4_4.setVisibility(View.GONE);

				ListView overlay4_5 = findViewById(R.id.listaParadas);
				overlay4_5.setBackgroundColor(Color.parseColor(colorLetra));
				TextViewPlus ll4_6 = findViewById(R.id.inicio2);
				ll4_6.setTextColor(Color.parseColor(colorFondo));
				ll4_6.setBackgroundColor(Color.parseColor(colorLetra));
				TextViewPlus ll4_7 = findViewById(R.id.fin2);
				ll4_7.setTextColor(Color.parseColor(colorFondo));
				ll4_7.setBackgroundColor(Color.parseColor(colorLetra));
				break;
		}
	}

	/**
	 * The adapter is built on the route's own stop list, so the rows reflect that list as it is
	 * when each row is drawn.
	 */
	public void cargarParadas() {
		CustomAdapter adapter = new CustomAdapter(TiemposLlegadaSeleccionParada.this, R.layout.custom_row_info_paradas, aplicacion.getTrayectoSeleccionado().getParadas());
		ListView list = findViewById(R.id.listaParadas);
		list.setAdapter(adapter);
	}

	private class CustomAdapter  extends ArrayAdapter<Parada> {

		/**
		 * Same list instance passed to the superclass, used to look up each row's stop.
		 */
		private ArrayList<Parada> items;
		private LayoutInflater inflater;

		CustomAdapter(Context context, int textViewResourceId,ArrayList<Parada> objects) {
			super(context, textViewResourceId, objects);
			items = objects;
			inflater = (LayoutInflater) TiemposLlegadaSeleccionParada.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so each row's
			// colours and click listener are set from scratch for its position.
			View row = inflater.inflate(R.layout.custom_row_info_paradas, null);
			// Any exception while filling a row is printed, and the partly filled row is still
			// returned, so one bad stop does not break the list.
			try {
				final Parada parada = items.get(position);
				TextView tt = row.findViewById(R.id.text);

				tt.setText(parada.getId() + " - " + parada.getNombre());
				LinearLayout fila = row.findViewById(R.id.fila);
				fila.setContentDescription(parada.getId() +" - " +parada.getNombre());


				//Cambio color texto tema
				int tema = -1;
				// Unlike configurarTema, "5" maps to index 4 here, which takes the platform
				// foreground colour; any other string leaves the layout's default text colour.
				switch (aplicacion.getTema()){
					case "1":
						tema = 0;
						break;
					case "2":
						tema = 1;
						break;
					case "3":
						tema = 2;
						break;
					case "4":
						tema = 3;
						break;
					case "5":
						tema = 4;
						break;
					default:
						break;
				}

				switch(tema){
					case 0:
						tt.setTextColor(Color.parseColor("#000000"));
						break;
					case 1:
						tt.setTextColor(Color.parseColor("#FFFF33"));
						break;
					case 2:
						tt.setTextColor(Color.parseColor("#FF0000"));
						break;
					case 3:
						tt.setTextColor(Color.parseColor("#FFFFFF"));
						break;
					case 4:
						TypedArray a = TiemposLlegadaSeleccionParada.this.getTheme().obtainStyledAttributes( new int[]{android.R.attr.colorBackground, android.R.attr.colorForeground} );
						tt.setTextColor(a.getColor(1, 0xa4a4a4));
						a.recycle();
						break;
					default:
						break;
				}
				// The view id becomes the stop id.
				row.setId(parada.getId());
				ImageView iv = row.findViewById(R.id.icono2);

				// Only theme "1" shows stop icons: position 0 gets busstop, the last position
				// busstop3 and the rest busstop2. First and last also get line-coloured text,
				// replacing the black set above; with 5 stops that means positions 0 and 4. A
				// single stop takes the first branch.
				if(aplicacion.getTema().equals("1")){
					if(position==0){
						iv.setImageResource(R.drawable.busstop);
						tt.setTextColor(Color.parseColor(aplicacion.getLineaSeleccionada().getColor()));
					}else if(position==aplicacion.getTrayectoSeleccionado().getParadas().size()-1){
						iv.setImageResource(R.drawable.busstop3);
						tt.setTextColor(Color.parseColor(aplicacion.getLineaSeleccionada().getColor()));
					}else{
						iv.setImageResource(R.drawable.busstop2);
					}

					iv.setBackgroundColor(Color.parseColor(aplicacion.getLineaSeleccionada().getColor()));
				}

				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tapped stop is stored in the shared application state before
						// FichaParada starts, with extra "seccion" set to 3 and request code 0.
						aplicacion.setParadaSeleccionada(parada);
						Intent i2 = new Intent(TiemposLlegadaSeleccionParada.this, FichaParada.class);
						i2.putExtra("seccion", 3);
						startActivityForResult(i2, 0);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return row;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home/up item closes the activity, yet every item is reported as handled.
		if(item.getItemId()==android.R.id.home)
			finish();
		return true;
	}
}
