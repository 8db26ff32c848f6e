package com.business.core.libs.net;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts request bodies for CLEncryptInterceptor with an RSA public key (Base64 of the X.509
 * encoding). The text is cut into blocks that fit the key, and the joined cipher text is returned
 * as Base64.
 */
public class RSAHelper {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /**
     * PKCS#1 v1.5 padding takes 11 bytes of every block.
     */
    private static final int PADDING_SIZE = 11;

    private final String publicKey;

    public RSAHelper(String publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * Throws when no key was given, so an encrypted request fails instead of going out in clear.
     */
    public String encrypt(String source) throws Exception {
        if (TextUtils.isEmpty(publicKey)) {
            throw new IllegalStateException("RSAHelper: no public key configured");
        }
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);

        byte[] data = source.getBytes(StandardCharsets.UTF_8);
        int blockSize = cipher.getOutputSize(0) - PADDING_SIZE;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            int length = Math.min(blockSize, data.length - offset);
            out.write(cipher.doFinal(data, offset, length));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
