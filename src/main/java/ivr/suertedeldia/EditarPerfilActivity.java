package ivr.suertedeldia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

/**
 * Edits the slot named by the extra "perfilActivo" (not necessarily the active profile) in
 * CrearPerfilActivity's form, and saves it back under the same keys of that slot.
 */
public class EditarPerfilActivity extends CrearPerfilActivity {
    private String perfilEditado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        perfilEditado = getIntent().getStringExtra("perfilActivo");

        SharedPreferences prefs = getSharedPreferences("perfiles", Context.MODE_PRIVATE);
        etNombre.setText(prefs.getString("nombre" + perfilEditado, ""));
        etEdad.setText(prefs.getString("edad" + perfilEditado, ""));
        elegirSexo(prefs.getString("sexo" + perfilEditado, ""));
        elegirSigno(prefs.getString("signo" + perfilEditado, ""));

        tvTitulo.setText(textoEditar);
        tvAnonimo.setVisibility(View.GONE);
    }

    /**
     * Saves the form into the edited slot and leaves the active profile as it is.
     */
    @Override
    protected void guardarPerfil(String nombre, String edad) {
        SharedPreferences.Editor editor = getSharedPreferences("perfiles", Context.MODE_PRIVATE).edit();
        editor.putString("nombre" + perfilEditado, nombre);
        editor.putString("edad" + perfilEditado, edad);
        editor.putString("sexo" + perfilEditado, sexo);
        editor.putString("signo" + perfilEditado, signo);
        editor.commit();
        abrirInicio();
    }
}
