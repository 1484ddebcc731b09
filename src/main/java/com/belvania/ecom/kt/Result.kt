/*
 * Carries the success and error strings, which Gson reads from the same-named JSON keys.
 */
package com.belvania.ecom.kt

import com.google.gson.annotations.SerializedName

class Result(@field:SerializedName("success") val success: String,
             @field:SerializedName("error") val error: String)
