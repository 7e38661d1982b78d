package org.qualeza.goldenport.facade;

import java.rmi.RemoteException;

/**
 * Forwards eval to the IGoldenport set as its reference.
 */
public class GoldenportForwardProxy implements IGoldenport
{
	private IGoldenport rReference_;

	public void rSetReference(IGoldenport pReference)
	{
		rReference_ = pReference;
	}

	public IGoldenport rGetReference()
	{
		return rReference_;
	}

	public String eval(String pSource) throws RemoteException
	{
		// Fails with NullPointerException until rSetReference has been called with a non-null
		// reference.
		return rGetReference().eval(pSource);
	}
}
