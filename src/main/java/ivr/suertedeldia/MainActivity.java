/*
 * Runs the home screen of a daily-luck app. It fills the labels in the language saved under
 * "ajustes", shows the active profile from "perfiles", and opens four feature screens and a menu,
 * passing each the active profile id. onCreate first starts the billing connection, then loads the
 * language, the profile and the two daily reminder alarms; if no language or no profile is stored,
 * it finishes and opens the matching setup screen instead. Premium status lives in the "premium"
 * flag of the "settings" preferences: the billing callbacks write it, and comprobarPremium and
 * cargarIntersticial read it to decide whether banner and interstitial ads appear. Navigation
 * clicks feed a weighted counter that shows a preloaded interstitial once the counter passes 1.
 */
package ivr.suertedeldia;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ivr.suertedeldia.billing.Security;
import ivr.suertedeldia.notificaciones.AlarmReceiver;
import ivr.suertedeldia.notificaciones.DeviceBootReceiver;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Implements PurchasesUpdatedListener so the BillingClient built in inicializarCompras reports
 * purchase-flow results to onPurchasesUpdated.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {
	private TextView tvTitulo, tvOpcion1, tvOpcion1Sub, tvOpcion2, tvOpcion3, tvOpcion4, tvDescripcion, tvDescripcion1, tvDescripcion2, tvDescripcion3, tvNombre, tvBienvenida, tvVerMas1, tvVerMas2, tvVerMas3;
	private CardView cvBoton1, cvBoton2, cvBoton3, cvBoton4;

	private Typeface Oswald, Gobold_Light;
	private String textoBienvenidaM = "", textoBienvenidaF = "", textoIr = "", textoHoroscopo = "";
	/**
	 * Weighted click counter for pacing interstitials; cargarIntersticial adds to it and resets it
	 * to 0 only after an ad is actually shown.
	 */
	int numclics = 0;
	/**
	 * Localized weekday names indexed from Monday (0) to Sunday (6), filled by cargarIdioma and
	 * read by fechaHoy; they stay null if the stored language matches none of the three known
	 * values.
	 */
	private String[] dias = new String[7];
	/**
	 * Month names indexed like Calendar.MONTH, from 0 for January to 11 for December.
	 */
	private String[] meses = new String[12];

	private LinearLayout llMenu;
	/**
	 * perfilActivo is the profile id appended to preference keys such as "nombre" and sent as an
	 * extra to every screen opened here; msgPremium is the localized toast text shown when premium
	 * is granted.
	 */
	private String perfilActivo, msgPremium;

	//Publidad
	private FrameLayout ContenedorAdView;
	/**
	 * Created only by comprobarPremium for non-premium users, so it stays null otherwise, and the
	 * lifecycle methods check for that.
	 */
	private AdView adView;
	/**
	 * Static, so one preloaded interstitial is shared across activity instances; the load callback
	 * sets it, a failed load clears it, and each show starts a fresh load.
	 */
	private static InterstitialAd mInterstitialAd;

	//Compras
	public static final String PRODUCT_ID = "premium";
	private BillingClient billingClient;

	/**
	 * Registered as test device ids in comprobarPremium before any ad request is built.
	 */
	private String[] testDevices={"31EB082E8AD58D3F122B9FB3643CE403","19DAD9C4CE59CD20A222109523B04025","F8C57B2C9F66DB55EE421F35AA4861EB"};
    
	/**
	 * Called by the billing library after acknowledgePurchase; only an OK result marks the user
	 * premium, so a purchase that is not yet acknowledged does not remove ads until
	 * acknowledgement succeeds.
	 */
	AcknowledgePurchaseResponseListener ackPurchase = new AcknowledgePurchaseResponseListener() {
		@Override
		public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
			if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK){
				usuarioPremium();
			}
		}
	};

	/**
	 * The order matters: billing starts before anything can finish the activity, and the language
	 * must load before the profile, because cargarPerfil uses the welcome texts and fechaHoy uses
	 * the day and month arrays that cargarIdioma fills.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		//Color Barra de Estado
		Window w = this.getWindow();
		// This flag lets setStatusBarColor take effect, so the window paints the status bar in the
		// given green.
		w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		w.setStatusBarColor(Color.parseColor("#619752"));

		//Fuentes de letra
		Oswald = Typeface.createFromAsset(getAssets(), "fuentes/Oswald.otf");
		Gobold_Light = Typeface.createFromAsset(getAssets(), "fuentes/Gobold-Light.otf");

		tvTitulo = findViewById(R.id.tvTitulo);
		tvBienvenida = findViewById(R.id.tvBienvenida);
		tvNombre = findViewById(R.id.tvNombre);
		tvDescripcion = findViewById(R.id.tvDescripcion);
		tvOpcion1 = findViewById(R.id.tvOpcion1);
		tvOpcion1Sub = findViewById(R.id.tvOpcion1Sub);
		tvOpcion2 = findViewById(R.id.tvOpcion2);
		tvOpcion3 = findViewById(R.id.tvOpcion3);
		tvOpcion4 = findViewById(R.id.tvOpcion4);
		tvDescripcion1 = findViewById(R.id.tvDescripcion1);
		tvDescripcion2 = findViewById(R.id.tvDescripcion2);
		tvDescripcion3 = findViewById(R.id.tvDescripcion3);
		tvVerMas1 = findViewById(R.id.tvVerMas1);
		tvVerMas2 = findViewById(R.id.tvVerMas2);
		tvVerMas3 = findViewById(R.id.tvVerMas3);

		tvTitulo.setTypeface(Oswald);
		tvBienvenida.setTypeface(Gobold_Light);
		tvNombre.setTypeface(Oswald);
		tvDescripcion.setTypeface(Gobold_Light);
		tvOpcion1.setTypeface(Oswald);
		tvOpcion1Sub.setTypeface(Gobold_Light);
		tvOpcion2.setTypeface(Oswald);
		tvOpcion3.setTypeface(Oswald);
		tvOpcion4.setTypeface(Oswald);
		tvDescripcion1.setTypeface(Gobold_Light);
		tvDescripcion2.setTypeface(Gobold_Light);
		tvDescripcion3.setTypeface(Gobold_Light);
		tvVerMas1.setTypeface(Gobold_Light);
		tvVerMas2.setTypeface(Gobold_Light);
		tvVerMas3.setTypeface(Gobold_Light);

		// Runs asynchronously; ads are set up only later, from its setup callback through
		// comprobarPremium, so no banner or interstitial exists until billing connects with an OK
		// result.
		inicializarCompras();

		cargarIdioma();
		// cargarIdioma finishes the activity when no language is stored; returning here skips
		// profile loading and alarm scheduling for that case.
		if (isFinishing()) return;
		// May itself finish the activity and open CrearPerfilActivity when no profile exists; the
		// click listeners below are still attached in that case.
		cargarPerfil();
		cargarNotificacion();
		cargarNotificacionNoche();

		cvBoton1 = findViewById(R.id.cvBoton1);
		cvBoton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first visit to SuerteActivity for each profile shows no ad: with no
				// "primerUso" flag stored, the flag is set to "NO" and nothing is counted. Later
				// visits add 2, which alone pushes the counter past the threshold of 1.
				SharedPreferences sp1 = MainActivity.this.getSharedPreferences("perfiles", Context.MODE_PRIVATE);
				String primeruso = sp1.getString("primerUso"+perfilActivo,"");
				Intent puntoSuerte = new Intent(MainActivity.this, SuerteActivity.class);
				puntoSuerte.putExtra("perfilActivo", perfilActivo);
				MainActivity.this.startActivity(puntoSuerte);
				if (primeruso.equals("")) {
					SharedPreferences.Editor editor = sp1.edit();
					editor.putString("primerUso"+perfilActivo, "NO");
					editor.commit();
				}else {
					cargarIntersticial(2);
				}
			}
		});

		cvBoton2 = findViewById(R.id.cvBoton2);
		cvBoton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent numeros = new Intent(MainActivity.this, NumerosActivity.class);
				numeros.putExtra("perfilActivo", perfilActivo);
				MainActivity.this.startActivity(numeros);
				// Each of the other three screens adds 1, so two such clicks (counter 1, then 2)
				// reach the threshold.
				cargarIntersticial(1);
			}
		});

		cvBoton3 = findViewById(R.id.cvBoton3);
		cvBoton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent colores = new Intent(MainActivity.this, ColoresActivity.class);
				colores.putExtra("perfilActivo", perfilActivo);
				MainActivity.this.startActivity(colores);
				cargarIntersticial(1);
			}
		});

		cvBoton4 = findViewById(R.id.cvBoton4);
		cvBoton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent afirmacion = new Intent(MainActivity.this, AfirmacionActivity.class);
				afirmacion.putExtra("perfilActivo", perfilActivo);
				MainActivity.this.startActivity(afirmacion);
				cargarIntersticial(1);
			}
		});

		llMenu = findViewById(R.id.llMenu);
		llMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent menu = new Intent(MainActivity.this, MenuActivity.class);
				menu.putExtra("perfilActivo", perfilActivo);
				MainActivity.this.startActivity(menu);
				// Replaces the default transition with the slide animations when the menu opens.
				MainActivity.this.overridePendingTransition(R.anim.bottom_up, R.anim.bottom_out);
			}
		});
	}

	/**
	 * Reads "idioma" from "ajustes". An empty value means no language has been chosen yet, so the
	 * activity finishes and opens IdiomaActivity. Otherwise one of three fixed branches sets the
	 * labels, the day and month names, and the texts used later by cargarPerfil and the premium
	 * toast. An unknown non-empty value leaves those unset, and the three link labels then receive
	 * the empty textoIr.
	 */
	private void cargarIdioma() {
		SharedPreferences sp = MainActivity.this.getSharedPreferences("ajustes", Context.MODE_PRIVATE);
		String idioma = sp.getString("idioma", "");
		if (idioma.equals("")){
			Intent idioma1 = new Intent(MainActivity.this, IdiomaActivity.class);
			MainActivity.this.finish();
			MainActivity.this.startActivity(idioma1);
		}else {
			if (idioma.equals("ESPANOL")) {
				tvTitulo.setText("SUERTE DEL DÍA");
				tvOpcion1.setText("VER SUERTE DE HOY");
				tvOpcion2.setText("GENERAR NÚMEROS");
				tvOpcion3.setText("GENERAR COLORES");
				tvOpcion4.setText("TU AFIRMACIÓN DE HOY");
				tvDescripcion.setText("¿QUE DESEAS VER EL DÍA DE HOY?");
				tvDescripcion1.setText("CONSULTA TUS NÚMEROS Y COLORES DE LA SUERTE PARA EL DÍA DE HOY. ADEMÁS DE TU HORÓSCOPO, TUS HORAS DEL DÍA Y MÁS...");
				tvDescripcion2.setText("GENERA DE MANERA ALEATORIA HASTA 9 NÚMEROS DE LA SUERTE...");
				tvDescripcion3.setText("GENERA DE MANERA ALEATORIA HASTA 3 COLORES DE LA SUERTE...");
				dias[0] = "Lunes";
				dias[1] = "Martes";
				dias[2] = "Miércoles";
				dias[3] = "Jueves";
				dias[4] = "Viernes";
				dias[5] = "Sábado";
				dias[6] = "Domingo";
				meses[0] = "Enero";
				meses[1] = "Febrero";
				meses[2] = "Marzo";
				meses[3] = "Abril";
				meses[4] = "Mayo";
				meses[5] = "Junio";
				meses[6] = "Julio";
				meses[7] = "Agosto";
				meses[8] = "Septiembre";
				meses[9] = "Octubre";
				meses[10] = "Noviembre";
				meses[11] = "Diciembre";
				msgPremium = "Publicidad eliminada";
				textoBienvenidaM = "BIENVENIDO";
				textoBienvenidaF = "BIENVENIDA";
				textoIr = "IR >";
				textoHoroscopo = "Necesitas un perfil para poder acceder a esta opción";
			} else if (idioma.equals("INGLES")) {
				tvTitulo.setText("LUCK OF THE DAY");
				tvOpcion1.setText("SEE TODAY'S LUCK");
				tvOpcion2.setText("GENERATE NUMBERS");
				tvOpcion3.setText("GENERATE COLORS");
				tvOpcion4.setText("YOUR AFFIRMATION FOR TODAY");
				tvDescripcion.setText("WHAT WOULD YOU LIKE TO SEE TODAY?");
				tvDescripcion1.setText("CHECK YOUR LUCKY NUMBERS AND COLORS FOR TODAY. ALSO YOUR DAILY HOROSCOPE, YOUR HOURS OF THE DAY AND MORE...");
				tvDescripcion2.setText("RANDOMLY GENERATE UP TO 9 LUCKY NUMBERS...");
				tvDescripcion3.setText("RANDOMLY GENERATE UP TO 3 LUCKY COLORS...");
				dias[0] = "Monday";
				dias[1] = "Tuesday";
				dias[2] = "Wednesday";
				dias[3] = "Thursday";
				dias[4] = "Friday";
				dias[5] = "Saturday";
				dias[6] = "Sunday";
				meses[0] = "January";
				meses[1] = "February";
				meses[2] = "March";
				meses[3] = "April";
				meses[4] = "May";
				meses[5] = "June";
				meses[6] = "July";
				meses[7] = "August";
				meses[8] = "September";
				meses[9] = "October";
				meses[10] = "November";
				meses[11] = "December";
				msgPremium = "Advertising removed";
				textoBienvenidaM = "WELCOME";
				textoBienvenidaF = "WELCOME";
				textoIr = "GO >";
				textoHoroscopo = "You need a profile to access this option";
			} else if (idioma.equals("PORTUGUES")) {
				tvTitulo.setText("SORTE DO DIA");
				tvOpcion1.setText("VEJA A SORTE DE HOJE");
				tvOpcion2.setText("GERAR NÚMEROS");
				tvOpcion3.setText("GERAR CORES");
				tvOpcion4.setText("SUA AFIRMAÇÃO DE HOJE");
				tvDescripcion.setText("O QUE VOCÊ QUER VER HOJE?");
				tvDescripcion1.setText("VERIFIQUE SEUS NÚMEROS E CORES DA SORTE PARA HOJE. ALÉM DO SEU HORÓSCOPO DIARIO, SUAS HORAS DO DIA E MAIS...");
				tvDescripcion2.setText("GERE ALEATÓRIAMENTE ATÉ 9 NÚMEROS DA SORTE...");
				tvDescripcion3.setText("GERE ALEATÓRIAMENTE ATÉ 3 CORES DA SORTE...");
				dias[0] = "Segunda-feira";
				dias[1] = "Terça-feira";
				dias[2] = "Quarta-feira";
				dias[3] = "Quinta-feira";
				dias[4] = "Sexta-feira";
				dias[5] = "Sabado";
				dias[6] = "Domingo";
				meses[0] = "Janeiro";
				meses[1] = "Fevereiro";
				meses[2] = "Março";
				meses[3] = "Abril";
				meses[4] = "Maio";
				meses[5] = "Junho";
				meses[6] = "Julho";
				meses[7] = "Agosto";
				meses[8] = "Setembro";
				meses[9] = "Outubro";
				meses[10] = "Novembro";
				meses[11] = "Dezembro";
				msgPremium = "Publicidade removida";
				textoBienvenidaM = "BEM-VINDO";
				textoBienvenidaF = "BEM-VINDA";
				textoIr = "IR >";
				textoHoroscopo = "Você precisa de um perfil para acessar esta opção";
			}
			tvVerMas1.setText(textoIr);
			tvVerMas2.setText(textoIr);
			tvVerMas3.setText(textoIr);
		}
	}

	/**
	 * A missing or "0" profile count finishes this activity and opens CrearPerfilActivity.
	 * Otherwise the active profile id selects keys such as "nombre"+id. The stored sex picks the
	 * masculine or feminine welcome text, and the Spanish sign name picks the zodiac drawable; an
	 * unmatched value leaves the layout's own image.
	 */
	private void cargarPerfil(){
		SharedPreferences sp = MainActivity.this.getSharedPreferences("perfiles", Context.MODE_PRIVATE);
		String numPerfiles = sp.getString("numPerfiles","");
		if (!numPerfiles.equals("") && !numPerfiles.equals("0")) {
			perfilActivo = sp.getString("perfilActivo", "");
			String nombre = sp.getString("nombre" + perfilActivo, "");
			String sexo =  sp.getString("sexo" + perfilActivo, "");
			String signo =  sp.getString("signo" + perfilActivo, "");
			if (sexo.equals("Masculino")){
				tvBienvenida.setText(textoBienvenidaM);
			} else if (sexo.equals("Femenino")){
				tvBienvenida.setText(textoBienvenidaF);
			}
			ImageView ivPerfil = findViewById(R.id.ivPerfil);
			if (signo.equals("Aries")){
				ivPerfil.setImageResource(R.drawable.aries);
			}else if (signo.equals("Tauro")){
				ivPerfil.setImageResource(R.drawable.tauro);
			}else if (signo.equals("Géminis")){
				ivPerfil.setImageResource(R.drawable.geminis);
			}else if (signo.equals("Cáncer")){
				ivPerfil.setImageResource(R.drawable.cancer);
			}else if (signo.equals("Leo")){
				ivPerfil.setImageResource(R.drawable.leo);
			}else if (signo.equals("Virgo")){
				ivPerfil.setImageResource(R.drawable.virgo);
			}else if (signo.equals("Libra")){
				ivPerfil.setImageResource(R.drawable.libra);
			}else if (signo.equals("Escorpio")){
				ivPerfil.setImageResource(R.drawable.escorpio);
			}else if (signo.equals("Sagitario")){
				ivPerfil.setImageResource(R.drawable.sagitario);
			}else if (signo.equals("Capricornio")){
				ivPerfil.setImageResource(R.drawable.capricornio);
			}else if (signo.equals("Acuario")){
				ivPerfil.setImageResource(R.drawable.acuario);
			}else if (signo.equals("Piscis")){
				ivPerfil.setImageResource(R.drawable.piscis);
			}
			tvNombre.setText("" + nombre.toUpperCase());
			LinearLayout llBienvenidaNombre = findViewById(R.id.BienvenidaNombre);
			// Anonymous profiles replace the sign image with the app icon and hide the
			// welcome-and-name row, overriding what was set above.
			Boolean anonimo = sp.getBoolean("anonimo" + perfilActivo, false);
			if (anonimo) {
				ivPerfil.setImageResource(R.drawable.ico);
				llBienvenidaNombre.setVisibility(View.GONE);
			}
			// Depends on dias and meses having been filled by cargarIdioma; for an unknown
			// language fechaHoy returns "".
			tvOpcion1Sub.setText(fechaHoy().toUpperCase());

		}else {
			Intent crearPerfil = new Intent(MainActivity.this, CrearPerfilActivity.class);
			MainActivity.this.finish();
			MainActivity.this.startActivity(crearPerfil);
		}
	}

	/**
	 * Maps Calendar constants to the localized arrays, then formats the result by language.
	 * Example: a Tuesday, day 5, in March gives "Martes 5 de Marzo del " plus the year in Spanish,
	 * "Tuesday, March 5, " plus the year in English, and "Terça-feira 5 de Março de " plus the
	 * year in Portuguese.
	 */
	private String fechaHoy() {
		Calendar calendario = Calendar.getInstance();
		int dia_semana = calendario.get(Calendar.DAY_OF_WEEK);
		int dia_mes = calendario.get(Calendar.DAY_OF_MONTH);
		int mes = calendario.get(Calendar.MONTH);
		int year = calendario.get(Calendar.YEAR);
		String fecha = "";

		String nombreDia = "";
		// DAY_OF_WEEK starts the week at SUNDAY = 1, so each constant is mapped explicitly onto
		// the Monday-first array.
		if (Calendar.MONDAY == dia_semana) {
			nombreDia = dias[0];
		} else if (Calendar.TUESDAY == dia_semana) {
			nombreDia = dias[1];
		} else if (Calendar.WEDNESDAY == dia_semana) {
			nombreDia = dias[2];
		} else if (Calendar.THURSDAY == dia_semana) {
			nombreDia = dias[3];
		} else if (Calendar.FRIDAY == dia_semana) {
			nombreDia = dias[4];
		} else if (Calendar.SATURDAY == dia_semana) {
			nombreDia = dias[5];
		} else if (Calendar.SUNDAY == dia_semana) {
			nombreDia = dias[6];
		}
		String nombreMes = "";
		// Calendar.MONTH is zero-based like the meses index, so each branch picks meses[mes].
		if (mes == Calendar.JANUARY) {
			nombreMes = meses[0];
		} else if (Calendar.FEBRUARY == mes) {
			nombreMes = meses[1];
		} else if (Calendar.MARCH == mes) {
			nombreMes = meses[2];
		} else if (Calendar.APRIL == mes) {
			nombreMes = meses[3];
		} else if (Calendar.MAY == mes) {
			nombreMes = meses[4];
		} else if (Calendar.JUNE == mes) {
			nombreMes = meses[5];
		} else if (Calendar.JULY == mes) {
			nombreMes = meses[6];
		} else if (Calendar.AUGUST == mes) {
			nombreMes = meses[7];
		} else if (Calendar.SEPTEMBER == mes) {
			nombreMes = meses[8];
		} else if (Calendar.OCTOBER == mes) {
			nombreMes = meses[9];
		} else if (Calendar.NOVEMBER == mes) {
			nombreMes = meses[10];
		} else if (Calendar.DECEMBER == mes) {
			nombreMes = meses[11];
		}
		SharedPreferences sp = MainActivity.this.getSharedPreferences("ajustes", Context.MODE_PRIVATE);
		String idioma = sp.getString("idioma", "");
		if (idioma.equals("ESPANOL")) {
			fecha = (nombreDia + " " + dia_mes + " de " + nombreMes + " del " + year);
		}else if (idioma.equals("INGLES")) {
			fecha = (nombreDia + ", " + nombreMes + " " + dia_mes + ", " + year);
		}else if (idioma.equals("PORTUGUES")) {
			fecha = (nombreDia + " " + dia_mes + " de " + nombreMes + " de " + year);
		}
		return fecha;
	}

	/**
	 * Schedules the morning reminder. On first run (no "primeruso" stored) it schedules 10:00 and
	 * stores that time with notifications switched on. Later runs reread the stored time and
	 * reschedule only while "notificaciones" is true. Both paths use request code 100, so they
	 * address the same alarm, and both enable DeviceBootReceiver.
	 */
	private void cargarNotificacion() {
		SharedPreferences sp2 = MainActivity.this.getSharedPreferences("ajustes", Context.MODE_PRIVATE);
		String primeruso = sp2.getString("primeruso","");
		int hora, minuto;
		if (primeruso.equals("")) {
			Boolean notificaciones = true;
			hora = 10;
			minuto = 00;
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			Intent myIntent = new Intent(MainActivity.this, AlarmReceiver.class);
			PendingIntent pendingIntent;
			// From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
			// is added there; older versions get only FLAG_UPDATE_CURRENT.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 100, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			}else {
				pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 100, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
			myIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
			// Removes any alarm already registered for this PendingIntent, so reopening the app
			// replaces the daily reminder instead of adding a second one.
			alarmManager.cancel(pendingIntent);

			// The target is today at the set time, with seconds and milliseconds zeroed; if now is
			// already past it, the first trigger moves to tomorrow. Example: opened at 11:30 with
			// hora 10, it fires tomorrow at 10:00; opened at 9:15, it fires today at 10:00.
			Calendar calendario1 = Calendar.getInstance();
			Calendar calendario2 = Calendar.getInstance();
			calendario2.setTimeInMillis(System.currentTimeMillis());
			calendario2.set(Calendar.HOUR_OF_DAY, hora);
			calendario2.set(Calendar.MINUTE, minuto);
			calendario2.set(Calendar.SECOND, 0);
			calendario2.set(Calendar.MILLISECOND, 0);
			if (calendario1.after(calendario2)) {
				Log.d("LogNotif", "Entra despues de la hora, se programa para el día siguiente");
				calendario2.add(Calendar.DATE, 1);
			}
			// Repeats every AlarmManager.INTERVAL_DAY from the first trigger; RTC_WAKEUP fires on
			// wall-clock time and wakes the device.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendario2.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

			SharedPreferences.Editor editor1 = sp2.edit();
			editor1.putString("primeruso", "SI");
			editor1.putBoolean("notificaciones", notificaciones);
			editor1.putInt("horaNotificacion", hora);
			editor1.putInt("minutoNotificacion", minuto);
			// commit writes synchronously, so the first-run flag is stored before the method
			// returns and the next launch takes the else branch.
			editor1.commit();
			Log.d("LogNotif", "Notificacion programada para las 10:00");

			ComponentName receiver = new ComponentName(this, DeviceBootReceiver.class);
			PackageManager pm = this.getPackageManager();
			// DONT_KILL_APP keeps the running process alive while the component state changes.
			pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		}else {
			// Notifications default to on and the time defaults to 10:00 when the keys are absent.
			Boolean notificaciones = sp2.getBoolean("notificaciones",true);
			hora = sp2.getInt("horaNotificacion", 10);
			minuto = sp2.getInt("minutoNotificacion", 00);

			if (notificaciones) {
				AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
				Intent myIntent = new Intent(MainActivity.this, AlarmReceiver.class);
				PendingIntent pendingIntent;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
					pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 100, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				}else {
					pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 100, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				}
				myIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
				alarmManager.cancel(pendingIntent);

				Calendar calendario1 = Calendar.getInstance();
				Calendar calendario2 = Calendar.getInstance();
				calendario2.setTimeInMillis(System.currentTimeMillis());
				calendario2.set(Calendar.HOUR_OF_DAY, hora);
				calendario2.set(Calendar.MINUTE, minuto);
				calendario2.set(Calendar.SECOND, 0);
				calendario2.set(Calendar.MILLISECOND, 0);
				if (calendario1.after(calendario2)) {
					Log.d("LogNotif", "Entra despues de la hora, se programa para el día siguiente");
					calendario2.add(Calendar.DATE, 1);
				}
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendario2.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

				SharedPreferences.Editor editor1 = sp2.edit();
				// Only the first-run flag and the notifications flag are rewritten here; the
				// stored hour and minute stay as read.
				editor1.putString("primeruso", "NO");
				editor1.putBoolean("notificaciones", notificaciones);
				editor1.commit();
				// The minute is logged without padding, so 10:05 appears as "10:5".
				Log.d("LogNotif", "Notificacion programada para las " + hora + ":" + minuto);

				ComponentName receiver = new ComponentName(this, DeviceBootReceiver.class);
				PackageManager pm = this.getPackageManager();
				pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
			} else {
				Log.d("LogNotif", "Las notificaciones están desactivadas");
			}
		}
	}
	/**
	 * Schedules the evening reminder the same way as the morning one, but with its own first-run
	 * key "primeruso2", a default of 22:00, the keys "horaNotificacionNoche" and
	 * "minutoNotificacionNoche", and request code 200, which keeps it a separate alarm. It shares
	 * the single "notificaciones" flag, so switching that off stops rescheduling of both alarms.
	 */
	private void cargarNotificacionNoche() {
		SharedPreferences sp2 = MainActivity.this.getSharedPreferences("ajustes", Context.MODE_PRIVATE);
		String primeruso = sp2.getString("primeruso2","");
		int hora, minuto;
		if (primeruso.equals("")) {
			Boolean notificaciones = true;
			hora = 22;
			minuto = 00;
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			Intent myIntent = new Intent(MainActivity.this, AlarmReceiver.class);
			// This extra lets AlarmReceiver tell the evening broadcast from the morning one.
			myIntent.putExtra("notifNoche", true);
			PendingIntent pendingIntent;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 200, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			}else {
				pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 200, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
			myIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
			alarmManager.cancel(pendingIntent);

			Calendar calendario1 = Calendar.getInstance();
			Calendar calendario2 = Calendar.getInstance();
			calendario2.setTimeInMillis(System.currentTimeMillis());
			calendario2.set(Calendar.HOUR_OF_DAY, hora);
			calendario2.set(Calendar.MINUTE, minuto);
			calendario2.set(Calendar.SECOND, 0);
			calendario2.set(Calendar.MILLISECOND, 0);
			if (calendario1.after(calendario2)) {
				Log.d("LogNotif", "Entra despues de la hora, se programa para el día siguiente");
				calendario2.add(Calendar.DATE, 1);
			}
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendario2.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

			SharedPreferences.Editor editor1 = sp2.edit();
			editor1.putString("primeruso2", "SI");
			editor1.putBoolean("notificaciones", notificaciones);
			editor1.putInt("horaNotificacionNoche", hora);
			editor1.putInt("minutoNotificacionNoche", minuto);
			editor1.commit();
			Log.d("LogNotif", "Notificacion programada para las 22:00");

			ComponentName receiver = new ComponentName(this, DeviceBootReceiver.class);
			PackageManager pm = this.getPackageManager();
			pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		}else {
			Boolean notificaciones = sp2.getBoolean("notificaciones",true);
			hora = sp2.getInt("horaNotificacionNoche", 22);
			minuto = sp2.getInt("minutoNotificacionNoche", 00);

			if (notificaciones) {
				AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
				Intent myIntent = new Intent(MainActivity.this, AlarmReceiver.class);
				myIntent.putExtra("notifNoche", true);
				PendingIntent pendingIntent;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
					pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 200, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				}else {
					pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 200, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				}
				myIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
				alarmManager.cancel(pendingIntent);

				Calendar calendario1 = Calendar.getInstance();
				Calendar calendario2 = Calendar.getInstance();
				calendario2.setTimeInMillis(System.currentTimeMillis());
				calendario2.set(Calendar.HOUR_OF_DAY, hora);
				calendario2.set(Calendar.MINUTE, minuto);
				calendario2.set(Calendar.SECOND, 0);
				calendario2.set(Calendar.MILLISECOND, 0);
				if (calendario1.after(calendario2)) {
					Log.d("LogNotif", "Entra despues de la hora, se programa para el día siguiente");
					calendario2.add(Calendar.DATE, 1);
				}
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendario2.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

				SharedPreferences.Editor editor1 = sp2.edit();
				editor1.putString("primeruso2", "NO");
				editor1.putBoolean("notificaciones", notificaciones);
				editor1.commit();
				Log.d("LogNotif", "Notificacion programada para las " + hora + ":" + minuto);

				ComponentName receiver = new ComponentName(this, DeviceBootReceiver.class);
				PackageManager pm = this.getPackageManager();
				pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
			} else {
				Log.d("LogNotif", "Las notificaciones están desactivadas");
			}
		}
	}

	/**
	 * Sets up ads only when "premium" is false: it initializes Mobile Ads, registers the test
	 * devices, adds an adaptive banner that stays hidden until its first ad loads, and preloads an
	 * interstitial. When premium is true it does nothing and leaves any existing banner views as
	 * they are.
	 */
	private void comprobarPremium(){
		SharedPreferences sp = MainActivity.this.getSharedPreferences("settings", Context.MODE_PRIVATE);
		Boolean premium = sp.getBoolean("premium", false);
		if (!premium) {
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) { }
			});
			RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(testDevices)).build();
			MobileAds.setRequestConfiguration(configuration);
			AdRequest adRequest = new AdRequest.Builder().build();
			//Publiadad
			ContenedorAdView = findViewById(R.id.ContenedorAdView);
			adView = new AdView(this);
			adView.setAdUnitId(getString(R.string.BannerSuerte));
			ContenedorAdView.addView(adView);
			// Kept hidden so the container takes no space if no ad arrives; the listener below
			// makes it visible once an ad loads.
			ContenedorAdView.setVisibility(View.GONE);
			AdSize adSize = getAdSize();
			adView.setAdSize(adSize);
			adView.loadAd(adRequest);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					ContenedorAdView.setVisibility(View.VISIBLE);
				}
			});
			cargarNuevoInterstitial();
		}
	}

	/**
	 * Converts the screen width from pixels to dp for the anchored adaptive banner. Example: 1080
	 * px at density 2.75 gives 392.7, which is truncated to 392 dp.
	 */
	private AdSize getAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		if (widthPixels == 0) {
			widthPixels = outMetrics.widthPixels;
		}
		int adWidth = (int) (widthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	/**
	 * Each call starts one asynchronous load whose result overwrites the shared static field, or
	 * sets it to null on failure so that cargarIntersticial skips showing.
	 */
	private void cargarNuevoInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this,getString(R.string.Intersticial), adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				mInterstitialAd = interstitialAd;
				Log.i("adMob", "onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				Log.i("adMob", loadAdError.getMessage());
				mInterstitialAd = null;
			}
		});
	}

	/**
	 * Adds the weight to numclics and, for non-premium users, shows the preloaded interstitial
	 * once the total exceeds 1, then loads the next ad and resets the counter. If no ad is ready,
	 * the counter keeps growing, so the next click after an ad loads shows it at once. Premium
	 * users still increment the counter but never see an ad.
	 */
	private void cargarIntersticial(int numclics2) {
		SharedPreferences sp = MainActivity.this.getSharedPreferences("settings", Context.MODE_PRIVATE);
		Boolean premium = sp.getBoolean("premium", false);
		numclics += numclics2;
		if (!premium) {
			if (numclics > 1) {
				if (mInterstitialAd != null) {
					mInterstitialAd.show(MainActivity.this);
					// An InterstitialAd object can be shown only once, so a replacement starts
					// loading right after the show.
					cargarNuevoInterstitial();
					numclics = 0;
				} else {
					Log.d("adMob", "Error al cargar el anuncio");
				}
			}
		}
	}

	/**
	 * Builds the billing client with pending purchases enabled and this activity as its listener,
	 * then connects. On an OK setup it reads the owned in-app purchases: any found go to
	 * handlePurchases, and an empty result stores "premium" as false. It then calls
	 * comprobarPremium, which decides about ads from whatever is stored at that moment.
	 */
	private void inicializarCompras(){
		SharedPreferences sp = MainActivity.this.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		billingClient = BillingClient.newBuilder(this)
				.enablePendingPurchases()
				.setListener(this)
				.build();
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					List<Purchase> result = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
					if (result != null && result.size() > 0) {
						handlePurchases(result);
					}else {
						editor.putBoolean("premium", false);
						editor.commit();
					}
					// An already acknowledged purchase has set premium by this point, so no ads
					// load; a purchase still being acknowledged sets premium later through
					// ackPurchase.
					comprobarPremium();
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
			}
		});
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
			handlePurchases(purchases);
		}else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
			List<Purchase> result = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
			if (result != null) {
				handlePurchases(result);
			}
		}else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
			Toast.makeText(getApplicationContext(), "Compra cancelada", Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(getApplicationContext(), "Ha ocurrido un error: " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only the "premium" SKU counts. A PURCHASED entry must pass signature verification; it is
	 * then acknowledged if needed, with premium granted in ackPurchase, or, if already
	 * acknowledged, granted directly unless the flag is already stored. PENDING only informs the
	 * user, and UNSPECIFIED_STATE clears the premium flag.
	 */
	void handlePurchases(List<Purchase> purchases) {
		for (Purchase purchase : purchases) {
			if (PRODUCT_ID.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
				if(!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
					Toast.makeText(getApplicationContext(), "Error: Compra invalida", Toast.LENGTH_SHORT).show();
					// A failed signature returns from the whole method, so later purchases in the
					// list are not examined.
					return;
				}
				if(!purchase.isAcknowledged()){
					AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
							.setPurchaseToken(purchase.getPurchaseToken())
							.build();
					billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase);
				}else{
					SharedPreferences sp = MainActivity.this.getSharedPreferences("settings", Context.MODE_PRIVATE);
					Boolean premium = sp.getBoolean("premium", false);
					if (!premium) {
						usuarioPremium();
					}
				}
			}else if (PRODUCT_ID.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
				Toast.makeText(getApplicationContext(), "Compra pendiente", Toast.LENGTH_SHORT).show();
			} else if (PRODUCT_ID.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
				SharedPreferences sp = MainActivity.this.getSharedPreferences("settings", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("premium", false);
				editor.commit();
				Toast.makeText(getApplicationContext(), "Estado de compra desconocido", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Checks the purchase JSON and its signature against the key string resource through
	 * Security.verifyPurchase; an IOException from that check counts as an invalid purchase.
	 */
	private boolean verifyValidSignature(String signedData, String signature) {
		try {
			return Security.verifyPurchase(getString(R.string.clave), signedData, signature);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Stores premium synchronously, then after 1000 ms shows msgPremium and calls
	 * comprobarPremium, which now finds premium true and skips all ad setup. The Handler posts to
	 * the looper of the thread that calls this method.
	 */
	private void usuarioPremium() {
		SharedPreferences sp = MainActivity.this.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("premium", true);
		editor.commit();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, msgPremium, Toast.LENGTH_SHORT).show();
				comprobarPremium();
			}
		}, 1000);

	}
	@Override
	public void onPause() {
		super.onPause();
		// The banner exists only for non-premium users after billing setup, so each lifecycle call
		// is guarded.
		if (adView != null) adView.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) adView.resume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the banner if one was created and closes the billing connection opened in
		// inicializarCompras.
		if (adView != null) adView.destroy();
		if (billingClient != null) {
			billingClient.endConnection();
		}
	}
}
