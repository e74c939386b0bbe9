/*
 * Empty class with only a no-argument public constructor.
 */
package kr.co.zalsatix.mxs.ebms.router;

public class MultiHopManager
{
	public MultiHopManager() {}
}
