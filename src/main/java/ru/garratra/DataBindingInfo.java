/*
 * Empty holder class with only a no-argument constructor and no state.
 */
package ru.garratra;

public class DataBindingInfo {
    public DataBindingInfo() {
    }
}
