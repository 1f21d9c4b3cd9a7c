/*
 * Pairs a line string with an integer estado, both fixed at construction and only read afterwards.
 */
package com.bratevio.tus.clases;

public class HorariosTrayectos{

    private String linea;
    private int estado;

    public HorariosTrayectos(String linea, int estado) {
        this.linea = linea;
        this.estado = estado;
    }

    public String getLinea() {
        return linea;
    }

    public int getEstado() {
        return estado;
    }
}
