/*
 * Draws and wires an Android home-screen widget that shows one bus stop per widget instance. Each
 * tap target is bound to a broadcast PendingIntent that carries the widget id and one of the
 * action strings declared here, so the receiver can tell which control of which widget was
 * pressed. The chosen stop for each widget id is read and written through PreferencesManager.
 * onUpdate rebuilds every instance with pushWidgetUpdate, while pushWidgetUpdateCargando only
 * rebinds taps over whatever the caller has already put into the views.
 */
package com.bratevio.tus.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RemoteViews;

import com.bratevio.tus.R;
import com.bratevio.tus.clases.Parada;
import com.bratevio.tus.utils.preferences.PreferencesManager;

public class MyWidget extends AppWidgetProvider {

    /*---  ACTUALIZAR: el botón de refrescar ---*/
    public static final String WIDGET_TAG_ACTUALIZAR = "com.bratevio.tus.action.actualizar";
    /*---  Pulsación sobre el nombre de la parada para cambiarla a otra ---*/
    public static final String WIDGET_TAG_CAMBIO = "com.bratevio.tus.action.cambio";
    /*---  FLECHITAS para recorrer la lista de guaguas ---*/
    public static final String WIDGET_TAG_DERECHA = "com.bratevio.tus.action.derecha";
    public static final String WIDGET_TAG_IZQUIERDA = "com.bratevio.tus.action.izquierda";
    /*---  Al logo para abrir la app ---*/
    public static final String WIDGET_TAG_ABRIR = "com.bratevio.tus.action.abrir";

