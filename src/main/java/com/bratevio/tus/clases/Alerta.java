/*
 * Holds one alert for a bus stop: an id, the stop code and name, an advance amount (antelacion), a
 * start date, and two string lists of filters and correspondences. The lists are kept as the very
 * objects passed in, so later changes to them show here. The two String methods flatten those
 * lists into a single pipe-separated string.
 */
package com.bratevio.tus.clases;

import java.util.ArrayList;
import java.util.Date;

public class Alerta {
    private int id_alerta, codigo_parada,antelacion;
    private String nombre_parada;
    private Date desde;
    private ArrayList<String> filtros;
    private ArrayList<String> correspondencias;

    public Alerta(int id_alerta, int codigo_parada, String nombre_parada, int antelacion, Date desde, ArrayList<String> filtros, ArrayList<String> correspondencias) {
        this.id_alerta = id_alerta;
        this.codigo_parada = codigo_parada;
        this.nombre_parada = nombre_parada;
        this.antelacion = antelacion;
        this.desde = desde;
        this.filtros = filtros;
        this.correspondencias = correspondencias;
    }

    public int getId() {
        return id_alerta;
    }

    /**
     * The id is the only field that can change after construction.
     */
    public void setId(int id) {
        this.id_alerta = id;
    }

    public int getCodigoParada() {
        return codigo_parada;
    }

    public String getNombreParada() {
        return nombre_parada;
    }

    public int getAntelacion() {
        return antelacion;
    }

    public Date getDesde() {
        return desde;
    }

    public ArrayList<String> getCorrespondencias() {
        return correspondencias;
    }

    public ArrayList<String> getFiltros() {
        return filtros;
    }

    /**
     * Puts "|" before every element, so ["1","3"] gives "|1|3" and an empty list gives ""; the
     * list must not be null.
     */
    public String getFiltrosString() {
        StringBuilder filtros = new StringBuilder();
        for (int i = 0; i < getFiltros().size(); i++) {
            filtros.append("|");
            filtros.append(getFiltros().get(i));
        }
        return filtros.toString();
    }

    /**
     * Same format as getFiltrosString, applied to the correspondences.
     */
    public String getCorresString() {
        StringBuilder coress = new StringBuilder();
        for (int i = 0; i < getCorrespondencias().size(); i++) {
            coress.append("|");
            coress.append(getCorrespondencias().get(i));
        }
        return coress.toString();
    }
}
