/*
 * Checks that Security.verifyPurchase accepts a signature only when it was made by the private
 * half of the given public key over exactly the given data, and answers false for tampered data or
 * a key that cannot be read.
 */
package ivr.suertedeldia.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

/**
 * Robolectric supplies a working android.util.Base64, which plain JVM unit tests lack.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void soloAceptaLaFirmaDeLaClaveSobreLosMismosDatos() throws Exception {
        KeyPair claves = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // Base64.DEFAULT inserts line breaks, so verifyPurchase must accept key text containing
        // newlines.
        String clave = Base64.encodeToString(claves.getPublic().getEncoded(), Base64.DEFAULT);
        String datos = "{\"productId\":\"premium\",\"purchaseState\":0}";
        Signature firmador = Signature.getInstance("SHA1withRSA");
        firmador.initSign(claves.getPrivate());
        firmador.update(datos.getBytes(StandardCharsets.UTF_8));
        String firma = Base64.encodeToString(firmador.sign(), Base64.DEFAULT);

        assertTrue(Security.verifyPurchase(clave, datos, firma));
        // Replacing '0' with '1' turns purchaseState 0 into 1, so the signature no longer matches.
        assertFalse(Security.verifyPurchase(clave, datos.replace('0', '1'), firma));
        // Unreadable keys, the empty one included, must yield false rather than an exception.
        assertFalse(Security.verifyPurchase("no es una clave", datos, firma));
        assertFalse(Security.verifyPurchase("", datos, firma));
    }
}
