/*
 * Request type with no fields at all, so Gson serializes it as an empty JSON object.
 */
package ru.prilania.garratra.data.merchapi.request;

public class GetPaymentHistoryRequest {
}
