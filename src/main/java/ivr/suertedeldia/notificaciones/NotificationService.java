/*
 * Posts the app's daily notifications, with IntentService handling each delivered intent on a
 * worker thread. From API 26, onCreate registers a default-importance channel and enters the
 * foreground with a blank placeholder notification. onHandleIntent checks the "notificaciones"
 * preference, then picks a branch by the "notifNoche" extra. The evening branch names only the
 * weekday, while the other names weekday, day, month and year. Both build localized text from the
 * "idioma" preference, ensure a high-importance channel, post under a random id, and write a
 * first-use flag to "ajustes".
 */
package ivr.suertedeldia.notificaciones;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import ivr.suertedeldia.R;
import ivr.suertedeldia.SplashActivity;

import java.util.Calendar;
import java.util.Random;

public class NotificationService extends IntentService {

    /**
     * The string given to IntentService names its worker thread; queued intents are handled one at
     * a time on it.
     */
    public NotificationService() {
        super("NotificationsIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 26 the service registers channel "CanalSDD" at default importance and calls
        // startForeground with id 1 and an empty title and text; on older releases no foreground
        // notification is shown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            String NOTIFICATION_CHANNEL_ID = "CanalSDD";
            // This is only the display name of "CanalSDD"; as text it equals the ID of the
            // separate channel onHandleIntent posts to.
            String channelName = "NotificacionesSDD";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

            Notification notification = notificationBuilder.setContentTitle("")
                    .setContentText("").build();
            // startForeground needs a notification on an existing channel, which is why the
            // channel is created just above.
            startForeground(1, notification);
        }
    }

