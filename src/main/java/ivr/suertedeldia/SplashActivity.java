package ivr.suertedeldia;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen. Shows the icon and name for a moment, then opens IdiomaActivity on a first run
 * (no "idioma" stored) and MainActivity otherwise.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#619752"));

        TextView tvNombre = findViewById(R.id.tvNombre);
        tvNombre.setTypeface(Typeface.createFromAsset(getAssets(), "fuentes/Oswald.otf"));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String idioma = getSharedPreferences("ajustes", Context.MODE_PRIVATE).getString("idioma", "");
                // Routing here keeps MainActivity from starting both IdiomaActivity and
                // CrearPerfilActivity on a first run.
                Intent siguiente;
                if (idioma.equals("")) {
                    siguiente = new Intent(SplashActivity.this, IdiomaActivity.class);
                } else {
                    siguiente = new Intent(SplashActivity.this, MainActivity.class);
                }
                startActivity(siguiente);
                finish();
            }
        }, 1500);
    }
}
