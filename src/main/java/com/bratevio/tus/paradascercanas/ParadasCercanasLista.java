/*
 * Lists the stops nearest the position held by TusAplicacion, after saving them as the
 * application's current stops. onCreate gets them from cercanas and builds a header that opens
 * ParadasCercanasMapa. It then builds a list whose rows follow that saved list, so a tapped row's
 * position picks the same stop. That stop is stored as the selected one before FichaParada opens.
 */
package com.bratevio.tus.paradascercanas;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.clases.Parada;
import com.bratevio.tus.tiemposllegada.FichaParada;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * The stops nearest to the position TusAplicacion holds (set by Localizar), nearest first. They become the
 * application's "paradas", which ParadasCercanasMapa shows; a stop opens its FichaParada.
 */
public class ParadasCercanasLista extends AppCompatActivity {

    /**
     * Upper limit on how many stops cercanas returns.
     */
    static final int CERCANAS = 10;

    private TusAplicacion aplicacion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aplicacion = (TusAplicacion) getApplication();
        // This must run before the rows are built, because both the rows and the click handler
        // read getParadas.
        aplicacion.setParadas(cercanas(aplicacion.getTodasParadas(), aplicacion.getLatitud(), aplicacion.getLongitud()));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView mapa = new TextView(this);
        mapa.setText(R.string.mapa);
        mapa.setTextSize(18);
        // 48 density-independent pixels are turned into physical pixels here; the padding below is
        // in raw pixels.
        mapa.setMinHeight(Math.round(48 * getResources().getDisplayMetrics().density));
        mapa.setPadding(24, 24, 24, 24);
        mapa.setOnClickListener(v -> {
            finish();
            startActivityForResult(new Intent(this, ParadasCercanasMapa.class), 1);
        });
        layout.addView(mapa);

        ListView lista = new ListView(this);
        ArrayList<String> filas = new ArrayList<>();
        for (Parada p : aplicacion.getParadas()) {
            // For example, a stop 123.6 m away shows 124.
            filas.add(p.getId() + " - " + p.getNombre() + " (" + Math.round(p.getDistancia()) + " " + getString(R.string.metros) + ")");
        }
        lista.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, filas));
        lista.setOnItemClickListener((parent, view, position, id) -> {
            aplicacion.setParadaSeleccionada(aplicacion.getParadas().get(position));
            Intent ficha = new Intent(this, FichaParada.class);
            ficha.putExtra("seccion", 2);
            startActivityForResult(ficha, 0);
        });
        layout.addView(lista);
        setContentView(layout);
        // This happens when the full stop list is null or empty.
        if (filas.isEmpty()) aplicacion.toast(getString(R.string.noCercanas));
    }

    /** The given stops with their distance in metres from (latitud, longitud), the nearest CERCANAS first. */
    static ArrayList<Parada> cercanas(ArrayList<Parada> todas, double latitud, double longitud) {
        ArrayList<Parada> out = new ArrayList<>();
        // Null input gives an empty list, not an error.
        if (todas == null) return out;
        // distanceBetween writes the metres into element 0, and the one array is reused for every
        // stop.
        float[] metros = new float[1];
        for (Parada p : todas) {
            Location.distanceBetween(latitud, longitud, p.getLatitud(), p.getLongitud(), metros);
            // Each stop is copied with its distance, so the input list is left unchanged. Note
            // that the constructor takes longitude before latitude.
            out.add(new Parada(p.getId(), p.getNombre(), p.getLongitud(), p.getLatitud(), metros[0],
                    p.getCorrespondencias(), p.getFiltros()));
        }
        out.sort(Comparator.comparingDouble(Parada::getDistancia));
        // subList is a view, so the nearest CERCANAS are copied into a list of their own. For
        // example, 25 stops give the 10 nearest, and 7 give all 7.
        return out.size() > CERCANAS ? new ArrayList<>(out.subList(0, CERCANAS)) : out;
    }
}
