/*
 * Stores favourite stops and stop alerts in a local SQLite database with two tables, favoritas and
 * alertas. Each method that touches the data opens a writable database into the shared database
 * field, runs one query or statement, and on success closes it through the overridden close.
 * Filter and connection lists are flattened into '|'-separated strings on write and split back by
 * stringtoArraylist on read. Errors inside each method's try block are caught and returned as
 * false, null or, for getMaxId, 1, instead of being thrown.
 */
package com.bratevio.tus;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bratevio.tus.clases.Alerta;
import com.bratevio.tus.clases.Parada;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class BDHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "tus.db";
	private static String table_favoritas = "favoritas";
	private static String table_alertas= "alertas";
	/**
	 * onUpgrade is empty, so changing this version would not alter tables that already exist.
	 */
	private static int DATABASE_VERSION = 1;
	/**
	 * Shared handle that each data method reassigns. close() closes whichever handle was opened
	 * last, so calls on one helper must not overlap.
	 */
	SQLiteDatabase database;

	@Override
	public void onCreate(SQLiteDatabase database) {
		// Column order matters: reads use positional indexes 0-5 for favoritas and 0-7 for
		// alertas, and the inserts give VALUES without column names.
		database.execSQL("CREATE TABLE IF NOT EXISTS " +table_favoritas  + "(id_parada INTEGER PRIMARY KEY,nombre VARCHAR,filtros VARCHAR,corres VARCHAR,latitud VARCHAR,longitud VARCHAR)");
		// hora and minuto hold the alert start time in 24-hour form; getAlertas returns only rows
		// whose local column is 1.
		database.execSQL("CREATE TABLE IF NOT EXISTS " +table_alertas  + "(id_alerta INTEGER PRIMARY KEY,id_parada INTEGER,nombre VARCHAR,filtros VARCHAR,corres VARCHAR,antelacion INTEGER,hora INTEGER,minuto INTEGER,local INTEGER)");
	}

	public BDHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void close() {
		// Closes only the handle in the database field, not the helper itself.
		database.close();
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean esFavorita(Parada parada) {
		try {
			database = getWritableDatabase();
			Cursor c = null;

			c = database.rawQuery("SELECT * from " + table_favoritas + " where id_parada="+parada.getId(),
					new String[] {});

			// Any row with this id_parada means the stop is a favourite; an exception also gives
			// false.
			if (c.getCount() > 0) {
				 c.close();
				 close();
				 return true;
			} else  {
				c.close();
				close();
				return false;
			}
			


		} catch (Exception e) {
			close();
			return false;

		     }

	}
	
	public boolean añadirFavorita(Parada parada) {
		try {

			String filtros="";
			// Each element gets a '|' in front, e.g. filters [1, 3] become "|1|3" and an empty
			// list becomes ""; stringtoArraylist reverses this.
			for(int i=0;i<parada.getFiltros().size();i++){
				filtros+="|"+parada.getFiltros().get(i);
			}
			String corres="";
			for(int i=0;i<parada.getCorrespondencias().size();i++){
				corres+="|"+parada.getCorrespondencias().get(i);
			}
			
		
			
			
			database = getWritableDatabase();
			// id_parada is the primary key, so INSERT OR REPLACE overwrites an existing favourite
			// instead of failing.
			String consulta="INSERT OR REPLACE INTO "+ table_favoritas +" VALUES (?,?,?,?,?,?)";
			database.execSQL(consulta, new Object[] {
					parada.getId(),
					parada.getNombre(),
					filtros,
					corres,
					String.valueOf(parada.getLatitud()),
					String.valueOf(parada.getLongitud())});
			close();
			return true;

		} catch (Exception e) {
			close();
			e.printStackTrace();
			return false;

		     }

	}

	
	
	public boolean quitarFavorita(Parada parada) {
		try {
			database = getWritableDatabase();
			
			// The id is joined into the where clause; deleting an id that is not there still
			// returns true.
			database.delete(table_favoritas, "id_parada=" + parada.getId(), new String[] {});
			close();

			return true;

		} catch (Exception e) {
			close();
			return false;

		     }

	}

	/**
	 * Returns every favourite as a Parada, or an empty list when the table is empty; any
	 * exception, including a coordinate that cannot be parsed, gives null instead.
	 */
	public ArrayList<Parada> getFavoritas() {
		try {
			
			//Array que almacenará los favoritos
			ArrayList<Parada> array = new ArrayList<Parada>();
			
			database = getWritableDatabase();
			Cursor c = null;

			c = database.rawQuery("SELECT * from " + table_favoritas,
					new String[] {});

			c.moveToFirst();

			while (!c.isAfterLast()) {
				
				//Obtenemos los datos de la parada favorita
				int id=c.getInt(0);
				String nombre=c.getString(1);
				String filtros=c.getString(2);
				String correspondencias=c.getString(3);
				double latitud=Double.parseDouble(c.getString(4));
				double longitud=Double.parseDouble(c.getString(5));
				
				//Creamos la parada correspondiente a los datos obtenidos
				Parada favorita =new Parada(id,
						nombre,
						longitud,
						latitud,
						0,
						stringtoArraylist(correspondencias),
						stringtoArraylist(filtros));
				
				//Añadimos la parada a la lista de favoritos
				array.add(favorita);

				
				c.moveToNext();

						
			}
			
			c.close();
			close();

			return array;
		} catch (Exception e) {
			close();
			return null;

		}

	}

	/**
	 * StringTokenizer skips empty tokens, so the leading '|' gives no empty element: "|1|3"
	 * becomes [1, 3] and "" an empty list. A null string makes the tokenizer throw, and the method
	 * then returns null.
	 */
	private ArrayList<String> stringtoArraylist(String cadena) {
		try {
			
			//Lista con los elementos separados por '|'
			ArrayList<String> array = new ArrayList<String>();
		
			
			 for (StringTokenizer tokens = new StringTokenizer(cadena, "|"); tokens.hasMoreTokens();) {
		            String elemento = tokens.nextToken();
		            array.add(elemento);
		       }
			
			
			return array;
		} catch (Exception e) {
		
			return null;

		}

	}
	
	
	/**
	 * MAX gives a single row; on an empty table its value is NULL, which the cursor reads as 0, so
	 * the first id handed out is 1. Example: highest id 7 gives 8.
	 */
	public int getMaxId() {
		try {
			
			int retorno=0;
			
			database = getWritableDatabase();
			Cursor c = null;

			c = database.rawQuery("SELECT MAX(id_alerta) from " + table_alertas,
					new String[] {});

			c.moveToFirst();

			while (!c.isAfterLast()) {		
				
				retorno=c.getInt(0);
				
				c.moveToNext();

						
			}
			
			c.close();
			close();

			return retorno+1;
		} catch (Exception e) {
			close();
			return 1;

		}

	}
	
	public boolean anadirAlerta(Alerta alerta, int local) {
		try {

			String filtros=alerta.getFiltrosString();
			
			String corres=alerta.getCorresString();
			
			
			Date hora= new Date();
			hora=alerta.getDesde();
			Calendar cal = GregorianCalendar.getInstance();
			// A null desde makes setTime throw, so the alert is not saved and false is returned.
			cal.setTime(hora);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minuts = cal.get(Calendar.MINUTE);
			
			//Asignamos un id si no teniamos
			if (alerta.getId()==-1){
				alerta.setId(getMaxId());
			}

			Log.d("FILTROS", "FILTROS"+filtros);
			Log.d("CORRESP", "CORRESP"+corres);
			Log.d("local", "local"+local);
			
			database = getWritableDatabase();
			// Nine placeholders in table column order; INSERT OR REPLACE overwrites an alert with
			// the same id_alerta.
			String consulta="INSERT OR REPLACE INTO "+ table_alertas +" VALUES (?,?,?,?,?,?,?,?,?)";
			
		
			database.execSQL(consulta, new Object[] {
					alerta.getId(),
					alerta.getCodigoParada(),
					String.valueOf(alerta.getNombreParada()),
					filtros,
					corres,
					alerta.getAntelacion(),
					hour,
					minuts,
					local});
		
			close();
			return true;

		} catch (Exception e) {
			Log.d("ERROR AL GUARDAR", "ERROR AL GUARDAR"+e.getMessage());
			close();
			return false;

		     }

	}
	
	
	public boolean quitarAlerta(Alerta alerta) {
		try {
			database = getWritableDatabase();
			
			// Deletes by the alert's own id; an id with no row deletes nothing and still returns
			// true.
			database.delete(table_alertas, "id_alerta=" + alerta.getId(), new String[] {});
			close();

			return true;

		} catch (Exception e) {
			return false;

		     }

	}
	
	public boolean borrarAlerta(String id) {
		try {
			database = getWritableDatabase();
			
			// The id is bound as a parameter rather than joined into the SQL; a missing id deletes
			// nothing and still returns true.
			database.delete(table_alertas, "id_alerta=?", new String[] {id});
			close();

			return true;

		} catch (Exception e) {
			
			return false;

		     }

	}
	
	public ArrayList<Alerta> getAlertas() {
		try {
			
			//Array que almacenará las alertas
			ArrayList<Alerta> array = new ArrayList<Alerta>();
			
			database = getWritableDatabase();
			Cursor c = null;

			// Only rows stored with local = 1 are returned; other alerts stay in the table but are
			// skipped here.
			c = database.rawQuery("SELECT * from " + table_alertas + " WHERE local = 1",
					new String[] {});

			c.moveToFirst();

			while (!c.isAfterLast()) {
				
				//Obtenemos los datos de la alerta
				int id_alerta=c.getInt(0);
				int id_parada=c.getInt(1);
				String nombre=c.getString(2);
				String filtros=c.getString(3);
				String correspondencias=c.getString(4);
				int antelacion=c.getInt(5);
				int hora=c.getInt(6);
				int minuto=c.getInt(7);
				Date actual = new Date();
				
				//Creamos la alerta correspondiente a los datos obtenidos		
				
				if (hora>=0){
					actual.setHours(hora);
					actual.setMinutes(minuto);
					Alerta aux=new Alerta(
							id_alerta,
							id_parada,
							nombre,
							antelacion,
							actual,
							stringtoArraylist(filtros),
							stringtoArraylist(correspondencias)
							);
					
					//Añadimos la alerta a la lista
					array.add(aux);
				}else{		
					Alerta aux=new Alerta(
							id_alerta,
							id_parada,
							nombre,
							antelacion,
							null,
							stringtoArraylist(filtros),
							stringtoArraylist(correspondencias)
							);
					
					//Añadimos la alerta a la lista
					array.add(aux);
				}
				

				
				c.moveToNext();

						
			}
			
			c.close();
			close();

			return array;
		} catch (Exception e) {
			close();
			return null;

		}

	}
	
	
	public Alerta getAlerta(String id_buscado) {
		// An empty id returns null without opening the database.
		if (id_buscado.length()==0){
			
			return null;	
			
		}
		try {
			
				database = getWritableDatabase();
				Cursor c = null;
	
				c = database.rawQuery("SELECT * from " + table_alertas + " WHERE id_alerta = ?",
						new String[] {id_buscado});
	
				c.moveToFirst();
				
	
				Alerta retorno=null;
				// id_alerta is the primary key, so at most one row matches; with no match, retorno
				// stays null.
				while (!c.isAfterLast()) {
					
					//Obtenemos los datos de la alerta
					int id_alerta=c.getInt(0);
					int id_parada=c.getInt(1);
					String nombre=c.getString(2);
					String filtros=c.getString(3);
					String correspondencias=c.getString(4);
					int antelacion=c.getInt(5);
					int hora=c.getInt(6);
					int minuto=c.getInt(7);
					Date actual = new Date();
					
					//Creamos la alerta correspondiente a los datos obtenidos		
					
					if (hora>=0){
						actual.setHours(hora);
						actual.setMinutes(minuto);
						retorno=new Alerta(
								id_alerta,
								id_parada,
								nombre,
								antelacion,
								actual,
								stringtoArraylist(filtros),
								stringtoArraylist(correspondencias)
								);
						
						
					}else{
						retorno=new Alerta(
								id_alerta,
								id_parada,
								nombre,
								antelacion,
								null,
								stringtoArraylist(filtros),
								stringtoArraylist(correspondencias)
								);
						
						
					}
					
					c.moveToNext();
	
						
				}
				
				c.close();
				close();
	
				return retorno;
		} catch (Exception e) {
			close();
			return null;

		}

	}
}
