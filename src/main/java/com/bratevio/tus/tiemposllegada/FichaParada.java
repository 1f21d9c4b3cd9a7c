/*
 * Shows the card of one bus stop. On creation it themes the layout, sets the favourite star and
 * starts TaskEstimaciones, which asks a SOAP service for the real-time arrivals at the stop. The
 * stop's lines that got no real arrival are then queried one at a time by a chain of TaskHorasPaso
 * tasks; each link adds one status row, plus up to two timetable-based rows, to the shared
 * estimaciones list. When the chain ends, cargarPantalla draws a toggle icon for each line, and
 * recargarListaEstimaciones lists at most two rows per toggled-on line, sorted by minutes. Icon
 * taps, pull-to-refresh and the buttons for favourites, alerts, timetable, directions and street
 * view all act on the stop held by the application object.
 */
package com.bratevio.tus.tiemposllegada;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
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
import com.bratevio.tus.clases.Estimacionesrow;
import com.bratevio.tus.clases.HoraPaso;
import com.bratevio.tus.clases.HorariosTrayectos;
import com.bratevio.tus.clases.Parada;
import com.bratevio.tus.utils.DateUtils;
import com.bratevio.tus.utils.bd.BDHelper;
import com.bratevio.tus.utils.geoloc.Localizar;
import com.bratevio.tus.utils.text.TextViewPlus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import org.ksoap2.serialization.SoapObject;

/*
 * Esta clase se encarga de mostrar:
 * 		- El nombre de la parada y su id
 * 		- Con el botón relativo a los favoritos se añade o se quita la parada de favoritos
 *  	- Con el icono relacionado a la alarma te lleva a la clase FichaAlerta
 *  	- Mediante el botón "cómo llegar" se indica cómo llegar a la parada
 *  	- El botón StreetView abre la vista de calle de la parada
 * 		- Muestra los datos de las líneas que atraviesen esa parada:
 * 			- El id de la línea y el color
 * 			- Los minutos que quedan para su llegada
 *			- El destino del autobús
 *      - Si en el botón "Horas de Paso" hay más de una línea filtrada,
 *      nos aparecerá una ventana para que escojamos una línea.
 * */
public class FichaParada extends AppCompatActivity {
    ArrayList<HorariosTrayectos> ht = new ArrayList<>();
    private static final String TAG = "FichaParada";

    /**
     * Sent as the content_type value of the analytics event that onResume logs for the shown stop.
     */
    private static final String TAG_EVENTO = "Consulta parada";
    // Variables globales
    private TusAplicacion aplicacion;
    /**
     * Resources cached in onCreate. Dialogs use it, and so do both background tasks when they
     * build status rows from string resources.
     */
    private Resources r;
    private TextViewPlus nombre;
    /**
     * The stop being shown. checkFavorita takes it from the application before TaskEstimaciones
     * starts, and onResume reads it again. Its filter list holds the labels of the lines toggled
     * on, and its correspondence list holds every line that serves the stop.
     */
    private Parada parada;
    /**
     * Id of the selected trajectory as text, or empty when none is selected. An empty value turns
     * off the direction check in TaskHorasPaso, so timetable frames of every direction are used.
     */
    private String idTrayecto;
    // ...líneas con estimaciones reales y teóricas
    private ArrayList<String> lineasEstimReales, lineasEstimTeoricas;
    // ...estimaciones
    private ArrayList<Estimacionesrow> estimaciones = new ArrayList<>();
    // índice de la línea consultada en TaskHorasPaso
    private int indexLineas = 0;
    // variables favorita
    private boolean esFavorita;
    // horas de paso teóricas
    private ArrayList<HoraPaso> horasPaso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // configurarTema replaces the layout inflated here, because every one of its branches
        // calls setContentView again. In some themes it also resets the star to the not-favourite
        // image, so checkFavorita must run after it. checkFavorita also assigns parada, which
        // TaskEstimaciones reads in the background.
        setContentView(R.layout.ficha_parada);
        
        // Iniciamos la aplicacion
        aplicacion = (TusAplicacion) getApplication();
        r = getResources();

        // Configuración del tema
        configurarTema();

        // Cargamos el action bar
        setUpActionBar();

        // Comprobamos si es favorita
        checkFavorita();

        if (aplicacion.getTrayectoSeleccionado() != null) {
            // Concatenating with an empty string turns the trajectory id into text, so that
            // TaskHorasPaso can test it with isEmpty and parse it back for the direction check.
            idTrayecto = aplicacion.getTrayectoSeleccionado().getIdTrayecto() + "";
        } else {
            idTrayecto = "";
        }

