/*
 * Unit for sum getters: raw kopecks, or rubles truncated by dividing by 100.
 */
package ru.prilania.garratra.data;

public enum SumType {
    KOPECK, RUB
}
