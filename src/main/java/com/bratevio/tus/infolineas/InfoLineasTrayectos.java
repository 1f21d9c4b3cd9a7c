/*
 * Shows the trayectos of the line selected on the shared TusAplicacion object, styled to match the
 * app's theme code. onCreate sets up the action bar. If a line is selected, it restyles the
 * layout, fills the header, then loads trayectos. The trayectos come from the line's stored list
 * when present. Otherwise TaskTrayectos2 requests "trayectos?id_linea=…", parses the JSON into
 * Trayecto and Parada objects, stores them on the line and binds them. CustomAdapter renders
 * normal rows plus one header row. Tapping a normal row puts that trayecto on the application
 * object and opens InfoLineasParadasLista.
 */
package com.bratevio.tus.infolineas;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.clases.Parada;
import com.bratevio.tus.clases.Trayecto;
import com.bratevio.tus.utils.text.TextViewPlus;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoLineasTrayectos extends AppCompatActivity {
    private static final String TAG = "InfoLineasTrayectos";
    /**
     * Application object holding the selected line and trayecto, the theme code, and the network,
     * dialog and icon helpers used throughout.
     */
    TusAplicacion aplicacion;
    Resources resources;
    /**
     * Shared between TaskTrayectos2's worker thread and its onPostExecute on the UI thread; true
     * means the GET threw or returned an empty body.
     */
    boolean errorConexion = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here so the action bar setup and the final findViewById have a layout even when
        // no line is selected; configurarTema inflates it again.
        setContentView(R.layout.infolineas_trayectos);

        aplicacion = (TusAplicacion) getApplication();
        resources = getResources();

        setUpActionBar();

        // With no selected line nothing is styled or loaded. configurarTema must run before
        // setUpCabecera, because it replaces the content view and setUpCabecera then writes into
        // the new views.
        if (aplicacion.getLineaSeleccionada() != null) {
            configurarTema();
            setUpCabecera();
            cargarTrayectos();
        }

        ((LinearLayout) findViewById(R.id.contenedor2)).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports the screen name each time the activity returns to the foreground, not only on
        // creation.
        TusAplicacion.setAnalyticsCurrentScreen(this, "InfoLineasTrayectos");
    }

    //////////////////////// Cabecera ////////////////////////
    private void setUpActionBar() {
        // Throws NullPointerException if the activity's theme provides no action bar; the
        // unchecked calls below rely on this having passed.
        Objects.requireNonNull(getSupportActionBar()).setTitle("");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        ActionBar actionBar = getSupportActionBar();
        View customNav = getLayoutInflater().inflate(R.layout.cabecera, null);
        actionBar.setCustomView(customNav);

        // setDisplayOptions(int) replaces every display flag with DISPLAY_SHOW_CUSTOM alone, so
        // the calls below must come after it to turn logo, home and up back on.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void setUpCabecera() {
        LinearLayout iconoCabecera = (LinearLayout) findViewById(R.id.icono);
        TextView cabecera;


        // The comparison is literal and case sensitive; a line whose font colour is exactly
        // "#000000" gets "#000000" as the icon's colour argument instead of the line colour.
        if (aplicacion.getLineaSeleccionada().getFontColor().equals("#000000")) {
            cabecera = aplicacion.generarIconoLinea(aplicacion.getLineaSeleccionada().getLabel(),
                    "#000000", "#ffffff",
                    aplicacion.resize(49),
                    aplicacion.getLineaSeleccionada().getTipo());
        } else {
            cabecera = aplicacion.generarIconoLinea(aplicacion.getLineaSeleccionada().getLabel(),
                    aplicacion.getLineaSeleccionada().getColor(), "#ffffff",
                    aplicacion.resize(49),
                    aplicacion.getLineaSeleccionada().getTipo());
        }
        // The icon is built in every theme but only added to the header in theme "1".
        if (aplicacion.getTema().equals("1")) {
            iconoCabecera.addView(cabecera);
        }

        TextView mensaje1 = (TextView) findViewById(R.id.texto);
        mensaje1.setText(aplicacion.getLineaSeleccionada().getNombre());

        TextViewPlus mensaje3 = (TextViewPlus) findViewById(R.id.inicio3);

        // In theme "1" configurarTema made both texts white; lines with black font text switch
        // them to black, which holds only because this runs after configurarTema.
        if (aplicacion.getLineaSeleccionada().getFontColor().equals("#000000") && aplicacion.getTema().equals("1")) {
            mensaje1.setTextColor(Color.parseColor("#000000"));
            mensaje3.setTextColor(Color.parseColor("#000000"));
        }
    }

    //////////////////////// Tema ////////////////////////
    private void configurarTema() {

        // Each case re-inflates the layout, dropping earlier view changes, then colours the header
        // strip, container, list and both texts. Themes "2" to "4" also centre the title. Any
        // other code falls back to the Android theme's foreground colour.
        switch (aplicacion.getTema()){
            case "1":
                setContentView(R.layout.infolineas_trayectos);
                ((LinearLayout) findViewById(R.id.linea)).setBackgroundColor(Color.parseColor(aplicacion.getLineaSeleccionada().getColor()));
                ((ListView) findViewById(R.id.listaParadas)).setBackgroundColor(Color.parseColor("#FFFFFF"));
                ((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.texto)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.inicio3)).setTextColor(Color.parseColor("#FFFFFF"));
                break;
            // The container colour is the header colour with a 0x66 alpha prefix, so it is partly
            // transparent while the header strip is opaque; the same pattern is used in "3" and
            // "4".
            case "2":
                setContentView(R.layout.infolineas_trayectos);
                ((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#66000000"));
                ((LinearLayout) findViewById(R.id.linea)).setBackgroundColor(Color.parseColor("#000000"));
                TextViewPlus texto = (TextViewPlus) findViewById(R.id.texto);
                texto.setTextColor(Color.parseColor("#FFFF33"));
                texto.setGravity(Gravity.CENTER);
                ((ListView) findViewById(R.id.listaParadas)).setBackgroundColor(Color.parseColor("#000000"));
                ((TextViewPlus) findViewById(R.id.inicio3)).setTextColor(Color.parseColor("#FFFF33"));
                break;
            case "3":
                setContentView(R.layout.infolineas_trayectos);
                ((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#6600F030"));
                ((LinearLayout) findViewById(R.id.linea)).setBackgroundColor(Color.parseColor("#00F030"));
                TextViewPlus texto2 = (TextViewPlus) findViewById(R.id.texto);
                texto2.setTextColor(Color.parseColor("#FF0000"));
                texto2.setGravity(Gravity.CENTER);
                ((ListView) findViewById(R.id.listaParadas)).setBackgroundColor(Color.parseColor("#00F030"));
                ((TextViewPlus) findViewById(R.id.inicio3)).setTextColor(Color.parseColor("#FF0000"));
                break;
            case "4":
                setContentView(R.layout.infolineas_trayectos);
                ((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#669933CC"));
                ((LinearLayout) findViewById(R.id.linea)).setBackgroundColor(Color.parseColor("#9933CC"));
                TextViewPlus texto3 = (TextViewPlus) findViewById(R.id.texto);
                texto3.setTextColor(Color.parseColor("#FFFFFF"));
                texto3.setGravity(Gravity.CENTER);
                ((ListView) findViewById(R.id.listaParadas)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((TextViewPlus) findViewById(R.id.inicio3)).setTextColor(Color.parseColor("#FFFFFF"));
                break;
            default:
                int colorForeground;
                TypedArray a = this.getTheme().obtainStyledAttributes(
                        new int[]{
                                android.R.attr.colorBackground,
                                android.R.attr.colorForeground
                        });

                // Index 1 is colorForeground, the second entry of the requested array; the literal
                // is the fallback when the theme does not resolve it. Recycling right after frees
                // the TypedArray, since only this value is needed.
                colorForeground = a.getColor(1, 10790052);
                a.recycle();
                // This is the theme foreground as ARGB hex. Strings of 7 or more characters lose
                // their first two, the alpha byte. For example, 0xFF336699 gives "ff336699", then
                // "336699", then "#20336699".
                String transparentColor = Integer.toHexString(colorForeground);
                // Fondo: color de primer plano del tema con alfa 0x20
                String backgroundColorString = "#20" + (transparentColor.length() < 7 ? transparentColor : transparentColor.substring(2));
                // Unlike the background, the text keeps the full ARGB value, so 0xFF336699 becomes
                // "#ff336699", which Color.parseColor accepts as eight hex digits.
                String hexColor = Integer.toHexString(colorForeground);
                String textColorString = "#" + hexColor;

                ((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor(backgroundColorString));
                TextViewPlus texto4 = (TextViewPlus) findViewById(R.id.texto);
                texto4.setTextColor(Color.parseColor(textColorString));
                texto4.setGravity(Gravity.CENTER);
                ((ListView) findViewById(R.id.listaParadas)).setBackgroundColor(Color.parseColor(backgroundColorString));
                ((TextViewPlus) findViewById(R.id.inicio3)).setTextColor(Color.parseColor(textColorString));
                break;

        }
    }


    public void cargarTrayectos() {
        // A null list means this line's trayectos have not been fetched yet; once TaskTrayectos2
        // stores them, reopening the screen reuses them without a network call.
        if (aplicacion.getLineaSeleccionada().getTtrayectos() == null) {
            new TaskTrayectos2().execute();
        } else {

            // Both counts come from setTrayectosNull after the fetch and exclude the header row.
            // When every trayecto has a null start time, for example 3 of 3, the "service not
            // running" message is shown and the list is still filled.
            if (aplicacion.getLineaSeleccionada().getNumeroTrayectos() == aplicacion.getLineaSeleccionada().getNumeroTrayectosNull()) {

                LinearLayout contenedor2 = (LinearLayout) findViewById(R.id.contenedor2);
                contenedor2.setVisibility(View.VISIBLE);
                final TextViewPlus mensaje3 = (TextViewPlus) findViewById(R.id.inicio3);
                mensaje3.setText(resources.getString(R.string.servicionofunciona));
            }
            // Binds the line's stored list itself, so the adapter and the line share one
            // ArrayList.
            CustomAdapter adapter = new CustomAdapter(this, R.layout.custom_row_view_tray, aplicacion.getLineaSeleccionada().getTtrayectos());
            ListView list = (ListView) findViewById(R.id.listaParadas);
            list.setAdapter(adapter);
        }
    }

    //Adapter para lista personalizada
    private class CustomAdapter extends ArrayAdapter<Trayecto> {
        private ArrayList<Trayecto> items;
        private LayoutInflater inflater;

        CustomAdapter(Context context, int textViewResourceId,
                      ArrayList<Trayecto> items) {
            super(context, textViewResourceId, items);
            this.items = items;
            // Uses the enclosing activity's getSystemService rather than the context argument.
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never rebound: each call inflates a fresh view from the layout
            // matching the row kind. If the outer try fails before inflating, the view passed in
            // is returned unchanged.
            View v = convertView;
            try {
                final Trayecto trayecto = items.get(position);

                // Un trayecto con idLinea "-1" es la cabecera de extensiones
                boolean esCabecera = trayecto.getIdLinea().equals("-1");
                if (esCabecera) {
                    v = inflater.inflate(R.layout.header_trayectos, null);
                } else {
                    v = inflater.inflate(R.layout.custom_row_view_tray, null);
                }

                // A failure while binding still returns the inflated row, with whatever text and
                // colours were set before the exception.
                try {
                    TextView nombre = (TextView) v.findViewById(R.id.text);
                    nombre.setText(trayecto.getNombre());

                    if (esCabecera) {
                        // Only theme "1" gives the header row the line colour as background; other
                        // themes change just the text colour.
                        switch (aplicacion.getTema()) {
                            case "1":
                                nombre.setTextColor(Color.parseColor("#FFFFFF"));
                                ((LinearLayout) v.findViewById(R.id.fondo)).setBackgroundColor(Color.parseColor(aplicacion.getLineaSeleccionada().getColor()));
                                break;
                            case "2":
                                nombre.setTextColor(Color.parseColor("#FFFF33"));
                                break;
                            case "3":
                                nombre.setTextColor(Color.parseColor("#FF0000"));
                                break;
                            case "4":
                                nombre.setTextColor(Color.parseColor("#FFFFFF"));
                                break;
                            default:
                                TypedArray a = getTheme().obtainStyledAttributes(
                                        new int[]{
                                                android.R.attr.colorBackground,
                                                android.R.attr.colorForeground
                                        });

                                // Applies the full ARGB int directly, whereas configurarTema goes
                                // through a hex string.
                                int colorForeground = a.getColor(1, 10790052);
                                a.recycle();
                                nombre.setTextColor(colorForeground);
                                break;
                        }
                    } else {
                        // Theme "4" and any unknown code get white text here, while the header
                        // switch gives unknown codes the theme foreground.
                        switch (aplicacion.getTema()) {
                            case "1":
                                nombre.setTextColor(Color.parseColor("#000000"));
                                break;
                            case "2":
                                nombre.setTextColor(Color.parseColor("#FFFF33"));
                                break;
                            case "3":
                                nombre.setTextColor(Color.parseColor("#FF0000"));
                                break;
                            default:
                                nombre.setTextColor(Color.parseColor("#FFFFFF"));
                                break;
                        }
                        // Only normal rows get a click listener; the header row ignores taps.
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The Intent carries no extras, so the chosen trayecto is set on
                                // the application object before the next activity starts.
                                aplicacion.setTrayectoSeleccionado(trayecto);

                                Intent paradas = new Intent(getBaseContext(), InfoLineasParadasLista.class);
                                startActivityForResult(paradas, 0);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return v;
        }

    }


    /**
     * onPreExecute shows a progress dialog. doInBackground runs the GET on a worker thread and
     * keeps the body in res. onPostExecute, on the UI thread, dismisses the dialog and then either
     * shows an error or builds, stores and binds the list.
     */
    private class TaskTrayectos2 extends AsyncTask<String, Float, Integer> {
        /**
         * Written in doInBackground and read in onPostExecute; it stays empty when the call
         * throws.
         */
        String res = "";

        @Override
        protected void onPreExecute() {
            aplicacion.mostrarProgressDialog(resources.getString(R.string.cargando), InfoLineasTrayectos.this);
        }

        @Override
        protected Integer doInBackground(String... params) {
            // The flag is reset on each run. An empty response or an exception counts as a
            // connection error.
            errorConexion = false;
            try {
                res = aplicacion.llamarGET("trayectos?id_linea=" + aplicacion.getLineaSeleccionada().getIdLinea());
                if (res.equals("")) {
                    errorConexion = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorConexion = true;
            }

            // The result value carries nothing; success or failure is signalled only through
            // errorConexion.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer sq) {
            // Dismissed before branching, so it disappears on connection error, parse failure and
            // success alike.
            aplicacion.quitarProgressDialog();

            if (errorConexion) {
                AlertDialog.Builder alert = new AlertDialog.Builder(InfoLineasTrayectos.this);
                alert.setTitle(resources.getString(R.string.error))
                        .setMessage(resources.getString(R.string.imposibleConectar))
                        .setCancelable(false)
                        .setNegativeButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // Closing the dialog leaves the screen open with an empty list.
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = alert.create();
                alertDialog.show();
            } else {

                ArrayList<Trayecto> arrayTrayectos = new ArrayList<>();
                try {
                    // Any JSON or number problem below jumps to the catch, so nothing is stored or
                    // bound; the line's list stays null and the next visit fetches again.
                    JSONArray jsonTrayectos = new JSONArray(res);

                    // Counts JSON entries only; the header row inserted later is not included.
                    int numeroTrayectos = jsonTrayectos.length();
                    int numeroTrayectosNull = 0;
                    int contador = 0;

                    for (int i = 0; i < jsonTrayectos.length(); i++) {
                        JSONObject jsonTrayecto = jsonTrayectos.getJSONObject(i);

                        ArrayList<LatLng> arrayCoords = new ArrayList<>();
                        ArrayList<Parada> arrayParadas = new ArrayList<>();

                        String idLinea = jsonTrayecto.getString("id_linea");
                        String id = jsonTrayecto.getString("id");
                        String nombre = jsonTrayecto.getString("name");
                        String horaInicio = jsonTrayecto.getString("inicio");
                        String horaFin = jsonTrayecto.getString("fin");

                        // Android's org.json getString returns the text "null" for a JSON null, so
                        // both a real null and the literal string count as no start time.
                        if (horaInicio.equals("null")) {
                            numeroTrayectosNull++;
                        }

                        // Read with getString and parsed again, so the field may hold a JSON array
                        // or a string containing one. "corres" below is read with getJSONArray and
                        // must be a real array.
                        String string_coords = jsonTrayecto.getString("coords");
                        JSONArray jArray_coords = new JSONArray(string_coords);
                        for (int a = 0; a < jArray_coords.length(); a++) {
                            JSONObject objetoCoord = jArray_coords.getJSONObject(a);
                            String latitud = objetoCoord.getString("Latitude");
                            String longitud = objetoCoord.getString("Longitude");
                            // Double.valueOf throws on non-numeric text, which aborts the whole
                            // parse.
                            arrayCoords.add(new LatLng(Double.valueOf(latitud), Double.valueOf(longitud)));
                        }

                        String string_paradas = jsonTrayecto.getString("paradas");
                        JSONArray jArray_paradas = new JSONArray(string_paradas);
                        for (int b = 0; b < jArray_paradas.length(); b++) {
                            JSONObject objetoParada = jArray_paradas.getJSONObject(b);
                            String idParada = objetoParada.getString("id");
                            String nombreParada = objetoParada.getString("name");
                            String latitudParada = objetoParada.getString("latitude");
                            String longitudParada = objetoParada.getString("longitude");

                            JSONArray jArray_corres = objetoParada.getJSONArray("corres");
                            ArrayList<String> arrayCorres = new ArrayList<>();
                            for (int c = 0; c < jArray_corres.length(); c++) {
                                arrayCorres.add(jArray_corres.getString(c));
                            }

                            // Longitude is passed before latitude in this constructor call.
                            arrayParadas.add(new Parada(Integer.valueOf(idParada), nombreParada, Double.valueOf(longitudParada), Double.valueOf(latitudParada), 0.0, arrayCorres, null));
                        }

                        arrayTrayectos.add(new Trayecto(idLinea, Integer.valueOf(id), nombre, horaInicio, horaFin, "", arrayCoords, arrayParadas));

                        contador++;
                        // Inserts the header after the second trayecto, only when more follow. For
                        // 4 entries the list becomes T0, T1, header, T2, T3; for 2 entries no
                        // header is added. contador equals 2 on one iteration only, so there is at
                        // most one header.
                        if (contador == 2 && jsonTrayectos.length() > 2) {
                            arrayTrayectos.add(new Trayecto("-1", 0, resources.getString(R.string.extensiones), "", "", "", null, null));
                        }
                    }

                    // Stored on the shared line before binding, so cargarTrayectos reuses it on
                    // the next visit.
                    aplicacion.getLineaSeleccionada().setTrayectos(arrayTrayectos);
                    aplicacion.getLineaSeleccionada().setTrayectosNull(numeroTrayectosNull, numeroTrayectos);

                    // Same check as the cached path in cargarTrayectos; an empty JSON array gives
                    // 0 == 0 and also shows the message.
                    if (numeroTrayectosNull == numeroTrayectos) {
                        LinearLayout contenedor2 = (LinearLayout) findViewById(R.id.contenedor2);
                        contenedor2.setVisibility(View.VISIBLE);
                        final TextViewPlus mensaje3 = (TextViewPlus) findViewById(R.id.inicio3);
                        mensaje3.setText(resources.getString(R.string.servicionofunciona));
                    }

                    CustomAdapter adapter = new CustomAdapter(InfoLineasTrayectos.this, R.layout.custom_row_view_tray, aplicacion.getLineaSeleccionada().getTtrayectos());
                    ListView list = (ListView) findViewById(R.id.listaParadas);
                    list.setAdapter(adapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up/home closes this activity; returning true marks every menu item as handled,
            // including ones not checked here.
            finish();
        }
        return true;
    }

}
