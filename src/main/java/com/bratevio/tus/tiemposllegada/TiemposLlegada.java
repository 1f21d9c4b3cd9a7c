/*
 * Shows the user's favourite stops as a list, with a switch whose state is written to the
 * application through setPantallaPrincipal, and links to stop search, alerts and each stop's
 * detail screen. onCreate applies the saved language, clears the line, route and passing-time
 * selections held on the shared TusAplicacion, and inflates the layout once plainly and again
 * inside configurarTema, which recolours it by theme code. cargarFavoritas reads the favourites
 * through BDHelper and hands them to the inner adapter. It runs again whenever any started
 * activity returns a result, so the list reflects stops added or changed elsewhere. Tapping a row
 * stores that Parada on the application before opening its detail screen.
 */
package com.bratevio.tus.tiemposllegada;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.clases.Parada;
import com.bratevio.tus.utils.bd.BDHelper;
import com.bratevio.tus.utils.preferences.PreferencesManager;
import com.bratevio.tus.utils.text.TextViewPlus;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Activity that keeps almost no state of its own: the theme code, the selections, the chosen stop
 * and the line colours are all read from or written to the TusAplicacion instance.
 */
public class TiemposLlegada extends AppCompatActivity {

    /**
     * Cast of getApplication(), set in onCreate before any method that reads it runs.
     */
    TusAplicacion aplicacion;
    /**
     * Screen name sent to analytics on each resume.
     */
    private static final String TAG = "TiemposLlegada";
    /**
     * Row holding the switch; reassigned on every cargarFavoritas run, so it always points at the
     * views currently on screen.
     */
    LinearLayout checklayout;
    Resources r;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so that strings in the inflated layout come from the chosen
        // locale.
        configurarIdioma();

        setContentView(R.layout.tiemposllegada);
        aplicacion = (TusAplicacion)getApplication();
        // Clears these selections on entry so choices made on earlier screens do not carry over
        // into screens opened from here.
        aplicacion.setLineaSeleccionada(null);
        aplicacion.setTrayectoSeleccionado(null);
        aplicacion.setLineaHorasPaso(null);

        r = getResources();
        // configurarTema calls setContentView again, replacing the views inflated above. It must
        // run before setUpActionBar and cargarFavoritas so those look up and fill the views that
        // stay on screen.
        configurarTema();

