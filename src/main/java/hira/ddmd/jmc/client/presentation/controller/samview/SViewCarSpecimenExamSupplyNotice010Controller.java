/*
 * Browses and exports specimen-exam supply notices held in three sibling files named "C2" plus a
 * branch code plus ".1", ".2" or ".3". init builds the form and DAO, then indexes each file by
 * notice number: one shared number list for the combo box and one number-to-position map per file.
 * loadForm then looks up the chosen notice in all three maps and fills the matching form section.
 * saveExcelFile writes the three data sets to a single-sheet workbook whose sections all span 13
 * columns. Every call reads state that init sets, so init must run first.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewCarSpecimenExamSupplyNotice010Frm;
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

public class SViewCarSpecimenExamSupplyNotice010Controller {

	private static final Logger logger = Logger.getLogger(SViewCarSpecimenExamSupplyNotice010Controller.class);
	
	/**
	 * Eagerly created singleton, so every caller shares the same form, DAO, maps and notice list.
	 */
	private static SViewCarSpecimenExamSupplyNotice010Controller controller = new SViewCarSpecimenExamSupplyNotice010Controller();

	
	private SViewCarSpecimenExamSupplyNotice010Frm form;
	private SviewDAO dao; 	

	/**
	 * Filled by all three getSamPosKey calls in file order and handed to the combo box, so it
	 * gathers the notice numbers of every file.
	 */
	public Vector<String> ntcnoList;
	
	private Vector<String> tempList;
	private Iterator<String> ite;
	
	private HashMap<String, String> ntcnoKeyMap1;
	private HashMap<String, String> ntcnoKeyMap2;
	private HashMap<String, String> ntcnoKeyMap3;
	
	private String spFileName1;
	private String spFileName2;
	private String spFileName3;
	private String fpos;
	
	private SViewCarSpecimenExamSupplyNotice010Controller(){
		
	}
	
	public static SViewCarSpecimenExamSupplyNotice010Controller getController(){
		return controller;
	}
	
	/**
	 * Notice-number field layout: file ".1" reads 12 characters from offset 3, while files ".2"
	 * and ".3" read 12 characters from offset 0.
	 */
	int ntcnoStrtPos = 3;
	int ntcnoLen = 12;
	int ntcnoStrtPos2 = 0;
	int ntcnoLen2 = 12;
	
	private String excel;
	static String dir;
	public void init(String folderName, String brchtp){
		form = new SViewCarSpecimenExamSupplyNotice010Frm();	
		dao = new SviewDAO();
		// Kept static and read by every later DAO call; saveExcelFile's dir parameter hides this
		// field.
		dir = folderName;
		
		ntcnoList = new Vector<String>();
		String subname = "C2";
		// The suffix digit sits at index 5 only when brchtp is two characters, e.g. "C2" + "AB" +
		// ".1" gives "C2AB.1", where substring(5, 6) is "1".
		spFileName1 = subname.concat(brchtp).concat(".1");
		spFileName2 = subname.concat(brchtp).concat(".2");
		spFileName3 = subname.concat(brchtp).concat(".3");
		
		getNtcNoList();
		setComboListNtcForm();
		
		
		try {			
			// On an empty notice list, firstElement throws NoSuchElementException; it is logged
			// here, and the form still opens with nothing loaded.
			loadForm(ntcnoList.firstElement());
		}catch(Exception e) {
			logger.error("통보번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}
		form.viewForm();
		
	}
	
	public void getNtcNoList() {
		searchNtcNoList(spFileName1);
		searchNtcNoList(spFileName2);
		searchNtcNoList(spFileName3);
	}

	public void searchNtcNoList(String filename){
		
		// Branches on the suffix digit; a branch code of another length puts a different character
		// here, and parseInt can then throw NumberFormatException.
		switch(Integer.parseInt(filename.substring(5, 6))){
		case 1:
			ntcnoKeyMap1 = dao.getSamPosKey(dir, filename, ntcnoStrtPos, ntcnoLen, ntcnoList);
			break;
		case 2:
			ntcnoKeyMap2 = dao.getSamPosKey(dir, filename, ntcnoStrtPos2, ntcnoLen2, ntcnoList);
			break;
		case 3:
			ntcnoKeyMap3 = dao.getSamPosKey(dir, filename, ntcnoStrtPos2, ntcnoLen2, ntcnoList);
			break;
		}
	}
	
	public void setComboListNtcForm() {
		
		form.setComboListNtc(ntcnoList);
	}
	
	public void loadForm(String ntcNo) throws Exception{	
		
		getChoiceData(spFileName1, ntcNo);
		getChoiceData(spFileName2, ntcNo);
		getChoiceData(spFileName3, ntcNo);
	}
	
	
	
	/**
	 * Looks up the notice's position in this file's map; a null position, meaning the notice is
	 * not in the file, leaves that form section untouched.
	 */
	public void getChoiceData(String filename, String ntcNo) throws Exception {	
		
		switch(Integer.parseInt(filename.substring(5, 6))){
		case 1:
			fpos = ntcnoKeyMap1.get(ntcNo);
			break;
		case 2:
			fpos = ntcnoKeyMap2.get(ntcNo);
			break;
		case 3:
			fpos = ntcnoKeyMap3.get(ntcNo);
			break;
		}
		
		if(fpos != null){
			
			Vector<String> listRowData = new Vector<String>();	
			
			// File ".1" is read with its own offset so that the notice number is matched at the
			// right place in the record.
			if(filename.substring(5, 6).equals("1")){
				tempList = dao.getPosEndData(dir, filename, ntcnoStrtPos, ntcnoLen, fpos, ntcNo);	
			} else {
				tempList = dao.getPosEndData(dir, filename, ntcnoStrtPos2, ntcnoLen2, fpos, ntcNo);
			}
			
			ite = tempList.iterator();
			
			while( ite.hasNext() ){
				String str = ite.next();	
				listRowData.add(str);
			}

			// Form errors are only logged, but DAO errors propagate to loadForm's caller.
			try {				
				switch(Integer.parseInt(filename.substring(5, 6))){
				case 1:
					form.setForm1(listRowData);
					break;
				case 2:
					form.setForm2(listRowData);
					break;
				case 3:
					form.setForm3(listRowData);
					break;
				}
				
				
			} catch(Exception e) {
				logger.error("getChoiceData() Error Message : " + e.getMessage());
			}
		}
	}


	public void saveExcelFile(String dir, String fname, ArrayList<String> data1,
			ArrayList<String> data2, ArrayList<String> data3, String aplNo) {

		excel = new File(dir, fname+".xls").getAbsolutePath();

		HSSFWorkbook wb = new HSSFWorkbook();

		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		
		HSSFSheet sheet = wb.createSheet("검체검사공급내역통보서(Ver.010)");

		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);

		HSSFCell titleCell = titleRow.createCell(0);
		

		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// Merges columns 0 to 12, the same 13-column width that every section's cell spans add up
		// to.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 12));				

		ex.setText(ex.getCell(sheet, 1, 0), "통보번호");
		ex.setText(ex.getCell(sheet, 1, 1), aplNo);
		
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		
		// Row 2 stays blank as a spacer; each setExcelData call returns the next free row.
		int row = 3;
		
		String[] cData1 = new String[data1.size()];
		data1.toArray(cData1);
		String[] title1 = {"서식번호", "수탁기관기호", "위탁기관기호", "통보인", 
							"작성자", "작성자생년월일", "총건수"};
		// Spans per field; they add up to 13 (2+2+1+2+3+1+2), matching the merged title.
		int[] cellSize1 = {2, 2, 1, 2, 3, 1, 2};
		row = ex.setExcelData(title1, 0, cellSize1, row, false, sheet, 
				styles.get("common"));
		row = ex.setExcelData(cData1, 0, cellSize1, row, false, sheet, 
				styles.get("cell"));				
		
		String[] title1_1 = {"참조란"};
		int[] cellSize1_1 = {12};
		row = ex.setExcelRowData(title1_1, cData1, 7, cellSize1_1, 
				row, 3, sheet, styles);	
		
		// Leaves one blank row between sections.
		row+=1;
		
		String[] cData2 = new String[data2.size()];
		data2.toArray(cData2);
		String[] title2 = {"일련번호", "환자성명", "환자주민등록번호",
						"상병분류기호", "진료과목"};
		// Spans 2+2+3+3+3 = 13 columns, so section 2 lines up with section 1.
		int[] cellSize2 = {2, 2, 3, 3, 3};
		row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet, 
				styles.get("common"));
		row = ex.setExcelData(cData2, 0, cellSize2, row, true, sheet, 
				styles.get("cell"));		
		
		row+=1;
		
		String[] cData3 = new String[data3.size()];
		data3.toArray(cData3);
		String[] title3 = {"일련번호", "환자성명", "환자주민등록번호",
						"줄번호", "코드구분", "코드", "준용명", "검체", "검사의뢰일",
						"결과통보일", "1일 실시횟수", "총실시횟수", "비고"};
		// One column per field, thirteen fields, so the 13 headers fill columns 0 to 12.
		int[] cellSize3 = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
		row = ex.setExcelData(title3, 0, cellSize3, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData3, 0, cellSize3, row, true, sheet, styles.get("cell"));
		
		for (int i=0; i<13 ; i++){
			sheet.autoSizeColumn((short) i);
			// POI measures width in 1/256ths of a character, so the extra 1500 adds about six
			// characters of padding after autosizing.
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1500);
		}
		
		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally{
			// Closes the stream whether or not the write succeeded; a close failure is only
			// logged.
			if(fileOut != null)
				try {
					fileOut.close();
				} catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close "
							+ "도중 오류가 발생하였습니다.");
				}
		}
	}
}
