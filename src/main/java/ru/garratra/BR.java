package ru.garratra;

/**
 * Ids of the data binding variables; 0 stands for every property of an observable.
 */
public class BR {
  public static final int _all = 0;

  public static final int bikeContractItem = 1;

  public static final int viewModel = 2;
}
