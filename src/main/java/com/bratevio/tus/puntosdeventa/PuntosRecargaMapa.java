/*
 * Shows the selected position and the sales points held by the application object as markers on a
 * Google map, then opens a dialog for whichever marker the user taps. onCreate sets the layout,
 * action bar and colour theme, then asks for the map asynchronously; onMapReady stores the map and
 * calls inicializarMapa, which adds the markers, fits the camera to them and installs the click
 * listener. A click looks the point up by title and saves the marker's position in latitud and
 * longitud. alertMarker then builds Street View and walking-directions intents from those fields,
 * and sends an analytics event for each button.
 */
package com.bratevio.tus.puntosdeventa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.clases.Puntos;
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

public class PuntosRecargaMapa extends AppCompatActivity implements OnMapReadyCallback {

    private static final String TAG = "PuntosRecargaMapa";
    private static final String TAG_EVENTO = "Info punto de venta";
    private static final String TAG_PUNTO = "Punto de venta";
    private static final String TAG_ACCION = "Acción";
    private static final String TAG_STREET_VIEW = "StreetView";
    private static final String TAG_COMO_LLEGAR = "ComoLlegar";
    TusAplicacion aplicacion;
    /**
     * Position of the last tapped marker, written by the marker click listener before alertMarker
     * runs and read later by both dialog buttons.
     */
    double latitud;
    double longitud;
    /**
     * Null until onMapReady runs, so inicializarMapa must not be called before the map callback
     * arrives.
     */
    private GoogleMap mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set first, because configurarTema looks up its views by id and would
        // get null otherwise.
        setContentView(R.layout.paradascercanasmapa);

        aplicacion = (TusAplicacion) getApplication();

        setUpActionBar();
        configurarTema();

        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map is not available yet; the fragment calls onMapReady later, and that callback
        // starts all marker work.
        supportMapFragment.getMapAsync(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name on every resume, so returning from Street View or the list
        // counts as a new view.
        TusAplicacion.setAnalyticsCurrentScreen(this,"PuntosRecargaMapa");
    }

