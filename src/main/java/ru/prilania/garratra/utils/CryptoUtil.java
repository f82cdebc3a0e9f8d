/*
 * Symmetric AES encryption with a device-derived key, and RSA encryption with a public key
 * supplied by the caller. The static initializer builds the AES key from ANDROID_ID and creates
 * one encrypting and one decrypting Cipher, which every call shares. initMobiCrypto must run
 * before mobiEncrypt, since only it sets the RSA cipher. The string helpers UTF-8 encode, encrypt
 * and hex-encode; the reverse path hex-decodes, decrypts and UTF-8 decodes, using BaseUtil's
 * helpers for the hex and Base64 steps.
 */
package ru.prilania.garratra.utils;

import android.provider.Settings;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ru.prilania.garratra.MgpApplication;

// Класс для работы с шифрованием
public class CryptoUtil {
    /**
     * Set once by the static initializer. If that fails, the exception is only printed and these
     * fields stay null, so later AES calls throw.
     */
    private static Cipher cipherEnc;
    private static Cipher cipherDecr;
    /**
     * Stays null until initMobiCrypto succeeds.
     */
    private static Cipher cipherRsaEnc;

    static {
        try {
            // The key bytes depend on this device's ANDROID_ID, so data encrypted here decrypts
            // only with the same identifier.
            byte[] keyByteArrayGen = generateKey();
            SecretKeySpec keySpec = new SecretKeySpec(keyByteArrayGen, "AES");

            cipherEnc = Cipher.getInstance("AES");
            // Both ciphers share one key spec, so decryptBytesToBytes reverses encryptBytesToBytes
            // and encryptBytesToString.
            cipherEnc.init(Cipher.ENCRYPT_MODE, keySpec);

            cipherDecr = Cipher.getInstance("AES");
            cipherDecr.init(Cipher.DECRYPT_MODE, keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Инициализация RSA-шифрования открытым ключом в Base64
    public static void initMobiCrypto(String mobiHash) throws Exception {
        // The decoded bytes must form the X.509 SubjectPublicKeyInfo structure that
        // X509EncodedKeySpec expects. Otherwise generatePublic throws, and any earlier RSA cipher
        // is kept.
        byte[] ksBytes = BaseUtil.fromBase64(mobiHash);

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec pubKsSpec = new X509EncodedKeySpec(ksBytes);

        PublicKey publicKey = keyFactory.generatePublic(pubKsSpec);

        // Each call replaces the shared RSA cipher, so the last key passed wins.
        cipherRsaEnc = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipherRsaEnc.init(Cipher.ENCRYPT_MODE, publicKey);

    }

    // Шифрование RSA-ключом, результат в Base64
    public static String mobiEncrypt(byte[] bytes) throws Exception {
        // With PKCS#1 v1.5 padding, the input must be at least 11 bytes shorter than the key's
        // modulus, or doFinal throws.
        byte[] encrypted = cipherRsaEnc.doFinal(bytes);
        return BaseUtil.toBase64(encrypted);
    }

    // Шифрует переданную строку
    public static String encryptStringToString(String source) throws Exception {
        byte[] res = encryptBytesToBytes(source.getBytes("UTF-8"));
        return BaseUtil.byteArrayToHexString(res);
    }

    // Расшифровывает переданную строку
    public static String decryptStringToString(String source) throws Exception {
        // Expects the hex form produced by encryptStringToString or encryptBytesToString.
        byte[] res = decryptBytesToBytes(BaseUtil.hexStringToByteArray(source));
        return new String(res, "UTF-8");
    }

    // Шифрует массив байт и возвращает hex-строку
    public static String encryptBytesToString(byte[] source) throws Exception {
        // Uses cipherEnc directly and gives the same result as encryptBytesToBytes followed by hex
        // encoding.
        byte[] res = cipherEnc.doFinal(source);
        return BaseUtil.byteArrayToHexString(res);
    }

    // Расшифровывает строку и преобразует в массив байт
    public static byte[] decryptStringToBytes(String source) throws Exception {
        return decryptBytesToBytes(BaseUtil.hexStringToByteArray(source));
    }

    // Генерация ключа шифрования на основе ANDROID_ID
    private static byte[] generateKey() throws NoSuchAlgorithmException {
        // This runs from the static initializer, so MgpApplication.app must be set before the
        // class is first touched.
        String androidId = Settings.Secure.getString(MgpApplication.app.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // getBytes uses the platform default charset. An identifier of exactly 16 bytes is used
        // as-is as a 128-bit key.
        byte[] byteArray = androidId.getBytes();
        if (byteArray.length == 16) return byteArray;
        return CryptoUtil.doPaddingMX(byteArray, 16, true);
    }

    // Непосредственно шифрование
    private static byte[] encryptBytesToBytes(byte[] byteData) throws Exception {
        return cipherEnc.doFinal(byteData);
    }

    // Непосредственно расшифровывание
    public static byte[] decryptBytesToBytes(byte[] byteData) throws Exception {
        return cipherDecr.doFinal(byteData);
    }

    /**
     * Rounds the length up to the next whole block strictly above it. When addPadding is set, it
     * marks the end of the data with 0x80 followed by zero bytes: 10 bytes become 16 with 0x80 at
     * index 10, and 20 bytes become 32 with 0x80 at index 20.
     */
    private static byte[] doPaddingMX(byte[] data, int paddedBlockSize, boolean addPadding) {
        int dataLength = data.length;

        // Always adds one block, so the marker byte has room even when the length is already a
        // multiple of the block size.
        int blocks = (short) ((short) (dataLength / paddedBlockSize) + 1);
        byte[] paddedRequest = Arrays.copyOf(data, (short) (paddedBlockSize * blocks));
        if (addPadding) paddedRequest[dataLength] = (byte) 0x80;
        return paddedRequest;
    }
}
