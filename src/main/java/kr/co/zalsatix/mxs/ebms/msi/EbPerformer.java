/*
 * Takes one EbClientMessage and returns another, reporting failure as EbException.
 */
package kr.co.zalsatix.mxs.ebms.msi;

import kr.co.zalsatix.mxs.ebms.EbException;

public interface EbPerformer {
    EbClientMessage onMessage(EbClientMessage message) throws EbException;
}
