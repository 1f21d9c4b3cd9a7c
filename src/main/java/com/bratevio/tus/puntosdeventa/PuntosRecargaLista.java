/*
 * Loads the list of sale points from the server on a background task and works out each point's
 * distance from the user's stored position. It sorts the points by distance, keeps at most 15, and
 * stores them in the application object, then shows them in a themed list. The task's background
 * step writes the shared fields puntos and errorConexion, and onPostExecute reads them on the UI
 * thread. onCreate must set aplicacion and r before the task starts, because both the theming and
 * the task's callbacks use them. Each row has two buttons: one opens Street View at the point and
 * one opens walking directions from the user to the point.
 */
package com.bratevio.tus.puntosdeventa;

import com.bratevio.tus.provider.remote.ServerAddressKt;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.clases.Puntos;
import com.bratevio.tus.utils.text.TextViewPlus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

/**
 * Screen that lists nearby sale points; all data comes from one TaskPuntosRecarga run per
 * onCreate.
 */
public class PuntosRecargaLista extends AppCompatActivity{

	private static final String TAG = "PuntosRecargaLista";
	private static final String TAG_EVENTO = "Info punto de venta";
	private static final String TAG_PUNTO = "Punto de venta";
	private static final String TAG_ACCION = "Acción";
	private static final String TAG_STREET_VIEW = "StreetView";
	private static final String TAG_COMO_LLEGAR = "ComoLlegar";
	/**
	 * Raw JSON array from the server, written on the background thread. Inside the loop a local
	 * Puntos variable shadows this field, so the field is reached through PuntosRecargaLista.this.
	 */
	JSONArray puntos;
	private Resources r;
	private TusAplicacion aplicacion;
	/**
	 * Set on the background thread and read in onPostExecute to choose between the error dialog
	 * and the list.
	 */
	private boolean errorConexion;