    // Metodo que configura el actionBar (cabecera)
    private void setUpActionBar() {
        // Throws if the activity's theme provides no action bar; the later calls reuse the same,
        // already checked instance.
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);// indica que la iconATras se selecciona
        final ActionBar actionBar = getSupportActionBar();
        // The header layout is inflated with no parent and shown as the custom view. The display
        // options set next show only that view, not the default title.
        actionBar.setCustomView(getLayoutInflater().inflate(R.layout.cabecera, null));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void configurarTema() {

        String tema = aplicacion.getTema();

        // Each known theme code paints the same group of views, apart from "1", which only
        // recolours the general container and the bottom bar. Any other code, including an
        // unexpected one, derives its colours from the current theme.
        switch (tema) {
            case "1": {

                findViewById(R.id.con_general).setBackgroundColor(Color.parseColor("#1c8251"));
                findViewById(R.id.barraAbajo).setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;

            }
            case "2": { // negro y amarillo de alto contraste
                findViewById(R.id.con_general).setBackgroundColor(Color.parseColor("#000000"));
                ((TextViewPlus) findViewById(R.id.listat)).setTextColor(Color.parseColor("#FFFF33"));
                ((TextViewPlus) findViewById(R.id.mapat)).setTextColor(Color.parseColor("#FFFF33"));
                ((ImageView) findViewById(R.id.listai)).setImageResource(R.drawable.list_tab_icon_amarillo);
                ((ImageView) findViewById(R.id.mapai)).setImageResource(R.drawable.map_tab_icon_amarillo);
                findViewById(R.id.layoutbottom).setBackgroundColor(Color.parseColor("#000000"));
                // The "66" alpha prefix makes the directions panel a translucent version of the
                // screen colour; cases "3" and "4" follow the same pattern.
                findViewById(R.id.comollegarLayout).setBackgroundColor(Color.parseColor("#66000000"));
                break;
            }
            case "3": { // rojo y verde

                findViewById(R.id.con_general).setBackgroundColor(Color.parseColor("#00F030"));
                ((TextViewPlus) findViewById(R.id.listat)).setTextColor(Color.parseColor("#FF0000"));
                ((TextViewPlus) findViewById(R.id.mapat)).setTextColor(Color.parseColor("#FF0000"));
                ((ImageView) findViewById(R.id.listai)).setImageResource(R.drawable.list_tab_icon_rojo);
                ((ImageView) findViewById(R.id.mapai)).setImageResource(R.drawable.map_tab_icon_rojo);
                findViewById(R.id.layoutbottom).setBackgroundColor(Color.parseColor("#00F030"));
                findViewById(R.id.comollegarLayout).setBackgroundColor(Color.parseColor("#6600F030"));
                break;
            }
            case "4": { // morado
                findViewById(R.id.con_general).setBackgroundColor(Color.parseColor("#9933CC"));
                ((TextViewPlus) findViewById(R.id.listat)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.mapat)).setTextColor(Color.parseColor("#FFFFFF"));
                ((ImageView) findViewById(R.id.listai)).setImageResource(R.drawable.list_tab_icon_blanco);
                ((ImageView) findViewById(R.id.mapai)).setImageResource(R.drawable.map_tab_icon_blanco);
                findViewById(R.id.layoutbottom).setBackgroundColor(Color.parseColor("#9933CC"));
                findViewById(R.id.comollegarLayout).setBackgroundColor(Color.parseColor("#669933CC"));
                break;
            }
            default: {
                // Index 0 is the background and index 1 the foreground, in the order of this
                // array; only index 1 is read below.
                int attr[] = new int[]{android.R.attr.colorBackground, android.R.attr.colorForeground};
                TypedArray a = getTheme().obtainStyledAttributes(attr);
                // If the theme does not define the attribute, 0xA4A4A4 is used; its alpha byte is
                // zero, so it formats as "00a4a4a4".
                int backgroundColor = a.getColor(1, 0xA4A4A4);  // Se toma el color de primer plano (indice 1) del tema.
                a.recycle();
                String bg = String.format("%08x", backgroundColor);

                // The colour is padded with leading zeros, so it always has 8 digits (AARRGGBB),
                // whatever its alpha. The alpha digits are replaced with 0x20 to get a faint tint
                // of the foreground colour, e.g. 0xFF212121 -> "ff212121" -> "#20212121".
                String fd = "#20" + bg.substring(2);

                // Unlike fd, the text colour keeps the theme's own alpha, e.g. "ff212121" gives
                // "#ff212121", which Color.parseColor reads as AARRGGBB.
                String fg = "#" + bg;

                // Fondo de la pantalla principal.
                findViewById(R.id.con_general).setBackgroundColor(Color.parseColor(fd));
                // Color del texto (Lista y Mapa).
                ((TextViewPlus) findViewById(R.id.listat)).setTextColor(Color.parseColor(fg));
                ((TextViewPlus) findViewById(R.id.mapat)).setTextColor(Color.parseColor(fg));
                // Color de los iconos (Lista y Mapa).
                ((ImageView) findViewById(R.id.listai)).setImageResource(R.drawable.list_tab_icon_blanco);
                ((ImageView) findViewById(R.id.mapai)).setImageResource(R.drawable.map_tab_icon_blanco);
                // Fondo y lista y mapa.
                findViewById(R.id.layoutbottom).setBackgroundColor(Color.parseColor(fd));
                findViewById(R.id.barraAbajo).setBackgroundColor(Color.parseColor(fd));
                break;
            }

        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapView = googleMap;
        inicializarMapa();
    }


