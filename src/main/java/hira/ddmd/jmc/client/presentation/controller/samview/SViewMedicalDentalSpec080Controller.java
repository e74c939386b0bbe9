package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewMedicalDentalSpec080Frm;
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
 * 
 * SViewMedicalDentalSpec080Controller.java
 *
 * sam파일 화면 표시, 엑셀파일 생성 클래스
 * 
 *
 */
public class SViewMedicalDentalSpec080Controller {
	private final static Logger logger = Logger.getLogger(SViewMedicalDentalSpec080Controller.class);
	
    /**
     * One eager instance is shared by every caller. loadForm replaces the form, the DAO and all
     * lists on each call, so state from an earlier file never carries over.
     */
    private static SViewMedicalDentalSpec080Controller conInstance = new SViewMedicalDentalSpec080Controller();

    private SViewMedicalDentalSpec080Frm form; // form
    private SviewDAO dao;    // DAO 
    
    public Vector<String> dmdnoList; // 청구번호 리스트
    
    private Vector<String> vecListA; // 일반내역 데이터
    private Vector<String> vecListB; // 상병내역 데이터
    private Vector<String> vecListC; // 진료내역 데이터
    private Vector<String> vecListD; // 처방내역 데이터
    private Vector<String> vecListE; // 특정내역 데이터
    
    private HashMap<String, String> dtlNoKeyMap; // 인덱스 파일의 청구번호 키값이 담긴 해쉬맵
    
    private Iterator<String> ite;
    
    private SViewMedicalDentalSpec080Controller() {
    }

    public static SViewMedicalDentalSpec080Controller getDdmdsViewMedicalDentalSpec080Controller() {
        return conInstance;
    }
    
    //////////////////////////////////////// 각 필드별 파싱 조건 설정 ///////////////////////////////////////////
    
    // 청구번호 시작위치,길이
    int dmdnoStrtPos =0;
    int dmdnoLen =10;
    
    // 명세서번호 시작위치,길이
    int specnoStrtPos=10;
    int specnoLen=5;
    
    // 레코드 구분 시작위치,길이
    int gubunStrtPos=15;
    int gubunLen =1;
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    
    // 전역변수로 만들어서 엑셀저장 부분에서 참조할 수 있도록 함.
	static String dir;
	static String mediFileName;
	
	/**
	 * 청구서 화면 컨트롤러에 현재 폴더와 파일명을 넘겨 초기화하는 메소드  
	 */
	public void dmdCall() {
		SViewDemand080Controller conDemand = SViewDemand080Controller.getController();
		conDemand.initMedi(dir,mediFileName);
	}
	
	public void loadForm(final String folderName, final String fileName) {
		form = new SViewMedicalDentalSpec080Frm(); 
        dao = new SviewDAO();

        dir = folderName;
        mediFileName = fileName;
        
        dmdnoList = new Vector<String>();
        
        // 레코드구분별 벡터 선언
        vecListA = new Vector<String>();
        vecListB = new Vector<String>();
        vecListC = new Vector<String>();
        vecListD = new Vector<String>();
        vecListE = new Vector<String>();
        
        CProgressController ctl = new CProgressController();
        // The break flag is set and the progress controller started before parsing is handed off.
        // The long read below then runs under the progress display.
        dao.setBreakFlagTrue();
        ctl.process();
        
        // Parsing and building the screen run through ClientContext.execute, not on the calling
        // thread. Fields filled by samProcess are therefore not ready when loadForm returns.
        ClientContext.execute(new Runnable() {
            public void run() {
                samProcess();
            }
        });
		
	}
	
	/**
	 * 모듈 작동시 가장 먼저 동작하는 과정으로 기본 샘데이터 파일에서 특정부분의 데이터를 읽어 해시맵과 코드 리스트를 생성하고 그 중에서 첫번째 청구번호로 화면을 보여줌.
	 */
	private void samProcess() {
		// The DAO fills dmdnoList as a side effect and returns the position map. Both must come
		// from the same call so that every combo entry has a key in dtlNoKeyMap.
		dtlNoKeyMap = dao.getSamPosKeyMedi(dir,mediFileName,specnoStrtPos,specnoLen,1,dmdnoList); // medi 의 청구번호 해시맵 생성
		
		// When the file yields no claim numbers, the form is shown with an empty list and no claim
		// loaded.
		form.insertComboList(dmdnoList); // 청구번호 콤보박스에 넣기
		
		if (!dmdnoList.isEmpty()) {
			reloadForm(dmdnoList.firstElement()); // 청구번호 리스트의 첫번째 값 얻기
		}
        form.viewForm();
	}
	
