/*
 * An empty Fragment subclass with no layout, state or behavior.
 */
package com.belvania.ecom.home

import android.support.v4.app.Fragment

class NewArrivals : Fragment()
