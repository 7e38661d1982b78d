/*
 * Remote interface that evaluates a source string into a result string.
 */
package org.qualeza.goldenport.facade;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IGoldenport extends Remote
{
	public String eval(String pSource) throws RemoteException;
}
