/*
 * One passing time at a stop, with line, route and stop ids, time, destination, expedition and
 * stop name, all strings set once in the constructor and only read afterwards.
 */
package com.bratevio.tus.clases;

public class HoraPaso{
    private String id_linea;
    private String id_trayecto;
    private String id_parada;
    private String hora;
    private String destino;
    private String expedicion;
    private String nombre_parada;

    public HoraPaso(String id_linea, String id_trayecto, String id_parada, String hora, String destino, String expedicion, String nombre_parada) {
        this.id_linea = id_linea;
        this.id_trayecto = id_trayecto;
        this.id_parada = id_parada;
        this.hora = hora;
        this.destino = destino;
        this.expedicion = expedicion;
        this.nombre_parada = nombre_parada;
    }

    public String getId_linea() {
        return id_linea;
    }

    public String getId_trayecto() {
        return id_trayecto;
    }

    public String getId_parada() {
        return id_parada;
    }

    public String getHora() {
        return hora;
    }

    public String getDestino() {
        return destino;
    }

    public String getExpedicion() {
        return expedicion;
    }

    public String getNombre_parada() {
        return nombre_parada;
    }

    @Override
    public String toString() {
        // Shows the time, expedition, line, route and stop but not the destination or stop name,
        // e.g. "Hora: 08:15  [exp: 3, linea: 1, trayecto: 2, parada: 45]".
        return "Hora: "+ hora + "  [exp: " + expedicion + ", linea: " + id_linea + ", trayecto: " + id_trayecto + ", parada: " + id_parada + "]";
    }
}
