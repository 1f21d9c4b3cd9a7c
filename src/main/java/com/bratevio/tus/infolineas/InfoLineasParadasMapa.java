/*
 * Shows the stops and route of the selected trayecto on a Google map. onCreate colours the screen
 * by the theme code from TusAplicacion, sets up the action bar and requests the map
 * asynchronously; onMapReady then copies the selected trayecto's stops into the application's
 * shared stop list and calls inicializarMapa. That method draws one marker per stop, titled with
 * its id, and a polyline through the trayecto's points in the selected line's colour, then fits
 * the camera to the stops. A tap on an info window turns the marker title back into a stop, stores
 * it as selected and opens FichaParada. irLista swaps this screen for InfoLineasParadasLista.
 */
package com.bratevio.tus.infolineas;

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
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.Objects;

public class InfoLineasParadasMapa extends AppCompatActivity implements OnMapReadyCallback {

    private static final String TAG = InfoLineasParadasMapa.class.getSimpleName();
    Resources r;
    TusAplicacion aplicacion;
    /**
     * Null until onMapReady delivers the map; inicializarMapa dereferences it, so it must not run
     * before that.
     */
    private GoogleMap mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infolineasmapa);
        r = getResources();
        aplicacion = (TusAplicacion) getApplication();

        // Theme codes "1" to "4" use fixed colours and matching tab icons; any other code derives
        // its colours from the theme foreground and uses the white tab icons.
        switch (aplicacion.getTema()) {
            case "1":
                ((LinearLayout) this.findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout) this.findViewById(R.id.barraAbajo)).setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;
            case "2":
                ((LinearLayout) this.findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#66000000"));
                ((LinearLayout) this.findViewById(R.id.barraAbajo)).setBackgroundColor(Color.parseColor("#66000000"));
                ((TextViewPlus) this.findViewById(R.id.listat)).setTextColor(Color.parseColor("#FFFF33"));
                ((TextViewPlus) this.findViewById(R.id.mapat)).setTextColor(Color.parseColor("#FFFF33"));
                ((ImageView) this.findViewById(R.id.listai)).setImageResource(R.drawable.list_tab_icon_amarillo);
                ((ImageView) this.findViewById(R.id.mapai)).setImageResource(R.drawable.map_tab_icon_amarillo);
                ((LinearLayout) this.findViewById(R.id.layoutbottom)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) this.findViewById(R.id.comollegarLayout)).setBackgroundColor(Color.parseColor("#66000000"));
                break;
            case "3":
                ((LinearLayout) this.findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) this.findViewById(R.id.barraAbajo)).setBackgroundColor(Color.parseColor("#6600F030"));
                ((TextViewPlus) this.findViewById(R.id.listat)).setTextColor(Color.parseColor("#FF0000"));
                ((TextViewPlus) this.findViewById(R.id.mapat)).setTextColor(Color.parseColor("#FF0000"));
                ((ImageView) this.findViewById(R.id.listai)).setImageResource(R.drawable.list_tab_icon_rojo);
                ((ImageView) this.findViewById(R.id.mapai)).setImageResource(R.drawable.map_tab_icon_rojo);
                ((LinearLayout) this.findViewById(R.id.layoutbottom)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) this.findViewById(R.id.comollegarLayout)).setBackgroundColor(Color.parseColor("#6600F030"));
                break;
            case "4":
                ((LinearLayout) this.findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) this.findViewById(R.id.barraAbajo)).setBackgroundColor(Color.parseColor("#669933CC"));
                ((TextViewPlus) this.findViewById(R.id.listat)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) this.findViewById(R.id.mapat)).setTextColor(Color.parseColor("#FFFFFF"));
                ((ImageView) this.findViewById(R.id.listai)).setImageResource(R.drawable.list_tab_icon_blanco);
                ((ImageView) this.findViewById(R.id.mapai)).setImageResource(R.drawable.map_tab_icon_blanco);
                ((LinearLayout) this.findViewById(R.id.layoutbottom)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) this.findViewById(R.id.comollegarLayout)).setBackgroundColor(Color.parseColor("#669933CC"));
                break;
            default:
                // Index 1 of this array is colorForeground, with a fallback colour when the theme
                // lacks one.
                TypedArray atributosTema = this.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground, android.R.attr.colorForeground});
                // For an opaque foreground such as 0xFF336699 this gives "#ff336699", and the next
                // step keeps the "336699" after the alpha to build "#20336699"; an alpha of 0
                // gives the 7-character "#336699", where only the "#" is dropped.
                String colorFondoOscuroPersonalizado = "#" + Integer.toHexString(atributosTema.getColor(1, 0xa4a4a4));
                atributosTema.recycle();
                // Mismo color con alfa 0x20, quitando el alfa original si lo tiene
                String colorFondoClaroPersonalizado = "#20" + (colorFondoOscuroPersonalizado.length() < 8 ? colorFondoOscuroPersonalizado.substring(1) : colorFondoOscuroPersonalizado.substring(3));
                ((LinearLayout) this.findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor(colorFondoClaroPersonalizado));
                ((LinearLayout) this.findViewById(R.id.barraAbajo)).setBackgroundColor(Color.parseColor(colorFondoClaroPersonalizado));
                ((TextViewPlus) this.findViewById(R.id.listat)).setTextColor(Color.parseColor(colorFondoOscuroPersonalizado));
                ((TextViewPlus) this.findViewById(R.id.mapat)).setTextColor(Color.parseColor(colorFondoOscuroPersonalizado));
                ((ImageView) this.findViewById(R.id.listai)).setImageResource(R.drawable.list_tab_icon_blanco);
                ((ImageView) this.findViewById(R.id.mapai)).setImageResource(R.drawable.map_tab_icon_blanco);
                ((LinearLayout) this.findViewById(R.id.layoutbottom)).setBackgroundColor(Color.parseColor(colorFondoClaroPersonalizado));
                ((LinearLayout) this.findViewById(R.id.barraAbajo)).setBackgroundColor(Color.parseColor(colorFondoClaroPersonalizado));
                break;
        }

        // requireNonNull throws if the theme has no support action bar; the header layout then
        // replaces the title, with DISPLAY_SHOW_CUSTOM resetting the other display flags before
        // the later calls restore home-as-up.
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ActionBar ab = getSupportActionBar();
        ab.setCustomView(getLayoutInflater().inflate(R.layout.cabecera, null));
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setDisplayUseLogoEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        // The layout must hold a SupportMapFragment with id map; getMapAsync later hands the map
        // to onMapReady on the main thread.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        if (mapView != null) {
            aplicacion.setParadas(aplicacion.getTrayectoSeleccionado().getParadas());
            inicializarMapa();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TusAplicacion.setAnalyticsCurrentScreen(this, TAG);
    }

    /**
     * Refreshes the shared stop list from the selected trayecto each time before drawing, so
     * markers and lookups use that trayecto's stops.
     */
    public void onMapReady(GoogleMap map) {
        mapView = map;
        aplicacion.setParadas(aplicacion.getTrayectoSeleccionado().getParadas());
        inicializarMapa();
    }

    public void inicializarMapa() {
        // Clearing first means a repeated call redraws the map instead of stacking markers and
        // polylines.
        mapView.clear();
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // With no stops only an alert is shown: no markers, route, camera move or info window
        // listener are set.
        if (aplicacion.getParadas().size() == 0) {
            aplicacion.alert(getResources().getString(R.string.atencion), getResources().getString(R.string.imposibledatos), this);
        } else {
            // The marker icon is loaded and resized once and its bitmap is shared by every marker;
            // the cast below expects resizeDrawable to return a BitmapDrawable.
            Drawable tmps = getResources().getDrawable(R.drawable.stroja);
            tmps = aplicacion.resizeDrawable(tmps, aplicacion.resize(20), aplicacion.resize(20));
            for (int i = 0; i < aplicacion.getParadas().size(); i++) {
                Parada parada = aplicacion.getParadas().get(i);
                // The title holds only the stop id as text because the info window listener parses
                // it back with Integer.parseInt; the stop name goes in the snippet.
                mapView.addMarker(new MarkerOptions()
                        .position(new LatLng(parada.getLatitud(), parada.getLongitud()))
                        .anchor(0.5f, 0.5f)
                        .title("" + parada.getId())
                        .snippet(parada.getNombre())
                        .icon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) tmps).getBitmap())));
                // Each stop is added to the bounds, so the camera fit below covers every marker;
                // route points are not included.
                builder.include(new LatLng(parada.getLatitud(), parada.getLongitud()));
            }

            PolylineOptions polylineOptions = new PolylineOptions();
            // The selected line's colour string must be a value Color.parseColor accepts, or it
            // throws here.
            polylineOptions.color(Color.parseColor(aplicacion.getLineaSeleccionada().getColor()));
            for (int i = 0; i < aplicacion.getTrayectoSeleccionado().getPuntos().size(); i++)
                polylineOptions.add(aplicacion.getTrayectoSeleccionado().getPuntos().get(i));
            mapView.addPolyline(polylineOptions);
            try {
                // newLatLngBounds with 50 pixels of padding throws while the map view has no size
                // yet; in that case the catch defers the move until layout. The bounds are never
                // empty here because at least one stop was included.
                mapView.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
            } catch (Exception exe) {
                final View mapViewv = Objects.requireNonNull(getSupportFragmentManager().findFragmentById(R.id.map)).getView();
                if (Objects.requireNonNull(mapViewv).getViewTreeObserver().isAlive()) {
                    // The listener removes itself before moving the camera, so the fit runs once,
                    // after the next layout pass, reusing the builder that already holds every
                    // stop.
                    mapViewv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            mapViewv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            mapView.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
                        }
                    });
                }
            }
            mapView.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                public void onInfoWindowClick(Marker marker) {
                    try {
                        // A title that is not a plain integer makes parseInt throw, which the
                        // catch only logs.
                        String idParada = marker.getTitle();
                        Parada parada = buscarParada(Integer.parseInt(idParada));
                        if (parada != null) {
                            aplicacion.setParadaSeleccionada(parada);
                            Intent intent = new Intent(InfoLineasParadasMapa.this, FichaParada.class);
                            // The selected stop reaches FichaParada through the application
                            // object; the intent carries only seccion set to 3.
                            intent.putExtra("seccion", 3);
                            startActivityForResult(intent, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Linear search of the shared stop list for the first stop whose id equals idParada; returns
     * null when none matches.
     */
    public Parada buscarParada(int idParada) {
        for (int i = 0; i < aplicacion.getParadas().size(); i++)
            if (idParada == aplicacion.getParadas().get(i).getId())
                return aplicacion.getParadas().get(i);

        return null;
    }

    /**
     * Closes this screen and opens InfoLineasParadasLista in its place.
     */
    public void irLista(View view) {
        finish();
        Intent intent = new Intent(InfoLineasParadasMapa.this, InfoLineasParadasLista.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the home button is handled, by closing the screen; true is returned for every item.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

}
