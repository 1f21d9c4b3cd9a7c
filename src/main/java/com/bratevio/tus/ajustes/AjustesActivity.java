/*
 * Builds the settings screen. It applies the saved language before inflating the layout, paints
 * the views in one of five colour schemes chosen from the application's theme code, and fills the
 * language spinner. configurarTema both colours the views and creates the spinner reference and
 * adapter that setUpSpinnerIdioma then binds, so it must run first. The theme buttons and the
 * spinner store the new value through the application object, then start Principal and finish this
 * screen so the change shows from a fresh start. The up button and the back key take the same
 * route to Principal.
 */
package com.bratevio.tus.ajustes;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bratevio.tus.Principal;
import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.utils.preferences.PreferencesManager;
import com.bratevio.tus.utils.text.TextViewPlus;

import java.util.Locale;
import java.util.Objects;

public class AjustesActivity extends AppCompatActivity {

    /**
     * Both adapter and s are set inside configurarTema, whose branch picks the spinner item
     * layout; they stay null until it has run.
     */
    ArrayAdapter adapter;
    Spinner s;
    /**
     * Also used as the screen name reported to analytics in onResume.
     */
    private static final String TAG = "AjustesActivity";
    /**
     * Cast from getApplication(); the theme code is read from it and the theme and language
     * choices are written to it.
     */
    private TusAplicacion aplicacion;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the layout's strings are inflated in the saved language.
        configurarIdioma();
        setContentView(R.layout.ajustes);
        // Must be assigned before configurarTema, which reads the theme code from it.
        aplicacion = (TusAplicacion) this.getApplication();

        // Order matters: configurarTema sets s and adapter, and setUpSpinnerIdioma dereferences
        // both.
        configurarTema();
        setUpActionBar();
        setUpSpinnerIdioma();

