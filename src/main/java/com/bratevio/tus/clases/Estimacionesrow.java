/*
 * One row of arrival estimates holding the icon, estimate, metres and destination as strings.
 */
package com.bratevio.tus.clases;

public class Estimacionesrow {

    private String icono, estimacion,metros; private String destino;

    /**
     * Values are stored as given, with no parsing or null checks.
     */
    public Estimacionesrow(String icono, String estimacion, String metros, String destino) {
        this.icono = icono; this.estimacion = estimacion; this.metros = metros; this.destino = destino;
    }

    public String getIcono() {
        return icono;
    }

    //Método de acceso a la variable icono
    public String getId(){
        return icono;
    }

    public String getEstimacion() {return estimacion;}

    public String getMetros() {return metros;}

    public String getDestino(){
        return destino;
    }

}
