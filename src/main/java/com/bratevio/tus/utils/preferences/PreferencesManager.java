/*
 * Static helpers that store and read app settings through Android SharedPreferences, split over
 * three preference files. The main file holds language, theme, the home-screen flag and the alert
 * code. A second file holds the last saved latitude and longitude, and a third holds widget stops.
 * Setters call apply(), so writes go to disk in the background but later reads in the same process
 * already see them. Getters return a fixed default when a key is absent. A widget stop is saved as
 * Base64 text of the bytes from Parada.serializeObject, one key per index, and getParadaWidget
 * turns that text back into a Parada.
 */
package com.bratevio.tus.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.bratevio.tus.clases.Parada;

import java.util.HashMap;
import java.util.Objects;

public class PreferencesManager {

    /**
     * Main preference file; position and widget values live in the separate files named by
     * SHARED_PREFS_POSITION and SHARED_PREFS_WIDGET.
     */
    private static final String SHARED_PREFS_NAME = "TUS";
    private static final String SHARED_PREFS_LANGUAGE = "idioma";
    private static final String SHARED_PREFS_CATALAN = "ca";
    private static final String SHARED_PREFS_EMPTY = "";
    private static final String SHARED_PREFS_WIDGET = "tmurcia";
    /**
     * Key prefix; the widget index is appended, so index 2 uses the key "paradaWidget2".
     */
    private static final String SHARED_PREFS_WIDGET_STOP = "paradaWidget";
    private static final String SHARED_PREFS_POSITION = "posicionVieja";
    private static final String SHARED_PREFS_LATITUDE = "latitud";
    private static final String SHARED_PREFS_LONGITUDE = "longitud";
    private static final String SHARED_PREFS_THEME = "tema";
    private static final String SHARED_PREFS_ONE = "1";
    private static final String SHARED_PREFS_HOME = "pantalla_principal";
    private static final String SHARED_PREFS_ALERT = "alerta";

    //Guarda el idioma seleccionado
    public static void setIdioma(Context context, String idioma) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(SHARED_PREFS_LANGUAGE, idioma);
        editor.apply();
    }

    //Devuelve el idioma seleccionado
    public static String getIdioma(Context context) {
        // Returns "ca" when no language has been saved yet.
        return context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).getString(SHARED_PREFS_LANGUAGE, SHARED_PREFS_CATALAN);
    }

    //Guarda el tema seleccionado
    public static void setTema(Context context, String tema) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(SHARED_PREFS_THEME, tema);
        editor.apply();
    }

    //Devuelve el tema seleccionado
    public static String geTema(Context context) {
        // A missing key and a stored empty string are handled alike: both make the method return
        // "1".
        String tema = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).getString(SHARED_PREFS_THEME, SHARED_PREFS_EMPTY);
        if (!Objects.requireNonNull(tema).equals(SHARED_PREFS_EMPTY)) {
            return tema;
        }
        return SHARED_PREFS_ONE;
    }

    public static void setPantallaPrincipal(Context context, boolean pantalla) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(SHARED_PREFS_HOME, pantalla);
        editor.apply();
    }

    public static boolean getPantallaPrincipal(Context context) {
        // False until setPantallaPrincipal has stored a value.
        return context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(SHARED_PREFS_HOME, false);
    }

    public static void setCodigoAlerta(Context context, String alerta) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(SHARED_PREFS_ALERT, alerta);
        editor.apply();
    }

    public static void deleteAlerta(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Clears by writing an empty string instead of removing the key, so getCodigoAlerta
        // returns "" in both cases.
        editor.putString(SHARED_PREFS_ALERT, "");
        editor.apply();
    }

    public static String getCodigoAlerta(Context context) {
        return context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).getString(SHARED_PREFS_ALERT, "");
    }

    /**
     * Both values are narrowed to float, which keeps about seven significant digits. Both must be
     * non-null, because floatValue is called on them.
     */
    public static void setPosicionesViejas(Context context, Double latitud, Double longitud) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS_POSITION, Context.MODE_PRIVATE).edit();
        editor.putFloat(SHARED_PREFS_LATITUDE, latitud.floatValue());
        editor.putFloat(SHARED_PREFS_LONGITUDE, longitud.floatValue());
        editor.apply();
    }


    /**
     * Builds a new map with the keys "latitud" and "longitud". Each value is 0f until
     * setPosicionesViejas has run.
     */
    public static HashMap<String, Float> getPosicionesViejas(Context context) {
        HashMap<String, Float> posiciones = new HashMap<>();
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_POSITION, Context.MODE_PRIVATE);
        posiciones.put(SHARED_PREFS_LATITUDE, prefs.getFloat(SHARED_PREFS_LATITUDE, 0f));
        posiciones.put(SHARED_PREFS_LONGITUDE, prefs.getFloat(SHARED_PREFS_LONGITUDE, 0f));
        return posiciones;
    }

    public static void setParadaWidget(Context context, Parada parada, int index) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS_WIDGET, Context.MODE_PRIVATE).edit();
        String encodedParada;
        // A null stop is stored as an empty string, and getParadaWidget later decodes that to zero
        // bytes.
        if (parada == null) {
            encodedParada = SHARED_PREFS_EMPTY;
        } else {
            byte[] retornedPrediction = parada.serializeObject();
            // Uses the same Base64.DEFAULT flag that getParadaWidget uses to decode.
            encodedParada = new String(Base64.encode(retornedPrediction, Base64.DEFAULT));
        }
        editor.putString(SHARED_PREFS_WIDGET_STOP + index, encodedParada);
        editor.apply();
    }

    public static Parada getParadaWidget(Context context, int index) {
        Parada parada;
        // Any exception from decoding or deserializing is printed and turned into null, so callers
        // must handle a null stop for a bad entry.
        try {
            // A missing key reads as the empty string before decoding.
            byte[] decoded = Base64.decode(context.getSharedPreferences(SHARED_PREFS_WIDGET, Context.MODE_PRIVATE).getString(SHARED_PREFS_WIDGET_STOP + index, SHARED_PREFS_EMPTY), Base64.DEFAULT);
            parada = Parada.deserializeObject(decoded);
        } catch (Exception e) {
            e.printStackTrace();
            parada = null;
        }
        return parada;
    }
}
