package com.tornevan.shoudiantongxin;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
