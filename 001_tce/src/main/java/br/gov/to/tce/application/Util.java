package br.gov.to.tce.application;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decodes the payloads the remessa server sends: AES/CBC/PKCS5Padding with a fixed 128-bit key,
 * the random 16-byte IV travelling as the first 16 bytes of the payload.
 */
public class Util {

    /**
     * Fixed AES-128 key of the payload format, shared with the server (stubs/RemessaServer.java
     * holds a copy). It is part of the data-format encoding, not a secret.
     */
    private static final byte[] CHAVE = {
        0x53, 0x49, 0x43, 0x41, 0x50, 0x2d, 0x72, 0x65,
        0x6d, 0x65, 0x73, 0x73, 0x61, 0x2d, 0x76, 0x31
    };

    private static final int TAMANHO_IV = 16;

    /**
     * Reads the IV from the first 16 bytes of in, decrypts the rest into out. Neither stream is
     * closed; out is flushed. Fails on a payload shorter than the IV or with bad padding.
     */
    public static void decrypt(InputStream in, OutputStream out) throws Exception {
        byte[] iv = in.readNBytes(TAMANHO_IV);
        if (iv.length != TAMANHO_IV) {
            throw new IOException("Payload menor que o IV de " + TAMANHO_IV + " bytes");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CHAVE, "AES"), new IvParameterSpec(iv));

        byte[] buffer = new byte[8192];
        int lidos;
        while ((lidos = in.read(buffer)) != -1) {
            byte[] parte = cipher.update(buffer, 0, lidos);
            if (parte != null) {
                out.write(parte);
            }
        }
        out.write(cipher.doFinal());
        out.flush();
    }
}
