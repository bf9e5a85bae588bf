/*
 * An empty class: it declares no fields or methods.
 */
package com.sollerio.annway;

public class DataBindingInfo {

}
