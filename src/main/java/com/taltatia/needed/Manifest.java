package com.taltatia.needed;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * The permission name is prefixed with the application id so it is unique to this app.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "com.taltatia.needed.permission.C2D_MESSAGE";
  }
}
