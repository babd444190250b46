/*
 * Abstract settings type exposing one string and one int parameter.
 */
package org.immutables.service;

public abstract class SillyConfig {

    public abstract String param1();

    public abstract int param2();

}
