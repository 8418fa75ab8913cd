package com.velsazo.deltion;

/** Data binding variable ids (the data binding compiler writes this class normally). */
public class BR {
  public static final int _all = 0;
  public static final int building = 5;
  public static final int floor = 15;
  public static final int item = 24;
  public static final int viewModel = 62;
}
