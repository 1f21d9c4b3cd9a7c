/*
 * A stop with an id, name, coordinates, distance and two string lists, which Java serialization
 * can turn into bytes and back. The constructor replaces null lists with empty ones, so the
 * getters return non-null lists until a setter stores null. getCorrespondenciasString joins the
 * correspondences into one pipe-separated string.
 */
package com.bratevio.tus.clases;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every field is a primitive, a String or an ArrayList of String, so writeObject can write the
 * whole object graph.
 */
public class Parada implements Serializable {

    private int id_parada;
    private String nombre;
    private double longitud, latitud, distancia;
    private ArrayList<String> correspondencias;
    private ArrayList<String> filtros;

    public Parada(int id_parada, String nombre, double longitud, double latitud, double distancia, ArrayList<String> correspondencias, ArrayList<String> filtros) {
        this.id_parada = id_parada;
        this.nombre = nombre;
        this.longitud = longitud;
        this.latitud = latitud;
        this.distancia = distancia;
        // A null list becomes a new empty list; a given list is kept as the same object.
        if(correspondencias==null){
            this.correspondencias = new ArrayList<>();
        }else
            this.correspondencias = correspondencias;

        if(filtros==null){
            this.filtros = new ArrayList<>();
        }else
            this.filtros = filtros;
    }

    public int getId() {
        return id_parada;
    }

    public String getNombre() {
        return nombre;
    }

    public double getLongitud() {
        return longitud;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getDistancia() {
        return distancia;
    }

    public ArrayList<String> getCorrespondencias() {
        return correspondencias;
    }

    /**
     * Joins without a leading separator: ["1","5"] gives "1|5" and an empty list gives "".
     */
    public String getCorrespondenciasString() {
        StringBuilder corres = new StringBuilder();
        for (int i = 0; i < correspondencias.size(); i++) {
            if (corres.toString().equals(""))
                corres = new StringBuilder(correspondencias.get(i));
            else {
                corres.append("|");
                corres.append(correspondencias.get(i));
            }
        }
        return corres.toString();
    }

    public ArrayList<String> getFiltros() {
        return filtros;
    }

    //SETTERS
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Unlike the constructor, the setters store null as given.
     */
    public void setCorrespondencias(ArrayList<String> correspondencias) {
        this.correspondencias = correspondencias;
    }

    public void setFiltros(ArrayList<String> filtros) {
        this.filtros = filtros;
    }

    //SERIALIZABLE
    public static Parada deserializeObject(byte[] data) {
        // Any failure, including malformed bytes or an object of another class (the cast sits
        // inside the try), returns null instead of throwing.
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
            Object o = ois.readObject();
            ois.close();
            return (Parada) o;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Closing the ObjectOutputStream flushes its buffer before toByteArray reads the stream; an
     * IOException yields null.
     */
    public byte[] serializeObject() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            ObjectOutput out = new ObjectOutputStream(stream);
            out.writeObject(this);
            out.close();
            return stream.toByteArray();
        } catch (IOException ignored) {
        }
        return null;
    }

    @Override
    public String toString() {
        // Name "X" and id 12 give "Parada: X  [id: 12]".
        return "Parada: " + nombre + "  [id: " + id_parada + "]";
    }

}
