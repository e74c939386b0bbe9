/*
 * Singleton controller for a claim viewer form backed by a fixed-layout record file. init or
 * initMedi runs the DAO reader, which fills dmdnoList with claim numbers and returns a map from
 * each claim number to a file position. It then fills the combo box, loads the first claim's rows
 * into the form and shows it. loadForm reads the static dir and dmmandFileName and the dmdnoKeyMap
 * field, so one of the init methods must run first. saveExcelFile is separate: it lays out
 * labelled header values and a differential-fee block into an .xls sheet and writes it to disk.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDemand083Frm;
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

public class SViewDemand083Controller {
	private static final Logger logger = Logger.getLogger(SViewDemand083Controller.class);

	private SViewDemand083Controller(){}; //외부 객체 생성 제한을 위해 생성자 생성
	
	/**
	 * Created eagerly and returned by getController, so every caller shares the same form, DAO,
	 * list and map fields.
	 */
	private static SViewDemand083Controller controller = new SViewDemand083Controller(); //자기 자신의 인스턴스 생성
	
	private SViewDemand083Frm form;
	private SviewDAO dao;
	public Vector<String> dmdnoList;
	private HashMap<String, String> dmdnoKeyMap;
	private Iterator<String> ite;
	
	/**
	 * Static and overwritten by each init or initMedi call, so loadForm reads whichever file was
	 * initialized last.
	 */
	static String dir;
	static String dmmandFileName;	

	/**
	 * 싱글톤 패턴 생성자 생성
	 * @return 생성된 객체 리턴 
	 */ 
	public static SViewDemand083Controller getController(){
		return controller;
	}

	/**
	 * Both the key reader and getPosEndData receive this offset and length, so changing either
	 * value affects claim-number extraction and row lookup together.
	 */
	int demandStrtPos = 6; /* 시작 위치*/
	int demandLen = 10; /*raw 길이*/
	private String excel;

	/**
	 * 초기화 
	 * @param folderName : 상위 폴더명
	 */
	public void init(String folderName){
		form = new SViewDemand083Frm();
		dao = new SviewDAO();

		// Nothing is read or shown unless the DAO reports the flag false; it is set true before
		// reading, and this class never sets it back to false.
		if(!dao.getDmdOpenFlag()){
			dao.setDmdOpenFlag(true);
			dir = folderName;
			dmmandFileName = "H010";
			// The list must exist before the reader call, because the reader fills it in place
			// while returning the position map.
			dmdnoList = new Vector<String>();
			dmdnoKeyMap = dao.getSamPosKeyReader(dir, dmmandFileName, demandStrtPos, demandLen, dmdnoList);
			try{
				// A failure here is only logged, so the first claim is still loaded and the form
				// still shown.
				setComboListDmdForm();
			}catch(Exception e){
				logger.error("setComboListDmdForm() Error Message : "+e.getMessage());
			}
			// When the reader found no claim numbers, no row is loaded and the form is shown empty.
			if(!dmdnoList.isEmpty()){
				loadForm(dmdnoList.firstElement());
			}
			form.viewForm();
		}
	}
	
	public void initMedi(String folderName, String filename){
		form = new SViewDemand083Frm();
		dao = new SviewDAO();

		if(!dao.getDmdOpenFlag()){
			dao.setDmdOpenFlag(true);
			dir = folderName;
			dmmandFileName = filename;
			dmdnoList = new Vector<String>();
			// Uses the same list-and-map contract as init, but calls the Medi reader with an extra
			// argument of 0 and takes the file name from the caller.
			dmdnoKeyMap = dao.getSamPosKeyMediReader(dir, dmmandFileName, demandStrtPos, demandLen, 0, dmdnoList);
			try{
				setComboListDmdForm();
			}catch(Exception e){
				logger.error("초기화 setComboListDmdForm() Error Message : "+e.getMessage());
			}
			if(!dmdnoList.isEmpty()){
				loadForm(dmdnoList.firstElement());
			}
			form.viewForm();
		}
	}


	/**
	 * 청구번호 목록으로 JComboBox 설정 
	 */
	public void setComboListDmdForm(){
		form.setComboListDmd(dmdnoList);
	}

	/**
	 * 입력된 청구번호에 해당하는 행 데이터를 읽어 화면에 삽입    
	 * @param dmdNo : 입력된 청구번호
	 */
	public void loadForm(String dmdNo){
		Vector<String> listRowData = new Vector<String>();
		String str = null;
		String fpos = null;
		try{
			// An unknown claim number yields a null position that is still passed to the DAO. Any
			// exception is only logged, so rows already passed to setForm stay on screen.
			fpos = dmdnoKeyMap.get(dmdNo);
			listRowData = dao.getPosEndData(dir, dmmandFileName, demandStrtPos, demandLen, fpos, dmdNo); 
			// Each row string from the DAO goes to setForm in order. The iterator is kept in a
			// field and replaced on every call.
			ite = listRowData.iterator();
			while (ite.hasNext()) { 
				str = ite.next();
				form.setForm(str); //행 데이터를 화면에 설정
			}
		}catch(Exception e){
			logger.error("loadForm() Error Message : "+e.getMessage());
		}
	}

	/**
	 * 엑셀로 작성한 내용들을 저장한다. 
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, String dmdno){
		String [] title1 = new String[]{
				"청구서서식버전", "명세서서식버전", "서식번호", "요양기호","수신기관", 
				"보험자종별", "청구구분", "청구단위구분", "진료구분", "진료분야구분", "진료형태", 
				"진료년월", "건수", "요양급여비용총액", "본인일부부담금", "본인부담금상한액초과금",
				"청구액", "지원금", "장애인의료비","진료비총액", "보훈청구액", "건강보험(의료급여) 100/100본인부담금총액",
				"청구일자", "청구인성명", "작성자성명", "작성자생년월일", "검사승인번호", "대행청구단체", "참조란"};
		String [] title2 = new String[]{
				"진료(조제)일수", "의(약)사수", "차등지수", "차등수가청구액"};
		// Uses the dir parameter, which shadows the static field, so the output folder is
		// independent of the file being viewed.
		excel = new File(dir, fname + ".xls").getAbsolutePath();

		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("요양급여(의료급여)비용심사청구서(공통)ver.083");

		//제목 만들기
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet,0,0),fname);
		titleCell.setCellStyle(styles.get("title"));
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 7));

		//청구번호 만들기 
		ex.setText(ex.getCell(sheet,2,0),"청구번호");
		ex.setText(ex.getCell(sheet,2,1), dmdno);
		ex.getCell(sheet,2,0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 2,1).setCellStyle(styles.get("cell"));

		//나머지 
		int row = 2;
		int p = 0;
		for(int i = 0; i < title1.length; i++){
			if(i == 0 ||i == 8 ||i == 16 ||i == 23){
				row += 2;
				p = 0;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}else{
				// Index 21 spans columns 5–6, so index 22 moves to column 7. Likewise, index 26
				// spans columns 3–6.
				if (i == 21){
					ex.setText(ex.getCell(sheet, row, p), title1[i]);
					ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
					ex.setText(ex.getCell(sheet, row+1, p), data1.get(i));
					for(int j = 0; j < 2; j++) ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
					p+=2;
				}else if (i == 26){
					ex.setText(ex.getCell(sheet, row, p), title1[i]);
					ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+3));
					ex.setText(ex.getCell(sheet, row+1, p), data1.get(i));
					for(int j = 0; j < 4; j++) ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+3));
					p+=4;
				}
				else if (i == title1.length-1){
					row += 2;
					p = 0;
					ex.setText(ex.getCell(sheet, row,p), title1[i]);
					ex.getCell(sheet, row,p).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1,p).setCellStyle(styles.get("common"));
					sheet.addMergedRegion(new CellRangeAddress(row, row+1, p, p));

					p++;
					ex.setText(ex.getCell(sheet, row,p),data1.get(i));
					for(int j = 0; j < 7; j++){
						ex.getCell(sheet, row, p+j).setCellStyle(styles.get("cell"));
						ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row, row+1, p, p+6));
				}
				else{
					ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					p++;
				}
			}
		}
		//차등수가 
		row += 3;
		ex.setText(ex.getCell(sheet,row,0)," * 차등수가 적용구분");
		row++;
		for(int i = 0; i < title2.length; i++){
			ex.setText(ex.getCell(sheet,row,i*2),title2[i]);
			for(int j = 0; j < 2; j++) ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
			sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+1));
		}
		row++;

		//data2 만들기 
		row = ex.makeMergeCell(data2, 4, 2, row, sheet, styles.get("cell"));

		row++;

		//cell size 조절 
		int cellLength = 2000;
		// Each of the 29 columns is auto-sized and then widened by 2000 POI width units (1/256 of
		// a character each, about 7.8 characters), even though the layout uses only columns 0–7.
		for(int i = 0; i < title1.length; i++){
			sheet.autoSizeColumn((short)i);
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + cellLength);
		}

		FileOutputStream fileOut = null;
		try {
			// An existing file with the same name is replaced. The success message appears only
			// after the write returns, and the stream is closed in the finally block whether or
			// not the write fails.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null,"엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null,"엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");					
				}
			}
		}		
	}
}