    public void inicializarMapa() {
        // Clearing first means a second call redraws the markers instead of adding duplicates.
        mapView.clear();

        LatLngBounds.Builder bc = new LatLngBounds.Builder();


		Drawable iconoPos = getResources().getDrawable(R.drawable.map_marker);
		// The cast to BitmapDrawable below requires resizeDrawable to return a bitmap-backed
		// drawable.
		iconoPos = aplicacion.resizeDrawable(iconoPos, aplicacion.resize(17), aplicacion.resize(30));
        //Añadimos el marcador de la posicion seleccionada
        mapView.addMarker(new MarkerOptions()
                .position(new LatLng(aplicacion.getLatitud(), aplicacion.getLongitud())).title(getResources().getString(R.string.posicionseleccionada))
                .snippet("").icon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) iconoPos).getBitmap())));

        // Because the selected position is always added, the bounds builder is never empty when
        // build() runs.
        bc.include(new LatLng(aplicacion.getLatitud(), aplicacion.getLongitud()));

        //Si no tenemos puntos de venta
        if (aplicacion.getPuntos().size() == 0) {
            // With no points the camera is not moved at all; the only marker is the selected
            // position.
            aplicacion.alert(getResources().getString(R.string.atencion),
                    getResources().getString(R.string.noPuntos), getApplicationContext());

        } else {//Si hay puntos

            //Iconos de los puntos de venta
			Drawable iconoTipo0 = getResources().getDrawable(R.drawable.chincheta_verd);
			Drawable iconoTipo1 = getResources().getDrawable(R.drawable.chincheta_verd);
			Drawable iconoTipo2 = getResources().getDrawable(R.drawable.chincheta_verd);
			Drawable iconoTipo3 = getResources().getDrawable(R.drawable.chincheta_mobilitat);
			Drawable iconoTipo4 = getResources().getDrawable(R.drawable.chincheta_elcorteingles);
			Drawable iconoTipo5 = getResources().getDrawable(R.drawable.chincheta_bsbd);

			// Types 0, 1 and 2 use the same pin image, but each gets its own resized copy.
			iconoTipo0 = aplicacion.resizeDrawable(iconoTipo0, aplicacion.resize(25), aplicacion.resize(40));
			iconoTipo1 = aplicacion.resizeDrawable(iconoTipo1, aplicacion.resize(25), aplicacion.resize(40));
			iconoTipo2 = aplicacion.resizeDrawable(iconoTipo2, aplicacion.resize(25), aplicacion.resize(40));
			iconoTipo3 = aplicacion.resizeDrawable(iconoTipo3, aplicacion.resize(25), aplicacion.resize(40));
			iconoTipo4 = aplicacion.resizeDrawable(iconoTipo4, aplicacion.resize(25), aplicacion.resize(40));
			iconoTipo5 = aplicacion.resizeDrawable(iconoTipo5, aplicacion.resize(25), aplicacion.resize(40));

            for (int i = 0; i < aplicacion.getPuntos().size(); i++) {

                Puntos puntos = (Puntos) aplicacion.getPuntos().get(i);

                // Only types 0 to 5 get a marker. A point of any other type adds no marker, but it
                // is still added to the bounds below, so the camera still frames it.
                if (puntos.getTipo() == 0) { // venta
                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(puntos.getLatitud(), puntos.getLongitud()));
                    options.title(puntos.getTitle());
                    options.snippet(puntos.getData(this));
                    options.icon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) iconoTipo0).getBitmap()));
                    mapView.addMarker(options);

                } else if (puntos.getTipo() == 1) { // verde
                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(puntos.getLatitud(), puntos.getLongitud()));
                    options.title(puntos.getTitle());
                    options.snippet(puntos.getData(this));
                    options.icon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) iconoTipo1).getBitmap()));
                    mapView.addMarker(options);

                } else if (puntos.getTipo() == 2) { // amstrong
                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(puntos.getLatitud(), puntos.getLongitud()));
                    options.title(puntos.getTitle());
                    options.snippet(puntos.getData(this));
                    options.icon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) iconoTipo2).getBitmap()));
                    mapView.addMarker(options);

                } else if (puntos.getTipo() == 3) { // mobilitat
                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(puntos.getLatitud(), puntos.getLongitud()));
                    options.title(puntos.getTitle());
                    options.snippet(puntos.getData(this));
                    options.icon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) iconoTipo3).getBitmap()));
                    mapView.addMarker(options);

                } else if (puntos.getTipo() == 4) { // elcorteingles
                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(puntos.getLatitud(), puntos.getLongitud()));
                    options.title(puntos.getTitle());
                    options.snippet(puntos.getData(this));
                    options.icon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) iconoTipo4).getBitmap()));
                    mapView.addMarker(options);

                } else if (puntos.getTipo() == 5) { // bsbd
                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(puntos.getLatitud(), puntos.getLongitud()));
                    options.title(puntos.getTitle());
                    options.snippet(puntos.getData(this));
                    options.icon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) iconoTipo5).getBitmap()));
                    mapView.addMarker(options);

                }
                // This runs on every pass, so each pass replaces the previous listener; since
                // every instance behaves the same, the one from the last pass handles all clicks.
                mapView.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                    // Gestion de puntos de venta
                    @Override
                    public boolean onMarkerClick(
                            Marker marker) {
                        // Lookup is by title, so points that share a title resolve to the first of
                        // them. The selected-position marker resolves only if some point happens
                        // to carry the same title.
                        Puntos p = buscarPunto(marker
                                .getTitle());
                        // Saved before the dialog opens, so the dialog buttons use the tapped
                        // marker's coordinates rather than the point record's.
                        latitud = marker.getPosition().latitude;
                        longitud = marker.getPosition().longitude;

                        try {

                            // The dialog icon depends only on the type; types 0 to 2 share one
                            // icon.
                            if (p.getTipo() == 0) // venta
                            {
                                alertMarker(getResources().getDrawable(R.drawable.verde), marker.getTitle(), marker.getSnippet());
                            } else if (p.getTipo() == 1) // verde
                            {
                                alertMarker(getResources().getDrawable(R.drawable.verde), marker.getTitle(), marker.getSnippet());
                            } else if (p.getTipo() == 2) // ARMSTRONG
                            {
                                alertMarker(getResources().getDrawable(R.drawable.verde), marker.getTitle(), marker.getSnippet());
                            } else if (p.getTipo() == 3) // MOBILITAT
                            {
                                alertMarker(getResources().getDrawable(R.drawable.icono_informacion), marker.getTitle(), marker.getSnippet());
                            } else if (p.getTipo() == 4) // ELCORTEINGLES
                            {
                                alertMarker(getResources().getDrawable(R.drawable.elcorteingles), marker.getTitle(), marker.getSnippet());
                            } else if (p.getTipo() == 5) //BsBd
                            {
                                alertMarker(getResources().getDrawable(R.drawable.bsbd), marker.getTitle(), marker.getSnippet());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning true consumes the click, so the map does not show its own info
                        // window or move the camera to the marker.
                        return true;
                    }
                });
                bc.include(new LatLng(puntos.getLatitud(), puntos.getLongitud()));
            }

            try {
                // Padding is 50 pixels. This call throws if the map view has not been measured
                // yet, which can happen when the map becomes ready before layout.
                mapView.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), 50));
            } catch (Exception e) {
                // Si la vista del mapa aun no tiene tamaño, se mueve la camara tras el layout
                final View vistamapa = Objects.requireNonNull(getSupportFragmentManager().findFragmentById(R.id.map)).getView();
                if (Objects.requireNonNull(vistamapa).getViewTreeObserver().isAlive()) {
                    vistamapa.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {

                            // The listener removes itself first, so the camera is moved only once,
                            // after the first layout pass.
                            vistamapa.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                            mapView.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), 50));

                        }
                    });
                }


            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item closes the screen. Every item, handled or not, then invalidates
        // the menu and is reported as consumed.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        invalidateOptionsMenu();
        return true;

    }


    /**
     * Linear, case-insensitive search by title over the application's point list. It returns the
     * first match, or null if none matches.
     */
    public Puntos buscarPunto(String nombre) {

        for (int i = 0; i < aplicacion.getPuntos().size(); i++) {

            if (nombre.equalsIgnoreCase(((Puntos) aplicacion.getPuntos().get(i)).getTitle())) {
                return (Puntos) aplicacion.getPuntos().get(i);
            }

        }
        return null;
    }


    /**
     * The title doubles as the analytics label for both buttons. The coordinates come from the
     * latitud and longitud fields, not from the arguments.
     */
    public void alertMarker(Drawable icono, final String titulo, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titulo);
        builder.setMessage(msg);
        builder.setIcon(icono);

        // Street View opens at the saved marker position; the camera heading, pitch and zoom are
        // fixed in the URI.
        builder.setNeutralButton(getResources().getString(R.string.streetview), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Bundle params = new Bundle();
                params.putString("content_type", TAG_EVENTO);
                params.putString(TAG_PUNTO, titulo);
                params.putString(TAG_ACCION, TAG_STREET_VIEW);

                TusAplicacion.setAnalyticsEvent(params);
                String streetviewuri = "google.streetview:cbll=" + latitud + "," + longitud + "&cbp=1,99.56,,1,-5.27&mz=21";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(streetviewuri));
                startActivity(intent);
            }
        });
        // Directions run from the application's selected position to the tapped marker. dirflg=w
        // asks for a walking route.
        builder.setNegativeButton(getResources().getString(R.string.rutaapie), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                Bundle params = new Bundle();
                params.putString("content_type", TAG_EVENTO);
                params.putString(TAG_PUNTO, titulo);
                params.putString(TAG_ACCION, TAG_COMO_LLEGAR);

                TusAplicacion.setAnalyticsEvent(params);

                String coordenadas = latitud + "," + longitud;

                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr=" + aplicacion.getLatitud() + ","
                                + aplicacion.getLongitud() + "&daddr=" + coordenadas + "&dirflg=w&view=map&t=m"));
                // The intent is aimed directly at the Google Maps activity, so it is not offered
                // to other apps that could handle the URL.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

                startActivity(intent);
            }
        });


        // A new dialog is built for each tap; nothing keeps a reference to it.
        builder.create().show();
    }


    // Metodo para ir a la lista
    public void irLista(View v) {
        // This screen finishes before the list screen is launched, so going back from the list
        // does not return to this map.
        finish();
        Intent s = new Intent(this, PuntosRecargaLista.class);
        startActivityForResult(s, 1);

    }
}
