/*
 * Shows the user's saved arrival-time alerts as a list read from the local database, styled by the
 * theme code held in TusAplicacion. onCreate inflates the layout, lets configurarTema inflate and
 * colour it again, sets up the action bar and only then calls cargarAlertas, which binds a
 * CustomAdapter to the list. That order matters because each inflation replaces the ListView. Each
 * row opens FichaAlerta for its alert, and a delete icon asks for confirmation through
 * borrarAlerta. Both a deletion and the return from FichaAlerta (request code 3) call
 * cargarAlertas again, so the list is rebuilt from the database after those actions.
 */
package com.bratevio.tus.tiemposllegada;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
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
import com.bratevio.tus.clases.Alerta;
import com.bratevio.tus.clases.Parada;
import com.bratevio.tus.utils.bd.BDHelper;
import com.bratevio.tus.utils.text.TextViewPlus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

/**
 * Holds the loaded alerts and the application object. The adapter is an inner class so its rows
 * can reach aplicacion, borrarAlerta and the activity's theme directly.
 */
public class TiemposLlegadaMisAlertas extends AppCompatActivity {
    /**
     * Cast from getApplication in onCreate. It supplies the theme code, the currently selected
     * alert, line colours and line-icon views, and it receives the stop chosen when a row is
     * tapped.
     */
    TusAplicacion aplicacion;
    Resources r;

    /**
     * Replaced whole by each cargarAlertas call with whatever BDHelper returns, so it may become
     * null. Each adapter keeps the list reference it was built with.
     */
    private ArrayList<Alerta> alertas = new ArrayList<>();
    /**
     * Used as the analytics screen name in onResume.
     */
    private final static String TAG = "TiemposLlegadaMisAlertas";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // First inflation. configurarTema inflates the same layout again in every branch before
        // looking up views, so the views that get coloured and bound are those of that second
        // inflation.
        setContentView(R.layout.tiemposllegadamisalertas);

        aplicacion = (TusAplicacion) this.getApplication();

        r = getResources();

        // Must run before cargarAlertas. It calls setContentView again, which would throw away an
        // adapter already attached to the previous ListView.
        configurarTema();

        setUpActionBar();

