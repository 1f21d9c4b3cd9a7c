/*
 * Shows the stops of the selected line and direction as a list, with one trip's passing time next
 * to each stop. On creation the activity restyles the layout for the chosen theme, fills the
 * header, and starts TaskHorasPaso. That task fetches a timetable by SOAP, collects every passing
 * time of the matching direction into horasPaso and sorts it by time. initList then picks the next
 * trip to depart and lines its times up with the route's stops. Tapping a time lets the user
 * choose another trip at that stop, which rebuilds the list through updateList.
 */
package com.bratevio.tus.infolineas;

import android.app.AlertDialog;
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
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.clases.HoraPaso;
import com.bratevio.tus.clases.Parada;
import com.bratevio.tus.tiemposllegada.FichaParada;
import com.bratevio.tus.utils.text.TextViewPlus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Objects;

import org.ksoap2.serialization.SoapObject;

public class InfoLineasParadasLista extends AppCompatActivity{

	private TusAplicacion aplicacion;
	private Resources r;
	/**
	 * Line reference sent as LineRef in the timetable request.
	 */
	private String idLinea ;
	/**
	 * Held as a string but parsed back to an integer when it is compared with each line element's
	 * DirectionRef.
	 */
	private String idTrayecto;
	/**
	 * Every passing time of every trip in the matching direction, for all stops, sorted by hour
	 * and minute. It is reset in onPreExecute and read by the list builders and by the per-stop
	 * time dialog.
	 */
	private ArrayList<HoraPaso> horasPaso;
	private static final String TAG = "InfoLineasParadasLista";
	/**
	 * One entry per route stop once built; stops the chosen trip does not serve get a "-"
	 * placeholder. CustomAdapter2 reads it by the same position as the stop list.
	 */
	private ArrayList<HoraPaso> horasExpedicionCompleta;
	/**
	 * Trip key in the form "journeyCode-j" as built in doInBackground. It stays null when no times
	 * were loaded.
	 */
	private String expedicionSeleccionada ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infolineas_paradas_lista);

		aplicacion = (TusAplicacion)getApplication();
		r = getResources();

		// Runs before the null check, so the action bar is set up even when no line is selected
		// and the list stays empty.
		setUpActionBar();

		if (aplicacion.getLineaSeleccionada() != null) {

			// configurarTema calls setContentView again, so it must run before setUpCabecera;
			// otherwise the header icon and texts would go into views that are then replaced.
			configurarTema();

			setUpCabecera();
			this.idLinea = aplicacion.getLineaSeleccionada().getIdLinea();
			this.idTrayecto = "" + aplicacion.getTrayectoSeleccionado().getIdTrayecto();


			// The fetch runs off the main thread; initList is only reached from onPostExecute,
			// after horasPaso is filled.
			TaskHorasPaso tht = new TaskHorasPaso();
			tht.execute();

		}
	}

	/**
	 * Reports this screen to analytics on every return to the foreground, not only on first
	 * creation.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		TusAplicacion.setAnalyticsCurrentScreen(this, "InfoLineasParadasLista");
	}

	/**
	 * Throws if the activity has no support action bar, because of the requireNonNull check.
	 */
	private void setUpActionBar() {
		//Configurar action bar
		Objects.requireNonNull(getSupportActionBar()).setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		ActionBar bar = getSupportActionBar();

		bar.setCustomView(getLayoutInflater().inflate(
				R.layout.cabecera, null));
		// Setting DISPLAY_SHOW_CUSTOM alone clears the other display flags, which the following
		// setters then turn back on one by one.
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setDisplayUseLogoEnabled(true);							// Activamos el logo
		bar.setDisplayShowTitleEnabled(false);						// Desactivamos el nombre
		bar.setDisplayShowHomeEnabled(true);						// Activamos el home
		bar.setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Reads the selected line and direction from the application object, so both must be set
	 * before this runs.
	 */
	private void setUpCabecera() {
		LinearLayout contenedor = findViewById(R.id.icono);
		TextView tv;
		// For lines whose font colour is black, the icon is generated with "#000000" in place of
		// the line colour.
		if (aplicacion.getLineaSeleccionada().getFontColor().equals("#000000")) {
			tv = aplicacion.generarIconoLinea(aplicacion.getLineaSeleccionada()
					.getLabel(), "#000000", "#ffffff", aplicacion.resize(49),
					aplicacion.getLineaSeleccionada().getTipo());
		} else {
			tv = aplicacion.generarIconoLinea(aplicacion.getLineaSeleccionada()
					.getLabel(), aplicacion.getLineaSeleccionada().getColor(), "#ffffff", 
					aplicacion.resize(49), aplicacion.getLineaSeleccionada().getTipo());
		}
		// The icon is built for every theme but only added to the header in theme "1".
		if (aplicacion.getTema().equals("1")) {
			contenedor.addView(tv);
		}
		TextView texto = findViewById(R.id.texto);
		texto.setText(aplicacion.getTrayectoSeleccionado().getNombre());

		TextViewPlus textoInicio = findViewById(R.id.inicio);
		TextViewPlus textoFin = findViewById(R.id.fin);

		// A start time stored as the text "null" marks a direction without service; the end field
		// is blanked.
		if (aplicacion.getTrayectoSeleccionado().getHoraInicio().equals("null")) {
			textoInicio.setText(r.getString(R.string.servicionofunciona));
			textoFin.setText("");
		} else {
			textoInicio.setText(r.getString(R.string.Inicio) + ": " + aplicacion.getTrayectoSeleccionado().getHoraInicio());
			textoFin.setText(r.getString(R.string.Fin) + ": " + aplicacion.getTrayectoSeleccionado().getHoraFin());

		}

		// Black-font lines in theme "1" get black header text, overriding the white set in
		// configurarTema.
		if (aplicacion.getLineaSeleccionada().getFontColor().equals("#000000") && 
				aplicacion.getTema().equals("1")) {
			textoInicio.setTextColor(Color.parseColor("#000000"));
			textoFin.setTextColor(Color.parseColor("#000000"));
			texto.setTextColor(Color.parseColor("#000000"));
		}
	}

	/**
	 * Each branch re-inflates the layout and then recolours its views. Theme "1" paints the bars
	 * with the line's own colour, while themes "2" to "4" use fixed palettes.
	 */
	private void configurarTema() {
		String tema = aplicacion.getTema();

		switch (tema) {
			case "1":
				setContentView(R.layout.infolineas_paradas_lista);
				//Cargamos los colores de la linea
				LinearLayout linea2 = findViewById(R.id.linea2);
				linea2.setBackgroundColor(Color.parseColor(aplicacion.getLineaSeleccionada().getColor()));
				LinearLayout linea1 = findViewById(R.id.linea1);
				linea1.setBackgroundColor(Color.parseColor(aplicacion.getLineaSeleccionada().getColor()));

				TextViewPlus inicio = findViewById(R.id.inicio);
				inicio.setBackgroundColor(Color.parseColor(aplicacion.getLineaSeleccionada().getColor()));

				inicio.setTextColor(Color.parseColor("#FFFFFF"));

				TextViewPlus fin = findViewById(R.id.fin);
				fin.setTextColor(Color.parseColor("#FFFFFF"));
				fin.setBackgroundColor(Color.parseColor(aplicacion.getLineaSeleccionada().getColor()));

				TextViewPlus texto = findViewById(R.id.texto);
				texto.setTextColor(Color.parseColor("#FFFFFF"));

				LinearLayout gen = findViewById(R.id.con_general);
				gen.setBackgroundColor(Color.parseColor("#ffffff"));

				LinearLayout barraAbajo = findViewById(R.id.barraAbajo);
				barraAbajo.setBackgroundColor(Color.parseColor("#FFFFFF"));

				ListView lista = findViewById(R.id.listaParadas);
				lista.setBackgroundColor(Color.parseColor("#FFFFFF"));

				TextViewPlus listat = findViewById(R.id.listat);
				listat.setTextColor(Color.parseColor("#1c8251"));

				break;
			case "2":
				setContentView(R.layout.infolineas_paradas_lista);
				//Cargamos los colores
				LinearLayout gen2 = findViewById(R.id.con_general);
				gen2.setBackgroundColor(Color.parseColor("#66000000"));

				LinearLayout linea21 = findViewById(R.id.linea2);
				linea21.setBackgroundColor(Color.parseColor("#000000"));

				LinearLayout linea11 = findViewById(R.id.linea1);
				linea11.setBackgroundColor(Color.parseColor("#000000"));

				TextViewPlus inicio2 = findViewById(R.id.inicio);
				inicio2.setTextColor(Color.parseColor("#FFFF33"));
				inicio2.setBackgroundColor(Color.parseColor("#000000"));

				TextViewPlus fin2 = findViewById(R.id.fin);
				fin2.setTextColor(Color.parseColor("#FFFF33"));
				fin2.setBackgroundColor(Color.parseColor("#000000"));

				TextViewPlus texto2 = findViewById(R.id.texto);
				texto2.setTextColor(Color.parseColor("#FFFF33"));
				texto2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

				ListView lista2 = findViewById(R.id.listaParadas);
				lista2.setBackgroundColor(Color.parseColor("#000000"));

				LinearLayout barraAbajo2 = findViewById(R.id.barraAbajo);
				barraAbajo2.setBackgroundColor(Color.parseColor("#66000000"));

				LinearLayout comoLlegar = findViewById(R.id.comollegarLayout);
				comoLlegar.setBackgroundColor(Color.parseColor("#000000"));

				TextViewPlus listat2 = findViewById(R.id.listat);
				listat2.setTextColor(Color.parseColor("#FFFF33"));

				TextViewPlus mapt = findViewById(R.id.mapt);
				mapt.setTextColor(Color.parseColor("#FFFF33"));

				ImageView listai = findViewById(R.id.listai);
				listai.setImageResource(R.drawable.list_tab_icon_amarillo);

				ImageView mapai = findViewById(R.id.mapai);
				mapai.setImageResource(R.drawable.map_tab_icon_amarillo);

				break;
			case "3":
				setContentView(R.layout.infolineas_paradas_lista);
				//Cargamos los colores
				LinearLayout gen3 = findViewById(R.id.con_general);
				gen3.setBackgroundColor(Color.parseColor("#6600F030"));

				LinearLayout linea23 = findViewById(R.id.linea2);
				linea23.setBackgroundColor(Color.parseColor("#00F030"));

				LinearLayout linea13 = findViewById(R.id.linea1);
				linea13.setBackgroundColor(Color.parseColor("#00F030"));

				TextViewPlus inicio3 = findViewById(R.id.inicio);
				inicio3.setTextColor(Color.parseColor("#FF0000"));
				inicio3.setBackgroundColor(Color.parseColor("#00F030"));

				TextViewPlus fin3 = findViewById(R.id.fin);
				fin3.setTextColor(Color.parseColor("#FF0000"));
				fin3.setBackgroundColor(Color.parseColor("#00F030"));

				TextViewPlus texto3 = findViewById(R.id.texto);
				texto3.setTextColor(Color.parseColor("#FF0000"));
				texto3.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

				ListView lista3 = findViewById(R.id.listaParadas);
				lista3.setBackgroundColor(Color.parseColor("#00F030"));

				LinearLayout barraAbajo3 = findViewById(R.id.barraAbajo);
				barraAbajo3.setBackgroundColor(Color.parseColor("#6600F030"));

				LinearLayout comoLlegar3 = findViewById(R.id.comollegarLayout);
				comoLlegar3.setBackgroundColor(Color.parseColor("#00F030"));

				TextViewPlus listat3 = findViewById(R.id.listat);
				listat3.setTextColor(Color.parseColor("#FF0000"));

				TextViewPlus mapt3 = findViewById(R.id.mapt);
				mapt3.setTextColor(Color.parseColor("#FF0000"));

				ImageView listai3 = findViewById(R.id.listai);
				listai3.setImageResource(R.drawable.list_tab_icon_rojo);

				ImageView mapai3 = findViewById(R.id.mapai);
				mapai3.setImageResource(R.drawable.map_tab_icon_rojo);

				break;
			case "4":
				setContentView(R.layout.infolineas_paradas_lista);
				//Cargamos los colores
				LinearLayout gen4 = findViewById(R.id.con_general);
				gen4.setBackgroundColor(Color.parseColor("#669933CC"));

				LinearLayout linea24 = findViewById(R.id.linea2);
				linea24.setBackgroundColor(Color.parseColor("#9933CC"));

				LinearLayout linea14 = findViewById(R.id.linea1);
				linea14.setBackgroundColor(Color.parseColor("#9933CC"));

				TextViewPlus inicio4 = findViewById(R.id.inicio);
				inicio4.setTextColor(Color.parseColor("#FFFFFF"));
				inicio4.setBackgroundColor(Color.parseColor("#9933CC"));

				TextViewPlus fin4 = findViewById(R.id.fin);
				fin4.setTextColor(Color.parseColor("#FFFFFF"));
				fin4.setBackgroundColor(Color.parseColor("#9933CC"));

				TextViewPlus texto4 = findViewById(R.id.texto);
				texto4.setTextColor(Color.parseColor("#FFFFFF"));
				texto4.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

				ListView lista4 = findViewById(R.id.listaParadas);
				lista4.setBackgroundColor(Color.parseColor("#9933CC"));

				LinearLayout barraAbajo4 = findViewById(R.id.barraAbajo);
				barraAbajo4.setBackgroundColor(Color.parseColor("#669933CC"));

				LinearLayout comoLlegar4 = findViewById(R.id.comollegarLayout);
				comoLlegar4.setBackgroundColor(Color.parseColor("#9933CC"));

				TextViewPlus listat4 = findViewById(R.id.listat);
				listat4.setTextColor(Color.parseColor("#FFFFFF"));

				TextViewPlus mapt4 = findViewById(R.id.mapt);
				mapt4.setTextColor(Color.parseColor("#FFFFFF"));

				ImageView listai4 = findViewById(R.id.listai);
				listai4.setImageResource(R.drawable.list_tab_icon_blanco);

				ImageView mapai4 = findViewById(R.id.mapai);
				mapai4.setImageResource(R.drawable.map_tab_icon_blanco);

				break;
			// Any theme value other than "1" to "4" lands here.
			default:
				// Colores tomados del tema del sistema
				int[] attrs = {android.R.attr.colorBackground, android.R.attr.colorForeground};
				// Index 1 is colorForeground; 0xA4A4A4 is used when the theme does not define it.
				TypedArray ta = getTheme().obtainStyledAttributes(attrs);
				int colorbg = ta.getColor(1, 0xA4A4A4);
				ta.recycle();
				// An opaque colour is a negative int, so toHexString gives eight digits (for
				// example 0xFF333333 becomes "ff333333"). The cut keeps "333333", giving text
				// "#333333" and a translucent background "#20333333".
				String colorbghex = Integer.toHexString(colorbg);
				if (colorbghex.length() > 6) {
					colorbghex = colorbghex.substring(colorbghex.length() - 6);
				}
				String cfondo = "#20"+colorbghex;
				String ctexto = "#"+colorbghex;
				setContentView(R.layout.infolineas_paradas_lista);
				LinearLayout gen5 = findViewById(R.id.con_general);
				gen5.setBackgroundColor(Color.parseColor(cfondo));

				TextViewPlus texto5 = findViewById(R.id.texto);
				texto5.setTextColor(Color.parseColor(ctexto));
				texto5.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

				ListView lista5 = findViewById(R.id.listaParadas);
				lista5.setBackgroundColor(Color.parseColor(cfondo));

				TextViewPlus inicio5 = findViewById(R.id.inicio);
				inicio5.setTextColor(Color.parseColor(ctexto));

				TextViewPlus fin5 = findViewById(R.id.fin);
				fin5.setTextColor(Color.parseColor(ctexto));

				LinearLayout barraAbajo5 = findViewById(R.id.barraAbajo);
				barraAbajo5.setBackgroundColor(Color.parseColor(cfondo));

				LinearLayout comoLlegar5 = findViewById(R.id.comollegarLayout);
				comoLlegar5.setBackgroundColor(Color.parseColor(cfondo));

				TextViewPlus listat5 = findViewById(R.id.listat);
				listat5.setTextColor(Color.parseColor(ctexto));

				TextViewPlus mapt5 = findViewById(R.id.mapt);
				mapt5.setTextColor(Color.parseColor(ctexto));

				ImageView listai5 = findViewById(R.id.listai);
				listai5.setImageResource(R.drawable.list_tab_icon_blanco);

				ImageView mapai5 = findViewById(R.id.mapai);
				mapai5.setImageResource(R.drawable.map_tab_icon_blanco);

				break;
		}
	}

	/**
	 * Returns true for every item, so no menu item is passed on to the superclass; only home does
	 * anything.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	/**
	 * Closes this list and then opens the map activity for the same selection.
	 */
	public void irMapa(View v) {
		finish();
		startActivityForResult(new Intent(this, InfoLineasParadasMapa.class), 1);

	}

	/**
	 * Linear search that stops at the first passing time whose stop id equals id_parada; an empty
	 * list gives false.
	 */
	private boolean checkparadaEnExpedicion(String id_parada, ArrayList<HoraPaso> pasos) {
		boolean yes = false;
		int a = 0;
		while (a < pasos.size() && !yes) {
			if (id_parada.equals(pasos.get(a).getId_parada())) {
				yes = true;
			}
			a++;
		}
		return yes;
	}

	/**
	 * Compares against each stop id turned into a string, so a stop reference with leading zeros
	 * such as "012" does not match stop 12.
	 */
	private boolean paradaDeHoraEstaEnParadas(String id_parada, ArrayList<Parada> paradas) {
		boolean yes = false;
		int a = 0;
		while (a < paradas.size() && !yes) {
			if (id_parada.equals(""+paradas.get(a).getId())) {
				yes = true;
			}
			a++;
		}
		return yes;
	}

	/**
	 * Runs on the main thread after TaskHorasPaso has filled and sorted horasPaso. It picks a trip
	 * and aligns that trip's times with the route's stops.
	 */
	public void initList() {
		aplicacion.mostrarProgressDialog(r.getString(R.string.cargando), this);
		//Recoger las expediciones para ese día y línea

		ArrayList<String> expediciones = new ArrayList<>();
		// Because horasPaso is sorted by time, trips are collected in order of their earliest
		// passing time.
		for (HoraPaso h : horasPaso) {
			String expedicion = h.getExpedicion();
			if (!expediciones.contains(expedicion)) {
				expediciones.add(expedicion);
			}
		}

		// With trips in that order, the first time seen for each trip is its earliest, so
		// primeraHoraporExpedicion[i] is the start time of trip i.
		ArrayList<String> expedicionesyaMirados = new ArrayList<>();
		ArrayList<String> primeraHoraporExpedicion = new ArrayList<>();
		for (String expedicion : expediciones) {
			for (HoraPaso hp : horasPaso) {
				if (hp.getExpedicion().equals(expedicion)) {
					if (!expedicionesyaMirados.contains(expedicion)) {
						primeraHoraporExpedicion.add(hp.getHora());
						expedicionesyaMirados.add(expedicion);
					}
				}

			}
		}

		Date dt = new Date();
		// Both sides are zero-padded "HH:mm", so string comparison orders them by time. At 08:20,
		// with first times "08:15" and "08:40", the second trip is chosen.
		String HHmm = new SimpleDateFormat("HH:mm").format(dt);
		boolean proxima = false;
		int i = 0;
		while (i < expedicionesyaMirados.size() && !proxima) {
			if (HHmm.compareTo(primeraHoraporExpedicion.get(i)) < 0) {
				proxima = true;
				expedicionSeleccionada = expedicionesyaMirados.get(i);
			}
			i++;
		}
		// When every trip has already started, the earliest trip of the day is used. With no times
		// at all, expedicionSeleccionada stays null and every stop gets a placeholder.
		if (!proxima) {
			if (expediciones.size() > 0) {
				expedicionSeleccionada = expediciones.get(0);
			}
		}
		ArrayList<HoraPaso> horasExpedicion = new ArrayList<>();
		for (HoraPaso hp: horasPaso) {
			if (hp.getExpedicion().equalsIgnoreCase(expedicionSeleccionada)) {
				horasExpedicion.add(hp);
			}
		}
		// Two-pointer merge: l walks the route's stops and k walks the trip's times, both in
		// order. Stops [10, 20, 30] with times for 10 at 08:00 and 30 at 08:10 give [08:00, "-",
		// 08:10]. Here every time belongs to the selected trip, so each stop adds exactly one
		// entry and the positions line up with the stop list.
		horasExpedicionCompleta = new ArrayList<>();
		int l =0;
		int k = 0;
		while (l<aplicacion.getTrayectoSeleccionado().getParadas().size()) {
			Parada p = aplicacion.getTrayectoSeleccionado().getParadas().get(l);
			if (k < horasExpedicion.size()) {
				HoraPaso hp = horasExpedicion.get(k);
				// The stop ids are numbers and the time references are strings, so the id is
				// turned into text before comparing.
				if (( "" + p.getId()).equals(hp.getId_parada())) {
					l++;
					if (hp.getExpedicion().equalsIgnoreCase(expedicionSeleccionada)) {
						horasExpedicionCompleta.add(hp);
						k++;
					}
				} else {
					// The stop appears later in this trip but not at the current time. If that
					// time's stop is on the route, this stop gets a placeholder; otherwise the
					// time is skipped by advancing k alone.
					if (checkparadaEnExpedicion("" + p.getId(), horasExpedicion)) {
						if (paradaDeHoraEstaEnParadas(hp.getId_parada(), aplicacion.getTrayectoSeleccionado().getParadas())) {
							l++;
							horasExpedicionCompleta.add(new HoraPaso("-", "-", p.getId() + "", "-", "-", "-", p.getNombre()));
						} else {
							k++;
						}
					} else {
						l++;
						horasExpedicionCompleta.add(new HoraPaso("-", "-", p.getId() + "", "-", "-", "-", p.getNombre()));
					}
				}
			} else {
				// The trip's times are used up, so the remaining stops are padded with
				// placeholders.
				l++;
				horasExpedicionCompleta.add(new HoraPaso("-", "-", p.getId()+"", "-", "-","-",p.getNombre()));
			}


		}
		aplicacion.quitarProgressDialog();
		ListView listaHidrantes = findViewById(R.id.listaParadas);
		// A new adapter is created on every rebuild; it receives the route's stops and the aligned
		// times side by side.
		CustomAdapter2 adaptador = new CustomAdapter2(
				aplicacion, R.layout.custom_row_info_paradas, aplicacion.getTrayectoSeleccionado().getParadas(), horasExpedicionCompleta);
		listaHidrantes.setAdapter(adaptador);
	}

	/**
	 * Rebuilds the aligned list for the trip picked in the stop-time dialog, using the same merge
	 * as initList.
	 */
	public void updateList() {
		ArrayList<HoraPaso> horasExpedicion = new ArrayList<>();
		String primera = null;
		for (HoraPaso h : horasPaso) {
			// Calls isEmpty on the selection, so it needs a non-null expedicionSeleccionada. It is
			// only reached after a dialog choice has set it.
			if (!expedicionSeleccionada.isEmpty()){
				if (h.getExpedicion().equals(expedicionSeleccionada)) {
					horasExpedicion.add(h);
				}
			} else {
				// With an empty selection, the first trip met in the sorted times is used instead.
				if (primera == null) {
					primera = h.getExpedicion();
				}
				if (h.getExpedicion().equalsIgnoreCase(primera)) {
					horasExpedicion.add(h);
				}
			}
		}

		horasExpedicionCompleta = new ArrayList<>();
		int l =0;
		int k =0;
		while (l<aplicacion.getTrayectoSeleccionado().getParadas().size()) {
			Parada p = aplicacion.getTrayectoSeleccionado().getParadas().get(l);

			if (k < horasExpedicion.size()) {
				HoraPaso hp = horasExpedicion.get(k);
				if (( "" + p.getId()).equals(hp.getId_parada())) {
					l++;
					if (hp.getExpedicion().equalsIgnoreCase(expedicionSeleccionada)) {
						horasExpedicionCompleta.add(hp);
						k++;
					}
				} else {
					if (checkparadaEnExpedicion("" + p.getId(), horasExpedicion)) {
						if (paradaDeHoraEstaEnParadas(hp.getId_parada(), aplicacion.getTrayectoSeleccionado().getParadas())) {
							l++;
							horasExpedicionCompleta.add(new HoraPaso("-", "-", p.getId() + "", "-", "-", "-", p.getNombre()));
						} else {
							k++;
						}
					} else {
						l++;
						horasExpedicionCompleta.add(new HoraPaso("-", "-", p.getId()+"", "-", "-","-",p.getNombre()));
					}
				}
			} else {
				l++;
				horasExpedicionCompleta.add(new HoraPaso("-", "-", p.getId()+"", "-", "-","-",p.getNombre()));
			}
		}

		ListView listaHidrantes = findViewById(R.id.listaParadas);
		CustomAdapter2 adaptador = new CustomAdapter2(
				aplicacion, R.layout.custom_row_info_paradas, aplicacion.getTrayectoSeleccionado().getParadas(), horasExpedicionCompleta);
		listaHidrantes.setAdapter(adaptador);
	}

	/**
	 * Row adapter that pairs two parallel lists by position: itemsp holds the route's stops and
	 * items holds the aligned passing times.
	 */
	private class CustomAdapter2 extends ArrayAdapter<HoraPaso> implements Filterable {
		private ArrayList<HoraPaso> items;
		private LayoutInflater inflater;
		private ArrayList<Parada> itemsp;

		CustomAdapter2(Context c, int id, ArrayList<Parada> paradas, ArrayList<HoraPaso> objects) {
			super(c, id, objects);
			items = objects;
			itemsp = paradas;
			// Taken from the enclosing activity, so rows inflate with the activity's context
			// rather than the application context passed to super.
			inflater = (LayoutInflater) InfoLineasParadasLista.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			// A fresh row is inflated on every call; convertView is not reused.
			View fila = inflater.inflate(R.layout.custom_row_info_paradas, null);
			TextView texto;
			try {
				final HoraPaso it = items.get(position);
				// Expects items and itemsp to have the same length; a shorter list throws here,
				// and the catch below then returns the bare row.
				final Parada itp = itemsp.get(position);
				texto = fila.findViewById(R.id.text);
				texto.setText(itp.getId() + " - " + itp.getNombre());
				LinearLayout layout = fila.findViewById(R.id.fila);
				layout.setContentDescription(itp.getId() + " - " + itp.getNombre());
				texto = fila.findViewById(R.id.horasdepaso);
				texto.setText(it.getHora());

				LinearLayout layoutHorasdePaso = fila.findViewById(R.id.layoutHoras);
				// The dialog lists every trip's time at this row's stop, in sorted order, not only
				// the time of the selected trip.
				layoutHorasdePaso.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						ArrayList<HoraPaso> horasparada = new ArrayList<>();
						for(HoraPaso h: horasPaso) {
							if (h.getId_parada().equals(it.getId_parada())) {
								horasparada.add(h);
							}
						}

						AlertDialog.Builder builder = new AlertDialog.Builder(InfoLineasParadasLista.this);
						builder.setTitle(it.getNombre_parada());
						String[] horas = new String[horasparada.size()];
						for (int i = 0; i<horasparada.size(); i++) {
							horas[i] = horasparada.get(i).getHora();
						}

						builder.setItems(horas, new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// horasparada and the horas array share indexes, so the tapped
								// index maps back to its trip.
								expedicionSeleccionada = horasparada.get(which).getExpedicion();
								updateList();

								dialog.dismiss();
							}
						});

						AlertDialog alerta = builder.create();
						alerta.show();
					}
				});

				ImageView imagen = fila.findViewById(R.id.ic_edit_horas);
				// After this switch, texto points at the stop name view in themes "1" to "5"; in
				// any other theme it still points at the time view.
				switch(aplicacion.getTema()){
					case "1":
						texto.setTextColor(Color.parseColor("#000000"));
						texto = fila.findViewById(R.id.text);
						texto.setTextColor(Color.parseColor("#000000"));
						imagen.setColorFilter(Color.parseColor("#000000"));
						break;
					case "2":
						texto.setTextColor(Color.parseColor("#FFFF33"));
						texto = fila.findViewById(R.id.text);
						texto.setTextColor(Color.parseColor("#FFFF33"));
						imagen.setColorFilter(Color.parseColor("#FFFF33"));
						break;
					case "3":
						texto.setTextColor(Color.parseColor("#FF0000"));
						texto = fila.findViewById(R.id.text);
						texto.setTextColor(Color.parseColor("#FF0000"));
						imagen.setColorFilter(Color.parseColor("#FF0000"));
						break;
					case "4":
						texto.setTextColor(Color.parseColor("#FFFFFF"));
						texto = fila.findViewById(R.id.text);
						texto.setTextColor(Color.parseColor("#FFFFFF"));
						imagen.setColorFilter(Color.parseColor("#FFFFFF"));
						break;
					// Only the stop name follows the theme's foreground colour here; the time view
					// and icon keep their layout colours.
					case "5":
						int[] attrs = {android.R.attr.colorBackground, android.R.attr.colorForeground};
						TypedArray ta = InfoLineasParadasLista.this.getTheme().obtainStyledAttributes(attrs);
						int color = ta.getColor(1, 0xA4A4A4);
						ta.recycle();
						texto = fila.findViewById(R.id.text);
						texto.setTextColor(color);
						break;
				}
				// The view id becomes the stop's numeric id.
				fila.setId(itp.getId());
				if (aplicacion.getTema().equals("1")) {
					ImageView img = fila.findViewById(R.id.icono2);
					// The first and last stop rows get their own icons and the line colour in
					// theme "1".
					if (position == 0) {
						img.setImageResource(R.drawable.busstop);
						texto.setTextColor(Color.parseColor(aplicacion.getLineaSeleccionada().getColor()));
					}
					else if (position == aplicacion.getTrayectoSeleccionado().getParadas().size() -1) {
						img.setImageResource(R.drawable.busstop3);
						texto.setTextColor(Color.parseColor(aplicacion.getLineaSeleccionada().getColor()));
					}
					else img.setImageResource(R.drawable.busstop2);
					img.setBackgroundColor(Color.parseColor(aplicacion.getLineaSeleccionada().getColor()));

				}
				// Applied last, so black-font lines keep black stop names even on the first and
				// last rows.
				if (aplicacion.getLineaSeleccionada().getFontColor().equals("#000000") &&
						aplicacion.getTema().equals("1")) {
					texto.setTextColor(Color.parseColor("#000000"));
				}
				// Stores the tapped stop in the application object before opening FichaParada,
				// with "seccion" set to 3.
				fila.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						aplicacion.setParadaSeleccionada(itp);
						Intent startIntent = new Intent(InfoLineasParadasLista.this, FichaParada.class);
						startIntent.putExtra("seccion", 3);
						startActivityForResult(startIntent, 0);

					}

				});

			} catch (Exception e) {
				// Any error while filling a row is only printed, and the row is returned partly
				// filled.
				e.printStackTrace();
			}
			return fila;
		}

	}

	/**
	 * Fetches the timetable off the main thread; the Integer result is ignored and the list is
	 * built in onPostExecute.
	 */
	private class TaskHorasPaso extends AsyncTask<String, Float, Integer> {
		@Override
		protected void onPreExecute() {
			aplicacion.mostrarProgressDialog(r.getString(R.string.cargando),
					InfoLineasParadasLista.this);
			// Resetting here, before the background work starts, keeps a re-run from appending to
			// old times.
			horasPaso = new ArrayList<>();
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				String SOAP_ACTION = "http://tempuri.org/GetProductionTimetable";

				// The request spans from now, generateTimestampNextDays(0), to one day ahead,
				// generateTimestampNextDays(1).
				String rt = TusAplicacion.generateTimestampNextDays(0);
				String rt2 = TusAplicacion.generateTimestampNextDays(0);
				String vp = TusAplicacion.generateTimestampNextDays(0);
				String vp2 = TusAplicacion.generateTimestampNextDays(1);

				// SIRI-style GetProductionTimetable envelope filtered to the single line idLinea;
				// idLinea is inserted into the XML as is.
				String xml = "<soapenv:Envelope xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/' xmlns:tem='http://tempuri.org/' xmlns:siri='http://www.siri.org.uk/siri'>" +
						"<soapenv:Header/>" +
						"<soapenv:Body>" +
						"<tem:GetProductionTimetable>" +
						"<tem:request>" +
						"<ServiceRequestInfo>" +
						"<siri:RequestTimestamp>" + rt + "</siri:RequestTimestamp>" +
						"<siri:AccountId>ACCOUNT_ID</siri:AccountId>" +
						"<siri:AccountKey>ACCOUNT_KEY</siri:AccountKey>" +
						"</ServiceRequestInfo>" +
						"<Request version='2.0'>" +
						"<siri:RequestTimestamp>" + rt2 + "</siri:RequestTimestamp>" +
						"<siri:ValidityPeriod>" +
						"<siri:StartTime>" + vp + "</siri:StartTime>" +
						"<siri:EndTime>" + vp2 +
						"</siri:EndTime>" +
						"</siri:ValidityPeriod>" +
						"<siri:Lines>" +
						"<siri:LineDirection>" +
						"<siri:LineRef>" + idLinea + "</siri:LineRef>" +
						"</siri:LineDirection></siri:Lines></Request></tem:request>" +
						"</tem:GetProductionTimetable></soapenv:Body></soapenv:Envelope>";

				SoapObject response = aplicacion.llamarWS(SOAP_ACTION, xml, 10000);

				// A null response leaves horasPaso empty, and the list then shows placeholders
				// only.
				if (response != null) {
					SoapObject answer = (SoapObject) response.getProperty("Answer");
					SoapObject ptd = (SoapObject) answer.getProperty("ProductionTimetableDelivery");
					// Para cada linea del sentido correcto se recogen las horas de paso de cada viaje por parada

					for (int i = 1; i < ptd.getPropertyCount(); i++) {
						// Each line element has its own try, so a malformed element skips only
						// that element. Reading starts at property 1, and within an element
						// journeys are read from property 7 onward.
						try {
							SoapObject linea = (SoapObject) ptd.getProperty(i);
							String lineref = linea.getProperty("LineRef").toString();
							String dirref = linea.getProperty("DirectionRef").toString();
							// Keeps only elements whose DirectionRef equals idTrayecto when both
							// are read as integers. A non-numeric reference throws and the element
							// is skipped.
							if (trayectoSentidoCorrecto(dirref)) {
								String cartel = linea.getProperty("DestinationDisplay").toString();
								for (int j = 7; j < linea.getPropertyCount(); j++) {
									SoapObject viaje = (SoapObject) linea.getProperty(j);
									if (viaje.hasProperty("DatedVehicleJourneyCode")) {
										String expedicion = viaje.getProperty("DatedVehicleJourneyCode").toString();
										SoapObject dcs = (SoapObject) viaje.getProperty("DatedCalls");
										for (int k = 0; k < dcs.getPropertyCount(); k++) {
											SoapObject dc = (SoapObject) dcs.getProperty(k);
											String idparada = dc.getProperty("StopPointRef").toString();
											String nombre_parada = dc.getProperty("StopPointName").toString();
											String hora = getHoraFromDateString(dc.getProperty("AimedArrivalTime").toString());
											// Only times that parsed and split into exactly hour
											// and minute are kept, which ComparadorHoras relies
											// on.
											if (!hora.isEmpty()) {
												if (hora.split(":").length == 2) {
													// Adding the property index j keeps trips apart when
													// the same journey code appears in more than one
													// journey element.
													String expFinal = expedicion + "-"+j;
													HoraPaso hp = new HoraPaso(lineref, dirref, idparada, hora, cartel, expFinal, nombre_parada);
													horasPaso.add(hp);
												}
											}

										}
									}

								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Sorting puts every later step in time order: trip order in initList and time
					// order in the stop dialog.
					Collections.sort(horasPaso, new ComparadorHoras());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer resultado) {
			// The dialog is dismissed before initList, which shows and dismisses its own dialog.
			aplicacion.quitarProgressDialog();
			initList();
		}

		/**
		 * Integer comparison makes "02" and "2" equal. A reference that is not a number throws
		 * NumberFormatException back into the per-element catch.
		 */
		private boolean trayectoSentidoCorrecto(String aimed_dest_ref) {
			return Integer.valueOf(idTrayecto).equals(Integer.valueOf(aimed_dest_ref));
		}


		/**
		 * Returns "" on any parse failure so that the caller drops the entry.
		 * DateFormat.parse(String) ignores text after the matched pattern, so a trailing fraction
		 * or offset is dropped and not applied.
		 */
		private String getHoraFromDateString(String dateString) {
			Date date = null;
			try {
				date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dateString);
				return new SimpleDateFormat("HH:mm").format(Objects.requireNonNull(date));
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}

		}

		private class ComparadorHoras implements Comparator<HoraPaso> {

			/**
			 * Compares hours and then minutes as numbers. For 08:30 against 08:05 the hours are
			 * equal and 30 > 5, so 08:30 sorts after. Both values must have the "H:m" form checked
			 * before insertion.
			 */
			@Override
			public int compare(HoraPaso arg0, HoraPaso arg1) {
				Integer hora0 = Integer.valueOf(arg0.getHora().split(":")[0]);
				Integer hora1 = Integer.valueOf(arg1.getHora().split(":")[0]);
				if (hora0.equals(hora1)) {

					Integer min0 = Integer.valueOf(arg0.getHora().split(":")[1]);
					Integer min1 = Integer.valueOf(arg1.getHora().split(":")[1]);
					return Integer.compare(min0,min1);
				} else return hora0.compareTo(hora1);

			}


		}
	}
}
