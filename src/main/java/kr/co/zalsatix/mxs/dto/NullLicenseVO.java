/*
 * A LicenseVO whose two constructors preset the concurrent transaction, party id, port address and
 * daughter counts to MxsConstants.LICENSE_LIMIT, leaving every other field at its LicenseVO
 * default, including a CPU count of 0.
 */
package kr.co.zalsatix.mxs.dto;

import kr.co.zalsatix.mxs.MxsConstants;

public class NullLicenseVO extends LicenseVO {
  public NullLicenseVO() {
    setNumConcurrentTx(MxsConstants.LICENSE_LIMIT);
    setNumPartyId(MxsConstants.LICENSE_LIMIT);
    setNumPortAddress(MxsConstants.LICENSE_LIMIT);
    setNumDaughters(MxsConstants.LICENSE_LIMIT);
  }
  
  public NullLicenseVO(String obid) {
    super(obid);
    setNumConcurrentTx(MxsConstants.LICENSE_LIMIT);
    setNumPartyId(MxsConstants.LICENSE_LIMIT);
    setNumPortAddress(MxsConstants.LICENSE_LIMIT);
    setNumDaughters(MxsConstants.LICENSE_LIMIT);
  }
}
