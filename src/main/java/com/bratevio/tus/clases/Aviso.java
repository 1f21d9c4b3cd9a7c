/*
 * Reads a notice from a JSON object with the keys name, message, image and link, and prefixes the
 * image with origen. getString throws on a missing key; the exception is printed, and that field
 * and every field read after it stay null, so a missing "image" leaves imagen and url null.
 */
package com.bratevio.tus.clases;

import org.json.JSONObject;

public class Aviso {
    private String imagen;
    private String titulo;
    private String texto;
    private String url;

    public Aviso(JSONObject aviso, String origen) {
        try {
            titulo = aviso.getString("name");
            texto = aviso.getString("message");
            imagen = origen + aviso.getString("image");
            url = aviso.getString("link");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTitulo() {
        return titulo;
    }

    public String getTexto() {
        return texto;
    }

    public String getImagen() {
        return imagen;
    }

    public String getUrl() {
        return url;
    }
}