    /**
     * Runs on the worker thread, so the synchronous commit and the bitmap decoding below stay off
     * the main thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        Context context = getApplicationContext();
        SharedPreferences sharedPreference = context.getSharedPreferences("ajustes", Context.MODE_PRIVATE);

        boolean configNotif = sharedPreference.getBoolean("notificaciones", true);
        // An empty or unrecognised language falls through every switch to default, leaving title
        // and text empty.
        String idioma = sharedPreference.getString("idioma", "");

        if (configNotif) {
            Log.d("LogNotif", "Las notificaciones están activadas");
            Bundle extras = intent.getExtras();
            boolean notif = false;
            try {
                // If the intent has no extras, getBoolean on null throws; the catch prints it and
                // notif stays false, so the daily-luck branch runs.
                notif = extras.getBoolean("notifNoche");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a true "notifNoche" extra selects the evening reminder; a missing or false
            // value selects the daily-luck branch.
            if (extras != null && notif) {
                // primero creo instancia del NotificationManager y el Intent que apunta a mi "SplashActivity"
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Intent intent2 = new Intent(this, SplashActivity.class);
                PendingIntent pendingIntent;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Request code 200 tags this tap intent for SplashActivity, and the other
                    // branch uses 0, so each branch keeps its own PendingIntent and
                    // FLAG_UPDATE_CURRENT refreshes only that one. FLAG_IMMUTABLE is added from
                    // API 31.
                    pendingIntent = PendingIntent.getActivity(context, 200, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(context, 200, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

                }

                // Both branches post to this channel ID, separate from the "CanalSDD" channel of
                // the foreground placeholder.
                String NOTIFICATION_CHANNEL_ID = "NotificacionesSDD";

                String tituloNoti = "";
                String textoNoti = "";
                String nombreDia = "";

                Calendar calendar = Calendar.getInstance();
                // DAY_OF_WEEK returns one of the seven Calendar constants SUNDAY to SATURDAY, and
                // each chain below tests all seven, so nombreDia is filled whenever a language
                // matches.
                int dia = calendar.get(Calendar.DAY_OF_WEEK);

                switch (idioma) {
                    case "ESPANOL":

                        if (dia == Calendar.MONDAY) {
                            nombreDia = "Lunes";
                        } else if (dia == Calendar.TUESDAY) {
                            nombreDia = "Martes";
                        } else if (dia == Calendar.WEDNESDAY) {
                            nombreDia = "Miércoles";
                        } else if (dia == Calendar.THURSDAY) {
                            nombreDia = "Jueves";
                        } else if (dia == Calendar.FRIDAY) {
                            nombreDia = "Viernes";
                        } else if (dia == Calendar.SATURDAY) {
                            nombreDia = "Sábado";
                        } else if (dia == Calendar.SUNDAY) {
                            nombreDia = "Domingo";
                        }

                        tituloNoti = "Tu afirmación de hoy";
                        // On a Monday in Spanish this yields "No vayas a dormir sin antes leer tu
                        // afirmación de hoy Lunes."
                        textoNoti = "No vayas a dormir sin antes leer tu afirmación de hoy " + nombreDia + ".";

                        break;
                    case "INGLES":

                        if (dia == Calendar.MONDAY) {
                            nombreDia = "Monday";
                        } else if (dia == Calendar.TUESDAY) {
                            nombreDia = "Tuesday";
                        } else if (dia == Calendar.WEDNESDAY) {
                            nombreDia = "Wednesday";
                        } else if (dia == Calendar.THURSDAY) {
                            nombreDia = "Thursday";
                        } else if (dia == Calendar.FRIDAY) {
                            nombreDia = "Friday";
                        } else if (dia == Calendar.SATURDAY) {
                            nombreDia = "Saturday";
                        } else if (dia == Calendar.SUNDAY) {
                            nombreDia = "Sunday";
                        }

                        tituloNoti = "You affirmation of today";
                        textoNoti = "Don't go to sleep without first reading your affirmation for today " + nombreDia + ".";
                        break;
                    case "PORTUGUES":

                        if (dia == Calendar.MONDAY) {
                            nombreDia = "Segunda-feira";
                        } else if (dia == Calendar.TUESDAY) {
                            nombreDia = "Terça-feira";
                        } else if (dia == Calendar.WEDNESDAY) {
                            nombreDia = "Quarta-feira";
                        } else if (dia == Calendar.THURSDAY) {
                            nombreDia = "Quinta-feira";
                        } else if (dia == Calendar.FRIDAY) {
                            nombreDia = "Sexta-feira";
                        } else if (dia == Calendar.SATURDAY) {
                            nombreDia = "Sábado";
                        } else if (dia == Calendar.SUNDAY) {
                            nombreDia = "Domingo";
                        }

                        tituloNoti = "Seu afirmação de hoje";
                        textoNoti = "Não vá dormir sem antes ler sua afirmação de hoje " + nombreDia + ".";
                        break;
                    // With no matching language the evening notification is still posted, with an
                    // empty title and text.
                    default:
                        break;
                }

                // Declaro variable y obtengo ubicación del audio/alarma de notificación
                Uri sonidoNoti = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // declaro builder (necesario API 26)
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // The channel name comes from the app_name string resource, and its
                    // description is the current title, which is empty for an unknown language.
                    String channelName = context.getString(R.string.app_name);
                    // IMPORTANCE_HIGH allows heads-up display; on a channel ID that already
                    // exists, this call updates the name and description and leaves lights and
                    // vibration as first created.
                    NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                    chan.setDescription(tituloNoti);
                    chan.enableLights(true);
                    chan.setLightColor(Color.WHITE);
                    chan.enableVibration(true);
                    // The pattern alternates wait and vibrate in milliseconds: wait 100, vibrate
                    // 200, pause 300, vibrate 400, pause 500, vibrate 400, pause 300, vibrate 200,
                    // pause 400.
                    chan.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    manager.createNotificationChannel(chan);
                }

                // ico3 is the large icon only for the evening reminder; the daily-luck branch uses
                // the launcher mipmap.
                Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico3);

                // Lights, sound and default vibration set here take effect before API 26, while
                // from API 26 the channel's settings govern. BigTextStyle shows the full text when
                // expanded, and auto-cancel removes the notification once tapped.
                builder.setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.ico_notif2)
                        .setContentTitle(tituloNoti)
                        .setContentText(textoNoti)
                        .setLargeIcon(largeIcon)
                        .setColor(getResources().getColor(R.color.colorNotificacionNoche))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(textoNoti))
                        .setLights(Color.WHITE, 1000, 1500)
                        .setSound(sonidoNoti)
                        .setAutoCancel(true)
                        .setDefaults(NotificationCompat.DEFAULT_VIBRATE);

                // La clases Random me facilita un ID aleatorio de Notificación
                Random rand = new Random();

                // nextInt(1001) yields 0 to 1000, so successive notifications usually stack; two
                // equal draws make the newer one replace the older.
                manager.notify(rand.nextInt(1001), builder.build());

                SharedPreferences preferencias = context.getSharedPreferences("ajustes", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferencias.edit();
                editor.putString("primeruso2", "NO");
                // commit writes synchronously. The evening branch sets "primeruso2" and the
                // daily-luck branch sets "primeruso", each to "NO".
                editor.commit();

                Log.d("LogNotif", "Notificación mostrada con exito");

            } else {

                // primero creo instancia del NotificationManager y el Intent que apunta a mi "SplashActivity"
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Intent intent2 = new Intent(this, SplashActivity.class);
                PendingIntent pendingIntent;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Request code 0 keeps this tap intent apart from the evening branch's 200.
                    pendingIntent = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

                }

                String NOTIFICATION_CHANNEL_ID = "NotificacionesSDD";

                String tituloNoti = "";
                String textoNoti = "";
                String nombreDia = "";
                String nombreMes = "";

                Calendar calendar = Calendar.getInstance();
                // DATE is the day of the month (1 to 31) and goes into the text as a number, while
                // dia2 holds DAY_OF_WEEK for the weekday name.
                int dia = calendar.get(Calendar.DATE);
                int dia2 = calendar.get(Calendar.DAY_OF_WEEK);
                // MONTH is zero-based (JANUARY is 0); comparing it with Calendar constants avoids
                // any off-by-one.
                int mes = calendar.get(Calendar.MONTH);
                int ano = calendar.get(Calendar.YEAR);

                switch (idioma) {
                    case "ESPANOL":

                        if (dia2 == Calendar.MONDAY) {
                            nombreDia = "Lunes";
                        } else if (dia2 == Calendar.TUESDAY) {
                            nombreDia = "Martes";
                        } else if (dia2 == Calendar.WEDNESDAY) {
                            nombreDia = "Miércoles";
                        } else if (dia2 == Calendar.THURSDAY) {
                            nombreDia = "Jueves";
                        } else if (dia2 == Calendar.FRIDAY) {
                            nombreDia = "Viernes";
                        } else if (dia2 == Calendar.SATURDAY) {
                            nombreDia = "Sábado";
                        } else if (dia2 == Calendar.SUNDAY) {
                            nombreDia = "Domingo";
                        }

                        if (mes == Calendar.JANUARY) {
                            nombreMes = "Enero";
                        } else if (mes == Calendar.FEBRUARY) {
                            nombreMes = "Febrero";
                        } else if (mes == Calendar.MARCH) {
                            nombreMes = "Marzo";
                        } else if (mes == Calendar.APRIL) {
                            nombreMes = "Abril";
                        } else if (mes == Calendar.MAY) {
                            nombreMes = "Mayo";
                        } else if (mes == Calendar.JUNE) {
                            nombreMes = "Junio";
                        } else if (mes == Calendar.JULY) {
                            nombreMes = "Julio";
                        } else if (mes == Calendar.AUGUST) {
                            nombreMes = "Agosto";
                        } else if (mes == Calendar.SEPTEMBER) {
                            nombreMes = "Septiembre";
                        } else if (mes == Calendar.OCTOBER) {
                            nombreMes = "Octubre";
                        } else if (mes == Calendar.NOVEMBER) {
                            nombreMes = "Noviembre";
                        } else if (mes == Calendar.DECEMBER) {
                            nombreMes = "Diciembre";
                        }

                        tituloNoti = "Tu Suerte de Hoy";
                        // On a Tuesday the 5th of March the Spanish text reads "Mira tu número y
                        // color de la suerte de Hoy Martes 5 de Marzo del " followed by the year.
                        textoNoti = "Mira tu número y color de la suerte de Hoy " + nombreDia + " " + dia + " de " + nombreMes + " del " + ano;

                        break;
                    case "INGLES":

                        if (dia2 == Calendar.MONDAY) {
                            nombreDia = "Monday";
                        } else if (dia2 == Calendar.TUESDAY) {
                            nombreDia = "Tuesday";
                        } else if (dia2 == Calendar.WEDNESDAY) {
                            nombreDia = "Wednesday";
                        } else if (dia2 == Calendar.THURSDAY) {
                            nombreDia = "Thursday";
                        } else if (dia2 == Calendar.FRIDAY) {
                            nombreDia = "Friday";
                        } else if (dia2 == Calendar.SATURDAY) {
                            nombreDia = "Saturday";
                        } else if (dia2 == Calendar.SUNDAY) {
                            nombreDia = "Sunday";
                        }

                        if (mes == Calendar.JANUARY) {
                            nombreMes = "January";
                        } else if (mes == Calendar.FEBRUARY) {
                            nombreMes = "February";
                        } else if (mes == Calendar.MARCH) {
                            nombreMes = "March";
                        } else if (mes == Calendar.APRIL) {
                            nombreMes = "April";
                        } else if (mes == Calendar.MAY) {
                            nombreMes = "May";
                        } else if (mes == Calendar.JUNE) {
                            nombreMes = "June";
                        } else if (mes == Calendar.JULY) {
                            nombreMes = "July";
                        } else if (mes == Calendar.AUGUST) {
                            nombreMes = "August";
                        } else if (mes == Calendar.SEPTEMBER) {
                            nombreMes = "September";
                        } else if (mes == Calendar.OCTOBER) {
                            nombreMes = "October";
                        } else if (mes == Calendar.NOVEMBER) {
                            nombreMes = "November";
                        } else if (mes == Calendar.DECEMBER) {
                            nombreMes = "December";
                        }

                        tituloNoti = "Your Luck Today";
                        // English puts the month before the day and adds commas: "... today
                        // Tuesday, March 5, " then the year.
                        textoNoti = "Look at your lucky number and color today " + nombreDia + ", " + nombreMes + " " + dia + ", " + ano;
                        break;
                    case "PORTUGUES":

                        if (dia2 == Calendar.MONDAY) {
                            nombreDia = "Segunda-feira";
                        } else if (dia2 == Calendar.TUESDAY) {
                            nombreDia = "Terça-feira";
                        } else if (dia2 == Calendar.WEDNESDAY) {
                            nombreDia = "Quarta-feira";
                        } else if (dia2 == Calendar.THURSDAY) {
                            nombreDia = "Quinta-feira";
                        } else if (dia2 == Calendar.FRIDAY) {
                            nombreDia = "Sexta-feira";
                        } else if (dia2 == Calendar.SATURDAY) {
                            nombreDia = "Sábado";
                        } else if (dia2 == Calendar.SUNDAY) {
                            nombreDia = "Domingo";
                        }

                        if (mes == Calendar.JANUARY) {
                            nombreMes = "Janeiro";
                        } else if (mes == Calendar.FEBRUARY) {
                            nombreMes = "Fevereiro";
                        } else if (mes == Calendar.MARCH) {
                            nombreMes = "Março";
                        } else if (mes == Calendar.APRIL) {
                            nombreMes = "Abril";
                        } else if (mes == Calendar.MAY) {
                            nombreMes = "Maio";
                        } else if (mes == Calendar.JUNE) {
                            nombreMes = "Junho";
                        } else if (mes == Calendar.JULY) {
                            nombreMes = "Julho";
                        } else if (mes == Calendar.AUGUST) {
                            nombreMes = "Agosto";
                        } else if (mes == Calendar.SEPTEMBER) {
                            nombreMes = "Setembro";
                        } else if (mes == Calendar.OCTOBER) {
                            nombreMes = "Outubro";
                        } else if (mes == Calendar.NOVEMBER) {
                            nombreMes = "Novembro";
                        } else if (mes == Calendar.DECEMBER) {
                            nombreMes = "Dezembro";
                        }

                        tituloNoti = "Sua Sorte de hoje";
                        // Portuguese puts "de" before both month and year, e.g. "... hoje
                        // Terça-feira 5 de Março de " then the year.
                        textoNoti = "Olhe seu número e cor da sorte de hoje " + nombreDia + " " + dia + " de " + nombreMes + " de " + ano;

                        break;
                    // Unknown language: title and text stay empty, yet the notification is still
                    // posted.
                    default:
                        break;
                }

                // Declaro variable y obtengo ubicación del audio/alarma de notificación
                Uri sonidoNoti = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // declaro builder (necesario API 26)
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);

                // Same channel ID and setup as the evening branch, so both branches share one
                // channel and its settings.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    String channelName = context.getString(R.string.app_name);
                    NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                    chan.setDescription(tituloNoti);
                    chan.enableLights(true);
                    chan.setLightColor(Color.WHITE);
                    chan.enableVibration(true);
                    chan.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    manager.createNotificationChannel(chan);
                }

                // The launcher mipmap is the large icon here, paired with ico_notif and
                // colorPrimary instead of the evening branch's ico3, ico_notif2 and
                // colorNotificacionNoche.
                Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

                builder.setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.ico_notif)
                        .setContentTitle(tituloNoti)
                        .setContentText(textoNoti)
                        .setLargeIcon(largeIcon)
                        .setColor(getResources().getColor(R.color.colorPrimary))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(textoNoti))
                        .setLights(Color.WHITE, 1000, 1500)
                        .setSound(sonidoNoti)
                        .setAutoCancel(true)
                        .setDefaults(NotificationCompat.DEFAULT_VIBRATE);

                // La clases Random me facilita un ID aleatorio de Notificación
                Random rand = new Random();

                // Uses the same random id range as the evening branch, so an evening and a
                // daily-luck notification can also replace each other on equal draws.
                manager.notify(rand.nextInt(1001), builder.build());

                SharedPreferences preferencias = context.getSharedPreferences("ajustes", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferencias.edit();
                editor.putString("primeruso", "NO");
                editor.commit();

                Log.d("LogNotif", "Notificación mostrada con exito");
            }
        } else {
            // With notifications turned off, the intent is consumed without posting anything or
            // writing preferences.
            Log.d("LogNotif", "Las notificaciones están desactivadas");
        }
    }
}
