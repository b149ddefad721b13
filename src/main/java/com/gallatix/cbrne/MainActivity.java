/*
 * Declares an Activity subclass that adds no behavior beyond Activity.
 */
package com.gallatix.cbrne;

import android.app.Activity;

public class MainActivity extends Activity {}