        // Valores a mostrar
        TextView vers1 = findViewById(R.id.textView2);
        // Throws NullPointerException if the launching intent carries no extras; a missing
        // "version" key only makes getString return null, which is then shown as "null".
        Bundle extras = Objects.requireNonNull(getIntent().getExtras());
        String versi = extras.getString("version");
        // A leading space and the localized version label come before the value, so label
        // "Version" and versi "x" give " Version x".
        vers1.setText(" " + vers1.getResources().getString(R.string.version) + " " + versi);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported every time the screen comes to the foreground, not only when it is first
        // created.
        String activityName = TAG;
        TusAplicacion.setAnalyticsCurrentScreen(this, activityName);
    }

    private void setUpActionBar() {

        // requireNonNull fails with NullPointerException if the activity's theme provides no
        // support action bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        ActionBar actionBar = getSupportActionBar();
        LayoutInflater inflator = getLayoutInflater();
        // Inflated without a parent and then installed as the bar's custom view.
        final View v = inflator.inflate(R.layout.cabecera, null);
        actionBar.setCustomView(v);
        // setDisplayOptions(int) replaces every display flag with DISPLAY_SHOW_CUSTOM alone, so
        // the logo, home and up flags below must be set after it.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Binds the adapter that configurarTema chose and switches the language on each selection.
     */
    private void setUpSpinnerIdioma() {
        s.setAdapter(adapter);
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position goes straight to cambiarIdioma, which ignores position 0.
                cambiarIdioma(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Works in two steps. The stored code "1" to "4" becomes index 0 to 3; any other code, such as
     * "5" from configurarTema5, leaves -1 and reaches the default branch, which derives its
     * colours from the system theme. Each branch also looks up the spinner and picks its own item
     * layout for the country list.
     */
    private void configurarTema() {
        String tema = aplicacion.getTema();
        int resID = -1;
        switch (tema) {
            case "1":
                resID = 0;
                break;
            case "2":
                resID = 1;
                break;
            case "3":
                resID = 2;
                break;
            case "4":
                resID = 3;
                break;
            default:
                break;
        }
        switch (resID) {
            // Keeps imagentitulo visible, unlike the other branches, and like the default branch
            // it leaves the spinner background as laid out.
            case 0:
                ((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#ffffff"));
                ((TextViewPlus) findViewById(R.id.titulo2)).setTextColor(Color.parseColor("#000000"));
                ((TextViewPlus) findViewById(R.id.textView2)).setTextColor(Color.parseColor("#ffffff"));
                ((TextViewPlus) findViewById(R.id.titulo)).setTextColor(Color.parseColor("#ffffff"));
                ((LinearLayout) findViewById(R.id.contenedor_temas)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout) findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout) findViewById(R.id.contenedor2)).setBackgroundColor(Color.parseColor("#1c8251"));
                ((LinearLayout) findViewById(R.id.contenedor3)).setBackgroundColor(Color.parseColor("#1c8251"));
                s = findViewById(R.id.spinner1);
                adapter = ArrayAdapter.createFromResource(this, R.array.paises, R.layout.spinner_item);
                break;
            case 1:
                ((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#66000000"));
                ((ImageView) findViewById(R.id.imagentitulo)).setVisibility(View.GONE);

                ((TextViewPlus) findViewById(R.id.titulo2)).setTextColor(Color.parseColor("#FFFF33"));
                TextViewPlus vers1 = findViewById(R.id.textView2);
                vers1.setTextColor(Color.parseColor("#FFFF33"));
                vers1.setBackgroundColor(Color.parseColor("#000000"));
                TextViewPlus texto = findViewById(R.id.titulo);
                texto.setTextColor(Color.parseColor("#FFFF33"));
                texto.setGravity(Gravity.CENTER);
                ((LinearLayout) findViewById(R.id.contenedor_temas)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.contenedor2)).setBackgroundColor(Color.parseColor("#000000"));
                ((LinearLayout) findViewById(R.id.contenedor3)).setBackgroundColor(Color.parseColor("#000000"));
                this.s = findViewById(R.id.spinner1);
                // Set fully transparent so the black containers show through behind the spinner.
                s.setBackgroundColor(Color.parseColor("#00000000"));
                adapter = ArrayAdapter.createFromResource(this, R.array.paises, R.layout.spinner_item2);
                break;
            case 2:
                ((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#6600F030"));
                ((ImageView) findViewById(R.id.imagentitulo)).setVisibility(View.GONE);

                ((TextViewPlus) findViewById(R.id.titulo2)).setTextColor(Color.parseColor("#FF0000"));
                ((TextViewPlus) findViewById(R.id.textView2)).setTextColor(Color.parseColor("#FF0000"));
                TextViewPlus texto2 = findViewById(R.id.titulo);
                texto2.setTextColor(Color.parseColor("#FF0000"));
                texto2.setGravity(Gravity.CENTER);
                ((LinearLayout) findViewById(R.id.contenedor_temas)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#00F030"));
                ((LinearLayout) findViewById(R.id.contenedor2)).setBackgroundColor(Color.parseColor("#00F030"));
                this.s = findViewById(R.id.spinner1);
                s.setBackgroundColor(Color.parseColor("#00F030"));
                adapter = ArrayAdapter.createFromResource(this, R.array.paises, R.layout.spinner_item3);
                break;
            case 3:
                ((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#669933CC"));
                ((ImageView) findViewById(R.id.imagentitulo)).setVisibility(View.GONE);

                ((TextViewPlus) findViewById(R.id.titulo2)).setTextColor(Color.parseColor("#FFFFFF"));
                ((TextViewPlus) findViewById(R.id.textView2)).setTextColor(Color.parseColor("#FFFFFF"));
                TextViewPlus texto3 = findViewById(R.id.titulo);
                texto3.setTextColor(Color.parseColor("#FFFFFF"));
                texto3.setGravity(Gravity.CENTER);
                ((LinearLayout) findViewById(R.id.contenedor_temas)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) findViewById(R.id.contenedor)).setBackgroundColor(Color.parseColor("#9933CC"));
                ((LinearLayout) findViewById(R.id.contenedor2)).setBackgroundColor(Color.parseColor("#9933CC"));
                this.s = findViewById(R.id.spinner1);
                s.setBackgroundColor(Color.parseColor("#9933CC"));
                adapter = ArrayAdapter.createFromResource(this, R.array.paises, R.layout.spinner_item4);
                break;
            default:
                // Colores tomados del tema del sistema
                TypedArray a = this.getTheme().obtainStyledAttributes(
                        new int[]{
                                android.R.attr.colorBackground,
                                android.R.attr.colorForeground
                        }
                );

                // Index 1 is colorForeground, the second attribute requested; the literal is
                // returned only when the theme does not define it. recycle() must come after the
                // last read from the array.
                int backgroundColor = a.getColor(1, 0xA4A4A4);
                a.recycle();

                String backgroundColorll = Integer.toHexString(backgroundColor);
                // toHexString drops leading zeros. An opaque 0xFF000000 gives "ff000000", so its
                // first two digits are cut and alphaColor is "#20000000", an alpha of 0x20 over
                // the same RGB, while textColor keeps "#ff000000". A string with fewer than 7
                // digits is used whole.
                String alphaColor = "#20" + (backgroundColorll.length() < 7 ? backgroundColorll : backgroundColorll.substring(2));
                String textColor = "#" + backgroundColorll;

                ((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor(alphaColor));
                ((ImageView) findViewById(R.id.imagentitulo)).setVisibility(View.GONE);

                ((TextViewPlus) findViewById(R.id.titulo2)).setTextColor(Color.parseColor(textColor));
                ((TextViewPlus) findViewById(R.id.textView2)).setTextColor(Color.parseColor(textColor));
                TextViewPlus texto4 = findViewById(R.id.titulo);
                texto4.setTextColor(Color.parseColor(textColor));
                texto4.setGravity(Gravity.CENTER);
                // No background is set on the spinner here; only the item layout differs from the
                // other branches.
                this.s = findViewById(R.id.spinner1);
                adapter = ArrayAdapter.createFromResource(this, R.array.paises, R.layout.spinner_item5);
                break;
        }
    }

    /**
     * Builds a Locale from the stored language code, makes it the JVM default and pushes it into
     * the base context's resources, so strings loaded afterwards use it.
     */
    private void configurarIdioma() {
        Locale locale = new Locale(PreferencesManager.getIdioma(this));
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Each configurarTemaN stores code N and restarts through Principal; the View parameter gives
     * the signature Android requires for a layout onClick handler.
     */
    public void configurarTema1(View view) {
        aplicacion.setTema("1");
        Intent intent = new Intent(AjustesActivity.this, Principal.class);
        startActivity(intent);
        // finish() removes this screen from the back stack, so pressing back in Principal does not
        // return here.
        finish();

    }

    public void configurarTema2(View view) {
        aplicacion.setTema("2");
        Intent intent = new Intent(AjustesActivity.this, Principal.class);
        startActivity(intent);
        finish();
    }

    public void configurarTema3(View view) {
        aplicacion.setTema("3");
        Intent intent = new Intent(AjustesActivity.this, Principal.class);
        startActivity(intent);
        finish();
    }

    public void configurarTema4(View view) {
        aplicacion.setTema("4");
        Intent intent = new Intent(AjustesActivity.this, Principal.class);
        startActivity(intent);
        finish();
    }

    /**
     * Code "5" has no branch of its own in configurarTema and so gets the system-theme colours.
     */
    public void configurarTema5(View view) {
        aplicacion.setTema("5");
        Intent intent = new Intent(AjustesActivity.this, Principal.class);
        startActivity(intent);
        finish();
    }

    /**
     * Maps spinner positions 1, 2 and 3 to "ca", "es" and "en"; any other position, including 0,
     * returns with nothing changed. A Spinner reports its initial selection once it is laid out,
     * normally position 0, so that entry keeps the screen from restarting as soon as it opens.
     */
    public void cambiarIdioma(int num) {
        String lang = "";
        if (num == 1) {
            lang = "ca";
        } else if (num == 2) {
            lang = "es";
        } else if (num == 3) {
            lang = "en";
        } else {
            return;
        }

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Changes the live Configuration of these resources in place and then applies it, so this
        // screen's resources switch before the restart.
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(lang);
        res.updateConfiguration(conf, dm);

        // Stored through the application object before Principal is launched and this screen
        // finishes.
        aplicacion.setIdioma(lang);
        Intent intent = new Intent(AjustesActivity.this, Principal.class);
        startActivity(intent);
        finish();
    }//FIN CAMBIAR IDIOMA

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the up arrow navigates, yet every item, handled or not, returns true, so each menu
        // event is reported as consumed.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(AjustesActivity.this, Principal.class);
            startActivity(intent);
            finish();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. Returning true consumes it, so the default back handling
        // does not also run, and all other keys go to the superclass.
        if (keyCode == 4) {
            Intent intent = new Intent(AjustesActivity.this, Principal.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
