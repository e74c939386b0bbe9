package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewChineseSpec081Frm;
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

/**
 * 한방 요양급여비용 명세서(Ver. 081) 파일보기 컨트롤
 */

// 081
public class SViewChineseSpec081Controller {
	private static final Logger logger = Logger.getLogger(SViewChineseSpec081Controller.class);
	private SViewChineseSpec081Controller() {}
	/**
	 * One shared instance; init replaces the form, DAO, lists and maps on each call, and dir is
	 * static, so the last init decides the directory for every caller.
	 */
	private static SViewChineseSpec081Controller controller = new SViewChineseSpec081Controller();
	
	private SViewChineseSpec081Frm form ;
	
	private SviewDAO dao;
 
	public Vector<String> dmdnoList; // 청구번호 리스트 
 
	// 변수선언
	private Vector<String> specnoList; // 명일련번호 리스트
 
	private Vector<String> tempList;
	private Iterator<String> ite;
 
	// 청구번호 해당 fpos 값을 저장하고 있는 맵
	private HashMap<String, String> dmdnoKeyMap1;
	private HashMap<String, String> dmdnoKeyMap2;
	private HashMap<String, String> dmdnoKeyMap3;
	private HashMap<String, String> dmdnoKeyMap4;
	
	private String fpos ;
	
	public static SViewChineseSpec081Controller getController(){
		return controller;
	}
	private String excel; // 엑셀파일
		
	String spFileName1 = "K020.1";
	String spFileName2 = "K020.2";
	String spFileName3 = "K020.3";
	String spFileName4 = "K020.4";
	
	static String dir; // 선택한 디렉토리 
	/**
	 * Fixed record layout: claim number is 10 characters from column 0, serial number 5 characters
	 * from column 10.
	 */
	int dmdnoStrtPos = 0;
	int dmdnoLen = 10;
	
	int specnoStrtPos = 10;
	int specnoLen = 5;
	
	public void init(String filePath){
		
		form = new SViewChineseSpec081Frm();
		dao = new SviewDAO();
		
		dir = filePath;
		
		dmdnoList = new Vector<String>();
		getDmdNoList(); // 청구번호 리스트 가져오기
		if(dmdnoList.size()>0){
			// Serial numbers are loaded only for the first claim number, matching the record that
			// loadForm shows first.
			getSpecSeqNoList(dmdnoList.firstElement());
		}else{
			specnoList = new Vector<String>();
		}
		setComboListDmdForm(); // 청구번호 form에 셋팅
		setComboListSpecForm(); // 실행번호 form에 셋팅
 
		// With an empty claim list, firstElement throws NoSuchElementException; it is caught
		// below, so the form still opens, only without data.
		try {
			// 첫번째 입력받은 청구번호, 명일련번호에 대한 자료 불러오기
			loadForm(dmdnoList.firstElement(),specnoList.firstElement());
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		} 
 
		form.viewForm(); // form 보이기
	}
 
	public void getDmdNoList(){
		// 화면에 뿌려줄 청구번호 리스트 가져오기
		searchDmdNoList(spFileName1);
		searchDmdNoList(spFileName2);
		searchDmdNoList(spFileName3);
		searchDmdNoList(spFileName4);
	}
 
	/**
	 * 화면에 필요한 청구번호 리스트를 가져와 저장한다.
	 * @param filename : K020.1~K020.4
	 */
	public void searchDmdNoList(String filename){		
 
		// The digit after "K020." picks which of the four fpos maps is filled; a filename whose
		// sixth character is not 1 to 4 leaves every map untouched, and a non-digit throws
		// NumberFormatException.
		switch(Integer.parseInt(filename.substring(5,6))){ // K020.1의 .1을 잘라서 가져옴
			case 1 : dmdnoKeyMap1 = dao.getSamPosKey(dir,filename,dmdnoStrtPos,dmdnoLen,dmdnoList);break;
			case 2 : dmdnoKeyMap2 = dao.getSamPosKey(dir,filename,dmdnoStrtPos,dmdnoLen,dmdnoList);break;
			case 3 : dmdnoKeyMap3 = dao.getSamPosKey(dir,filename,dmdnoStrtPos,dmdnoLen,dmdnoList);break;
			case 4 : dmdnoKeyMap4 = dao.getSamPosKey(dir,filename,dmdnoStrtPos,dmdnoLen,dmdnoList);break;
		}
	}
 
