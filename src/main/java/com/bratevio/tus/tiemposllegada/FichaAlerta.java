/*
 * Screen for creating or editing an alert on the stop that the application holds as its selected
 * stop. onCreate applies the colour theme and fills the form with defaults, or with the alert that
 * BDHelper returns for the "alerta" extra. It also splits the stop's "|"-separated lines into the
 * arrays behind the multi-choice dialog. The line dialog writes the chosen lines into the stop's
 * filter list and into lineaSeleccionada, and the time dialog writes into editHora and hora.
 * botonPulsado then saves the alert on a worker thread, hands it to the application, closes the
 * screen through handlerGuardar on the main thread and starts the alert foreground service.
 */
package com.bratevio.tus.tiemposllegada;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.clases.Alerta;
import com.bratevio.tus.clases.Parada;
import com.bratevio.tus.servicios.foreground.MyAlertForegroundService;
import com.bratevio.tus.utils.bd.BDHelper;
import com.bratevio.tus.utils.text.TextViewPlus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.StringTokenizer;

public class FichaAlerta extends AppCompatActivity {
    private TextViewPlus nombre;
    private EditText selecLinea;
    /**
     * Ids passed to showDialog; onCreateDialog switches on them to build either the line chooser
     * or the time picker.
     */
    static final int LINEAS_DIALOG_ID = 0;
    static final int HORA_DIALOG_ID = 1;
    /**
     * arrayLineas holds the raw line codes and arrayTextos the labels shown in the dialog; both
     * are index-aligned with seleccionados, so entry i of each array refers to the same line.
     */
    private String[] arrayLineas;
    private String[] arrayTextos;
    /**
     * Pads hour and minute to two digits (9 and 5 give "09:05"), shows that text, and stores the
     * pair in hora, which keeps its date and seconds.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hourOfDay,int minute) {
                    String hora = ""+hourOfDay;
                    if (hourOfDay<10)
                        hora = "0"+hora;
                    String minuto = ""+minute;
                    if (minute<10)
                        minuto = "0"+minuto;
                    String horaFinal = hora + ":" + minuto;
                    editHora.setText(horaFinal);
                    FichaAlerta.this.hora.setHours(hourOfDay);
                    FichaAlerta.this.hora.setMinutes(minute);
                }
            };
    private EditText editHora;
    /**
     * Built in onCreate on the main thread, so messages sent by the save thread are handled there,
     * where the progress dialog can be dismissed and the activity finished.
     */
    private Handler handlerGuardar;

