/*
 * Describes a line by its id, label, name, colours, type and list of routes, plus two route
 * counters. The counters stay 0 until setTrayectosNull is called, and the route list can be
 * swapped through setTrayectos.
 */
package com.bratevio.tus.clases;

import java.util.ArrayList;

public class Linea {
    private int numtrayectosnull, numtrayectos;
    private String id_linea, label, nombre, color, tipo, fontcolor;
    private ArrayList<Trayecto> trayectos;

    /**
     * fontcolor comes before tipo among the arguments, the reverse of the field order.
     */
    public Linea(String id_linea, String label, String nombre, String color, String fontcolor, String tipo, ArrayList<Trayecto> trayectos) {
        this.id_linea = id_linea;
        this.label = label;
        this.nombre = nombre;
        this.color = color;
        this.tipo = tipo;
        this.fontcolor = fontcolor;
        this.trayectos = trayectos;
    }


    public String getIdLinea() {
        return id_linea;
    }

    public String getLabel() {
        return label;
    }

    public String getNombre() {
        return nombre;
    }

    public String getColor() {
        return color;
    }

    public String getFontColor() {
        return fontcolor;
    }

    public String getTipo() {
        return tipo;
    }

    public ArrayList<Trayecto> getTtrayectos() {
        return trayectos;
    }

    public void setTrayectos(ArrayList<Trayecto> trayectos) {
        this.trayectos = trayectos;
    }

    /**
     * The first argument is the null-route count and the second the total; both are written in
     * this one call.
     */
    public void setTrayectosNull(int numtrayectosnull, int numtrayectos) {
        this.numtrayectos = numtrayectos;
        this.numtrayectosnull = numtrayectosnull;
    }

    public int getNumeroTrayectos() {
        return numtrayectos;
    }

    public int getNumeroTrayectosNull() {
        return numtrayectosnull;
    }
}
