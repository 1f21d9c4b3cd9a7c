/*
 * Obtains a position for the user (current location fix, typed street address or the last saved
 * coordinates) and then opens the screen or Maps route the caller asked for. The constructor
 * either shows a three-option dialog or goes straight to the current-location branch.
 * procesarSeleccion resolves the chosen option into latitud and longitud, hands them to the
 * application object through setPosicion, and only then calls siguientePantalla. siguientePantalla
 * saves the coordinates as the new last position, maps the caller's class name to a target and
 * either starts an activity for result or launches Google Maps directions built from the
 * application's stored position and destino.
 */
package com.bratevio.tus.utils.geoloc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.paradascercanas.ParadasCercanasLista;
import com.bratevio.tus.puntosdeventa.PuntosRecargaLista;
import com.bratevio.tus.utils.preferences.PreferencesManager;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/*Clase para localizar el movil*/
public class Localizar {

    private Context context;

    /**
     * clase picks the next screen in siguientePantalla; destino is the Maps target, where a
     * leading "**" marks it as the route's origin instead.
     */
    private String clase, destino;

    private Resources r;
    /**
     * Held in a field so siguientePantalla can stop the request once a fix arrives, if it is still
     * set.
     */
    private SmartLocation smartLocation;

    /**
     * Fields rather than locals because dialog and location callbacks fill them after
     * procesarSeleccion returns; they start at 0.0, which option 2 treats as no saved position.
     */
    private double latitud, longitud;       //Latitud y longitud de la localización

    private TusAplicacion aplicacion;

    /**
     * Request code passed to requestPermissions; the Activity's permission callback receives it
     * back.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 0;

    /*Constructor de la clase*/
    public Localizar(Context c, String cl, String d, boolean posicionActual) {

        context = c;

        // Precondition: the context must be an Activity, as the same cast is used for dialogs,
        // permission requests and activity launches.
        aplicacion = (TusAplicacion) ((Activity) context).getApplication();

        clase = cl;
        destino = d;

        r = c.getResources();

        // posicionActual true skips the dialog and behaves as if the first option, current
        // location, had been picked.
        if (!posicionActual)
            dialogPosicion(c, cl, d);
        else
            procesarSeleccion(0, cl, d);

        smartLocation = null;
    }

