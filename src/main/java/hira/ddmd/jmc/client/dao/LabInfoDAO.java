/*
 * Builds a LabInfoBean by cutting fixed byte positions out of an exam file name, and looks up
 * DmdSWInfo by endpoint code in the container held by the client context.
 */
package hira.ddmd.jmc.client.dao;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.DmdSWInfoContainer;
import hira.ddmd.jmc.client.model.DmdSWInfo;
import hira.ddmd.jmc.client.model.dto.exam.LabInfoBean;
import hira.ddmd.jmc.client.presentation.controller.exam.CEcom;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

public class LabInfoDAO {

    /**
     * Fetched once per DAO instance, at construction, from the ClientContext singleton.
     */
    private final DmdSWInfoContainer container = ClientContext.getInstance()
            .getDmdSWInfoContainer();

    private final Logger logger = Logger.getLogger(this.getClass());

    public LabInfoBean getLabInfo(final String fileName) {
        LabInfoBean labInfo = null;

        try {
            // ISO-8859-1 turns each char into one byte, so positions in b match character
            // positions in fileName; a null fileName throws NullPointerException here.
            final byte[] b = fileName.getBytes("8859_1");

            labInfo = new LabInfoBean();
            // Each start offset equals the previous start plus the previous call's third argument:
            // 0+4=4, 4+12=16, 16+8=24.
            labInfo.setSamFileName(CEcom.arrCp(b, 0, 4));
            labInfo.setCltId(CEcom.arrCp(b, 4, 12));
            labInfo.setDeptId(CEcom.arrCp(b, 16, 8));
            labInfo.setDocTtl(CEcom.strChg(b, 24, 30));

        } catch (final UnsupportedEncodingException en) {
            this.logger
                    .error("LABINFO exam File name EncodingException File name : "
                            + fileName);
        }

        // Null only when the charset lookup fails; exceptions from CEcom propagate to the caller.
        return labInfo;
    }

    public DmdSWInfo getDmdSWInfo(final String dmdSWEndpoint) {
        return this.container.getByCode(dmdSWEndpoint);
    }

}