    /**
     * Builds the tap intent for one control of one widget. The widget id is the request code, and
     * each control uses its own action, so intents for different widgets or controls stay
     * distinct.
     */
    public static PendingIntent makeControlPendingIntent(Context context,
                                                         String appWidgetUpdateAction, int appWidgetId) {
        Intent active = new Intent(context.getApplicationContext(),
                UpdateWidgetService.class);
        active.setAction(appWidgetUpdateAction);
        // Lets the broadcast reach the app even while its package is in the stopped state.
        active.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        active.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The intent is one-shot, so after one send it cannot be reused. Every push therefore
        // binds fresh intents. It is immutable, so the sender cannot change its extras.
        return (PendingIntent.getBroadcast(context, appWidgetId, active,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Binds all five tap targets for this widget id, then fills in the stop area based on whether
     * a stop has been saved for that id. Finally it pushes the views to that single widget.
     */
    public static void pushWidgetUpdate(Context context,
                                        RemoteViews remoteViews, int appWidgetId) {
        int[] appWidgetIds = new int[]{appWidgetId};
        /*
         * Al nombre de la parada para cambiarla
         */

        remoteViews.setOnClickPendingIntent(
                R.id.nombre_parada,
                makeControlPendingIntent(context, WIDGET_TAG_CAMBIO,
                        appWidgetId));

        remoteViews.setOnClickPendingIntent(
                R.id.actualizar,
                makeControlPendingIntent(context, WIDGET_TAG_ACTUALIZAR,
                        appWidgetId));

        /*
        A los flechas de las guaguas
         */
        remoteViews.setOnClickPendingIntent(
                R.id.flecha_izq,
                makeControlPendingIntent(context, WIDGET_TAG_IZQUIERDA,
                        appWidgetId));

        remoteViews.setOnClickPendingIntent(
                R.id.flecha_der,
                makeControlPendingIntent(context, WIDGET_TAG_DERECHA,
                        appWidgetId));

        /*
        Al logo del tmurcia para abrir la app
         */
        remoteViews.setOnClickPendingIntent(
                R.id.logotmurcia,
                makeControlPendingIntent(context, WIDGET_TAG_ABRIR,
                        appWidgetId));


        Parada parada = getParadaWidget(appWidgetId, context);
        // With no stop saved, the name shows the "select a stop" prompt. The bus controls and
        // fields are made INVISIBLE, so they keep their layout space.
        if (parada == null) {
            remoteViews.setTextViewText(R.id.nombre_parada, context.getResources().getString(R.string.seleccioneParada));
            remoteViews.setViewVisibility(R.id.flecha_izq, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.flecha_der, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.icono, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.estimacion, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.destino, View.INVISIBLE);
        } else {
            // With a stop saved, the label reads as "id - name", for example "123 - Plaza". The
            // arrows, icon and estimate are collapsed with GONE, and only the destination line
            // stays visible, showing the prompt to refresh.
            remoteViews.setTextViewText(R.id.nombre_parada, parada.getId() + " - " + parada.getNombre());
            remoteViews.setViewVisibility(R.id.flecha_izq, View.GONE);
            remoteViews.setViewVisibility(R.id.flecha_der, View.GONE);
            remoteViews.setViewVisibility(R.id.icono, View.GONE);
            remoteViews.setViewVisibility(R.id.estimacion, View.GONE);
            remoteViews.setViewVisibility(R.id.destino, View.VISIBLE);
            remoteViews.setTextViewText(R.id.destino, context.getResources().getString(R.string.actualizarWidget));
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // updateAppWidget replaces the widget's whole view with this RemoteViews.
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }

    /*
     * Solo reasigna las pulsaciones del widget, sin tocar el contenido mostrado
     */
    public static void pushWidgetUpdateCargando(Context context,
                                        RemoteViews remoteViews, int appWidgetId) {
        // Text and visibility are left as the caller set them in remoteViews. Only the tap intents
        // are rebound, which is needed because the earlier one-shot intents may already have been
        // used.
        int[] appWidgetIds = new int[]{appWidgetId};
        /*
         * Al nombre de la parada para cambiarla
         */

        remoteViews.setOnClickPendingIntent(
                R.id.nombre_parada,
                makeControlPendingIntent(context, WIDGET_TAG_CAMBIO,
                        appWidgetId));

        remoteViews.setOnClickPendingIntent(
                R.id.actualizar,
                makeControlPendingIntent(context, WIDGET_TAG_ACTUALIZAR,
                        appWidgetId));

        /*
        A los flechas de las guaguas
         */
        remoteViews.setOnClickPendingIntent(
                R.id.flecha_izq,
                makeControlPendingIntent(context, WIDGET_TAG_IZQUIERDA,
                        appWidgetId));

        remoteViews.setOnClickPendingIntent(
                R.id.flecha_der,
                makeControlPendingIntent(context, WIDGET_TAG_DERECHA,
                        appWidgetId));

        /*
        Al logo del tmurcia para abrir la app
         */
        remoteViews.setOnClickPendingIntent(
                R.id.logotmurcia,
                makeControlPendingIntent(context, WIDGET_TAG_ABRIR,
                        appWidgetId));

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }


    /**
     * Enables the widget component in the package manager without killing the running app process.
     * The widget ids passed in are not read here.
     */
    public static void newInstanceAdded(Context context, int[] appWidgetIds) {
        PackageManager pm = context.getPackageManager();
        ComponentName compName = new ComponentName(context.getPackageName(), MyWidget.class.getName());
        pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Saves the stop for one widget id. The next pushWidgetUpdate for that id will show it.
     */
    public static void setParadaWidget(Parada parada, int appWidgetId,
                                       Context context) {
        PreferencesManager.setParadaWidget(context, parada, appWidgetId);
    }

    /**
     * Returns the stop saved for this widget id. A null result makes pushWidgetUpdate show the
     * selection prompt.
     */
    public static Parada getParadaWidget(int id, Context context) {
        Parada parada = PreferencesManager.getParadaWidget(context, id);
        return parada;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        // One RemoteViews object is shared across the loop. Each call overwrites the tap intents
        // on the same view ids and pushes before the next iteration, so every widget still gets
        // its own id in its intents.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

        for (int appWidgetId : appWidgetIds) {
            pushWidgetUpdate(context, remoteViews, appWidgetId);
        }
    }


}
