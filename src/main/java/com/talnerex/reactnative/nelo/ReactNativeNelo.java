/*
 * An empty subclass that exposes NeloLog's inherited members under this package's own class name.
 */
package com.talnerex.reactnative.nelo;

import com.nhncorp.nelo2.android.NeloLog;

public class ReactNativeNelo extends NeloLog {}