    /*Muestra un diálogo con los diferentes modos de localización*/
    private void dialogPosicion(Context c, final String cl, final String d) {
        // Index order must match procesarSeleccion: 0 is current location, 1 typed address, 2 last
        // used position.
        final CharSequence[] items = {r.getString(R.string.pos_actual), r.getString(R.string.pos_direccion),
                r.getString(R.string.pos_ultima)};

        AlertDialog.Builder builder = new AlertDialog.Builder((Activity) c);
        builder.setTitle(r.getString(R.string.localizacion));
        builder.setIcon(R.drawable.ic_launcher);
        // Cancelling the dialog picks no option, so nothing is located and no screen opens.
        builder.setCancelable(true);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                procesarSeleccion(item, cl, d);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void siguientePantalla(int seleccion) {
        // Pasamos a la siguiente activity
        int e = -1;

        // Only the current-location branch leaves a SmartLocation running; stopping and clearing
        // it ends location updates.
        if (seleccion == 0 && smartLocation != null) {
            smartLocation.location().stop();
            smartLocation = null;
        }

        // Saved for every option before navigating, even when clase matches no target, so option 2
        // in a later Localizar can reuse it.
        PreferencesManager.setPosicionesViejas(context, latitud, longitud);

        // An unknown clase leaves e at -1, which matches no case below, so nothing is launched.
        switch (clase) {
            //Paradas cercanas
            case "ParadasCercanas":
                e = 0;
                break;
            case "FichaParada":
                e = 1;
                break;
            case "FichaIncidencias":
                e = 2;
                break;
            case "ComoLlegar":
                e = 3;
                break;
            case "PuntosRecargaLista":
                e = 4;
                break;
        }

        // Y lo mandamos a la siguiente pantalla
        switch (e) {
            case 0:

                // Request code 0 sends the result back to the calling Activity.
                Intent i0 = new Intent(context, ParadasCercanasLista.class);
                ((Activity) context).startActivityForResult(i0, 0);

                break;

            // Both cases open walking directions (dirflg=w) from the application's current
            // position to destino, which is inserted as given, without Uri.encode.
            case 1:
            case 2:

                Intent iCL = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://maps.google.com/maps" + "?saddr=" + aplicacion.getLatitud() + ","
                                + aplicacion.getLongitud() + "&daddr=" + destino + "&dirflg=w"
                                + "&view=map" + "&t=m"));
                // The explicit class name pins the intent to the Google Maps app; if that activity
                // is not present, startActivity throws ActivityNotFoundException.
                iCL.setClassName("com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity");
                context.startActivity(iCL);

                break;

            case 3:


                Intent intent = null;

                //si el destino empieza por "**", lo que sigue es el origen del trayecto
                if (destino.startsWith("**")) {

                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps" +
                            "?saddr=" + Uri.encode(destino.substring(2))
                            + "&daddr=" + aplicacion.getLatitud() + "," + aplicacion.getLongitud()
                            + "&dirflg=r"
                            + "&view=map"
                            + "&t=m"
                            + "&lci=transit"
                            + "&ttype=dep"
                    ));
                    intent.setClassName("com.google.android.apps.maps",
                            "com.google.android.maps.MapsActivity");
                    context.startActivity(intent);

                } else {

                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps" +
                            "?saddr=" + aplicacion.getLatitud() + "," + aplicacion.getLongitud()
                            + "&daddr=" + Uri.encode(destino)
                            + "&dirflg=r"
                            + "&view=map"
                            + "&t=m"
                            + "&lci=transit"
                            + "&ttype=dep")
                    );
                    intent.setClassName("com.google.android.apps.maps",
                            "com.google.android.maps.MapsActivity");
                    context.startActivity(intent);
                }


                break;

            case 4:
                // Opens the recharge point list for result, like case 0.
                Intent i4 = new Intent(context, PuntosRecargaLista.class);
                ((Activity) context).startActivityForResult(i4, 0);

                break;
        }

    }

    @SuppressWarnings({"Convert2Lambda", "ConstantConditions"})
    private void procesarSeleccion(int seleccion, final String cl, final String d) {
        // Seleccionamos posición actual
        if (seleccion == 0) {

            //comprobamos si tiene los permisos necesarios para esta acción
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                //no los tiene, los pedimos
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);

            } else {
                LocationParams params = new LocationParams.Builder()
                        .setAccuracy(LocationAccuracy.MEDIUM).build();

                //location provider para google play
                LocationGooglePlayServicesProvider provider = new LocationGooglePlayServicesProvider();

                // Start
                smartLocation = new SmartLocation.Builder(context).logging(true).build();

                // si no están habilitados los servicios de localización
                if (!smartLocation.location().state().locationServicesEnabled()) {
                    aplicacion.toast(r.getString(R.string.imposible_localizar));
                    smartLocation = null;
                } else {
                    //Lanzar wait dialog
                    aplicacion.mostrarProgressDialog(r.getString(R.string.cargando), context);

                    //solo queremos coger la primera localización
                    smartLocation.location(provider).oneFix()
                            .config(params)
                            .start(new OnLocationUpdatedListener() {

                                @Override
                                public void onLocationUpdated(Location loc) {
                                    aplicacion.quitarProgressDialog();

                                    // A null location only shows a toast; no position is stored
                                    // and no screen opens.
                                    if (loc != null) {
                                        latitud = loc.getLatitude();
                                        longitud = loc.getLongitude();
                                        aplicacion.setPosicion(latitud, longitud);
                                        siguientePantalla(0);

                                    } else {
                                        aplicacion.toast(r.getString(R.string.imposible_localizar));
                                    }
                                }
                            });
                }
            }
            // Posición introducida por dirección
        } else if (seleccion == 1) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(r.getString(R.string.pos_direccion) + ":");
            builder.setIcon(R.drawable.ic_launcher);

            final AutoCompleteTextView input = new AutoCompleteTextView(context);
            input.setSingleLine(true);
            // Suggestions come from the R.array.calles resource.
            ArrayAdapter<?> adapter = ArrayAdapter.createFromResource(context, R.array.calles,
                    R.layout.simple_spinner_dropdown_item);
            input.setAdapter(adapter);
            builder.setView(input);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    String direccion = input.getText().toString();
                    // An empty address shows an error alert and skips geocoding.
                    if (direccion.length() == 0) {
                        aplicacion.alert(r.getString(R.string.error),
                                r.getString(R.string.dirvacia), context);
                    } else {
                        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                        List<Address> foundAdresses;

                        try {
                            // Añadimos que la dirección es de Sabadell, Barcelona
                            String sabadell = direccion + ", Sabadell, Barcelona";
                            // Up to five matches, of which only the first is used; an empty result
                            // makes get(0) throw, which is caught like a geocoder failure and
                            // reported with the no_direccion toast.
                            foundAdresses = geocoder.getFromLocationName(sabadell, 5);
                            latitud = foundAdresses.get(0).getLatitude();
                            longitud = foundAdresses.get(0).getLongitude();

                            aplicacion.setPosicion(latitud, longitud);
                            siguientePantalla(1);
                        } catch (Exception e) {
                            aplicacion.toast(r.getString(R.string.no_direccion));
                        }
                    }
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();

            // Posición introducida por última utilizada
        } else if (seleccion == 2) {
            // Leemos SharedPreferences
            HashMap<String, Float> posicionesviejas = PreferencesManager.getPosicionesViejas(context);

            // Comprobamos que existen datos
            if (posicionesviejas.containsKey("latitud"))
                latitud = posicionesviejas.get("latitud");
            if (posicionesviejas.containsKey("longitud"))
                longitud = posicionesviejas.get("longitud");

            // A coordinate of exactly 0 on either axis counts as no saved position, so nothing is
            // set and no screen opens.
            if (latitud == 0 || longitud == 0) {
                aplicacion.toast(r.getString(R.string.no_anteriores));
            } else {
                aplicacion.setPosicion(latitud, longitud);
                siguientePantalla(2);
            }
        }

    }

}
