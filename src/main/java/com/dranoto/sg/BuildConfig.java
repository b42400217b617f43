package com.dranoto.sg;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
