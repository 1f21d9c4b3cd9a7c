/*
 * Lets the user pick a bus stop by typing into either of two autocomplete fields, by scanning a QR
 * code, or by moving on to a line-based selection screen. onCreate loads the layout, colours it
 * according to the application's theme value, sets up the action bar and then fills the
 * autocomplete lists from the application's cached stop list. If that cache is empty, a background
 * task first downloads and parses the list. Choosing a suggestion or scanning a code resolves a
 * stop id against that cache, stores the stop as selected with the selected line cleared, and
 * opens FichaParada. The application object is the shared state: it holds the stop cache and the
 * current selection.
 */
package com.bratevio.tus.tiemposllegada;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.clases.Parada;
import com.bratevio.tus.utils.scanner.SimpleScannerActivity;
import com.bratevio.tus.utils.text.TextViewPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class TiemposLlegadaBuscarParada extends AppCompatActivity {

    private static final String TAG = "TiemposLlegadaBuscarParada";
    /**
     * Application object, cast in onCreate; it owns the stop cache, the selected stop and line,
     * the progress dialog and the network call used here.
     */
    TusAplicacion aplicacion;
    Resources r;
    /**
     * Written by TaskParadas on its background thread and read in onPostExecute on the UI thread,
     * so it only carries the outcome of the latest run.
     */
    boolean errorConexion = false;
    /**
     * Both autocomplete fields stay null until the adapter is built, either straight away in
     * cargarParadas or after the download in TaskParadas.onPostExecute.
     */
    AutoCompleteTextView nombre_parada;
    AutoCompleteTextView id_parada;
    /**
     * Backing list for the adapter shared by both fields; each entry is "id - name", e.g. "123 -
     * Plaza Mayor", and ir_a_parada relies on that format to recover the id.
     */
    private List<String> paradas_String = new ArrayList<String>();
    /**
     * Request code passed with the camera permission request in escanear_qr.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before configurarTema and cargarParadas, because both look up
        // views by id.
        setContentView(R.layout.tiemposllegadabuscarparada);
        // aplicacion and r must be assigned before configurarTema and TaskParadas use them.
        aplicacion = (TusAplicacion) getApplication();
        r = getResources();
        configurarTema();
        setUpActionBar();
        // Runs last, so the views it binds already exist and are already themed.
        cargarParadas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen under TAG each time it comes to the foreground, including on return
        // from FichaParada or the scanner.
        TusAplicacion.setAnalyticsCurrentScreen(this, TAG);
    }

    // region Private Methods

    private void setUpActionBar() {

        //Establecemos el título del actionbar
        Objects.requireNonNull(getSupportActionBar()).setTitle("");

        //Activamos el botón go back
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Hacemos que el logo sea clickable
        getSupportActionBar().setHomeButtonEnabled(true);

        //Establecemos el layout customizado
        ActionBar actionBar = getSupportActionBar();
        // Inflated with a null parent, so layout params declared on the root of cabecera are not
        // applied.
        actionBar.setCustomView(getLayoutInflater().inflate(R.layout.cabecera, null));

        // setDisplayOptions with a single flag replaces every display option, so the calls after
        // it turn the logo, home and up affordances back on and keep the title hidden.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Chooses colours from the theme value held by aplicacion, which is compared as a string.
     * Cases "2" to "4" also hide imagentitulo, centre the title, give the button a rounded
     * drawable and colour origenlayout. Any value other than "1" to "4" falls to default, which
     * derives its colours from the current theme.
     */
    private void configurarTema() {
        switch (aplicacion.getTema()) {
            case "1":
                ((LinearLayout) findViewById(R.id.con_general2)).setBackgroundColor(Color.parseColor("#ffffff")); // Fondo de pantalla
                ((LinearLayout) findViewById(R.id.contenido1)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout) findViewById(R.id.contenido2)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout) findViewById(R.id.contenido3)).setBackgroundColor(Color.parseColor("#1c8251"));
                Button botonP = (Button) findViewById(R.id.boton);
                // Case "1" keeps a flat button: white background with green text, the inverse of
                // the green panels.
                botonP.setTextColor(Color.parseColor("#1c8251")); // Texto botón "Buscar linea"
                ((LinearLayout) findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#1c8251"));
                botonP.setBackgroundColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.titulo)).setTextColor(Color.parseColor("#FFFFFF")); // Cabecera Nombre parada
                ((TextViewPlus) findViewById(R.id.text1)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.text2)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.text3)).setTextColor(Color.parseColor("#FFFFFF"));
                break;

            case "2":
                ((LinearLayout) findViewById(R.id.con_general2)).setBackgroundColor(Color.parseColor("#66000000")); // Fondo de pantalla
                ((ImageView) findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
                TextViewPlus textPlusA = (TextViewPlus) findViewById(R.id.titulo);
                textPlusA.setTextColor(Color.parseColor("#FFFF33")); // Cabecera Nombre parada
                textPlusA.setGravity(Gravity.CENTER);
                Button botonA = (Button) findViewById(R.id.boton);
                botonA.setTextColor(Color.parseColor("#FFFF33")); // Texto botón "Buscar linea"
                // Rounded drawable specific to this theme; it replaces any background colour on
                // the button.
                botonA.setBackgroundResource(R.drawable.redondear2);
                ((LinearLayout) findViewById(R.id.origenlayout)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.contenido2)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.contenido1)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.contenido3)).setBackgroundColor(Color.parseColor("#000000"));
                ((TextViewPlus) findViewById(R.id.text1)).setTextColor(Color.parseColor("#FFFF33"));
                ((TextViewPlus) findViewById(R.id.text2)).setTextColor(Color.parseColor("#FFFF33"));
                ((TextViewPlus) findViewById(R.id.text3)).setTextColor(Color.parseColor("#FFFF33"));
                break;

            case "3":
                ((LinearLayout) findViewById(R.id.con_general2)).setBackgroundColor(Color.parseColor("#6600F030")); // Fondo de pantalla
                ((ImageView) findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
                TextViewPlus textPlusB = (TextViewPlus) findViewById(R.id.titulo);
                textPlusB.setTextColor(Color.parseColor("#FF0000")); // Cabecera Nombre parada
                textPlusB.setGravity(Gravity.CENTER);
                Button botonB = (Button) findViewById(R.id.boton);
                botonB.setTextColor(Color.parseColor("#FF0000")); // Texto botón "Buscar linea"
                botonB.setBackgroundResource(R.drawable.redondear3);
                ((LinearLayout) findViewById(R.id.origenlayout)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) findViewById(R.id.contenido2)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) findViewById(R.id.contenido1)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) findViewById(R.id.contenido3)).setBackgroundColor(Color.parseColor("#00F030"));
                ((TextViewPlus) findViewById(R.id.text1)).setTextColor(Color.parseColor("#FF0000"));
                ((TextViewPlus) findViewById(R.id.text2)).setTextColor(Color.parseColor("#FF0000"));
                ((TextViewPlus) findViewById(R.id.text3)).setTextColor(Color.parseColor("#FF0000"));
                break;

            case "4":
                ((LinearLayout) findViewById(R.id.con_general2)).setBackgroundColor(Color.parseColor("#669933CC")); // Fondo de pantalla
                ((ImageView) findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
                TextViewPlus textPlusC = (TextViewPlus) findViewById(R.id.titulo);
                textPlusC.setTextColor(Color.parseColor("#FFFFFF")); // Cabecera Nombre parada
                textPlusC.setGravity(Gravity.CENTER);
                Button botonC = (Button) findViewById(R.id.boton);
                botonC.setTextColor(Color.parseColor("#FFFFFF")); // Texto botón "Buscar linea"
                botonC.setBackgroundResource(R.drawable.redondear4);
                ((LinearLayout) findViewById(R.id.origenlayout)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) findViewById(R.id.contenido2)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) findViewById(R.id.contenido1)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) findViewById(R.id.contenido3)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((TextViewPlus) findViewById(R.id.text1)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.text2)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.text3)).setTextColor(Color.parseColor("#FFFFFF"));
                break;

            default:
                // Returned by getColor only if the theme gives no colour at index 1.
                int colorDefecto = 10790052; //Color en caso de no conseguir nada
                // Index 0 requests colorBackground but is never read; index 1, colorForeground,
                // supplies both shades below.
                TypedArray atributos = getTheme().obtainStyledAttributes(
                        new int[] {
                                android.R.attr.colorBackground,
                                android.R.attr.colorForeground
                        });
                int accentColor = atributos.getColor(1, colorDefecto );
                // Recycling hands the TypedArray back to the framework, so it must not be read
                // after this line.
                atributos.recycle();

                // toHexString drops leading zeros and gives the ARGB value in lowercase, e.g.
                // 0xFF336699 becomes "ff336699".
                String colorTraducidoSuave = Integer.toHexString(accentColor);
                // An eight-digit string loses its alpha pair and gets 20 instead: "ff336699"
                // becomes "#20336699", the same RGB at low opacity. A string shorter than seven
                // characters is prefixed with 20 as it is.
                colorTraducidoSuave = "#20" + (colorTraducidoSuave.length() < 7 ? colorTraducidoSuave : colorTraducidoSuave.substring(2));
                // Keeps the colour's own alpha for text and button labels, e.g. "#ff336699" stays
                // opaque.
                String colorTraducido = "#" + Integer.toHexString(accentColor);

                ((LinearLayout) findViewById(R.id.con_general2)).setBackgroundColor(Color.parseColor(colorTraducidoSuave)); // Fondo de pantalla
                ((ImageView) findViewById(R.id.imagentitulo)).setVisibility(View.GONE);

                TextViewPlus textPlusC2 = (TextViewPlus) findViewById(R.id.titulo);
                textPlusC2.setTextColor(Color.parseColor(colorTraducido));
                textPlusC2.setGravity(Gravity.CENTER);

                Button botonC2 = (Button) findViewById(R.id.boton);
                botonC2.setTextColor(Color.parseColor(colorTraducido));
                botonC2.setBackgroundResource(R.drawable.redondear5);

                ((LinearLayout) findViewById(R.id.contenido2)).setBackgroundColor(Color.parseColor(colorTraducidoSuave));
                ((LinearLayout) findViewById(R.id.contenido1)).setBackgroundColor(Color.parseColor(colorTraducidoSuave));
                ((LinearLayout) findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor(colorTraducidoSuave));
                ((LinearLayout) findViewById(R.id.contenido3)).setBackgroundColor(Color.parseColor(colorTraducidoSuave));

                ((TextViewPlus) findViewById(R.id.text1)).setTextColor(Color.parseColor(colorTraducido));
                ((TextViewPlus) findViewById(R.id.text2)).setTextColor(Color.parseColor(colorTraducido));
                ((TextViewPlus) findViewById(R.id.text3)).setTextColor(Color.parseColor(colorTraducido));
                break;
        }
    }


    // endregion

    // region Tasks

    private class TaskParadas extends AsyncTask<String, Float, Integer> {

        /**
         * Raw response body, set in doInBackground and parsed in onPostExecute.
         */
        String res = "";

        protected void onPreExecute() {
            // Runs on the UI thread before the download; the dialog is removed first thing in
            // onPostExecute.
            aplicacion.mostrarProgressDialog(r.getString(R.string.cargando), TiemposLlegadaBuscarParada.this);
        }

        protected Integer doInBackground(String... a) {
            // This is reset on every run. An empty response or an exception from llamarGET marks
            // a connection error.
            errorConexion = false;
            try {
                // Blocking request for the stop list; it runs off the UI thread because this is
                // doInBackground.
                res = aplicacion.llamarGET("paradas");

                //Si No hay conexión con el servidor
                if (res.equals("")) {
                    errorConexion = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorConexion = true;
            }
            // onPostExecute does not use the returned value; it reads the outcome from
            // errorConexion and res.
            return 0;
        }

        protected void onPostExecute(Integer result) {
            // The progress dialog is dismissed on both paths, before any error dialog opens.
            aplicacion.quitarProgressDialog();
            if (errorConexion) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TiemposLlegadaBuscarParada.this);
                // Non-cancelable, so only the OK button closes it; the fields still get no adapter
                // on this path.
                builder.setTitle(r.getString(R.string.error))
                        .setMessage(r.getString(R.string.imposibleConectar))
                        .setCancelable(false)
                        .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                builder.create().show();
            } else {
                try {
                    ArrayList<Parada> paradas = new ArrayList<>();

                    // Expects a top-level JSON array of objects with id, name, latitude, longitude
                    // and a corres array of strings; a missing key or a wrong type throws and
                    // lands in the catch below.
                    final JSONArray jsonPrincipal = new JSONArray(res);
                    //Si todo ha ido bien se rellenan las paradas
                    for (int j = 0; j < jsonPrincipal.length(); j++) {
                        final JSONObject parada = jsonPrincipal.getJSONObject(j);
                        String id = parada.getString("id");
                        String nombre = parada.getString("name");
                        String latitud = parada.getString("latitude");
                        String longitud = parada.getString("longitude");
                        JSONArray corresJson = parada.getJSONArray("corres");
                        ArrayList<String> corres = new ArrayList<>();
                        // Every corres entry is read as a string, whatever its JSON type.
                        for (int i=0;i<corresJson.length(); i++) corres.add(corresJson.getString(i));

                        // Longitude comes before latitude in the Parada constructor. The id must
                        // be an integer string, e.g. "123", or valueOf throws
                        // NumberFormatException, which ends the whole parse.
                        paradas.add(new Parada(Integer.valueOf(id), nombre, Double.valueOf(longitud), Double.valueOf(latitud), 0, corres, null));
                    }

                    // The cache is replaced only after every stop has parsed, so one bad entry
                    // leaves the cache as it was, which is empty here because the task only runs
                    // when it is empty.
                    aplicacion.setTodasParadas(paradas);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block builds the fields even when parsing failed, in which case
                    // the cache is empty and the suggestion lists are empty.
                    for (int i = 0; i < aplicacion.getTodasParadas().size(); i++) {
                        Parada tempParada = aplicacion.getTodasParadas().get(i);
                        paradas_String.add(tempParada.getId() + " - " + tempParada.getNombre());
                    }

                    ArrayAdapter<String> adapter;
                    // One adapter serves both fields, so typing in either filters the same "id -
                    // name" entries.
                    adapter = new ArrayAdapter<>(
                            TiemposLlegadaBuscarParada.this, R.layout.simple_spinner_dropdown_item, android.R.id.text1, paradas_String);
                    nombre_parada = (AutoCompleteTextView) findViewById(R.id.nombre_parada);
                    nombre_parada.setBackgroundColor(Color.parseColor("#ffffff"));
                    nombre_parada.setAdapter(adapter);
                    nombre_parada.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The chosen suggestion text, e.g. "123 - Plaza Mayor", is resolved
                            // back to a stop by ir_a_parada.
                            ir_a_parada(parent.getItemAtPosition(position).toString());
                        }
                    });

                    id_parada = (AutoCompleteTextView) findViewById(R.id.id_parada);
                    id_parada.setBackgroundColor(Color.parseColor("#ffffff"));
                    id_parada.setAdapter(adapter);
                    id_parada.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ir_a_parada(parent.getItemAtPosition(position).toString());
                        }
                    });
                }
            }
        }
    }

    // endregion

    // region Public Methods

    public void cargarParadas() {

        // With an empty cache the adapter is built later, inside TaskParadas.onPostExecute.
        // Otherwise it is built here at once from the cached stops, with the same setup as in that
        // task.
        if (aplicacion.getTodasParadas().size() == 0) {
            new TaskParadas().execute();
        } else {
            for (int i = 0; i < aplicacion.getTodasParadas().size(); i++) {
                Parada tempParada = aplicacion.getTodasParadas().get(i);
                // Entries follow the cache order, and they must keep the "id - name" format that
                // ir_a_parada splits on.
                paradas_String.add(tempParada.getId() + " - " + tempParada.getNombre());
            }

            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<>(
                    this, R.layout.simple_spinner_dropdown_item, android.R.id.text1, paradas_String);
            nombre_parada = (AutoCompleteTextView) findViewById(R.id.nombre_parada);
            nombre_parada.setBackgroundColor(Color.parseColor("#ffffff"));
            nombre_parada.setAdapter(adapter);
            nombre_parada.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ir_a_parada(parent.getItemAtPosition(position).toString());
                }
            });

            id_parada = (AutoCompleteTextView) findViewById(R.id.id_parada);
            id_parada.setBackgroundColor(Color.parseColor("#ffffff"));
            id_parada.setAdapter(adapter);
            id_parada.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ir_a_parada(parent.getItemAtPosition(position).toString());
                }
            });
        }
    }

    /**
     * Takes the text before the first space as the id: "123 - Plaza Mayor" gives "123", compared
     * with String.valueOf(getId()). The loop does not stop at a match, so every stop with that id
     * starts FichaParada.
     */
    public void ir_a_parada(String nombreParada) {

        //A partir del nombre se obtiene el id
        String idParadaString = nombreParada.split(" ")[0];
        for (int i = 0; i < aplicacion.getTodasParadas().size(); i++) {
            Parada tempParada = aplicacion.getTodasParadas().get(i);
            if (idParadaString.equals(String.valueOf(tempParada.getId()))) {
                aplicacion.setParadaSeleccionada(tempParada);
                // Clearing the selected line tells FichaParada that the stop was chosen directly
                // rather than through a line.
                aplicacion.setLineaSeleccionada(null);
                // Request code 1 is also used for the scanner, so a RESULT_OK from FichaParada
                // goes through the same QR branch in onActivityResult.
                startActivityForResult(new Intent(getBaseContext(), FichaParada.class), 1);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes this screen and returns to the previous one.
            finish();
        }
        // Returning true for every item marks any menu selection as handled here.
        return true;
    }

    /**
     * Takes a View so it can serve as a click handler.
     */
    public void escanear_qr(View a) {

        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // When permission is missing, this tap only asks for it; the scanner opens on a later
            // tap once the permission has been granted.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        } else {
            // The scanner returns its text under the "qr" extra, read in onActivityResult.
            startActivityForResult(new Intent(this, SimpleScannerActivity.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Text decoded by SimpleScannerActivity.
                    String res = data.getStringExtra("qr");
                    try {

                        // A code without "=" cannot contain a stop id, so it is rejected before
                        // any lookup.
                        if (!res.contains("=")) {
                            aplicacion.alert(getString(R.string.error), getString(R.string.no_existe_codigo), this);
                        } else {

                            // Takes the part after the first "=": "x=123" gives "123" and
                            // "x=123=4" also gives "123". For "x=", split drops the trailing empty
                            // part, so index 1 throws and the catch shows the same error.
                            String idParadaString = res.split("=")[1];

                            boolean existe = false;
                            // Same match-and-open logic as ir_a_parada, with a flag added so that
                            // an unknown id can be reported.
                            for (int i = 0; i < aplicacion.getTodasParadas().size(); i++) {
                                Parada tempParada = aplicacion.getTodasParadas().get(i);
                                if (idParadaString.equals(String.valueOf(tempParada.getId()))) {
                                    existe = true;
                                    aplicacion.setParadaSeleccionada(tempParada);
                                    aplicacion.setLineaSeleccionada(null);
                                    startActivityForResult(new Intent(getBaseContext(), FichaParada.class), 1);
                                }

                            }
                            // Shown when the id is well-formed but matches no cached stop, e.g.
                            // while the cache is still empty.
                            if (!existe) {
                                aplicacion.alert(getString(R.string.error), getString(R.string.no_existe_codigo), this);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while parsing or looking up the code gives the same message
                        // as an unknown code.
                        aplicacion.alert(getString(R.string.error), getString(R.string.no_existe_codigo), this);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    public void buscar_por_linea(View a) {
        // Request code 2 falls to the default branch of onActivityResult, so results from the line
        // screen are ignored here.
        startActivityForResult(new Intent(this, TiemposLlegadaSeleccionLinea.class),2);
    }

    // endregion

}
