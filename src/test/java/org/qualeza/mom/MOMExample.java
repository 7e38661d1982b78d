package org.qualeza.mom;

import org.qualeza.xml.UDOM;

/**
 * README example: writes the XML file named by the argument to jms/TestQueue of the broker that
 * jndi.properties starts in the JVM, lists the queue, reads the document back and prints it.
 */
public class MOMExample {
	public static void main(String[] pArgs) throws Exception {
		IMOMFacade aQueue = MOMFacadeFactory.newInstance().getMOMFacade("QueueConnectionFactory", "jms/TestQueue");
		// close runs even when the write or the read fails.
		try {
			// pArgs[0] must name an XML file; with no argument this throws
			// ArrayIndexOutOfBoundsException.
			aQueue.writeDocument(UDOM.loadDocument(pArgs[0]));
			System.out.println(aQueue.getTableOfContents().getRowCount() + " message(s) waiting");
			System.out.println(UDOM.makeTextDocument(aQueue.readDocument()));
		} finally {
			aQueue.close();
		}
	}
}
