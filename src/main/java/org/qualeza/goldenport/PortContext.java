package org.qualeza.goldenport;

/**
 * Evaluation environment handed to the ports and patterns of one run.
 */
public class PortContext
{
}
