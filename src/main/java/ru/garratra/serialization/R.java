package ru.garratra.serialization;

public final class R {
    private R() {
    }
}
