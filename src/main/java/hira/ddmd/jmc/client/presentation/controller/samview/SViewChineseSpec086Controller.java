/*
 * Loads four fixed-width data files (K020.1 to K020.4) from a directory, indexes them by claim
 * number, fills the form's claim-number and statement-serial combo boxes, and hands each file's
 * matching rows to the form; it can also export the selected data to an .xls sheet with Apache
 * POI. init drives the order: getDmdNoList builds dmdnoList and the four key maps through the DAO,
 * then getSpecSeqNoList collects serials for the first claim number, then the combos are set and
 * loadForm fills the form. The key maps must be filled before searchSpecSeqNoList or getChoiceData
 * run, because both look up fpos in them. fpos, tempList and ite are shared scratch fields that
 * every lookup overwrites.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewChineseSpec086Frm;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellRangeAddress;

public class SViewChineseSpec086Controller {
	private final static Logger logger = Logger.getLogger(SViewChineseSpec086Controller.class);
	private SViewChineseSpec086Controller () {}
	/**
	 * Eager singleton: the instance exists at class load, but form, dao, dir and the lists stay
	 * null until init is called.
	 */
	private static SViewChineseSpec086Controller controller = new SViewChineseSpec086Controller();
	public static SViewChineseSpec086Controller getController() {
		return controller;
	}

	private SViewChineseSpec086Frm form;
	private SviewDAO dao;
	
	/**
	 * One list is passed to all four getSamPosKey calls, so it collects claim numbers from every
	 * file, in file order.
	 */
	public Vector<String> dmdnoList;
	private Vector<String> specnoList;
	
	private Vector<String> tempList;
	private Iterator<String> ite;
	
	/* 파일별 키값 */
	private HashMap<String, String> dmdnoKeyMap1;
	private HashMap<String, String> dmdnoKeyMap2;
	private HashMap<String, String> dmdnoKeyMap3;
	private HashMap<String, String> dmdnoKeyMap4;
	
	/* 파일 명 */
	String spFileName1 = "K020.1";
	/**
	 * The character at index 5 of each name, e.g. '3' in K020.3, is parsed by searchDmdNoList,
	 * searchSpecSeqNoList and getChoiceData to pick the key map and form setter, so that digit
	 * must stay at that position.
	 */
	String spFileName2 = "K020.2";
	String spFileName3 = "K020.3";
	String spFileName4 = "K020.4";

	/* 파일별 포지션 */
	private String fpos;
	
	/* 키값 ( 요양기관기호, 명일련번호, SEQ) */ 
	int dmdnoStrtPos = 0 ; int dmdnoLen = 10;	// 요양기관기호 (SEQ 상병내역키값) */	
	/**
	 * Record layout used for filtering: characters 0 to 9 hold the claim number and 10 to 14 the
	 * statement serial, read as substring(10, 15).
	 */
	int specnoStrtPos = 10; int specnoLen = 5;	// 명세서일련번호 (SEQ 진료내역 키값 ) */	


	private String excel;
	
	static String dir;
	
	public void init(String filePath) {
		
		form = new SViewChineseSpec086Frm();
		dao = new SviewDAO();
		
		dir = filePath;
		
		/* 고정키 */
		dmdnoList = new Vector<String>();
		
		/* 명세서 일련번호 */
		getDmdNoList();
		// With no claim numbers, specnoList is left empty, so firstElement at the loadForm call
		// throws NoSuchElementException; the catch logs it and the form is still shown.
		if(dmdnoList.size()>0) getSpecSeqNoList(dmdnoList.firstElement());
		else specnoList = new Vector<String>();
		
		/* 고정키 */
		setComboListDmdForm();		
		setComboListSpecForm();
		

		/* form model data load */
		try {
			loadForm(dmdnoList.firstElement(), specnoList.firstElement());			
		} catch (Exception e1) {logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : "+e1.getMessage());}
		
		
		form.viewForm();
	}
	
	
	/*
	 *  =====================================================================================================
	 * 		요양기관기호 스타트 
	 */	
	/* 청구번호 */
	public void getDmdNoList() {
		/* 파일1 */
		searchDmdNoList(spFileName1);	
		/* 파일2 */
		searchDmdNoList(spFileName2);
		/* 파일3 */
		searchDmdNoList(spFileName3);
		/* 파일4 */
		searchDmdNoList(spFileName4);
	}
	
	/* 요양기관- 고정키 검색 */
	public void searchDmdNoList(String filename) {
		// The file digit chooses which key map receives the DAO result; a digit outside 1 to 4
		// matches no case and changes nothing.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:dmdnoKeyMap1 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);	break;
		case 2:dmdnoKeyMap2 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);	break;
		case 3:dmdnoKeyMap3 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);	break;
		case 4:dmdnoKeyMap4 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);	break;
		}
	}
	
	public void getSpecSeqNoList(String dmdNo) {
		// A fresh list each call means choosing another claim number drops the serials of the
		// previous one.
		specnoList = new Vector<String>();
		
		searchSpecSeqNoList(spFileName1, dmdNo);	
		searchSpecSeqNoList(spFileName2, dmdNo);
		searchSpecSeqNoList(spFileName3, dmdNo);
		searchSpecSeqNoList(spFileName4, dmdNo);
	}
	
	/* 명일련번호 - 고정키 검색 */
	public void searchSpecSeqNoList(String filename, String dmdNo) {
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:fpos = dmdnoKeyMap1.get(dmdNo); break;
		case 2:fpos = dmdnoKeyMap2.get(dmdNo); break;
		case 3:fpos = dmdnoKeyMap3.get(dmdNo); break;
		case 4:fpos = dmdnoKeyMap4.get(dmdNo); break;
		}
		// fpos is null when the current file holds no entry for this claim number, and that file
		// then adds no serials.
		if(fpos!=null) {
			/* 시작 ~ END */
			tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
			ite = tempList.iterator();
			while (ite.hasNext()) {
				String str = ite.next();
				// E.g. a record whose characters 10 to 14 are "00003" adds "00003" once; the
				// contains check removes repeats across all four files.
				String specnodata = str.substring(specnoStrtPos, specnoStrtPos+specnoLen);
				/* 파일 공통 */
				if(!specnoList.contains(specnodata))specnoList.add(specnodata);
			}
		}
	}
	
	/* 폼에 고정키 set */
	/* 청구번호 */
	public void  setComboListDmdForm() {
		form.setComboListDmd(dmdnoList);
	}
	/* 명일련번호 */
	public void  setComboListSpecForm() {
		form.setComboListSpec(specnoList);
	}
	
	/*
	 *  ====================================================================================================
	 * 		명세서 모델 데이터 셋 스타트
	 */
	
	/* 청구번호, 명세서번호 선택시 자료 set */
	public void loadForm(String dmdNo, String dtlNo) throws Exception {

		/* 1-1 파일 */
		getChoiceData(spFileName1, dmdNo, dtlNo);	
		/* 1-2 파일2 */
		getChoiceData(spFileName2, dmdNo, dtlNo);	
		/* 1-3 파일3 */
		getChoiceData(spFileName3, dmdNo, dtlNo);
		/* 1-4 파일4 */
		getChoiceData(spFileName4, dmdNo, dtlNo);
	}

	/* 요양기관 선택  */
	public void getChoiceData(String filename, String dmdNo, String dtlNo) throws Exception {
		/* 시작 ~ END */ 
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:fpos = dmdnoKeyMap1.get(dmdNo); break;
		case 2:fpos = dmdnoKeyMap2.get(dmdNo); break;
		case 3:fpos = dmdnoKeyMap3.get(dmdNo); break;
		case 4:fpos = dmdnoKeyMap4.get(dmdNo); break;
		}
		Vector<String> listRowData = new Vector<String>();
		// Reads the rows that the DAO returns for this claim number from position fpos, then keeps
		// those whose serial matches dtlNo.
		tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
		ite = tempList.iterator();			
		
		while (ite.hasNext()) {
			String str = ite.next();
			// Only rows whose characters 10 to 14 equal dtlNo are kept; if none match, the form
			// setter receives an empty list.
			if(dtlNo.equals(str.substring(specnoStrtPos, specnoStrtPos+specnoLen)))
				listRowData.add(str);
		}
		/* ---------------------------------------------- 요양기관 별 데이터 form 저장 */
		try {
			// Errors thrown by a form setter are logged and not rethrown, so loadForm still goes
			// on to the remaining files.
			switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1:		form.setForm1(listRowData);	 	break;
			case 2:		form.setForm2(listRowData);	 	break;
			case 3:		form.setForm3(listRowData);	 	break;
			case 4:		form.setForm4(listRowData);	 	break;
			}		    	
		} catch (Exception e) { logger.error("getChoiceData() Error Message : "+e.getMessage()); }
	}

	/*
	 * 현재 디렉토리 보내기
	 */
	public String getDir() {
		return dir;
	}

	/**
	 * The dir parameter hides the static field, so the file is written to the directory the caller
	 * passes. Each of data1 to data4 fills one section below the title and key rows.
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, ArrayList<String> data4,
				String dmdNo, String specSeqNo) {
		
		excel = (new File(dir, fname + ".xls")).getAbsolutePath();
		
				HSSFWorkbook wb = new HSSFWorkbook();
				ExcelCom ex = ExcelCom.getCom();
				Map<String,HSSFCellStyle> styles = ex.createStyles(wb);
				
				HSSFSheet sheet = wb.createSheet("한방 요양급여비용명세서(Ver.086)");

				/*
				 *  TITLE
				 */
				HSSFRow titleRow = sheet.createRow(0);
				titleRow.setHeightInPoints(35);
				HSSFCell titleCell = titleRow.createCell(0);
				ex.setText(ex.getCell(sheet, 0, 0), fname);
				titleCell.setCellStyle(styles.get("title"));
				// The title spans columns 0 to 12, the same 13 columns whose widths are set at the
				// end.
				sheet.addMergedRegion(new CellRangeAddress(0,0,0,12)); // 타이틀 병합
				
				/*
				 *  청구번호 , 명일령번호 
				 */
				ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
				ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
				ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
				ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);

				ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
				ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
				
				ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
				
				/*
				 * 데이터 가공
				 */
				String[] cData1 = new String[data1.size()];
				data1.toArray(cData1);
				
				/*
				 * form1
				 */
				int row = 3;
				ex.setText(ex.getCell(sheet, row, 0), " * 일반내역");
				ex.setText(ex.getCell(sheet, row, 7), " * 청구구분");
				
				/* 타이틀 */
				String title1[] = {
						"서식번호", "요양(의료급여)기관기호", "보장기관기호", "의료급여종별구분",
						"공상등구분", "정액.정율구분", "코드", "접수번호",
						"명세서일련번호", "사유코드", "최초 입원개시일"
				};
				int cellSize1[] = { 1, 1, 2, 1, 1, 1, 1, 1, 1, 2, 1 };
				row = row+1;
				row = ex.setExcelData(title1, 0, cellSize1, row, false, sheet, styles.get("common"));
				// data1 is read at fixed offsets: 11 values from index 0, six from 11 (indexes 11
				// to 16), index 17 for the day string, and 12 from 18; index 17 needs at least 18
				// elements.
				row = ex.setExcelData(cData1, 0, cellSize1, row, false, sheet, styles.get("cell"));
				
				/* 타이틀 */
				String title1_1[] = {
						"가입자(세대주)성명",
						"증번호(보장시설 및 노숙인시설기호)",
						"수진자성명",
						"수진자주민등록번호",
						"요양급여일수",
						"입원(총내원)일수",
				};
				
				int cellSize1_1[] = { 1, 1, 1, 1, 1, 1};
				row = ex.setExcelData(title1_1, 0, cellSize1_1, row, false, sheet, styles.get("common"));
				row = ex.setExcelData(cData1, 11, cellSize1_1, row, false, sheet, styles.get("cell"));
				
				/*
				 * 요양기간 
				 */
				int col =6;
				// Moves back two rows so the care-period block sits beside the title1_1 header and
				// value rows, starting at column 6, the first column after that block's six
				// one-wide cells.
				row = row-2;
				
				/* 공통 제목 - 공란*/
				ex.setText(ex.getCell(sheet, row, col), "공란");
				ex.getCell(sheet, row, col).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row+1, col, col));
				
				/* 날짜 */
				String vdt = "1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26 27 28 29 30 31";
				// The 1 to 31 day header and the value from cData1[17] below it are each merged
				// across columns 7 to 12.
				ex.setText(ex.getCell(sheet, row, col+1), vdt);
				ex.setText(ex.getCell(sheet, row+1, col+1), ex.alingData(cData1[17]));
				for(int j = 1; j<1+6 ; j++)  {
					ex.getCell(sheet, row, col+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, col+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, col+1, col+6));  /* 날짜 셀 병합 */
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, col+1, col+6));  /* 날짜 셀 병합 */
				
				// Skips past the two care-period rows so the next block starts below them.
				row=row+2;

				/* 타이틀 */
				String title1_2[] = {
						"진료결과",
						"요양급여비용총액1",
						"본인일부부담금",
						"본인부담상한액초과금",
						"청구액",
						"지원금",
						"장애인의료비",
						"대불금",
						"요양급여비용총액2,진료비총액",
						"보훈청구액",
						"건강보험 100/100본인부담금총액",
						"보훈 본인일부부담금"
				};
				
				int cellSize1_2[] = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 1};
				row = ex.setExcelData(title1_2, 0, cellSize1_2, row, false, sheet, styles.get("common"));
				row = ex.setExcelData(cData1, 18, cellSize1_2, row, false, sheet, styles.get("cell"));
				
				row = row +1;
			
				/*
				 *  form2
				 */
				String cData2[] = new String[data2.size()];
				data2.toArray(cData2);
				
				ex.setText(ex.getCell(sheet, row++, 0), " * 상병내역");
				/* 타이틀  */
				String title2[] = {
						"상병분류구분",
						"상병분류기호",
						"진료과목",
						"당월요양개시일(내원일자)",
						"면허종류",
						"면허번호"
				};
				int cellSize2[] = { 2, 2, 3, 3, 2, 1 };
				row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet, styles.get("common"));
				// The boolean argument is true only for the three sections built from data2, data3
				// and data4, and false for every header row and the data1 blocks.
				row = ex.setExcelData(cData2, 0, cellSize2, row, true, sheet, styles.get("cell"));
				
				row++;
				
				/*
				 *  form3
				 */
				String cData3[] = new String[data3.size()];
				data3.toArray(cData3);
				
				ex.setText(ex.getCell(sheet, row++, 0), " * 진료내역");
				/* 타이틀  */
				String title3[] = {
						"항", "목", "줄",
						"코드구분", "코드",
						"단가","1일투여량,투여(실시)횟수",
						"총투여일수,실시횟수",
						"금액",
						"가감등구분",
						"변경일",
						"면허종류", "면허번호"
				};
				int cellSize3[] = {
						1, 1, 1, 1, 1,  1,
						1,1, 1, 1 ,1,
						1,1
				};
				row = ex.setExcelData(title3, 0, cellSize3, row, false, sheet, styles.get("common"));
				row = ex.setExcelData(cData3, 0, cellSize3, row, true, sheet, styles.get("cell"));
				
				row ++;
				
				
				/*
				 *  form4
				 */
				String cData4[] = new String[data4.size()];
				data4.toArray(cData4);
				
				ex.setText(ex.getCell(sheet, row++, 0), " * 특정내역기재란");
				/* 타이틀  */
				String title4[] = {
						"발생단위구분", "줄번호","특정내역구분", "특정내역"
				};
				int cellSize4[] = { 1, 1, 1, 10 };
				row = ex.setExcelData(title4, 0, cellSize4, row, false, sheet, styles.get("common"));
				row = ex.setExcelData(cData4, 0, cellSize4, row, true, sheet, styles.get("cell"));
				
				row ++;
				
			    /*
			     * 셀 사이즈
			     */
			    for (int i =0;i<title3.length;i++){
			        sheet.autoSizeColumn ((short) i);
			        sheet.setColumnWidth(i, sheet.getColumnWidth(i)+1500);
			    }
				
				FileOutputStream fileOut = null;
				try {
					// A write failure shows the error message and logs it; the stream is closed in
					// finally whether or not the write succeeded.
					fileOut = new FileOutputStream(excel);
					wb.write(fileOut);
					/*사용자 메시지 출력*/
					SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
				} catch (IOException e) {
					/*사용자 메시지 출력*/
					SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
					logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
				}  finally {
					if (fileOut != null) {
						try {
							fileOut.close();
						} catch (IOException e) {
							logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.", e);
						}
					}
				}
		

	}
}
