package org.qualeza.goldenport.facade;

import java.rmi.RemoteException;

/**
 * Holds the service that evaluates the sources handed to it.
 */
public class GoldenportContainer implements IGoldenport
{
	private IGoldenportService provider_;

	public GoldenportContainer(IGoldenportService pProvider)
	{
		provider_ = pProvider;
	}

	public String eval(String pSource) throws RemoteException
	{
		// The provider is never checked; a null one fails here with NullPointerException.
		return provider_.eval(pSource);
	}
}