        setUpActionBar();
        cargarFavoritas();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on each resume, including each return from stop search or a stop's detail.
        TusAplicacion.setAnalyticsCurrentScreen(this, TAG);
    }

    /**
     * Replaces the action bar title with the inflated cabecera layout while keeping the home
     * arrow, which onOptionsItemSelected turns into finish.
     */
    private void setUpActionBar(){
        Objects.requireNonNull(getSupportActionBar()).setTitle("");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        ActionBar actionbar = getSupportActionBar();
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.cabecera, null);
        actionbar.setCustomView(view);

        // setDisplayOptions overwrites every display flag with only DISPLAY_SHOW_CUSTOM, so the
        // calls after it set the logo, home and up flags again one by one.
        actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionbar.setDisplayUseLogoEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Picks colours from the theme string returned by aplicacion.getTema(). Codes "1" to "4" use
     * fixed colours; any other value, "5" included, derives them from the system theme's
     * foreground. Each branch first inflates a fresh layout and then recolours it.
     */
    private void configurarTema(){
        switch (aplicacion.getTema()) {
            // Theme "1" keeps the add-stop, title and arrow images visible and only changes
            // colours.
            case "1":
                setContentView(R.layout.tiemposllegada);
                ((LinearLayout)findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#ffffff"));
                ((LinearLayout)findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout)findViewById(R.id.contenedor2)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout)findViewById(R.id.cont1)).setBackgroundColor(Color.parseColor("#FFFFFF"));
                ((ListView)findViewById(R.id.listaFavoritas)).setBackgroundColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus)findViewById(R.id.textonofavs1)).setTextColor(Color.parseColor("#000000"));
                ((LinearLayout)findViewById(R.id.barraAbajo)).setBackgroundColor(Color.parseColor("#ffffff"));
                ((TextViewPlus)findViewById(R.id.misparadas)).setTextColor(Color.parseColor("#1c8251"));
                ((LinearLayout)findViewById(R.id.comollegarLayout)).setBackgroundColor(Color.parseColor("#00000000"));
                ((LinearLayout)findViewById(R.id.layoutbottom)).setBackgroundColor(Color.parseColor("#00000000"));
                ((TextViewPlus)findViewById(R.id.misalertas)).setTextColor(Color.parseColor("#d5d5d5"));
                ((Switch)findViewById(R.id.hacerprincipalswitch)).setTextColor(Color.parseColor("#FFFF33"));
                ((LinearLayout)findViewById(R.id.layouthacerprincipal)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((TextViewPlus)findViewById(R.id.textonofavs2)).setTextColor(Color.parseColor("#ffffff"));
                ((TextViewPlus)findViewById(R.id.titulo)).setTextColor(Color.parseColor("#FFFFFF"));
                break;

            // Themes "2" to "4" and the default follow one pattern. They hide the add-stop, title
            // and arrow images, set the gravity of the title and empty-list text, swap that text
            // to addfavoritas2, and tint the tab icons. They then paint a translucent colour on
            // the outer containers and an opaque one on the inner containers.
            case "2":
                setContentView(R.layout.tiemposllegada);
                ((ImageView) findViewById(R.id.add_parada)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#66000000"));
                ((LinearLayout)findViewById(R.id.barraAbajo)).setBackgroundColor(Color.parseColor("#66000000"));
                ((ImageView) findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
                // The arrow image with id sig is hidden in every theme except "1".
                ImageView imgComolLegar =((ImageView)findViewById(R.id.sig));
                imgComolLegar.setVisibility(View.GONE);
                TextViewPlus textonofavs2 = ((TextViewPlus)findViewById(R.id.textonofavs1));
                textonofavs2.setTextColor(Color.parseColor("#FFFF33"));
                textonofavs2.setGravity(17);
                textonofavs2.setText(getString(R.string.addfavoritas2));

                ((TextViewPlus)findViewById(R.id.textonofavs2)).setTextColor(Color.parseColor("#FFFF33"));
                TextViewPlus textotitulo = ((TextViewPlus)findViewById(R.id.titulo));
                textotitulo.setTextColor(Color.parseColor("#FFFF33"));
                textotitulo.setGravity(17);

                ((Switch)findViewById(R.id.hacerprincipalswitch)).setTextColor(Color.parseColor("#FFFF33"));
                ((ImageView)findViewById(R.id.autobus)).setImageResource(R.drawable.misparadas_tab_icon_amarillo);
                ((ImageView)findViewById(R.id.reloj)).setImageResource(R.drawable.misalertas_tab_icon_amarillo);

                ((ListView)findViewById(R.id.listaFavoritas)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout)findViewById(R.id.layouthacerprincipal)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.comollegarLayout)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.cont1)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.contenedor2)).setBackgroundColor(Color.parseColor("#000000"));
                ((TextViewPlus)findViewById(R.id.misalertas)).setTextColor(Color.parseColor("#FFFF33"));
                ((TextViewPlus)findViewById(R.id.misparadas)).setTextColor(Color.parseColor("#FFFF33"));
                break;

            case "3":
                setContentView(R.layout.tiemposllegada);
                ((ImageView) findViewById(R.id.add_parada)).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
                ImageView imgComolLegar5 =((ImageView)findViewById(R.id.sig));
                imgComolLegar5.setVisibility(View.GONE);
                TextViewPlus textonofavs5 = ((TextViewPlus)findViewById(R.id.textonofavs1));
                textonofavs5.setTextColor(Color.parseColor("#FF0000"));
                textonofavs5.setGravity(17);
                textonofavs5.setText(getString(R.string.addfavoritas2));
                ((TextViewPlus)findViewById(R.id.textonofavs2)).setTextColor(Color.parseColor("#FF0000"));
                TextViewPlus textotitulo5 = ((TextViewPlus)findViewById(R.id.titulo));
                textotitulo5.setTextColor(Color.parseColor("#FF0000"));
                textotitulo5.setGravity(17);

                ((LinearLayout)findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#6600F030"));
                ((LinearLayout)findViewById(R.id.barraAbajo)).setBackgroundColor(Color.parseColor("#6600F030"));

                ((Switch)findViewById(R.id.hacerprincipalswitch)).setTextColor(Color.parseColor("#FF0000"));
                ((ImageView)findViewById(R.id.autobus)).setImageResource(R.drawable.misparadas_tab_icon_rojo);
                ((ImageView)findViewById(R.id.reloj)).setImageResource(R.drawable.misalertas_tab_icon_rojo);

                ((ListView)findViewById(R.id.listaFavoritas)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout)findViewById(R.id.layouthacerprincipal)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout)findViewById(R.id.comollegarLayout)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout)findViewById(R.id.cont1)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout)findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout)findViewById(R.id.contenedor2)).setBackgroundColor(Color.parseColor("#00F030"));

                ((TextViewPlus)findViewById(R.id.misalertas)).setTextColor(Color.parseColor("#FF0000"));
                ((TextViewPlus)findViewById(R.id.misparadas)).setTextColor(Color.parseColor("#FF0000"));
                break;

            case "4":
                setContentView(R.layout.tiemposllegada);

                ((ImageView) findViewById(R.id.add_parada)).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
                ((TextViewPlus) findViewById(R.id.titulo)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.titulo)).setGravity(17);

                ((ImageView)findViewById(R.id.sig)).setVisibility(View.GONE);
                TextViewPlus textonofavs4 = ((TextViewPlus)findViewById(R.id.textonofavs1));
                textonofavs4.setTextColor(Color.parseColor("#FFFFFF"));
                textonofavs4.setGravity(17);
                textonofavs4.setText(getString(R.string.addfavoritas2));
                ((TextViewPlus)findViewById(R.id.textonofavs2)).setTextColor(Color.parseColor("#FFFFFF"));

                ((LinearLayout)findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#669933CC"));
                ((LinearLayout)findViewById(R.id.barraAbajo)).setBackgroundColor(Color.parseColor("#669933CC"));

                ((Switch)findViewById(R.id.hacerprincipalswitch)).setTextColor(Color.parseColor("#FFFFFF"));
                ((ImageView)findViewById(R.id.autobus)).setImageResource(R.drawable.misparadas_tab_icon_blanco);
                ((ImageView)findViewById(R.id.reloj)).setImageResource(R.drawable.misalertas_tab_icon_blanco);

                ((ListView)findViewById(R.id.listaFavoritas)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout)findViewById(R.id.layouthacerprincipal)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout)findViewById(R.id.comollegarLayout)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout)findViewById(R.id.cont1)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout)findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout)findViewById(R.id.contenedor2)).setBackgroundColor(Color.parseColor("#9933CC"));

                ((TextViewPlus)findViewById(R.id.misalertas)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus)findViewById(R.id.misparadas)).setTextColor(Color.parseColor("#FFFFFF"));
                break;

            // Same pattern as the fixed themes, but both colours are built as hex strings from the
            // theme's foreground colour.
            default:
                // Colores tomados del tema del sistema
                TypedArray ta = getTheme().obtainStyledAttributes(new int[]{
                        android.R.attr.colorBackground,
                        android.R.attr.colorForeground,
                });

                // Index 1 is colorForeground, the second attribute requested; 0xA4A4A4 is returned
                // when the theme does not resolve it.
                int conta = ta.getColor(1, 0xA4A4A4);
                ta.recycle();

                // toHexString drops leading zeros, so an opaque colour gives eight digits while a
                // colour with zero alpha gives fewer.
                String temaSec = Integer.toHexString(conta);

                String colorfondo = "#20";
                // Builds a background with alpha 0x20 over the foreground's RGB. Example: opaque
                // 0xFF000000 gives "ff000000", substring(2) leaves "000000", and colorfondo
                // becomes "#20000000". The fallback 0xA4A4A4 gives "a4a4a4", six digits, so it
                // becomes "#20a4a4a4".
                if(temaSec.length() < 7){
                    colorfondo = colorfondo.concat(temaSec);
                }else{
                    String temaaux = temaSec.substring(2);
                    colorfondo = colorfondo.concat(temaaux);
                }

                // Text keeps the foreground unchanged: "#ff000000" in the first example above and
                // "#a4a4a4" in the second, both forms Color.parseColor accepts.
                String colortexto = "#";
                colortexto = colortexto.concat(temaSec);

                setContentView(R.layout.tiemposllegada);
                ((ImageView) findViewById(R.id.add_parada)).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
                ((TextViewPlus) findViewById(R.id.titulo)).setTextColor(Color.parseColor(colortexto));
                ((TextViewPlus) findViewById(R.id.titulo)).setGravity(17);

                ((ImageView)findViewById(R.id.sig)).setVisibility(View.GONE);
                TextViewPlus textonofavs = ((TextViewPlus)findViewById(R.id.textonofavs1));
                textonofavs.setTextColor(Color.parseColor(colortexto));
                textonofavs.setGravity(17);
                textonofavs.setText(getString(R.string.addfavoritas2));

                ((TextViewPlus)findViewById(R.id.textonofavs2)).setTextColor(Color.parseColor(colortexto));

                ((LinearLayout)findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor(colorfondo));
                ((LinearLayout)findViewById(R.id.barraAbajo)).setBackgroundColor(Color.parseColor(colorfondo));

                ((Switch)findViewById(R.id.hacerprincipalswitch)).setTextColor(Color.parseColor(colortexto));
                ((ImageView)findViewById(R.id.autobus)).setImageResource(R.drawable.misparadas_tab_icon_blanco);
                ((ImageView)findViewById(R.id.reloj)).setImageResource(R.drawable.misalertas_tab_icon_blanco);

                ((ListView)findViewById(R.id.listaFavoritas)).setBackgroundColor(Color.parseColor(colorfondo));
                ((LinearLayout)findViewById(R.id.layouthacerprincipal)).setBackgroundColor(Color.parseColor(colorfondo));
                ((LinearLayout)findViewById(R.id.comollegarLayout)).setBackgroundColor(Color.parseColor(colorfondo));
                ((LinearLayout)findViewById(R.id.cont1)).setBackgroundColor(Color.parseColor(colorfondo));
                ((LinearLayout)findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor(colorfondo));
                ((LinearLayout)findViewById(R.id.contenedor2)).setBackgroundColor(Color.parseColor(colorfondo));

                ((TextViewPlus)findViewById(R.id.misalertas)).setTextColor(Color.parseColor(colortexto));
                ((TextViewPlus)findViewById(R.id.misparadas)).setTextColor(Color.parseColor(colortexto));
                break;
        }
    }

    /**
     * Builds a Locale from the stored language code, makes it the JVM default, and pushes it into
     * the base context's resources, so later getString calls and layout inflation use it.
     */
    public void configurarIdioma() {
        String lang = PreferencesManager.getIdioma(this);
        Locale locale2 = new Locale(lang);

        Locale.setDefault(locale2);
        Configuration config2 = new Configuration();
        config2.locale = locale2;
        getBaseContext().getResources().updateConfiguration(config2, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Reads the favourites from the database on each call and rebuilds the list with a new
     * adapter. With no favourites the explanatory text shows and the switch row is hidden. With
     * favourites the switch row shows, and the explanatory text stays visible in every theme
     * except "1".
     */
    public void cargarFavoritas() {
        BDHelper appdata = new BDHelper(this);
        ArrayList<Parada> favoritas = appdata.getFavoritas();

        LinearLayout textofavslayuot = findViewById(R.id.contenedortextonofavs);
        checklayout = findViewById(R.id.layouthacerprincipal);

        if (aplicacion.getTema().equals("1") ) {
            if (favoritas.size() == 0) {
                textofavslayuot.setVisibility(View.VISIBLE);
                checklayout.setVisibility(View.GONE);
            } else {
                textofavslayuot.setVisibility(View.GONE);
                checklayout.setVisibility(View.VISIBLE);
                // setChecked runs before the listener is attached, so restoring the stored value
                // does not write it back. Later toggles go straight to setPantallaPrincipal.
                Switch sw = findViewById(R.id.hacerprincipalswitch);
                if (aplicacion.getPantallaPrincipal())
                    sw.setChecked(true);
                else
                    sw.setChecked(false);
                sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        aplicacion.setPantallaPrincipal(isChecked);
                    }
                });
            }
        } else {
            if (favoritas.size() == 0) {
                textofavslayuot.setVisibility(View.VISIBLE);
                checklayout.setVisibility(View.GONE);
            } else {
                textofavslayuot.setVisibility(View.VISIBLE);
                checklayout.setVisibility(View.VISIBLE);
                // Same switch binding as theme "1"; only the visibility of the explanatory text
                // differs.
                Switch sw = findViewById(R.id.hacerprincipalswitch);
                if (aplicacion.getPantallaPrincipal())
                    sw.setChecked(true);
                else
                    sw.setChecked(false);
                sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        aplicacion.setPantallaPrincipal(isChecked);
                    }
                });
            }
        }

        // The adapter receives the same list it later reads rows from by position.
        CustomAdapter miadaptador = new CustomAdapter(this, R.layout.custom_row_view_favoritos, favoritas);
        ListView milist = findViewById(R.id.listaFavoritas);
        milist.setAdapter(miadaptador);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        cargarFavoritas();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the home arrow has an action, but true is returned for every item, marking each one
        // as handled here.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return true;
    }

    // Abre la activity de seleccion de paradas.
    public void irSeleccionParada(View v) {
        Intent intent = new Intent(this, TiemposLlegadaBuscarParada.class);
        // Request code 1; its return reaches onActivityResult, which reloads the list.
        startActivityForResult(intent, 1);
    }

    /**
     * Switches to the alerts screen. The no-animation flag and the finish call make it replace
     * this screen instead of stacking on top of it.
     */
    public void irTiemposLlegadaMisAlertas(View v) {
        Intent intent = new Intent(this, TiemposLlegadaMisAlertas.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 1);
        finish();
    }

    /**
     * Builds one row per Parada with its id and name, a text colour that follows the theme, and
     * one label for each of its line filters.
     */
    private class CustomAdapter extends ArrayAdapter<Parada> {

        /**
         * Same list handed to super, read by position in getView.
         */
        private ArrayList<Parada> items;
        private LayoutInflater inflater;

        CustomAdapter(Context context, int textViewResourceId, ArrayList<Parada> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
            // Inflater taken from the outer activity's system service.
            this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so its filtros container always starts empty
            // and labels are never added twice to one row.
            View v = inflater.inflate(R.layout.custom_row_view_favoritos, null);
            // Any failure while filling the row is printed, and the row is still returned,
            // possibly only partly filled.
            try {
                final Parada o = items.get(position);

                TextViewPlus nombre = v.findViewById(R.id.nombre);
                // Text and accessibility description share the "id - nombre" format; id 12, for
                // example, gives "12 - " followed by the stop name.
                nombre.setText(o.getId() +" - "+o.getNombre());

                LinearLayout filas = v.findViewById(R.id.filas);
                filas.setContentDescription(o.getId() +" - "+o.getNombre());

                // Codes "1" to "4" match configurarTema. Here "5" reads the system foreground,
                // while any other value keeps the layout's own colour, unlike configurarTema,
                // which sends every other code to its default branch.
                int color=0;
                switch (aplicacion.getTema()){
                    case "1":
                        nombre.setTextColor(Color.parseColor("#000000"));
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
                    case "5":
                        TypedArray ta = getTheme().obtainStyledAttributes(new int[]{
                                android.R.attr.colorBackground,
                                android.R.attr.colorForeground,
                        });
                        color = ta.getColor(1, 0xA4A4A4);
                        ta.recycle();
                        nombre.setTextColor(color);
                        break;
                    default:
                        break;
                }
                // The row view's id is set to the stop id.
                v.setId(o.getId());

                LinearLayout filtros = v.findViewById(R.id.filtros);
                // Each filter is cast to String and passed to aplicacion.getColor. The returned
                // map supplies the line id, background and font colours and the type used to build
                // the label, whose size comes from aplicacion.resize(25). A failing filter is
                // printed and skipped, so the other labels still appear.
                for (int i = 0; i < (o.getFiltros().size()); i++) {
                    try {
                        String idfiltro = (String) o.getFiltros().get(i);
                        Map<String, String> dat = aplicacion.getColor(idfiltro);
                        TextView layout= aplicacion.generaIconoLineaLabel(dat.get("idlinea"),dat.get("color"),dat.get("fontcolor"),aplicacion.resize(25),10,22,dat.get("idlinea"),dat.get("tipo"));
                        filtros.addView(layout);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // The handler captures this row's Parada and stores it as the selected stop on the
                // application. It then opens FichaParada with seccion 1 and request code 0; when
                // that screen returns, onActivityResult reloads the list.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        aplicacion.setParadaSeleccionada(o);
                        Intent intent = new Intent(getBaseContext(), FichaParada.class);
                        intent.putExtra("seccion", 1);
                        startActivityForResult(intent, 0);
                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return v;
        }
    }
}
