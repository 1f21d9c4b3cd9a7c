/*
 * Shows the scheduled passing times of one line at the selected stop in three columns: working
 * days, Saturdays, and Sundays and holidays. onCreate builds a key from stop, line and trajectory,
 * then looks for a cached list for the working-day window; the static claveListas records which
 * key the application's three lists belong to. On a miss it runs three chained background SOAP
 * requests, one per day type, and each stores its sorted list in the application and rebuilds the
 * adapter. The adapter is built over the longest list and fills the other two columns by row index
 * from the application's lists. The theme setting picks fixed or theme-derived colours for the
 * header, legend and rows.
 */
package com.bratevio.tus.tiemposllegada;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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
import com.bratevio.tus.clases.HoraPaso;
import com.bratevio.tus.clases.HorasPasoList;
import com.bratevio.tus.utils.text.TextViewPlus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.ksoap2.serialization.SoapObject;

public class HorasPaso extends AppCompatActivity
{

	/**
	 * Also used as the analytics screen name in onResume.
	 */
	private static final String TAG = "HorasPaso";

	/**
	 * Sent as LineRef in every request and used as the middle part of claveCache.
	 */
	private String idLinea;
	private String idTrayecto = "";
	// The cache key: the answer depends on the stop, the line and the trajectory (with the day window)
	private String claveCache;
	// The stop, line and trajectory whose timetables the application lists currently hold.
	private static String claveListas;