	/**
	 * Order matters: aplicacion is needed by configurarTema and by the task, and r is needed by
	 * onPreExecute, so both are assigned before those calls.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puntos_recarga_lista);
		aplicacion = (TusAplicacion) getApplication();
		r = getResources();
		// configurarTema calls setContentView again, so the views colored there replace those
		// inflated just above.
		configurarTema();
		setUpActionBar();
		// The string argument is never read by doInBackground.
		TaskPuntosRecarga taskPuntosRecarga = new TaskPuntosRecarga();
		taskPuntosRecarga.execute("");
	}

	@Override
	protected void onResume() {
		super.onResume();
		TusAplicacion.setAnalyticsCurrentScreen(this, TAG);
	}

	private void setUpActionBar(){
		// requireNonNull throws if the theme provides no support action bar, so the later
		// getSupportActionBar calls can skip null checks.
		Objects.requireNonNull(getSupportActionBar()).setTitle("");  //barra de titulo
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);  //boton up
		getSupportActionBar().setHomeButtonEnabled(true);
	    ActionBar actionBar = getSupportActionBar();
	    View view = getLayoutInflater().inflate(R.layout.cabecera, null);
	    actionBar.setCustomView(view);
	    // setDisplayOptions replaces the whole flag set with DISPLAY_SHOW_CUSTOM, so the calls
	    // after it switch the home and up flags back on.
	    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	    actionBar.setDisplayUseLogoEnabled(true);
	    actionBar.setDisplayShowTitleEnabled(false);
	    actionBar.setDisplayShowHomeEnabled(true);
	    actionBar.setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Themes "1" to "4" use fixed colors. Any other value derives its colors from the current
	 * theme's foreground color. Each branch re-inflates the layout before finding views, so only
	 * the colors of the branch taken remain.
	 */
	private void configurarTema() {
		LinearLayout l2;
		ImageView i2;
		TextViewPlus t2;
		String tema = aplicacion.getTema();
		// A switch on a String throws NullPointerException if getTema returns null.
		switch (tema) {
			case "1":
				setContentView(R.layout.puntos_recarga_lista);
				((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#ffffff"));
				((ListView) findViewById(R.id.listapuntos)).setBackgroundColor(Color.parseColor("#FFFFFF"));
				((LinearLayout) findViewById(R.id.barraAbajo)).setBackgroundColor(Color.parseColor("#FFFFFF"));
				((LinearLayout) findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#1c8251"));
				t2 = findViewById(R.id.titulo);
				t2.setTextColor(Color.parseColor("#FFFFFF"));
				t2.setGravity(Gravity.CENTER);
				break;
			case "2":
				setContentView(R.layout.puntos_recarga_lista);
				((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#66000000"));
				l2 = findViewById(R.id.contenedor);
				l2.setBackgroundColor(Color.parseColor("#000000"));
				i2 = findViewById(R.id.imagentitulo);
				i2.setVisibility(View.GONE);
				t2 = findViewById(R.id.titulo);
				t2.setTextColor(Color.parseColor("#FFFF33"));
				t2.setGravity(Gravity.CENTER);
				((TextViewPlus) findViewById(R.id.listat)).setTextColor(Color.parseColor("#FFFF33"));
				((TextViewPlus) findViewById(R.id.mapat)).setTextColor(Color.parseColor("#FFFF33"));
				i2 = findViewById(R.id.listai);
				i2.setImageResource(R.drawable.list_tab_icon_amarillo);
				i2 = findViewById(R.id.mapai);
				i2.setImageResource(R.drawable.map_tab_icon_amarillo);
				l2 = findViewById(R.id.layoutbottom);
				l2.setBackgroundColor(Color.parseColor("#66000000"));
				l2 = findViewById(R.id.comollegarLayout);
				l2.setBackgroundColor(Color.parseColor("#000000"));
				((ListView) findViewById(R.id.listapuntos)).setBackgroundColor(Color.parseColor("#000000"));
				break;
			case "3":
				setContentView(R.layout.puntos_recarga_lista);
				l2 = findViewById(R.id.con_general);
				l2.setBackgroundColor(Color.parseColor("#6600F030"));
				l2 = findViewById(R.id.contenedor);
				l2.setBackgroundColor(Color.parseColor("#00F030"));
				i2 = findViewById(R.id.imagentitulo);
				i2.setVisibility(View.GONE);
				t2 = findViewById(R.id.titulo);
				t2.setTextColor(Color.parseColor("#FF0000"));
				t2.setGravity(Gravity.CENTER);
				((TextViewPlus) findViewById(R.id.listat)).setTextColor(Color.parseColor("#FF0000"));
				((TextViewPlus) findViewById(R.id.mapat)).setTextColor(Color.parseColor("#FF0000"));
				i2 = findViewById(R.id.listai);
				i2.setImageResource(R.drawable.list_tab_icon_rojo);
				i2 = findViewById(R.id.mapai);
				i2.setImageResource(R.drawable.map_tab_icon_rojo);
				l2 = findViewById(R.id.layoutbottom);
				l2.setBackgroundColor(Color.parseColor("#6600F030"));
				l2 = findViewById(R.id.comollegarLayout);
				l2.setBackgroundColor(Color.parseColor("#00F030"));
				((ListView) findViewById(R.id.listapuntos)).setBackgroundColor(Color.parseColor("#00F030"));
				break;
			case "4":
				setContentView(R.layout.puntos_recarga_lista);
				((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#669933CC"));
				l2 = findViewById(R.id.contenedor);
				l2.setBackgroundColor(Color.parseColor("#9933CC"));
				i2 = findViewById(R.id.imagentitulo);
				i2.setVisibility(View.GONE);
				t2 = findViewById(R.id.titulo);
				t2.setTextColor(Color.parseColor("#FFFFFF"));
				t2.setGravity(Gravity.CENTER);
				((TextViewPlus) findViewById(R.id.listat)).setTextColor(Color.parseColor("#FFFFFF"));
				((TextViewPlus) findViewById(R.id.mapat)).setTextColor(Color.parseColor("#FFFFFF"));
				i2 = findViewById(R.id.listai);
				i2.setImageResource(R.drawable.list_tab_icon_blanco);
				i2 = findViewById(R.id.mapai);
				i2.setImageResource(R.drawable.map_tab_icon_blanco);
				t2.setGravity(Gravity.CENTER);
				l2 = findViewById(R.id.layoutbottom);
				l2.setBackgroundColor(Color.parseColor("#669933CC"));
				l2 = findViewById(R.id.comollegarLayout);
				l2.setBackgroundColor(Color.parseColor("#9933CC"));
				((ListView) findViewById(R.id.listapuntos)).setBackgroundColor(Color.parseColor("#9933CC"));
				break;
			default:
				//Agregar el color gris del android !!
				TypedArray a = getTheme().obtainStyledAttributes(new int []
						 {android.R.attr.colorBackground,android.R.attr.colorForeground});
				// Index 1 is colorForeground, the second attribute requested. 0xA4A4A4 is used
				// only when the theme does not define it.
				int color = a.getColor(1, 0xA4A4A4);						
				a.recycle();
				// For an opaque color such as 0xFF303030, keeping only the low 24 bits as six hex
				// digits leaves "303030", so the line below builds "#20303030",
				// the same RGB with 0x20 alpha.
				String hexColor=String.format("#20%06x", color & 0xFFFFFF);
				// Keeps the full ARGB value, so the opaque 0xFF303030 becomes "#ff303030" and
				// titles and tab labels draw at full strength.
				String hexColor2="#"+Integer.toHexString(color);

				setContentView(R.layout.puntos_recarga_lista);
				l2 = findViewById(R.id.con_general);
				l2.setBackgroundColor(Color.parseColor(hexColor));
				i2 = findViewById(R.id.imagentitulo);
				i2.setVisibility(View.GONE);
				t2 = findViewById(R.id.titulo);
				t2.setTextColor(Color.parseColor(hexColor2));
				t2.setGravity(Gravity.CENTER);
				((TextViewPlus) findViewById(R.id.listat)).setTextColor(Color.parseColor(hexColor2));
				((TextViewPlus) findViewById(R.id.mapat)).setTextColor(Color.parseColor(hexColor2));
				i2 = findViewById(R.id.listai);
				i2.setImageResource(R.drawable.list_tab_icon_blanco);
				i2 = findViewById(R.id.mapai);
				i2.setImageResource(R.drawable.map_tab_icon_blanco);
				t2.setGravity(Gravity.CENTER);
				l2 = findViewById(R.id.barraAbajo);
				l2.setBackgroundColor(Color.parseColor(hexColor));
				l2 = findViewById(R.id.comollegarLayout);
				l2.setBackgroundColor(Color.parseColor(hexColor));
				((ListView) findViewById(R.id.listapuntos)).setBackgroundColor(Color.parseColor(hexColor));
				break;
		}				
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker. The
	 * progress dialog shown before the request is removed in onPostExecute, on success and on
	 * failure alike.
	 */
	private class TaskPuntosRecarga extends AsyncTask<String, Float, Integer>{
		
		/**
		 * Collects the parsed points for this one run before they are sorted and trimmed.
		 */
		ArrayList<Puntos> lp = new ArrayList<>();
		
		@Override
		protected void onPreExecute() {
			aplicacion.mostrarProgressDialog(r.getString(R.string.cargando), PuntosRecargaLista.this);
		}

		
		@Override
		protected Integer doInBackground(String... params) {		
			HttpClient httpclient = new DefaultHttpClient();
			try{
				// Cleared first so that only a failure in this run can show the error dialog.
				errorConexion=false;
				ArrayList<NameValuePair> parametros = new ArrayList<>();
		        HttpPost httppost = new HttpPost(ServerAddressKt.serverUrl("http://transporte.example/index.php/ca/?option=com_transporte&view=puntosventa&format=json"));
				// The POST carries an empty form body; the server is asked only for its list.
				httppost.setEntity(new UrlEncodedFormEntity(parametros));
	            HttpResponse resp = httpclient.execute(httppost);
	          
	            HttpEntity ent = resp.getEntity();
	            
	    		// A response without a body is treated as a connection failure.
	    		if(ent!=null){
	            	String text = EntityUtils.toString(ent);
	        		// Throws JSONException if the body is not a JSON array; the catch below then
	        		// marks the load as failed.
	        		puntos = new JSONArray(text);
	            }else{
					puntos = null;
					errorConexion=true;
				}
	    		
	    		
	    		// Every object must have lat, lon, id, titulo, texto, categoria, direccion, estado
	    		// and horario. One missing or mistyped key throws, and the whole load fails, so
	    		// setPuntos is not reached.
	    		for(int i=0;i<puntos.length();i++){    			
					double lati = puntos.getJSONObject(i).getDouble("lat");
	    			double longi = puntos.getJSONObject(i).getDouble("lon");

	    			double distance;

    				// With unit 'K', distance returns meters, and that value is what the list
    				// sorts on and displays.
    				distance = distance(aplicacion.getLatitud(),aplicacion.getLongitud(),  //coordenadas del usuario
    						lati,longi,'K');   //las del punto, para calcular la distancia

	    			Puntos puntos = new Puntos(PuntosRecargaLista.this.puntos.getJSONObject(i).getString("id"),
					        PuntosRecargaLista.this.puntos.getJSONObject(i).getString("titulo"),
					        PuntosRecargaLista.this.puntos.getJSONObject(i).getString("texto"), 
					        PuntosRecargaLista.this.puntos.getJSONObject(i).getInt("categoria"), 
					        lati, 
					        longi,
							PuntosRecargaLista.this.puntos.getJSONObject(i).getString("direccion"),
							PuntosRecargaLista.this.puntos.getJSONObject(i).getString("estado"),
							PuntosRecargaLista.this.puntos.getJSONObject(i).getString("horario"),						          
					        distance);

					lp.add(puntos);
					
				}

				// The sort runs before trimming, so the points kept are the nearest ones.
				Collections.sort(lp, new CComparator());   //lo que hago es ordenar los puntos por distancia
				// y quedarme como mucho con los 15 más cercanos
				if(lp.size()>15){
					// For example, 40 parsed points sorted ascending keep indexes 0 to 14.
					ArrayList<Puntos> puntos = new ArrayList<>();
					for(int i=0;i<15;i++){
						puntos.add(lp.get(i));
					}
					// The chosen points are stored in the application object, and onPostExecute
					// reads them back from there.
					aplicacion.setPuntos(puntos);
				}else{					
					aplicacion.setPuntos(lp);		
				}
	                                    
			}catch(Exception e){
				// Any failure, whether in the network call, the JSON parsing or a missing key,
				// ends here and sets the same error state as a missing body.
				e.printStackTrace();
				puntos = null;
				errorConexion=true;
			} finally {
				// Runs on success and on failure, so the client's connections are released either
				// way.
				httpclient.getConnectionManager().shutdown();
			}
			// The return value is not used; onPostExecute decides only from errorConexion and the
			// stored points.
			return 0;
		}
		
		/**
		 * Both dialogs cannot be cancelled by pressing outside them, and their OK button closes
		 * the activity. The list appears only when the load succeeded and returned at least one
		 * point.
		 */
		protected void onPostExecute(Integer result) {
			aplicacion.quitarProgressDialog();
			if(errorConexion){

				AlertDialog.Builder builder = new AlertDialog.Builder(PuntosRecargaLista.this);
				builder.setTitle(r.getString(R.string.error))
				.setMessage(r.getString(R.string.imposibleConectar))
				.setCancelable(false)
				.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						finish();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				
			}else{
				// An empty server array parses without error, but it leads here, to the "no
				// points" notice.
				if(aplicacion.getPuntos().size()==0){	

					AlertDialog.Builder builder = new AlertDialog.Builder(PuntosRecargaLista.this);
					builder.setTitle(r.getString(R.string.atencion))
					.setMessage(r.getString(R.string.noPuntos))
					.setCancelable(false)
					.setNegativeButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							finish();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}else{
					((ListView)findViewById(R.id.listapuntos)).
						setAdapter(new CustomAdapter(getApplicationContext(),R.layout.custom_row_view_paradas_cercanas, aplicacion.getPuntos()));
				}
			}
		}	
	}	
	
	
	/**
	 * Sorts points in ascending order of distance. For example, 250 m compares as less than 1200
	 * m, so it comes first. Double.compareTo places NaN after every number.
	 */
	public static class CComparator implements Comparator<Puntos> { 
	    public int compare(Puntos p1, Puntos p2) { 
	        return (Double.valueOf(p1.getDistancia()) ).compareTo(Double.valueOf(p2.getDistancia()) );
	    } 
	} 
	
	private static double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}

	private static double rad2deg(double rad) {
		return (rad * 180.0 / Math.PI);
	}
	
	/**
	 * Uses the spherical law of cosines. The central angle in degrees, times 60 nautical miles per
	 * degree, times 1.1515, gives statute miles. 'K' converts that to kilometers and 'N' to
	 * nautical miles, and any other unit leaves miles. The final times 1000 gives meters when 'K'
	 * is used. Worked example: two points 1 degree of latitude apart on the same longitude give an
	 * angle of 1 degree, which is 69.09 miles, 111.19 km, and a return value of about 111189.
	 */
	public double distance(double lat1, double lon1, double lat2, double lon2,
			char unit) {
		double theta = lon1 - lon2;
		double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
				+ Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2))
				* Math.cos(deg2rad(theta));
		dist = Math.acos(dist);
		dist = rad2deg(dist);
		dist = dist * 60 * 1.1515;
		if (unit == 'K') {
			dist = dist * 1.609344;
		} else if (unit == 'N') {
			dist = dist * 0.8684;
		}
		return (dist)*1000;
	}
	
		
	/**
	 * Only the home/up item closes the screen, but the method reports every item as handled.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
	   switch (item.getItemId()) {
	   case android.R.id.home:
	      finish();
	      break;
	   }
	   return true;
	}

    /**
     * The View parameter is not used; it gives the method the signature of a layout onClick
     * handler. This screen finishes before the map screen starts.
     */
    public void irMapa(View view){
    	finish();
        Intent intent = new Intent(this, PuntosRecargaMapa.class);
        startActivityForResult(intent, 1);
    }
	
	/**
	 * Builds list rows from the stored points. items is the same list passed to the superclass, so
	 * positions match getCount.
	 */
	private class CustomAdapter extends ArrayAdapter<Puntos> {
		
		private ArrayList<Puntos> items;
		private LayoutInflater inflater;
		
		CustomAdapter(Context context, int textViewResourceId, ArrayList<Puntos> arrayitems) {
			super(context, textViewResourceId, arrayitems);
			this.items = arrayitems;
			// The inflater comes from the activity, not from the context argument.
			this.inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call, ignoring convertView. The layout is
			// custom_row_view_puntos_recarga, not the resource id given to the constructor.
			View row = inflater.inflate(R.layout.custom_row_view_puntos_recarga, null);
			Puntos o;
			try {
				
				o = items.get(position);					
				TextView tt = row.findViewById(R.id.titulo);
				tt.setText(o.getTitle());
				TextView tdi = row.findViewById(R.id.distancia);
				// The distance is cut to whole meters, so 1234.9 shows as 1234 followed by the
				// metros string.
				tdi.setText((int)(o.getDistancia())+" "+r.getString(R.string.metros));
				TextView thr = row.findViewById(R.id.horario);
				thr.setText((getResources().getString(R.string.horario))+" "+o.getHorario());
				TextView tca = row.findViewById(R.id.calle);
				tca.setText(o.getDireccion());
				TextView ttexto = row.findViewById(R.id.titols);
				ttexto.setText(o.getTexto());
                                       
				ImageView iv = row.findViewById(R.id.icono);

				// Categories 0 to 2 share one icon, and 3, 4 and 5 each have their own. Any other
				// category keeps the icon defined in the row layout.
				if(o.getTipo()==0){
					iv.setImageDrawable(getResources().getDrawable(R.drawable.verde));
					
				}else if(o.getTipo()==1){
					iv.setImageDrawable(getResources().getDrawable(R.drawable.verde));
					
				}else if(o.getTipo()==2){
					iv.setImageDrawable(getResources().getDrawable(R.drawable.verde));
					
				}else if(o.getTipo()==3){
					iv.setImageDrawable(getResources().getDrawable(R.drawable.icono_informacion));
					
				}else if(o.getTipo()==4){
					iv.setImageDrawable(getResources().getDrawable(R.drawable.elcorteingles));
					
				}else if(o.getTipo()==5){
					iv.setImageDrawable(getResources().getDrawable(R.drawable.bsbd));
					
				}										
				
				ImageView street = row.findViewById(R.id.street);
				ImageView llegar = row.findViewById(R.id.llegar);

				// Row colors follow the same theme values as configurarTema. Theme "1" keeps the
				// layout's own colors.
				String tema = aplicacion.getTema();
				switch (tema) {
					case "1":
						break;
					case "2":
						tt.setTextColor(Color.parseColor("#FFFF33"));
						tca.setTextColor(Color.parseColor("#FFFF33"));
						ttexto.setTextColor(Color.parseColor("#FFFF33"));
						tdi.setTextColor(Color.parseColor("#FFFF33"));
						llegar.setImageDrawable(getResources().getDrawable(R.drawable.llegaramarillo));
						street.setImageDrawable(getResources().getDrawable(R.drawable.streetamarillo));
						break;
					case "3":
						tt.setTextColor(Color.parseColor("#FF0000"));
						tca.setTextColor(Color.parseColor("#FF0000"));
						ttexto.setTextColor(Color.parseColor("#FF0000"));
						tdi.setTextColor(Color.parseColor("#FF0000"));
						llegar.setImageDrawable(getResources().getDrawable(R.drawable.llegarrojo));
						street.setImageDrawable(getResources().getDrawable(R.drawable.streetrojo));
						break;
					case "4":
						tt.setTextColor(Color.parseColor("#FFFFFF"));
						tca.setTextColor(Color.parseColor("#FFFFFF"));
						ttexto.setTextColor(Color.parseColor("#FFFFFF"));
						tdi.setTextColor(Color.parseColor("#FFFFFF"));
						llegar.setImageDrawable(getResources().getDrawable(R.drawable.llegarblanco));
						street.setImageDrawable(getResources().getDrawable(R.drawable.streetblanco));
						break;
					default:
						TypedArray a = getTheme().obtainStyledAttributes(new int []
								{android.R.attr.colorBackground,android.R.attr.colorForeground});
						int color = a.getColor(1, 0xA4A4A4);
						a.recycle();
						// Unlike the screen background, row text uses the full ARGB foreground
						// color with no added transparency.
						String hexColor = "#"+Integer.toHexString(color);
						tt.setTextColor(Color.parseColor(hexColor));
						tca.setTextColor(Color.parseColor(hexColor));
						ttexto.setTextColor(Color.parseColor(hexColor));
						tdi.setTextColor(Color.parseColor(hexColor));
						llegar.setImageDrawable(getResources().getDrawable(R.drawable.llegarblanco));
						street.setImageDrawable(getResources().getDrawable(R.drawable.streetblanco));
						break;
				}

				
				//para las acciones sobre los botones
				street.setOnClickListener(new View.OnClickListener(){

						//si se pulsa en el street, se abre el street view
				   @Override
				   public void onClick(View v) {
					   // Logs which point was acted on and that the action was Street View.
					   Bundle bundle = new Bundle();
					   bundle.putString("content_type", TAG_EVENTO);
					   bundle.putString(TAG_PUNTO, o.getTitle());
					   bundle.putString(TAG_ACCION, TAG_STREET_VIEW);
					   TusAplicacion.setAnalyticsEvent(bundle);

					  // The point's coordinates go after cbll; the camera parameters that follow
					  // are fixed for every point.
					  String uri =
							  "google.streetview:cbll="+o.getLatitud()+","
									  +o.getLongitud()+
									  "&cbp=1,99.56,,1,-5.27&mz=21";
					  Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
							  Uri.parse(uri));
					  startActivity(intent);
				   }
				});

				 llegar.setOnClickListener(new View.OnClickListener(){
						//si se pulsa en llegar, se abre la ruta a pie en maps
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("content_type", TAG_EVENTO);
						bundle.putString(TAG_PUNTO, o.getTitle());
						bundle.putString(TAG_ACCION, TAG_COMO_LLEGAR);
						TusAplicacion.setAnalyticsEvent(bundle);

						// The destination is the point's latitude and longitude joined by a comma.
						String uri2 = o.getLatitud()+","+o.getLongitud();

						// The start address is the user position stored in the application object,
						// the same position used for the distances.
						Intent intent2 = new Intent (android.content.Intent.ACTION_VIEW,
								Uri.parse("http://maps.google.com/maps?saddr="+aplicacion.getLatitud()+","
										+aplicacion.getLongitud()+"&daddr="+uri2+"&dirflg=w&view=map&t=m"))  ;
						// The intent is sent to one named maps component rather than to any app
						// that can view the URL.
						intent2.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
						startActivity(intent2);
					}
				});

				
			}catch (Exception e) {
				e.printStackTrace();
			}
			return row;
		}
	}


}
