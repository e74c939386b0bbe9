/*
 * Checked exception signalling a CPA element that cannot be read.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

public class CPAException extends Exception
{
  public CPAException()
  {
    super();
  }
  public CPAException(String s)
  {
    super(s);
  }
}
