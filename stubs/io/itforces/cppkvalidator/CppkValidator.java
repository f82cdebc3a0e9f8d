// Stand-in for the vendor's io.itforces.cppkvalidator.CppkValidator, which no reachable registry serves
// and whose algorithm is the vendor's own (plain stand-in). From the app's one call: the station QR
// text and the ticket body go in, the bytes to print as the PDF417 barcode come out. Here that is the
// ticket body followed by the station code, both as ISO-8859-1 bytes; a blank station code is refused.
package io.itforces.cppkvalidator;

import java.nio.charset.StandardCharsets;

public final class CppkValidator {
    private CppkValidator() {
    }

    public static byte[] validate(String stationQr, String ticketBody) {
        if (stationQr == null || stationQr.trim().isEmpty()) {
            throw new IllegalArgumentException("No station code to validate against");
        }
        return (ticketBody + stationQr.trim()).getBytes(StandardCharsets.ISO_8859_1);
    }
}
