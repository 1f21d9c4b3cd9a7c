/*
 * Drives a home-screen bus-stop widget from broadcast actions: choosing a stop, refreshing,
 * stepping left or right through arrival estimates, and opening the app. A refresh shows a loading
 * state, fetches line colours once if the application holds none, then fetches live stop
 * monitoring and timetable states on a background task. It stores the resulting list per widget id
 * in the application's shared map and hands painting to a main-thread handler. The selected
 * estimate index lives on the application object and is shared, while the estimate lists are keyed
 * by widget id. Each receiver instance keeps the stop, context and widget id in fields that the
 * tasks and handlers read later.
 */
package com.bratevio.tus.widget;

import com.bratevio.tus.provider.remote.ServerAddressKt;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.bratevio.tus.Principal;
import com.bratevio.tus.R;
import com.bratevio.tus.TusAplicacion;
import com.bratevio.tus.clases.Colores;
import com.bratevio.tus.clases.Estimacionesrow;
import com.bratevio.tus.clases.HorariosTrayectos;
import com.bratevio.tus.clases.Parada;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Each broadcast fills the instance fields in onReceive, and the AsyncTasks and Handlers below
 * keep reading them after onReceive has returned.
 */
public class UpdateWidgetService extends BroadcastReceiver {

    /**
     * Stop shown by this widget, loaded on refresh; the estimate task reads its id and may fill in
     * its line list.
     */
    private Parada parada;
    /**
     * Per-line timetable states, rebuilt empty by the estimate task just before horariosTrayectos
     * fills it.
     */
    private ArrayList<HorariosTrayectos> ht;
    /**
     * Context from the last onReceive, used later by the tasks and handlers to reach TusAplicacion
     * and resources.
     */
    private Context context;
    /**
     * Widget targeted by the current broadcast; Bundle.getInt gives 0 when the extra is absent.
     */
    private int appWidgetId;

