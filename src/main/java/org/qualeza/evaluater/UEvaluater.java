/*
 * Command-line entry that evaluates an XML file and prints the result as text.
 */
package org.qualeza.evaluater;

import org.qualeza.xml.UDOM;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public final class UEvaluater
{
	/*--------------------------------------------------------------------------
	 * Operation
	 *--------------------------------------------------------------------------*/
	public static void main(String[] pArgs) throws Exception
	{
		// Expects two arguments: the first builds the factory, and the second names the document
		// loaded through UDOM.
		EvaluaterFactory aFactory = new EvaluaterFactory(pArgs[0]);
		EvaluaterEngine aEngine = new EvaluaterEngine(aFactory);
		EvaluaterContext aContext = new EvaluaterContext();
		Document aDocument = UDOM.loadDocument(pArgs[1]);
		Node aResult = aEngine.eval(aDocument.getDocumentElement(), aContext);
		System.out.println(UDOM.makeTextDocument(aResult));
	}
}
