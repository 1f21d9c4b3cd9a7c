/*
 * Carries a line's id, background colour, font colour and type as strings.
 */
package com.bratevio.tus.clases;

public class Colores
{
    private String id_linea, color,tipo,fontcolor;

    /**
     * The argument order differs from the field order: the font colour comes before the type.
     */
    public Colores(String id_linea, String color, String fontcolor, String tipo)
    {
        this.id_linea = id_linea;
        this.color = color;
        this.tipo= tipo;
        this.fontcolor = fontcolor;
    }

    public String getIdLinea()
    {
        return id_linea;
    }

    public String getColor()
    {
        return color;
    }

    public String getFontColor()
    {
        return fontcolor;
    }

    public String getTipo() { return tipo; }
}
