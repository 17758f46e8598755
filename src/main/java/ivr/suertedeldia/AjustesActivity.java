/*
 * Runs the settings screen for daily notifications and the app language, reading and writing the
 * private "ajustes" SharedPreferences. The Save card starts disabled, and each edit (checkbox,
 * time picker, flag image) enables it and marks what changed through the nuevaHora and nuevoIdioma
 * fields. Saving always stores the notification flag. A picked time cancels the earlier alarm,
 * schedules a new one each day and enables the boot receiver. A new language is stored, the labels
 * are rewritten, and after 1500 ms MainActivity is restarted in a fresh task.
 */
package ivr.suertedeldia;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;

import ivr.suertedeldia.notificaciones.AlarmReceiver;
import ivr.suertedeldia.notificaciones.DeviceBootReceiver;

import java.util.Calendar;

public class AjustesActivity extends AppCompatActivity
{
    private TextView tvTitulo,tvNotificaciones,tvTextoNotificaciones,tvHoraNotif,tvIdioma,tvGuardarCambios, tvModificarHora;
    private CheckBox cbNotificaciones;
    private Typeface Nirmala, Oswald, Bebas;
    private ImageView ivEspanol,ivIngles,ivPortugues;
    private LinearLayout llVolver;
    private CardView GuardarCambios, cvHoraNotif;
    /**
     * Set by verificarIdioma from the stored "idioma" value; onCreate reads it to highlight the
     * current flag, so verificarIdioma has to run first.
     */
    private String idiomaG;
    /**
     * An empty string means no change in this session; Save acts on a value only when it is
     * non-empty. nuevaHora only ever becomes "SI", as a marker, while nuevoIdioma holds the
     * language key to store.
     */
    private String nuevoIdioma="", nuevaHora="";
    private String msgCambiosGuardados;
    /**
     * The hour and minute chosen in the picker, which Save uses to schedule the alarm.
     */
    private int hora,minuto;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajustes);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#619752"));
        }

        Nirmala = Typeface.createFromAsset(getAssets(),  "fuentes/Nirmala.ttf");
        Oswald = Typeface.createFromAsset(getAssets(),  "fuentes/Oswald.otf");
        Bebas = Typeface.createFromAsset(getAssets(),  "fuentes/Bebas.otf");

        tvTitulo =findViewById(R.id.tvTitulo);
        tvNotificaciones =findViewById(R.id.tvNotificaciones);
        cbNotificaciones =findViewById(R.id.cbNotificaciones);
        tvTextoNotificaciones =findViewById(R.id.tvTextoNotificaciones);
        tvHoraNotif =findViewById(R.id.tvHoraNotif);
        tvModificarHora =findViewById(R.id.tvModificarHora);
        tvIdioma =findViewById(R.id.tvIdioma);
        tvGuardarCambios =findViewById(R.id.tvGuardarCambios);

        tvTitulo.setTypeface(Oswald);
        tvNotificaciones.setTypeface(Oswald);
        cbNotificaciones.setTypeface(Nirmala);
        tvTextoNotificaciones.setTypeface(Nirmala);
        tvHoraNotif.setTypeface(Bebas);
        tvModificarHora.setTypeface(Nirmala);
        tvIdioma.setTypeface(Oswald);
        tvGuardarCambios.setTypeface(Oswald);

        // Sets idiomaG and the localized labels and Save message; the flag highlighting below
        // depends on idiomaG being assigned here.
        verificarIdioma();

        //DEFINO EL BOTÓN GUARDAR CAMBIOS Y LES PONGO UN EVENTO DE CLIC
        GuardarCambios = findViewById(R.id.GuardarCambios);
        cvHoraNotif = findViewById(R.id.cvHoraNotif);
        // Stays disabled until one of the listeners below records a change.
        GuardarCambios.setEnabled(false);

        // Defaults when nothing is stored: notifications on, time 10:00.
        final SharedPreferences ajustes = getSharedPreferences("ajustes", Context.MODE_PRIVATE);
        boolean notificaciones = ajustes.getBoolean("notificaciones", true);
        final int horaN = ajustes.getInt("horaNotificacion",10);  //EL 10 ES POR DEFECTO
        final int minuN = ajustes.getInt("minutoNotificacion",0); //EL 0 ES POR DEFECTO
        if(notificaciones==true){cbNotificaciones.setChecked(true);}else{cbNotificaciones.setChecked(false);}
        // Zero padding for display, e.g. hour 9 and minute 5 give "09:05", while 14 and 30 give
        // "14:30".
        String ceroMinuto="";String ceroHora="";
        if(minuN<10){ceroMinuto="0";}else{ceroMinuto="";}
        if(horaN<10){ceroHora="0";}else{ceroHora="";}
        // If "primeruso" is missing or empty, the text shows 10:00 whatever hour and minute are
        // stored.
        if(ajustes.getString("primeruso", "").equals(""))
        {
            tvHoraNotif.setText("10:00");
        }else{
            tvHoraNotif.setText(ceroHora+horaN+":"+ceroMinuto+minuN);
        }


        //SI SE CAMBIA EL INTERRUPTOR DE NOTIFICACIONES SE ACTIVA EL BOTON DE GUARDAR CAMBIOS
        cbNotificaciones.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                // Toggling only enables Save and turns the card the active green; nothing is
                // stored until Save is pressed.
                GuardarCambios.setEnabled(true);
                GuardarCambios.setCardBackgroundColor(Color.parseColor("#84BC75"));
                // The time views are enabled only while the box is checked, mirroring the new
                // state.
                if(cbNotificaciones.isChecked()){
                    tvHoraNotif.setEnabled(true);
                    tvModificarHora.setEnabled(true);
                    Log.d("LogNotif","Las notificaciones ahora están activadas");
                }else{
                    tvHoraNotif.setEnabled(false);
                    tvModificarHora.setEnabled(false);
                    Log.d("LogNotif","Las notificaciones ahora están desactivadas");
                }
            } });

        cvHoraNotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                // A time already chosen stays, so dismissing the picker keeps the time shown.
                if(nuevaHora.equals("")){
                    hora = c.get(Calendar.HOUR_OF_DAY);
                    minuto = c.get(Calendar.MINUTE);
                }
                // Opens a 24-hour picker (last argument true) at the stored hour and minute, horaN
                // and minuN.
                TimePickerDialog recogerHora = new TimePickerDialog(AjustesActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        hora=hour;
                        minuto=minute;
                        String ceroMinuto="";String ceroHora="";
                        if(minute<10){ceroMinuto="0";}else{ceroMinuto="";}
                        if(hour<10){ceroHora="0";}else{ceroHora="";}
                        tvHoraNotif.setText(ceroHora+hour+":"+ceroMinuto+minute);
                        // Marks a pending time change so that Save reschedules the alarm.
                        nuevaHora="SI";
                        GuardarCambios.setEnabled(true);
                        GuardarCambios.setCardBackgroundColor(Color.parseColor("#84BC75"));
                    }
                },horaN, minuN, true);
                recogerHora.show();
            }
        });

        // Modificación de las imágenes de los idiomas disponibles
        ivEspanol =findViewById(R.id.ivEspanol);
        ivIngles =findViewById(R.id.ivIngles);
        ivPortugues =findViewById(R.id.ivPortugues);

        // Dependiendo de cual sea el idioma por defecto se mostrará una imagen u otra
        if(idiomaG.equals("ESPANOL"))
        {
            ivEspanol.setImageResource(R.drawable.espanolpulsado);
        }
        else if(idiomaG.equals("INGLES"))
        {
            ivIngles.setImageResource(R.drawable.inglespulsado);
        }
        else if(idiomaG.equals("PORTUGUES"))
        {
            ivPortugues.setImageResource(R.drawable.portuguespulsado);
        }

        ivEspanol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nuevoIdioma="ESPANOL";
                GuardarCambios.setEnabled(true);
                GuardarCambios.setCardBackgroundColor(Color.parseColor("#84BC75"));
                ivEspanol.setImageResource(R.drawable.espanolpulsado);
                ivIngles.setImageResource(R.drawable.ingles);
                ivPortugues.setImageResource(R.drawable.portugues);
            }
        });

        ivIngles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nuevoIdioma="INGLES";
                GuardarCambios.setEnabled(true);
                GuardarCambios.setCardBackgroundColor(Color.parseColor("#84BC75"));
                ivIngles.setImageResource(R.drawable.inglespulsado);
                ivEspanol.setImageResource(R.drawable.espanol);
                ivPortugues.setImageResource(R.drawable.portugues);
            }
        });

        ivPortugues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nuevoIdioma="PORTUGUES";
                GuardarCambios.setEnabled(true);
                GuardarCambios.setCardBackgroundColor(Color.parseColor("#84BC75"));
                ivPortugues.setImageResource(R.drawable.portuguespulsado);
                ivIngles.setImageResource(R.drawable.ingles);
                ivEspanol.setImageResource(R.drawable.espanol);
            }
        });

        GuardarCambios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save returns to its disabled, lighter state until the next edit.
                GuardarCambios.setEnabled(false);
                GuardarCambios.setCardBackgroundColor(Color.parseColor("#9FCA94"));
                SharedPreferences ajustes = getSharedPreferences("ajustes", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = ajustes.edit();

                // The flag is written on every save, whether or not the checkbox was touched.
                if(cbNotificaciones.isChecked()){
                    edit.putBoolean("notificaciones", true);
                    edit.commit();
                    Log.d("LogNotif","Las notificaciones ahora están activadas");
                }else{
                    edit.putBoolean("notificaciones", false);
                    edit.commit();
                    Log.d("LogNotif","Las notificaciones ahora están desactivadas");
                }

                // The alarm is rescheduled only when a time was picked in this session; otherwise
                // the stored time and any existing alarm stay as they are.
                if(!nuevaHora.equals(""))
                {
                    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent(AjustesActivity.this, AlarmReceiver.class);
                    PendingIntent pendingIntent;
                    // From Android 12 (S) a PendingIntent must declare its mutability, hence
                    // FLAG_IMMUTABLE there. Request code 100 and the AlarmReceiver target are what
                    // let the cancel below match an alarm set earlier with the same code and
                    // intent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {pendingIntent = PendingIntent.getBroadcast(AjustesActivity.this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);} else{pendingIntent = PendingIntent.getBroadcast(AjustesActivity.this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);}

                    intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                    alarmManager.cancel(pendingIntent);

                    // The alarm time is set to today at the picked time. For example, at 15:00 a
                    // pick of 09:30 is already past, so one day is added and the alarm fires
                    // tomorrow at 09:30; a pick of 18:00 fires today.
                    Calendar alarmCalendar = Calendar.getInstance();
                    Calendar now = Calendar.getInstance();
                    alarmCalendar.setTimeInMillis(System.currentTimeMillis());
                    alarmCalendar.set(Calendar.HOUR_OF_DAY, hora);
                    alarmCalendar.set(Calendar.MINUTE, minuto);
                    alarmCalendar.set(Calendar.SECOND, 0);
                    alarmCalendar.set(Calendar.MILLISECOND, 0);
                    // SI LA HORA YA HA PASADO HOY, LA PRIMERA NOTIFICACIÓN ES MAÑANA
                    if (now.after(alarmCalendar)) {
                        Log.d("LogNotif", "Entra despues de la hora, se programa para el día siguiente");
                        alarmCalendar.add(Calendar.DATE, 1);
                    }

                    // RTC_WAKEUP wakes the device at that wall-clock time, and the alarm repeats
                    // every INTERVAL_DAY (24 hours) after the first trigger.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

                    // Stored so the next opening of this screen shows the new time and opens the
                    // picker at it.
                    edit.putInt("horaNotificacion", hora);
                    edit.putInt("minutoNotificacion", minuto);
                    edit.commit();

                    Log.d("LogNotif", "Notificacion programada para las "+hora+":"+minuto);

                    //APLICO LA CONFIGURACION PARA LAS NOTIFICACIONES DESPUES DE REINICIAR EL MOVIL
                    ComponentName receiver = new ComponentName(AjustesActivity.this, DeviceBootReceiver.class);
                    PackageManager pm = getPackageManager();
                    // Turns on the DeviceBootReceiver component; DONT_KILL_APP keeps the app
                    // process running through the state change.
                    pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                }

                if(!nuevoIdioma.equals(""))
                {
                    Log.d("LogNotif","Nuevo idioma seleccionado");
                    SharedPreferences ajustesI = getSharedPreferences("ajustes", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit1 = ajustesI.edit();
                    // commit writes synchronously, so the verificarIdioma call below reads the new
                    // value.
                    edit1.putString("idioma", nuevoIdioma);
                    edit1.commit();
                    // Relabels this screen at once and refreshes msgCambiosGuardados, so the
                    // Snackbar below already appears in the new language.
                    verificarIdioma();

                    // The 1500 ms delay lets the Snackbar show before the activity finishes and
                    // MainActivity starts.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(AjustesActivity.this, MainActivity.class);
                            // CLEAR_TASK together with NEW_TASK clears the existing back stack, so
                            // MainActivity starts fresh as the only activity.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                            finish();
                            startActivity(i);
                        }
                    }, 1500);
                }

                // The message comes from verificarIdioma; the action has a null listener.
                Snackbar.make(view, msgCambiosGuardados, Snackbar.LENGTH_SHORT)
                        .setAction("Action", null).show();
            }
        });

        //DEFINO EL BOTÓN VOLVER Y LES PONGO UN EVENTO DE CLIC
        llVolver = findViewById(R.id.llVolver);

        llVolver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Reads "idioma" from "ajustes", stores it in idiomaG, and sets every label and the save
     * message for ESPANOL, INGLES or PORTUGUES. For any other value, including the empty default,
     * no case matches and the texts stay as they are. Views are looked up again so the method also
     * works when it is called after onCreate.
     */
    public void verificarIdioma(){

        //OBTENGO EL CONTENIDO DE SHARED PREFERENCES, EL CUAL CONTIENE EL IDIOMA PARA LA APLICACION
        SharedPreferences ajustes = getSharedPreferences("ajustes", Context.MODE_PRIVATE);
        String idioma = ajustes.getString("idioma","");

        idiomaG = idioma;

        tvTitulo = findViewById(R.id.tvTitulo);
        tvNotificaciones = findViewById(R.id.tvNotificaciones);
        cbNotificaciones = findViewById(R.id.cbNotificaciones);
        tvTextoNotificaciones = findViewById(R.id.tvTextoNotificaciones);
        tvHoraNotif = findViewById(R.id.tvHoraNotif);
        tvModificarHora = findViewById(R.id.tvModificarHora);
        tvIdioma = findViewById(R.id.tvIdioma);
        tvGuardarCambios = findViewById(R.id.tvGuardarCambios);
        switch (idioma){
            case "ESPANOL":
                tvTitulo.setText("AJUSTES");
                tvNotificaciones.setText("NOTIFICACIONES");
                cbNotificaciones.setText("Recibir notificaciones diarias");
                tvTextoNotificaciones.setText("Hora de las notificaciones");
                tvModificarHora.setText("Modificar");
                tvIdioma.setText("IDIOMA");
                tvGuardarCambios.setText("GUARDAR CAMBIOS");
                msgCambiosGuardados = "Cambios guardados con exito";
                break;
            case "INGLES":
                tvTitulo.setText("SETTINGS");
                tvNotificaciones.setText("NOTIFICATIONS");
                cbNotificaciones.setText("Receive daily notifications");
                tvTextoNotificaciones.setText("Notification time");
                tvModificarHora.setText("Modify");
                tvIdioma.setText("LANGUAGE");
                tvGuardarCambios.setText("SAVE CHANGES");
                msgCambiosGuardados = "Successfully saved changes";
                break;
            case "PORTUGUES":
                tvTitulo.setText("AJUSTES");
                tvNotificaciones.setText("NOTIFICAÇÕES");
                cbNotificaciones.setText("Receba notificações diárias");
                tvTextoNotificaciones.setText("Hora das notificaciones");
                tvModificarHora.setText("Modificar");
                tvIdioma.setText("LINGUAGEM");
                tvGuardarCambios.setText("SALVAR ALTERAÇÕES");
                msgCambiosGuardados = "Alterações salvas com sucesso";
                break;
        }

    }
}
