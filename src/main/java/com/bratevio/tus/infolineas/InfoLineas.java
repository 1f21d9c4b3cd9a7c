/*
 * Lists the lines held by the application object and opens a line's detail screen when one is
 * tapped. onCreate applies the saved language, inflates the layout, colours it by the theme code
 * from TusAplicacion.getTema, sets up the action bar and then calls cargarLineas. If the
 * application's line list is empty, TaskLineas shows a progress dialog, fetches the "lineas"
 * resource off the main thread, parses the JSON array into Linea objects, stores them with
 * setLineas and binds CustomAdapter; otherwise the stored list is bound at once. CustomAdapter
 * builds each row with a theme-dependent label colour and an icon from the application, and a row
 * tap records the line as selected before starting InfoLineasTrayectos.
 */
package com.bratevio.tus.infolineas;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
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
import com.bratevio.tus.utils.preferences.PreferencesManager;
import com.bratevio.tus.utils.text.TextViewPlus;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoLineas extends AppCompatActivity {

    private static final String TAG = InfoLineas.class.getSimpleName();
    /**
     * Application object that holds the shared line list, the theme code, the selected line and
     * the network and dialog helpers used here; it is assigned in onCreate before any method that
     * reads it.
     */
    TusAplicacion aplicacion;
    /**
     * Set by TaskLineas.doInBackground and read by onPostExecute to choose between showing the
     * error dialog and parsing the response.
     */
    boolean errorConexion = false;
    /**
     * Cached resources; this must be assigned before cargarLineas runs, because
     * TaskLineas.onPreExecute reads a string from it.
     */
    Resources r;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that the layout and its strings are inflated with the
        // chosen locale.
        configurarIdioma();
        setContentView(R.layout.infolineas);
        aplicacion = (TusAplicacion) getApplication();
        r = getResources();
        // Needs the content view, for findViewById, and aplicacion, for the theme code, so it must
        // come after both.
        configurarTema();
        setUpActionBar();
        cargarLineas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TusAplicacion.setAnalyticsCurrentScreen(this, TAG);
    }

    private void setUpActionBar()
    {
        // requireNonNull throws at once if the activity theme provides no support action bar,
        // rather than failing on a later call.
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ActionBar ab = getSupportActionBar();
        // The cabecera layout becomes the bar's custom view; setDisplayOptions with
        // DISPLAY_SHOW_CUSTOM alone resets every other display flag, and the calls after it turn
        // home-as-up back on with the title hidden.
        ab.setCustomView(getLayoutInflater().inflate(R.layout.cabecera, null));
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setDisplayUseLogoEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    private void configurarTema()
    {
        // Theme codes "1" to "4" use fixed colours; any other code derives its colours from the
        // current theme's foreground colour.
        switch (aplicacion.getTema())
        {
            case "1":
                ((ListView) this.findViewById(R.id.listaLineas)).setBackgroundColor(Color.parseColor("#FFFFFF"));
                ((LinearLayout) this.findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#ffffff"));
                ((LinearLayout) this.findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((TextViewPlus) this.findViewById(R.id.titulo)).setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case "2":
                ((LinearLayout) this.findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#66000000"));
                ((ImageView) this.findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
                TextViewPlus titulo = (TextViewPlus) this.findViewById(R.id.titulo);
                titulo.setTextColor(Color.parseColor("#FFFF33"));
                titulo.setGravity(Gravity.CENTER);
                ((ListView) this.findViewById(R.id.listaLineas)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) this.findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#000000"));
                break;
            case "3":
                ((LinearLayout) this.findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#6600F030"));
                ((ImageView) this.findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
                titulo = (TextViewPlus) this.findViewById(R.id.titulo);
                titulo.setTextColor(Color.parseColor("#FF0000"));
                titulo.setGravity(Gravity.CENTER);
                ((ListView) this.findViewById(R.id.listaLineas)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) this.findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#00F030"));
                break;
            case "4":
                ((LinearLayout) this.findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#669933CC"));
                ((ImageView) this.findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
                titulo = (TextViewPlus) this.findViewById(R.id.titulo);
                titulo.setTextColor(Color.parseColor("#FFFFFF"));
                titulo.setGravity(Gravity.CENTER);
                ((ListView) this.findViewById(R.id.listaLineas)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) this.findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#9933CC"));
                break;
            default:
                // Index 1 of this array is colorForeground, read with a fallback colour when the
                // theme does not define it; the TypedArray must be recycled once read.
                TypedArray atributosTema = this.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground, android.R.attr.colorForeground});
                // Integer.toHexString drops leading zeros, so an opaque foreground such as
                // 0xFF336699 gives "#ff336699" (9 characters) while one with alpha 0 such as
                // 0x00336699 gives "#336699" (7 characters); the next step turns both into
                // "#20336699".
                String colorFondoOscuroPersonalizado = "#" + Integer.toHexString(atributosTema.getColor(1, 0xa4a4a4));
                atributosTema.recycle();
                // Mismo color con alfa 0x20, quitando el alfa original si lo tiene
                String colorFondoClaroPersonalizado = "#20" + (colorFondoOscuroPersonalizado.length() < 8 ? colorFondoOscuroPersonalizado.substring(1) : colorFondoOscuroPersonalizado.substring(3));
                ((ImageView) this.findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
                ((ListView) this.findViewById(R.id.listaLineas)).setBackgroundColor(Color.parseColor(colorFondoClaroPersonalizado));
                ((LinearLayout) this.findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor(colorFondoClaroPersonalizado));
                ((TextViewPlus) this.findViewById(R.id.titulo)).setTextColor(Color.parseColor(colorFondoOscuroPersonalizado));
                break;
        }
    }

    public void configurarIdioma()
    {
        // The stored language code becomes both the JVM default locale and the locale of the base
        // context's resources, so later string lookups and formatting use it.
        String idioma = PreferencesManager.getIdioma(this);
        Locale localizacion = new Locale(idioma);
        Locale.setDefault(localizacion);
        Configuration config = new Configuration();
        config.locale = localizacion;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    public void cargarLineas() {
        // An empty shared list triggers a download; a non-empty one is reused as it is, with no
        // network call.
        if (aplicacion.getLineas().size() == 0) {
            // Started with no arguments; doInBackground ignores its parameters.
            new TaskLineas().execute();
        } else {
            CustomAdapter adaptador = new CustomAdapter(this, R.layout.custom_row_view_infolineas, aplicacion.getLineas());
            ((ListView) this.findViewById(R.id.listaLineas)).setAdapter(adaptador);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the action bar's home button is handled, by closing this screen; every item is
        // reported as consumed because true is always returned.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    /*
     * Task para cargar las lineas
     */
    private class TaskLineas extends AsyncTask<String, Float, Integer> {
        /**
         * Response body, written on the worker thread in doInBackground and read on the main
         * thread in onPostExecute; an empty string also marks a failed call.
         */
        String res="";
        @Override
        protected void onPreExecute() {
            // The progress dialog stays up until onPostExecute removes it, on success and on error
            // alike.
            aplicacion.mostrarProgressDialog(r.getString(R.string.cargando), InfoLineas.this);
        }

        protected Integer doInBackground(String... ar) {
            // An empty response or an exception from llamarGET counts as a connection error, so
            // onPostExecute shows the error dialog instead of parsing.
            errorConexion=false;
            try {
                res=aplicacion.llamarGET("lineas");
                if(res.equals(""))
                    errorConexion=true;
            } catch (Exception e) {
                e.printStackTrace();
                errorConexion=true;
            }
            // onPostExecute ignores this value; the outcome travels through res and errorConexion.
            return 0;
        }

        protected void onPostExecute(Integer param) {
            // Dismissed first so that neither the error dialog nor the filled list appears
            // underneath it.
            aplicacion.quitarProgressDialog();
            if (errorConexion) {
                // The dialog cannot be dismissed by back or an outside touch; OK only closes it,
                // leaving the list empty with no retry.
                AlertDialog.Builder builder = new AlertDialog.Builder(InfoLineas.this);
                builder.setTitle(r.getString(R.string.error))
                        .setMessage(r.getString(R.string.imposibleConectar))
                        .setCancelable(false)
                        .setNegativeButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
            try {
                ArrayList<Linea> ld = new ArrayList<>();
                // res must be a JSON array of objects, each with id, name, color, fontcolor and
                // tipo keys readable as strings; otherwise getString throws and the catch below
                // drops the whole batch.
                JSONArray JS = new JSONArray(res);

                for (int i = 0; i < JS.length(); i++) {
                    JSONObject JSD = JS.getJSONObject(i);
                    String idLinea = JSD.getString("id");
                    String label = JSD.getString("name");
                    String color = JSD.getString("color");
                    String colorLabel = JSD.getString("fontcolor");
                    String tipo = JSD.getString("tipo");
                    // The id is passed as both of the first two constructor arguments, and null as
                    // the last.
                    Linea ln = new Linea(idLinea, idLinea, label, color, colorLabel, tipo,null);
                    ld.add(ln);
                }
                // Reached only after every object has parsed, so a failure part-way stores nothing
                // from this response.
                aplicacion.setLineas(ld);
                // The adapter reads the list back from aplicacion rather than using ld, so it
                // shows whatever setLineas stored.
                CustomAdapter adaptador = new CustomAdapter(InfoLineas.this, R.layout.custom_row_view_infolineas, aplicacion.getLineas());
                ((ListView) InfoLineas.this.findViewById(R.id.listaLineas)).setAdapter(adaptador);
            } catch (Exception e) {
                e.printStackTrace();
            }

            }

        }
    }

    /*
     * Adaptador para la lista de lineas
     */
    private class CustomAdapter extends ArrayAdapter<Linea> {
        /**
         * The same list that was handed to ArrayAdapter, kept so getView can read rows by
         * position.
         */
        private ArrayList<Linea> items;
        private LayoutInflater inflador;

        CustomAdapter(Context context, int textViewResourceId, ArrayList<Linea> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
            // Taken from the enclosing activity rather than the context argument; when constructed
            // here both are this activity.
            inflador = (LayoutInflater) InfoLineas.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public View getView(int posicion, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, so the click listener set below belongs to
            // this row alone.
            View vista = inflador.inflate(R.layout.custom_row_view_infolineas, null);
            try {
                // Each row shows the line's name as text and an icon, built by the application
                // from the line's id, colours, label and tipo, appended to the icono container.
                final Linea linea = items.get(posicion);
                TextView label = vista.findViewById(R.id.text);
                label.setText(linea.getNombre());
                // The text colour follows the same theme codes as configurarTema; the default case
                // uses the theme foreground without the alpha change that is applied to
                // backgrounds.
                switch (aplicacion.getTema())
                {
                    case "1":
                        label.setTextColor(Color.parseColor("#000000"));
                        break;
                    case "2":
                        label.setTextColor(Color.parseColor("#FFFF33"));
                        break;
                    case "3":
                        label.setTextColor(Color.parseColor("#FF0000"));
                        break;
                    case "4":
                        label.setTextColor(Color.parseColor("#FFFFFF"));
                        break;
                    default:
                        TypedArray atributosTema = InfoLineas.this.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground, android.R.attr.colorForeground});
                        label.setTextColor(atributosTema.getColor(1, 0xa4a4a4));
                        atributosTema.recycle();
                        break;
                }
                ((LinearLayout) vista.findViewById(R.id.icono)).addView(aplicacion.generaIconoLineaLabel(linea.getIdLinea(), linea.getColor(), linea.getFontColor(), aplicacion.resize(45), 10, 22, linea.getLabel(),linea.getTipo()));

                vista.setOnClickListener( new View.OnClickListener() {
                    public void onClick(View arg0) {
                        // The tapped line is stored in the application before InfoLineasTrayectos
                        // starts; the intent itself carries no extras.
                        aplicacion.setLineaSeleccionada(linea);
                        Intent intent = new Intent(getBaseContext(), InfoLineasTrayectos.class);
                        startActivityForResult(intent, 0);
                    }
                });
            } catch (Exception e) {
                // A failure while filling the row is only logged; the row, possibly half filled,
                // is still returned so the list keeps its item count.
                e.printStackTrace();
            }
            return vista;
        }
    }

}
