package ivr.suertedeldia.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds one row per sign (1 to 12, Aries to Piscis) and day of the month (1 to 31) with the
 * indexes of that day's texts. SuerteActivity fills it once a month; Fragment2 reads it.
 */
public class dbHoroscopos extends SQLiteOpenHelper {
    private static final String BASE_DATOS = "horoscopos.db";
    private static final int VERSION = 1;
    private static final String TABLA = "horoscopos";
    private static final String FILA = "signo = ? AND dia = ?";

    public dbHoroscopos(Context context) {
        super(context, BASE_DATOS, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLA + " (id INTEGER PRIMARY KEY AUTOINCREMENT, signo INTEGER NOT NULL, dia INTEGER NOT NULL, "
                + "intro INTEGER, amor INTEGER, salud INTEGER, trabajo INTEGER, dinero INTEGER, UNIQUE (signo, dia))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLA);
        onCreate(db);
    }

    /**
     * Inserts the row and returns its row id, or -1 when it could not be inserted.
     */
    public long crearBasedeDatos(int signo, int dia, int intro, int amor, int salud, int trabajo, int dinero) {
        ContentValues valores = valores(intro, amor, salud, trabajo, dinero);
        valores.put("signo", signo);
        valores.put("dia", dia);
        return getWritableDatabase().insert(TABLA, null, valores);
    }

    /**
     * Updates the (signo, dia) row and returns the number of rows changed.
     */
    public long actualizarBasedeDatos(int signo, int dia, int intro, int amor, int salud, int trabajo, int dinero) {
        return getWritableDatabase().update(TABLA, valores(intro, amor, salud, trabajo, dinero), FILA, argumentos(signo, dia));
    }

    /**
     * Returns the (signo, dia) row, or null when there is none.
     */
    public Horoscopos cargarHoroscopos(int signo, int dia) {
        Cursor cursor = getReadableDatabase().query(TABLA, new String[]{"intro"},
                FILA, argumentos(signo, dia), null, null, null);
        Horoscopos horoscopo = null;
        if (cursor.moveToFirst()) {
            horoscopo = new Horoscopos(cursor.getInt(0));
        }
        cursor.close();
        return horoscopo;
    }

    private ContentValues valores(int intro, int amor, int salud, int trabajo, int dinero) {
        ContentValues valores = new ContentValues();
        valores.put("intro", intro);
        valores.put("amor", amor);
        valores.put("salud", salud);
        valores.put("trabajo", trabajo);
        valores.put("dinero", dinero);
        return valores;
    }

    private String[] argumentos(int signo, int dia) {
        return new String[]{String.valueOf(signo), String.valueOf(dia)};
    }
}