    /**
     * Picker for the alert's antelación value, limited to 3 through 20 in onCreate.
     */
    private NumberPicker np;
    /**
     * Starts as the moment the screen opened; only its hour and minute ever change, so a saved
     * time keeps that date.
     */
    Date hora;
    private boolean[] seleccionados;
    private Parada paradaSeleccionada;
    /**
     * Non-null only when editing; its id is reused on save so the stored alert keeps the same id.
     */
    private Alerta alertaPasada;
    /**
     * Checked by default; its state chooses the flag, 1 or 0, passed to anadirAlerta.
     */
    private Switch toggle;
    /**
     * Null means no line has been chosen, which blocks saving in botonPulsado.
     */
    private String lineaSeleccionada;
    TusAplicacion aplicacion;
    Resources r;
    private static final String TAG = "FichaAlerta";
    private static final String TAG_EVENTO = "Creacion alerta";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ficha_alerta);
        aplicacion = (TusAplicacion) getApplication();
        r = getResources();
        // configurarTema calls setContentView again in every branch, so every findViewById must
        // come after it; a view looked up earlier would belong to the discarded first layout.
        configurarTema();
        setUpActionBar();
        toggle = findViewById(R.id.hacerprincipalswitch);
        toggle.setChecked(true);
        hora = new Date();
        paradaSeleccionada = aplicacion.getParadaSeleccionada();
        nombre = findViewById(R.id.nombreparada);
        // Label shown as "id - name" for the selected stop.
        String s = paradaSeleccionada.getId() + " - " +paradaSeleccionada.getNombre();
        nombre.setText(s);
        np = findViewById(R.id.numberPicker1);
        selecLinea = findViewById(R.id.selecLinea);
        selecLinea.setBackgroundColor(Color.parseColor("#ffffff"));
        editHora = findViewById(R.id.editHora);
        editHora.setBackgroundColor(Color.parseColor("#ffffff"));
        // The range is set before the value. With wrapping off, the wheel stops at 3 and 20
        // instead of cycling round.
        np.setMaxValue(20);
        np.setMinValue(3);
        np.setWrapSelectorWheel(false);
        np.setValue(3);
        // Any extras at all mean edit mode, and the "alerta" string must then be present or
        // requireNonNull throws.
        if (getIntent().getExtras() != null) {
            String alerta = getIntent().getExtras().getString("alerta");
            BDHelper bd = new BDHelper(this);
            alertaPasada = bd.getAlerta(Objects.requireNonNull(alerta));
            // A null start time is shown as the "right now" text, which botonPulsado later reads
            // as "use the moment of saving".
            if (alertaPasada.getDesde()==null) {
                editHora.setText(r.getString(R.string.estemomento));
            }
            else {
                SimpleDateFormat formatHora = new SimpleDateFormat("HH:mm");
                String hora = formatHora.format(alertaPasada.getDesde());
                editHora.setText(hora);
                // Copies only hour and minute into hora, so the time picker opens at the stored
                // time.
                this.hora.setHours(alertaPasada.getDesde().getHours());
                this.hora.setMinutes(alertaPasada.getDesde().getMinutes());
            }
            // Taking the stored filter string lets an edited alert be saved without reopening the
            // line dialog.
            lineaSeleccionada = alertaPasada.getFiltrosString();
            np.setValue(alertaPasada.getAntelacion());
            // Stored filters use "|" as separator, possibly with a leading one: "|5|7" becomes
            // ",5,7" and then "5,7". The charAt(0) read needs a non-empty string.
            String str = alertaPasada.getFiltrosString();
            str = str.replace("|",",");
            if (str.charAt(0) == ',')
                str = str.substring(1);
            selecLinea.setText(str);
        }
        else {
            alertaPasada = null;
            selecLinea.setText(getResources().getString(R.string.seleccionar_linea));
        }
        // StringTokenizer skips empty tokens, so "|1|3" yields two lines, 1 and 3. countTokens is
        // read before any nextToken, so all three arrays get the full count.
        StringTokenizer t = new StringTokenizer(paradaSeleccionada.getCorrespondenciasString(),"|");
        arrayLineas = new String[t.countTokens()];
        arrayTextos = new String[t.countTokens()];
        seleccionados = new boolean[t.countTokens()];
        int i = 0;
        while(t.hasMoreTokens()) {
            String tk = t.nextToken();
            arrayLineas[i] = tk;
            // The label is the localized "linea" string, a space, then the code, for example that
            // word followed by " 3".
            arrayTextos[i] = getResources().getString(R.string.linea)+" "+tk;
            i++;
        }

        // The message content is ignored: any message dismisses the progress dialog and finishes
        // the screen. The no-argument Handler binds to the looper of the thread running onCreate.
        handlerGuardar = new Handler() {
            public void handleMessage(@NonNull Message msg) {
                try {
                    aplicacion.quitarProgressDialog();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen name to analytics each time it comes to the front.
        TusAplicacion.setAnalyticsCurrentScreen(this, "FichaAlerta");
    }

    /**
     * Replaces the title with the cabecera custom view but keeps the up arrow. requireNonNull
     * throws if the theme gives no support action bar.
     */
    private void setUpActionBar(){
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        @SuppressLint("InflateParams") View actionBar = getLayoutInflater().inflate(R.layout.cabecera,null);

        ActionBar t = getSupportActionBar();
        t.setCustomView(actionBar);
        // setDisplayOptions replaces every display flag with DISPLAY_SHOW_CUSTOM alone, so the
        // calls after it must turn home, logo and home-as-up back on.
        t.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        t.setDisplayUseLogoEnabled(true);
        t.setDisplayShowTitleEnabled(false);
        t.setDisplayShowHomeEnabled(true);
        t.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Branches on the application's theme string. Each branch reinflates ficha_alerta and
     * recolours it; themes "2" to "4" and the default also hide the marquesina image and centre
     * the stop name. Because the content view is reset, any view state set before this call is
     * lost.
     */
    private void configurarTema(){
        switch (aplicacion.getTema()) {
            case "1":
                setContentView(R.layout.ficha_alerta);
                LinearLayout con_general = findViewById(R.id.con_general);
                con_general.setBackgroundColor(Color.parseColor("#ffffff"));
                LinearLayout contenido = findViewById(R.id.contenido);
                contenido.setBackgroundColor(Color.parseColor("#ffffff"));
                LinearLayout datosParadaAr = findViewById(R.id.datosparadaArriba);
                datosParadaAr.setBackgroundColor(Color.parseColor("#1c8251"));
                LinearLayout layC11 = findViewById(R.id.contenido11);
                layC11.setBackgroundColor(Color.parseColor("#1c8251"));
                LinearLayout layC12 = findViewById(R.id.contenido12);
                layC12.setBackgroundColor(Color.parseColor("#1c8251"));
                LinearLayout layC1 = findViewById(R.id.contenido1);
                layC1.setBackgroundColor(Color.parseColor("#1c8251"));
                LinearLayout layC4 = findViewById(R.id.contenido4);
                layC4.setBackgroundColor(Color.parseColor("#1c8251"));
                LinearLayout layHP = findViewById(R.id.layouthacerprincipal);
                layHP.setBackgroundColor(Color.parseColor("#1c8251"));
                Button b1 = findViewById(R.id.boton);
                b1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                b1.setTextColor(Color.parseColor("#1c8251"));
                break;
            case "2":
                setContentView(R.layout.ficha_alerta);
                LinearLayout con_general2 = findViewById(R.id.con_general);
                con_general2.setBackgroundColor(Color.parseColor("#66000000"));
                LinearLayout contenido2 = findViewById(R.id.contenido);
                contenido2.setBackgroundColor(Color.parseColor("#000000"));
                ImageView separador = findViewById(R.id.marquesina);
                separador.setVisibility(View.GONE);
                TextViewPlus nombre2 = findViewById(R.id.nombreparada);
                nombre2.setTextColor(Color.parseColor("#FFFF33"));
                nombre2.setGravity(Gravity.CENTER);
                Button b2 = findViewById(R.id.boton);
                b2.setBackgroundResource(R.drawable.redondear2);
                b2.setTextColor(Color.parseColor("#FFFF33"));
                TextViewPlus ali2 = findViewById(R.id.alertalinea);
                ali2.setTextColor(Color.parseColor("#FFFF33"));
                TextViewPlus tl2 = findViewById(R.id.tiempollegada);
                tl2.setTextColor(Color.parseColor("#FFFF33"));
                TextViewPlus am2 = findViewById(R.id.avisarmedesde);
                am2.setTextColor(Color.parseColor("#FFFF33"));
                TextViewPlus ts2 = findViewById(R.id.textonofavs5);
                ts2.setTextColor(Color.parseColor("#FFFF33"));
                TextViewPlus fa2 = findViewById(R.id.min);
                fa2.setTextColor(Color.parseColor("#FFFF33"));
                ImageView img2 = findViewById(R.id.imagenorigen1);
                img2.setImageResource(R.drawable.ic_navigation_expand_amarillo);
                ImageView img22 = findViewById(R.id.imagenorigen2);
                img22.setImageResource(R.drawable.ic_navigation_expand_amarillo);
                break;
            case "3":
                setContentView(R.layout.ficha_alerta);
                LinearLayout con_general3 = findViewById(R.id.con_general);
                con_general3.setBackgroundColor(Color.parseColor("#6600F030"));
                LinearLayout contenido3 = findViewById(R.id.contenido);
                contenido3.setBackgroundColor(Color.parseColor("#00F030"));
                ImageView sep = findViewById(R.id.marquesina);
                sep.setVisibility(View.GONE);
                TextViewPlus nombre3 = findViewById(R.id.nombreparada);
                nombre3.setTextColor(Color.parseColor("#FF0000"));
                nombre3.setGravity(Gravity.CENTER);
                Button b3 = findViewById(R.id.boton);
                b3.setBackgroundResource(R.drawable.redondear3);
                b3.setTextColor(Color.parseColor("#FF0000"));
                TextViewPlus ali = findViewById(R.id.alertalinea);
                ali.setTextColor(Color.parseColor("#FF0000"));
                TextViewPlus tl = findViewById(R.id.tiempollegada);
                tl.setTextColor(Color.parseColor("#FF0000"));
                TextViewPlus am = findViewById(R.id.avisarmedesde);
                am.setTextColor(Color.parseColor("#FF0000"));
                TextViewPlus ts = findViewById(R.id.textonofavs5);
                ts.setTextColor(Color.parseColor("#FF0000"));
                TextViewPlus fa = findViewById(R.id.min);
                fa.setTextColor(Color.parseColor("#FF0000"));
                ImageView img = findViewById(R.id.imagenorigen1);
                img.setImageResource(R.drawable.ic_navigation_expand_rojo);
                ImageView img3 = findViewById(R.id.imagenorigen2);
                img3.setImageResource(R.drawable.ic_navigation_expand_rojo);
                break;

            case "4":
                setContentView(R.layout.ficha_alerta);
                LinearLayout con_general4 = findViewById(R.id.con_general);
                con_general4.setBackgroundColor(Color.parseColor("#669933CC"));
                LinearLayout contenido4 = findViewById(R.id.contenido);
                contenido4.setBackgroundColor(Color.parseColor("#9933CC"));
                LinearLayout contenid4 = findViewById(R.id.contenido4);
                contenid4.setBackgroundColor(Color.parseColor("#00000000"));
                ImageView r4 = findViewById(R.id.marquesina);
                r4.setVisibility(View.GONE);
                TextViewPlus nombre4 = findViewById(R.id.nombreparada);
                nombre4.setTextColor(Color.parseColor("#ffffff"));
                nombre4.setGravity(Gravity.CENTER);
                Button b4 = findViewById(R.id.boton);
                b4.setBackgroundResource(R.drawable.redondear4);
                b4.setTextColor(Color.parseColor("#ffffff"));
                TextViewPlus ali4 = findViewById(R.id.alertalinea);
                ali4.setTextColor(Color.parseColor("#ffffff"));
                TextViewPlus tl4 = findViewById(R.id.tiempollegada);
                tl4.setTextColor(Color.parseColor("#ffffff"));
                TextViewPlus am4 = findViewById(R.id.avisarmedesde);
                am4.setTextColor(Color.parseColor("#ffffff"));
                TextViewPlus nof5 = findViewById(R.id.textonofavs5);
                nof5.setTextColor(Color.parseColor("#ffffff"));
                TextViewPlus min = findViewById(R.id.min);
                min.setTextColor(Color.parseColor("#FFFFFF"));
                ImageView img4 = findViewById(R.id.imagenorigen1);
                img4.setImageResource(R.drawable.ic_navigation_expand_blanco);
                ImageView img24 = findViewById(R.id.imagenorigen2);
                img24.setImageResource(R.drawable.ic_navigation_expand_blanco);
                break;
            default:
                // Reads background and foreground colours from the current theme, using 0xA4A4A4
                // when an attribute is absent. recycle has to follow the last getColor read.
                TypedArray attributes = getTheme().obtainStyledAttributes(new int[]
                                { android.R.attr.colorBackground, android.R.attr.colorForeground });
                int backgroundColor = attributes.getColor(0, 0xA4A4A4);
                String foregroundColor = Integer.toHexString(attributes.getColor(1, 0xA4A4A4));
                attributes.recycle();
                String backColor = Integer.toHexString(backgroundColor);
                // This drops the two alpha digits and puts alpha 0x20 in front, giving a faint
                // tint of the foreground colour. For example, "ff000000" becomes "#20000000".
                // Strings shorter than seven digits are used unchanged.
                backColor = "#20"+( (foregroundColor.length() < 7) ? foregroundColor : foregroundColor.substring(2) );
                // Adds the "#" that Color.parseColor needs, so "ff000000" becomes "#ff000000".
                foregroundColor = "#"+foregroundColor;
                setContentView(R.layout.ficha_alerta);
                LinearLayout con_general5 = findViewById(R.id.con_general);
                con_general5.setBackgroundColor(Color.parseColor(backColor));
                LinearLayout contenido5 = findViewById(R.id.contenido);
                contenido5.setBackgroundColor(Color.parseColor(backColor));
                ImageView img5 = findViewById(R.id.marquesina);
                img5.setVisibility(View.GONE);
                TextViewPlus nombre5 = findViewById(R.id.nombreparada);
                nombre5.setTextColor(Color.parseColor(foregroundColor));
                nombre5.setGravity(Gravity.CENTER);
                Button b5 = findViewById(R.id.boton);
                b5.setBackgroundResource(R.drawable.redondear5);
                b5.setTextColor(Color.parseColor(foregroundColor));
                TextViewPlus ali5 = findViewById(R.id.alertalinea);
                ali5.setTextColor(Color.parseColor(foregroundColor));
                TextViewPlus tl5 = findViewById(R.id.tiempollegada);
                tl5.setTextColor(Color.parseColor(foregroundColor));
                TextViewPlus am5 = findViewById(R.id.avisarmedesde);
                am5.setTextColor(Color.parseColor(foregroundColor));
                TextViewPlus ts5 = findViewById(R.id.textonofavs5);
                ts5.setTextColor(Color.parseColor(foregroundColor));
                TextViewPlus fa5 = findViewById(R.id.min);
                fa5.setTextColor(Color.parseColor(foregroundColor));
                ImageView i5 = findViewById(R.id.imagenorigen1);
                i5.setImageResource(R.drawable.ic_navigation_expand_blanco);
                ImageView i25 = findViewById(R.id.imagenorigen2);
                i25.setImageResource(R.drawable.ic_navigation_expand_blanco);
        }
    }

    /**
     * The up arrow closes the screen. Every item, handled or not, is reported as consumed by
     * returning true.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Managed dialog: the first showDialog for an id calls onCreateDialog, and later calls reshow
     * that same dialog, so check states persist between openings.
     */
    public void seleccionLinea(View v){
        showDialog(LINEAS_DIALOG_ID);
    }

    /**
     * Because the dialog is created once, the picker starts from hora only on the first opening;
     * later openings show what was last picked in it.
     */
    public void dialogTiempo(View v){
        showDialog(HORA_DIALOG_ID);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch(id) {
            case LINEAS_DIALOG_ID:
                // seleccionados is passed as the checked array. The dialog writes each check
                // change back into it, which is why the selection listener can do nothing and
                // printSelectedPlanets can still read the choices.
                return new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.seleccionar_linea))
                        .setMultiChoiceItems(arrayTextos, seleccionados,
                                new DialogSelectionClickHandler())
                        .setPositiveButton(getResources().getString(R.string.aceptar),
                                new DialogButtonClickHandler()
                        )
                        .create();
            case HORA_DIALOG_ID:
                TimePickerDialog t = new TimePickerDialog( this, mTimeSetListener, hora.getHours(),
                        hora.getMinutes(), true);
                // The negative button is relabelled "right now". It only puts that text into
                // editHora and leaves hora unchanged; botonPulsado compares the text to decide
                // which time to save.
                t.setButton(DialogInterface.BUTTON_NEGATIVE,getResources().getString(R.string.estemomento),new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        if (which==DialogInterface.BUTTON_NEGATIVE)
                            editHora.setText(getResources().getString(R.string.estemomento));

                    }
                });
                return t;
        }
        // Any other id gets no dialog.
        return null;
    }

    /**
     * Intentionally empty, since the dialog already updates the checked array itself.
     */
    public static class DialogSelectionClickHandler implements DialogInterface.OnMultiChoiceClickListener{
        public void onClick(DialogInterface dialog, int clicked, boolean selected){
        }
    }

    /**
     * Only the positive button updates filters and the field. Dismissing the dialog in another way
     * leaves the changed checks in seleccionados but applies nothing.
     */
    public class DialogButtonClickHandler implements Dialog.OnClickListener {
        public void onClick(DialogInterface dialog, int clicked) {
            if(clicked==DialogInterface.BUTTON_POSITIVE) {
                FichaAlerta.this.printSelectedPlanets();
            }
        }
    }

    /**
     * Rebuilds the stop's filter list from the check states and builds a comma list for the field.
     * Codes {1,3,7} with checks {true,false,true} give filters [1,7] and text "1,7". With nothing
     * checked, lineaSeleccionada becomes null and the prompt text returns.
     */
    protected void printSelectedPlanets() {
        StringBuilder s = new StringBuilder();
        // The filter list belongs to the stop object held by the application, so clearing it
        // changes that shared object, and the saved alert reads its filters from there.
        paradaSeleccionada.getFiltros().clear();
        for(int i=0; i<seleccionados.length; i++) {
            if(seleccionados[i]) {
                paradaSeleccionada.getFiltros().add(arrayLineas[i]);
                // The first checked code starts the text; each later one is preceded by a comma.
                if (s.toString().equals(""))
                    s = new StringBuilder(arrayLineas[i]);
                else {
                    s.append(",");
                    s.append(arrayLineas[i]);
                }
            }
        }
        if (s.toString().equals("")) {
            lineaSeleccionada = null;
            selecLinea.setText(getResources().getString(R.string.seleccionar_linea));
        }
        else {
            lineaSeleccionada = s.toString();
            selecLinea.setText(s.toString());
        }
    }

    /**
     * Validates the form, then saves off the main thread so the database work does not block the
     * UI.
     */
    public void botonPulsado(View v){
        try {
            // No line chosen: show a warning and save nothing.
            if (lineaSeleccionada == null) {
                aplicacion.alert( getResources().getString(R.string.atencion),
                        getResources().getString(R.string.indiquelinea), this);
            }
            else {
                // Shown before the thread starts; handlerGuardar dismisses it once the alert is
                // stored.
                aplicacion.mostrarProgressDialog(r.getString(R.string.cargando),this);

                // The surrounding catch only covers starting the thread; an exception thrown
                // inside run is not caught by it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Alerta a;
                        // If the field still holds the "right now" text, the start is the moment
                        // of saving; otherwise it is hora, set by the picker or by the loaded
                        // alert.
                        if (editHora.getText().toString().equals(getResources().getString(R.string.estemomento))) {
                            // The -1 id is overwritten by setId below before the alert is stored.
                            a = new Alerta(-1, paradaSeleccionada.getId(), paradaSeleccionada.getNombre(), np.getValue(),
                                    new Date(), paradaSeleccionada.getFiltros(), paradaSeleccionada.getCorrespondencias());
                        }
                        else {
                            a = new Alerta(-1, paradaSeleccionada.getId(), paradaSeleccionada.getNombre(), np.getValue(),
                                    hora, paradaSeleccionada.getFiltros(), paradaSeleccionada.getCorrespondencias());
                        }
                        // Both branches assign the id the same way and differ only in the flag: 1
                        // when the switch is checked, 0 otherwise.
                        if (toggle.isChecked()) {
                            if (alertaPasada != null)
                                a.setId(alertaPasada.getId());
                            else
                                a.setId(new BDHelper( FichaAlerta.this).getMaxId());
                            new BDHelper( FichaAlerta.this).anadirAlerta(a,1);
                        }
                        else {
                            if (alertaPasada != null)
                                a.setId(alertaPasada.getId());
                            else
                                a.setId(new BDHelper( FichaAlerta.this).getMaxId());
                            new BDHelper( FichaAlerta.this).anadirAlerta(a,0);
                        }
                        // Hands the stored alert to the application object.
                        aplicacion.establecerAlerta(a);
                        // Posted before the analytics and service steps, so the screen may close
                        // while this thread is still running; the later steps use the application
                        // and stop data, not the activity's views.
                        handlerGuardar.sendEmptyMessage(0);

                        // Analytics event carries the stop id and name under the content type
                        // "Creacion alerta".
                        Bundle bundle = new Bundle();
                        bundle.putString("content_type", TAG_EVENTO);
                        bundle.putString("item_id", String.valueOf(paradaSeleccionada.getId()));
                        bundle.putString("item_name", paradaSeleccionada.getNombre());
                        TusAplicacion.setAnalyticsEvent(bundle);

                        lanzarServicioAlertas();
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the application context so the start does not depend on an activity that may already be
     * finishing. ContextCompat calls startForegroundService on API 26 and later and startService
     * before that.
     */
    private void lanzarServicioAlertas(){
        // Construir el intent para el servicio en primer plano
        Intent serviceIntent = new Intent(aplicacion.getApplicationContext(), MyAlertForegroundService.class);
        // The action string is the only data sent; no extras are added to the intent.
        serviceIntent.setAction("startForeground");
        ContextCompat.startForegroundService(aplicacion.getApplicationContext(), serviceIntent);
    }
}