        cargarAlertas();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen every time it comes back to the foreground, not only on creation.
        TusAplicacion.setAnalyticsCurrentScreen(this, TAG);
    }

    //ACTION BAR PORPIA IZQUIERDA DANDO OPCION DE VOLVER
    private void setUpActionBar() {
        // Requires the activity theme to provide an action bar, because these calls dereference it
        // without a check.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        ActionBar actionBar = getSupportActionBar();

        View cabecera = getLayoutInflater().inflate(R.layout.cabecera, null);

        actionBar.setCustomView(cabecera);
        // setDisplayOptions replaces the whole set of display flags with DISPLAY_SHOW_CUSTOM. The
        // home/up flag set above is therefore cleared, and only the calls after this one decide
        // the final flags.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayUseLogoEnabled(true);

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        // Turns the up arrow back on after the flag reset, so a home press reaches
        // onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
    //FIN METODOS ACTION BAR

    private void configurarTema(){


        //TENEMOS LOS TEMAS DEL 1 AL 4 IMPLEMENTADOS
        //SINO TOCA COLOR POR DEFECTO CON EL DEL DEVICE
        if(aplicacion.getTema().equals("1"))
        {

            // Theme "1": white backgrounds with green header containers and a visible title image.
            // The alerts tab label is green and the stops tab label grey, which marks this screen
            // as the current tab. Only this branch also sets the list and comollegarLayout
            // backgrounds. getTema is dereferenced in every comparison, so it must not return
            // null.
            setContentView(R.layout.tiemposllegadamisalertas);

            LinearLayout conGeneral = (LinearLayout) findViewById(R.id.con_general);
            conGeneral.setBackgroundColor(Color.parseColor("#ffffff"));


            LinearLayout contenedor = (LinearLayout) findViewById(R.id.contenedor);
            contenedor.setBackgroundColor(Color.parseColor("#1c8251"));
            LinearLayout contenedor2 = (LinearLayout) findViewById(R.id.contenedor2);
            contenedor2.setBackgroundColor(Color.parseColor("#1c8251"));

            ImageView autobus = (ImageView) findViewById(R.id.autobus);
            autobus.setImageResource(R.drawable.misparadas_tab_icon_gris);
            ImageView reloj = (ImageView) findViewById(R.id.reloj);
            reloj.setImageResource(R.drawable.misalertas_tab_icon);

            ImageView imagentitulo =(ImageView) findViewById(R.id.imagentitulo);
            imagentitulo.setVisibility(View.VISIBLE);

            ListView lv = (ListView) findViewById(R.id.listaFavoritas);
            lv.setBackgroundColor(Color.parseColor("#FFFFFF"));

            LinearLayout barraabajo =  (LinearLayout) findViewById(R.id.barraAbajo);
            barraabajo.setBackgroundColor(Color.parseColor("#ffffff"));

            TextViewPlus mismarcadores = (TextViewPlus) findViewById(R.id.misparadas);
            mismarcadores.setTextColor(Color.parseColor("#d5d5d5"));

            //PARA IMAGEN LAYOUT DE ABAJO
            LinearLayout comollegarLayout = (LinearLayout) findViewById(R.id.comollegarLayout);
            // Alpha 00 makes this fully transparent, so whatever lies behind it shows through.
            comollegarLayout.setBackgroundColor(Color.parseColor("#00000000"));
            //PARA IMAGEN DE ABAJO DE TODO
            LinearLayout layoutbottom = (LinearLayout) findViewById(R.id.layoutbottom);
            layoutbottom.setBackgroundColor(Color.parseColor("#00000000"));

            TextViewPlus misalertas = (TextViewPlus) findViewById(R.id.misalertas);
            misalertas.setTextColor(Color.parseColor("#1c8251"));

            TextViewPlus titulo = (TextViewPlus) findViewById(R.id.titulo);
            titulo.setTextColor(Color.parseColor("#FFFFFF"));

            TextViewPlus textonofavs = (TextViewPlus) findViewById(R.id.textonofavs);
            textonofavs.setTextColor(Color.parseColor("#FFFFFF"));



        }
        else if(aplicacion.getTema().equals("2"))
        {
            // Theme "2": translucent black (alpha 0x55) panels, solid black containers, and yellow
            // text and icons. The title image is hidden and the title is centred.
            setContentView(R.layout.tiemposllegadamisalertas);

            LinearLayout conGeneral = (LinearLayout) findViewById(R.id.con_general);
            conGeneral.setBackgroundColor(Color.parseColor("#55000000"));

            LinearLayout barraabajo =  (LinearLayout) findViewById(R.id.barraAbajo);
            barraabajo.setBackgroundColor(Color.parseColor("#55000000"));

            ImageView imagentitulo =(ImageView) findViewById(R.id.imagentitulo);
            imagentitulo.setVisibility(View.GONE);

            TextViewPlus titulo = (TextViewPlus) findViewById(R.id.titulo);
            titulo.setTextColor(Color.parseColor("#FFFF33"));
            titulo.setGravity(Gravity.CENTER);

            TextViewPlus textonofavs = (TextViewPlus) findViewById(R.id.textonofavs);
            textonofavs.setTextColor(Color.parseColor("#FFFF33"));

            ImageView autobus = (ImageView) findViewById(R.id.autobus);
            autobus.setImageResource(R.drawable.misparadas_tab_icon_amarillo);
            ImageView reloj = (ImageView) findViewById(R.id.reloj);
            reloj.setImageResource(R.drawable.misalertas_tab_icon_amarillo);

            LinearLayout layoutbottom = (LinearLayout) findViewById(R.id.layoutbottom);
            layoutbottom.setBackgroundColor(Color.parseColor("#000000"));

            LinearLayout contenedor = (LinearLayout) findViewById(R.id.contenedor);
            contenedor.setBackgroundColor(Color.parseColor("#000000"));
            LinearLayout contenedor2 = (LinearLayout) findViewById(R.id.contenedor2);
            contenedor2.setBackgroundColor(Color.parseColor("#000000"));

            TextViewPlus misalertas = (TextViewPlus) findViewById(R.id.misalertas);
            misalertas.setTextColor(Color.parseColor("#FFFF33"));

            TextViewPlus misparadas = (TextViewPlus) findViewById(R.id.misparadas);
            misparadas.setTextColor(Color.parseColor("#FFFF33"));

        }
        //VERDE TIRANDO A AZUL
        else if(aplicacion.getTema().equals("3"))
        {
            // Theme "3": translucent green panels, solid green containers, and red text and icons.
            setContentView(R.layout.tiemposllegadamisalertas);

            LinearLayout conGeneral = (LinearLayout) findViewById(R.id.con_general);
            conGeneral.setBackgroundColor(Color.parseColor("#6600F030"));

            LinearLayout barraabajo =  (LinearLayout) findViewById(R.id.barraAbajo);
            barraabajo.setBackgroundColor(Color.parseColor("#5500F030"));

            ImageView imagentitulo =(ImageView) findViewById(R.id.imagentitulo);
            imagentitulo.setVisibility(View.GONE);

            TextViewPlus titulo = (TextViewPlus) findViewById(R.id.titulo);
            titulo.setTextColor(Color.parseColor("#FF0000"));
            titulo.setGravity(Gravity.CENTER);

            TextViewPlus textonofavs = (TextViewPlus) findViewById(R.id.textonofavs);
            textonofavs.setTextColor(Color.parseColor("#FF0000"));

            ImageView autobus = (ImageView) findViewById(R.id.autobus);
            autobus.setImageResource(R.drawable.misparadas_tab_icon_rojo);
            ImageView reloj = (ImageView) findViewById(R.id.reloj);
            reloj.setImageResource(R.drawable.misalertas_tab_icon_rojo);

            LinearLayout layoutbottom = (LinearLayout) findViewById(R.id.layoutbottom);
            layoutbottom.setBackgroundColor(Color.parseColor("#00F030"));

            LinearLayout contenedor = (LinearLayout) findViewById(R.id.contenedor);
            contenedor.setBackgroundColor(Color.parseColor("#00F030"));
            LinearLayout contenedor2 = (LinearLayout) findViewById(R.id.contenedor2);
            contenedor2.setBackgroundColor(Color.parseColor("#00F030"));

            TextViewPlus misalertas = (TextViewPlus) findViewById(R.id.misalertas);
            misalertas.setTextColor(Color.parseColor("#FF0000"));

            TextViewPlus misparadas = (TextViewPlus) findViewById(R.id.misparadas);
            misparadas.setTextColor(Color.parseColor("#FF0000"));
        }

        else if(aplicacion.getTema().equals("4"))
        {
            // Theme "4": translucent purple panels (alpha 0x66), solid purple containers, and
            // white text and icons.
            setContentView(R.layout.tiemposllegadamisalertas);

            LinearLayout conGeneral = (LinearLayout) findViewById(R.id.con_general);
            conGeneral.setBackgroundColor(Color.parseColor("#669933CC"));
            LinearLayout barraabajo =  (LinearLayout) findViewById(R.id.barraAbajo);
            barraabajo.setBackgroundColor(Color.parseColor("#669933CC"));

            ImageView imagentitulo =(ImageView) findViewById(R.id.imagentitulo);
            imagentitulo.setVisibility(View.GONE);

            TextViewPlus titulo = (TextViewPlus) findViewById(R.id.titulo);
            titulo.setTextColor(Color.parseColor("#FFFFFF"));
            titulo.setGravity(Gravity.CENTER);

            TextViewPlus textonofavs = (TextViewPlus) findViewById(R.id.textonofavs);
            textonofavs.setTextColor(Color.parseColor("#FFFFFF"));

            ImageView autobus = (ImageView) findViewById(R.id.autobus);
            autobus.setImageResource(R.drawable.misparadas_tab_icon_blanco);
            ImageView reloj = (ImageView) findViewById(R.id.reloj);
            reloj.setImageResource(R.drawable.misalertas_tab_icon_blanco);

            LinearLayout layoutbottom = (LinearLayout) findViewById(R.id.layoutbottom);
            layoutbottom.setBackgroundColor(Color.parseColor("#9933CC"));

            LinearLayout contenedor = (LinearLayout) findViewById(R.id.contenedor);
            contenedor.setBackgroundColor(Color.parseColor("#9933CC"));
            LinearLayout contenedor2 = (LinearLayout) findViewById(R.id.contenedor2);
            contenedor2.setBackgroundColor(Color.parseColor("#9933CC"));

            TextViewPlus misalertas = (TextViewPlus) findViewById(R.id.misalertas);
            misalertas.setTextColor(Color.parseColor("#FFFFFF"));

            TextViewPlus misparadas = (TextViewPlus) findViewById(R.id.misparadas);
            misparadas.setTextColor(Color.parseColor("#FFFFFF"));
        }


        else {

            //FONDO Y TEXTO SALEN DEL COLOR DE PRIMER PLANO DEL TEMA
            TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground, android.R.attr.colorForeground});
            // Any other theme code takes its colours from the device theme. Index 1 is
            // colorForeground, and 0xA4A4A4 (alpha byte zero) is the fallback when it does not
            // resolve.
            int textColor = a.getColor(1, 0xA4A4A4);
            a.recycle();

            // toHexString drops leading zeros, so an opaque colour gives eight digits and the
            // fallback gives six.
            String textRGB = Integer.toHexString(textColor);
            // The background keeps only the RGB digits and forces alpha 0x20. For example,
            // foreground 0xFF212121 gives "ff212121" (length 8), its first two digits are cut, and
            // fondo becomes "#20212121". The fallback "a4a4a4" is shorter than 7, so it is used
            // whole and gives "#20a4a4a4".
            String fondo = "#20" + (textRGB.length() < 7 ? textRGB : textRGB.substring(2));
            // Text uses the full colour with its alpha, for example "#ff212121".
            String texto = "#" + textRGB;

            // Inflated after the colours are computed but before any findViewById, as in the other
            // branches.
            setContentView(R.layout.tiemposllegadamisalertas);

            LinearLayout conGeneral = (LinearLayout) findViewById(R.id.con_general);
            conGeneral.setBackgroundColor(Color.parseColor(fondo));

            LinearLayout barraabajo = (LinearLayout) findViewById(R.id.barraAbajo);
            barraabajo.setBackgroundColor(Color.parseColor(fondo));

            ImageView imagentitulo = (ImageView) findViewById(R.id.imagentitulo);
            imagentitulo.setVisibility(View.GONE);

            TextViewPlus titulo = (TextViewPlus) findViewById(R.id.titulo);
            titulo.setTextColor(Color.parseColor(texto));
            titulo.setGravity(Gravity.CENTER);

            TextViewPlus textonofavs = (TextViewPlus) findViewById(R.id.textonofavs);
            textonofavs.setTextColor(Color.parseColor(texto));


            ImageView autobus = (ImageView) findViewById(R.id.autobus);
            // White icons are used whatever text colour was derived.
            autobus.setImageResource(R.drawable.misparadas_tab_icon_blanco);
            ImageView reloj = (ImageView) findViewById(R.id.reloj);
            reloj.setImageResource(R.drawable.misalertas_tab_icon_blanco);

            LinearLayout layoutbottom = (LinearLayout) findViewById(R.id.layoutbottom);
            layoutbottom.setBackgroundColor(Color.parseColor(fondo));

            TextViewPlus misalertas = (TextViewPlus) findViewById(R.id.misalertas);
            misalertas.setTextColor(Color.parseColor(texto));

            TextViewPlus misparadas = (TextViewPlus) findViewById(R.id.misparadas);
            misparadas.setTextColor(Color.parseColor(texto));

            LinearLayout contenedor = (LinearLayout) findViewById(R.id.contenedor);
            contenedor.setBackgroundColor(Color.parseColor(fondo));
            LinearLayout contenedor2 = (LinearLayout) findViewById(R.id.contenedor2);
            contenedor2.setBackgroundColor(Color.parseColor(fondo));
        }
    }

    public void cargarAlertas(){

        // Reads every alert from the database again on each call and replaces the field, so
        // deletions and edits from the detail screen show up.
        alertas =  new BDHelper(this).getAlertas();

        // Looked up after configurarTema's inflation, so it refers to the views actually on
        // screen.
        LinearLayout layoutNoFavs = ((LinearLayout)findViewById(R.id.contenedortextonofavs));

        // On a null result nothing is changed: the empty-state message and the previous adapter
        // stay as they were.
        if(alertas != null){

            // An empty list shows the contenedortextonofavs message. The adapter is still set
            // below, so the old rows disappear.
            if(alertas != null && alertas.size() == 0){
                layoutNoFavs.setVisibility(View.VISIBLE);
            }
            else{
                layoutNoFavs.setVisibility(View.GONE);
            }

            // A new adapter is built on each reload instead of notifying the old one, so every row
            // is rebuilt from the fresh list.
            CustomAdapter adaptador = new CustomAdapter(this, R.layout.custom_row_view_mis_alertas, alertas);
            ListView lv = (ListView) findViewById(R.id.listaFavoritas);


            lv.setAdapter(adaptador);

        }


    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {

        // Only the home/up item is handled, and it closes this screen. True is returned for every
        // item, so no other handler sees the selection.
        switch(item.getItemId()){

            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
    /**
     * Takes the clicked View, the form a layout click handler uses. It finishes this screen first
     * and then opens TiemposLlegada without the transition animation, so the new screen replaces
     * this activity instead of stacking on it.
     */
    public void irTiemposLlegada(View v) {
        finish();

        Intent intent = new Intent(this, TiemposLlegada.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 1);
    }

    /**
     * Builds one row per alert showing the stop code and name, the lead time in minutes, the start
     * time and the line-filter icons. Each row also gets a delete icon and a tap handler that
     * opens the alert's detail.
     */
    private class CustomAdapter extends ArrayAdapter<Alerta> {
        /**
         * The same list object passed to the superclass, read by position in getView.
         */
        private ArrayList<Alerta> items;
        private LayoutInflater inflater;
        CustomAdapter(Context p_context,int p_idrow_TextView_layout, ArrayList<Alerta> p_items){
            super(p_context, p_idrow_TextView_layout, p_items);

            items = p_items;
            // Obtained from the enclosing activity's system services, which this inner class can
            // call directly.
            inflater = (LayoutInflater)
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused. Line icons added
            // below therefore never pile up on a recycled row, at the cost of one inflation per
            // visible position.
            View row = inflater.inflate(R.layout.custom_row_view_mis_alertas, null);
            TextViewPlus nombre;
            TextView minutos;
            // Any exception while filling the row is printed, and the row is returned as far as it
            // was filled.
            try {

                // The alert held by the application, compared by id below to decide whether this
                // row is the active one.
                Alerta alertaSeleccionada = aplicacion.getAlerta(TiemposLlegadaMisAlertas.this);
                final Alerta alerta = items.get(position);

                nombre = (TextViewPlus) row.findViewById(R.id.nombre);
                nombre.setText(alerta.getCodigoParada() + " - " + alerta.getNombreParada());

                minutos = (TextView) row.findViewById(R.id.minutos);
                // The lead time is shown as minutes, so 5 becomes "5 min".
                minutos.setText(alerta.getAntelacion()+" min");

                TextView tiempo = (TextView) row.findViewById(R.id.tiempo);

                // 24-hour format of getDesde, for example 18:05, using the device's default locale
                // and time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                tiempo.setText(sdf.format(alerta.getDesde()));

                boolean activa;

                // When no alert is selected, every row is inactive.
                if(alertaSeleccionada != null && alertaSeleccionada.getId() == alerta.getId()){
                    activa = true;
                }
                else {
                    activa = false;
                }

                ImageView iconoAlerta = (ImageView) row.findViewById(R.id.iconoAlerta);
                ImageView iconoBorrar = (ImageView) row.findViewById(R.id.iconoBorrar);

                // Theme codes "1" to "5" set text colours and icons, and any other code leaves the
                // row's layout defaults. For every code except "3", both branches of activa choose
                // the same icons. Under "3", the active row gets the red delete icon and the
                // others get the white one.
                switch (aplicacion.getTema()) {

                    case "1":
                        nombre.setTextColor(Color.parseColor("#000000"));
                        minutos.setTextColor(Color.parseColor("#000000"));
                        tiempo.setTextColor(Color.parseColor("#000000"));
                        if (activa) {
                            iconoAlerta.setImageResource(R.drawable.misalertas_tab_icon);
                            iconoBorrar.setImageResource(R.drawable.misalertas_delete);
                        } else {
                            iconoAlerta.setImageResource(R.drawable.misalertas_tab_icon);
                            iconoBorrar.setImageResource(R.drawable.misalertas_delete);
                        }
                        break;
                    case "2":
                        nombre.setTextColor(Color.parseColor("#FFFF33"));
                        tiempo.setTextColor(Color.parseColor("#FFFF33"));
                        minutos.setTextColor(Color.parseColor("#FFFF33"));
                        if (activa) {
                            iconoAlerta.setImageResource(R.drawable.misalertas_tab_icon_amarillo);
                            iconoBorrar.setImageResource(R.drawable.misalertas_delete_amarillo);
                        } else {
                            iconoAlerta.setImageResource(R.drawable.misalertas_tab_icon_amarillo);
                            iconoBorrar.setImageResource(R.drawable.misalertas_delete_amarillo);
                        }
                        break;
                    case "3":
                        nombre.setTextColor(Color.parseColor("#FF0000"));
                        tiempo.setTextColor(Color.parseColor("#FF0000"));
                        minutos.setTextColor(Color.parseColor("#FF0000"));
                        if (activa) {
                            iconoAlerta.setImageResource(R.drawable.misalertas_tab_icon_rojo);
                            iconoBorrar.setImageResource(R.drawable.misalertas_delete_rojo);
                        } else {
                            iconoAlerta.setImageResource(R.drawable.misalertas_tab_icon_rojo);
                            iconoBorrar.setImageResource(R.drawable.misalertas_delete_blanco);
                        }
                        break;
                    case "4":
                        nombre.setTextColor(Color.parseColor("#FFFFFF"));
                        tiempo.setTextColor(Color.parseColor("#FFFFFF"));
                        minutos.setTextColor(Color.parseColor("#FFFFFF"));
                        if (activa) {
                            iconoAlerta.setImageResource(R.drawable.misalertas_tab_icon_blanco);
                            iconoBorrar.setImageResource(R.drawable.misalertas_delete_blanco);
                        } else {
                            iconoAlerta.setImageResource(R.drawable.misalertas_tab_icon_blanco);
                            iconoBorrar.setImageResource(R.drawable.misalertas_delete_blanco);
                        }
                        break;
                    case "5":

                        // Same colorForeground lookup as the fallback in configurarTema, but
                        // applied directly as an int, so no hex string is built.
                        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground, android.R.attr.colorForeground});
                        int textColor = a.getColor(1, 0xA4A4A4);
                        a.recycle();

                        nombre.setTextColor(textColor);
                        tiempo.setTextColor(textColor);
                        minutos.setTextColor(textColor);
                        if (activa) {
                            iconoAlerta.setImageResource(R.drawable.misalertas_tab_icon_blanco);
                            iconoBorrar.setImageResource(R.drawable.misalertas_delete_blanco);
                        } else {
                            iconoAlerta.setImageResource(R.drawable.misalertas_tab_icon_blanco);
                            iconoBorrar.setImageResource(R.drawable.misalertas_delete_blanco);
                        }
                        break;

                }


                ImageView iconoBorrarImagen = (ImageView) row.findViewById(R.id.iconoBorrar);
                // The alert id travels as a string tag, which the click handler passes unchanged
                // to borrarAlerta.
                iconoBorrarImagen.setTag("" + alerta.getId());
                iconoBorrarImagen.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        borrarAlerta((String) view.getTag());
                    }
                });

                row.setId(alerta.getId());
                // The row's tag holds the same id as text, and the row click handler reads it
                // back.
                row.setTag(alerta.getId() + "");

                LinearLayout ll = (LinearLayout) row.findViewById(R.id.filtros);

                // Adds one line icon per filter. getColor supplies the map with the idlinea,
                // color, fontcolor and tipo keys that generaIconoLineaLabel needs. Each filter has
                // its own try, so one failing line does not stop the others or the rest of the
                // row.
                for (int i = 0; i < alerta.getFiltros().size(); i++) {
                    try {
                        // Filters come back untyped, so each entry is cast to a line code String.
                        // An entry that is not a String ends up in the catch.
                        String linea = (String) alerta.getFiltros().get(i);
                        Map<String, String> lineaMap = aplicacion.getColor(linea);

                        ll.addView(aplicacion.generaIconoLineaLabel(lineaMap.get("idlinea"), lineaMap.get("color"),lineaMap.get("fontcolor"), aplicacion.resize(24), 10, 22, lineaMap.get("idlinea"),lineaMap.get("tipo")));
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Reads the id from the tapped row's tag instead of capturing alerta, then
                        // reloads the alert from the database so the detail works on stored data.
                        String alertaid = (String) arg0.getTag();

                        BDHelper baseDatos = new BDHelper(TiemposLlegadaMisAlertas.this);


                        Alerta alerta = baseDatos.getAlerta(alertaid);
                        // The alert's stop becomes the application's selected stop. Its three
                        // numeric arguments are 0.0, and the alert's correspondences and filters
                        // are attached.
                        Parada parada = new Parada(alerta.getCodigoParada(), alerta.getNombreParada(), 0.0, 0.0, 0.0, alerta.getCorrespondencias(), alerta.getFiltros());
                        aplicacion.setParadaSeleccionada(parada);

                        Intent intent = new Intent(getBaseContext(), FichaAlerta.class);
                        intent.putExtra("alerta",alertaid);

                        // Request code 3 makes onActivityResult reload the list when the detail
                        // closes, whatever its result code.
                        startActivityForResult(intent, 3);

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            return row;
        }
    }
    /**
     * Asks for confirmation before deleting the alert with the given string id.
     */
    public void borrarAlerta(String id) {

        // Copied into a final local because the anonymous listener needs it, and that listener's
        // own int parameter, also named id, hides the method argument.
        final String id_alerta = id;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Resources r = getResources();
        builder.setTitle(r.getString(R.string.atencion));
        builder.setIcon(R.drawable.ic_launcher);

        // setCancelable(false) means the back key or a tap outside does not dismiss the dialog;
        // only the two buttons close it.
        builder.setMessage(r.getString(R.string.seguroeliminaralerta)).setCancelable(false).setPositiveButton(r.getString(R.string.si),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        BDHelper baseDatos = new BDHelper(TiemposLlegadaMisAlertas.this);
                        baseDatos.borrarAlerta(id_alerta);
                        // Reloads from the database after the delete, so the row disappears and
                        // the empty message appears once the last alert is gone.
                        cargarAlertas();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Closes the dialog without touching the database.
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //AL VOLVER DE LA FICHA DE ALERTA SE RECARGA LA LISTA
        if (requestCode == 3) {
            // Matches the request code used by the row tap. Results from any other request code
            // are ignored.
            cargarAlertas();

        }
    }

}