    @Override
    public void onReceive(Context context, Intent i) {
        try {
            // Stored first so that every later step, including the background tasks, sees the
            // context of this broadcast.
            this.context = context;
            String action = i.getAction();
            Bundle extras = i.getExtras();

            // Missing extras make requireNonNull throw; the catch below only prints it, so the
            // broadcast does nothing.
            appWidgetId = Objects.requireNonNull(extras).getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);

            // Only these five action strings are handled; any other action is ignored after the id
            // has been read.
            if (Objects.requireNonNull(action).equals("com.bratevio.tus.action.cambio")) {
                actionCambioParadaWidget(context);
            } else if (action.equals("com.bratevio.tus.action.actualizar")) {
                actionActualizarWidget(context);
            } else if (action.equals("com.bratevio.tus.action.izquierda")) {
                actionEstimacionAnterior(context);
            } else if (action.equals("com.bratevio.tus.action.derecha")) {
                actionEstimacionSiguiente(context);
            } else if (action.equals("com.bratevio.tus.action.abrir")) {
                actionAbrirApp(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context
     */
    private void actionCambioParadaWidget(Context context) {
        Intent intent = new Intent(context, WidgetPop.class);
        intent.setAction("com.bratevio.tus.action.cambio");
        // NEW_TASK is required because the activity is started from a non-activity context; the
        // widget id goes with it so the chooser knows which widget to bind.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        context.getApplicationContext().startActivity(intent);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        // Pushes a freshly inflated layout with no values set.
        MyWidget.pushWidgetUpdate(context, views, appWidgetId);
    }

    /**
     * @param context
     */
    private void actionActualizarWidget(Context context) {
        // Null means no stop has been chosen yet for this widget id, which leads to the prompt
        // layout below.
        parada = MyWidget.getParadaWidget(appWidgetId, context);
        RemoteViews views;

        // The prompt case hides the arrows, icon, estimate and destination, leaving only the
        // request to pick a stop.
        if (parada == null) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            views.setTextViewText(R.id.nombre_parada, context.getResources().getString(R.string.seleccioneParada));
            views.setViewVisibility(R.id.flecha_izq, View.INVISIBLE);
            views.setViewVisibility(R.id.flecha_der, View.INVISIBLE);
            views.setViewVisibility(R.id.icono, View.INVISIBLE);
            views.setViewVisibility(R.id.estimacion, View.INVISIBLE);
            views.setViewVisibility(R.id.destino, View.INVISIBLE);
            MyWidget.pushWidgetUpdate(context, views, appWidgetId);
        } else {
            // Loading state shows "id - name" and the loading text in the destination slot while
            // estimates are fetched.
            views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            views.setTextViewText(R.id.nombre_parada, (parada.getId() + " - " + parada.getNombre()));
            views.setViewVisibility(R.id.flecha_izq, View.GONE);
            views.setViewVisibility(R.id.flecha_der, View.GONE);
            views.setViewVisibility(R.id.icono, View.GONE);
            views.setViewVisibility(R.id.estimacion, View.GONE);
            views.setViewVisibility(R.id.destino, View.VISIBLE);
            views.setTextViewText(R.id.destino, context.getResources().getString(R.string.cargando));

            MyWidget.pushWidgetUpdateCargando(context, views, appWidgetId);
            ((TusAplicacion) context.getApplicationContext()).setIndiceEstimacion(0);
            // Colours are fetched only while the shared list is empty; TaskColores then starts
            // TaskEstimaciones itself, so estimates follow either way.
            if (((TusAplicacion) context.getApplicationContext()).getColoresLineas().size() == 0) {
                new TaskColores().execute();
            } else {
                new TaskEstimaciones().execute(Integer.toString(appWidgetId));
            }
        }
    }

    /**
     * @param context
     */
    private void actionEstimacionAnterior(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        MyWidget.pushWidgetUpdate(context, views, appWidgetId);

        // The index floors at 0, so pressing left on the first estimate repaints it unchanged.
        int indEst = ((TusAplicacion) context.getApplicationContext()).getIndiceEstimacion();
        if (indEst > 0) {
            ((TusAplicacion) context.getApplicationContext()).setIndiceEstimacion(indEst - 1);
        }
        pintarEstimacion(appWidgetId);
    }

    /**
     * @param context
     */
    private void actionEstimacionSiguiente(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        MyWidget.pushWidgetUpdate(context, views, appWidgetId);

        // Throws if no list has been stored for this widget yet, which onReceive catches; the
        // index then stays at its last value.
        ArrayList<Estimacionesrow> est = ((TusAplicacion) context.getApplicationContext()).getMatrizEstimaciones().get(appWidgetId);
        int indEst = ((TusAplicacion) context.getApplicationContext()).getIndiceEstimacion();
        // The index stops at size - 1: with 3 estimates, index 2 stays 2.
        if (indEst < Objects.requireNonNull(est).size() - 1) {
            ((TusAplicacion) context.getApplicationContext()).setIndiceEstimacion(indEst + 1);
        }
        pintarEstimacion(appWidgetId);
    }

    /**
     * @param context
     */
    private void actionAbrirApp(Context context) {
        // NEW_TASK lets the main screen start from the receiver's context.
        Intent intent = new Intent(context, Principal.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        context.startActivity(intent);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        MyWidget.pushWidgetUpdate(context, views, appWidgetId);
    }

    /**
     * @param s
     * @param c
     * @return
     */
    public String firstWord(String s, char c) {
        // Returns the text before the first c; when c is absent indexOf gives -1 and substring
        // throws, which is why callers check contains first.
        int end = s.indexOf(c);
        return s.substring(0, end);
    }

    /**
     * @param linea
     * @param est
     * @return
     */
    public int contarLineasRepetidas(String linea, ArrayList<Estimacionesrow> est) {
        int repes = 0;

        // Counts entries whose id equals linea; the estimate task uses it to keep at most two
        // arrivals per line.
        for (int i = 0; i < est.size(); i++) {
            if (est.get(i).getId().equals(linea)) {
                repes++;
            }
        }

        return repes;
    }

    public void horariosTrayectos() {
        try {
            JSONArray json = null;
            URL url;
            URLConnection connection;
            // The query carries the stop id and its line list, so getCorrespondencias must be set
            // before this call.
            url = new URL(ServerAddressKt.serverUrl("http://api.buses.example/webservice/rest/horariostrayectos?id_parada=" + parada.getId() + "&lineas=" + parada.getCorrespondenciasString()));
            connection = url.openConnection();
            String line;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                while ((line = reader.readLine()) != null) {
                    // Each line read is parsed as a whole array and replaces the previous one, so
                    // only the last line of the body is used; an empty body leaves json null.
                    json = new JSONArray(line);
                }
            }

            // horarios de todas las lineas
            for (int i = 0; i < Objects.requireNonNull(json).length(); i++) {
                // One HorariosTrayectos per array item from its "linea" and "estado"; a null json
                // or a bad item throws into the catch, leaving ht with whatever was added so far.
                HorariosTrayectos ht = new HorariosTrayectos(json.getJSONObject(i).getString("linea"), json.getJSONObject(i).getInt("estado"));
                this.ht.add(ht);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param idWidget
     */
    public void pintarEstimacion(int idWidget) {
        // The list is read for the field appWidgetId, not for the idWidget argument; idWidget is
        // only the target of the final push.
        ArrayList<Estimacionesrow> estimaciones = ((TusAplicacion) context.getApplicationContext()).getMatrizEstimaciones().get(appWidgetId);
        int indiceEstimacion = Math.min(((TusAplicacion) context.getApplicationContext()).getIndiceEstimacion(), estimaciones.size() - 1);
        // Throws on an empty list, so callers check the size first. The shared index is kept
        // within this widget's list.
        Estimacionesrow estimacion = estimaciones.get(indiceEstimacion);
        ((TusAplicacion) context.getApplicationContext()).setIndiceEstimacion(indiceEstimacion);

        Map<String, String> color;
        String idCompleto;
        // Colour attributes come from the estimate's icon id; the map is read for "tipo",
        // "fontcolor" and "color".
        color = ((TusAplicacion) context.getApplicationContext()).getColor(estimacion.getIcono());

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        // Flecha izquierda
        if (indiceEstimacion == 0) {
            // Left arrow hidden on the first estimate; with 3 estimates and index 1 both arrows
            // are shown.
            views.setViewVisibility(R.id.flecha_izq, View.INVISIBLE);
        } else {
            views.setViewVisibility(R.id.flecha_izq, View.VISIBLE);
        }

        // Flecha derecha
        if (indiceEstimacion >= estimaciones.size() - 1) {
            // Right arrow hidden once the index reaches the last estimate.
            views.setViewVisibility(R.id.flecha_der, View.INVISIBLE);
        } else {
            views.setViewVisibility(R.id.flecha_der, View.VISIBLE);
        }

        try {
            // Lines of tipo "0" get an "L" prefix, so icon "3" becomes "L3" and matches the
            // icono_redondo_l3 branch below.
            if (color.get("tipo") != null && Objects.equals(color.get("tipo"), "0")) {
                idCompleto = "L" + estimacion.getIcono();
            } else {
                idCompleto = estimacion.getIcono();
            }

            // Mostrar icono
            views.setViewVisibility(R.id.icono, View.VISIBLE);
            views.setTextViewText(R.id.icono, idCompleto);
            // Each listed L id gets its own round background and the "fontcolor" text colour; ids
            // that match no branch keep the layout's default background.
            if (idCompleto.equalsIgnoreCase("L1")) {
                views.setInt(R.id.icono, "setBackgroundResource", R.drawable.icono_redondo_l1);
                views.setInt(R.id.icono, "setTextColor", Color.parseColor(color.get("fontcolor")));
            } else if (idCompleto.equalsIgnoreCase("L2")) {
                views.setInt(R.id.icono, "setBackgroundResource", R.drawable.icono_redondo_l2);
                views.setInt(R.id.icono, "setTextColor", Color.parseColor(color.get("fontcolor")));
            } else if (idCompleto.equalsIgnoreCase("L3")) {
                views.setInt(R.id.icono, "setBackgroundResource", R.drawable.icono_redondo_l3);
                views.setInt(R.id.icono, "setTextColor", Color.parseColor(color.get("fontcolor")));
            } else if (idCompleto.equalsIgnoreCase("L4")) {
                views.setInt(R.id.icono, "setBackgroundResource", R.drawable.icono_redondo_l4);
                views.setInt(R.id.icono, "setTextColor", Color.parseColor(color.get("fontcolor")));
            } else if (idCompleto.equalsIgnoreCase("L5")) {
                views.setInt(R.id.icono, "setBackgroundResource", R.drawable.icono_redondo_l5);
                views.setInt(R.id.icono, "setTextColor", Color.parseColor(color.get("fontcolor")));
            } else if (idCompleto.equalsIgnoreCase("L7")) {
                views.setInt(R.id.icono, "setBackgroundResource", R.drawable.icono_redondo_l7);
                views.setInt(R.id.icono, "setTextColor", Color.parseColor(color.get("fontcolor")));
            } else if (idCompleto.equalsIgnoreCase("L8")) {
                views.setInt(R.id.icono, "setBackgroundResource", R.drawable.icono_redondo_l8);
                views.setInt(R.id.icono, "setTextColor", Color.parseColor(color.get("fontcolor")));
            } else if (idCompleto.equalsIgnoreCase("L10")) {
                views.setInt(R.id.icono, "setBackgroundResource", R.drawable.icono_redondo_l10);
                views.setInt(R.id.icono, "setTextColor", Color.parseColor(color.get("fontcolor")));
            } else if (idCompleto.equalsIgnoreCase("L11")) {
                views.setInt(R.id.icono, "setBackgroundResource", R.drawable.icono_redondo_l11);
                views.setInt(R.id.icono, "setTextColor", Color.parseColor(color.get("fontcolor")));
            } else if (idCompleto.equalsIgnoreCase("L12")) {
                views.setInt(R.id.icono, "setBackgroundResource", R.drawable.icono_redondo_l12);
                views.setInt(R.id.icono, "setTextColor", Color.parseColor(color.get("fontcolor")));
            } else if (idCompleto.equalsIgnoreCase("L23")) {
                views.setInt(R.id.icono, "setBackgroundResource", R.drawable.icono_redondo_l23);
                views.setInt(R.id.icono, "setTextColor", Color.parseColor(color.get("fontcolor")));
            } else if (idCompleto.equalsIgnoreCase("L44")) {
                views.setInt(R.id.icono, "setBackgroundResource", R.drawable.icono_redondo_l44);
                views.setInt(R.id.icono, "setTextColor", Color.parseColor(color.get("fontcolor")));
            } else if (idCompleto.equalsIgnoreCase("L55")) {
                views.setInt(R.id.icono, "setBackgroundResource", R.drawable.icono_redondo_l55);
                views.setInt(R.id.icono, "setTextColor", Color.parseColor(color.get("fontcolor")));
            } else if (idCompleto.equalsIgnoreCase("L80")) {
                views.setInt(R.id.icono, "setBackgroundResource", R.drawable.icono_redondo_l80);
                views.setInt(R.id.icono, "setTextColor", Color.parseColor(color.get("fontcolor")));
            } else if (idCompleto.startsWith("F")) {
                // Ids beginning with "F" share one background and use the "color" entry as text
                // colour; a colour string Color.parseColor rejects throws into the catch, and
                // nothing is pushed.
                views.setInt(R.id.icono, "setBackgroundResource", R.drawable.icono_redondo_f);
                views.setInt(R.id.icono, "setTextColor", Color.parseColor(color.get("color")));
            }


            // Negative values are codes set by the estimate task: -2, -3 and -4 are timetable
            // states and -1 means no estimate; they are tested before the general below -1 case.
            if (Integer.parseInt(estimacion.getEstimacion()) == -2) {
                views.setTextViewText(R.id.estimacion, context.getResources().getString(R.string.servicionofunciona));
                views.setTextViewText(R.id.destino, "");
            } else if (Integer.parseInt(estimacion.getEstimacion()) == -3) {
                views.setTextViewText(R.id.estimacion, context.getResources().getString(R.string.servicionoempezado));
                views.setTextViewText(R.id.destino, "");
            } else if (Integer.parseInt(estimacion.getEstimacion()) == -4) {
                views.setTextViewText(R.id.estimacion, context.getResources().getString(R.string.servicioterminado));
                views.setTextViewText(R.id.destino, "");
            } else if (Integer.parseInt(estimacion.getEstimacion()) < -1) {
                // Any other value below -1 shows its magnitude, so -7 reads as the masDe text
                // followed by "7 min."; the destination is blanked.
                views.setTextViewText(R.id.estimacion, context.getResources().getString(R.string.masDe) + " " + (-Integer.parseInt(estimacion.getEstimacion())) + " min.");
                views.setTextViewText(R.id.destino, "");
            } else if (Integer.parseInt(estimacion.getEstimacion()) == -1) {
                views.setTextViewText(R.id.estimacion, context.getResources().getString(R.string.sinEstimaciones));
                views.setTextViewText(R.id.destino, "");
            } else {
                views.setTextViewText(R.id.estimacion, estimacion.getEstimacion() + " min");
                views.setTextViewText(R.id.destino, estimacion.getDestino());
            }


            // Estimate and destination are shown again because the loading layout had hidden the
            // estimate.
            views.setViewVisibility(R.id.estimacion, View.VISIBLE);
            views.setViewVisibility(R.id.destino, View.VISIBLE);
            MyWidget.pushWidgetUpdateCargando(context, views, idWidget);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the line colours over the network in the background, then parses and stores them on the
     * main thread.
     */
    private class TaskColores extends AsyncTask<String, Float, Integer> {
        String res = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(String... strings) {

            try {

                // Any failure leaves res as the empty string, which the JSON parse then rejects.
                res = ((TusAplicacion) context.getApplicationContext()).llamarGET("colores");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 0;
        }

        /**
         * Runs on the main thread once doInBackground returns.
         */
        protected void onPostExecute(Integer bytes) {
            try {
                ArrayList<Colores> colores = new ArrayList<>();

                // Empty or malformed text throws here, and the colour list is left unchanged.
                JSONArray json = new JSONArray(res);
                for (int i = 0; i < json.length(); i++) {
                    JSONObject obj = json.getJSONObject(i);
                    String idLinea = obj.getString("id_linea");
                    String color = obj.getString("color");
                    String fontColor = obj.getString("fontcolor");
                    String tipo = obj.getString("tipo");
                    // Each object must have id_linea, color, fontcolor and tipo; one missing key
                    // throws and discards the whole list, because it is stored only after the
                    // loop.
                    Colores col = new Colores(idLinea, color, fontColor, tipo);
                    colores.add(col);
                }

                ((TusAplicacion) context.getApplicationContext()).setColoresLineas(colores);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // In finally so estimates are requested even when colour parsing failed.
                new UpdateWidgetService.TaskEstimaciones().execute(Integer.toString(appWidgetId));
            }
        }
    }

    /**
     * Fetches live arrivals and timetable states for the stop off the main thread, stores them per
     * widget and posts the result to a handler.
     */
    private class TaskEstimaciones extends AsyncTask<String, Float, Integer> {
        int widgetid;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Integer doInBackground(String... ids) {
            try {
                // The widget id arrives as a string argument and is echoed back in the handler
                // message.
                widgetid = Integer.parseInt(ids[0]);
                final ArrayList<Estimacionesrow> est = new ArrayList<>();

                // SOAP stop-monitoring request for the stop id, with a fresh timestamp from
                // generateTimestamp in both of its timestamp elements.
                String request = "<?xml version='1.0' encoding='utf-8'?>" +
                        "<soap:Envelope xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema'>" +
                        "<soap:Body>" +
                        "<GetStopMonitoring xmlns='http://tempuri.org/'>" +
                        "<request>" +
                        "<ServiceRequestInfo xmlns=''>" +
                        "<RequestTimestamp xmlns='http://www.siri.org.uk/siri'>" + ((TusAplicacion) context.getApplicationContext()).generateTimestamp() + "</RequestTimestamp>" +
                        "<AccountId xmlns='http://www.siri.org.uk/siri'>" + "ACCOUNT_ID" + "</AccountId>" +
                        "<AccountKey xmlns='http://www.siri.org.uk/siri'>" + "ACCOUNT_KEY" + "</AccountKey>" +
                        "</ServiceRequestInfo>" +
                        "<Request xmlns=''>" +
                        "<RequestTimestamp xmlns='http://www.siri.org.uk/siri'>" + ((TusAplicacion) context.getApplicationContext()).generateTimestamp() + "</RequestTimestamp>" +
                        "<MonitoringRef xmlns='http://www.siri.org.uk/siri'>" + parada.getId() + "</MonitoringRef>" +
                        "</Request>" +
                        "</request>" +
                        "</GetStopMonitoring>" +
                        "</soap:Body>" +
                        "</soap:Envelope>";

                // The parsed reply is walked as Answer, then StopMonitoringDelivery; a missing
                // level throws, and the outer catch reports an error.
                SoapObject request2 = ((TusAplicacion) context.getApplicationContext()).llamarWS("http://tempuri.org/GetStopMonitoring", request, 15000);
                SoapObject root = (SoapObject) request2.getProperty("Answer");
                SoapObject StopMonitoringDelivery = (SoapObject) root.getProperty("StopMonitoringDelivery");

                String responseTimeStamp = StopMonitoringDelivery.getProperty("ResponseTimestamp").toString();
                // Cuts the text at the first '.' so fractional seconds don't reach a pattern that
                // has no milliseconds. It is only cut when a '.' is present.
                if (responseTimeStamp.contains(".")) {
                    responseTimeStamp = firstWord(responseTimeStamp, '.');
                }
                // Response and arrival times are parsed with this same pattern and default zone,
                // so the zone cancels out when they are subtracted.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date seconds = formatter.parse(responseTimeStamp);

                ArrayList<String> lineas = new ArrayList<>();

                // Each property is treated as a stop visit; one that isn't a visit with these
                // children throws inside the inner try and is skipped, so one bad entry does not
                // drop the rest.
                for (int i = 0; i < StopMonitoringDelivery.getPropertyCount(); i++) {
                    try {
                        SoapObject MonitoredStopVisit = (SoapObject) StopMonitoringDelivery.getProperty(i);
                        SoapObject MonitoredVehicleJourney = (SoapObject) MonitoredStopVisit.getProperty("MonitoredVehicleJourney");

                        String LineRef = MonitoredVehicleJourney.getProperty("LineRef").toString();
                        String DestinationName = MonitoredVehicleJourney.getProperty("DestinationName").toString();

                        if (!lineas.contains(LineRef)) {
                            lineas.add(LineRef);
                        }

                        SoapObject MonitoredCall = (SoapObject) MonitoredVehicleJourney.getProperty("MonitoredCall");

                        String DistanceFromStop = MonitoredCall.getProperty("DistanceFromStop").toString();
                        String ExpectedArrivalTime = MonitoredCall.getProperty("ExpectedArrivalTime").toString();

                        if (ExpectedArrivalTime.contains(".")) {
                            ExpectedArrivalTime = firstWord(ExpectedArrivalTime, '.');
                        }

                        Date dateExpected = formatter.parse(ExpectedArrivalTime);
                        // Seconds until arrival, measured against the server's response time
                        // rather than the device clock.
                        float dateD = (Objects.requireNonNull(dateExpected).getTime() - Objects.requireNonNull(seconds).getTime()) / 1000.0F;
                        // Subtracting 0.01 makes halves round down: 90 s gives 1.49 and so 1
                        // minute, 30 s gives 0, and -40 s gives -1 and is dropped below.
                        int minutos = Math.round((float) (dateD / 60 - 0.01));


                        if (minutos >= 0) {
                            // Only the first two arrivals of each line, in reply order, are kept.
                            if ((contarLineasRepetidas(LineRef, est)) < 2) {
                                est.add(new Estimacionesrow(LineRef, Integer.toString(minutos), DistanceFromStop, DestinationName));
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Sorted so the line list stored on a stop without one comes out in order.
                Collections.sort(lineas);

                // Line list taken from the reply only when the stop has none; it must be set
                // before horariosTrayectos builds its query.
                if (parada.getCorrespondencias() == null) {
                    parada.setCorrespondencias(lineas);
                }

                // Fresh list before horariosTrayectos, whose add calls would otherwise hit null.
                ht = new ArrayList<>();
                horariosTrayectos();

                // Adaptamos el horario de trayecto a las lineas con estimacion
                for (int a = 0; a < ht.size(); a++) {
                    // Pairs the timetable entry at index a with the line at the same index in
                    // getCorrespondencias; only lines with no live arrival get a placeholder,
                    // coding estado 2, 3 or 4 as -2, -3 or -4 and anything else as -1.
                    if (!lineas.contains(parada.getCorrespondencias().get(a))) {
                        if (ht.get(a).getEstado() == 2) {
                            est.add(new Estimacionesrow(parada.getCorrespondencias().get(a), Integer.toString(-2), "", ""));
                        } else if (ht.get(a).getEstado() == 3) {
                            est.add(new Estimacionesrow(parada.getCorrespondencias().get(a), Integer.toString(-3), "", ""));
                        } else if (ht.get(a).getEstado() == 4) {
                            est.add(new Estimacionesrow(parada.getCorrespondencias().get(a), Integer.toString(-4), "", ""));
                        } else {
                            est.add(new Estimacionesrow(parada.getCorrespondencias().get(a), Integer.toString(-1), "", ""));
                        }
                    }
                }

                ((TusAplicacion) context.getApplicationContext()).getMatrizEstimaciones().remove(widgetid);

                ((TusAplicacion) context.getApplicationContext()).getMatrizEstimaciones().put(widgetid, est);
                // The message goes to a handler so painting happens on the thread that created
                // this receiver, not the background thread.
                Message m = new Message();
                m.arg1 = widgetid;
                handlerEstimaciones.sendMessage(m);
            } catch (Exception e) {
                // Any failure outside the per-visit loop sends the error message instead, and the
                // stored list is left as it was.
                e.printStackTrace();
                Message m = new Message();
                m.arg1 = widgetid;
                handlerError.sendMessage(m);
            }
            return 0;
        }

        protected void onPostExecute(Integer bytes) {

        }
    }

    /**
     * Handler with no Looper argument binds to the thread that constructed this receiver and
     * paints the stored estimates there.
     */
    Handler handlerEstimaciones = new Handler() {
        public void handleMessage(Message m) {
            int id = m.arg1;

            // Checks the list stored under the field appWidgetId; a missing list throws here.
            if (Objects.requireNonNull(((TusAplicacion) context.getApplicationContext()).getMatrizEstimaciones().get(appWidgetId)).size() > 0) {
                pintarEstimacion(id);
            } else {
                // An empty list shows the sinEstimaciones text in the destination slot of a fresh
                // layout.
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
                views.setTextViewText(R.id.destino, context.getResources().getString(R.string.sinEstimaciones));
                MyWidget.pushWidgetUpdateCargando(context, views, id);
            }
        }
    };

    /**
     * Shown after a failed estimate fetch, replacing the loading text for the widget id carried in
     * the message.
     */
    Handler handlerError = new Handler() {
        public void handleMessage(Message m) {
            int id = m.arg1;


            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            // Only the destination text is set; the other views keep the layout's defaults.
            views.setTextViewText(R.id.destino, context.getResources().getString(R.string.noestimaciones));
            MyWidget.pushWidgetUpdateCargando(context, views, id);
        }
    };

}