	/**
	 * 선택한 청구정보에 대한 실행번호 리스트 가져오기
	 * @param dmdNo : 청구번호
	 */
	public void getSpecSeqNoList(String dmdNo){
		specnoList = new Vector<String>();
		// 화면에 뿌려줄 실행번호 리스트 가져오기 메소드 실행
		searchSpecSeqNoList(spFileName1,dmdNo); 
		searchSpecSeqNoList(spFileName2,dmdNo); 
		searchSpecSeqNoList(spFileName3,dmdNo); 
		searchSpecSeqNoList(spFileName4,dmdNo);
	}
 
	/**
	 * 실행번호 리스트 가져오기
	 * @param filename - K020.1 ~~ K020.4
	 * @param dmdNo - 청구번호
	 */
	public void searchSpecSeqNoList(String filename,String dmdNo){
		// .1~.4에 해당하는 fpos를 가져온다.
		switch(Integer.parseInt(filename.substring(5,6))){
		case 1 : fpos = dmdnoKeyMap1.get(dmdNo); break;
		case 2 : fpos = dmdnoKeyMap2.get(dmdNo); break;
		case 3 : fpos = dmdnoKeyMap3.get(dmdNo); break;
		case 4 : fpos = dmdnoKeyMap4.get(dmdNo); break;
		}
		// A claim number missing from this file's map is skipped here, so files without that claim
		// add no serial numbers.
		if(fpos!=null){
			// getPosEndData에 fpos값을 넘겨주면서 호출
			tempList = dao.getPosEndData(getDir(),filename,dmdnoStrtPos,dmdnoLen,fpos,dmdNo); 
			ite = tempList.iterator();

			while(ite.hasNext()){
				String str = ite.next();
				// Each line carries the claim number in columns 0 to 9 and the statement serial
				// number in columns 10 to 14; a line shorter than 15 characters throws
				// StringIndexOutOfBoundsException.
				String specnodata = str.substring(specnoStrtPos,specnoStrtPos+specnoLen);
				// The same serial number can appear in several of the four files, so it is added
				// only once, keeping first-seen order from .1 through .4.
				if(!specnoList.contains(specnodata)){
					specnoList.add(specnodata);
				}
			}
		}
	}
 
	/**
	 * 청구번호 콤보박스구성
	 */
	public void setComboListDmdForm(){
		// 화면에 청구번호 셋팅지원
		form.setComboListDmd(dmdnoList);
	}	
 
	/**
	 * 실행번호 콤보박스구성
	 */
	public void setComboListSpecForm(){
		// 화면에 실행번호 셋팅지원
		form.setComboListSpec(specnoList);
	}

	/**
	 * 화면구성(+선택한 청구번호에 대한 실행번호의 자료양식 만들기)
	 * @param dmdNo 청구번호
	 * @param dtlNo 실행번호
	 * @throws Exception 
	 */
	public void loadForm(String dmdNo,String dtlNo) throws Exception{ // 청구번호와 명일련번호
		//선택한 청구번호와 실행번호에 맞게 화면 설정 지원
		// 자료 저장		
		getChoiceData(spFileName1,dmdNo,dtlNo);
		getChoiceData(spFileName2,dmdNo,dtlNo);
		getChoiceData(spFileName3,dmdNo,dtlNo);
		getChoiceData(spFileName4,dmdNo,dtlNo);
	}	
	
	/**
	 * 선택한 청구번호와 실행번호에 해당하는 자료를 화면에 설정
	 * @param filename
	 * @param dmdNo
	 * @param dtlNo
	 * @throws Exception 
	 */
	public void getChoiceData(String filename,String dmdNo,String dtlNo) throws Exception{		
		//.1~.4에 해당하는 fpos를 가져온다.
		switch(Integer.parseInt(filename.substring(5,6))){
		case 1 : fpos = dmdnoKeyMap1.get(dmdNo); break;
		case 2 : fpos = dmdnoKeyMap2.get(dmdNo); break;
		case 3 : fpos = dmdnoKeyMap3.get(dmdNo); break;
		case 4 : fpos = dmdnoKeyMap4.get(dmdNo); break;
		}
		Vector<String> listRowData = new Vector<String>();// 청구번호를 포함한 라인 
		// Unlike searchSpecSeqNoList, fpos is passed even when the claim number is absent from
		// this file's map, so it may be null here.
		tempList = dao.getPosEndData(getDir(),filename,dmdnoStrtPos,dmdnoLen,fpos,dmdNo); 	// 선택한 청구번호를 가진 자료만 리스트에 담기
		ite = tempList.iterator();
		while(ite.hasNext()){// 명일련번호에 해당하는 자료만 담기
			String str = ite.next();
			// Only lines whose columns 10 to 14 equal the chosen serial number reach the form;
			// dtlNo must not be null.
			if(dtlNo.equals(str.substring(specnoStrtPos,specnoStrtPos+specnoLen))){
				listRowData.add(str);
			}
		}
		try{
			// 파일(.1~.4)에 맞는 화면에 자료 설정
			switch(Integer.parseInt(filename.substring(5,6))){
				case 1: form.setForm1(listRowData); break;
				case 2: form.setForm2(listRowData); break;
				case 3: form.setForm3(listRowData); break;
				case 4: form.setForm4(listRowData); break;
			}
		}catch(Exception e1){
			logger.error("getChoiceData() Error Message : "+e1.getMessage());
		}
	}
	
