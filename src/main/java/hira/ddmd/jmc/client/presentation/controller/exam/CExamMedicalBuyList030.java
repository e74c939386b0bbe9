package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.MedicalBuyList030Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * <pre>
 * 의약품 구입내역 점검 관련 화면을 조정하는 클래스
 * </pre>
 */
public class CExamMedicalBuyList030 extends CExamComField {
	// 판독용 로그
	private static final Logger LOGGER = Logger.getLogger(CExamMedicalBuyList030.class);
	/** 파일 갯수 */
	private final int FILE_CNT = 4; // 의약품 구입내역 목록표 1, 2, 3 및 medlog 파일
	/** 점검 데이터 필드 */
	MedicalBuyList030Field field;

	public CExamMedicalBuyList030() {
		init();
	}

	public void init() {
		field = new MedicalBuyList030Field();
		dmdNoList = new ArrayList<String>();
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(780);
		errBean = new DocErrBean[FILE_CNT];
		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
	}

	/**
	 * <pre>
	 * 의약품 구입내역 점검대상 파일 Read
	 * </pre>
	 */
	public void readFiles() {
		String dir = samDao.getSAMDir();
		fInfos[0].fileName = "H080.1";
		fInfos[0].f = samDao.getFile(dir, "H080.1");
		fInfos[1].fileName = "H080.2";
		fInfos[1].f = samDao.getFile(dir, "H080.2");
		fInfos[2].fileName = "H080.3";
		fInfos[2].f = samDao.getFile(dir, "H080.3");

		//마지막 1개는 medlog 파일이므로 그 전꺼까지만 파일 사이즈 구함
		File[] compressFiles = new File[FILE_CNT - 1];
		for (int i = 0; i < FILE_CNT - 1; i++) {
			// totSize is accumulated, not assigned, so calling readFiles twice on the same
			// instance would double it unless init or something else resets it.
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}
		// 압축파일 목록 및 압축전 총파일용량 설정
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;

		// 지원 OS타입 확인용
		osType = samDao.getOSType("H080.2");
		LOGGER.debug("파일의 OS Type =" + osType);

		// medlog 파일 읽기
		fInfos[3].fileName = ctl.medlogFileName;
		fInfos[3].f = samDao.getFile(dir, ctl.medlogFileName);

		// 서식점검 버퍼리더용 파일목록
		File[] files = new File[fInfos.length];
		for (int i = 0; i < FILE_CNT; i++)
			files[i] = fInfos[i].f;
		ctl.examFileList = files;

		samDao.createBufferedReader(ctl.examFileList);
	}

	/**
	 * <pre>
	 * 에러코드출력을 위한 객체 셋팅
	 * </pre>
	 * 
	 * @param key
	 */
	public void setDocErrBean(int key) {
		switch (key) {
		// Case 0 also presets the application number and message on the part-2 and part-3 beans,
		// so errors from those parts carry the current part-1 number. Cases 1 and 2 only update
		// the file name and row number.
		case 0:
			errBean[0].setDmdNo(field.APL_NO1);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo(fInfos[0].rowCnt + "");

			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			errBean[1].setDmdNo(field.APL_NO1);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			errBean[2].setDmdNo(field.APL_NO1);
			errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1:
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setRecLnNo(fInfos[1].rowCnt + "");
			break;
		case 2:
			errBean[2].setSamFileNm(fInfos[2].fileName);
			errBean[2].setRecLnNo(fInfos[2].rowCnt + "");
			break;
		}
	}

