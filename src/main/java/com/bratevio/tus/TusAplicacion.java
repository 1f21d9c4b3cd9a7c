/*
 * Acts as the process-wide Android application object and keeps state that screens share: the
 * selected line, stop and route, the current position, and the lists of lines, stops, points,
 * timetables, estimates and line colours. Screens reach this state through getters and setters on
 * the single application instance, and the getters hand back the stored lists themselves, so
 * changes made by a caller are seen everywhere. It also holds helpers for REST and SOAP calls,
 * timestamp strings, dialogs and toasts, and coloured line badges built as TextViews. Language,
 * theme, start-screen and alert settings are read from and written to PreferencesManager rather
 * than fields. The static analytics methods depend on onCreate having stored the FirebaseAnalytics
 * instance first.
 */
package com.bratevio.tus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.multidex.MultiDexApplication;

import com.bratevio.tus.provider.remote.ServerAddressKt;
import com.bratevio.tus.clases.Alerta;
import com.bratevio.tus.clases.Colores;
import com.bratevio.tus.clases.Estimacionesrow;
import com.bratevio.tus.clases.HoraPaso;
import com.bratevio.tus.clases.HorasPasoList;
import com.bratevio.tus.clases.HttpTransportSE;
import com.bratevio.tus.clases.Linea;
import com.bratevio.tus.clases.Parada;
import com.bratevio.tus.clases.Puntos;
import com.bratevio.tus.clases.Trayecto;
import com.bratevio.tus.utils.bd.BDHelper;
import com.bratevio.tus.utils.preferences.PreferencesManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TusAplicacion extends MultiDexApplication {
	/**
	 * The currently chosen line, stop and route, set by one screen and read by the next; each
	 * stays null until its setter is called.
	 */
	private Linea lineaSeleccionada;
	private ArrayList<Linea> lineas = new ArrayList<Linea>();
	private ArrayList<Parada> paradas = new ArrayList<Parada>();
	private ArrayList<Parada> todas_paradas = new ArrayList<Parada>();
	private Parada paradaSeleccionada;
	private Trayecto trayectoSeleccionado;
	/**
	 * Last position passed to setPosition; both values read 0.0 until it has been called.
	 */
	private double latitud;	
	private double longitud;
	private ArrayList<Puntos> puntos = new ArrayList<Puntos>();
	/**
	 * Pass times for one line, split by day type: working days, Saturdays, and Sundays plus
	 * holidays.
	 */
	private ArrayList<HoraPaso> horasPasoLaborables = new ArrayList<HoraPaso>();
	private ArrayList<HoraPaso> horasPasoSabados = new ArrayList<HoraPaso>();
	private ArrayList<HoraPaso> horasPasoDomingosYFestivos = new ArrayList<HoraPaso>();
	private Linea lineaHorasPaso;//utilizado para pintar en horas paso
	/**
	 * Colour records searched by getColor; the icon builders take the colours that getColor
	 * returns.
	 */
	private ArrayList<Colores> coloresLineas = new ArrayList<Colores>();
	/**
	 * Checked by onConfigurationChanged; while it is null, configuration changes are left
	 * untouched.
	 */
	private Locale locale = null;
	private boolean hasGoneThroughMainPage = false;
	/**
	 * Estimate rows grouped under an integer key; there is no setter, so callers fill and clear
	 * the map returned by getMatrizEstimaciones.
	 */
	private HashMap<Integer, ArrayList<Estimacionesrow>> matrizEstimaciones = new HashMap<Integer, ArrayList<Estimacionesrow>>();
	private int indiceEstimacion;
	public ArrayList<HorasPasoList> horasPasoList  = new ArrayList<HorasPasoList>();
    /**
     * Static so the static analytics helpers can reach it; it is null until onCreate runs.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Returns the local date shifted by the given number of days, followed by a fixed 04:00 UTC
	 * time; days = 1 gives tomorrow's date plus "T04:00:00+00:00", and days = 0 gives today's. The
	 * date is taken in the default time zone and is not converted to UTC.
	 */
	public static String generateTimestampNextDays(int days) {
		SimpleDateFormat parser=new SimpleDateFormat("yyyy-MM-dd'T'");
		Calendar cal = Calendar.getInstance();
		Date now = new Date();
		cal.setTime(now);
		cal.add(Calendar.DAY_OF_MONTH, days);
		return parser.format(cal.getTime()) + "04:00:00+00:00";
	}

    /**
     * Returns true when the flag has been set, or when the start-screen preference is false; it
     * returns false only when the flag is unset and the preference is true.
     */
    public boolean getHasGoneThroughMainPage()
    {
        if(hasGoneThroughMainPage)
            return true;
        else
            if(!getPantallaPrincipal()) return true;

        return false;
    }

    public void setHasGoneThroughMainPage(boolean hasGoneThroughMainPage)
    {
        this.hasGoneThroughMainPage = hasGoneThroughMainPage;
    }

    @Override
	public void onCreate() {		
        Log.d("Entra TusAplicacion", "Entra TusAplicacion");

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		super.onCreate();
    }

    /**
     * Both analytics helpers use the instance stored in onCreate; every event is logged under the
     * name "select_content", with its details carried in the bundle.
     */
    public static void setAnalyticsCurrentScreen(Activity activity, String sName) {
        mFirebaseAnalytics.setCurrentScreen(activity, sName, null);
    }

    public static void setAnalyticsEvent(Bundle bundle) {
        mFirebaseAnalytics.logEvent("select_content", bundle);
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The call to super runs first; only after that is the stored locale put back into the new
		// configuration and the default locale, so the chosen language survives rotation and other
		// configuration changes.
		super.onConfigurationChanged(newConfig);
		// Make sure we use the locale we previously selected.
		if (null != locale)
		{
			newConfig.locale = locale;
			Locale.setDefault(locale);
			getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
		}
	}

	public void setIdioma(String _idioma) {
		PreferencesManager.setIdioma(this, _idioma);
	}

	public String getTema() {
		return PreferencesManager.geTema(this);
	}

	public void setTema(String _tema) {
		PreferencesManager.setTema(this, _tema);
	}
	
	/**
	 * Needs a context that can show windows, such as an Activity, because the dialog is shown
	 * right away; the OK button simply cancels it.
	 */
	public void alert(String titulo, String mensaje, Context context){
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(titulo).setMessage(mensaje).setIcon(R.drawable.ic_launcher).setNegativeButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
	}
	
	public void toast(String mensaje){
		Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
	}
		
	public ArrayList<Linea> getLineas() {
		return lineas;
	}

	public void setLineas(ArrayList<Linea> lineas) {
		this.lineas = lineas;
	}

	public ArrayList<Parada> getParadas() {
		return paradas;
	}

	public void setParadas(ArrayList<Parada> paradas) {
		this.paradas = paradas;
	}

	public ArrayList<Parada> getTodasParadas() {
		return todas_paradas;
	}

	public void setTodasParadas(ArrayList<Parada> todas_paradas) {
		this.todas_paradas = todas_paradas;
	}

	ProgressDialog progresDialog;

	/**
	 * The dialog that stays in progresDialog is the one from ProgressDialog.show on the given
	 * context, and that is the one quitarProgressDialog dismisses. Calling quitarProgressDialog
	 * before this method has ever run fails on the null field.
	 */
	public void mostrarProgressDialog(String mensaje, Context acontext) {
		progresDialog = new ProgressDialog(this, R.style.Dialog);
		progresDialog = ProgressDialog.show(acontext, "", mensaje, true);
	}

	public void quitarProgressDialog() {
		progresDialog.dismiss();
	}

	public Parada getParadaSeleccionada() {
		return paradaSeleccionada;
	}

	public void setParadaSeleccionada(Parada paradaSeleccionada) {
		this.paradaSeleccionada = paradaSeleccionada;
	}
	
	public Trayecto getTrayectoSeleccionado() {
		return trayectoSeleccionado;
	}
	
	public void setTrayectoSeleccionado(Trayecto trayecto) {
		this.trayectoSeleccionado = trayecto;
	}
	
	public Linea getLineaSeleccionada() {
		return lineaSeleccionada;
	}

	public void setLineaSeleccionada(Linea lineaSeleccionada) {
		this.lineaSeleccionada = lineaSeleccionada;
	}
	
	public void setPosicion(double lat, double lng){
		this.latitud = lat;
		this.longitud = lng;		
	}
	
	public double getLatitud(){
		return latitud;
	}
	
	public double getLongitud(){
		return longitud;
	}
	
	/**
	 * Prefixes the service path with the REST base address, sends it through
	 * ServerAddressKt.serverUrl, and performs a blocking GET. The body is returned for status 200
	 * and also for 400; any other status gives an empty string. Network errors are passed on to
	 * the caller.
	 */
	public String llamarGET(String url_servicio) throws Exception{
		String direccion = "http://tus.example/webservice/rest/"+url_servicio;
		Log.e("llamarGET", direccion);
		String result = "";
		HttpResponse response;
	    HttpClient client = new DefaultHttpClient();
	    HttpGet get = new HttpGet(ServerAddressKt.serverUrl(direccion));
	    try {
	    response = client.execute(get);	    
	    HttpEntity entity = response.getEntity();
	    int codigo_respuesta = response.getStatusLine().getStatusCode();        
		if (codigo_respuesta == 200 || codigo_respuesta == 400) {
			result = EntityUtils.toString(entity);
		}
	    } finally {
	    	// Shutting down the connection manager in finally releases the connection on both
	    	// success and failure, and a new client is made on every call.
	    	client.getConnectionManager().shutdown();
	    }
	    return result;	    
	}
	
	/**
	 * Makes a blocking SOAP 1.1 call with the given action and namespace. It returns the response
	 * as a SoapObject, or null on any failure, including a response that is not a SoapObject.
	 */
	public SoapObject llamarWS(String metodo, String espacioDeNombre, int tiempo) { 
		String url = "http://203.0.113.10:8080/Siri/SiriWS.asmx?WSDL";
		int timeOut = tiempo;
		SoapSerializationEnvelope sinvoker = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11); 
		final HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		androidHttpTransport.debug = true;

		try {
			androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding= \"UTF-8\"?>");

			// Acts as a watchdog: if the call is still running after tiempo milliseconds, the
			// transport is disconnected, which makes the call fail, and the method then returns
			// null.
			final TimerTask task = new TimerTask() {
				@Override
				public void run() {
					androidHttpTransport.disconnect();
				}
			};
			final Timer timer = new Timer();
			try {
				timer.schedule(task, timeOut);
				androidHttpTransport.call(metodo, sinvoker, espacioDeNombre);
				// Cancelling the task stops a late disconnect, and timer.cancel in finally ends
				// the timer thread on every path.
				task.cancel();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				timer.cancel();
			}

			SoapObject resultado = (SoapObject) sinvoker.getResponse();
			return resultado;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String generateTimestamp()
	{
		SimpleDateFormat parser=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ");
		String stamp = parser.format(new Date());
		// SimpleDateFormat pads milliseconds to the seven S digits, so 123 ms prints as "0000123",
		// and Z prints the offset as "+0100". Inserting a colon before the last two characters
		// turns "+0100" into "+01:00".
		stamp = stamp.substring(0, stamp.length()-2) + ":" + stamp.substring(stamp.length()-2); //zone offset written as +hh:mm
		return stamp;
	}

	/**
	 * Scans every colour record and keeps the last one whose line id matches, so with duplicates
	 * the later entry wins. When nothing matches, the map comes back empty and get("color")
	 * returns null.
	 */
	public Map<String, String> getColor(String linea) {
		Map<String, String> resultado = new HashMap<String, String>();
		for (int i = 0; i < coloresLineas.size(); i++) {
			if (coloresLineas.get(i).getIdLinea().equals(linea)) {
				resultado.put("color", coloresLineas.get(i).getColor());
				resultado.put("fontcolor", coloresLineas.get(i).getFontColor());
				resultado.put("idlinea", coloresLineas.get(i).getIdLinea());
				resultado.put("tipo", coloresLineas.get(i).getTipo());
			}
		}
		return resultado;
	}

	/**
	 * Builds a small badge: a 40 px size gives a 38x38 view, 2 px side margins and 20 px text. A
	 * tipo of "0" draws an oval; any other value draws a rectangle. tipo must not be null here,
	 * unlike in the label variants, and the colours must be strings that Color.parseColor accepts.
	 */
	public TextView generarIconoLinea(String valor, String color_font, String color, int size, String tipo) {
		TextView iconoLinea = new TextView(this);						

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(size - 2, size - 2);
		
		param.setMargins(2, 0, 2, 0);
		iconoLinea.setLayoutParams(param);
		iconoLinea.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		iconoLinea.setTextColor(Color.parseColor(color_font));
		iconoLinea.setText(valor);
		iconoLinea.setTextSize(TypedValue.COMPLEX_UNIT_PX, size / 2);
		// The transparent colour is replaced two lines further on by the shape drawable set with
		// setBackground.
		iconoLinea.setBackgroundColor(Color.parseColor("#00000000"));

		ShapeDrawable circle;
		if (tipo.equals("0")) {
			circle = new ShapeDrawable(new OvalShape());
		}
		else {
			circle= new ShapeDrawable (new RectShape());
		}
		circle.getPaint().setColor(Color.parseColor(color));
		iconoLinea.setBackground(circle);		

		return iconoLinea;
	}

	public TextView generaIconoLineaLabel(String valor, String color_font, String color, int sizeIconoPx, int fontsize, int lineasize, String shadowColor, String tipo) {
		TextView iconoLinea = new TextView(this);

		// Integer division sets the sizes: sizeIconoPx = 48 gives 48/5 = 9, so the font is 18 px,
		// and a radius of 24 turns the square into a circle. fontsize, lineasize and shadowColor
		// do not affect the result.
		int fontSize = (sizeIconoPx / 5) * 2;
		int radius = sizeIconoPx / 2;

		// The border is 2 px thick, or 3 px once the icon is larger than 30 px.
		int lineSize = 2;
		if (sizeIconoPx > 30) {
			lineSize = 3;
		}
		
		// A null or "0" tipo takes this branch. The text is prefixed with "L", as in "L5", and the
		// border is light grey; other types show the bare label with a dark grey border and the
		// usual colours.
		if (tipo == null || tipo.equals("0")) {
			// Colors swapped: background from the font color, text from the line color
			GradientDrawable drawable = new GradientDrawable();
			// Colour strings are normalised before parsing: "FF0000'" becomes "#FF0000", because a
			// missing '#' is added and one trailing apostrophe is removed.
			if (!color_font.startsWith("#")) {color_font = "#" + color_font;}
			if (color_font.endsWith("'")) {color_font = color_font.substring(0, color_font.length()-1);}
			drawable.setColor(Color.parseColor(color_font));
			drawable.setCornerRadius(radius);
			drawable.setStroke(lineSize, Color.parseColor("#D9DADB"));

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(sizeIconoPx, sizeIconoPx);
			param.setMargins(2, 0, 2, 0);
			iconoLinea.setLayoutParams(param);
			iconoLinea.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			if (!color.startsWith("#")) {color = "#" + color;}
			if (color.endsWith("'")) {color = color.substring(0, color.length()-1);}
			iconoLinea.setTextColor(Color.parseColor(color));
			iconoLinea.setText("L"+valor);
			iconoLinea.setTypeface(iconoLinea.getTypeface(), Typeface.BOLD);
			iconoLinea.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			iconoLinea.setBackground(drawable);
		}
		else {
			GradientDrawable drawable = new GradientDrawable();
			if (!color.startsWith("#")) {color = "#" + color;}
			if (color.endsWith("'")) {color = color.substring(0, color.length()-1);}
			drawable.setColor(Color.parseColor(color));
			drawable.setCornerRadius(radius);
			drawable.setStroke(lineSize, Color.parseColor("#666666"));

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(sizeIconoPx, sizeIconoPx);
			param.setMargins(2, 0, 2, 0);
			iconoLinea.setLayoutParams(param);
			iconoLinea.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			if (!color_font.startsWith("#")) {color_font = "#" + color_font;}
			if (color_font.endsWith("'")) {color_font = color_font.substring(0, color_font.length()-1);}
			iconoLinea.setTextColor(Color.parseColor(color_font));
			iconoLinea.setText(valor);
			iconoLinea.setTypeface(iconoLinea.getTypeface(), Typeface.BOLD);
			iconoLinea.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			iconoLinea.setBackground(drawable);
		}

		return iconoLinea;
	}

	/*
	 * Con color invertido los colores se asignan a mano
	 * */
	public TextView generaIconoLineaLabelInvertido(String valor, String color_font, int sizeIconoPx, int fontsize, int lineasize, String shadowColor, String tipo) {
		// Uses the same sizing and tipo split as generaIconoLineaLabel, but ignores the line's
		// colours and always draws white text on a grey circle. color_font, fontsize, lineasize
		// and shadowColor do not affect the result.
		TextView iconoLinea = new TextView(this);

		int fontSize = (sizeIconoPx / 5) * 2;
		int radius = sizeIconoPx / 2;

		int lineSize = 2;
		if (sizeIconoPx > 30) {
			lineSize = 3;
		}

		if (tipo == null || tipo.equals("0")) {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(Color.parseColor("#bbbbbb"));
			drawable.setCornerRadius(radius);
			drawable.setStroke(lineSize, Color.parseColor("#D9DADB"));

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					sizeIconoPx, sizeIconoPx);
			param.setMargins(2, 0, 2, 0);
			iconoLinea.setLayoutParams(param);
			iconoLinea.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			iconoLinea.setTextColor(Color.parseColor("#ffffff"));
			iconoLinea.setText("L" + valor);
			iconoLinea.setTypeface(iconoLinea.getTypeface(), Typeface.BOLD);
			iconoLinea.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			iconoLinea.setBackground(drawable);
		}
		else {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(Color.parseColor("#bbbbbb"));
			drawable.setCornerRadius(radius);
			drawable.setStroke(lineSize, Color.parseColor("#666666"));

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					sizeIconoPx, sizeIconoPx);
			param.setMargins(2, 0, 2, 0);
			iconoLinea.setLayoutParams(param);
			iconoLinea.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			iconoLinea.setTextColor(Color.parseColor("#ffffff"));
			iconoLinea.setText(valor);
			iconoLinea.setTypeface(iconoLinea.getTypeface(), Typeface.BOLD);
			iconoLinea.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			iconoLinea.setBackground(drawable);
		}

		return iconoLinea;
	}

	/**
	 * Despite the name, the argument is in dp and the result is in pixels: 10 dp at density 2.0
	 * gives 20 px, and the cast drops any fraction.
	 */
	public int resize(int pixels) {
	    Resources r = getResources();
	    int px = (int) TypedValue.applyDimension(
	        TypedValue.COMPLEX_UNIT_DIP, 
	        pixels, 
	        r.getDisplayMetrics()
	    );
	    return px;
	}
	
	@SuppressWarnings("deprecation")
	public Drawable resizeDrawable(Drawable img, int newwidth, int newheight) {				
		Bitmap d = ((BitmapDrawable)img).getBitmap();    
		
		int width = d.getWidth();
		int height = d.getHeight();
		
		Matrix matrix = new Matrix();
		
		float scaleWidth = ((float) newwidth) / width;   
	    float scaleHeight = ((float) newheight) / height;   
	           			
		matrix.postScale(scaleWidth, scaleHeight);
		
		Bitmap nuevoMapa = Bitmap.createBitmap(d, 0, 0, width, height, matrix, true); 
		
		// This BitmapDrawable constructor is deprecated, which is why the method suppresses
		// deprecation warnings.
		BitmapDrawable bitmapdrawable = new BitmapDrawable(nuevoMapa); 
		
		return bitmapdrawable;					
	}
	
	public boolean getPantallaPrincipal() {
		return PreferencesManager.getPantallaPrincipal(this);
	}

	public void setPantallaPrincipal(boolean _pantalla) {
		PreferencesManager.setPantallaPrincipal(this, _pantalla);
	}
	
	/**
	 * Looks up the alert whose code is stored in preferences through BDHelper. Any exception is
	 * printed and turned into null, so callers cannot tell a failed lookup from a missing alert.
	 */
	public Alerta getAlerta(Context context) {
		try {
			BDHelper bdhelper = new BDHelper(context);
			String codigoAlerta = PreferencesManager.getCodigoAlerta(this);
			return bdhelper.getAlerta(codigoAlerta);
			}

		catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * True only when getAlerta returns an alert from the database.
	 */
	public boolean hayAlerta(Context context) {
		return getAlerta(context) != null;
	}

	/**
	 * Stores the alert id as a string in preferences and then runs onCreate again, which fetches
	 * the FirebaseAnalytics instance once more.
	 */
	public void establecerAlerta(Alerta alerta) {
		PreferencesManager.setCodigoAlerta(this, String.valueOf(alerta.getId()));
		onCreate();
	}

	public void quitarAlerta() {
		PreferencesManager.deleteAlerta(this);
	}

	public ArrayList<Puntos> getPuntos() {
		return puntos;
	}

	public void setPuntos(ArrayList<Puntos> puntos) {
		this.puntos = puntos;
	}
	
	public ArrayList<HoraPaso> getHorasPasoLaborables() {
		return horasPasoLaborables;
	}

	public void setHorasPasoLaborables(ArrayList<HoraPaso> horasPasoLaborables) {
		this.horasPasoLaborables = horasPasoLaborables;
	}
	
	public ArrayList<HoraPaso> getHorasPasoSabados() {
		return horasPasoSabados;
	}

	public void setHorasPasoSabados(ArrayList<HoraPaso> horasPasoSabados) {
		this.horasPasoSabados = horasPasoSabados;
	}
	
	public ArrayList<HoraPaso> getHorasPasoDomingosYFestivos() {
		return horasPasoDomingosYFestivos;
	}

	public void setHorasPasoDomingosYFestivos(ArrayList<HoraPaso> horasPasoDomingosYFestivos) {
		this.horasPasoDomingosYFestivos = horasPasoDomingosYFestivos;
	}	
	
	public Linea getLineaHorasPaso() {
		return lineaHorasPaso;
	}

	public void setLineaHorasPaso(Linea lineaHorasPaso) {
		this.lineaHorasPaso = lineaHorasPaso;
	}

	/**
	 * Linear search through lines that returns the first line whose label equals the argument, or
	 * null when none matches.
	 */
	public Linea searchLineaByLabel(String label) {
		for (Linea linea : lineas) {
			if (linea.getLabel().equals(label)) { return linea; }
		}

		return null;
	}

	public HashMap<Integer, ArrayList<Estimacionesrow>> getMatrizEstimaciones() {
		return matrizEstimaciones;
	}

	/**
	 * Index kept for screens that walk through the estimates; nothing in this class reads it.
	 */
	public int getIndiceEstimacion() {
		return indiceEstimacion;
	}

	public void setIndiceEstimacion(int indiceEstimacion) {
		this.indiceEstimacion = indiceEstimacion;
	}

	public ArrayList<Colores> getColoresLineas() {
		return coloresLineas;
	}

	public void setColoresLineas(ArrayList<Colores> coloresLineas) {
		this.coloresLineas = coloresLineas;
	}
	
}
