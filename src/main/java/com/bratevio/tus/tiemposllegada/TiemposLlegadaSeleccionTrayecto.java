/*
 * Shows the trips of the line currently selected in the application object as a list, and opens
 * the stop-selection screen when a trip is tapped. onCreate sets up the action bar and hides the
 * "no service" box. Only when a line is selected does it apply the theme, build the header and
 * call cargarTrayectos. That method either binds trips already cached on the line, or starts a
 * background task that downloads them over GET, parses the JSON into Trayecto and Parada objects,
 * stores them on the line and binds CustomAdapter. The task shares the errorConexion flag and the
 * aplicacion and r fields with the activity, and the adapter treats any trip whose line id is "-1"
 * as a section header.
 */
package com.bratevio.tus.tiemposllegada;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.clases.Parada;
import com.bratevio.tus.clases.Trayecto;
import com.bratevio.tus.utils.text.TextViewPlus;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class TiemposLlegadaSeleccionTrayecto extends AppCompatActivity {

    private static final String TAG = "TiemposLlegadaSeleccionTrayecto";
    
    TusAplicacion aplicacion;
    /**
     * Written by the background task and read in onPostExecute on the main thread; doInBackground
     * resets it to false at the start of each run.
     */
    boolean errorConexion = false;
    /**
     * Cached resources, used for the strings shown by cargarTrayectos and by the download task.
     */
    Resources r;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tiemposllegadaselecciontrayecto);
		aplicacion = (TusAplicacion) getApplication();
        r = getResources();
        setUpActionBar();
		// The "no service" box starts hidden and is only made visible later, when every trip of
		// the line lacks a start.
		LinearLayout layNoExtension = (LinearLayout) findViewById(R.id.contenedor4);
		layNoExtension.setVisibility(View.GONE);
		// Everything after this dereferences the selected line, so with no line selected the
		// screen keeps only the action bar. Order matters: setUpCabecera runs after
		// configurarTema, so its black text colour for black-font lines overrides the theme
		// colour, and cargarTrayectos runs last because it may reveal the box hidden above.
		if(aplicacion.getLineaSeleccionada() != null) {
			configurarTema();
			setUpCabecera();
			cargarTrayectos();
		}		
	}

	@Override
    protected void onResume() {
        super.onResume();
        TusAplicacion.setAnalyticsCurrentScreen(this, "TiemposLlegadaSeleccionTrayecto");
    }

    /**
     * Builds the header: a line icon sized with aplicacion.resize(49) is appended to the icono
     * container, and the line name is set as the title text.
     */
    private void setUpCabecera(){
		TextView textoLinea;
		LinearLayout layIcono = (LinearLayout) findViewById(R.id.icono);
		// The comparison is an exact string match, so a font colour written as "#000" or
		// "#000000FF" takes the else branch and passes the line's own colour instead of "#000000".
		if(aplicacion.getLineaSeleccionada().getFontColor().equals("#000000")) {
			textoLinea = aplicacion.generarIconoLinea(aplicacion.getLineaSeleccionada().getLabel(), "#000000",
					"#ffffff", aplicacion.resize(49),
					aplicacion.getLineaSeleccionada().getTipo());
		}else {
			textoLinea = aplicacion.generarIconoLinea(aplicacion.getLineaSeleccionada().getLabel(), aplicacion.getLineaSeleccionada().getColor(),
                "#ffffff", aplicacion.resize(49),
                aplicacion.getLineaSeleccionada().getTipo());
		}
        layIcono.addView(textoLinea);
		TextView texto = (TextView) findViewById(R.id.texto);
		texto.setText(aplicacion.getLineaSeleccionada().getNombre());
		TextViewPlus textoNoExt = (TextViewPlus) findViewById(R.id.inicio4);
		// Same exact match as above; for black-font lines both the title and the no-service text
		// turn black, whatever colour the theme set.
		if(aplicacion.getLineaSeleccionada().getFontColor().equals("#000000")) {
			texto.setTextColor(Color.parseColor("#000000"));
			textoNoExt.setTextColor(Color.parseColor("#000000"));
		}
	}
	
	private void setUpActionBar() {
		// requireNonNull throws if the activity has no action bar; the later unchecked
		// getSupportActionBar() calls rely on this check having passed.
		Objects.requireNonNull(getSupportActionBar()).setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
		ActionBar bar = getSupportActionBar();
        // The custom header view is inflated with no parent, so its root layout parameters come
        // from the action bar when it is attached.
        View v = getLayoutInflater().inflate(R.layout.cabecera, null);
        bar.setCustomView(v);
		// setDisplayOptions replaces every display flag with only DISPLAY_SHOW_CUSTOM, which is
		// why the following setters switch logo, home and up back on one by one.
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setDisplayUseLogoEnabled(true);
		bar.setDisplayShowTitleEnabled(false);
        bar.setDisplayShowHomeEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true );
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
	}
	
	/**
	 * Styles the screen from the theme string; "1" to "4" are fixed palettes and any other value
	 * uses the system theme colours. Every branch except "1" hides the line icon container, so the
	 * icon added later by setUpCabecera stays invisible there.
	 */
	private void configurarTema(){
		switch(aplicacion.getTema()) {
		case "1":
			((ListView) findViewById(R.id.listaParadas)).setBackgroundColor(Color.parseColor("#FFFFFF"));
			String color = aplicacion.getLineaSeleccionada().getColor();
			LinearLayout layout = (LinearLayout) findViewById(R.id.con_general);
			layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			LinearLayout layout4 = (LinearLayout)findViewById(R.id.linea);
			// Color.parseColor throws IllegalArgumentException if the line colour is not a valid
			// colour string.
			layout4.setBackgroundColor(Color.parseColor(color));
			TextView temaTexto3 = (TextViewPlus) findViewById(R.id.texto);
			temaTexto3.setTextColor(Color.parseColor("#FFFFFF"));
			temaTexto3.setGravity(Gravity.CENTER);
            TextView temaTexto5 = (TextViewPlus) findViewById(R.id.inicio4);
            temaTexto5.setTextColor(Color.parseColor("#FFFFFF"));
			break;
		case "2":
			LinearLayout layout2 = (LinearLayout) findViewById(R.id.con_general);
			layout2.setBackgroundColor(Color.parseColor("#66000000"));
			LinearLayout layout5 = (LinearLayout)findViewById(R.id.contenedor);
			layout5.setBackgroundColor(Color.parseColor("#66000000"));
			LinearLayout temaLayout2 = (LinearLayout)findViewById(R.id.linea);
			temaLayout2.setBackgroundColor(Color.parseColor("#000000"));
			temaLayout2.setGravity(Gravity.CENTER);
			TextView temaTextoTit2 = (TextViewPlus) findViewById(R.id.texto);
			temaTextoTit2.setTextColor(Color.parseColor("#FFFF33"));
			temaTextoTit2.setGravity(Gravity.CENTER);
            LinearLayout temaIcono = (LinearLayout)findViewById(R.id.icono);
            temaIcono.setVisibility(View.GONE); 
			((ListView) findViewById(R.id.listaParadas)).setBackgroundColor(Color.parseColor("#000000"));
			TextView temaTexto2 = (TextViewPlus) findViewById(R.id.inicio4);
			temaTexto2.setTextColor(Color.parseColor("#FFFF33"));
			break;
		case "3":
			LinearLayout layout3 = (LinearLayout) findViewById(R.id.con_general);
			layout3.setBackgroundColor(Color.parseColor("#6600F030"));
			LinearLayout layout6 = (LinearLayout)findViewById(R.id.contenedor);
			layout6.setBackgroundColor(Color.parseColor("#00F030"));
			LinearLayout temaLayout3 = (LinearLayout)findViewById(R.id.linea);
			temaLayout3.setBackgroundColor(Color.parseColor("#00F030"));
			temaLayout3.setGravity(Gravity.CENTER);
			TextView temaTextoTit3 = (TextViewPlus) findViewById(R.id.texto);
			temaTextoTit3.setTextColor(Color.parseColor("#FF0000"));
			temaTextoTit3.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout temaIcono2 = (LinearLayout)findViewById(R.id.icono);
            temaIcono2.setVisibility(View.GONE); 
			((ListView) findViewById(R.id.listaParadas)).setBackgroundColor(Color.parseColor("#00f030"));
			TextView temaTexto6 = (TextViewPlus) findViewById(R.id.inicio4);
			temaTexto6.setTextColor(Color.parseColor("#FF0000"));
			break;
		case "4":
			LinearLayout layout7 = (LinearLayout) findViewById(R.id.con_general);
			layout7.setBackgroundColor(Color.parseColor("#669933CC"));
			LinearLayout layout8 = (LinearLayout)findViewById(R.id.contenedor);
			layout8.setBackgroundColor(Color.parseColor("#9933CC"));
			LinearLayout temaLayout4 = (LinearLayout)findViewById(R.id.linea);
			temaLayout4.setBackgroundColor(Color.parseColor("#9933CC"));
			temaLayout4.setGravity(Gravity.CENTER);
			TextView temaTextoTit4 = (TextViewPlus) findViewById(R.id.texto);
			temaTextoTit4.setTextColor(Color.parseColor("#FFFFFF"));
			temaTextoTit4.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout temaIcono3 = (LinearLayout)findViewById(R.id.icono);
            temaIcono3.setVisibility(View.GONE); 
			((ListView) findViewById(R.id.listaParadas)).setBackgroundColor(Color.parseColor("#9933cc"));
			TextView temaTexto4 = (TextViewPlus) findViewById(R.id.inicio4);
			temaTexto4.setTextColor(Color.parseColor("#FFFFFF"));
			break;
		default:
			//colores tomados del tema del sistema
			TypedArray atributos = getTheme().obtainStyledAttributes(new int[] {
					android.R.attr.colorBackground,
					android.R.attr.colorForeground,
			});
			// Index 1 is colorForeground, the second attribute requested; 0xa4a4a4 is returned
			// only if the theme does not define it.
			int textColor = atributos.getColor(1, 0xa4a4a4);
			atributos.recycle();
			// Integer.toHexString drops leading zeros and includes alpha. For opaque black,
			// 0xFF000000 gives "ff000000"; substring(2) removes the alpha, giving background
			// "#20000000", which is black at alpha 0x20. The fallback 0xa4a4a4 gives "a4a4a4",
			// which is shorter than 7 characters and is appended whole as "#20a4a4a4".
			String textColorStr = Integer.toHexString(textColor);
			String backgroundColor = "#20";
			if(textColorStr.length()<7) {
				backgroundColor = backgroundColor + textColorStr;
			}else {
				backgroundColor = backgroundColor + textColorStr.substring(2);
			}
			// The text colour keeps whatever digits toHexString produced, alpha included, such as
			// "#ff000000".
			String textColorF = "#"+ textColorStr;
			LinearLayout layout9 = (LinearLayout) findViewById(R.id.con_general);
			layout9.setBackgroundColor(Color.parseColor(backgroundColor));
			LinearLayout layout10 = (LinearLayout)findViewById(R.id.linea);
			layout10.setBackgroundColor(Color.parseColor(backgroundColor));
			layout10.setGravity(Gravity.CENTER);
			TextView temaTextoTit5 = (TextViewPlus) findViewById(R.id.texto);
			temaTextoTit5.setTextColor(Color.parseColor(textColorF));
			temaTextoTit5.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout temaIcono4 = (LinearLayout)findViewById(R.id.icono);
            temaIcono4.setVisibility(View.GONE); 
			((ListView) findViewById(R.id.listaParadas)).setBackgroundColor(Color.parseColor(backgroundColor));
			TextView temaTexto7 = (TextViewPlus) findViewById(R.id.inicio4);
			temaTexto7.setTextColor(Color.parseColor(textColorF));
			break;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
	    case android.R.id.home:
	        finish();
	        return true;
	    }
	    return true;
	}

	/**
	 * A null trip list on the line means nothing was downloaded yet; otherwise the cached list is
	 * bound without any network call.
	 */
	public void cargarTrayectos(){
		if(aplicacion.getLineaSeleccionada().getTtrayectos() == null) {
			TaskTrayectos2 taskTrayectos = new TaskTrayectos2();
			taskTrayectos.execute();
		}else {
			// These counts come from the line; after a download they are set by
			// setTrayectosNull(totalTrayectos, total), where equality means that no trip had a
			// start.
			if(aplicacion.getLineaSeleccionada().getNumeroTrayectos() == aplicacion.getLineaSeleccionada().getNumeroTrayectosNull()) {
				LinearLayout layNoExtension = (LinearLayout) findViewById(R.id.contenedor4);
				layNoExtension.setVisibility(View.VISIBLE);
				TextView textoNoExtension = (TextViewPlus) findViewById(R.id.inicio4);
				textoNoExtension.setText(r.getString(R.string.servicionofunciona));
			}
			CustomAdapter adapter = new CustomAdapter(this, R.layout.custom_row_view_tray, aplicacion.getLineaSeleccionada().getTtrayectos());
			ListView listView = (ListView) findViewById(R.id.listaParadas);
			listView.setAdapter(adapter);
		}
	}
	
	/**
	 * Downloads and parses the trips of the selected line. The String and Float type parameters
	 * are not used, and the body is kept in res between the background and main-thread steps.
	 */
	private class TaskTrayectos2 extends AsyncTask<String, Float, Integer> {
    	String res = "";
		@Override
		protected void onPreExecute() {
		   //mostrar progress dialog.
			aplicacion.mostrarProgressDialog(r.getString(R.string.cargando), TiemposLlegadaSeleccionTrayecto.this);
		}

		@Override
		protected Integer doInBackground(String... args) {
			errorConexion = false;
			try {
				// The request is keyed only by the selected line's id, read again on the
				// background thread.
				res = aplicacion.llamarGET("trayectos?id_linea=" + aplicacion.getLineaSeleccionada().getIdLinea());
				// An empty body or an exception from llamarGET counts as a connection failure.
				if(res.equals("")){
                    errorConexion = true;
                }
			} catch (Exception e) {
				e.printStackTrace();
				errorConexion = true;
			}
			// The returned value is ignored; the outcome travels through errorConexion and res.
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			 aplicacion.quitarProgressDialog();
        		if(errorConexion){
        			//si no se ha recibido respuesta del servidor
					AlertDialog.Builder builder = new AlertDialog.Builder(TiemposLlegadaSeleccionTrayecto.this);
					// The dialog cannot be cancelled by touching outside, and OK only dismisses
					// it: no retry is made, and the list stays unbound.
					builder.setTitle(r.getString(R.string.error))
					.setMessage(r.getString(R.string.imposibleConectar))
					.setCancelable(false)
					.setNegativeButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
        		}else {
    				ArrayList<Trayecto> trayectos = new ArrayList<>();
        			//obtener JSON con la información y añadirlo a ArrayList
                	try {
						// The body must be a top-level JSON array with one object per trip; any
						// missing key or bad number throws and is caught at the end, and then
						// nothing is stored or shown.
						JSONArray jsonRes = new JSONArray(res);
                		//añadir cada trayecto que acabamos de recibir a la línea correspondiente
                		int total = jsonRes.length();
                		// Counts trips whose "inicio" is the text "null"; org.json's getString
                		// returns exactly that for a JSON null.
                		int totalTrayectos = 0;
                    	int cont = 0;
                    	for(int i=0; i<jsonRes.length(); i++) {
                    		JSONObject trayectoJson = jsonRes.getJSONObject(i);
                    		//crear el trayecto
                    		ArrayList<LatLng> geoPuntosList = new ArrayList<LatLng>();
                    		ArrayList<Parada> paradas = new ArrayList<Parada>();
                    		String idLinea = trayectoJson.getString("id_linea");
                    		String id = trayectoJson.getString("id");
                    		String nombre = trayectoJson.getString("name");
                    		String inicio = trayectoJson.getString("inicio");
                        	String fin = trayectoJson.getString("fin");
                        	if(inicio.equals("null"))
                        	{
                        		totalTrayectos++;
                        	}
                        	String geoPuntosStr = trayectoJson.getString("coords");
                        	// "coords" and "paradas" are read as strings and parsed again, so they
                        	// are accepted whether they arrive as embedded JSON text or as arrays.
                        	JSONArray geoPuntos = new JSONArray(geoPuntosStr);
                        	for(int j=0; j<geoPuntos.length(); j++) {
                        		JSONObject geoPunto = geoPuntos.getJSONObject(j);
                        		String lat = geoPunto.getString("Latitude");
                        		String lng = geoPunto.getString("Longitude");
                        		// Coordinates arrive as strings; Double.valueOf throws on a
                        		// non-numeric value, which aborts the whole list.
                        		geoPuntosList.add(new LatLng(Double.valueOf(lat), Double.valueOf(lng)));
                        	}
                        	String paradasStr = trayectoJson.getString("paradas");
                        	JSONArray paradasJson = new JSONArray(paradasStr);
                        	for(int p=0; p<paradasJson.length(); p++) {
								JSONObject paradaJson = paradasJson.getJSONObject(p);
								String idParada = paradaJson.getString("id");
								String nombreParada = paradaJson.getString("name");
								String latitude = paradaJson.getString("latitude");
								String longitude = paradaJson.getString("longitude");
								JSONArray coresJson = paradaJson.getJSONArray("corres");
								ArrayList<String> corres = new ArrayList<>();
								for(int c=0; c<coresJson.length(); c++){
									corres.add(coresJson.getString(c));
								}
								//añadir parada
								paradas.add(new Parada(Integer.valueOf(idParada),
													   nombreParada,
													   Double.valueOf(longitude),
													   Double.valueOf(latitude),
													   0.0,
													   corres,
													   null));
							}
                        	// Trips are added in the order they arrive; the sixth argument is
                        	// always an empty string here.
                        	trayectos.add(new Trayecto(idLinea,
							                           Integer.valueOf(id),
							                           nombre,
							                           inicio,
							                           fin,
							                           "",
							                           geoPuntosList,
							                           paradas));
                        	cont ++;
                        	//añadir la cabecera de extensiones tras los dos primeros trayectos
                        	if(cont == 2 && jsonRes.length()>2) {
                            	trayectos.add(new Trayecto("-1", 0, getResources().getString(R.string.extensiones), "", "", "", null, null));
                        	}
                    	}
                		// Storing the list on the line makes the next cargarTrayectos call reuse
                		// it instead of downloading again.
                		aplicacion.getLineaSeleccionada().setTrayectos(trayectos);
                		// total is the number of JSON elements and excludes the inserted header
                		// row.
                		aplicacion.getLineaSeleccionada().setTrayectosNull(totalTrayectos, total);
                		// Example: 3 trips all with "inicio" null give 3 == 3, so the message is
                		// shown. An empty array gives 0 == 0 and also shows it.
                		if(totalTrayectos == total) {
                			LinearLayout layNoExtension = (LinearLayout) findViewById(R.id.contenedor4);
                			layNoExtension.setVisibility(View.VISIBLE);
                			TextView textoNoExtension = (TextViewPlus) findViewById(R.id.inicio4);
                			textoNoExtension.setText(r.getString(R.string.servicionofunciona));
                		}
                    	CustomAdapter adapter = new CustomAdapter(TiemposLlegadaSeleccionTrayecto.this, R.layout.custom_row_view_tray, aplicacion.getLineaSeleccionada().getTtrayectos());
                		ListView listView = (ListView) findViewById(R.id.listaParadas);
                		listView.setAdapter(adapter);
                	} catch (Exception e) {
                		e.printStackTrace();
                	}
        		}
		}
	}
	
	/**
	 * Renders trips and header rows. items refers to the same list handed to the superclass and
	 * stored on the line.
	 */
	private class CustomAdapter extends ArrayAdapter<Trayecto> {

	    private ArrayList<Trayecto> items;
	    private LayoutInflater inflater;

	    CustomAdapter(Context context, int resource, ArrayList<Trayecto> items) {
	        super(context, resource, items);
	        this.items = items;
	        inflater = (LayoutInflater) TiemposLlegadaSeleccionTrayecto.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }
	    
	    /**
	     * A new view is inflated on every call, so recycled views are not reused; header rows get
	     * no click listener and cannot be selected.
	     */
	    @Override 
	    public View getView(int position, View convertView, ViewGroup parent) { 
	    	//obtener el trayecto
	    	try {
	    		Trayecto trayecto = items.get(position);
	            if(trayecto.getIdLinea().equals("-1")) {
	            	convertView = inflater.inflate(R.layout.header_trayectos, null);
		            try {
		                TextView texto = (TextView) convertView.findViewById(R.id.text);
		                texto.setText(trayecto.getNombre());
		                //tema
	            		switch (aplicacion.getTema()) {
	            		case "1":
	            			texto.setTextColor(Color.parseColor("#FFFFFF"));
	            			((LinearLayout) convertView.findViewById(R.id.fondo)).setBackgroundColor(Color.parseColor(aplicacion.getLineaSeleccionada().getColor()));
	                		break;
	            		case "2":
	            			texto.setTextColor(Color.parseColor("#FFFF33"));
	            			((LinearLayout) convertView.findViewById(R.id.fondo)).setBackgroundColor(Color.parseColor("#000000"));
	                		break;
	            		case "3":
	            			texto.setTextColor(Color.parseColor("#FF0000"));
	            			((LinearLayout) convertView.findViewById(R.id.fondo)).setBackgroundColor(Color.parseColor("#00F030"));
	                		break;
	            		case "4":
	            			texto.setTextColor(Color.parseColor("#FFFFFF"));
	            			((LinearLayout) convertView.findViewById(R.id.fondo)).setBackgroundColor(Color.parseColor("#9933CC"));
	                		break;
	            		default:
	            			// For themes outside "1" to "4", the header text takes the theme
	            			// foreground and the background "#009933CC", whose alpha of 00 makes
	            			// it fully transparent.
	            			TypedArray atributos = getTheme().obtainStyledAttributes(new int[] {
	    						    android.R.attr.colorBackground,
	    						    android.R.attr.colorForeground,
	    						});
	            			int textColor = atributos.getColor(1, 0xa4a4a4);
	            			atributos.recycle();
	            			texto.setTextColor(textColor);
	            			((LinearLayout) convertView.findViewById(R.id.fondo)).setBackgroundColor(Color.parseColor("#009933CC"));
	                		break;
			    		}
		            }catch(Exception e) {
		            	e.printStackTrace();
		            }
	            }else{
		            //inflate view 
		            convertView = inflater.inflate(R.layout.custom_row_view_tray, null); 
	            	try {
	            		TextView texto = (TextView) convertView.findViewById(R.id.text);
	            		texto.setText(trayecto.getNombre());
	            		//tema
	            		switch (aplicacion.getTema()) {
	            		case "1":
	            			texto.setTextColor(Color.parseColor("#000000"));
	                		break;
	            		case "2":
	            			texto.setTextColor(Color.parseColor("#FFFF33"));
	                		break;
	            		case "3":
	            			texto.setTextColor(Color.parseColor("#FF0000"));
	                		break;
	            		case "4":
	            			texto.setTextColor(Color.parseColor("#FFFFFF"));
	                		break;
			    		}
	            		if(aplicacion.getTema().equals("5")){
                            TypedArray atributos = getTheme().obtainStyledAttributes(new int[] {
                                    android.R.attr.colorBackground,
                                    android.R.attr.colorForeground,
                            });
                            int textColor = atributos.getColor(1, 0xa4a4a4);
                            atributos.recycle();
                            texto.setTextColor(textColor);
                        }
	            		// The trip is stored on the application before the stop screen starts,
	            		// since that screen receives nothing else through the Intent; 0 is the
	            		// request code.
	            		convertView.setOnClickListener(new View.OnClickListener() {
							@Override
	            		    public void onClick(View v) {
	            				//cambiar el trayecto de la linea seleccionada
	            				aplicacion.setTrayectoSeleccionado(trayecto);
		            			Intent paradaIntent = new Intent(getBaseContext(), TiemposLlegadaSeleccionParada.class);
		        	    		startActivityForResult(paradaIntent, 0);
	                      	}
						});
	            	}catch(Exception e) {
	            		e.printStackTrace();
	            	}
	            }
	    	}catch(Exception e) {
	    		e.printStackTrace();
	    	}
	    	return convertView; 
	    } 
	}
}
