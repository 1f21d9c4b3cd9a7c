/*
 * Holds one route of a line: ids, name, start and end times, frequency, path points and stops. The
 * times are cut to hours and minutes on construction. The lists are kept and returned as the same
 * objects, so changes made through a getter or setPuntos are shared.
 */
package com.bratevio.tus.clases;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class Trayecto {

    private String id_linea;
    private int id_trayecto;
    private String nombre;
    private String hora_inicio;
    private String hora_fin;
    private String frecuencia;
    private ArrayList<LatLng> puntos;
    private ArrayList<Parada> paradas;

    public Trayecto(String id_linea, int id_trayecto, String nombre, String hora_inicio, String hora_fin, String frecuencia, ArrayList<LatLng> puntos, ArrayList<Parada> paradas) {
    	this.id_linea = id_linea;
        this.id_trayecto = id_trayecto;
        this.nombre = nombre;
        // Both times go through formatearhora, so "HH:mm:ss" input is stored without seconds.
        this.hora_inicio = formatearhora(hora_inicio);
        this.hora_fin = formatearhora(hora_fin);
        this.frecuencia = frecuencia;
        this.puntos = puntos;
        this.paradas = paradas;
    }

    public int getIdTrayecto() { return id_trayecto; }

    public String getIdLinea() { return id_linea; }

    public String getNombre() {
        return nombre;
    }

    public String getHoraInicio() {
        return hora_inicio;
    }

    public String getHoraFin() {
        return hora_fin;
    }

    // Quita los segundos de una hora en formato HH:mm:ss
    private String formatearhora(String hora) {
        // "08:15:00" splits into three parts and becomes "08:15"; "08:15" splits into two and is
        // returned as is.
        String[] s = hora.split(":");
        if (s.length > 2) {
            hora = s[0] + ":" + s[1];
        }
        return hora;
    }

    public ArrayList<Parada> getParadas() {
        return paradas;
    }

    public ArrayList<LatLng> getPuntos() {
        return puntos;
    }

    public void setPuntos(ArrayList<LatLng> puntos) {
        this.puntos = puntos;
    }

}
