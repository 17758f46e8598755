/*
 * Uses Robolectric's shadow application as a record of launched intents. Each pass lets two
 * seconds of main-looper time run, takes the next intent and builds its activity, and the loop
 * stops at the first pass that finds none. The text walk and the drawn bitmap both read the last
 * activity built, on a 360 by 740 dp extra-high-density screen set by the config.
 */
package ivr.suertedeldia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its host: launches SplashActivity, follows every activity the app starts
 * next while the main looper runs, then prints the texts of the screen shown and writes a PNG of
 * its window. Not a test of the suite: README's start command runs it on its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        // setup() runs create, start and resume, so work the splash posts in those callbacks is
        // already queued before the loop runs the looper.
        Activity pantalla = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
        Intent siguiente;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            siguiente = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (siguiente != null) {
                // The class is loaded by the name in the intent's component, so only explicit
                // intents can be followed; asSubclass throws if the class is not an Activity.
                Class<? extends Activity> clase = Class.forName(siguiente.getComponent().getClassName()).asSubclass(Activity.class);
                pantalla = Robolectric.buildActivity(clase, siguiente).setup().get();
            }
        } while (siguiente != null);

        System.out.println("== " + pantalla.getClass().getSimpleName());
        View ventana = pantalla.getWindow().getDecorView();
        imprimirTextos(ventana);

        // The bitmap takes the decor view's laid-out width and height, so the window must have
        // been measured by this point.
        Bitmap imagen = Bitmap.createBitmap(ventana.getWidth(), ventana.getHeight(), Bitmap.Config.ARGB_8888);
        ventana.draw(new Canvas(imagen));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File png = new File("target/pantalla.png");
        try (FileOutputStream salida = new FileOutputStream(png)) {
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("== " + png.getAbsolutePath());
    }

    private static void imprimirTextos(View vista) {
        // isShown is false when the view or any of its ancestors is not visible, so a hidden view
        // ends the walk for its whole subtree.
        if (!vista.isShown()) {
            return;
        }
        // Only non-empty texts are printed, and any TextView subclass, such as a Button, counts
        // too.
        if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
            System.out.println(((TextView) vista).getText());
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                imprimirTextos(((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}
