/*
 * Filter base that forwards eval$Goldenport calls to a referenced filter and keeps an arbitrary
 * master object. Any non-remote exception from the reference is wrapped in a RemoteException that
 * carries its message and cause.
 */
package org.qualeza.goldenport.facade;

import java.rmi.RemoteException;

public abstract class AbstractGoldenportFilter implements IGoldenportFilter
{
	private IGoldenportFilter rReference$Goldenport_;
	private Object rMaster_;

	public AbstractGoldenportFilter(Object pMaster)
	{
		rSetMaster(pMaster);
	}

	public void rSetReference$Goldenport(IGoldenportFilter pReference)
	{
		rReference$Goldenport_ = pReference;
	}

	public IGoldenportFilter rGetReference$Goldenport()
	{
		return rReference$Goldenport_;
	}

	public void rSetMaster(Object pMaster)
	{
		rMaster_ = pMaster;
	}

	public Object rGetMaster()
	{
		return rMaster_;
	}

	protected String rGetServiceName()
	{
		// Requires a non-null master and yields its runtime class name.
		return rGetMaster().getClass().getName();
	}

	public String eval$Goldenport(String pSource) throws RemoteException
	{
		// Without a reference, the call fails with a RemoteException wrapping the
		// NullPointerException.
		IGoldenportFilter $reference$ = rGetReference$Goldenport();
		try {
			return $reference$.eval$Goldenport(pSource);
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}
}
