package ru.garratra.profile;

public final class R {

    private R() {
    }
}
