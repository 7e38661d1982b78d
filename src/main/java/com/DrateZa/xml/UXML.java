/*
 * Holds one static URL check, which throws UnsupportedOperationException on every call.
 */
package com.DrateZa.xml;

import java.io.IOException;
import java.net.URL;

public final class UXML {

	public static boolean hasXMLDeclaration(URL url)
	throws IOException
	{
		throw new UnsupportedOperationException();
	}
}