	/**
	 * 검색하는 청구번호에 따라서 그와 관련된 데이터를 인덱스파일로 부터 불러와 각각의 레코드구분별 리스트 변수에 담고 화면에 뿌려주는 메소드이다.
	 * 
	 * @param dtlNo 청구번호로 검색한다.
	 */
	public void reloadForm(String dtlNo) {
		// This empty vector is discarded. The DAO result replaces it.
		Vector<String> listRowData = new Vector<String>();
		
		// 레코드구분별 벡터 공간 부여
		vecListA = new Vector<String>();
        vecListB = new Vector<String>();
        vecListC = new Vector<String>();
        vecListD = new Vector<String>();
        vecListE = new Vector<String>();
		
		// The value is stored in the fpos field. A claim number absent from the map leaves it
		// null, and null is what gets passed to the DAO.
		fpos = dtlNoKeyMap.get(dtlNo); // 해쉬맵에서 선택된 청구번호에 해당하는 value(포지션, 디테일키 두개) 얻기
		
		listRowData = dao.getPosEndData(dir,mediFileName,specnoStrtPos,specnoLen,fpos,dtlNo); // 선택된 청구번호에 해당하는 레코드만 얻기
		
		ite = listRowData.iterator();
		
		while (ite.hasNext()) {
			
			String rowData = ite.next();
			// This takes one character at offset 15. A row shorter than 16 characters throws
			// StringIndexOutOfBoundsException, which is outside the try blocks below.
			String gubun = rowData.substring(gubunStrtPos,gubunStrtPos+gubunLen);
			
			
			// Rows whose type is not A to E are dropped without notice.
			if (gubun.equals("A")) {
				// 일반내역
				vecListA.add(rowData);
			} else if (gubun.equals("B")) {
				// 상병내역
				vecListB.add(rowData);
			} else if (gubun.equals("C")) {
				// 진료내역
				vecListC.add(rowData);
			} else if (gubun.equals("D")) {
				// 처방전발급내역
				vecListD.add(rowData);
			} else if (gubun.equals("E")) {
				// 특정내역
				vecListE.add(rowData);
			}
	
		}
		
		// 듀얼 폼에 데이터 뿌림
        try {
        	// Each section has its own try, so a failure filling one section is logged and the
        	// remaining sections are still filled.
        	try{
			// 의치과 일반내역에 해당되는 부분
            form.setForm1(vecListA);
			
        	} catch(Exception e) {
        		logger.error("의치과 일반내역에 해당되는 자료 불러오기  설정 오류 err msg : "+e.getMessage());
        	}
        	try{
			// 의치과 상병내역에 해당되는 부분 
            form.setForm2(vecListB);
			
        	} catch(Exception e) {
        		logger.error("의치과 상병내역에 해당되는 자료 불러오기  설정 오류 err msg : "+e.getMessage());
        	}
        	try{
			// 의치과 진료내역에 해당되는 부분 
            form.setForm3(vecListC);
	
        	} catch(Exception e) {
        		logger.error("의치과 진료내역에 해당되는 자료 불러오기  설정 오류 err msg : "+e.getMessage());
        	}
        	try{
			// 의치과 처방내역에 해당되는 부분
            form.setForm4(vecListD);
		
        	} catch(Exception e) {
        		logger.error("의치과 처방내역에 해당되는 자료 불러오기  설정 오류 err msg : "+e.getMessage());
        	}
        	try{
			// 의치과 특정내역에 해당되는 부분
            form.setForm5(vecListE);
			
        	} catch(Exception e) {
        		logger.error("의치과 특정내역에 해당되는 자료 불러오기  설정 오류 err msg : "+e.getMessage());
        	}
        }catch (Exception e){
        		logger.error("reloadForm() Error Message : "+e.getMessage());
        }
	}

	private String excel  ; 
	private String fpos; // file position
	
