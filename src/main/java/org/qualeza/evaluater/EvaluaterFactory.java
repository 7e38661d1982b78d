package org.qualeza.evaluater;

import java.util.HashMap;
import java.util.Map;

import org.qualeza.xml.UDOM;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the evaluators from a configuration document (path or URI) in EVALUATER_NS:
 * <pre>
 * &lt;evaluaters xmlns="http://www.qualeza.org/xmlns/evaluater"&gt;
 *   &lt;evaluater namespace="namespace URI" class="IEvaluater class with a public no-arg constructor"/&gt;
 * &lt;/evaluaters&gt;
 * </pre>
 * Each evaluator is made once, when the factory is built.
 */
public class EvaluaterFactory implements IEvaluaterConstants
{
	/*--------------------------------------------------------------------------
	 * Property
	 *--------------------------------------------------------------------------*/
	private Map evaluaters_ = new HashMap();

	/*--------------------------------------------------------------------------
	 * Constructor
	 *--------------------------------------------------------------------------*/
	public EvaluaterFactory(String pConfig) throws Exception
	{
		Document aDocument = UDOM.loadDocument(pConfig);
		// getElementsByTagNameNS matches at any depth, so evaluater elements are found anywhere in
		// the document, in document order.
		NodeList aNodes = aDocument.getElementsByTagNameNS(EVALUATER_NS, "evaluater");
		for (int i = 0, iz = aNodes.getLength(); i < iz; i++) {
			Element aElement = (Element)aNodes.item(i);
			// A missing or unloadable class, no public no-arg constructor, or a class that is not
			// an IEvaluater makes the constructor throw; no partial factory is returned.
			Class aClass = Class.forName(aElement.getAttribute("class"));
			// A repeated namespace replaces the earlier evaluator, so the last one in document
			// order wins.
			evaluaters_.put(
				aElement.getAttribute("namespace"),
				(IEvaluater)aClass.getConstructor(new Class[0]).newInstance(new Object[0])
			);
		}
	}

	/*--------------------------------------------------------------------------
	 * Operation
	 *--------------------------------------------------------------------------*/
	/**
	 * The evaluator for the namespace URI, or null (also for a null namespace).
	 */
	public IEvaluater getEvaluater(String pNamespace)
	{
		if (pNamespace == null)
			return null;
		return (IEvaluater)evaluaters_.get(pNamespace);
	}
}