	/**
	 * <pre>
	 * 의약품 구입내역 목록표1 한 행에 대하여 점검을 위해 셋팅
	 * </pre>
	 */
	public int setRowData1(byte[] data) {
		// 격형식별로 각 필드객체에 셋팅
		field.APL_NO1 = CEcom.arrCp(data, 0, 12);
		// The offsets are cumulative: 0+12, 12+4, 16+8 and so on. Changing one width shifts every
		// later field, and this must stay in line with minSize and maxSize.
		field.FOM_NO1 = CEcom.arrCp(data, 12, 4);
		field.YOYANG_KIHO1 = CEcom.arrCp(data, 16, 8);
		field.WRT_PRSN1 = CEcom.arrCp(data, 24, 20);
		field.CFR_PS_NM1 = CEcom.arrCp(data, 44, 20);
		field.APL_YYMM1 = CEcom.arrCp(data, 64, 6);
		field.BUY_RPT_TCNT1 = CEcom.arrCp(data, 70, 5);
		// Bytes past lastPos[0] are kept as REF_COL1 only when the record is longer than the
		// defined layout. The length itself is judged afterward by checkRecodeLenErr.
		if (data.length > field.lastPos[0])
			field.REF_COL1 = CEcom.arrCp(data, field.lastPos[0], data.length - field.lastPos[0]);
		setDocErrBean(0);
		ctl.statusBean.setDmdNo(field.APL_NO1);
		ctl.setExamForm();
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[0]);
		return errChk;
	}

	/**
	 * <pre>
	 * 의약품 구입내역 목록표2 한 행에 대하여 점검을 위해 셋팅
	 * </pre>
	 */
	public int setRowData2(byte[] data) {
		field.APL_NO2 = CEcom.arrCp(data, 0, 12);
		field.ITM_TP_NO2 = CEcom.arrCp(data, 12, 5);
		field.PHCO_NM2 = CEcom.arrCp(data, 17, 35);
		field.PRT_ITM_CD2 = CEcom.arrCp(data, 52, 9);
		field.ITM_NM2 = CEcom.arrCp(data, 61, 140);
		field.NORM2 = CEcom.arrCp(data, 201, 140);
		field.UNIT2 = CEcom.arrCp(data, 341, 140);
		field.LINE_NO_PER_REMARK2 = CEcom.arrCp(data, 481, 140);
		field.WGT_AV_PRC2 = CEcom.arrCp(data, 621, 10);
		field.FST_BUY_TP2 = CEcom.arrCp(data, 631, 1);
		setDocErrBean(1);
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[1]);
		return errChk;
	}

	/**
	 * <pre>
	 * 의약품 구입내역 목록표3 한 행에 대하여 점검을 위해 셋팅
	 * </pre>
	 */
	public int setRowData3(byte[] data) {
		field.APL_NO3 = CEcom.arrCp(data, 0, 12);
		field.LINE_NO3 = CEcom.arrCp(data, 12, 5);
		field.BUY_ADM_FIRM_REG_NO3 = CEcom.arrCp(data, 17, 17);
		field.BUY_ADM_TR_NM3 = CEcom.arrCp(data, 34, 35);
		field.BUY_DATE3 = CEcom.arrCp(data, 69, 8);
		field.BUY_QTY3 = CEcom.arrCp(data, 77, 10);
		field.BUY_UN_PRC3 = CEcom.arrCp(data, 87, 10);
		field.BUY_TAMT3 = CEcom.arrCp(data, 97, 10);
		field.BUY_ADM_PR_RMK3 = CEcom.arrCp(data, 107, 140);
		field.ITM_TP_LNK_NO3 = CEcom.arrCp(data, 247, 5);
		// Part 3 bumps the shared docLineCnt used by part 1 as well, so the status line count is
		// the total of part-1 and part-3 rows, not rows of one file.
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();
		setDocErrBean(2);
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[2]);
		return errChk;
	}

	/**
	 * <pre>
	 * 파일 흐름관련 제어 메소드
	 * </pre>
	 */
	public void exam() {
		// 점검대상 파일 리딩
		readFiles();
		// 각 파트별 에러코드 리스트 객체 생성
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);

		// 필수 서류 등록여부 확인 : 파일용량이 0인 경우 오류
		checkMandatoryContentExamMethod("의약품 구입내역 목록표1 부재오류", -1, errBean[0], fInfos[0].f);
		checkMandatoryContentExamMethod("의약품 구입내역 목록표2 부재오류", -1, errBean[1], fInfos[1].f);
		checkMandatoryContentExamMethod("의약품 구입내역 목록표3 부재오류", -1, errBean[2], fInfos[2].f);

		try {
			if (!fatalErr) { // 필수서류 누락 아닌경우만 진행
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);

				// 파트1 라인별 처리
				while (fInfos[0].strLine != null && !getExamBreak()) {
					// 파트1문자열을 바이트단위 처리로 변환
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					// 파트1 라인카운트 증가
					ctl.statusBean.setLineCnt(++docLineCnt);
					// 파트1 프로그레스 셋팅
					setProgress(fInfos[0].byteLine.length);

					// 파일1 처리
					errChk = examSpec1();
					if (checkingErr(errChk))
						break;

					// 신청번호 목록 저장
					dmdNoList.add(field.APL_NO1);

					// 파트2 처리
					errChk = examSpec2();
					if (checkingErr(errChk))
						break;

					// 다음 파트1 읽기
					fInfos[0].strLine = samDao.getLine(0);
					// The next part-1 line is read before looping so its application number can be
					// compared with the current one. Equal consecutive numbers are reported as
					// duplicates.
					if (fInfos[0].strLine != null) {
						// 파트1 전체청구건수 카운트
						totDmdCnt++;
						// 현재 파트1 행카운트 증가
						fInfos[0].rowCnt++;
						// 파트1 압축사용량 계산
						workSize += osType;
						// 다음 파트1 문자열을 바이트단위 처리로 변환 : 다음 파트1 신청번호와 비교
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

						// 파트1 연결성 점검 : 이전 현재 파트1 신청번호 비교 : 중복 신청번호 오류
						errChk = checkTwoItemsCompare(539, field.APL_NO1, CEcom.arrCp(fInfos[0].byteLine, 0, 12), "신청번호 중복오류", errBean[0]);
						if (checkingErr(errChk))
							break;
					}
				}
			}
			// When the check is cancelled, the rows already written for this document are deleted,
			// and neither the counts nor examResult are produced.
			if (!getExamBreak()) {
				if (fatalErr) {
					// 전체 프로그레스 바 강제 100페센트 세팅
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				} else {
					// Leftover lines in parts 2 or 3 are reported only when the progress has not
					// reached 100, that is when not every byte counted toward totSize has been
					// consumed.
					if (ctl.statusBean.getRate() != 100 && !fatalErr)
						restData();
				}
				// 전체청구건수 map 셋팅
				ctl.docCnt.put("H080.1", totDmdCnt);
				// 전체명세건수 map 셋팅
				ctl.docCnt.put("H080.2", totSpecCnt);
				ctl.dmdNoList = dmdNoList;
			} else { // 점검 중지건 관련 에러테이블 삭제
				try {
					CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
				}
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
		} finally {
			// dispose runs even on IO or encoding failures, so the readers opened by
			// createBufferedReader are released on every path.
			samDao.dispose();
		}
		if (!getExamBreak())
			ctl.examResult();
	}

	/**
	 * <pre>
	 * 필수서류에 대한 등록여부 확인용 메소드
	 * </pre>
	 * 
	 * @param errMsgCode
	 *            에러메시지코드
	 * @param sendYn
	 *            검증제출여부
	 * @param errBean
	 *            에러객체
	 * @param examFile
	 *            점검대상 파일
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
		// A zero length, which File.length also returns for a missing file, marks the document as
		// fatally absent. One missing part is enough to skip all row processing.
		if (examFile.length() == 0) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}

	/**
	 * <pre>
	 * 의약품 구입내역 목록표1 관련 점검수행
	 * </pre>
	 * 
	 * @return 정상등록시0, 에러발생시 그 외 숫자
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		/* 격형식별로 데이터 빼냄 */
		errChk = setRowData1(fInfos[0].byteLine);
		if (checkingErr(errChk))
			return -1;

		/* 항목별 점검 */
		examDetail();
		if (checkingErr(errChk))
			return -1;

		return 0;
	}

	/**
	 * <pre>
	 * 의약품 구입내역 목록표2 관련 점검수행
 	 * </pre>
	 * 
	 * @return 정상등록시0, 에러발생시 그 외 숫자
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec2() throws UnsupportedEncodingException {
		// 파트2 라인별 처리
		while (true) {
			// 더이상 파트2가 존재하지 않는경우 : 오류 : 연결오류 : 파트1의 최초 신청번호는 무조건 존재해야 함
			if (fInfos[1].strLine == null) {
				errBean[1].setErrCmmt("신청번호 연결오류");
				errBean[1].setErrTxt("목록표1[" + field.APL_NO1 + "], 목록표2[]");
				CEcom.insertDocErr(errBean[1], -1);
				return -1;
			}
			// 파트2 문자열을 바이트단위 처리로 변환
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			/* ****** 파트2 행별 점검 시작 ****** */

			// 파트2 레코드 데이터를 필드클래스로 만든다.
			errChk = setRowData2(fInfos[1].byteLine);
			if (checkingErr(errChk))
				return -1;

			// 파트1 신청번호와 파트2 신청번호 비교 : 오류 : 연결오류
			if (!field.APL_NO1.equals(field.APL_NO2)) {
				errBean[1].setErrCmmt("신청번호 연결오류");
				errBean[1].setErrTxt("목록표1[" + field.APL_NO1 + "], 목록표2[" + field.APL_NO2 + "]");
				CEcom.insertDocErr(errBean[1], -1);
				return -1;
			}

			// 필드 항목별 점검
			examDetail2();
			if (checkingErr(errChk))
				return -1;

			// 현재 파트2의 명세행별 점검 수행 : 파트3 점검 포함
			errChk = examSpec3();
			if (checkingErr(errChk))
				return -1;

			// 파트2 프로그레스 셋팅
			setProgress(fInfos[1].byteLine.length);

			// 다음 파트2 읽기
			fInfos[1].strLine = samDao.getLine(1);
			// 다음 파트2가 null인경우 즉 마지막 파트2인 경우 루프 종료
			if (fInfos[1].strLine == null)
				break;

			// 다음 파트2 카운트 증가
			fInfos[1].rowCnt++;
			// 다음 파트2 문자열을 바이트 단위 처리로 변환 : 다음파트2 신청번호와 비교
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			// 파트2 압축사용량 계산
			workSize += osType;
			// 파트 1 신청번호와 파트 2 신청번호가 다른경우 루프 종료
			if (!field.APL_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 12)))
				break;
		}

		/** 구입신고총건수[538] : 오류 : 파트1 청구서총건수와 현재 누계 총 건수를 비교 */
		if (!checkingErr(errChk))
			errChk = checkTwoItemsCompare(538, field.BUY_RPT_TCNT1, specTotCnt + "", "구입신고총건수 불일치", errBean[0]);

		// 다음 수행을 위해 현재 전체명세카운트 초기화
		specTotCnt = 1;
		return 0;
	}

	/**
	 * <pre>
	 * 의약품 구입내역 목록표3 관련 점검수행
	 * </pre>
	 * 
	 * @return 정상등록시0, 에러발생시 이외 숫자
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		// Part 3 lines form one stream shared by every part-2 row; each call consumes only the run
		// whose ITM_TP_LNK_NO3 matches the current part-2 row and leaves the first line of the
		// next run in strLine for the next call.
		while (fInfos[2].strLine != null) {
			// 문자열을 바이트단위 처리로 변환
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

			/* ****** 파트3 라인별 점검 시작 ****** */

			// 파트3 레코드 데이터를 필드클래스로 만든다.
			errChk = setRowData3(fInfos[2].byteLine);
			if (checkingErr(errChk))
				return -1;

			// 파트2 신청번호와 파트3 신청번호 비교 : 오류 : 연결오류
			if (!field.APL_NO2.equals(field.APL_NO3)) {
				errBean[2].setErrCmmt("신청번호 연결오류");
				errBean[2].setErrTxt("목록표2[" + field.APL_NO2 + "], 목록표3[" + field.APL_NO3 + "]");
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}

			// 파트2 품목구분번호와 파트3 품목구분연계번호 비교 : 오류 : 연결오류
			if (!field.ITM_TP_NO2.equals(field.ITM_TP_LNK_NO3)) {
				errBean[2].setErrCmmt("품목구분번호 연결오류");
				errBean[2].setErrTxt("목록표2[" + field.ITM_TP_NO2 + "], 목록표3[" + field.ITM_TP_LNK_NO3 + "]");
				CEcom.insertDocErr(errBean[2], -1);

				return -1;
			}

			// 내부 항목관련 점검
			errChk = examInner3();
			if (checkingErr(errChk))
				return -1;

			// 필드 항목점검
			examDetail3();

			// 파트3 프로그레스 셋팅
			setProgress(fInfos[2].byteLine.length);

			// 다음 파트3 읽기
			fInfos[2].strLine = samDao.getLine(2);
			// 다음 파트3이 null인경우 즉 마지막 파트3인 경우 루프 종료
			if (fInfos[2].strLine == null)
				continue;

			// 파트3 전체명세카운트 증가
			totSpecCnt++;
			// 파트3 라인카운트 증가
			fInfos[2].rowCnt++;
			// 다음 파트3 문자열을 바이트 단위 처리로 변환 : 다음파트3 신청번호와 비교
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

			// 파트3 압축사용량 계산
			workSize += osType;
			// 파트 2 신청번호와 파트 3 신청번호가 다른경우 즉 다음 파트3가 다른 신청번호인경우
			if (!field.APL_NO3.equals(CEcom.arrCp(fInfos[2].byteLine, 0, 12))) {
				chkRowNoCnt3 = 1;
				break;
			} else { // 다음 파트3가 같은신청번호인경우
				chkRowNoCnt3++;
				// 파트3 전체명세카운트 증가
				specTotCnt++;
			}
			// 파트 2 품목구분번호와 파트 3 품목구분연계번호가 다른경우 즉 다음 파트3가 다른 품목구분번호인경우 루프 종료
			if (!field.ITM_TP_LNK_NO3.equals(CEcom.arrCp(fInfos[2].byteLine, 247, 5)))
				break;
		}

		return 0;
	}

	/**
	 * <pre>
	 * 의약품 구입내역 목록표1 상세점검
	 * </pre>
	 */
	public void examDetail() {
		checkItem(141, field.APL_NO1, "신청번호", errBean[0]);
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[0]);
		checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[0]);
		checkItem(17, field.WRT_PRSN1, "작성자성명", errBean[0]);
		checkItem(142, field.CFR_PS_NM1, "확인자성명", errBean[0]);
		checkItem(143, field.APL_YYMM1, "신청년월(분기)", errBean[0]);
		checkItem(144, field.BUY_RPT_TCNT1, "구입신고총건수", errBean[0]);
	}

	/**
	 * <pre>
	 * 의약품 구입내역 목록표2 상세점검
	 * </pre>
	 */
	public void examDetail2() {
		checkItem(141, field.APL_NO2, "신청번호", errBean[1]);
		checkItem(88, field.ITM_TP_NO2, "품목구분번호", errBean[1]);
		checkItem(89, field.PHCO_NM2, "제약(수입업소)회사명", errBean[1]);
		checkItem(90, field.PRT_ITM_CD2, "신고품목코드", errBean[1]);
		checkItem(91, field.ITM_NM2, "품명", errBean[1]);
		checkItem(92, field.NORM2, "규격", errBean[1]);
		checkItem(93, field.UNIT2, "단위", errBean[1]);
		checkItem(102, field.WGT_AV_PRC2, "가중평균가", errBean[1]);
	}

	/**
	 * <pre>
	 * 의약품 구입내역 목록표3 상세점검
 	 * </pre>
	 */
	public void examDetail3() {
		checkItem(141, field.APL_NO3, "신청번호", errBean[2]);
		checkItem(37, field.LINE_NO3, "줄번호", errBean[2]);
		checkItem(94, field.BUY_ADM_FIRM_REG_NO3, "구입기관 사업장 등록번호", errBean[2]);
		checkItem(95, field.BUY_ADM_TR_NM3, "구입기관 상호", errBean[2]);
		checkItem(96, field.BUY_DATE3, "구입일자", errBean[2]);
		checkItem(98, field.BUY_QTY3, "구입량", errBean[2]);
		checkItem(99, field.BUY_UN_PRC3, "구입단가", errBean[2]);
		checkItem(100, field.BUY_TAMT3, "구입총액", errBean[2]);
		checkItem(101, field.ITM_TP_LNK_NO3, "품목구분연계번호", errBean[2]);
	}

	/**
	 * <pre>
	 * 의약품 구입내역 목록표3의 내부 점검 수행
	 * </pre>
	 * 
	 * @return 정상시 0, 오류시 -1
	 */
	public int examInner3() {
		/** 줄번호[524] : 오류 : 동일 신청번호내 품목 구분번호별 순서가 다른경우 */
		errChk = checkTwoItemsCompare(524, field.LINE_NO3, chkRowNoCnt3 + "", "줄번호 순서 오류", errBean[2]);
		if (checkingErr(errChk))
			return -1;

		return 0;
	}


	// 프로그레스 실시간 처리 메소드
	public void setProgress(int size) {
		// Every line adds its byte length plus osType per extra line, standing in for the line
		// terminator that getLine strips. For example, with totSize 1000 and three lines of 300
		// bytes with osType 2, the total is 900 + 2×2 = 904, so the rate is 90.
		workSize += size; // 파트별 사이즈 더하여 전체 사이즈 계산식
		// totSize covers only the three H080 files, not medlog. A zero totSize cannot reach this
		// point, because a zero-length mandatory file sets fatalErr and the loops are skipped.
		ctl.statusBean.setRate((int) ((double) workSize / totSize * 100));
		ctl.setExamForm();
	}

	/** 에러발생시 오류처리용 메소드 */
	public boolean checkingErr(int errIndex) {
		boolean retnValue = false;
		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}
		// A non-zero code latches fatalErr, which makes exam skip restData. A user cancel via
		// examBreak also stops processing but leaves fatalErr untouched.
		return retnValue || getExamBreak();
	}

	public void restData() throws IOException {
		insertRestData(1);
		insertRestData(2);
	}

	public void insertRestData(int num) throws UnsupportedEncodingException {
		if (fInfos[num].strLine != null) {
			while (fInfos[num].strLine != null) {
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				errBean[num].setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
				errBean[num].setRecLnNo(fInfos[num].rowCnt + "");
				CEcom.insertDocErr(errBean[num], -1);
				setProgress(fInfos[num].byteLine.length);
				fInfos[num].strLine = samDao.getLine(num);
				// 2번째 부터 처리
				if (fInfos[num].strLine != null) {
					errBean[num].setRecLnNo(++fInfos[num].rowCnt + "");
					workSize += osType;
				}
			}
		}
	}

	/**
	 * <pre>
	 * 리스트에서 코드의 유효성을 검증합니다.
	 * </pre>
	 * 
	 * @param itemStr
	 *            항목
	 * @param mapSeparator
	 *            구분자
	 * @param subSeparator
	 *            하위구분자
	 * @param errMsgCode
	 *            에러메시지코드
	 * @param errBean
	 *            에러객체
	 * @return 정상등록시0, 에러발생시 그 외 숫자
	 */
	public int checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
		return CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/**
	 * <pre>
	 * 필드의 null여부 또는 유효성을 검증합니다.
	 * </pre>
	 * 
	 * @param itemKey
	 *            항목 key
	 * @param itemStr
	 *            항목
	 * @param errMsgCode
	 *            에러메시지코드
	 * @param errBean
	 *            에러객체
	 */
	public void checkItem(int itemKey, String itemStr, String errMsgCode, DocErrBean errBean) {
		switch (itemKey) {
		case 141: // 신청번호[141] : 오류 : 누락오류
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			} else {
				// 앞 6자리 날짜형식 점검
				if (!CEcom.checkDateType(itemStr.substring(0, 6))) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;
		case 3: // 요양기관기호[3] : 오류 : 누락오류
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			} else {
				// 8자가 아닌경우 오류
				if (itemStr.trim().length() != 8) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;
		case 17: // 작성자성명[17] : 오류 : 누락오류
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 142: // 확인자성명[142] : 오류 : 누락오류
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 143: // 신청년월(분기)[143] : 오류 : 누락오류
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			} else {
				if (!CEcom.checkNumberType(itemStr)) { // 오류 : 숫자형 숫자가 아닌경우
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;
		case 144: // 구입신고총건수[144] : 오류 : 누락오류
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			} else {
				if (!CEcom.checkNumberType(itemStr)) { // 오류 : 숫자형 숫자가 아닌경우
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;
		case 88: // 품목구분번호[88] : 오류 : 누락오류
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 89: // 제약(수입업소)회사명[89] : 오류 : 누락오류
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 90: // 신고품목코드[90] : 오류 : 누락오류
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 91: // 품명[91] : 오류 : 누락오류
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 92: // 규격[92] : 오류 : 누락오류
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 93: // 단위[93] : 오류 : 누락오류
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 94: // 구입기관 사업장 등록번호[94] : 오류 : 누락오류
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 95: // 구입기관+상호[95] : 오류 : 누락오류
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 96: // 구입일자[96] : 오류 : 누락오류
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if (!CEcom.checkDateType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 98: // 구입량[98] : 오류 : 누락오류
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if (!CEcom.checkNumberType(itemStr)) { // 오류 : 숫자형 숫자가 아닌경우
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 99: // 구입단가[99] : 오류 : 숫자형 오류
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) { // 오류 : 숫자형 숫자가 아닌경우
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 100: // 구입총액[100] : 오류 : 숫자형 오류
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) { // 오류 : 숫자형 숫자가 아닌경우
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 101: // 품목구분연계번호[101] : 오류 : 누락오류
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if (!CEcom.checkNumberType(itemStr)) { // 오류 : 숫자형 숫자가 아닌경우
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 102: // 가중평균가[102] : 오류 : 숫자형 오류
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) { // 오류 : 숫자형 숫자가 아닌경우
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 37: // 줄번호[37] : 오류 : 누락오류
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if (CEcom.parseInt(itemStr) <= 0) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		default:
			LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
			break;
		}
	}

	/**
	 * <pre>
	 * 두개필드의 연결성을 검증합니다.
	 * </pre>
	 * 
	 * @param itemKey
	 *            항목 key
	 * @param itemStr
	 *            항목
	 * @param itemStr2
	 *            비교 항목
	 * @param errMsgCode
	 *            에러메시지코드
	 * @param errBean
	 *            에러객체
	 * @return 정상등록시0, 에러발생시 그 외 숫자
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
		// 에러여부 체크 변수 초기화
		int errChk = 0; // 정상 세팅

		switch (itemKey) {
			/** 줄번호[524] : 오류 : 동일 신청번호내 품목 구분번호별 순서가 다른경우 */
		case 524:
			// A line number of 0 or less is never reported here; it is left to checkItem key 37,
			// which examDetail3 runs after examInner3.
			if (itemStr2.equals("1")) { // 기대 줄번호가 1인 경우
				// 0보다 크면서 1이 아닌경우
				if ((CEcom.parseInt(itemStr) != 1) && (CEcom.parseInt(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else { // 기대 줄번호가 1이 아닌경우
				// 0보다 크면서 기대 줄번호와 다른경우
				if ((CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)) && (CEcom.parseInt(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			return errChk;
			/** 구입신고총건수[538] : 오류 : 파트1 청구서총건수와 현재 누계 총 건수를 비교 */
		case 538:
			// Here itemStr is the declared total and itemStr2 is the counted total. For example,
			// "00003" against "3" compares equal after parsing.
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("목록표1총건수[" + itemStr + "], 누적 총건수[" + itemStr2 + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			return errChk;
			/** 신청번호[539] : 오류 : 파트1 현재 신청번호와 이전 신청번호를 비교 : 동일할 경우 오류 */
		case 539:
			if (itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			return errChk;
		default:
			LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
			break;
		}

		return 0;
	}

	/**
	 * This is a static flag shared through CExamController, so a cancel request affects whatever
	 * check is currently running.
	 */
	public boolean getExamBreak() {
		return CExamController.examBreak;
	}
}
