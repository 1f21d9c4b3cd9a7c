/*
 * Home screen of the app. Before inflating the layout it applies the saved language, then styles
 * the screen from the chosen theme, builds a custom action bar and fills a slider with notices
 * fetched from a REST endpoint. In the background it chains three downloads that fill the shared
 * application object: stops first, then line colours, then lines, but lines only if the
 * application holds none yet. Buttons open the other screens, social pages and a QR scanner. A
 * scanned code is matched against the loaded stops to open that stop's page. The application
 * object is the state shared with the other screens, and the incidencias field carries the notice
 * JSON from the worker thread to the UI thread.
 */
package com.bratevio.tus;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.bratevio.tus.ajustes.AjustesActivity;
import com.bratevio.tus.provider.remote.ServerAddressKt;
import com.bratevio.tus.clases.Aviso;
import com.bratevio.tus.clases.Colores;
import com.bratevio.tus.clases.Linea;
import com.bratevio.tus.clases.Parada;
import com.bratevio.tus.comollegar.ComoLlegar;
import com.bratevio.tus.infolineas.MenuInfoLineas;
import com.bratevio.tus.tiemposllegada.FichaParada;
import com.bratevio.tus.tiemposllegada.TiemposLlegada;
import com.bratevio.tus.utils.geoloc.Localizar;
import com.bratevio.tus.utils.preferences.PreferencesManager;
import com.bratevio.tus.utils.scanner.SimpleScannerActivity;
import com.bratevio.tus.utils.text.TextSliderView;
import com.bratevio.tus.utils.text.TextViewPlus;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Principal extends AppCompatActivity {

    /**
     * Holds the notice slides. TaskIncidencias clears it before each fetch and refills it
     * afterwards.
     */
    private SliderLayout sliderShow;
    private ArrayList<TextSliderView> array_slider = new ArrayList<>();

    /**
     * Shared application object that holds stops, lines, colours, theme and the current selection.
     * It is assigned in onCreate before configurarTema and setUpAvisos, and both of those read the
     * theme from it.
     */
    private TusAplicacion aplicacion;

    /**
     * Theme text colour as "#" plus a hex string. configurarTema sets it, and each TextSliderView
     * built later receives it, so the theme setup must run before any slide is created.
     */
    private String textocolor;

    private static final String TAG = "Principal - HOME";

    /**
     * Written by TaskIncidencias.doInBackground on the worker thread and read in onPostExecute on
     * the UI thread. Null means the request failed, returned no body, or did not parse as a JSON
     * array.
     */
    private JSONArray incidencias;

    /**
     * Used as the prefix for relative notice links in irEnlace, and passed through serverUrl as
     * the base for each Aviso.
     */
    private static final String URL_BASE = "http://transit.example/";
    /**
     * This constant is only logged; the request itself goes to the URL that
     * ServerAddressKt.serverUrl derives from it.
     */
    private static final String URL_AVISOS = "http://transit.example/webservice/rest/avisosca";
    /**
     * Request codes passed to requestPermissions for location (0) and camera (1).
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 0;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
    private static final String FACEBOOK_PAGE_ID = "citybuslines";
    /**
     * The numeric id is used in the app deep link, and the page name is used in the web fallback.
     */
    private static final String TWITTER_PAGE_ID = "000000000";
    private static final String TWITTER_PAGE_NAME = "citybus_lines";
    /**
     * Appended after the channel path, so it carries its own query string.
     */
    private static final String YOUTUBE_PAGE_ID = "YOUTUBE_CHANNEL_ID/videos?disable_polymer=1";
    private static final String INSTAGRAM_PAGE_ID = "citybuslines";
    /**
     * Identity of the notification channel that createNotificationChannel registers.
     */
    public static final String CHANNEL_ID = "1";
    public static final String CHANNEL_NAME = "Common";
    public static final String CHANNEL_DESCRIPTION = "Common";

    /**
     * Tints the action bar overflow button. The button is found by its content description, and
     * the search runs on every global layout pass because the button may not exist until the menu
     * has been laid out. The listener is never removed, so the tint is reapplied after each
     * layout. The first match is cast to AppCompatImageView.
     */
    public static void setOverflowButtonColor(final Activity activity, final int color) {
        final String overflowDescription = activity.getString(R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final ArrayList<View> outViews = new ArrayList<>();
                decorView.findViewsWithText(outViews, overflowDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                // The list stays empty until the overflow button is inflated; a later layout pass
                // tries again.
                if (outViews.isEmpty()) {
                    return;
                }
                AppCompatImageView overflow = (AppCompatImageView) outViews.get(0);
                overflow.setColorFilter(color);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.configurarIdioma();

        setContentView(R.layout.principal);

        aplicacion = (TusAplicacion) getApplication();

        this.configurarTema();
        this.setUpActionBar();
        this.setUpAvisos();

        // Starts the download chain: TaskParadas, then DownloadColor, then TaskLineas if needed.
        new TaskParadas().execute();

        // The flag lives on the application object, so only the first pass through this screen
        // opens the arrival times. It is set before the launch, so a later onCreate(null) call
        // does not open them again.
        if (!aplicacion.getHasGoneThroughMainPage()) {
            final Intent intent = new Intent(getBaseContext(), TiemposLlegada.class);
            aplicacion.setHasGoneThroughMainPage(true);
            startActivityForResult(intent, 0);
        }
        // Runtime permission prompts exist only from API 23. Below that level, permissions are
        // granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.checkPermissions();
        }


        createNotificationChannel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to analytics under the TAG name each time it comes to the
        // foreground.
        TusAplicacion.setAnalyticsCurrentScreen(this, TAG);
    }

    private void createNotificationChannel() {
        // Notification channels only exist on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Registering a channel whose id already exists does not create a second channel, so
            // calling this on every onCreate is harmless.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            channel.setDescription(CHANNEL_DESCRIPTION);
            // Throws if the system returns no NotificationManager.
            NotificationManager notificationManager = Objects.requireNonNull(getSystemService(NotificationManager.class));
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void setUpAvisos() {
        // sliderShow must be assigned here, before TaskIncidencias.onPreExecute clears it. Each
        // slide stays on screen for 6000 ms.
        this.sliderShow = findViewById(R.id.slider);
        this.sliderShow.setDuration(6000);
        new TaskIncidencias().execute("");
    }

    private void setUpActionBar() {
        // Throws if the theme provides no action bar. The later unchecked uses of
        // getSupportActionBar rely on this check.
        Objects.requireNonNull(getSupportActionBar()).setTitle("");

        ActionBar actionBar = getSupportActionBar();
        // Inflated with a null root, so the layout_ attributes on the header's root view are not
        // applied.
        View cabecera = getLayoutInflater().inflate(R.layout.cabecera, null);
        actionBar.setCustomView(cabecera);

        // setDisplayOptions replaces all display flags with DISPLAY_SHOW_CUSTOM alone, so the logo
        // and home flags must be set again after it, not before.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayUseLogoEnabled(true);

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Settings opens AjustesActivity through info(), which also finishes this activity. The
        // super call still runs for every item.
        if (id == R.id.action_settings) {
            this.info();
        }
        return super.onOptionsItemSelected(item);
    }

    private void checkPermissions() {
        // Only location is requested at start-up; the camera is requested on demand in abrirQR.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION);
        }
    }

    private void configurarIdioma() {
        // The preference value is treated as a language code. It sets both the JVM default locale
        // and the base context resources, so strings loaded afterwards follow it.
        String idioma = PreferencesManager.getIdioma(this);
        Locale locale = new Locale(idioma);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    private void configurarTema() {
        // Reads the theme background and foreground colours. Index 1, colorForeground, is the only
        // one used, and the literal is the fallback when the attribute is missing.
        TypedArray atributos = getTheme().obtainStyledAttributes(new int[]{
                        android.R.attr.colorBackground,
                        android.R.attr.colorForeground,
                });
        // toHexString of an opaque colour gives eight characters with the alpha first. For
        // example, ff333333 becomes colorFondo "#20333333" (the alpha replaced by 0x20,
        // translucent) and textocolor "#ff333333". A string shorter than seven characters, such as
        // 123456, is kept whole, giving "#20123456".
        this.textocolor = Integer.toHexString(atributos.getColor(1, 10790052));
        atributos.recycle();

        String colorFondo = "#20" + (this.textocolor.length() < 7 ? this.textocolor : this.textocolor.substring(2));
        this.textocolor = "#" + this.textocolor;

        // The theme value must be non-null for the String switch. Themes "1" to "4" use fixed
        // palettes, and any other value uses the colours derived above.
        String tema = aplicacion.getTema();
        switch (tema) {
            // Green tiles on a white background. Unlike the other cases, this one leaves the title
            // text colours as the layout sets them.
            case "1":
                ((LinearLayout) this.findViewById(R.id.fondogeneral)).setBackgroundColor(Color.parseColor("#ffffff"));
                ((LinearLayout) this.findViewById(R.id.tiemposLayout)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout) this.findViewById(R.id.comoLlegarLayout)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout) this.findViewById(R.id.paradasLayout)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout) this.findViewById(R.id.lineasLayout)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((TextViewPlus) this.findViewById(R.id.buscarparada)).setTextColor(Color.parseColor("#000000"));
                ((LinearLayout) this.findViewById(R.id.incidencias)).setBackgroundColor(Color.parseColor("#dddddd"));
                setOverflowButtonColor(this, Color.parseColor("#1c8251"));

                break;
            // Black background with yellow text throughout.
            case "2":
                ((LinearLayout) this.findViewById(R.id.fondogeneral)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) this.findViewById(R.id.tiemposLayout)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) this.findViewById(R.id.comoLlegarLayout)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) this.findViewById(R.id.paradasLayout)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) this.findViewById(R.id.lineasLayout)).setBackgroundColor(Color.parseColor("#000000"));
                ((TextViewPlus) this.findViewById(R.id.buscarparada)).setTextColor(Color.parseColor("#FFFF33"));
                ((LinearLayout) this.findViewById(R.id.incidencias)).setBackgroundColor(Color.parseColor("#000000"));

                ((TextViewPlus) this.findViewById(R.id.titulo1)).setTextColor(Color.parseColor("#FFFF33"));
                ((TextViewPlus) this.findViewById(R.id.titulo2)).setTextColor(Color.parseColor("#FFFF33"));
                ((TextViewPlus) this.findViewById(R.id.titulo3)).setTextColor(Color.parseColor("#FFFF33"));
                ((TextViewPlus) this.findViewById(R.id.titulo4)).setTextColor(Color.parseColor("#FFFF33"));
                setOverflowButtonColor(this, Color.parseColor("#000000"));

                break;
            // Green background with red text.
            case "3":
                ((LinearLayout) this.findViewById(R.id.fondogeneral)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) this.findViewById(R.id.tiemposLayout)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) this.findViewById(R.id.comoLlegarLayout)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) this.findViewById(R.id.paradasLayout)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) this.findViewById(R.id.lineasLayout)).setBackgroundColor(Color.parseColor("#00F030"));
                ((TextViewPlus) this.findViewById(R.id.buscarparada)).setTextColor(Color.parseColor("#FF0000"));
                ((LinearLayout) this.findViewById(R.id.incidencias)).setBackgroundColor(Color.parseColor("#00F030"));

                ((TextViewPlus) this.findViewById(R.id.titulo1)).setTextColor(Color.parseColor("#FF0000"));
                ((TextViewPlus) this.findViewById(R.id.titulo2)).setTextColor(Color.parseColor("#FF0000"));
                ((TextViewPlus) this.findViewById(R.id.titulo3)).setTextColor(Color.parseColor("#FF0000"));
                ((TextViewPlus) this.findViewById(R.id.titulo4)).setTextColor(Color.parseColor("#FF0000"));
                setOverflowButtonColor(this, Color.parseColor("#00F030"));
                break;
            // Purple background with white text.
            case "4":
                ((LinearLayout) this.findViewById(R.id.fondogeneral)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) this.findViewById(R.id.tiemposLayout)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) this.findViewById(R.id.comoLlegarLayout)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) this.findViewById(R.id.paradasLayout)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) this.findViewById(R.id.lineasLayout)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((TextViewPlus) this.findViewById(R.id.buscarparada)).setTextColor(Color.parseColor("#FFFFFF"));
                ((LinearLayout) this.findViewById(R.id.incidencias)).setBackgroundColor(Color.parseColor("#9933CC"));

                ((TextViewPlus) this.findViewById(R.id.titulo1)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) this.findViewById(R.id.titulo2)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) this.findViewById(R.id.titulo3)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) this.findViewById(R.id.titulo4)).setTextColor(Color.parseColor("#FFFFFF"));
                setOverflowButtonColor(this, Color.parseColor("#9933CC"));
                break;
            // The translucent foreground tint becomes the background, and the opaque foreground
            // becomes the text colour.
            default:
                ((LinearLayout) this.findViewById(R.id.fondogeneral)).setBackgroundColor(Color.parseColor(colorFondo));
                ((LinearLayout) this.findViewById(R.id.tiemposLayout)).setBackgroundColor(Color.parseColor(colorFondo));
                ((LinearLayout) this.findViewById(R.id.comoLlegarLayout)).setBackgroundColor(Color.parseColor(colorFondo));
                ((LinearLayout) this.findViewById(R.id.paradasLayout)).setBackgroundColor(Color.parseColor(colorFondo));
                ((LinearLayout) this.findViewById(R.id.lineasLayout)).setBackgroundColor(Color.parseColor(colorFondo));
                ((TextViewPlus) this.findViewById(R.id.buscarparada)).setTextColor(Color.parseColor(this.textocolor));
                ((LinearLayout) this.findViewById(R.id.incidencias)).setBackgroundColor(Color.parseColor(colorFondo));

                ((TextViewPlus) this.findViewById(R.id.titulo1)).setTextColor(Color.parseColor(this.textocolor));
                ((TextViewPlus) this.findViewById(R.id.titulo2)).setTextColor(Color.parseColor(this.textocolor));
                ((TextViewPlus) this.findViewById(R.id.titulo3)).setTextColor(Color.parseColor(this.textocolor));
                ((TextViewPlus) this.findViewById(R.id.titulo4)).setTextColor(Color.parseColor(this.textocolor));
                setOverflowButtonColor(this, Color.parseColor(colorFondo));
        }
    }

    public void abrirQR(View v) {
        // If the camera is not granted, this only asks for permission and returns. Once permission
        // is granted, a further tap opens the scanner.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        else {
            // Request code 1 sends the result to onActivityResult, which reads the "qr" extra.
            startActivityForResult(new Intent(this, SimpleScannerActivity.class), 1);
        }
    }

    public void irFacebook(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.getFacebookPageURL(this))));
    }

    /**
     * Picks a URL for the Facebook page. If the Facebook app is installed, its version code
     * chooses between the facewebmodal link wrapping the web URL and the older page scheme. If the
     * app is absent, the lookup throws and the plain https page is used.
     */
    public String getFacebookPageURL(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + "https://www.facebook.com/" + FACEBOOK_PAGE_ID;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return "https://www.facebook.com/" + FACEBOOK_PAGE_ID; //normal web url
        }
    }

    public void irTwitter(View v) {
        Intent intent;
        try {
            // Probes only for the Twitter app. If it is installed, its user-id deep link is
            // opened; any exception falls back to the web profile by name.
            this.getPackageManager().getPackageInfo("com.twitter.android", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + TWITTER_PAGE_ID));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + TWITTER_PAGE_NAME));
        }
        startActivity(intent);
    }

    public void irYoutube(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/" + YOUTUBE_PAGE_ID)));
    }

    public void irInstagram(View v) {
        // The intent is pinned to the Instagram package with the _u path. If that app is missing,
        // ActivityNotFoundException opens the plain profile in a browser.
        Uri uri = Uri.parse("http://instagram.com/_u/" + INSTAGRAM_PAGE_ID);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setPackage("com.instagram.android");
        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + INSTAGRAM_PAGE_ID)));
        }
    }

    public void irTiemposLlegada(View v) {
        // These screens also use request code 1. If one returns RESULT_OK, onActivityResult looks
        // for a "qr" extra, and if that extra is absent it shows the no-code error.
        startActivityForResult(new Intent(this, TiemposLlegada.class), 1);
    }

    public void irComollegar(View v) {
        startActivityForResult(new Intent(this, ComoLlegar.class), 1);
    }

    public void irParadasCercanas(View v) {
        // Clears the cached nearby stops so the Localizar run fills them again. The Localizar
        // object is created only for what its constructor does and is not kept.
        aplicacion.setParadas(null);
        new Localizar(this, "ParadasCercanas", "", false);
    }

    public void irMenuInfoLineas(View v) {
        startActivityForResult(new Intent(this, MenuInfoLineas.class), 1);
    }

    private void irEnlace(String enlace) {
        if (!enlace.isEmpty()) {

            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (enlace.contains("http://") || enlace.contains("https://")) {
                intent.setData(Uri.parse(enlace));
            } else if (enlace.contains("www.")) {
                intent.setData(Uri.parse("http://" + enlace));
            } else {
                intent.setData(Uri.parse(URL_BASE + enlace));
            }
            startActivity(intent);
        }
    }

    /**
     * Placeholder slide shown when no notice could be built. It uses the current theme and
     * textocolor.
     */
    private TextSliderView sinAvisos() {
        TextSliderView textSliderView = new TextSliderView(this, aplicacion.getTema(), this.textocolor);
        textSliderView.description(this.getResources().getString(R.string.sin_avisos));
        textSliderView.setTitle("");
        return textSliderView;
    }

    public void info() {
        // Passes the version name to the settings screen with request code 5, then finishes this
        // activity. If getPackageInfo fails, the error is only printed and nothing opens.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            Intent intent = new Intent(this, AjustesActivity.class);
            intent.putExtra("version", version);
            startActivityForResult(intent, 5);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 5) {
            onCreate(null);
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    String qr = intent.getStringExtra("qr");
                    try {
                        // A scanned code must contain "=". A null extra makes requireNonNull
                        // throw, and the catch below shows the same error as a code without "=".
                        if (!Objects.requireNonNull(qr).contains("=")) {
                            aplicacion.alert(getString(R.string.error), getString(R.string.no_existe_codigo), this);
                        } else {
                            // The stop id is the text between the first and second "=". For
                            // example, "x?parada=123" gives "123". For "abc=", split drops the
                            // trailing empty part, so index 1 throws and the catch below reports
                            // the error.
                            String codigo = qr.split("=")[1];
                            boolean existe = false;
                            // Compares the code with each loaded stop's id as a string. The loop
                            // does not break, so each matching stop opens its own page. If the
                            // stops have not loaded yet, the list is empty and the not-found error
                            // is shown.
                            for (int i = 0; i < aplicacion.getTodasParadas().size(); i++) {
                                Parada parada = aplicacion.getTodasParadas().get(i);
                                if (codigo.equals(String.valueOf(parada.getId()))) {

                                    aplicacion.setParadaSeleccionada(parada);
                                    // Clears any selected line so the stop page opens without a
                                    // line filter.
                                    aplicacion.setLineaSeleccionada(null);

                                    startActivityForResult(new Intent(getBaseContext(), FichaParada.class), 1);

                                    existe = true;
                                }
                            }
                            if (!existe)
                                aplicacion.alert(getString(R.string.error), getString(R.string.no_existe_codigo), this);
                        }
                    } catch (Exception e) {
                        aplicacion.alert(getString(R.string.error), getString(R.string.no_existe_codigo), this);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Downloads the notices and turns them into slides. count_slider counts only the slides that
     * were built without error, and it decides the cycling mode at the end.
     */
    private class TaskIncidencias extends AsyncTask<String, Float, Integer> {
        int count_slider = 0;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the fetch: it resets the count and empties the slider
            // so old slides do not remain.
            this.count_slider = 0;
            sliderShow.removeAllSliders();
            sliderShow.stopAutoCycle();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Its connection manager is shut down in the finally block on every path.
            HttpClient httpClient = new DefaultHttpClient();
            try {
                Log.e("llamarGET",URL_AVISOS);
                HttpGet httpGet = new HttpGet(ServerAddressKt.serverUrl(URL_AVISOS));
                HttpResponse httpResponse = httpClient.execute(httpGet);
                HttpEntity httpEntity = httpResponse.getEntity();
                if (httpEntity != null) {
                    // The body is decoded as UTF-8 and must be a JSON array. Anything else throws,
                    // which sets the field to null.
                    incidencias = new JSONArray(EntityUtils.toString(httpEntity, "UTF-8"));
                } else {
                    incidencias = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                incidencias = null;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            // The return value is unused; the result travels through the incidencias field.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            try {

                // From here on, the StrictMode policy of the UI thread permits all operations,
                // including disk and network access.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                if (incidencias != null) {
                    for (int i = 0; incidencias.length() > i; i++) {
                        // Each notice has its own try block, so a malformed entry skips only its
                        // own slide and is not counted.
                        try {
                        final Aviso aviso = new Aviso(incidencias.getJSONObject(i), ServerAddressKt.serverUrl(URL_BASE));

                        TextSliderView textSliderView = new TextSliderView(Principal.this, aplicacion.getTema(), textocolor);
                        String imagen = aviso.getImagen();
                        // A notice naming this image file shows the bundled drawable instead. An
                        // empty image string leaves the slide with text only.
                        if (imagen.contains("Logo_Oficina_Mobilitat-1.png"))
                            textSliderView.image(R.drawable.logo_oficina_mobilitat);
                        else if (!imagen.equals(""))
                            textSliderView.image(imagen);

                        // Carriage returns and newlines become spaces, so the description shows on
                        // one line.
                        textSliderView.description(aviso.getTexto().trim().replace("\r", " ").replace("\n", " "));
                        textSliderView.setTitle(aviso.getTitulo());
                        textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                                // The listener captures this notice, so each slide opens its own
                                // link.
                                irEnlace(aviso.getUrl());
                            }
                        });
                        sliderShow.addSlider(textSliderView);
                        array_slider.add(textSliderView);
                        count_slider++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // With no slides, the placeholder is added and cycling stays stopped. With one
                // slide, cycling also stays stopped. With two or more, the slides rotate every
                // 6000 ms.
                if (this.count_slider == 0) {
                    TextSliderView textSliderView = sinAvisos();
                    sliderShow.addSlider(textSliderView);
                    array_slider.add(textSliderView);
                    sliderShow.stopAutoCycle();
                } else if (this.count_slider == 1) {
                    sliderShow.stopAutoCycle();
                } else {
                    sliderShow.startAutoCycle();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Last step of the download chain, started only when the application holds no lines. If the
     * request fails, res stays "", the JSONArray constructor throws, and the application's lines
     * stay unchanged.
     */
    private class TaskLineas extends AsyncTask<String, Float, Integer> {
        String res = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(String... params) {
            try {
                this.res = aplicacion.llamarGET("lineas");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Dismisses the loading dialog before parsing, whether the request succeeded or not.
            aplicacion.quitarProgressDialog();
            try {
                ArrayList<Linea> l = new ArrayList<>();
                JSONArray arrayLineas = new JSONArray(this.res);
                for (int i = 0; i < arrayLineas.length(); i++) {
                    JSONObject jsonLinea = arrayLineas.getJSONObject(i);
                    // Both cliente and id are read from the "id" key.
                    String cliente = jsonLinea.getString("id");
                    String id = jsonLinea.getString("id");
                    String nombre = jsonLinea.getString("name");
                    String color = jsonLinea.getString("color");
                    String fontcolor = jsonLinea.getString("fontcolor");
                    String tipo = jsonLinea.getString("tipo");
                    Linea p = new Linea(cliente, id, nombre, color, fontcolor, tipo, null);
                    l.add(p);
                }

                // The list replaces the application's lines only if every entry parsed. Any
                // missing key aborts the whole list.
                aplicacion.setLineas(l);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Second step of the chain. It stores the line colours, then either starts TaskLineas or ends
     * the chain.
     */
    private class DownloadColor extends AsyncTask<String, Float, Integer> {
        String res = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(String... params) {
            try {
                this.res = aplicacion.llamarGET("colores");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The dialog is dismissed here first, so it is already gone while any TaskLineas runs.
            aplicacion.quitarProgressDialog();

            try {
                ArrayList<Colores> lineas = new ArrayList<>();
                JSONArray arrayColors = new JSONArray(res);
                for (int i = 0; i < arrayColors.length(); i++) {
                    JSONObject jsonColor = arrayColors.getJSONObject(i);
                    String id_linea = jsonColor.getString("id_linea");
                    String color = jsonColor.getString("color");
                    String fontcolor = jsonColor.getString("fontcolor");
                    String tipo = jsonColor.getString("tipo");
                    Colores linea = new Colores(id_linea, color, fontcolor, tipo);
                    lineas.add(linea);
                }
                aplicacion.setColoresLineas(lineas);

                // getLineas must return a non-null list. If it throws, the catch below dismisses
                // the dialog.
                if (aplicacion.getLineas().size() == 0) {
                    new TaskLineas().execute();
                } else {
                    aplicacion.quitarProgressDialog();
                }

            } catch (Exception e) {
                // Parsing failures, including an empty res, leave the colours unchanged and do not
                // start TaskLineas.
                aplicacion.quitarProgressDialog();
                e.printStackTrace();
            }
        }
    }

    /**
     * First step of the chain. It shows the loading dialog, which DownloadColor or TaskLineas
     * later dismisses.
     */
    private class TaskParadas extends AsyncTask<String, Float, Integer> {
        String res = "";

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread, so the dialog is attached to this activity
            // before any network work starts.
            aplicacion.mostrarProgressDialog(getResources().getString(R.string.cargando), Principal.this);
        }

        @Override
        protected Integer doInBackground(String... params) {
            try {
                this.res = aplicacion.llamarGET("paradas");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            try {
                ArrayList<Parada> paradas = new ArrayList<>();
                // An empty res from a failed request throws here, so the application keeps its
                // previous stops.
                JSONArray arrayParadas = new JSONArray(res);
                for (int i = 0; i < arrayParadas.length(); i++) {
                    JSONObject jsonParada = arrayParadas.getJSONObject(i);

                    String strId = jsonParada.getString("id");
                    String nombre = jsonParada.getString("name");
                    String latitud = jsonParada.getString("latitude");
                    String longitud = jsonParada.getString("longitude");
                    JSONArray jsonArrayCorres = jsonParada.getJSONArray("corres");
                    ArrayList<String> corres = new ArrayList<>();
                    for (int j = 0; j < jsonArrayCorres.length(); j++) {
                        corres.add(jsonArrayCorres.getString(j));
                    }

                    // A non-numeric id throws a NumberFormatException, which discards the whole
                    // list.
                    int id = Integer.valueOf(strId);
                    double y = Double.valueOf(longitud);
                    double x = Double.valueOf(latitud);
                    // Longitude is passed before latitude, and the distance starts at 0.0.
                    Parada p = new Parada(id, nombre, y, x, 0.0, corres, null);
                    paradas.add(p);
                }
                // Replaces the application's stops only when every entry parsed. The QR lookup in
                // onActivityResult reads this list.
                aplicacion.setTodasParadas(paradas);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Running in finally, the colour download starts even when the stop parsing
                // failed, so the loading dialog is still dismissed on that path.
                new DownloadColor().execute();
            }
        }
    }

}