	/**
	 * Shared application object that holds the selected stop, line and trajectory, the three
	 * timetable lists and the cache list.
	 */
	private TusAplicacion aplicacion;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.horas_paso);
		aplicacion = (TusAplicacion) getApplication();

		idLinea = aplicacion.getLineaHorasPaso().getIdLinea();
		// Without a selected trajectory, idTrayecto stays "", which means all directions.
		if (aplicacion.getTrayectoSeleccionado() != null)
			idTrayecto = aplicacion.getTrayectoSeleccionado().getIdTrayecto() + "";
		claveCache = aplicacion.getParadaSeleccionada().getId() + "|" + idLinea + "|" + idTrayecto;

		configurarTema();
		setUpActionBar();

		TextViewPlus nombre = (TextViewPlus) findViewById(R.id.nombreparada);
		nombre.setText(aplicacion.getParadaSeleccionada().getId() + " - " + aplicacion.getParadaSeleccionada().getNombre());

		// The cache key is the working-day window plus claveCache. On a hit, the adapter shows the
		// cached list, and its other two columns come from the lists kept in the application.
		String timestampInicio = TusAplicacion.generateTimestampNextDays(getNumDiasLaborables());
		// The window spans from the working-day offset to one day after it; the same pair is
		// rebuilt from the task's dias when results are saved, so a later lookup can match.
		String timestampFin = TusAplicacion.generateTimestampNextDays(getNumDiasLaborables() + 1);
		HorasPasoList horasPasoList = getHorasPaso(timestampInicio, timestampFin, claveCache);
		// Reload when nothing is cached for this key and window, or when the application's lists
		// belong to another key. Either way, the Saturday and Sunday columns would otherwise show
		// stale data.
		if (horasPasoList == null || !claveCache.equals(claveListas))
		{
			claveListas = claveCache;
			// The Saturday and Sunday lists are emptied before the chain starts, so the first
			// adapter, built after the working-day task, shows no columns left over from another
			// stop or line.
			aplicacion.setHorasPasoSabados(new ArrayList<HoraPaso>());
			aplicacion.setHorasPasoDomingosYFestivos(new ArrayList<HoraPaso>());
			aplicacion.mostrarProgressDialog(getString(R.string.cargando), this);
			// Starts the chain with tipo "1"; each task's onPostExecute launches the next, and the
			// third one dismisses the progress dialog shown above.
			new TaskHorasPaso().execute(getNumDiasLaborables() + "", "1");
		}
		else
		{
			// The cached entry's own tipo tells the adapter which column its list fills; the other
			// two columns come from the application lists, which claveListas shows belong to this
			// key.
			CustomAdapter adapter = new CustomAdapter(HorasPaso.this, R.layout.custom_row_hora_paso, horasPasoList.horasPaso, horasPasoList.tipo);
			ListView lista = (ListView) findViewById(R.id.listViewHoras);
			lista.setAdapter(adapter);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		String screenName = TAG;
		// Runs on every resume, not only on the first creation, so returning to the screen reports
		// it again.
		TusAplicacion.setAnalyticsCurrentScreen(this, screenName);
	}

	/**
	 * Day offset for the working-day request: 0 from Monday to Friday, and back to Friday at
	 * weekends. Saturday (6) gives -1 and Sunday (7) gives -2.
	 */
	private int getNumDiasLaborables()
	{
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		int dia = getDayOfWeek(c);

		int r = 0;
		if (dia == 6 || dia == 7)
		{
			if (dia == 6)
			{
				r = -1;
			}
			else
				r = -2;
		}

		return r;
	}

	/**
	 * Day offset back to the latest Saturday, counting today. Saturday gives 0, Monday (1) gives
	 * -2, and Friday falls into the else branch and gives -6.
	 */
	private int getNumDiasSabados()
	{
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		int dia = getDayOfWeek(c);
		int r = 0;

		if (dia == 6)
			r = 0;
		else if (dia == 7)
			r = -1;
		else if (dia == 1)
			r = -2;
		else if (dia == 2)
			r = -3;
		else if (dia == 3)
			r = -4;
		else if (dia == 4)
			r = -5;
		else
			r = -6;

		return r;
	}

	/**
	 * Day offset back to the latest Sunday, counting today. Sunday gives 0, Monday (1) gives -1,
	 * Saturday (6) gives -6, and Friday falls into the else branch and gives -5.
	 */
	private int getNumDiasDomingos()
	{
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		int dia = getDayOfWeek(c);
		int r = 0;

		if (dia == 7)
			r = 0;
		else if (dia == 6)
			r = -6;
		else if (dia == 1)
			r = -1;
		else if (dia == 2)
			r = -2;
		else if (dia == 3)
			r = -3;
		else if (dia == 4)
			r = -4;
		else
			r = -5;

		return r;
	}

	/**
	 * Metodo que devuelve el dia de la semana de la fecha indicada
	 *
	 * @param c Instance de un calendar con la fecha a consultar que devolvera el día de la semana
	 *
	 * @return int con el día de la semana a la que corresponde el calendario c.
	 */
	public int getDayOfWeek(Calendar c)
	{
		// Stays -1 only if DAY_OF_WEEK matches none of the seven constants.
		int r = -1;

		// Calendar numbers days from SUNDAY = 1; this chain renumbers them Monday = 1 to Sunday =
		// 7, the scale the three offset methods above test against.
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
		{
			r = 1;
		}
		else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY)
		{
			r = 2;
		}
		else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY)
		{
			r = 3;
		}
		else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)
		{
			r = 4;
		}
		else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
		{
			r = 5;
		}
		else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
		{
			r = 6;
		}
		else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
		{
			r = 7;
		}
		return r;
	}

	private void setUpActionBar()
	{
		ActionBar actionBar = getSupportActionBar();

		// The custom header layout is what DISPLAY_SHOW_CUSTOM below makes visible.
		actionBar.setCustomView(R.layout.cabecera);

		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setIcon(R.drawable.logo);
		// setDisplayOptions replaces every display flag at once, so the up arrow has to be enabled
		// after this call or it would be cleared.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(true);

		actionBar.show();
	}

	private void configurarTema()
	{
		int tema = -1;
		// Theme values "1" to "4" map to cases 0 to 3; any other value leaves -1 and falls to the
		// dynamic branch below.
		switch (aplicacion.getTema())
		{
			case "1":
				tema = 0;
				break;
			case "2":
				tema = 1;
				break;
			case "3":
				tema = 2;
				break;
			case "4":
				tema = 3;
				break;
		}

		switch (tema)
		{
			case 0://NORMAL
				((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#ffffff"));
				((ListView) findViewById(R.id.listViewHoras)).setBackgroundColor(Color.parseColor("#ffffff"));
				((LinearLayout) findViewById(R.id.datosparadaArriba)).setBackgroundColor(Color.parseColor("#1c8251"));
				((TextViewPlus) findViewById(R.id.nombreparada)).setTextColor(Color.parseColor("#ffffff"));
				((LinearLayout) findViewById(R.id.leyenda)).setBackgroundColor(Color.parseColor("#1c8251"));
				((TextViewPlus) findViewById(R.id.laborables)).setTextColor(Color.parseColor("#ffffff"));
				((TextViewPlus) findViewById(R.id.sabados)).setTextColor(Color.parseColor("#ffffff"));
				((TextViewPlus) findViewById(R.id.domingosyfestivos)).setTextColor(Color.parseColor("#ffffff"));
				break;
			case 1://Osc
				((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#66000000"));
				((ListView) findViewById(R.id.listViewHoras)).setBackgroundColor(Color.parseColor("#000000"));
				((LinearLayout) findViewById(R.id.datosparadaArriba)).setBackgroundColor(Color.parseColor("#000000"));
				((ImageView) findViewById(R.id.iconoparada)).setVisibility(View.GONE);
				TextViewPlus nombre = (TextViewPlus) findViewById(R.id.nombreparada);
				nombre.setTextColor(Color.parseColor("#FFFF33"));
				nombre.setGravity(Gravity.CENTER);
				((LinearLayout) findViewById(R.id.leyenda)).setBackgroundColor(Color.parseColor("#000000"));
				((TextViewPlus) findViewById(R.id.laborables)).setTextColor(Color.parseColor("#FFFF33"));
				((TextViewPlus) findViewById(R.id.sabados)).setTextColor(Color.parseColor("#FFFF33"));
				((TextViewPlus) findViewById(R.id.domingosyfestivos)).setTextColor(Color.parseColor("#FFFF33"));
				break;
			case 2://Matrix
				((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#6600F030"));
				((ListView) findViewById(R.id.listViewHoras)).setBackgroundColor(Color.parseColor("#00F030"));
				((LinearLayout) findViewById(R.id.datosparadaArriba)).setBackgroundColor(Color.parseColor("#00F030"));
				((ImageView) findViewById(R.id.iconoparada)).setVisibility(View.GONE);
				TextViewPlus nombre2 = (TextViewPlus) findViewById(R.id.nombreparada);
				nombre2.setTextColor(Color.parseColor("#FF0000"));
				nombre2.setGravity(Gravity.CENTER);
				((LinearLayout) findViewById(R.id.leyenda)).setBackgroundColor(Color.parseColor("#00F030"));
				((TextViewPlus) findViewById(R.id.laborables)).setTextColor(Color.parseColor("#FF0000"));
				((TextViewPlus) findViewById(R.id.sabados)).setTextColor(Color.parseColor("#FF0000"));
				((TextViewPlus) findViewById(R.id.domingosyfestivos)).setTextColor(Color.parseColor("#FF0000"));
				break;
			case 3://Morado
				((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor("#669933CC"));
				((ListView) findViewById(R.id.listViewHoras)).setBackgroundColor(Color.parseColor("#9933CC"));
				((LinearLayout) findViewById(R.id.datosparadaArriba)).setBackgroundColor(Color.parseColor("#9933CC"));
				((ImageView) findViewById(R.id.iconoparada)).setVisibility(View.GONE);
				TextViewPlus nombre3 = (TextViewPlus) findViewById(R.id.nombreparada);
				nombre3.setTextColor(Color.parseColor("#FFFFFF"));
				nombre3.setGravity(Gravity.CENTER);
				((LinearLayout) findViewById(R.id.leyenda)).setBackgroundColor(Color.parseColor("#9933CC"));
				((TextViewPlus) findViewById(R.id.laborables)).setTextColor(Color.parseColor("#FFFFFF"));
				((TextViewPlus) findViewById(R.id.sabados)).setTextColor(Color.parseColor("#FFFFFF"));
				((TextViewPlus) findViewById(R.id.domingosyfestivos)).setTextColor(Color.parseColor("#FFFFFF"));
				break;
			default://Dinámico

				// Only index 1, colorForeground, is read; 0xA4A4A4 is the fallback when the theme
				// does not resolve it.
				TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground, android.R.attr.colorForeground,});
				// toHexString gives eight digits for an opaque colour: 0xFF212121 becomes
				// "ff212121", substring(2) drops the alpha, and the background becomes
				// "#20212121", the same colour with alpha 0x20. The fallback gives "a4a4a4", six
				// digits, so it gets "#20" prefixed unchanged.
				String textColor = Integer.toHexString(a.getColor(1, 0xA4A4A4));
				if (textColor.length() < 7)
					textColor = "#20" + textColor;
				else
					textColor = "#20" + textColor.substring(2);

				// The full hex value is used for text, so 0xFF212121 gives "#ff212121" and the
				// fallback gives "#a4a4a4", which parseColor treats as opaque.
				String textColorPlus = "#" + Integer.toHexString(a.getColor(1, 0xA4A4A4));
				a.recycle();

				((LinearLayout) findViewById(R.id.con_general)).setBackgroundColor(Color.parseColor(textColor));
				((ListView) findViewById(R.id.listViewHoras)).setBackgroundColor(Color.parseColor(textColor));
				((LinearLayout) findViewById(R.id.datosparadaArriba)).setBackgroundColor(Color.parseColor(textColor));
				((ImageView) findViewById(R.id.iconoparada)).setVisibility(View.GONE);
				TextViewPlus nombreDyn = (TextViewPlus) findViewById(R.id.nombreparada);
				nombreDyn.setTextColor(Color.parseColor(textColorPlus));
				nombreDyn.setGravity(Gravity.CENTER);
				((LinearLayout) findViewById(R.id.leyenda)).setBackgroundColor(Color.parseColor(textColor));
				((TextViewPlus) findViewById(R.id.laborables)).setTextColor(Color.parseColor(textColorPlus));
				((TextViewPlus) findViewById(R.id.sabados)).setTextColor(Color.parseColor(textColorPlus));
				((TextViewPlus) findViewById(R.id.domingosyfestivos)).setTextColor(Color.parseColor(textColorPlus));
				break;
		}


	}

	/**
	 * Returns true for every item, so no menu selection is passed on; only the home/up item
	 * finishes the activity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Loads one day type's timetable. params are the day offset and tipo (1 working days, 2
	 * Saturdays, 3 Sundays and holidays), and the tasks run one after another through
	 * onPostExecute.
	 */
	private class TaskHorasPaso extends AsyncTask<String, Float, Integer>
	{
		int dias;
		ArrayList<HoraPaso> horasPaso;
		int tipo;
		/**
		 * Set only when a response arrived and was parsed without an exception escaping the outer
		 * try; onPostExecute uses it to decide between caching and clearing claveListas.
		 */
		boolean correcto;


		@Override
		protected void onPreExecute()
		{
			// Runs on the UI thread before doInBackground, so the list exists even when the
			// request fails and onPostExecute stores an empty list.
			horasPaso = new ArrayList<>();
		}

		@Override
		protected Integer doInBackground(String... params)
		{
			dias = Integer.parseInt(params[0]);
			tipo = Integer.parseInt(params[1]);

			try
			{
				String SOAPAction = "http://tempuri.org/GetProductionTimetable";
				// The validity period covers one day, from the dias offset to dias + 1, and only
				// the line is filtered by the server. Direction and stop are filtered below while
				// parsing.
				String request = "<soapenv:Envelope xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/' xmlns:tem='http://tempuri.org/' " +
						"xmlns:siri='http://www.siri.org.uk/siri'>" +
						"<soapenv:Header/><soapenv:Body><tem:GetProductionTimetable><tem:request>" +
						"<ServiceRequestInfo>" +
						"<siri:RequestTimestamp>" + TusAplicacion.generateTimestampNextDays(dias) + "</siri:RequestTimestamp>" +
						"<siri:AccountId>ACCOUNT_ID</siri:AccountId>" +
						"<siri:AccountKey>ACCOUNT_KEY</siri:AccountKey>" +
						"</ServiceRequestInfo>" +
						"<Request version='2.0'>" +
						"<siri:RequestTimestamp>" + TusAplicacion.generateTimestampNextDays(dias) + "</siri:RequestTimestamp>" +
						"<siri:ValidityPeriod>" +
						"<siri:StartTime>" + TusAplicacion.generateTimestampNextDays(dias) + "</siri:StartTime>" +
						"<siri:EndTime>" + TusAplicacion.generateTimestampNextDays(dias + 1) + "</siri:EndTime>" +
						"</siri:ValidityPeriod>" +
						"<siri:Lines>" +
						"<siri:LineDirection>" +
						"<siri:LineRef>" + idLinea + "</siri:LineRef>" +
						"</siri:LineDirection>" +
						"</siri:Lines>" +
						"</Request>" +
						"</tem:request>" +
						"</tem:GetProductionTimetable>" +
						"</soapenv:Body>" +
						"</soapenv:Envelope>";

				// Passed to llamarWS together with the action and envelope.
				int TIMEOUT_MILLISEC = 10000;  // = 10 seconds

				SoapObject response = aplicacion.llamarWS(SOAPAction, request, TIMEOUT_MILLISEC);

				// A null response leaves horasPaso empty, with no placeholder row, and correcto
				// false.
				if (response != null)
				{
					SoapObject Answer = (SoapObject) response.getProperty("Answer");
					SoapObject ProductionTimetableDelivery = (SoapObject) Answer.getProperty("ProductionTimetableDelivery");
					// Property 0 of the delivery is skipped; vehicle journeys are read from index
					// 1 on.
					for (int i = 1; i < ProductionTimetableDelivery.getPropertyCount(); i++)
					{
						try
						{
							SoapObject VehicleJourney = (SoapObject) ProductionTimetableDelivery.getProperty(i);
							// This local shadows the idLinea field inside the loop and holds the
							// line reported by the response.
							String idLinea = VehicleJourney.getProperty("LineRef").toString();
							String idSentido = VehicleJourney.getProperty("DirectionRef").toString();

							// An empty idTrayecto accepts every direction; otherwise DirectionRef
							// must equal the trajectory numerically.
							if (idTrayecto.isEmpty() || trayectoSentidoCorrecto(idSentido))
							{
								String destino = VehicleJourney.getProperty("DestinationDisplay").toString();

								// Properties before index 7 are skipped; from 7 on, only children
								// carrying DatedVehicleJourneyCode are treated as dated journeys.
								for (int j = 7; j < VehicleJourney.getPropertyCount(); j++)
								{
									SoapObject DatedVehicleJourney = (SoapObject) VehicleJourney.getProperty(j);
									if (DatedVehicleJourney.hasProperty("DatedVehicleJourneyCode"))
									{
										String idViaje = DatedVehicleJourney.getProperty("DatedVehicleJourneyCode").toString();
										SoapObject DatedCalls = (SoapObject) DatedVehicleJourney.getProperty("DatedCalls");
										for (int k = 0; k < DatedCalls.getPropertyCount(); k++)
										{
											SoapObject DatedCall = (SoapObject) DatedCalls.getProperty(k);
											String idParada = DatedCall.getProperty("StopPointRef").toString();
											// Compared as text against the selected stop's id; the
											// first matching call ends the search below, so each
											// dated journey adds at most one time.
											if (idParada.equals(aplicacion.getParadaSeleccionada().getId() + ""))
											{
												String horaVisita = getHoraFromDateString(DatedCall.getProperty("AimedArrivalTime").toString());
												// Only a parsed "HH:mm" value is kept, which the
												// comparator relies on when it splits on ':'.
												if (!horaVisita.isEmpty() && horaVisita.split(":").length == 2)
												{
													// The child index is appended, so code ABC found at
													// index 9 becomes ABC-9.
													idViaje = idViaje + '-' + j;
													String nombreParada = aplicacion.getParadaSeleccionada().getNombre();
													HoraPaso horapaso = new HoraPaso(idLinea, idSentido, idParada, horaVisita, destino, idViaje, nombreParada);
													horasPaso.add(horapaso);
												}
												// The break runs even when the time was rejected, so
												// a bad time at the stop is not replaced by a later
												// call.
												break;
											}
										}
									}
								}
							}
						}
						catch (Exception e)
						{
							// An exception here drops the rest of this vehicle journey, including
							// any later dated journeys in it, but the loop continues with the next
							// one.
							e.printStackTrace();
						}
					}
					// Sorting happens before the placeholder is added, so the comparator never
					// sees the message text, which has no numeric hour.
					Collections.sort(horasPaso, new ComparadorHoras());

					// With no times, a single row carries the "no timetable" message in the hour
					// field, so the column shows the message rather than staying blank.
					if (horasPaso.size() == 0)
					{
						String msg = getString(R.string.sin_horario);
						String nombreParada = aplicacion.getParadaSeleccionada().getNombre();
						HoraPaso horapaso = new HoraPaso("", "", "", msg, "", "", nombreParada);
						horasPaso.add(horapaso);
					}
					correcto = true;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// The result value is not read; outcome is carried by correcto and horasPaso.
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			// The list is stored in the application even when empty after a failure, replacing
			// that column's previous list.
			if (tipo == 1)
			{
				aplicacion.setHorasPasoLaborables(horasPaso);
			}
			else if (tipo == 2)
			{
				aplicacion.setHorasPasoSabados(horasPaso);
			}
			else
			{
				aplicacion.setHorasPasoDomingosYFestivos(horasPaso);
			}

			CustomAdapter adapter;
			// The adapter is built over the longest of the three lists, so its row count covers
			// every column. Ties go to working days, then Saturdays. Example: 40, 25 and 30
			// entries choose working days with tipo 1.
			if (aplicacion.getHorasPasoLaborables().size() >= aplicacion.getHorasPasoSabados().size())
			{
				if (aplicacion.getHorasPasoLaborables().size() >= aplicacion.getHorasPasoDomingosYFestivos().size())
				{
					adapter = new CustomAdapter(HorasPaso.this, R.layout.custom_row_hora_paso, aplicacion.getHorasPasoLaborables(), 1);
				}
				else
				{
					adapter = new CustomAdapter(HorasPaso.this, R.layout.custom_row_hora_paso, aplicacion.getHorasPasoDomingosYFestivos(), 3);
				}
			}
			else
			{
				if (aplicacion.getHorasPasoSabados().size() >= aplicacion.getHorasPasoDomingosYFestivos().size())
				{
					adapter = new CustomAdapter(HorasPaso.this, R.layout.custom_row_hora_paso, aplicacion.getHorasPasoSabados(), 2);
				}
				else
				{
					adapter = new CustomAdapter(HorasPaso.this, R.layout.custom_row_hora_paso, aplicacion.getHorasPasoDomingosYFestivos(), 3);
				}
			}

			ListView lista = (ListView) findViewById(R.id.listViewHoras);
			lista.setAdapter(adapter);

			// The chain continues even after a failed request, so the progress dialog is always
			// dismissed by the tipo 3 task.
			if (tipo == 1)
			{
				new TaskHorasPaso().execute(getNumDiasSabados() + "", "2");
			}
			else if (tipo == 2)
			{
				new TaskHorasPaso().execute(getNumDiasDomingos() + "", "3");
			}

			else if (tipo == 3)
			{
				aplicacion.quitarProgressDialog();
			}

			// Uses this task's own dias, so the saved window is the one this task requested, not
			// necessarily the working-day window that onCreate looks up.
			String timestampInicio = TusAplicacion.generateTimestampNextDays(dias);
			String timestampFin = TusAplicacion.generateTimestampNextDays(dias + 1);
			// After a successful load this caches the list that backs the adapter, under this task's
			// own day window and the adapter's tipo. That tipo can differ from this task's tipo.
			if (correcto)
				guardarHorasPaso(adapter.items, timestampInicio, timestampFin, claveCache, adapter.tipo);
			else
				claveListas = null;
		}

		/**
		 * Both values are parsed as integers, so "02" matches "2". A non-numeric DirectionRef
		 * throws, and the journey is dropped by the catch in doInBackground.
		 */
		private boolean trayectoSentidoCorrecto(String idSentido)
		{
			int idSentidoInt = Integer.valueOf(idTrayecto);
			return ((Integer) idSentidoInt).equals(Integer.valueOf(idSentido));
		}

		private String getHoraFromDateString(String dateString)
		{
			try
			{
				// parse reads only the leading part that matches the pattern and ignores trailing
				// text. A value whose time part is 07:45:00 yields "07:45". Both formats use the
				// default zone, so the clock time is kept.
				SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				Date dateFrom = sdfFrom.parse(dateString);
				SimpleDateFormat sdfTo = new SimpleDateFormat("HH:mm");
				return sdfTo.format(dateFrom);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// An empty string marks a failed parse; the caller skips such entries.
			return "";
		}

		/**
		 * Orders "HH:mm" strings by numeric hour, then by numeric minute. Comparing "07:45" with
		 * "07:30" finds equal hours and returns a positive value from 45 against 30.
		 */
		private class ComparadorHoras implements Comparator<HoraPaso>
		{
			@Override
			public int compare(HoraPaso o1, HoraPaso o2)
			{
				Integer horaInicio1 = Integer.valueOf(o1.getHora().split(":")[0]);
				Integer horaInicio2 = Integer.valueOf(o2.getHora().split(":")[0]);
				if (horaInicio1.equals(horaInicio2))
				{
					Integer minutosInicio1 = Integer.valueOf(o1.getHora().split(":")[1]);
					Integer minutosInicio2 = Integer.valueOf(o2.getHora().split(":")[1]);
					return Integer.compare(minutosInicio1, minutosInicio2);
				}
				else
				{
					return horaInicio1.compareTo(horaInicio2);
				}
			}
		}

	}

	/**
	 * Shows one row per entry of items in the column given by tipo, and reads the other two
	 * columns by the same position from the application's lists.
	 */
	private class CustomAdapter extends ArrayAdapter<HoraPaso>
	{

		private LayoutInflater inflater;
		private ArrayList<HoraPaso> items;
		private int tipo;

		CustomAdapter(Context context, int textViewResourceId, ArrayList<HoraPaso> objects, int tipo)
		{
			super(context, textViewResourceId, objects);
			inflater = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			this.items = objects;
			this.tipo = tipo;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A fresh row is inflated on every call; convertView is not reused.
			View row = inflater.inflate(R.layout.custom_row_hora_paso, null);

			try
			{
				HoraPaso horaPasoLab = null;
				HoraPaso horaPasoSab = null;
				HoraPaso horaPasoDom = null;

				// The column that items fills is read unchecked because the row count equals
				// items' size; the other columns are range-checked and stay blank past their end.
				if (tipo == 1)
				{
					horaPasoLab = items.get(position);
					if (position < aplicacion.getHorasPasoSabados().size())
						horaPasoSab = aplicacion.getHorasPasoSabados().get(position);
					if (position < aplicacion.getHorasPasoDomingosYFestivos().size())
						horaPasoDom = aplicacion.getHorasPasoDomingosYFestivos().get(position);
				}
				else if (tipo == 2)
				{
					if (position < aplicacion.getHorasPasoLaborables().size())
						horaPasoLab = aplicacion.getHorasPasoLaborables().get(position);
					horaPasoSab = items.get(position);
					if (position < aplicacion.getHorasPasoDomingosYFestivos().size())
						horaPasoDom = aplicacion.getHorasPasoDomingosYFestivos().get(position);
				}
				else
				{
					if (position < aplicacion.getHorasPasoLaborables().size())
						horaPasoLab = aplicacion.getHorasPasoLaborables().get(position);
					if (position < aplicacion.getHorasPasoSabados().size())
						horaPasoSab = aplicacion.getHorasPasoSabados().get(position);
					horaPasoDom = items.get(position);
				}

				TextView lab = (TextView) row.findViewById(R.id.lab);
				TextView sab = (TextView) row.findViewById(R.id.sab);
				TextView dom = (TextView) row.findViewById(R.id.dom);
				if (horaPasoLab != null)
					lab.setText(horaPasoLab.getHora());
				if (horaPasoSab != null)
					sab.setText(horaPasoSab.getHora());
				if (horaPasoDom != null)
					dom.setText(horaPasoDom.getHora());

				// This local shadows the adapter's tipo field; from here on tipo holds the theme
				// index, not the column.
				int tipo = -1;
				switch (aplicacion.getTema())
				{
					case "1":
						tipo = 0;
						break;
					case "2":
						tipo = 1;
						break;
					case "3":
						tipo = 2;
						break;
					case "4":
						tipo = 3;
						break;
				}

				// Themes "1" to "4" get fixed text colours; other values keep the layout's colours
				// unless the theme is "5", handled below.
				switch (tipo)
				{
					case 0:
						lab.setTextColor(Color.parseColor("#000000"));
						sab.setTextColor(Color.parseColor("#000000"));
						dom.setTextColor(Color.parseColor("#000000"));
						break;
					case 1:
						lab.setTextColor(Color.parseColor("#FFFF33"));
						sab.setTextColor(Color.parseColor("#FFFF33"));
						dom.setTextColor(Color.parseColor("#FFFF33"));
						break;
					case 2:
						lab.setTextColor(Color.parseColor("#FF0000"));
						sab.setTextColor(Color.parseColor("#FF0000"));
						dom.setTextColor(Color.parseColor("#FF0000"));
						break;
					case 3:
						lab.setTextColor(Color.parseColor("#FFFFFF"));
						sab.setTextColor(Color.parseColor("#FFFFFF"));
						dom.setTextColor(Color.parseColor("#FFFFFF"));
						break;
				}

				// Theme "5" takes colorForeground from the current theme, with the same fallback
				// as configurarTema.
				if (aplicacion.getTema().equals("5"))
				{
					TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground, android.R.attr.colorForeground,});
					int textColor = a.getColor(1, 0xA4A4A4);
					a.recycle();
					lab.setTextColor(textColor);
					sab.setTextColor(textColor);
					dom.setTextColor(textColor);
				}
			}
			catch (Exception e)
			{
				// A failure is logged and the row is still returned, possibly with only some
				// columns filled or coloured.
				e.printStackTrace();
			}

			return row;
		}
	}

	/**
	 * Adds one cache entry to the application's list unless an entry with the same key, window and
	 * tipo already exists. The key is compared against the entry's idTrayecto field.
	 */
	private void guardarHorasPaso(ArrayList<HoraPaso> horasPaso, String horaInicio, String horaFin, String clave, int tipo)
	{
		boolean existe = false;

		for (int i = 0; i < aplicacion.horasPasoList.size(); i++)
		{
			HorasPasoList hpl = aplicacion.horasPasoList.get(i);
			// An entry with the same key (stop, line, trayecto), window and tipo is never added twice.
			// A later duplicate is dropped, even if its contents differ.
			if (hpl.idTrayecto.compareTo(clave) == 0 && hpl.horaFin.compareTo(horaFin) == 0 && hpl.horaInicio.compareTo(horaInicio) == 0 && hpl.tipo == tipo)
				existe = true;
		}

		if (!existe)
		{
			aplicacion.horasPasoList.add(new HorasPasoList(clave, tipo, horaInicio, horaFin, horasPaso));
		}
	}

	/**
	 * Linear search of the application's cache list; a null return makes onCreate start the three
	 * requests again.
	 */
	private HorasPasoList getHorasPaso(String horaInicio, String horaFin, String clave)
	{
		for (int i = 0; i < aplicacion.horasPasoList.size(); i++)
		{
			HorasPasoList hpl = aplicacion.horasPasoList.get(i);
			// Matching ignores tipo and returns the first entry for the key and window.
			if (hpl.idTrayecto.compareTo(clave) == 0 && hpl.horaFin.compareTo(horaFin) == 0 && hpl.horaInicio.compareTo(horaInicio) == 0)
				return hpl;
		}

		return null;
	}

}