	/**
	 * 
	 * 검색 결과 데이터를 엑셀로 저장하는 메소드 양식에 맞춰 각 필드의 정보를 엑셀양식에 배열시키고 스타일을 적용한후 엑셀 파일로 저장한다.
	 * 
	 * @param dir 저장하고자 하는 디렉토리를 입력한다. 
	 * @param fname 저장파일명을 입력한다.
	 * @param data1 스크린폼의 첫번째 필드검색 결과를 입력한다.
	 * @param data2 스크린폼의 두번째 필드검색 결과를 입력한다.
	 * @param data3 스크린폼의 세번째 필드검색 결과를 입력한다.
	 * @param data4 스크린폼의 네번째 필드검색 결과를 입력한다.
	 * @param data5 스크린폼의 다섯번째 필드검색 결과를 입력한다.
	 * @param specSeqNo 스크린폼의 명세서 일련번호를 입력한다.
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, String specSeqNo) {
		// ".xls" is always appended, matching the binary format that HSSFWorkbook writes.
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("의치과 요양급여 비용명세서(Ver.080)");
		
		// 엑셀 title
		String[] title1 = {"청구번호","서식번호","요양기관기호","사업장(보장기관)기호","의료급여종별구분","공상등구분",
					"정액.정율구분",  "코드", "접수번호","명세서일련번호", "사유코드","최초 입원개시일",
					"가입자(세대주)성명","증번호(보장시설기호)", "수진자성명", "수진자주민등록번호","요양급여일수",
					"입원(총내원)일수","내원일", "도착,입원경로","진료결과",
					"요양급여비용총액", "본인일부부담금","본인부담상한액초과금","청구액","지원금","장애인의료비",
					"대불금","진료비총액","보훈청구액","약제상한차액총액","수진자요양급여비용총액"};	
		
		String[] title2 = {"상병분류구분","상병분류기호","진료과목", "내과세부 전문과목",	"당월요양개시일",
					"치식구분 우상","치식구분좌상", "치식구분우하", "치식구분좌하"};	
		
		String[] title3 = {"항","목","줄","코드구분","코드","단가","일투","총투","1회투약량","금액","상한가","약제상한차액"
					,"변경일","치식우상","치식좌상","치식우하", "치식좌하"};
		
		String[] title4 = {"처방전발급번호","처방일수","반복조제횟수","줄번호","코드구분","코드","1회투약량",
					"1일투여횟수",  "총투약일수"};		
		
		String[] title5 = {"발생단위구분","처방전발급번호","줄번호",  "특정내역구분", "특정내역"};	
		
		// title 문장 
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname); // 타이틀 
		
		titleCell.setCellStyle(styles.get("title"));
		// The title spans columns 0 to 17, the full width of the sheet's widest block.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 17));
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 4).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 5).setCellStyle(styles.get("cell"));

		ex.setText(ex.getCell(sheet, 1, 4),"명일련번호");
		ex.setText(ex.getCell(sheet, 1, 5),specSeqNo); // 명세서 일련번호
							
		sheet.addMergedRegion(new CellRangeAddress(1, 1, 0, 1));
		sheet.addMergedRegion(new CellRangeAddress(1, 1, 2, 3));
		
		// row is the current grid row and p is the current column. Each general field takes a
		// label row and a value row beneath it.
		int row=3; // 수정해야 되는 변수 : row값
		ex.setText(ex.getCell(sheet, row, 0)," * 일반내역");
		row++;
		int p =0; // 수정해야 되는 변수 : p값
		
		String vdt_str=""; // 내원일을 담기위한 스트링형 변수
		
		// 듀얼 폼 엑셀양식 
		String vdt ; // 내원일 칸에 입력하기위한 형식문자열
		for (int i = 0; i < title1.length; i++) {
			// The claim number goes into header row 1, columns 0 and 2, not into the grid, so p
			// does not advance for it.
			if(i==0){ //청구번호
				ex.setText(ex.getCell(sheet, 1, 0),title1[i]); //title
				ex.setText(ex.getCell(sheet, 1, 2), data1.get(i)); // data
			}
			else if(i==7){ //코드
				ex.setText(ex.getCell(sheet, row-1, p)," * 청구구분"); // 헤더
				ex.drawVerticalCell(title1,data1,i,p,row,sheet,styles.get("common"),styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p+=2;
			}
			else if(i==18){ //내원일
				String vdt_str2;
				// Days 1 to 31 fill the label row. alingData lays the record's days out beneath
				// them.
				vdt = "1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26 27 28 29 30 31"; // 내원일란에 가로열로 표시될 숫자
				ex.setText(ex.getCell(sheet, row, p),title1[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row+1, p, p+1));
				ex.setText(ex.getCell(sheet, row, p+2),vdt);

				vdt_str2 = data1.get(i);
				vdt_str = ex.alingData(vdt_str2);
			
				ex.setText(ex.getCell(sheet, row+1, p+2), vdt_str);
				
				for(int j=2; j<10 ;j++){
					ex.getCell(sheet, row , p+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1 , p+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p+2, p+9));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p+2, p+9));
				p++;
			}
			else if(i==12 || i==19 ){
				row+=2;
				p=0;
				ex.drawVerticalCell(title1,data1,i,p,row,sheet,styles.get("common"),styles.get("cell"));
				p++;
			}else{
				ex.drawVerticalCell(title1,data1,i,p,row,sheet,styles.get("common"),styles.get("cell"));
	
				// Listed fields are two columns wide, so p moves by 2 instead of 1. Example: field
				// 3 at p=4 leaves p=6.
				if(i==3 || i==4 || i==8 || i==9 || i==10 || i==11 || i==14 || i==15 || i==21 || i==22 || i==25 | i==30 || i==31){ // 이중셀이 사용되는 필드의 경우 추가 
					for(int j=0; j<2;j++){
						ex.getCell(sheet, row , p+j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
					
					
					
					p++;
				}	
				p++;
			}
		}
		
		// This leaves a blank gap below the last general band before the disease section.
		row+=3;
		ex.setText(ex.getCell(sheet, row, 0)," * 상병내역");
		row++;
		for (int i = 0; i < title2.length; i++) {
			ex.setText(ex.getCell(sheet, row, i*2),title2[i]);
			for(int j=0; j<2; j++){
				ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+1));
		}

		// 같은 값들로 이루어진 로우의 항목은 위의 셀과 merge시킨다.
		row++;
		// The helper returns the row it stopped on, and later sections continue from that row.
		row=ex.makeMergeCell(data2, 9, 2, row, sheet, styles.get("cell"));
		
		row++;
		ex.setText(ex.getCell(sheet, row, 0)," * 진료내역");
		row++;
		for (int i = 0; i < title3.length; i++) {
			// Amount (index 9) spans two columns, so titles after it shift one column right (i+1).
			// Styles are applied to columns 9 through 17.
			if(i==9){
				ex.setText(ex.getCell(sheet, row, i),title3[i]);
				for(int j=0; j<9; j++){
					ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i+1));
			}
			else if(i>9){
				ex.setText(ex.getCell(sheet, row, i+1),title3[i]);
				ex.getCell(sheet, row, i+1).setCellStyle(styles.get("common"));
			}
			else{ // 나머지 항목 입력
				ex.setText(ex.getCell(sheet, row, i),title3[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}
		}
		row++;
		// There are 17 data columns, matching the title3 layout above.
		row = ex.mergeSelectCell(data3, 17, row, 9, 1, 1, sheet, styles.get("cell"));
		
		row++;
		ex.setText(ex.getCell(sheet, row, 0)," * 처방전발급내역");
		row++;
		for (int i = 0; i < title4.length; i++) {
			ex.setText(ex.getCell(sheet, row, i*2),title4[i]);
			for(int j=0; j<2; j++){
				ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+1));
		}
		
		row++;
		
		// 같은 값들로 이루어진 로우의 항목은 위의 셀과 merge시킨다.
		row=ex.makeMergeCell(data4, 9, 2, row, sheet, styles.get("cell"));
		
		row++;
		ex.setText(ex.getCell(sheet, row, 0)," * 특정내역기재란");
		row++;
		for (int i = 0; i < title5.length; i++) {
			// The last title, 특정내역, spans 10 columns (8 to 17) so long text fits.
			if(i==title5.length-1){
				ex.setText(ex.getCell(sheet, row, i*2),title5[i]);
				for(int j=0; j<10; j++){
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+9));
			}
			else{
				ex.setText(ex.getCell(sheet, row, i*2),title5[i]);
				for(int j=0; j<2; j++){
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+1));
			}
		}
		row++;
		
		row=ex.mergeSelectCell(data5, 5, row, 4, 9, 2, sheet, styles.get("cell"));
		
		row++;
		// Only the first 17 columns are resized, because title3 is the widest block. The extra
		// 1000 units (1/256 of a character each) add about four characters of padding.
		for (int i = 0; i < title3.length; i++) {
			sheet.autoSizeColumn((short)i);
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
		}
		
		// 파일 아웃풋 행위
		FileOutputStream fileOut = null;
		// Success and failure are both shown to the user. The stream is closed in finally even
		// when write fails.
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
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
