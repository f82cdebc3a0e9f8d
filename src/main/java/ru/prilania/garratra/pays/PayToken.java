package ru.prilania.garratra.pays;

/**
 * A wallet payment token: its wallet type and the token text that goes into the payment request.
 */
public class PayToken {
    private final Type type;
    private final String value;

    public PayToken(Type type, String value) {
        this.type = type;
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public enum Type {
        GPAY,
        SPAY
    }
}
