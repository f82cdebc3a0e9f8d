/*
 * Supplies the android.util.Base64 flag, NO_WRAP, used to encode sector block data.
 */
package ru.prilania.garratra.data.merchapi;

import android.util.Base64;

public class Base64Config {
    public static int getCodingParams() {
        return Base64.NO_WRAP;
    }
}
