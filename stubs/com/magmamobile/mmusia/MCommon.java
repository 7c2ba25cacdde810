/*
 * Stand-in for the MMUSIA library's shared settings (not rebuilt here): the drawable name its
 * notifications use.
 */
package com.magmamobile.mmusia;

public class MCommon {
	public static String iconFileName;
}
