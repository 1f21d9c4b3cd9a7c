/*
 * Shows a menu screen that leads to line information, top-up points and the operator's website.
 * onCreate inflates the layout, stores the application object, recolours the views for the theme
 * code the application returns, and sets a custom action bar with an up arrow. The theme step must
 * follow setContentView because it looks views up by id. Public handlers taking a View start the
 * line-info screen, hand off to Localizar or open a browser, and a result with request code 5
 * re-runs onCreate to rebuild the screen.
 */
package com.bratevio.tus.infolineas;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.utils.geoloc.Localizar;
import com.bratevio.tus.utils.text.TextViewPlus;

import java.util.Objects;

public class MenuInfoLineas extends AppCompatActivity {
    private static final String TAG = "MenuInfoLineas";
    /**
     * Application instance, set in onCreate before configurarTema reads its theme code, and used
     * later by irPuntosRecarga to clear stored points.
     */
    private TusAplicacion aplicacion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menuinfolineas);
        aplicacion = (TusAplicacion) getApplication();
        configurarTema();
        setUpActionBar();
    }

    /**
     * Registramos en analytics la pantalla abierta
     */
    @Override
    protected void onResume() {
        super.onResume();
        TusAplicacion.setAnalyticsCurrentScreen(this, "MenuInfoLineas");
    }

    private void setUpActionBar() {
        ActionBar actionBar = getSupportActionBar();

        // requireNonNull makes a theme without an action bar fail here with a NullPointerException
        // rather than at a later call.
        Objects.requireNonNull(actionBar).setCustomView(R.layout.cabecera);

        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setIcon(R.drawable.logo);
        // setDisplayOptions replaces all display flags with only the custom-view flag, dropping
        // the logo flag set above, so the up flag has to be enabled after this call.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();

    }

    /**
     * Applies colours by theme code. Codes "1" to "4" use fixed colours, and any other code
     * derives its colours from the current theme's foreground. Codes "2" to "4" and the default
     * also centre the title and hide its image, while code "1" only changes backgrounds.
     */
    private void configurarTema() {
        switch (aplicacion.getTema()) {
            case "1":
                ((LinearLayout)findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#ffffff"));
                ((LinearLayout)findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout)findViewById(R.id.lineas)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout)findViewById(R.id.puntosdeventa)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout)findViewById(R.id.web)).setBackgroundColor(Color.parseColor("#1c8251"));
                break;
            case "2":
                ((LinearLayout)findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#66000000"));
                ((TextViewPlus)findViewById(R.id.titulo1)).setTextColor(Color.parseColor("#FFFF33"));
                ((TextViewPlus)findViewById(R.id.titulo3)).setTextColor(Color.parseColor("#FFFF33"));
                ((TextViewPlus)findViewById(R.id.titulo5)).setTextColor(Color.parseColor("#FFFF33"));
                ((LinearLayout)findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout)findViewById(R.id.contenidoprincipal)).setBackgroundColor(Color.parseColor("#000000"));
                TextViewPlus titulo = (TextViewPlus)findViewById(R.id.titulo);
                titulo.setTextColor(Color.parseColor("#FFFF33"));
                titulo.setGravity(Gravity.CENTER);
                ((ImageView)findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
                break;
            case "3":
                ((LinearLayout)findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#6600F030"));
                ((TextViewPlus)findViewById(R.id.titulo1)).setTextColor(Color.parseColor("#FF0000"));
                ((TextViewPlus)findViewById(R.id.titulo3)).setTextColor(Color.parseColor("#FF0000"));
                ((TextViewPlus)findViewById(R.id.titulo5)).setTextColor(Color.parseColor("#FF0000"));
                ((LinearLayout)findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout)findViewById(R.id.contenidoprincipal)).setBackgroundColor(Color.parseColor("#00F030"));
                TextViewPlus titulo2 = (TextViewPlus)findViewById(R.id.titulo);
                titulo2.setTextColor(Color.parseColor("#FF0000"));
                titulo2.setGravity(Gravity.CENTER);
                ((ImageView)findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
                break;
            case "4":
                ((LinearLayout)findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#669933CC"));
                ((TextViewPlus)findViewById(R.id.titulo1)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus)findViewById(R.id.titulo3)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus)findViewById(R.id.titulo5)).setTextColor(Color.parseColor("#FFFFFF"));
                ((LinearLayout)findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout)findViewById(R.id.contenidoprincipal)).setBackgroundColor(Color.parseColor("#9933CC"));
                TextViewPlus titulo3 = (TextViewPlus)findViewById(R.id.titulo);
                titulo3.setTextColor(Color.parseColor("#FFFFFF"));
                titulo3.setGravity(Gravity.CENTER);
                ((ImageView)findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
                break;
            default:
                // Attributes come back in the order requested, so index 1 below is
                // colorForeground. The fallback value is used only when the theme does not define
                // it, and recycle must run once the value has been read.
                TypedArray attributes = getTheme().obtainStyledAttributes(new int[] { android.R.attr.colorBackground, android.R.attr.colorForeground });

                // Get the color values
                int color = attributes.getColor(1, 10790052);
                attributes.recycle();

                // Example: a foreground of 0xFF112233 gives "ff112233". Its last six digits
                // "112233" become cabecera "#20112233", an eight-digit ARGB colour with alpha
                // 0x20, while cabecera_texto keeps the full "#ff112233" for text.
                String colorHex = Integer.toHexString(color);
                String cabecera_t = colorHex;

                // Se descartan los dígitos de alfa cuando hay más de 6
                if(cabecera_t.length()>6) {
                    cabecera_t = cabecera_t.substring(cabecera_t.length() - 6);
                }

                String cabecera = "#20" + cabecera_t;
                String cabecera_texto = "#" + colorHex;

                // Inflates the layout again, so the lookups below act on a fresh view hierarchy
                // rather than on the one created in onCreate.
                setContentView(R.layout.menuinfolineas);
                ((LinearLayout)findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor(cabecera));
                ((ImageView)findViewById(R.id.imagentitulo)).setVisibility(View.GONE);
                TextViewPlus titulo4 = (TextViewPlus)findViewById(R.id.titulo);
                titulo4.setTextColor(Color.parseColor(cabecera_texto));
                titulo4.setGravity(Gravity.CENTER);
                ((TextViewPlus)findViewById(R.id.titulo1)).setTextColor(Color.parseColor(cabecera_texto));
                ((TextViewPlus)findViewById(R.id.titulo3)).setTextColor(Color.parseColor(cabecera_texto));
                ((TextViewPlus)findViewById(R.id.titulo5)).setTextColor(Color.parseColor(cabecera_texto));
                ((LinearLayout)findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor(cabecera));
                ((LinearLayout)findViewById(R.id.contenidoprincipal)).setBackgroundColor(Color.parseColor(cabecera));
                break;
        }
    }

    /**
     * Opens the line information screen with request code 1. onActivityResult acts only on code 5,
     * so returning from that screen changes nothing here.
     */
    public void irInfoLineas(View v) {
        Intent i = new Intent(this, InfoLineas.class);
        startActivityForResult(i,1);
    }

    public void irPuntosRecarga(View v) {
        // Clears the application's stored points to null, then constructs Localizar with this
        // activity, "PuntosRecargaLista", an empty string and false; the new object is not kept.
        aplicacion.setPuntos(null);
        new Localizar(MenuInfoLineas.this,"PuntosRecargaLista","",false);
    }

    public void irWeb(View v){
        // ACTION_VIEW with a web address lets the system choose an app, usually a browser, to open
        // the operator's site.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("http://www.tus.es/index.php/es/"));
        startActivity(i);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 rebuilds the screen. onCreate(null) re-inflates the layout,
        // reapplies the theme colours and resets the action bar.
        if(requestCode==5) onCreate(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true, but only the up arrow
        // (android.R.id.home) has an effect, which is to close this activity.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return true;
    }
}
