/*
 * Groups the passing times of one route with a type and start and end times, all held in public
 * fields.
 */
package com.bratevio.tus.clases;

import java.util.ArrayList;

public class HorasPasoList {

    public String idTrayecto = "";
    public int tipo = 0;
    public String horaInicio = "";
    public String horaFin = "";
    public ArrayList<HoraPaso> horasPaso = new ArrayList<>();

    /**
     * Overwrites every field default, so a null list argument leaves horasPaso null.
     */
    public HorasPasoList(String idTrayecto, int tipo, String horaInicio, String horaFin, ArrayList<HoraPaso> horasPaso) {
        this.idTrayecto = idTrayecto;
        this.tipo = tipo;
        this.horaInicio = horaInicio;
        this.horaFin = horaFin;
        this.horasPaso = horasPaso;
    }
}
