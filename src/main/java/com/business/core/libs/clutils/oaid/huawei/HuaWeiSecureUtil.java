/*
 * Helpers for checking signed identifier values: hex to X.509 RSA key, fetching the key hex from a
 * content provider, SHA-256 to lowercase hex, and SHA256withRSA verification. Errors are swallowed
 * and reported as null, empty text or false rather than thrown.
 */
package com.business.core.libs.clutils.oaid.huawei;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.business.core.libs.clutils.utils.IOUtils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;

final class HuaWeiSecureUtil {
    /**
     * Decodes two hex digits per byte, high digit first; with an odd length the last digit is
     * dropped because the length is halved. On a bad digit the loop stops and the remaining bytes
     * stay zero.
     */
    private static byte[] stringToBytes(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return new byte[0];
        } else {
            String upperHex = hex.toUpperCase(Locale.ENGLISH);
            byte[] bytes = new byte[upperHex.length() / 2];

            try {
                byte[] byteArray = upperHex.getBytes(StandardCharsets.UTF_8);

                for (int i = 0; i < bytes.length; ++i) {
                    byte low = Byte.decode("0x" + new String(new byte[]{byteArray[i * 2]}, StandardCharsets.UTF_8));
                    // Shifting the high nibble left by 4 and XORing the low nibble combines them,
                    // since the bits never overlap; for "A7", 10<<4 is 160, XOR 7 gives 167, which
                    // casts to byte -89.
                    low = (byte) (low << 4 ^ Byte.decode("0x" + new String(new byte[]{byteArray[i * 2 + 1]}, StandardCharsets.UTF_8)));
                    bytes[i] = low;
                }
            } catch (Exception ignore) {
            }

            return bytes;
        }
    }

    static RSAPublicKey getPublicKey(String hex) {
        try {
            // Empty or malformed hex gives bytes the key factory rejects, so null is returned.
            byte[] keyByte = stringToBytes(hex);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyByte);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            return (RSAPublicKey) publicKey;
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Reads column pub_store from the first row; returns the empty string when the provider is
     * missing, returns no rows or throws.
     */
    static String getKeyFromRemote(Context context) {
        Cursor cursor = null;

        String remoteKey = "";
        try {
            Uri uri = new Uri.Builder().scheme("content").authority("com.huawei.hwid.pps.apiprovider").path("/oaid_pub_store/get").build();
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String pubKey = cursor.getString(cursor.getColumnIndexOrThrow("pub_store"));
                remoteKey = pubKey;
            }
        } catch (Exception ignore) {
        } finally {
            // Runs after both success and failure; the cursor may still be null here.
            IOUtils.closeQuietly(cursor);
        }

        return remoteKey;
    }

    static String sha256(String text) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(text.getBytes(StandardCharsets.UTF_8));
            byte[] decodeBytes = messageDigest.digest();
            if (decodeBytes != null && decodeBytes.length != 0) {
                StringBuilder builder = new StringBuilder();
                for (byte decodeByte : decodeBytes) {
                    // Masking to 0..255 and padding values below 16 with a leading zero gives two
                    // lowercase hex digits per byte, 64 characters in all; null text throws and
                    // returns null.
                    int lByte = decodeByte & 255;
                    String lByteHex = Integer.toHexString(lByte);
                    if (lByteHex.length() == 1) {
                        builder.append('0');
                    }
                    builder.append(lByteHex);
                }
                return builder.toString();
            } else {
                return "";
            }
        } catch (Exception ignore) {
            return null;
        }
    }

    public static boolean rsa(String content, String sign, RSAPublicKey publicKey) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(sign)
                || publicKey == null || publicKey.getModulus().bitLength() < 2048) {
            Log.e("SecureUtil", "content or public key or sign value is null");
            return false;
        } else {
            try {
                Signature signature = Signature.getInstance("SHA256WithRSA");
                signature.initVerify(publicKey);
                signature.update(content.getBytes(StandardCharsets.UTF_8));
                // The signature text is decoded as Base64 with default flags and checked against
                // the UTF-8 bytes of content; a malformed signature is caught and yields false.
                return signature.verify(Base64.decode(sign, 0));
            } catch (Throwable e) {
                Log.e("SecureUtil", "check sign exception: " + e.getClass().getSimpleName());
                return false;
            }
        }
    }
}
