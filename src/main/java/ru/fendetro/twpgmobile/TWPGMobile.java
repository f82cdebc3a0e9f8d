/*
 * Builds an encrypted card-payment token in a five-part, dot-separated Base64 layout. getJwe
 * validates the fields with DataChecker and assembles a JSON payload by concatenation. It encrypts
 * the payload with a fresh AES key in CBC mode and wraps that key with an embedded RSA public key.
 * The Base64 of a fixed header, the wrapped key, the IV, the ciphertext and the ciphertext's last
 * 16 bytes are then joined with dots. No state survives between calls.
 */
package ru.fendetro.twpgmobile;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class TWPGMobile {

    public static String getJwe(String pan, String expDate, String code, String name, int amount, String currency) throws TWPGMobileException {

        DataChecker checker = new DataChecker();
        // Validation runs outside the try, so its specific messages reach the caller instead of
        // the generic one below.
        checker.check(pan, expDate, code, name, amount, currency);

        Date date = new Date();

        // Every value, amount included, is written as a quoted JSON string. utc is the current
        // time in epoch milliseconds.
        String payload = "{ " +
                "\"schemaVersion\" : \"1.0\", " +
                "\"utc\" : \"" + date.getTime() + "\", " +
                "\"amount\" : \"" + amount + "\", " +
                "\"currency\" : \"" + currency + "\", " +
                "\"sender\" : { " +
                "\"expDate\" : \"" + expDate + "\", " +
                "\"name\" : \"" + name + "\", " +
                "\"pan\" : \"" + pan + "\", " +
                "\"code\" : \"" + code + "\" " +
                "} }";

        try {
            final String publicKeyStringModulus = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoSDdvdCQ2VdW0K3IuFI6W5UTxJaGMJfxAs6XCS0WyVuYboE5BqjjfLNf9R4AUW6xe4vwKbPCu6j3om2SjfDmvoHs+jjy3xsymBCggwra1cU1Z0kZL3DDf5Z17wgfi5Tt0KoNBvKO4yF/EIwLkfTLltt7qrbjgYF0Z/ZWo6Q60BDX0mFgL1Fig56asimXAwi3mSOou5GO9KJX3s1W+3p/dmptL0OjflYaMzk1KzvTQmg8HZldhSSSWAxL71RCF+vIJqsx21dwOHqqHp/bu8N/NWWDebW63QcAkNymkmj5m7tGh/1mu6hYL2GrPbBCjGqasWO0U53HpqVdIyb+rG7QSwIDAQAB";
            // The constant is a Base64 X.509 SubjectPublicKeyInfo; the RSA KeyFactory turns it
            // into the public key used to wrap the AES key.
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(Base64.decode(publicKeyStringModulus.getBytes(), Base64.DEFAULT));

            KeyFactory kf = KeyFactory.getInstance("RSA");
            PublicKey pub = kf.generatePublic(publicKeySpec);

            // Security.addProvider adds nothing and returns -1 when the provider is already
            // installed, so repeated calls do not stack providers.
            Security.addProvider(new BouncyCastleProvider());

            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            // No size is set, so the provider's default AES key size is used.
            SecretKey key = kgen.generateKey();

            // Encrypt payload
            Cipher encryptCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // No IV is passed, so init generates a random one; getIV must be read after init to
            // send it with the token.
            encryptCipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] iv = encryptCipher.getIV();

            byte[] ciphertextInBytes = encryptCipher.doFinal(payload.getBytes());

            // PKCS7 padding makes the ciphertext a non-empty multiple of 16 bytes, so this range
            // is always valid and holds the final cipher block.
            byte[] At = Arrays.copyOfRange(ciphertextInBytes, ciphertextInBytes.length - 16, ciphertextInBytes.length);

            // Encrypt key
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, pub);

            // The raw AES key bytes are wrapped with RSA PKCS#1 v1.5, so only the holder of the
            // matching private key can recover them.
            byte[] encKeyInBytes = c.doFinal(key.getEncoded());

            // JWE header
            String header = "{\"kid\": \"PK.PG.KEK\", \"sppcty\": \"PURCH\", \"alg\":\"RSA1_5\",\"enc\":\"A128GCM\"}";

            // Base64.DEFAULT keeps '=' padding and inserts line breaks, so each of the five parts
            // can contain newline characters.
            byte[] headerInBytes = header.getBytes();

            // Construct JWE
            return new String(Base64.encode(headerInBytes, Base64.DEFAULT)) + "." +
                    new String(Base64.encode(encKeyInBytes, Base64.DEFAULT)) + "." +
                    new String(Base64.encode(iv, Base64.DEFAULT)) + "." +
                    new String(Base64.encode(ciphertextInBytes, Base64.DEFAULT)) + "." +
                    new String(Base64.encode(At, Base64.DEFAULT));

        } catch (NoSuchAlgorithmException e) {
            throw new TWPGMobileException("Ошибка генерации jwe");
        } catch (InvalidKeyException e) {
            throw new TWPGMobileException("Ошибка генерации jwe");
        } catch (NoSuchPaddingException e) {
            throw new TWPGMobileException("Ошибка генерации jwe");
        } catch (BadPaddingException e) {
            throw new TWPGMobileException("Ошибка генерации jwe");
        } catch (InvalidKeySpecException e) {
            throw new TWPGMobileException("Ошибка генерации jwe");
        } catch (IllegalBlockSizeException e) {
            throw new TWPGMobileException("Ошибка генерации jwe");
        } catch (Exception e) {
            // Any other exception, including runtime ones, maps to the same message without its
            // cause attached.
            throw new TWPGMobileException("Ошибка генерации jwe");
        }
    }
}
