/*
 * Filter contract: evaluate a source string, and get or set the next filter it delegates to.
 */
package org.qualeza.goldenport.facade;

import java.rmi.RemoteException;

public interface IGoldenportFilter
{
	public String eval$Goldenport(String pSource) throws RemoteException;
	public void rSetReference$Goldenport(IGoldenportFilter pReference);
	public IGoldenportFilter rGetReference$Goldenport();
}