	public String getDir(){
		return dir;
	}

	/**
	 * 엑셀파일 저장 * 
	 * @param dir : 엑셀 디렉토리 경로
	 * @param fname : 엑셀파일 이름
	 * @param data1 : 일반내역 데이터 
	 * @param data2 : 상병내역 데이터
	 * @param data3 : 진료내역 데이터
	 * @param data4 : 특정내역 데이터
	 */
	
	public void saveExcelFile(String dir,String fname,ArrayList<String> data1,ArrayList<String> data2,ArrayList<String> data3,ArrayList<String> data4,String dmdNo,String specSeqNo){
		// Any existing fname.xls in dir is overwritten.
		excel = new File(dir,fname+".xls").getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook();	
		ExcelCom ex = ExcelCom.getCom();
		Map<String , HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("한방 요양급여비용명세서(Ver.081)");	
		
		FileOutputStream fileOut = null;
		
		String[] title1={"서식번호","요양기관기호","사업장(보장기관)기호",
				"의료급여종별구분","공상등구분","정액.정율구분","코드","접수번호",
				"명세서일련번호","사유코드","최초 입원개시일","가입자(세대주)성명","증번호(보장시설기호)",
				"수진자성명","수진자주민등록번호","요양급여일수","입원(내원)일수",
				"내원일","진료결과","요양급여비용총액","본인일부부담금",
				"본인부담상한액초과금","청구액","지원금","장애인의료비","대불금","진료비총액","보훈청구액"
		};
		String[] title2={"상병분류구분","상병분류기호","진료과목","당월요양개시일(내원일자)"};
		String[] title3={"항","목","줄","코드구분","코드","단가","1일투여량 또는 실시횟수","총투여량 또는 실시횟수","금액","가감등구분","변경일자"};
		String[] title4={"발생단위구분","줄번호","특정내역구분","특정내역"};
		
		// 제목 셀설정
		int row = 0;	
		HSSFRow titleRow = sheet.createRow(row);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell  = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0,0),fname);
		titleCell.setCellStyle(styles.get("title"));		
		sheet.addMergedRegion(new CellRangeAddress(0,0,0,10));
		
		//청구번호, 명일련번호 셀구성
		ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
		ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
		ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
		ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);
		
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
		
		//첫번째 셀 설정
		row = 2;
		ex.setText(ex.getCell(sheet, 3, 0), " * 일반내역");

		sheet.addMergedRegion(new CellRangeAddress(3,3,0,1));

		int p = 0; //열의 위치 설정
		String vdt_str = "";
		
		for(int i=0; i<title1.length;i++){
			// Index 6 (코드) opens the 청구구분 group; its label goes one row above the field labels, in
			// the same column.
			if(i==6){ // 청구구분의 위치 만들어주기 위해(하나의 title셀에 2개의 데이터 들어감-청구구분)
				ex.setText(ex.getCell(sheet, row-1, p), " * 청구구분");
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}else if(i==17){ 
				// 내원일 셀설정
				String vdt = "1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26 27 28 29 30 31";
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				// The 내원일 label spans the label row and the data row, so the field is two rows
				// tall like the others.
				sheet.addMergedRegion(new CellRangeAddress(row,row+1,p,p)); // Y축(세로) merge 
				
				ex.setText(ex.getCell(sheet, row, p+1), vdt);
				vdt_str = ex.alingData(data1.get(i));
				ex.setText(ex.getCell(sheet, row+1, p+1),vdt_str);
				for(int j=1;j<6;j++){
					ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));	
				}
				sheet.addMergedRegion(new CellRangeAddress(row,row,p+1,p+5)); // X축 
				sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p+1,p+5)); // X축 
				// Only one step here even though five columns are used; this works because index
				// 18 moves straight to a new line and resets p.
				p++;
			}else{			
				// Indexes 0, 11 and 18 start a new two-row line (label row, then data row), so the
				// general section uses three lines.
				if(i==0 || i==11 || i==18){
					// 새 줄로 이동
					row +=2;
					p = 0;
					ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					p++;
				}else{
					ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					// Fields 2, 19 and 22 have longer labels, so they take two merged columns and
					// p moves an extra step.
					if(i==2 || i==19 || i==22){
						for(int j=0;j<2;j++){
							ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
							ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));	
						}
						sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1)); // X축 
						sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1)); // X축 
						p++;
					}
					p++;
				}
			}
		}
		 
		//두번째 셀 만들기			
		row ++; 
		row +=2;
		ex.setText(ex.getCell(sheet, row, 0), " * 상병내역");
		row ++; 
		for(int i=0;i<title2.length;i++){
			// Each 상병내역 title takes three merged columns, so the four titles fill columns 0 to 11.
			ex.setText(ex.getCell(sheet, row,i*3), title2[i]);
			for(int j=0;j<3;j++){
				ex.getCell(sheet, row,i*3+j).setCellStyle(styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row,row,i*3,i*3+2));
		}		
		
		row ++; 
		// makeMergeCell returns the row after its data, and the next section builds on that row.
		row = ex.makeMergeCell(data2, 4, 3, row ,sheet,styles.get("cell"));
		
		//세번째 셀만들기		
		row ++; 
		ex.setText(ex.getCell(sheet, row, 0), " * 진료내역");
		row ++; 
		for(int i=0;i<title3.length;i++){
			ex.setText(ex.getCell(sheet, row,i>8?i+1:i), title3[i]);
			// 금액 (index 8) spans columns 8 and 9, so titles 9 and 10 shift one column right, to 10
			// and 11.
			if(i==8){
				ex.setText(ex.getCell(sheet, row,i), title3[i]);
				for(int j=0;j<2;j++){
					ex.getCell(sheet, row,i+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row,row,i,i+1));				
			}else if(i>8){ // i==9,10
				ex.setText(ex.getCell(sheet, row,i+1), title3[i]);
				ex.getCell(sheet, row,i+1).setCellStyle(styles.get("common"));				
			}else{
				ex.setText(ex.getCell(sheet, row,i), title3[i]);
				ex.getCell(sheet, row,i).setCellStyle(styles.get("common"));
			}
		}
		row ++; 
		row= ex.mergeSelectCell(data3,11, row,8,1,1,sheet,styles.get("cell"));	
		//네번째 셀 만들기			
		row ++;
		ex.setText(ex.getCell(sheet, row, 0), " * 특정내역기재란");
		row++;
		for(int i=0;i<title4.length;i++){
			if(i==title4.length-1){ // 마지막 셀(특정내역) 설정
				ex.setText(ex.getCell(sheet, row,i), title4[i]);
				for(int j=0;j<9;j++){
					ex.getCell(sheet, row,i+j).setCellStyle(styles.get("common"));
				} 
				// The last title, 특정내역, spans nine columns, from 3 to 11.
				sheet.addMergedRegion(new CellRangeAddress(row,row,i,i+8));
			}else{
				ex.setText(ex.getCell(sheet, row,i), title4[i]);
				ex.getCell(sheet, row,i).setCellStyle(styles.get("common"));
			}
		}
		row ++; 
		//네번째 셀(특정내역기재란) 데이터 셋팅하기 
		row= ex.mergeSelectCell(data4,4,row,3,8,1,sheet,styles.get("cell"));
		row ++;
 	
		//셀 크기 조절
		for(int i=0;i<title3.length;i++){
			sheet.autoSizeColumn((short)i);
			if(i==10){
				sheet.setColumnWidth( i, sheet.getColumnWidth(i) + 3000);
			}else{
				sheet.setColumnWidth( i, sheet.getColumnWidth(i) + 1000);
			}
		}
		
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
			
		} catch (IOException ioe) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", ioe);
		} finally {
			// The stream is closed even if write fails; a close error is logged only, after the
			// success or failure message has already been shown.
			if(fileOut != null){
				try {
					fileOut.close();
				} catch (IOException ioe) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.", ioe);
				}
			}
		}
	}	

	
}
