/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.renbevo.wulas.widgets.loadmore;

public class LoadScrollView {}
