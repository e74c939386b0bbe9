/*
 * Holds shared state and running money totals for checking a claim form: the row, file, error
 * bean, flag, code list and controller, plus public totals and type flags. Other code sets and
 * reads these fields directly, and nothing here computes them.
 */
package hira.ddmd.jmc.client.model.dto.exam;

import hira.ddmd.jmc.client.presentation.controller.exam.CExamCodeList;
import hira.ddmd.jmc.client.presentation.controller.exam.CExamController;

public class CExamDmdComField {
	protected String[] fldTpChkFieldId;
	protected String fileId;
	protected int row;
	protected int errChk;
	protected DocErrBean errBean;
	protected CExamCodeList codeList;
	protected CExamController ctl;
	protected boolean errFlag;
	
	public String insurerCd;
	public long totRpeTAmt; // 총술기료
	public long totSpartBrAmt; // 총본인부담금
	public long totSbrdnMxamtEcAmt; // 총자비최고액제외금액
	public long totDmdAmt; // 총청구액
	public long totSptAmt; // 총시도비지원금액
	public long totHndpMeAmt; // 총장애인의료비
	public long totDiagAmt; // 청구서 진료비 총 계
	public long totPvaDmdAmt; // 총비급여청구액
	public long totHinsuHndrdHndrdSpartTamt; // 총100분의 100금액
	public long totPvaSpartBrAmt; // 총비급여본인부담금
	public int yPayOrMaidFlag;
	public int nYoyangKihoType;
	public int iMaidType;
	

	/**
	 * Only insurerCd starts as an empty string; the other references start null, and the counters
	 * and totals start at zero.
	 */
	public CExamDmdComField() {
		this.insurerCd = "";
	}
}
