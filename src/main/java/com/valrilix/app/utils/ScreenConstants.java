/*
 * Holds the screen name string used for the about-us screen.
 */
package com.valrilix.app.utils;

public class ScreenConstants {
	public static String aboutUsScreen = "MAND_ABOUTUS_SCREEN";
}
