/*
 * Fixed set of four marketplace constants, one of them NONE.
 */
package com.jalrevex.elviajero2015android.library.model;

public enum Marketplace {
  AMAZON,
  GOOGLE,
  SAMSUNG,
  NONE;
}
