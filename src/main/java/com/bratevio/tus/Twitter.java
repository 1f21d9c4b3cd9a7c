/*
 * Shows one text message fetched from a remote endpoint, in an activity with a back arrow.
 * onCreate inflates the layout and recolours its containers and texts from the application's theme
 * value. It then sets up a custom action bar and starts TaskIncidencias. That task posts an empty
 * form in the background and parses the reply as a JSON array. Back on the UI thread it puts the
 * "text" field of the first element into textView1 and hides the loading panel, or shows an error
 * toast.
 */
package com.bratevio.tus;

import com.bratevio.tus.provider.remote.ServerAddressKt;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bratevio.tus.utils.text.TextViewPlus;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Twitter extends AppCompatActivity {
	Resources resources;
	private TusAplicacion aplicacion;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_twitter);
		resources = getResources();
		// The cast throws ClassCastException unless the application object is a TusAplicacion, and
		// every theme branch below depends on its getTema value.
		aplicacion = (TusAplicacion) getApplication();
		
		//ver si tenemos configurada la aplicacion para que use un tema concreto
		if(aplicacion.getTema().equals("1")) {
			// Theme "1" keeps the layout's own colours. A theme value other than "1" to "5"
			// matches no branch, so the layout from the first setContentView stays as it is.
			setContentView(R.layout.activity_twitter);

		}
		
		else if(aplicacion.getTema().equals("2")) {
			setContentView(R.layout.activity_twitter);
			// Themes 2 to 4 follow one pattern. con_general gets a translucent colour (parseColor
			// reads eight digits as #AARRGGBB), contenedor and con_twitter get an opaque colour,
			// and the title image is removed from layout. Both texts get one contrast colour, with
			// the title centred. Views are looked up after setContentView because it re-inflates
			// the hierarchy.
			LinearLayout general = (LinearLayout) findViewById(R.id.con_general);
			general.setBackgroundColor(Color.parseColor("#66000000"));
			LinearLayout contenedor = (LinearLayout) findViewById(R.id.contenedor);
			contenedor.setBackgroundColor(Color.parseColor("#000000"));
			LinearLayout con_twitter = (LinearLayout) findViewById(R.id.con_twitter);
			con_twitter.setBackgroundColor(Color.parseColor("#000000"));
			ImageView imagentitulo = (ImageView) findViewById(R.id.imagentitulo);
			imagentitulo.setVisibility(android.view.View.GONE);
			TextViewPlus titulo = (TextViewPlus) findViewById(R.id.activity_twitter);
    		titulo.setTextColor(Color.parseColor("#FFFF33"));
    		titulo.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    		TextViewPlus textView1 = (TextViewPlus) findViewById(R.id.textView1);
    		textView1.setTextColor(Color.parseColor("#FFFF33"));
			Log.d("tema", "tema"+aplicacion.getTema());
		}
		
		else if(aplicacion.getTema().equals("3")) {
			setContentView(R.layout.activity_twitter);
			LinearLayout general = (LinearLayout) findViewById(R.id.con_general);
			general.setBackgroundColor(Color.parseColor("#6600F030"));
			LinearLayout contenedor = (LinearLayout) findViewById(R.id.contenedor);
			contenedor.setBackgroundColor(Color.parseColor("#00F030"));
			LinearLayout con_twitter = (LinearLayout) findViewById(R.id.con_twitter);
			con_twitter.setBackgroundColor(Color.parseColor("#00F030"));
			ImageView imagentitulo = (ImageView) findViewById(R.id.imagentitulo);
			imagentitulo.setVisibility(android.view.View.GONE);
			TextViewPlus titulo = (TextViewPlus) findViewById(R.id.activity_twitter);
    		titulo.setTextColor(Color.parseColor("#FF0000"));
    		titulo.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    		TextViewPlus textView1 = (TextViewPlus) findViewById(R.id.textView1);
    		textView1.setTextColor(Color.parseColor("#FF0000"));
			Log.d("tema", "tema"+aplicacion.getTema());
		}
		
		
		else if(aplicacion.getTema().equals("4")) {
			setContentView(R.layout.activity_twitter);
			LinearLayout general = (LinearLayout) findViewById(R.id.con_general);
			general.setBackgroundColor(Color.parseColor("#669933CC"));
			LinearLayout contenedor = (LinearLayout) findViewById(R.id.contenedor);
			contenedor.setBackgroundColor(Color.parseColor("#9933CC"));
			LinearLayout con_twitter = (LinearLayout) findViewById(R.id.con_twitter);
			con_twitter.setBackgroundColor(Color.parseColor("#9933CC"));
			ImageView imagentitulo = (ImageView) findViewById(R.id.imagentitulo);
			imagentitulo.setVisibility(android.view.View.GONE);
			TextViewPlus titulo = (TextViewPlus) findViewById(R.id.activity_twitter);
    		titulo.setTextColor(Color.parseColor("#FFFFFF"));
    		titulo.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    		TextViewPlus textView1 = (TextViewPlus) findViewById(R.id.textView1);
    		textView1.setTextColor(Color.parseColor("#FFFFFF"));
			Log.d("tema", "tema"+aplicacion.getTema());
		}
		
		
		else if(aplicacion.getTema().equals("5")) {
			// Theme 5 takes its colours from the current Android theme's background and foreground
			// attributes instead of fixed values.
			int[] attrs = new int[] {
				    android.R.attr.colorBackground,
				    android.R.attr.colorForeground
				};

				TypedArray ta = getTheme().obtainStyledAttributes(attrs);

				// getColor returns 0xA4A4A4 when the attribute at that index is not defined.
				int backgroundcolor = ta.getColor(0, 0xA4A4A4);
				// toHexString drops leading zeros of the ARGB int, so an opaque colour gives eight
				// digits, e.g. 0xFF212121 becomes "ff212121".
				String textocolor = Integer.toHexString(ta.getColor(1, 0xA4A4A4));
				String fondocolor = Integer.toHexString(backgroundcolor);
			    System.out.println("Color1: "+textocolor+" Color2: "+fondocolor+" tamaño "+ta.length()); 
			    // Both values are read before recycle, since the TypedArray must not be used
			    // afterwards.
			    ta.recycle();
			    // Reuses the foreground RGB with alpha 0x20: "ff212121" has length 8, so
			    // substring(2) gives "212121" and the result is "#20212121". Strings shorter than
			    // 7 digits are appended whole.
			    String alphadBackground = "#20" + (textocolor.length() < 7 ? textocolor : textocolor.substring(2));
			    textocolor = "#"+textocolor;
			    fondocolor = "#"+fondocolor;
				
			setContentView(R.layout.activity_twitter);
			LinearLayout general = (LinearLayout) findViewById(R.id.con_general);
			// All three containers get the same translucent foreground-derived colour, unlike
			// themes 2 to 4 where the inner two are opaque.
			general.setBackgroundColor(Color.parseColor(alphadBackground));
			LinearLayout contenedor = (LinearLayout) findViewById(R.id.contenedor);
			contenedor.setBackgroundColor(Color.parseColor(alphadBackground));
			LinearLayout con_twitter = (LinearLayout) findViewById(R.id.con_twitter);
			con_twitter.setBackgroundColor(Color.parseColor(alphadBackground));
			ImageView imagentitulo = (ImageView) findViewById(R.id.imagentitulo);
			imagentitulo.setVisibility(android.view.View.GONE);
			TextViewPlus titulo = (TextViewPlus) findViewById(R.id.activity_twitter);
    		// textocolor keeps its alpha digits, e.g. "#ff212121", which parseColor reads as
    		// #AARRGGBB.
    		titulo.setTextColor(Color.parseColor(textocolor));
    		titulo.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    		TextViewPlus textView1 = (TextViewPlus) findViewById(R.id.textView1);
    		textView1.setTextColor(Color.parseColor(textocolor));
    		
			Log.d("tema", "tema"+aplicacion.getTema());
		}
		
		// Action bar setup runs for every theme, and getSupportActionBar returns null when the
		// activity theme has no action bar.
		getSupportActionBar().setIcon(R.drawable.logo);
		getSupportActionBar().setTitle("");
		ActionBar actionBar = getSupportActionBar();
		View actionBarView = getLayoutInflater().inflate(R.layout.cabecera, null);
		actionBar.setCustomView(actionBarView);
		// setDisplayOptions with one flag replaces all display options, so the setters after it
		// turn the logo, home and up options back on.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
		// Starts last, after the layout is final, because onPostExecute looks up textView1 and
		// loadingPanel in the current content view. doInBackground does not read the empty string
		// argument.
		new TaskIncidencias().execute("");
	}

	/**
	 * Up or home finishes the activity. Every item, handled or not, is reported as consumed by
	 * returning true.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) { // i.e. a home button, up button
			finish();

		} 

		return true;
	}
	
	
   JSONObject incidencia;
   
   
   /**
    * Runs once per onCreate. No progress is published, and the returned 0 is not read. The outcome
    * travels in incidencias, which is written on the worker thread and read in onPostExecute after
    * AsyncTask hands the result to the UI thread.
    */
   private class TaskIncidencias extends AsyncTask<String, Float, Integer>{
       private JSONArray incidencias;

		@Override
       protected void onPreExecute() {
       }

       /**
        * POSTs an empty url-encoded form to the address ServerAddressKt.serverUrl gives for
        * url_select. It reads the entity as UTF-8 and parses it as a JSON array, and any network
        * or JSON error lands in the catch.
        */
       protected Integer doInBackground(String... subreddit) {
           HttpClient httpClient = new DefaultHttpClient();
           try {
               String url_select = "http://buses.example/twitter/index.php";
               ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();                
               HttpPost httpPost = new HttpPost(ServerAddressKt.serverUrl(url_select));
               httpPost.setEntity( new UrlEncodedFormEntity(param));
               HttpResponse httpResponse = httpClient.execute(httpPost);
               HttpEntity httpEntity = httpResponse.getEntity();
   					// A response without an entity also leaves the array null, which takes the
   					// same error path in onPostExecute.
   					if (httpEntity != null) {
   						incidencias = new JSONArray(EntityUtils.toString(httpEntity, "UTF-8"));
   					} else {
   						Log.d("RESPUESTA else", "RESPUESTA else ");
   						incidencias = null;
   					}
           } catch (Exception e) {
   				Log.d("ERROR array ", "ERROR array" + e.getMessage());
   				e.printStackTrace();
   				// A null array marks failure. onPostExecute then throws on incidencias.toString(),
   				// its catch logs it, hides the loading panel and shows an error message.
   				incidencias = null;
   			} finally {
   				// Runs on both success and failure and releases the client's connections, so each
   				// run builds and discards its own client.
   				httpClient.getConnectionManager().shutdown();
   			}
			return 0;
       }

       @SuppressLint("NewApi")
		@Override
       protected void onPostExecute(Integer result) {
           try {
        	   			// Relaxes the thread policy of the UI thread on API levels above 9 before
        	   			// the views are updated.
        	   			if (Build.VERSION.SDK_INT > 9) {
        	   			    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        	   			    StrictMode.setThreadPolicy(policy);
        	   			}
			   				Log.d("RESPUESTA 1", " RESPUESTA 1" + incidencias.toString());
			   				// Only the first element is shown. An empty array throws here, so
			   				// the catch below hides the loading panel and shows an error.
			   				JSONObject incidencia = incidencias.getJSONObject(0);
			   				Log.d("RESPUESTA 2", " RESPUESTA 2");
			   				Log.d("Response", "Response" + incidencia);
        	   			    TextViewPlus texto2 = (TextViewPlus) findViewById(R.id.textView1);
        	   			    // getString throws JSONException when the first object has no "text"
        	   			    // key, which also leads to the catch below.
        	   			    texto2.setText(incidencia.getString("text"));
        	   			    Log.d("Response", "Response: " + incidencia.getString("text"));
                			RelativeLayout loadingPanel = (RelativeLayout) findViewById(R.id.loadingPanel);
                	   		// The panel is hidden here after the text is set; on any earlier
                	   		// exception the catch below hides it.
                	   		loadingPanel.setVisibility(View.GONE);
			   				
           } catch (Exception e) {
				Log.d("ERROR inci", "ERROR inci" + e.getMessage());
				// On failure the spinner is hidden and the imposibledatos string shows as a long
				// toast. textView1 keeps the text from the layout.
				RelativeLayout loadingPanel = (RelativeLayout) findViewById(R.id.loadingPanel);
				loadingPanel.setVisibility(View.GONE);
				Toast.makeText(Twitter.this, R.string.imposibledatos, Toast.LENGTH_LONG).show();
           }
       }
   }
}
