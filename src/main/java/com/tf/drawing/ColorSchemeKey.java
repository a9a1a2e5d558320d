/*
 * Keys shared by the ColorScheme entries and the ColorMap mappings.
 */
package com.tf.drawing;

public enum ColorSchemeKey {
	dk1, lt1, dk2, lt2, accent1, accent2, accent3, accent4, accent5, accent6, hlink, folHlink, bg1, tx1, bg2, tx2, phClr
}
