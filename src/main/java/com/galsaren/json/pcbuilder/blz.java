/*
 * Holds a single public, mutable static string used as a link prefix.
 */
package com.galsaren.json.pcbuilder;

public class blz {
	public static String cj = "http://www.anrdoezrs.net/links/YOUR_PUBLISHER_ID/type/dlg/";
}