        // Cargamos estimaciones
        new TaskEstimaciones().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the screen name on every resume. When a stop is selected it also logs an event
        // with the stop id, the stop name and TAG_EVENTO, and refreshes the parada field from the
        // application on the way.
        TusAplicacion.setAnalyticsCurrentScreen(this,
                FichaParada.class.getSimpleName());
        if ((parada = aplicacion.getParadaSeleccionada()) != null) {
            Bundle params = new Bundle();
            params.putString("item_id", String.valueOf(parada.getId()));
            params.putString("item_name", parada.getNombre());
            params.putString("content_type", TAG_EVENTO);
            TusAplicacion.setAnalyticsEvent(params);
        }
    }

    // Se declara la función "checkFavorita()"
    private void checkFavorita() {
        // Reads the favourite state from the database rather than trusting esFavorita, then picks
        // the filled or the outline star for the current theme. Themes "1" to "3" each have their
        // own image, and any other value uses the white one. The content description of the
        // favourites block is set to match, so accessibility services announce the current state.
        BDHelper bdHelper;
        parada = aplicacion.getParadaSeleccionada();

        bdHelper = new BDHelper(this);
        esFavorita = bdHelper.esFavorita(parada);
        ImageView i = findViewById(R.id.favorita);
        LinearLayout favLayout = findViewById(R.id.contenido3);

        if (esFavorita) {
            favLayout.setContentDescription(r.getString(R.string.addfav));
            switch (aplicacion.getTema()) {
                case "1":
                    i.setImageResource(R.drawable.ic_rating_important);
                    break;
                case "2":
                    i.setImageResource(R.drawable.ic_rating_important_amarillo);
                    break;
                case "3":
                    i.setImageResource(R.drawable.ic_rating_important_rojo);
                    break;
                default:
                    i.setImageResource(R.drawable.ic_rating_important_blanco);
                    break;
            }
        } else {
            favLayout.setContentDescription(r.getString(R.string.favoritos));
            switch (aplicacion.getTema()) {
                case "1":
                    i.setImageResource(R.drawable.ic_rating_not_important);
                    break;
                case "2":
                    i.setImageResource(R.drawable.ic_rating_not_important_amarillo);
                    break;
                case "3":
                    i.setImageResource(R.drawable.ic_rating_not_important_rojo);
                    break;
                default:
                    i.setImageResource(R.drawable.ic_rating_not_important_blanco);
                    break;
            }
        }
    }

    /**
     * Configures the support action bar to show only the custom header with an up arrow.
     * requireNonNull makes a theme without an action bar fail here at once, rather than on a later
     * call.
     */
    private void setUpActionBar() {
        // Seteamos la cabecera --> Flecha para volver atrás
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(getLayoutInflater().inflate(R.layout.cabecera, null));
        // setDisplayOptions replaces every display flag with DISPLAY_SHOW_CUSTOM, which clears the
        // home-as-up flag set a few lines above. That is why the calls after it switch logo, home
        // and up back on, while keeping the title hidden.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Maps the theme setting "1"–"4" to indices 0–3; any other value maps to -1 and falls to the
     * default branch. Each branch inflates ficha_parada again and then colours the backgrounds,
     * texts and icons of that new view tree. The image icons are tinted with a MULTIPLY colour
     * filter, so light areas take the colour and dark areas stay dark.
     */
    private void configurarTema() {

        int estadoColorTema;
        // Seteamos el tema
        switch (aplicacion.getTema()) {
            case "1":
                estadoColorTema = 0;
                break;
            case "2":
                estadoColorTema = 1;
                break;
            case "3":
                estadoColorTema = 2;
                break;
            case "4":
                estadoColorTema = 3;
                break;
            default:
                estadoColorTema = -1;
                break;
        }
        switch (estadoColorTema) {
            // Theme "1": white page and the same bar colour on every container, with white labels.
            // The action icons keep their layout images, and the stop icon stays visible, which no
            // other branch allows.
            case 0:
                // Modo normal
                setContentView(R.layout.ficha_parada);
                ((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#ffffff"));
                final PullToRefreshListView lv = findViewById(R.id.estimacionesListview);
                lv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                ((LinearLayout) findViewById(R.id.datosparadaArriba)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout) findViewById(R.id.barraAbajo)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout) findViewById(R.id.datosparadaCorrespondencias)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout) findViewById(R.id.datosparadaCorrespondencias2)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout) findViewById(R.id.linea)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout) findViewById(R.id.contenedor2)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout) findViewById(R.id.contenido1)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout) findViewById(R.id.contenido2)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout) findViewById(R.id.contenido3)).setBackgroundColor(Color.parseColor("#1c8251"));

                ((TextViewPlus) findViewById(R.id.nombreparada)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.actualizart)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.alerta)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.favoritos)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.horaspasof)).setTextColor(Color.parseColor("#ffffff"));
                ((TextViewPlus) findViewById(R.id.streetviewf)).setTextColor(Color.parseColor("#ffffff"));
                ((TextViewPlus) findViewById(R.id.apief)).setTextColor(Color.parseColor("#ffffff"));

                ((LinearLayout) findViewById(R.id.leyenda)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((TextViewPlus) findViewById(R.id.linealeyenda)).setTextColor(Color.parseColor("#ffffff"));
                ((TextViewPlus) findViewById(R.id.tiemposleyenda)).setTextColor(Color.parseColor("#ffffff"));
                ((TextViewPlus) findViewById(R.id.destinoleyenda)).setTextColor(Color.parseColor("#ffffff"));
                break;

            // Theme "2": translucent black page and black bars. Labels, refresh, alarm and star
            // images, and icon tints all use one yellow, and the stop name is centred once the
            // stop icon is hidden.
            case 1:
                setContentView(R.layout.ficha_parada);
                ((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#66000000"));
                ((LinearLayout) findViewById(R.id.barraAbajo)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.datosparadaCorrespondencias)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.datosparadaCorrespondencias2)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.linea)).setBackgroundColor(Color.parseColor("#000000"));
                PullToRefreshListView lv2 = findViewById(R.id.estimacionesListview);
                lv2.setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.datosparadaArriba)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.contenedor2)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.contenido1)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.contenido2)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.contenido3)).setBackgroundColor(Color.parseColor("#000000"));

                (findViewById(R.id.iconoparada)).setVisibility(View.GONE);

                TextViewPlus nombreparada = findViewById(R.id.nombreparada);
                nombreparada.setTextColor(Color.parseColor("#FFFF33"));
                nombreparada.setGravity(Gravity.CENTER);

                ((TextViewPlus) findViewById(R.id.actualizart)).setTextColor(Color.parseColor("#FFFF33"));
                ((TextViewPlus) findViewById(R.id.alerta)).setTextColor(Color.parseColor("#FFFF33"));
                ((TextViewPlus) findViewById(R.id.favoritos)).setTextColor(Color.parseColor("#FFFF33"));
                ((TextViewPlus) findViewById(R.id.horaspasof)).setTextColor(Color.parseColor("#FFFF33"));
                ((TextViewPlus) findViewById(R.id.streetviewf)).setTextColor(Color.parseColor("#FFFF33"));
                ((TextViewPlus) findViewById(R.id.apief)).setTextColor(Color.parseColor("#FFFF33"));


                ((ImageView) findViewById(R.id.actualizar)).setImageResource(R.drawable.ic_actualizar_amarillo);
                ((ImageView) findViewById(R.id.alarma)).setImageResource(R.drawable.ic_alarma_amarillo);
                ((ImageView) findViewById(R.id.favorita)).setImageResource(R.drawable.ic_rating_not_important_amarillo);
                ((ImageView) findViewById(R.id.apiei)).setColorFilter(Color.parseColor("#FFFF33"), PorterDuff.Mode.MULTIPLY);
                ((ImageView) findViewById(R.id.streetviewi)).setColorFilter(Color.parseColor("#FFFF33"), PorterDuff.Mode.MULTIPLY);
                ((ImageView) findViewById(R.id.horaspasoi)).setColorFilter(Color.parseColor("#FFFF33"), PorterDuff.Mode.MULTIPLY);

                ((TextViewPlus) findViewById(R.id.linealeyenda)).setTextColor(Color.parseColor("#FFFF33"));
                ((TextViewPlus) findViewById(R.id.tiemposleyenda)).setTextColor(Color.parseColor("#FFFF33"));
                ((TextViewPlus) findViewById(R.id.destinoleyenda)).setTextColor(Color.parseColor("#FFFF33"));
                break;

            // Theme "3": a bright page colour, with red used for labels, images and icon tints. As
            // in theme "2", the stop icon is hidden and the name is centred.
            case 2:
                setContentView(R.layout.ficha_parada);
                ((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#6600F030"));
                ((PullToRefreshListView) findViewById(R.id.estimacionesListview)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) findViewById(R.id.datosparadaArriba)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) findViewById(R.id.barraAbajo)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) findViewById(R.id.datosparadaCorrespondencias)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) findViewById(R.id.datosparadaCorrespondencias2)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) findViewById(R.id.linea)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) findViewById(R.id.contenedor2)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) findViewById(R.id.contenido1)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) findViewById(R.id.contenido2)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) findViewById(R.id.contenido3)).setBackgroundColor(Color.parseColor("#00F030"));

                (findViewById(R.id.iconoparada)).setVisibility(View.GONE);

                TextViewPlus nombreparada2 = findViewById(R.id.nombreparada);
                nombreparada2.setGravity(Gravity.CENTER);
                nombreparada2.setTextColor(Color.parseColor("#FF0000"));

                ((TextViewPlus) findViewById(R.id.actualizart)).setTextColor(Color.parseColor("#FF0000"));
                ((TextViewPlus) findViewById(R.id.alerta)).setTextColor(Color.parseColor("#FF0000"));
                ((TextViewPlus) findViewById(R.id.favoritos)).setTextColor(Color.parseColor("#FF0000"));
                ((TextViewPlus) findViewById(R.id.horaspasof)).setTextColor(Color.parseColor("#FF0000"));
                ((TextViewPlus) findViewById(R.id.streetviewf)).setTextColor(Color.parseColor("#FF0000"));
                ((TextViewPlus) findViewById(R.id.apief)).setTextColor(Color.parseColor("#FF0000"));

                ((ImageView) findViewById(R.id.actualizar)).setImageResource(R.drawable.ic_actualizar_rojo);
                ((ImageView) findViewById(R.id.alarma)).setImageResource(R.drawable.ic_alarma_rojo);
                ((ImageView) findViewById(R.id.favorita)).setImageResource(R.drawable.ic_rating_not_important_rojo);

                ((ImageView) findViewById(R.id.apiei)).setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.MULTIPLY);
                ((ImageView) findViewById(R.id.streetviewi)).setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.MULTIPLY);
                ((ImageView) findViewById(R.id.horaspasoi)).setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.MULTIPLY);

                ((TextViewPlus) findViewById(R.id.linealeyenda)).setTextColor(Color.parseColor("#FF0000"));
                ((TextViewPlus) findViewById(R.id.tiemposleyenda)).setTextColor(Color.parseColor("#FF0000"));
                ((TextViewPlus) findViewById(R.id.destinoleyenda)).setTextColor(Color.parseColor("#FF0000"));
                break;

            // Theme "4": purple bars with white labels and white icons. Only this branch also
            // colours comollegarLayout.
            case 3:
                // Modo morado
                setContentView(R.layout.ficha_parada);
                ((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#669933CC"));
                ((PullToRefreshListView) findViewById(R.id.estimacionesListview)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) findViewById(R.id.datosparadaArriba)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) findViewById(R.id.barraAbajo)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) findViewById(R.id.datosparadaCorrespondencias)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) findViewById(R.id.datosparadaCorrespondencias2)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) findViewById(R.id.linea)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) findViewById(R.id.contenedor2)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) findViewById(R.id.contenido1)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) findViewById(R.id.contenido2)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) findViewById(R.id.contenido3)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) findViewById(R.id.comollegarLayout)).setBackgroundColor(Color.parseColor("#9933CC"));

                (findViewById(R.id.iconoparada)).setVisibility(View.GONE);

                TextViewPlus nombreparada3 = findViewById(R.id.nombreparada);
                nombreparada3.setGravity(Gravity.CENTER);
                nombreparada3.setTextColor(Color.parseColor("#FFFFFF"));

                ((TextViewPlus) findViewById(R.id.actualizart)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.alerta)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.favoritos)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.horaspasof)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.streetviewf)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.apief)).setTextColor(Color.parseColor("#FFFFFF"));

                ((ImageView) findViewById(R.id.actualizar)).setImageResource(R.drawable.ic_actualizar_blanco);
                ((ImageView) findViewById(R.id.alarma)).setImageResource(R.drawable.ic_alarma_blanco);
                ((ImageView) findViewById(R.id.favorita)).setImageResource(R.drawable.ic_rating_not_important_blanco);

                ((ImageView) findViewById(R.id.apiei)).setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
                ((ImageView) findViewById(R.id.streetviewi)).setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
                ((ImageView) findViewById(R.id.horaspasoi)).setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);

                ((TextViewPlus) findViewById(R.id.linealeyenda)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.tiemposleyenda)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.destinoleyenda)).setTextColor(Color.parseColor("#FFFFFF"));
                break;

            // Any other theme value follows the platform theme. Index 1 of the requested
            // attributes, colorForeground, gives the colour, with 0xA4A4A4 when the theme does not
            // define it. recycle releases the TypedArray once the colour has been read.
            default:
                //Tema por defecto
                TypedArray a = getTheme().obtainStyledAttributes(
                        new int[]{android.R.attr.colorBackground,
                                android.R.attr.colorForeground,
                        });

                int backgroundColor = a.getColor(1, 0xA4A4A4);
                a.recycle();

                // toHexString drops leading zeros, so an opaque colour yields 8 digits. Example:
                // opaque white 0xFFFFFFFF gives "ffffffff", so the background is "#20ffffff"
                // (alpha 0x20 over the same RGB) and the text is "#ffffffff". The fallback
                // 0xA4A4A4 gives "a4a4a4", a background of "#20a4a4a4" and a text of "#a4a4a4".
                String hex = Integer.toHexString(backgroundColor);

                // Para el fondo se descarta el alfa cuando el color trae 8 dígitos
                String labelBackground = "#20" + (hex.length() < 7 ? hex : hex.substring(2));
                String labeltextColor = "#" + hex;

                // Unlike the fixed themes, this branch leaves contenedor2 and contenido1 to
                // contenido3 with their layout backgrounds. It colours only the page, the list and
                // the stop and line bars.
                setContentView(R.layout.ficha_parada);
                ((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor(labelBackground));
                final PullToRefreshListView lv3 = findViewById(R.id.estimacionesListview);
                lv3.setBackgroundColor(Color.parseColor(labelBackground));
                ((LinearLayout) findViewById(R.id.datosparadaArriba)).setBackgroundColor(Color.parseColor(labelBackground));
                ((LinearLayout) findViewById(R.id.barraAbajo)).setBackgroundColor(Color.parseColor(labelBackground));
                ((LinearLayout) findViewById(R.id.datosparadaCorrespondencias)).setBackgroundColor(Color.parseColor(labelBackground));
                ((LinearLayout) findViewById(R.id.datosparadaCorrespondencias2)).setBackgroundColor(Color.parseColor(labelBackground));
                ((LinearLayout) findViewById(R.id.linea)).setBackgroundColor(Color.parseColor(labelBackground));

                ((ImageView) findViewById(R.id.iconoparada)).setVisibility(View.GONE);

                TextViewPlus nombreparada4 = findViewById(R.id.nombreparada);
                nombreparada4.setTextColor(Color.parseColor(labeltextColor));
                nombreparada4.setGravity(Gravity.CENTER);

                ((TextViewPlus) findViewById(R.id.actualizart)).setTextColor(Color.parseColor(labeltextColor));
                ((TextViewPlus) findViewById(R.id.alerta)).setTextColor(Color.parseColor(labeltextColor));
                ((TextViewPlus) findViewById(R.id.favoritos)).setTextColor(Color.parseColor(labeltextColor));

                ((TextViewPlus) findViewById(R.id.horaspasof)).setTextColor(Color.parseColor(labeltextColor));
                ((TextViewPlus) findViewById(R.id.streetviewf)).setTextColor(Color.parseColor(labeltextColor));
                ((TextViewPlus) findViewById(R.id.apief)).setTextColor(Color.parseColor(labeltextColor));

                ((ImageView) findViewById(R.id.actualizar)).setImageResource(R.drawable.ic_actualizar_blanco);
                ((ImageView) findViewById(R.id.alarma)).setImageResource(R.drawable.ic_alarma_blanco);
                ((ImageView) findViewById(R.id.favorita)).setImageResource(R.drawable.ic_rating_not_important_blanco);

                ((ImageView) findViewById(R.id.apiei)).setColorFilter(Color.parseColor(labeltextColor), PorterDuff.Mode.MULTIPLY);
                ((ImageView) findViewById(R.id.streetviewi)).setColorFilter(Color.parseColor(labeltextColor), PorterDuff.Mode.MULTIPLY);
                ((ImageView) findViewById(R.id.horaspasoi)).setColorFilter(Color.parseColor(labeltextColor), PorterDuff.Mode.MULTIPLY);

                ((TextViewPlus) findViewById(R.id.linealeyenda)).setTextColor(Color.parseColor(labeltextColor));
                ((TextViewPlus) findViewById(R.id.tiemposleyenda)).setTextColor(Color.parseColor(labeltextColor));
                ((TextViewPlus) findViewById(R.id.destinoleyenda)).setTextColor(Color.parseColor(labeltextColor));
                break;
        }
    }

    // En esta función cargamos la parada y las líneas que pasan por ella
    public void cargarPantalla() {
        // Runs once both tasks have finished. It writes "id - name" into the header, fills the
        // filter list when it is empty, lays out one tappable icon per line that serves the stop,
        // and finally rebuilds the estimates list.
        ArrayList<String> filtros;
        nombre = findViewById(R.id.nombreparada);
        String texto = parada.getId() + " - " + parada.getNombre();
        nombre.setText(texto);

        filtros = new ArrayList<>();

        // An empty filter list, on first load or after the user has toggled every icon off, is
        // refilled. It gets only the line selected in the application, or else a copy of all the
        // stop's lines. The clone keeps later toggles from changing the correspondence list
        // itself.
        if (parada.getFiltros().size() == 0) {
            if (aplicacion.getLineaSeleccionada()!=null) {
                filtros.add(aplicacion.getLineaSeleccionada().getLabel());
            } else {
                filtros = (ArrayList<String>)parada.getCorrespondencias().clone();
            }
            parada.setFiltros(filtros);
        }

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / density;
        // The room in the first row is the screen width in dp minus 45 dp, and each icon takes 30
        // dp of it. Example: a 360 dp wide screen leaves 315, so ten icons fit (315 − 300 = 15).
        // The eleventh drives the value to −15 and goes to the second row, and so does every icon
        // after it.
        float dpHeightActual = dpWidth - 45;

        LinearLayout horizontalLayout = findViewById(R.id.datosparadaCorrespondencias);
        // Both rows are emptied first, so repeated calls after a refresh do not stack duplicate
        // icons. The second row stays hidden unless an icon overflows into it.
        horizontalLayout.removeAllViews();

        LinearLayout horizontalLayout2 = findViewById(R.id.datosparadaCorrespondencias2);
        horizontalLayout2.removeAllViews();
        horizontalLayout2.setVisibility(View.GONE);

        View iconoLinea = null;

        for (int i = 0; i < parada.getCorrespondencias().size(); i++) {
            String idLinea = parada.getCorrespondencias().get(i);

            // Empty line ids are skipped, and they take no room in the row.
            if (!idLinea.equals("")) {

                Map<String, String> dato = aplicacion.getColor(idLinea);
                // Lines in the filter list get the normal coloured icon, the others get the
                // inverted one. The line id stored as the tag is what filtrarPor reads back when
                // the icon is tapped.
                if (parada.getFiltros().contains(idLinea)) {
                    iconoLinea = aplicacion.generaIconoLineaLabel(idLinea, dato.get("color"), dato.get("fontcolor"), aplicacion.resize(30), 10, 22, idLinea, dato.get("tipo"));
                } else {
                    iconoLinea = aplicacion.generaIconoLineaLabelInvertido(idLinea, dato.get("color"), aplicacion.resize(30), 10, 22, idLinea, dato.get("tipo"));
                }
                iconoLinea.setTag(idLinea);

                iconoLinea.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        filtrarPor(v);
                    }
                }
                );

                // Si no caben en la primera fila, pasan a la segunda
                dpHeightActual = dpHeightActual - 30;
                if (dpHeightActual < 0) {
                    horizontalLayout2.setVisibility(View.VISIBLE);
                    horizontalLayout2.addView(iconoLinea);
                } else {
                    horizontalLayout.addView(iconoLinea);
                }
            }
        }

        recargarListaEstimaciones();
    }

    /**
     * Builds a new adapter over a new list holding the filtered rows, and installs it in the
     * pull-to-refresh list. The refresh listener is set again on every call and starts a fresh
     * TaskEstimaciones.
     */
    public void recargarListaEstimaciones() {
        // lista de estimaciones
        CustomAdapter adapter = new CustomAdapter(this, R.layout.custom_row_view_estimaciones, filtrarEstimaciones(estimaciones));
        PullToRefreshListView lv = findViewById(R.id.estimacionesListview);
        lv.setOnRefreshListener
                (
                        new PullToRefreshBase.OnRefreshListener<ListView>() {
                            @Override
                            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                                new TaskEstimaciones().execute();
                            }
                        }
                );
        lv.setAdapter(adapter);
        // Ends the pull-to-refresh spinner when this rebuild follows a pull. After a tap on an
        // icon there is no spinner to stop.
        lv.onRefreshComplete();
    }

    /**
     * Toggles the tapped line in the stop's filter list, recolours its icon in place and refreshes
     * the list. It expects the icon to be a TextView with a GradientDrawable background; any other
     * view type would fail the casts.
     */
    public void filtrarPor(View iconoLinea) {
        String idLinea = (String) iconoLinea.getTag();
        Map<String, String> dato = aplicacion.getColor(idLinea);
        TextView t = (TextView) iconoLinea;
        GradientDrawable gradientDrawable = (GradientDrawable) iconoLinea.getBackground();

        // Removing a line turns its icon grey with white text, whatever its tipo. Adding it back
        // uses color behind fontcolor when tipo is "0", and swaps the two for any other tipo.
        // requireNonNull throws if getColor has no tipo for the line.
        if (parada.getFiltros().contains(idLinea)) {
            parada.getFiltros().remove(idLinea);

            if (Objects.requireNonNull(dato.get("tipo")).equals("0")) {
                gradientDrawable.setColor(Color.parseColor("#bbbbbb"));
                t.setTextColor(Color.parseColor("#ffffff"));
            } else {
                gradientDrawable.setColor(Color.parseColor("#bbbbbb"));
                t.setTextColor(Color.parseColor("#ffffff"));
            }

        } else {
            parada.getFiltros().add(idLinea);
            if (Objects.requireNonNull(dato.get("tipo")).equals("0")) {
                gradientDrawable.setColor(Color.parseColor(dato.get("color")));
                t.setTextColor(Color.parseColor(dato.get("fontcolor")));
            } else {
                gradientDrawable.setColor(Color.parseColor(dato.get("fontcolor")));
                t.setTextColor(Color.parseColor(dato.get("color")));
            }
        }
        iconoLinea.setBackground(gradientDrawable);
        iconoLinea.invalidate();

        // The list is rebuilt here, so rows of the toggled line appear or vanish at once, without
        // a new request.
        recargarListaEstimaciones();
    }

    public ArrayList<Estimacionesrow> filtrarEstimaciones(ArrayList<Estimacionesrow> estimaciones) {
        int[] contadores;
        ArrayList<Estimacionesrow> estimacionesFiltradas = new ArrayList<>();

        Collections.sort(estimaciones, new ComparadorEstimaciones());
        contadores = new int[parada.getFiltros().size()];

        for (int i = 0; i < parada.getFiltros().size(); i++) {
            contadores[i] = 0;
        }

        for (int i = 0; i < estimaciones.size(); i++) {
            Estimacionesrow e = estimaciones.get(i);
            if (parada.getFiltros().contains(e.getIcono())) {
                int x = getIndiceFiltro(e.getIcono());
                if (contadores[x] < 2) {
                    estimacionesFiltradas.add(e);
                    contadores[x]++;
                }
            }
        }

        return estimacionesFiltradas;
    }

    /**
     * Returns the first index whose label equals s, or 0 when none does. filtrarEstimaciones calls
     * it only for labels already in the list, so that call never gets the 0 fallback for a missing
     * label.
     */
    private int getIndiceFiltro(String s) {
        for (int i = 0; i < parada.getFiltros().size(); i++) {
            if (parada.getFiltros().get(i).equals(s)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Home, which is the up arrow, finishes the activity. Every item is reported as handled by
     * returning true, and the options menu is invalidated in all cases.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        invalidateOptionsMenu();
        return true;
    }

    public void irHorasPaso(View v) {
        irHorasDePaso();
    }

    /**
     * Picks the line for the timetable screen from the filter list. With several filtered lines, a
     * dialog lists them as "<linea> <label>" and the chosen label is resolved. With exactly one,
     * that line is resolved directly, and with none nothing happens. The resolved line is stored
     * in the application before HorasPaso is started; a null result shows the error dialog
     * instead.
     */
    private void irHorasDePaso() {
        if (parada.getFiltros().size() > 1) {
            ArrayList<CharSequence> opcionesLineas = new ArrayList<>();
            // labelLineas holds the bare labels in the same order as the dialog texts, so the
            // index of the clicked item maps straight to a label.
            final ArrayList<String> labelLineas = new ArrayList<>();
            for (int i = 0; i < parada.getFiltros().size(); i++) {
                opcionesLineas.add(getResources().getString(R.string.linea) + " " + parada.getFiltros().get(i));
                labelLineas.add(parada.getFiltros().get(i));
            }

            final CharSequence[] cs = opcionesLineas.toArray(new CharSequence[opcionesLineas.size()]);
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setTitle(getResources().getString(R.string.seleccionar_linea))
                    .setItems(cs, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String label = labelLineas.get(which);
                            aplicacion.setLineaHorasPaso(aplicacion.searchLineaByLabel(label));
                            if (aplicacion.getLineaHorasPaso() == null) {
                                mostrarErrorLineas();
                            } else {
                                // ...llamamos a la clase de las horas
                                Intent i = new Intent(FichaParada.this, HorasPaso.class);
                                startActivityForResult(i, 1);
                            }
                        }
                    });
            AlertDialog ad = ab.create();
            ad.show();
        } else if (parada.getFiltros().size() == 1) {
            // Usamos la única línea filtrada
            String labelLinea = parada.getFiltros().get(0);
            aplicacion.setLineaHorasPaso(aplicacion.searchLineaByLabel(labelLinea));

            if (aplicacion.getLineaHorasPaso() == null) {
                mostrarErrorLineas();
            } else {
                //llamamos a la clase de las horas
                Intent i = new Intent(this, HorasPaso.class);
                startActivityForResult(i, 1);
            }
        }
    }

    /**
     * Error dialog that cannot be cancelled and has a single OK button. It is used both when the
     * arrivals request fails and when a line label cannot be resolved.
     */
    private void mostrarErrorLineas() {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setTitle(r.getString(R.string.error)).setMessage(r.getString(R.string.imposibleConectar))
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert2 = builder2.create();
        alert2.show();
    }

    /**
     * Passes the stop position as "latitude,longitude" to Localizar, together with this screen's
     * class name and false.
     */
    public void irComoLlegar(View v) {
        final String data = parada.getLatitud() + "," + parada.getLongitud();
        new Localizar(this, FichaParada.class.getSimpleName(), data, false);
    }

    /**
     * Opens a street-view URI at the stop coordinates with ACTION_VIEW, leaving the system to
     * choose the app that handles it. The fixed cbp and mz parameters follow the coordinates
     * unchanged.
     */
    public void irStreetView(View v) {
        String url = "google.streetview:cbll=" + parada.getLatitud() + ","
                + parada.getLongitud() + "&cbp=1,99.56,,1,-5.27&mz=21";

        startActivity(new Intent(
                android.content.Intent.ACTION_VIEW, Uri
                .parse(url)));
    }

    /**
     * Reads the state from the database again, then flips it. A non-favourite gets the filled star
     * and is added, and a favourite gets the outline star and is removed. The star uses the same
     * theme mapping as checkFavorita, and the image is changed before the database call.
     */
    public void favorita(View v) {
        BDHelper bdHelper;
        ImageView imagenF = findViewById(R.id.favorita);

        bdHelper = new BDHelper(this);
        // After this assignment esFavorita holds the state from before the tap, not the new one.
        esFavorita = bdHelper.esFavorita(parada);
        LinearLayout favLayout = findViewById(R.id.contenido3);

        if (!esFavorita) {
            //en el contentdescription del linear layout añadimos texto con su acción correspondiente
            favLayout.setContentDescription(r.getString(R.string.addfav));

            switch (aplicacion.getTema()) {
                case "1":
                    imagenF.setImageResource(R.drawable.ic_rating_important);
                    break;
                case "2":
                    imagenF.setImageResource(R.drawable.ic_rating_important_amarillo);
                    break;
                case "3":
                    imagenF.setImageResource(R.drawable.ic_rating_important_rojo);
                    break;
                default:
                    imagenF.setImageResource(R.drawable.ic_rating_important_blanco);
                    break;
            }
            bdHelper.anadirFavorita(parada);

        } else {
            favLayout.setContentDescription(r.getString(R.string.favoritos));
            switch (aplicacion.getTema()) {
                case "1":
                    imagenF.setImageResource(R.drawable.ic_rating_not_important);
                    break;
                case "2":
                    imagenF.setImageResource(R.drawable.ic_rating_not_important_amarillo);
                    break;
                case "3":
                    imagenF.setImageResource(R.drawable.ic_rating_not_important_rojo);
                    break;
                default:
                    imagenF.setImageResource(R.drawable.ic_rating_not_important_blanco);
                    break;
            }
            bdHelper.quitarFavorita(parada);
        }
    }

    //---------------------------------------------------------------------

    public void actualizar(View v) {
        // Starts the same reload as pull-to-refresh, including the progress dialog and the
        // timetable chain.
        new TaskEstimaciones().execute();
    }

    public void fichaAlerta(View v) {
        // Opens the alert screen with request code 1, the same code the timetable screen uses.
        Intent i = new Intent(FichaParada.this, FichaAlerta.class);
        startActivityForResult(i, 1);
    }

    private class ComparadorEstimaciones implements Comparator<Estimacionesrow> {
        @Override
        public int compare(Estimacionesrow a, Estimacionesrow b) {
            // The estimate is compared by its leading integer, so "12 minutos" compares as 12.
            // Text rows such as status messages fail to parse and sort before every numeric
            // row.
            return Integer.compare(valorEstimacion(a), valorEstimacion(b));
        }

        /**
         * Takes the text before the first space of the estimate. A null estimate, an empty first
         * token or a word all end in the catch and give Integer.MIN_VALUE. Collections.sort is
         * stable, so rows with equal values keep their insertion order.
         */
        private int valorEstimacion(Estimacionesrow e) {
            try {
                return Integer.parseInt(e.getEstimacion().split(" ")[0]);
            } catch (Exception ex) {
                return Integer.MIN_VALUE;
            }
        }
    }

    /**
     * First stage of every load. onPreExecute shows the progress dialog and resets the real-line
     * list on the UI thread. doInBackground fetches the arrivals and turns them into minute rows.
     * onPostExecute then either reports an error or starts the timetable chain.
     */
    private class TaskEstimaciones extends AsyncTask<String, Float, Integer> {
        @Override
        protected void onPreExecute() {
            aplicacion.mostrarProgressDialog(r.getString(R.string.cargando), FichaParada.this);
            lineasEstimReales = new ArrayList<>();
        }

        @Override
        protected Integer doInBackground(String... datos) {
            try {
                // A new list replaces the shared one, so rows from the previous load, timetable
                // rows included, are dropped before fresh ones are added.
                estimaciones = new ArrayList<>();

                // Stop-monitoring request for the stop id. Both RequestTimestamp elements carry
                // the current timestamp from the application.
                String peticion = "<?xml version='1.0' encoding='utf-8'?>"
                        + "<soap:Envelope xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema'>"
                        + "<soap:Body>"
                        + "<GetStopMonitoring xmlns='http://tempuri.org/'>"
                        + "<request>"
                        + "<ServiceRequestInfo xmlns=''>"
                        + "<RequestTimestamp xmlns='http://www.siri.org.uk/siri'>" + aplicacion.generateTimestamp() + "</RequestTimestamp>"
                        + "<AccountId xmlns='http://www.siri.org.uk/siri'>wssabadell</AccountId>"
                        + "<AccountKey xmlns='http://www.siri.org.uk/siri'>WS.sabadell</AccountKey>"
                        + "</ServiceRequestInfo>"
                        + "<Request xmlns=''>"
                        + "<RequestTimestamp xmlns='http://www.siri.org.uk/siri'>" + aplicacion.generateTimestamp() + "</RequestTimestamp>"
                        + "<MonitoringRef xmlns='http://www.siri.org.uk/siri'>" + parada.getId() + "</MonitoringRef>"
                        + "</Request>"
                        + "</request>"
                        + "</GetStopMonitoring>"
                        + "</soap:Body>"
                        + "</soap:Envelope>";

                // Any failure while reading the answer, such as a null result or an entry that is
                // not a SoapObject, goes to the outer catch, and the task returns 1.
                SoapObject respuestaSoap = (SoapObject) aplicacion.llamarWS("http://tempuri.org/GetStopMonitoring", peticion, 5000);
                SoapObject soapAnswer = (SoapObject) respuestaSoap.getProperty("Answer");
                SoapObject stopMonitoringDelivery = (SoapObject) soapAnswer.getProperty("StopMonitoringDelivery");
                String respuesta = stopMonitoringDelivery.getProperty("ResponseTimestamp").toString();
                // Fractional seconds are cut at the first '.', so the value fits the pattern
                // below. For example, a value ending in 10:15:30.123 becomes one ending in
                // 10:15:30.
                respuesta = (respuesta.contains(".")) ? firstWord(respuesta, '.') : respuesta;

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                // The response time from the service, not the device clock, is the reference for
                // every arrival below. A parse failure here ends the task with 1.
                Date date1 = format.parse(respuesta);

                // Entries of the delivery are read from index 4 onwards, and each is expected to
                // hold a MonitoredVehicleJourney. Any entry that fails is logged and skipped by
                // the inner catch, and the loop goes on.
                for (int j = 4; j < stopMonitoringDelivery.getPropertyCount(); j++) {
                    try {
                        SoapObject mVJ = (SoapObject) stopMonitoringDelivery.getProperty(j);
                        SoapObject monitoredVehicleJourney = (SoapObject) mVJ.getProperty("MonitoredVehicleJourney");
                        String idLinea = monitoredVehicleJourney.getProperty("LineRef").toString();
                        String destino = monitoredVehicleJourney.getProperty("DestinationName").toString();

                        // Each line seen is recorded once, even when its arrival is dropped below.
                        // That line is then not queried from the timetable.
                        if (!lineasEstimReales.contains(idLinea)) {
                            lineasEstimReales.add(idLinea);
                        }

                        SoapObject monitoredCall = (SoapObject) monitoredVehicleJourney.getProperty("MonitoredCall");
                        String distanciaParada = monitoredCall.getProperty("DistanceFromStop").toString();

                        String estimacion = monitoredCall.getProperty("ExpectedArrivalTime").toString();
                        estimacion = (estimacion.contains(".")) ? firstWord(estimacion, '.') : estimacion;
                        Date date = Objects.requireNonNull(format.parse(estimacion));
                        long diff = date.getTime() - Objects.requireNonNull(date1).getTime();
                        float segundos = diff / 1000f;
                        float segundosaMinutos = segundos / 60f;
                        // Minutes are the milliseconds between arrival and response, divided by
                        // 1000 and by 60, less 0.01, then rounded, so exact halves round down.
                        // Example: 150000 ms is 2.5, becomes 2.49 and rounds to 2. −20000 ms is
                        // about −0.33, −0.34 rounds to 0 and is kept. −40000 ms rounds to −1.
                        Double redondeoDoble = (double) segundosaMinutos - (double) 0.01;
                        int redondeoInt = Math.round(redondeoDoble.floatValue());
                        // Only arrivals at 0 minutes or later are kept, and at most two per line.
                        // The first two valid ones in response order win, because
                        // contarLineasRepetidas counts the rows already added for that line.
                        if (redondeoInt >= 0 && contarLineasRepetidas(idLinea) < 2) {
                            Estimacionesrow estimacion2 = new Estimacionesrow(idLinea, redondeoInt + " " + getString(R.string.minutos), distanciaParada, destino);
                            estimaciones.add(estimacion2);
                        }
                    } catch (Exception e) {
                        // Si da algún error en esta línea...
                        e.printStackTrace();
                    }
                }

                // Ordenamos el arrayList
                Collections.sort(lineasEstimReales);

                // Las correspondencias serán las lineas que despues pasarán
                if (parada.getCorrespondencias() == null) {
                    // When the stop has no correspondence list yet, the sorted real lines become
                    // it as the same list object. setLineasEstimTeoricas then finds no theoretical
                    // lines for this load.
                    parada.setCorrespondencias(lineasEstimReales);
                }
            } catch (Exception e) {

                e.printStackTrace();
                // Return code 1 makes onPostExecute close the dialog and show the error instead of
                // drawing the screen.
                return 1;
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            ((ImageView) findViewById(R.id.iconoparada)).setImageResource(R.drawable.marquesina);
            // On failure the dialog closes, the spinner stops and the error appears.
            // cargarPantalla is not called, so the list keeps the adapter from the previous load.
            if (result != 0) {
                aplicacion.quitarProgressDialog();
                ((PullToRefreshListView) findViewById(R.id.estimacionesListview)).onRefreshComplete();
                mostrarErrorLineas();
                return;
            }
            // The lines of the stop that have no real estimate are looked up in the timetable one
            // by one, and the progress dialog stays open until that chain ends. TaskHorasPaso reads
            // lineasEstimTeoricas at indexLineas, so the chain starts only when such a line exists.
            setLineasEstimTeoricas();
            if (lineasEstimTeoricas.isEmpty()) {
                aplicacion.quitarProgressDialog();
                cargarPantalla();
            } else {
                // indexLineas is reset here, so the chain starts with the first theoretical line
                // and not with where a previous load stopped.
                indexLineas = 0;
                new TaskHorasPaso().execute();
            }
        }

        /**
         * Collects the lines of the selected stop that got no real arrival, in correspondence
         * order. On the success path doInBackground has already filled the correspondence list
         * when it was null.
         */
        private void setLineasEstimTeoricas() {
            lineasEstimTeoricas = new ArrayList<>();
            for (String idLinea : aplicacion.getParadaSeleccionada().getCorrespondencias()) {
                if (!lineasEstimReales.contains(idLinea)) {
                    lineasEstimTeoricas.add(idLinea);
                }
            }

        }

        /**
         * Counts the rows already in estimaciones for the line. During this task estimaciones
         * holds only real rows, so this caps each line at two real arrivals.
         */
        private int contarLineasRepetidas(String idLineaActual) {
            int count =0;
            for (int i = 0; i < estimaciones.size(); i++) {
                if (estimaciones.get(i).getId().equals(idLineaActual)) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Returns the text before the first delimiter. Callers check contains first, because
         * indexOf returns −1 for an absent delimiter, and substring would then throw.
         */
        private String firstWord(String input, char delimiter) {
            return input.substring(0, input.indexOf(delimiter));
        }

    }

    /**
     * One link of the timetable chain. It reads the line at indexLineas, fetches its production
     * timetable between generateTimestampNextDays(0) and generateTimestampNextDays(1), and
     * collects the times of its calls at this stop into horasPaso. It also adds one status row to
     * estimaciones. onPostExecute turns the times into rows and starts the next link.
     */
    private class TaskHorasPaso extends AsyncTask<String, Float, Integer> {
        /**
         * Line label requested by this link, which the status rows use. Each HoraPaso instead
         * takes the LineRef read from the answer, through the local variable of the same name.
         */
        String idLinea;

        @Override
        protected void onPreExecute() {
            // horasPaso is shared across links. The chain runs one task at a time, so each link
            // starts from an empty list.
            horasPaso = new ArrayList<>();
        }

        @Override
        protected Integer doInBackground(String... datos) {
            // indexLineas must be within range before execute. Both onPostExecute methods check
            // the list size or emptiness before starting a link.
            idLinea = lineasEstimTeoricas.get(indexLineas);
            try {
                String peticion = "<soapenv:Envelope xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/' xmlns:tem='http://tempuri.org/' xmlns:siri='http://www.siri.org.uk/siri'>"
                        + "<soapenv:Header/>"
                        + "<soapenv:Body>"
                        + "<tem:GetProductionTimetable>"
                        + "<tem:request>"
                        + "<ServiceRequestInfo>"
                        + "<siri:RequestTimestamp>" + TusAplicacion.generateTimestampNextDays(0) +"</siri:RequestTimestamp>"
                        + "<siri:AccountId>wssabadell</siri:AccountId>"
                        + "<siri:AccountKey>WS.sabadell</siri:AccountKey>"
                        + "</ServiceRequestInfo>"
                        + "<Request version='2.0'>"
                        + "<siri:RequestTimestamp>" + TusAplicacion.generateTimestampNextDays(0) +"</siri:RequestTimestamp>"
                        + "<siri:ValidityPeriod>"
                        + "<siri:StartTime>" + TusAplicacion.generateTimestampNextDays(0) +"</siri:StartTime>"
                        + "<siri:EndTime>" + TusAplicacion.generateTimestampNextDays(1) +"</siri:EndTime>"
                        + "</siri:ValidityPeriod>"
                        + "<siri:Lines>"
                        + "<siri:LineDirection>"
                        + "<siri:LineRef>" + idLinea + "</siri:LineRef>"
                        + "</siri:LineDirection>"
                        + "</siri:Lines>"
                        + "</Request>"
                        + "</tem:request>"
                        + "</tem:GetProductionTimetable>"
                        + "</soapenv:Body>"
                        + "</soapenv:Envelope>";

                // Timetable call with a 10000 timeout. A null answer adds a not-running status row
                // instead of breaking the chain.
                SoapObject respuestaSoap = (SoapObject) aplicacion.llamarWS("http://tempuri.org/GetProductionTimetable", peticion, 10000);

                if (respuestaSoap != null) {
                    SoapObject soapAnswer = (SoapObject) respuestaSoap.getProperty("Answer");
                    SoapObject productionTimetableDelivery = (SoapObject) soapAnswer.getProperty("ProductionTimetableDelivery");

                    // Frames are read from index 1 onwards. A frame is filtered by direction only
                    // when a trajectory is selected. trayectoSentidoCorrecto compares the ids as
                    // numbers, so "01" matches "1"; a non-numeric value throws, and the inner
                    // catch skips that frame.
                    for (int j = 1; j < productionTimetableDelivery.getPropertyCount(); j++) {
                        try {
                            SoapObject estimatedJourneyVersionFrameList = (SoapObject) productionTimetableDelivery.getProperty(j);

                            String idLinea = estimatedJourneyVersionFrameList.getProperty("LineRef").toString();
                            String directionRef = estimatedJourneyVersionFrameList.getProperty("DirectionRef").toString();

                            if (idTrayecto.isEmpty() || trayectoSentidoCorrecto(directionRef)) {
                                // Obtener destino del trayecto
                                String destino = estimatedJourneyVersionFrameList.getProperty("DestinationDisplay").toString();

                                // Journeys start at child index 7 of a frame, and only children
                                // that have DatedVehicleJourneyCode are treated as journeys. For
                                // each journey the first call at this stop is taken, and the
                                // search moves on to the next journey.
                                for (int k = 7; k < estimatedJourneyVersionFrameList.getPropertyCount(); k++) {
                                    SoapObject vehicleJourney = (SoapObject) estimatedJourneyVersionFrameList.getProperty(k);

                                    if (vehicleJourney.hasProperty("DatedVehicleJourneyCode")) {
                                        String datedVehicleJourneyCode = vehicleJourney.getProperty("DatedVehicleJourneyCode").toString();

                                        SoapObject datedCalls = (SoapObject) vehicleJourney.getProperty("DatedCalls");

                                        for (int n = 0; n < datedCalls.getPropertyCount(); n++) {
                                            SoapObject datedCall = (SoapObject) datedCalls.getProperty(n);

                                            String id_parada = datedCall.getProperty("StopPointRef").toString();
                                            // The stop id is turned into text with "" + so it can
                                            // be compared with StopPointRef as a string.
                                            if (id_parada.equals("" + aplicacion.getParadaSeleccionada().getId())) {
                                                String aimedArrivalTime = datedCall.getProperty("AimedArrivalTime").toString();
                                                String hora = getHoraFromDateString(aimedArrivalTime);

                                                // Only times that came out as "HH:mm" are stored; a
                                                // failed parse returns "" and is dropped. The id
                                                // joins the journey code and its child index, so
                                                // code X at k = 9 gives "X-9".
                                                if (!hora.isEmpty() && hora.split(":").length == 2) {
                                                    String id_mVJ = datedVehicleJourneyCode + "-" + k;
                                                    String nombre_parada = aplicacion.getParadaSeleccionada().getNombre();
                                                    HoraPaso h = new HoraPaso(idLinea, directionRef, id_parada, hora, destino, id_mVJ, nombre_parada);
                                                    horasPaso.add(h);
                                                }
                                                break;
                                            }

                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Si da algún error en esta línea...
                            e.printStackTrace();
                        }
                    }

                    // Passing times are sorted by hour and then minute, and the first and last are
                    // compared with now. No times, or an unparsable first or last time, gives
                    // not-running. Now strictly between them gives no-estimates, and after the
                    // last gives finished. Any other case, including now equal to the first or
                    // last time, gives not-started. Example: times from 06:30 to 22:45 with now at
                    // 23:10 give finished.
                    Collections.sort(horasPaso, new ComparadorHoras());
                    if (horasPaso.size() == 0) {
                        estimaciones.add(new Estimacionesrow(idLinea, r.getString(R.string.servicionofunciona), "", ""));
                    } else {
                        Date primeraHora = DateUtils.convertStringDateToHours(horasPaso.get(0).getHora());
                        Date ahora = DateUtils.convertStringDateToHours(new SimpleDateFormat("HH:mm").format(new Date()));
                        Date ultimaHora = DateUtils.convertStringDateToHours(horasPaso.get(horasPaso.size() - 1).getHora());

                        if (primeraHora == null || ultimaHora == null) {
                            estimaciones.add(new Estimacionesrow(idLinea, r.getString(R.string.servicionofunciona), "", ""));
                        } else {
                            if (ahora.after(primeraHora) && ahora.before(ultimaHora)) {
                                estimaciones.add(new Estimacionesrow(idLinea, r.getString(R.string.sinEstimaciones), "", ""));
                            } else if (ahora.after(ultimaHora)) {
                                estimaciones.add(new Estimacionesrow(idLinea, r.getString(R.string.servicioterminado), "", ""));
                            } else {
                                estimaciones.add(new Estimacionesrow(idLinea, r.getString(R.string.servicionoempezado), "", ""));
                            }
                        }
                    }
                } else {
                    estimaciones.add(new Estimacionesrow(idLinea, r.getString(R.string.servicionofunciona), "", ""));
                }
            } catch (Exception e) {
                // Any other failure also yields a not-running row. The task still returns 0, so
                // the chain goes on to the next line.
                estimaciones.add(new Estimacionesrow(idLinea, r.getString(R.string.servicionofunciona), "", ""));
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Rows from this link's times are added first. Then the next line is started or, after
            // the last one, the dialog closes and the screen is drawn.
            castearHorasPasoEstimaciones();
            indexLineas++;
            if (indexLineas < lineasEstimTeoricas.size()) {
                new TaskHorasPaso().execute();
            } else {
                aplicacion.quitarProgressDialog();
                cargarPantalla();
            }
        }

        /**
         * Turns the sorted passing times into at most two rows of upcoming minutes, using today's
         * date and the device clock. Times not ahead of now (0 minutes or less after rounding) are
         * skipped, so a time such as 00:30 read late at night falls in the past and is skipped.
         * The first time more than 180 minutes away ends the loop. Example: now 10:00:20 and hora
         * 10:05 give 280 s, or 4.67 minutes, which is 4.66 after the offset and is shown as 5.
         */
        private void castearHorasPasoEstimaciones() {
            int contador = 0;
            for (HoraPaso horaPaso : horasPaso) {
                try {
                    String timestamp = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " " + horaPaso.getHora() + ":00";
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    Date date1 = format.parse(timestamp);
                    Date date2 = new Date();
                    long diff = date1.getTime() - date2.getTime();
                    float segundos = diff / 1000f;
                    float segundosaMinutos = segundos / 60f;
                    Double redondeoDoble = (double) segundosaMinutos - (double) 0.01;
                    int redondeoInt = Math.round(redondeoDoble.floatValue());

                    if (redondeoInt > 0 && redondeoInt <= 180) {
                        Estimacionesrow estimacion = new Estimacionesrow(horaPaso.getId_linea(), redondeoInt + " " + getString(R.string.minutos_teoricos), " ", horaPaso.getDestino());
                        estimaciones.add(estimacion);

                        contador++;
                        if (contador == 2) {
                            break;
                        }
                    } else if (redondeoInt > 180) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * True when the selected trajectory id and the frame's DirectionRef are the same number.
         * Integer.valueOf throws on text that is not a number.
         */
        private boolean trayectoSentidoCorrecto(String directionRef) {
            return (Integer.valueOf(idTrayecto).equals(Integer.valueOf(directionRef)));
        }

        /**
         * Reformats a "yyyy-MM-dd'T'HH:mm:ss" value as "HH:mm", and returns "" when parsing fails.
         * parse reads from the start of the string and ignores any text after the seconds.
         */
        private String getHoraFromDateString(String aimedArrivalTime) {
            String hora = "";
            Date date;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(aimedArrivalTime);
                hora = new SimpleDateFormat("HH:mm").format(Objects.requireNonNull(date));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return hora;
        }

        /**
         * Orders "HH:mm" strings as numbers, by hour and then by minute. Only values that passed
         * the "HH:mm" check when stored reach it.
         */
        private class ComparadorHoras implements Comparator<HoraPaso> {
            @Override
            public int compare(HoraPaso a, HoraPaso b) {
                Integer horaA = Integer.valueOf(a.getHora().split(":")[0]);
                Integer horaB = Integer.valueOf(b.getHora().split(":")[0]);
                if (horaA.equals(horaB)) {
                    return Integer.compare(Integer.valueOf(a.getHora().split(":")[1]),
                            Integer.valueOf(b.getHora().split(":")[1]));
                } else {
                    return horaA.compareTo(horaB);
                }
            }
        }
    }

    /*
     * Declarando el custom Adapter --> Para la lista de Estimaciones
     * */
    private class CustomAdapter extends ArrayAdapter<Estimacionesrow> {
        private ArrayList<Estimacionesrow> items;
        private LayoutInflater inflater;

        /**
         * The adapter keeps the same list it hands to the superclass, so getView and the base
         * class index the same rows.
         */
        CustomAdapter(Context context, int textViewResourceId, ArrayList<Estimacionesrow> items) {
            super(context, textViewResourceId, items);

            this.items = items;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // A new row is inflated for every position, and the view passed in as v is not reused.
            View row = inflater.inflate(R.layout.custom_row_view_estimaciones, null);
            try {
                Estimacionesrow item = items.get(position);
                Map<String, String> dato = aplicacion.getColor(item.getId());
                LinearLayout iconoLinea = row.findViewById(R.id.icono);
                // The icon uses the idlinea that getColor returns for the row's id, drawn in the
                // normal colours at size resize(40).
                iconoLinea.addView(aplicacion.generaIconoLineaLabel(dato.get("idlinea"), dato.get("color"), dato.get("fontcolor"), aplicacion.resize(40), 10, 22, dato.get("idlinea"), dato.get("tipo")));
                TextView minutos = row.findViewById(R.id.minutos);
                TextView destino = row.findViewById(R.id.destino);
                // Text colour follows the theme. Values "1" to "4" use fixed colours, "5" uses the
                // platform foreground colour (index 1, falling back to 0xA4A4A4), and any other
                // value keeps the layout's colour.
                switch (aplicacion.getTema()) {
                    case "1":
                        minutos.setTextColor(Color.parseColor("#000000"));
                        destino.setTextColor(Color.parseColor("#000000"));
                        break;
                    case "2":
                        minutos.setTextColor(Color.parseColor("#FFFF33"));
                        destino.setTextColor(Color.parseColor("#FFFF33"));
                        break;
                    case "3":
                        minutos.setTextColor(Color.parseColor("#FF0000"));
                        destino.setTextColor(Color.parseColor("#FF0000"));
                        break;
                    case "4":
                        minutos.setTextColor(Color.parseColor("#FFFFFF"));
                        destino.setTextColor(Color.parseColor("#FFFFFF"));
                        break;
                    case "5":
                        TypedArray a = getTheme().obtainStyledAttributes(
                                new int[]{android.R.attr.colorBackground,
                                        android.R.attr.colorForeground,
                                });
                        int backgroundColor = a.getColor(1, 0xA4A4A4);
                        a.recycle();
                        minutos.setTextColor(backgroundColor);
                        destino.setTextColor(backgroundColor);
                        break;
                }
                minutos.setText(item.getEstimacion());
                destino.setText(item.getDestino());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return row;
        }
    }
}
