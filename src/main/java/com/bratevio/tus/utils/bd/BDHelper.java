/*
 * Stores favourite stops and scheduled alerts in a local SQLite database, turning Parada and
 * Alerta objects into rows and back. Each query or update method opens the database through
 * getWritableDatabase, keeps the handle in the shared database field, runs one statement and then
 * closes it again through the overridden close. Lists of filters and connections are flattened
 * into one pipe-separated string on write and split back by stringtoArraylist on read. Most
 * methods catch every exception and report failure through a null, false or fallback return value
 * instead of throwing.
 */
package com.bratevio.tus.utils.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bratevio.tus.clases.Alerta;
import com.bratevio.tus.clases.Parada;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class BDHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "tus.db";
    private static int DATABASE_VERSION = 1;
    private static String table_favoritas = "favoritas";
    private static String table_alertas = "alertas";
    /**
     * Handle from the most recent getWritableDatabase call; close() acts on whatever this holds,
     * so a nested call such as anadirAlerta calling getMaxId must reopen after the inner close.
     */
    private SQLiteDatabase database;

    public BDHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Keyed by stop id, so each stop is stored at most once; coordinates are kept as text and
        // parsed back with Double.parseDouble in getFavoritas.
        String query =
                "CREATE TABLE IF NOT EXISTS " + table_favoritas + "" +
                        "(id_parada INTEGER PRIMARY KEY," +
                        "nombre VARCHAR," +
                        "filtros VARCHAR," +
                        "corres VARCHAR," +
                        "latitud VARCHAR," +
                        "longitud VARCHAR)";
        db.execSQL(query);

        // Column order matters: anadirAlerta inserts positional VALUES and both readers fetch
        // columns by index 0 to 7, so adding or reordering columns breaks all three.
        query = "CREATE TABLE IF NOT EXISTS " + table_alertas + "" +
                "(id_alerta INTEGER PRIMARY KEY," +
                "id_parada INTEGER," +
                "nombre VARCHAR," +
                "filtros VARCHAR," +
                "corres VARCHAR," +
                "antelacion INTEGER," +
                "hora INTEGER," +
                "minuto INTEGER," +
                "local INTEGER)";

        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void close() {
        database.close();
    }

    public boolean esFavorita(Parada p) {

        try {

            database = this.getWritableDatabase();
            // Any returned row means the stop is a favourite; errors are reported as not
            // favourite.
            String query = "SELECT * from " + table_favoritas + " where id_parada=" + p.getId();

            Cursor c = database.rawQuery(query, new String[]{});

            if (c.getCount() > 0) {
                c.close();
                close();
                return true;
            }

            c.close();
            close();
            return false;

        } catch (Exception ex) {
            close();
            return false;
        }

    }

    public void anadirFavorita(Parada p) {

        try {
            // Each element gets a leading pipe, so ["L1","L7"] becomes "|L1|L7" and an empty list
            // becomes ""; stringtoArraylist ignores the leading separator when splitting, but an
            // element that itself contains "|" comes back as several entries.
            StringBuilder filtros = new StringBuilder();

            for (int i = 0; i < p.getFiltros().size(); i++) {
                filtros.append("|");
                filtros.append(p.getFiltros().get(i));
            }

            StringBuilder corres = new StringBuilder();

            for (int i = 0; i < p.getCorrespondencias().size(); i++) {
                corres.append("|");
                corres.append(p.getCorrespondencias().get(i));
            }

            database = this.getWritableDatabase();
            // INSERT OR REPLACE on the primary key overwrites an existing favourite instead of
            // failing; doubling quotes keeps the name a valid SQL literal, e.g. "D'Or" becomes
            // "D''Or".
            String query = "INSERT OR REPLACE INTO " + table_favoritas + " VALUES " +
                    "(" + p.getId() +
                    ",'" + p.getNombre().replace("'", "''") +
                    "','" + filtros +
                    "','" + corres +
                    "','" + p.getLatitud() +
                    "','" + p.getLongitud() + "')";

            database.execSQL(query);
            close();

        } catch (Exception ex) {
            close();
            ex.printStackTrace();
        }

    }

    public void quitarFavorita(Parada p) {

        try {
            database = this.getWritableDatabase();
            // A stop that is not stored deletes nothing and raises no error.
            database.delete(table_favoritas, "id_parada=" + p.getId(), new String[]{});
            close();
        } catch (Exception ex) {
            close();
        }
    }

    public ArrayList<Parada> getFavoritas() {

        ArrayList<Parada> paradas = new ArrayList<Parada>();

        try {
            database = this.getWritableDatabase();
            String query = "SELECT * from " + table_favoritas;

            Cursor c = database.rawQuery(query, new String[]{});

            c.moveToFirst();

            // An empty table is already after the last row, so the result is an empty list, not
            // null.
            while (!c.isAfterLast()) {
                int id = c.getInt(0);
                String nombre = c.getString(1);
                String filtros = c.getString(2);
                String corres = c.getString(3);
                // A coordinate that cannot be parsed throws, and the whole list is dropped in
                // favour of null.
                double latitud = Double.parseDouble(c.getString(4));
                double longitud = Double.parseDouble(c.getString(5));

                Parada p = new Parada(id, nombre, longitud, latitud, 0, stringtoArraylist(corres), stringtoArraylist(filtros));
                paradas.add(p);

                c.moveToNext();
            }
            c.close();
            close();
            return paradas;

        } catch (Exception ex) {
            close();
            return null;
        }
    }

    /**
     * StringTokenizer treats runs of separators as one and skips leading and trailing ones, so
     * "|A||B|" gives [A, B]; any exception while splitting yields null instead of a list.
     */
    private ArrayList<String> stringtoArraylist(String string) {

        try {
            ArrayList<String> arrayList = new ArrayList<String>();

            StringTokenizer tokens = new StringTokenizer(string, "|");

            while (tokens.hasMoreTokens())
                arrayList.add(tokens.nextToken());

            return arrayList;

        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Gives the id for a new alert, one above the highest stored. MAX without GROUP BY yields
     * exactly one row, so the loop reads a single value: with ids 3 and 7 stored the result is 8.
     * A failed query falls back to 1.
     */
    public int getMaxId() {
        int maxid;

        try {
            database = this.getWritableDatabase();
            String query = "SELECT MAX(id_alerta) from " + table_alertas;

            Cursor c = database.rawQuery(query, new String[]{});

            c.moveToFirst();

            maxid = 0;

            while (!c.isAfterLast()) {
                maxid = c.getInt(0);
                c.moveToNext();
            }

            c.close();
            close();

        } catch (Exception ex) {
            close();
            return 1;
        }

        maxid++;
        return maxid;
    }

    /**
     * local is stored as given; getAlertas returns only rows where it equals 1.
     */
    public boolean anadirAlerta(Alerta a, int local) {

        try {

            String filtros = a.getFiltrosString();
            String corres = a.getCorresString();

            Date d = a.getDesde();

            // Only the hour of day and minute survive, read in the default time zone, e.g. 07:45
            // gives hora 7 and minuto 45; the date part is dropped.
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(d);

            int hora = calendar.get(Calendar.HOUR_OF_DAY);
            int minuto = calendar.get(Calendar.MINUTE);

            // An id of -1 marks an unsaved alert; the new id is written back into a so the caller
            // sees it. getMaxId opens and closes the database itself, so it must run before the
            // getWritableDatabase call below or its close would shut the handle used for the
            // insert.
            if (a.getId() == -1) {
                int maxid = getMaxId();
                a.setId(maxid);
            }

            database = this.getWritableDatabase();
            // antelacion is quoted, but the INTEGER column's affinity in SQLite turns numeric text
            // back into an integer, which is what getInt reads later.
            String query = "INSERT OR REPLACE INTO " + table_alertas + " VALUES " +
                    "(" + a.getId() +
                    "," + a.getCodigoParada() +
                    ",'" + String.valueOf(a.getNombreParada()).replace("'", "''") +
                    "','" + filtros +
                    "','" + corres +
                    "','" + a.getAntelacion() +
                    "'," + hora +
                    "," + minuto +
                    "," + local + ")";

            database.execSQL(query);
            close();
            return true;

        } catch (Exception ex) {
            close();
            return false;
        }
    }

    public boolean borrarAlerta(String id) {

        try {
            database = this.getWritableDatabase();
            // The id is bound as a parameter; true is returned even when no row matched.
            database.delete(table_alertas, "id_alerta=?", new String[]{id});
            close();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public ArrayList<Alerta> getAlertas() {

        ArrayList<Alerta> alertas = new ArrayList<Alerta>();

        try {
            database = this.getWritableDatabase();
            String query = "SELECT * from " + table_alertas + " WHERE local = 1";

            Cursor c = database.rawQuery(query, new String[]{});

            c.moveToFirst();

            while (!c.isAfterLast()) {

                int id = c.getInt(0);
                int codigoParada = c.getInt(1);
                String nombreParada = c.getString(2);
                String filtros = c.getString(3);
                String corres = c.getString(4);
                int antelacion = c.getInt(5);
                int hora = c.getInt(6);
                int minuto = c.getInt(7);
                // new Date() is the current moment; setHours and setMinutes keep today's date and
                // the current seconds, so at 09:30:12 a stored 14:05 becomes today 14:05:12. A
                // negative hora means the alert has no time and gets null.
                Date d = new Date();

                if (hora >= 0) {
                    d.setHours(hora);
                    d.setMinutes(minuto);

                    Alerta a = new Alerta(id, codigoParada, nombreParada, antelacion,
                            d, stringtoArraylist(filtros), stringtoArraylist(corres));
                    alertas.add(a);
                } else {
                    Alerta a = new Alerta(id, codigoParada, nombreParada, antelacion,
                            null, stringtoArraylist(filtros), stringtoArraylist(corres));
                    alertas.add(a);
                }

                c.moveToNext();
            }

            c.close();
            close();

            return alertas;

        } catch (Exception ex) {
            close();
            return null;
        }
    }

    public Alerta getAlerta(String clave) {
        Alerta alerta;

        // An empty key returns null without opening the database.
        if (clave.length() == 0)
            return null;

        try {
            database = this.getWritableDatabase();
            String query = "SELECT * from " + table_alertas + " WHERE id_alerta = ?";

            Cursor c = database.rawQuery(query, new String[]{clave});

            c.moveToFirst();
            alerta = null;

            // id_alerta is the primary key, so at most one row matches; no match leaves alerta
            // null.
            while (!c.isAfterLast()) {

                int id = c.getInt(0);
                int codigoParada = c.getInt(1);
                String nombreParada = c.getString(2);
                String filtros = c.getString(3);
                String corres = c.getString(4);
                int antelacion = c.getInt(5);
                int hora = c.getInt(6);
                int minuto = c.getInt(7);
                Date d = new Date();

                if (hora >= 0) {
                    d.setHours(hora);
                    d.setMinutes(minuto);

                    alerta = new Alerta(id, codigoParada, nombreParada, antelacion,
                            d, stringtoArraylist(filtros), stringtoArraylist(corres));
                } else {
                    alerta = new Alerta(id, codigoParada, nombreParada, antelacion,
                            null, stringtoArraylist(filtros), stringtoArraylist(corres));
                }

                c.moveToNext();
            }

            c.close();
            close();

            return alerta;

        } catch (Exception ex) {
            close();
            return null;
        }
    }


}
