/*
 * Wraps a provider in a GoldenportContainer and sets it as this proxy's reference; the no-argument
 * constructor uses a new GoldenportService.
 */
package org.qualeza.goldenport.facade;

import org.qualeza.goldenport.facade.service.GoldenportService;

public class GoldenportBean extends GoldenportForwardProxy
{
	/*--------------------------------------------------------------------------
	 * Construction
	 *--------------------------------------------------------------------------*/
	public GoldenportBean()
	{
		this(new GoldenportService());
	}

	public GoldenportBean(IGoldenportService pProvider)
	{
		rSetReference(new GoldenportContainer(pProvider));
	}
}
