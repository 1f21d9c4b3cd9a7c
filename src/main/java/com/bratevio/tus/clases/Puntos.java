/*
 * A point on the map with an id, title, text, type, coordinates, address, status, schedule and
 * distance. Only the coordinates can change after construction. getData joins several fields into
 * one text block using a localized label.
 */
package com.bratevio.tus.clases;

import android.content.Context;

import com.bratevio.tus.R;

public class Puntos {

    private double distancia, longitud, latitud;
    private String title, texto, direccion, estado, horario;
    private String id_punto;
    private int tipo;
    String coordenadas;

    /**
     * The parameters put latitude before longitude; both are double, so swapping them at a call
     * site still compiles.
     */
    public Puntos(String id_punto, String title, String texto, int tipo, double latitud, double longitud, String direccion, String estado, String horario, double distancia) {
        this.id_punto = id_punto;
        this.title = title;
        this.texto = texto;
        this.longitud = longitud;
        this.latitud = latitud;
        this.direccion = direccion;
        this.estado = estado;
        this.distancia = distancia;
        this.horario = horario;
        this.tipo = tipo;
    }

    //id_punto, title, texto, tipo, la, lo, dire, status, horario, dist
    public String getIdPunto() {
        return id_punto;
    }

    public String getTitle() {
        return title;
    }

    public String getTexto() {
        return texto;
    }

    public double getLongitud() {
        return longitud;
    }

    public double getLatitud() {
        return latitud;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getEstado() {
        return estado;
    }

    public double getDistancia() {
        return distancia;
    }

    public int getTipo() {
        return tipo;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public String getHorario() {
        return horario;
    }

    /**
     * Builds the address, a blank line, the text, then the localized horario label and the
     * schedule on a final line. Direccion "D", texto "T" and horario "H" give "D\n\nT\n" + label +
     * " H", and a null field appears as "null".
     */
    public String getData(Context context) {
        return getDireccion()
                + "\n\n" + getTexto()
                + "\n" + context.getResources().getString(R.string.horario) + " " + getHorario();
    }
}
