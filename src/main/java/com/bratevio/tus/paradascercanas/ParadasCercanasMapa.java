/*
 * Shows the chosen position and the nearby stops kept in the shared application object as markers
 * on a Google Map, then frames the camera so every marker fits. onCreate loads the layout, colours
 * it for the current theme, sets up the action bar and asks for the map asynchronously. The map
 * callback stores the map and calls inicializarMapa, which draws the markers. Tapping a stop's
 * info window finds that stop by the id in the marker title and opens its detail screen. irLista
 * closes this screen and opens the list version.
 */
package com.bratevio.tus.paradascercanas;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.clases.Parada;
import com.bratevio.tus.tiemposllegada.FichaParada;
import com.bratevio.tus.utils.text.TextViewPlus;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Objects;

public class ParadasCercanasMapa extends AppCompatActivity implements OnMapReadyCallback {

    private static final String TAG = "ParadasCercanasMapa";

    /**
     * Shared application state: the chosen latitude and longitude, the nearby-stop list, the theme
     * value and the selected stop.
     */
    TusAplicacion aplicacion;
    Resources r;

    // Maneja la clase principal de la API de Mapas
    private GoogleMap mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paradascercanasmapa);
        aplicacion = (TusAplicacion) this.getApplication();
        r = getResources();

        // Must come after setContentView, because configurarTema looks up views from the inflated
        // layout.
        configurarTema();
        setUpActionBar();

        // Inicializamos el mapa
        SupportMapFragment mi = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady, so mapView stays null until that callback
        // runs.
        mi.getMapAsync(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a stop's detail screen reports this screen
        // again.
        TusAplicacion.setAnalyticsCurrentScreen(this, "ParadasCercanasMapa");
    }

    private void setUpActionBar() {
        // requireNonNull throws if the activity's theme gives no action bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ActionBar actionBar = getSupportActionBar();
        View v = getLayoutInflater().inflate(R.layout.cabecera, null);
        actionBar.setCustomView(v);
        // setDisplayOptions with a single flag clears every other display option, so the following
        // calls turn logo, home and home-as-up back on. Moving them above this line would undo
        // them.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void configurarTema() {
        // Values "1" to "4" pick fixed palettes, and any other string falls to the default branch.
        switch (aplicacion.getTema()) {
            // This palette only recolours the main container and the bottom bar. Tab labels, icons
            // and the route layout keep their layout colours.
            case "1":
                (findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout) findViewById(R.id.barraAbajo)).setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;
            case "2":
                (findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#000000"));
                ((TextViewPlus) findViewById(R.id.listat)).setTextColor(Color.parseColor("#FFFF33"));
                ((TextViewPlus) findViewById(R.id.mapat)).setTextColor(Color.parseColor("#FFFF33"));
                ((ImageView) findViewById(R.id.listai)).setImageResource(R.drawable.list_tab_icon_amarillo);
                ((ImageView) findViewById(R.id.mapai)).setImageResource(R.drawable.map_tab_icon_amarillo);
                (findViewById(R.id.layoutbottom)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.comollegarLayout)).setBackgroundColor(Color.parseColor("#66000000"));
                break;
            case "3":
                (findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#00F030"));
                ((TextViewPlus) findViewById(R.id.listat)).setTextColor(Color.parseColor("#FF0000"));
                ((TextViewPlus) findViewById(R.id.mapat)).setTextColor(Color.parseColor("#FF0000"));
                ((ImageView) findViewById(R.id.listai)).setImageResource(R.drawable.list_tab_icon_rojo);
                ((ImageView) findViewById(R.id.mapai)).setImageResource(R.drawable.map_tab_icon_rojo);
                (findViewById(R.id.layoutbottom)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) findViewById(R.id.comollegarLayout)).setBackgroundColor(Color.parseColor("#6600F030"));
                break;
            case "4":
                (findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((TextViewPlus) findViewById(R.id.listat)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.mapat)).setTextColor(Color.parseColor("#FFFFFF"));
                ((ImageView) findViewById(R.id.listai)).setImageResource(R.drawable.list_tab_icon_blanco);
                ((ImageView) findViewById(R.id.mapai)).setImageResource(R.drawable.map_tab_icon_blanco);
                (findViewById(R.id.layoutbottom)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) findViewById(R.id.comollegarLayout)).setBackgroundColor(Color.parseColor("#669933CC"));
                break;
            default:
                // Index 1 is colorForeground. 0xa4a4a4 is returned only if the theme does not
                // resolve that attribute.
                TypedArray ta = getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground, android.R.attr.colorForeground});
                int defaultFondo = ta.getColor(1, 0xa4a4a4);
                ta.recycle();
                String color = Integer.toHexString(defaultFondo);
                // Keeps the foreground's RGB digits at alpha 0x20. Example: 0xFF212121 gives
                // "ff212121" (8 chars), substring(2) gives "212121", so the result is "#20212121".
                // The 6-char fallback "a4a4a4" is kept whole and gives "#20a4a4a4".
                String colorfondo = "#20" + (color.length() < 7 ? color : color.substring((2)));
                // Uses the full hex with its own alpha, so "ff212121" becomes "#ff212121" and the
                // fallback becomes the opaque "#a4a4a4".
                String colorl = "#" + color;

                (findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor(colorfondo));
                ((TextViewPlus) findViewById(R.id.listat)).setTextColor(Color.parseColor(colorl));
                ((TextViewPlus) findViewById(R.id.mapat)).setTextColor(Color.parseColor(colorl));
                ((ImageView) findViewById(R.id.listai)).setImageResource(R.drawable.list_tab_icon_blanco);
                ((ImageView) findViewById(R.id.mapai)).setImageResource(R.drawable.map_tab_icon_blanco);
                (findViewById(R.id.layoutbottom)).setBackgroundColor(Color.parseColor(colorfondo));
                ((LinearLayout) findViewById(R.id.barraAbajo)).setBackgroundColor(Color.parseColor(colorfondo));
        }
    }

    /* MAPS */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before inicializarMapa, which reads mapView.
        mapView = googleMap;
        inicializarMapa();
    }

    /**
     * Clears the map first, so calling it again redraws the markers instead of stacking
     * duplicates. The bounds always hold the chosen position, and hold the stops too when the list
     * is not empty.
     */
    public void inicializarMapa() {

        // Borramos todas las anotaciones del mapa
        mapView.clear();

        // Utilizado para posicionar la cámara
        LatLngBounds.Builder bc = new LatLngBounds.Builder();

        // Obtiene icono para la posición seleccionada y aplica tamaño
        Drawable d = getResources().getDrawable(R.drawable.map_marker);
        // Scales the marker to 17×30 through the application's resize helper. The cast to
        // BitmapDrawable below needs the resized result to be a BitmapDrawable.
        d = aplicacion.resizeDrawable(d, aplicacion.resize(17), aplicacion.resize(30));

        // Añade marker y describe posición seleccionada y sus características
        mapView.addMarker(new MarkerOptions()
                .position(new LatLng(aplicacion.getLatitud(), aplicacion.getLongitud()))
                .title(getResources().getString(R.string.posicionseleccionada))
                .snippet("")
                .icon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) d).getBitmap())));

        // Incluye la posición seleccionada en los límites de la cámara
        bc.include(new LatLng(aplicacion.getLatitud(), aplicacion.getLongitud()));

        // Lanza mensaje de error si no hay paradas cercanas
        if (aplicacion.getParadas().size() == 0)
            aplicacion.alert(getResources().getString(R.string.atencion), getResources().getString(R.string.noCercanas), this);

            // Si hay paradas cercanas
        else {
            // Se obtiene un icono y se pone el tamaño correspondiente
            d = getResources().getDrawable(R.drawable.markerparada);
            // Reached only with at least one stop. With none, only the position marker is drawn,
            // the camera is not moved and no info-window listener is set.
            d = aplicacion.resizeDrawable(d, aplicacion.resize(25), aplicacion.resize(40));

            // Calls getParadas on every pass, so all reads here go to the list the application
            // holds at this moment.
            for (int i = 0; i < aplicacion.getParadas().size(); i++) {
                // Añade el marker de la parada
                Parada pf = aplicacion.getParadas().get(i);
                // The title carries the stop id as text so the info-window listener can parse it
                // back. The name goes in the snippet.
                mapView.addMarker(new MarkerOptions()
                        .position(new LatLng(pf.getLatitud(), pf.getLongitud()))
                        .title(pf.getId() + "")
                        .snippet(pf.getNombre())
                        .icon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) d).getBitmap())));

                // Sitúa las anotaciones
                bc.include(new LatLng(pf.getLatitud(), pf.getLongitud()));

            }

            // Ajusta la cámara para mostrar todas las anotaciones
            try {
                // newLatLngBounds with 50 px padding needs the map view to have been laid out. If
                // it has not, the Maps API throws, and the catch defers the move.
                mapView.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), 50));
            } catch (Exception ex) {
                // Fallback: wait for the map fragment's view to finish layout, then move the
                // camera.
                final View vistamapa = Objects.requireNonNull(getSupportFragmentManager().findFragmentById(R.id.map)).getView();
                if (Objects.requireNonNull(vistamapa).getViewTreeObserver().isAlive()) {
                    vistamapa.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        // Removes itself before moving the camera, so the move happens once and
                        // not on every later layout pass. It reuses the same bounds builder filled
                        // above.
                        @Override
                        public void onGlobalLayout() {
                            // Para dejar de repetir este método cada vez que cambia el layout
                            vistamapa.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // Ajusta la cámara una vez que el mapa tiene tamaño
                            mapView.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), 50));
                        }
                    });
                }
            }

            // Al pulsar el globo de una parada se abre su ficha
            mapView.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                @Override
                public void onInfoWindowClick(Marker marker) {
                    try {
                        // Takes the text before the first "-" and trims it. A stop title such as
                        // "123" stays "123". The position marker's title is not a number, so
                        // parseInt throws and the catch just prints it.
                        String[] head = marker.getTitle().split("-");
                        String idParada = head[0];
                        idParada = idParada.trim();

                        // Returns null when no stop in the current list has that id, and then
                        // nothing opens.
                        Parada p = buscarParada(Integer.parseInt(idParada));
                        if (p != null) {
                            // The detail screen gets the stop through the application object, not
                            // through the intent.
                            aplicacion.setParadaSeleccionada(p);
                            Intent ip = new Intent(ParadasCercanasMapa.this, FichaParada.class);
                            // "seccion" is read by FichaParada, and 2 is the value this screen
                            // sends.
                            ip.putExtra("seccion", 2);
                            // Request code 0 marks a return from a stop's detail screen.
                            startActivityForResult(ip, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }

    }

    /**
     * Linear search over the application's list that returns the first stop whose id matches. It
     * returns null on no match or an empty list.
     */
    public Parada buscarParada(int idParada) {
        Parada p = null;
        for (int i = 0; i < aplicacion.getParadas().size(); i++)
            if (idParada == aplicacion.getParadas().get(i).getId()) {
                p = aplicacion.getParadas().get(i);
                break;
            }
        return p;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Up/Home finishes the activity, but every item is reported as handled by returning
        // true.
        int id = item.getItemId();
        // Respond to the action bar's Up/Home button
        if (id == android.R.id.home)
            finish();

        // Rebuilds the options menu after each selection.
        invalidateOptionsMenu();
        return true;
    }

    //Método para volver a la lista de paradas cercanas
    public void irLista(View v) {
        //Cierra el mapa
        finish();
        //Abre la lista de las paradas cercanas
        Intent i = new Intent(this, ParadasCercanasLista.class);
        // finish() only marks this activity to close. The lines after it still run, so the list
        // screen opens in its place.
        startActivityForResult(i, 1);
    }
}
