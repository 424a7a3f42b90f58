package com.jalrevex.elviajero2015android.utils;

/**
 * A token that grants the right to change a model object. Keys are compared by identity.
 */
public class ModificationKey {
}
