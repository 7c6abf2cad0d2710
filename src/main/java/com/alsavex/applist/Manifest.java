/*
 * Holds a custom permission name as a string constant for use in code.
 */
package com.alsavex.applist;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.alsavex.applist.permission.C2D_MESSAGE";
  }
}
