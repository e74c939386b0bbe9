package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewOutPrescriptResult085Frm;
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

public class RViewOutPrescriptResult085Controller {

	private static final Logger logger = Logger.getLogger(RViewOutPrescriptResult085Controller.class); 		
	/**
	 * There is a single shared instance, and its lists, iterator, fpos and tempList are
	 * overwritten on every call, so two lookups must not run at the same time.
	 */
	private static RViewOutPrescriptResult085Controller conInstance = new RViewOutPrescriptResult085Controller();
	
	private RViewOutPrescriptResult085Frm form;
	private SviewDAO dao;

	// 콤보에서 사용할 vector
	public Vector<String> exmnoList;	// 심사차수번호
	public Vector<String> ntcdteList;	// 통보일자
	public Vector<String> rcvnoList;    // 접수번호
	public Vector<String> dmdseqnoList; // 요양기관청구명세서일렬번호
	public Vector<String> specseqnoList;   // 처방전발급요양기관일련번호
	public Vector<String> prscpnoList;  // 처방전교부번호
	private Vector<String> tempList;
	
	// 콤보를 생성 할때 사용할 변수
	private Iterator<String> ite;
	
	// 심사차수에 해당되는 파일이름과 위치를 화면상의 콤보박스를 변경할때마다 파일을열어서 찾지 않기위해 변수를 선언한다.
	private HashMap<String, String> exmnoKeyMap1;
	private HashMap<String, String> exmnoKeyMap2;
	private HashMap<String, String> exmnoKeyMap3;
	private HashMap<String, String> exmnoKeyMap4;
			
	private RViewOutPrescriptResult085Controller() {
	}

	public static RViewOutPrescriptResult085Controller getController() {
		return conInstance;
	}

	// 파일이름 선언
	String spFileName1 = "F090.1"; // 기본항목/합계 항목
	String spFileName2 = "F090.2"; // 조제 기관별 청구명세서
	String spFileName3 = "F090.3"; // 조제 기관별 분류명세서
	String spFileName4 = "F090.4"; // 조제 데이터 명세서
	
	private String fpos; // file point 를 임시 담아둘 변수 설정
	/**
	 * This is static and is replaced on every init, so all reads use the folder from the most
	 * recent init.
	 */
	static String dir; // 선택된 디렉토리를 전역변수로 선언한다. 
	
	// 기본항목 / 합계
	int exmordnoStrtPos = 3;
	int exmordnoLen = 8;
	int ntcdteStrtPos = 11;
	int ntcdteLen = 8;
	int rcvnoStrtPos = 19;
	int rcvnoLen = 7;
	int dmdseqnoStrtPos = 26;
	int dmdseqnoLen = 3;

	// 기본항목 이외의 파일에서 사용하는 위치/길이
	int exmordnoStrtPos2 = 0;
	int exmordnoLen2 = 8;
	int ntcdteStrtPos2 = 8;
	int ntcdteLen2 = 8;
	int rcvnoStrtPos2 = 16;
	int rcvnoLen2 = 7;
	int dmdseqnoStrtPos2 = 23;
	int dmdseqnoLen2 = 3;
	int specseqnoStrtPos2 = 26;
	int specseqnoLen2 = 5;
	int prscpgrntnoStrtPos2 = 31;
	int prscpgrntnoLen2 = 13;

	private String excel;
	
	/**
	 * 파일을 읽어서 심사차수에 해당되는 자료를 볼 수 있도록 초기화하는 메소드
	 * @param folderName
	 */
	public void init(String folderName) {

		// 폼을 초기화 한다.
		form = new RViewOutPrescriptResult085Frm();
		dao = new SviewDAO();
		dir = folderName;
		// 위에서 사용되는 변수의 공간을 할당해야한다.
		exmnoList = new Vector<String>();
	
		// 위에서 할당된 변수에 콤보에 나타나게할 리스트 정보를 세팅한다.
		getExmOrdNoList();
		
		// 콤보에서 사용할 값들을 가져온 후
		// 다른 콤보 박스에 셋팅할 값들을  가져오기 위한 처리를 해준다.
		if(exmnoList.size() > 0){
			// The combo lists are filled as a cascade. Each level clears its own list and then
			// fills the next level using its own first value, so the default selection is always
			// the first entry at every level.
			getNtcDteList(exmnoList.firstElement());
		}else {
			ntcdteList = new Vector<String>();
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}
		
		// 콤보에 값들을 집어 넣는다.
		setComboListExmForm();
		setComboListSpecForm("0");

		// When any list is empty, firstElement throws NoSuchElementException, which this catch
		// turns into a log line, so the form is still shown with no rows loaded. The specimen and
		// prescription lists are empty when the key exists only in files 1 or 2, so an empty value
		// is used for them.
		try {
			// loadForm 실행한다.
			loadForm(exmnoList.firstElement(), ntcdteList.firstElement(), rcvnoList.firstElement(), dmdseqnoList.firstElement(), specseqnoList.isEmpty() ? "" : specseqnoList.firstElement(), prscpnoList.isEmpty() ? "" : prscpnoList.firstElement());
		} catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}
		// 모든 데이터를 화면에 보여준다.
		form.viewForm();
		
	}
	
	/**
	 * 각 파일에서 심사차수번호를 읽어 exmnoList에 세팅한다.
	 */
	public void getExmOrdNoList() {
		// 심사 차수 번호 찾기
		searchExmNoList(spFileName1);
		searchExmNoList(spFileName2);
		searchExmNoList(spFileName3);
		searchExmNoList(spFileName4);


	}

	/**
	 * 심사차수번호를 파일에서 읽어 Vector에 세팅한다.
	 */
	private void searchExmNoList(String filename) {

		// 심사차수에 해당되는 파일 위치 값을 가져온다.
		switch(Integer.parseInt(filename.substring(5,6))) {
		case 1:
				// File 1 stores the exam number at offset 3, while files 2 to 4 store it at offset
				// 0, so the first case uses the first offset set. All four calls add into the same
				// exmnoList.
				exmnoKeyMap1 = dao.getSamPosKey(dir, filename, exmordnoStrtPos, exmordnoLen, exmnoList); 
				break;
		case 2:
				exmnoKeyMap2 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList); 
				break;
		case 3: 
				exmnoKeyMap3 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
				break;
		case 4:
				exmnoKeyMap4 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2, exmordnoLen2, exmnoList);
				break;
		default : break;
		}
		
	}

	public void setComboListExmForm() {
		
		form.setComboList(exmnoList);
		
	};
	
	public void setComboListSpecForm(String comkey) {
	
		form.setComboList(comkey, ntcdteList, rcvnoList, dmdseqnoList, specseqnoList, prscpnoList);
		
	}
	
	/**
	 * 선택된 심사차수번호의 통보일자를 콤보박스로 만들기 위하여 가져 오는 메소드
	 * @param exmNo
	 */
	public void getNtcDteList(String exmNo) {

		// vector 값을 초기화 시켜 준 후 사용한다. 중복되면 안되기때문에....
		ntcdteList = new Vector<String>();
		// 통보일자 찾기
		searchComboListSub(spFileName1, exmNo);
		searchComboListSub(spFileName2, exmNo);
		searchComboListSub(spFileName3, exmNo);
		searchComboListSub(spFileName4, exmNo);

		// 콤보값들을 가져 왔으면...... 
		if(ntcdteList.size() > 0){
			// Vector 의 첫번째 값으로 콤보박스를 set 처리한다. 
			String ntcDte = ntcdteList.firstElement();
			// 접수번호 리스트값을 세팅 한다.
			getRcvNoList(exmNo, ntcDte);
		} else{
			// 데이터 관련 콤보박스를 아무 데이터도 없는 상태로 만들어 준다.
			rcvnoList = new Vector<String>();
			dmdseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}

	};

	/**
	 * 선택된 통보일자의 접수번호를 콤보박스로 만들기 위하여 리스트로 가져 오는 메소드
	 * @param exmNo
	 */
	public void getRcvNoList(String exmNo, String ntcDte) {

		// vector 값을 초기화 시켜 준 후 사용한다. 중복되면 안되기때문에....
		rcvnoList = new Vector<String>();
		// 접수 번호 찾기
		searchComboListSub(spFileName1, exmNo, ntcDte);
		searchComboListSub(spFileName2, exmNo, ntcDte);
		searchComboListSub(spFileName3, exmNo, ntcDte);
		searchComboListSub(spFileName4, exmNo, ntcDte);

		// 콤보값들을 가져 왔으면...... 
		if(rcvnoList.size() > 0){
			// Vector 의 첫번째 값으로 콤보박스를 set 처리한다. 
			String rcvNo = rcvnoList.firstElement();
			// 청구서일련번호 리스트값을 세팅 한다.
			getDmdSeqNoList(exmNo, ntcDte, rcvNo);
		} else{
			// 데이터 관련 콤보박스를 아무 데이터도 없는 상태로 만들어 준다.
			dmdseqnoList = new Vector<String>();
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}

	}
	
	/**
	 * 선택된 접수번호의 청구서일련번호를 콤보박스로 만들기 위하여 리스트로 가져 오는 메소드
	 * @param exmNo
	 */
	public void getDmdSeqNoList(String exmNo, String ntcDte, String rcvNo) {

		// vector 값을 초기화 시켜 준 후 사용한다. 중복되면 안되기때문에....
		dmdseqnoList = new Vector<String>();
		// 청구서 번호 찾기
		searchComboListSub(spFileName1, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo);
		
		// 콤보값들을 가져 왔으면...... 
		if(dmdseqnoList.size() > 0){
			// Vector 의 첫번째 값으로 콤보박스를 set 처리한다. 
			String dmdseq = dmdseqnoList.firstElement();
			// 명세서일렬번호 리스트값을 세팅 한다.
			getSpecSeqNoList(exmNo, ntcDte, rcvNo, dmdseq);
		} else{
			// 데이터 관련 콤보박스를 아무 데이터도 없는 상태로 만들어 준다.
			specseqnoList = new Vector<String>();
			prscpnoList = new Vector<String>();
		}

	}

	/**
	 * 선택된 청구서일련번호의 명세서일련번호를 콤보박스로 만들기 위하여 리스트로 가져 오는 메소드
	 * @param exmNo
	 */
	public void getSpecSeqNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq) {

		// vector 값을 초기화 시켜 준 후 사용한다. 중복되면 안되기때문에....
		specseqnoList = new Vector<String>();
		// 처방전 발급 요양기관 일련번호 찾기
		searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq);
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq);
		
		// 콤보값들을 가져 왔으면...... 
		if(specseqnoList.size() > 0){
			// Vector 의 첫번째 값으로 콤보박스를 set 처리한다. 
			String specseqNo = specseqnoList.firstElement();
			// 처방전교부번호 리스트값을 세팅 한다.
			getPrscpNoList(exmNo, ntcDte, rcvNo, dmdSeq, specseqNo);
		} else{
			// 데이터 관련 콤보박스를 아무 데이터도 없는 상태로 만들어 준다.
			prscpnoList = new Vector<String>();
		}

	}
	
	/**
	 * 선택된 명세서일련번호의 처방전교부번호를 콤보박스로 만들기 위하여 리스트로 가져 오는 메소드
	 * @param exmNo
	 */
	public void getPrscpNoList(String exmNo, String ntcDte, String rcvNo, String dmdSeq, String specseqNo) {

		// vector 값을 초기화 시켜 준 후 사용한다. 중복되면 안되기때문에....
		prscpnoList = new Vector<String>();
		// 처방전 교부번호 찾기
		searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq, specseqNo);
		
	}
	 
	/**
	 * 선택한 filename 에서 해당 심사차수에 해당되는 행 리스트를 가져온다.
	 */
	private Vector<String> getListData(String filename, String exmNo){
		
		// An exam number with no entry in the map leaves fpos null, and the null is passed on to
		// the DAO as it is.
		switch(Integer.parseInt(filename.substring(5,6))) {
			case 1 : fpos = exmnoKeyMap1.get(exmNo); 
					break;

			case 2 : fpos = exmnoKeyMap2.get(exmNo); 
					 break;
			case 3 : fpos = exmnoKeyMap3.get(exmNo); 
					 break;
			case 4 : fpos = exmnoKeyMap4.get(exmNo); 
					 break;
			default : break;
			}

			// Rows come back already limited by the DAO to the given exam number, starting from
			// the stored position. The exam number is still compared again in each search method
			// below.
			if(filename.substring(5,6).equals("1")) {				
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmNo);
			} else {
				tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmNo);
			}
						
			return tempList;
		}
	
	// 심사차수에 해당되는 통보일자 리스트를 만든다.
	private void searchComboListSub(String filename,String exmNo){

				// 리스트 생성
				Vector<String> listRowData = getListData(filename, exmNo);

				String tempStr;				
				ite = listRowData.iterator();
 					while(ite.hasNext()){

					// 통보일자 리스트값을 구한다.
 						tempStr = ite.next();
 						
 				       	String firstExmNo;
				       	String tempStr1;
                		
						
						if(filename.substring(5,6).equals("1")) {
								firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
							    tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
						} else {
								firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
    						    tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
					    }
						
						// contains keeps the values unique and in the order first seen across
						// files 1 to 4. It is a linear scan, so the cost grows with the square of
						// the number of rows.
						if(exmNo.equals(firstExmNo) 
								&& !ntcdteList.contains(tempStr1)){
							// 중복 되지 않을 경우에만 
							ntcdteList.add(tempStr1);

						}
				}

		}
	
	// 심사차수, 통보일자에 해당되는 접수번호 리스트를 만든다.
	private void searchComboListSub(String filename, String exmNo, String ntcDte){

				// 리스트 생성
				Vector<String> listRowData = getListData(filename, exmNo);

				String tempStr;		
				ite = listRowData.iterator();
 					while(ite.hasNext()){

					// 접수번호 리스트값을 구한다.
 						tempStr = ite.next();
 						
 				       	String firstExmNo;
				       	String tempStr1;
				       	String tempStr2;
                		
						
						if(filename.substring(5,6).equals("1")) {
				 			    firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
							    tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
						  	    tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
						} else {
								firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
    						    tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
							    tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
					    }
						
						if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)
								&& !rcvnoList.contains(tempStr2)){
							// 중복 되지 않을 경우에만 
							rcvnoList.add(tempStr2);
						}
				}
			}
	
	// 심사차수, 통보일자, 접수번호에 해당되는 청구서일련번호 리스트를 만든다.
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo){

				// 리스트 생성
				Vector<String> listRowData = getListData(filename, exmNo);

				String tempStr;				
				ite = listRowData.iterator();
 					while(ite.hasNext()){

					// 청구서일련번호 리스트값을 구한다.
 						tempStr = ite.next();
 						
 				       	String firstExmNo;
				       	String tempStr1;
				       	String tempStr2;
				       	String tempStr3;
                		
						
						if(filename.substring(5,6).equals("1")) {
				 			    firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos + exmordnoLen);
							    tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos + ntcdteLen);
						  	    tempStr2 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
						  	    tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos + dmdseqnoLen);
						} else {
								firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
    						    tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
							    tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
								tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
					    }
						
						if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2)
								&& !dmdseqnoList.contains(tempStr3)){
							// 중복 되지 않을 경우에만 
							dmdseqnoList.add(tempStr3);
						}
				}
			}
	
	// 시작위치 26, 길이가 5 인 명세서일련번호 리스트를 만든다.
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq){

				// 리스트 생성
				Vector<String> listRowData = getListData(filename, exmNo);

				String tempStr;				
				ite = listRowData.iterator();
 					while(ite.hasNext()){

					// 명세서일련번호 리스트값을 구한다.
 						tempStr = ite.next();
 						
 				       	String firstExmNo;
				       	String tempStr1;
				       	String tempStr2;
				       	String tempStr3;
				       	String tempStr4;
                		
						// There is no branch for file 1 here: offsets 26 and 31 only exist in the
						// layout of files 2 to 4.
						firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
					    tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
				  	    tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				  	    tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
				  	    tempStr4 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2);
						
						if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3)
								&& !specseqnoList.contains(tempStr4)){
							// 중복 되지 않을 경우에만 
							specseqnoList.add(tempStr4);
						}
				}

			}
			
	// 시작위치 31, 길이가 13 인 처방전교부번호 리스트를 만든다.
	private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq, String specseqNo){


				// 리스트 생성
				Vector<String> listRowData = getListData(filename, exmNo);

				String tempStr;				
				ite = listRowData.iterator();
 					while(ite.hasNext()){

					// 처방전교부번호 리스트값을 구한다.
 						tempStr = ite.next();
 						
 				       	String firstExmNo;
				       	String tempStr1;
				       	String tempStr2;
				       	String tempStr3;
				       	String tempStr4;
				       	String tempStr5;
                		
						firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2 + exmordnoLen2);
					    tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2 + ntcdteLen2);
				  	    tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2 + rcvnoLen2);
				  	    tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2 + dmdseqnoLen2);
				  	    tempStr4 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2 + specseqnoLen2);
				  	    tempStr5 = tempStr.substring(prscpgrntnoStrtPos2, prscpgrntnoStrtPos2 + prscpgrntnoLen2);
						
						if(exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1) && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3)
								&& specseqNo.equals(tempStr4) &&  !prscpnoList.contains(tempStr5)){
							// 중복 되지 않을 경우에만 
							prscpnoList.add(tempStr5);
						}
				}

			}

	/**
	 * The four files are loaded one after another into their own form sections. Each call replaces
	 * fpos and tempList, so the calls share no state.
	 */
	public void loadForm(String exmOrdno,String ntcNo,String rcvlNo,String dmdSeqNo,String specseqNo,String prscNo) throws Exception{					

		getChoiceData(spFileName1,exmOrdno,ntcNo,rcvlNo,dmdSeqNo,specseqNo,prscNo);
		getChoiceData(spFileName2,exmOrdno,ntcNo,rcvlNo,dmdSeqNo,specseqNo,prscNo);
		getChoiceData(spFileName3,exmOrdno,ntcNo,rcvlNo,dmdSeqNo,specseqNo,prscNo);
		getChoiceData(spFileName4,exmOrdno,ntcNo,rcvlNo,dmdSeqNo,specseqNo,prscNo);
	}
	
    private void getChoiceData(String filename , String exmOrdno, String ntcNo, String rcvlNo, String dmdSeqNo, String specseqNo, String prscNo) throws Exception {
    
		switch(Integer.parseInt(filename.substring(5,6))) {
				case 1 : fpos = exmnoKeyMap1.get(exmOrdno); 
					break;
				case 2 : fpos = exmnoKeyMap2.get(exmOrdno); 
					 break;
				case 3 : fpos = exmnoKeyMap3.get(exmOrdno); 
					 break;
				case 4 : fpos = exmnoKeyMap4.get(exmOrdno); 
					 break;
				default : break;
				}

		    // 위처럼 콤보값들을 선택하여 해당하는 값을 찾아 와야한다.
		    Vector<String> listRowData = new Vector<String>();		
			if(filename.substring(5,6).equals("1")) {				
			tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos, exmordnoLen, fpos, exmOrdno);
			} else {
				tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2, exmordnoLen2, fpos, exmOrdno);
			}
			
		ite = tempList.iterator();
				while(ite.hasNext()){
					
					String str = ite.next();
						
				    // The exam number is not compared in this loop, since tempList was fetched for
				    // it. Files 1 and 2 match on three keys, file 3 adds the statement sequence,
				    // and file 4 adds the prescription number as well.
				    if(filename.substring(5,6).equals("1")) {
						if (ntcNo.equals(str.substring(ntcdteStrtPos, ntcdteStrtPos+ntcdteLen)) &&
								rcvlNo.equals(str.substring(rcvnoStrtPos, rcvnoStrtPos+rcvnoLen)) &&
								dmdSeqNo.equals(str.substring(dmdseqnoStrtPos, dmdseqnoStrtPos+dmdseqnoLen))) 
						listRowData.add(str);
				    } else if (filename.substring(5,6).equals("2")) { 
				    	if (ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2)) &&
								rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2)) &&
								dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2))) 
						listRowData.add(str);
				    } else if (filename.substring(5,6).equals("3")) {
				    	if (ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2)) &&
								rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2)) &&
								dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2)) &&
								specseqNo.equals(str.substring(specseqnoStrtPos2, specseqnoStrtPos2+specseqnoLen2))) 
						listRowData.add(str);
				    } else { 
				    	if (ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2+ntcdteLen2)) &&
								rcvlNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2+rcvnoLen2)) &&
								dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2+dmdseqnoLen2)) &&
								specseqNo.equals(str.substring(specseqnoStrtPos2, specseqnoStrtPos2+specseqnoLen2)) &&
								prscNo.equals(str.substring(prscpgrntnoStrtPos2, prscpgrntnoStrtPos2+prscpgrntnoLen2))) 
						listRowData.add(str);
				    }
				}
			
	// A failure in one form section is logged and skipped, so the remaining files are still loaded
	// by loadForm.
	try {				
	switch(Integer.parseInt(filename.substring(5,6))) {
			case 1 :
				  form.setForm1(listRowData);
				  break;
			case 2 :
				  form.setForm2(listRowData);
				  break;
			case 3 :
				  form.setForm3(listRowData);
				  break;
			case 4 :
				  form.setForm4(listRowData);
				  break;
			default : break;
	}
	} catch (Exception e){
				logger.error("getChoiceData() Error Message : " + e.getMessage());
	}
	
	}
    
    /**
	 * 엑셀 파일에 저장하는 메소드 
	 */

	@SuppressWarnings("resource")
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, ArrayList<String> data4_1, ArrayList<String> data4_2
			, String exmOrdno, String ntcDte, String rcvNo, String dmdSeqNo, String specSeqNo, String prscpSeqNo){
        
		// The file name gets the .xls extension because HSSFWorkbook writes the binary Excel 97
		// format.
		excel = new File(dir, fname+".xls").getAbsolutePath();        
        HSSFWorkbook wb = new HSSFWorkbook();        
        
        ExcelCom ex = ExcelCom.getCom();
        // 설정한 엑셀 스타일 초기화 하기....
        Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
        
        //Sheet 생성
        HSSFSheet sheet = wb.createSheet("원외처방 약제비 심사결과통보서(ver.085)");
        
        // 제목 쓰기 -------------------------------------------------------------------------
        // 타이틀 부분에 대한 row를 설정한다.
        HSSFRow titleRow = sheet.createRow(0);
        // 타이틀 부분에 대한 height를 설정한다.
        titleRow.setHeightInPoints(35);
        // 타이틀 부분에 대한 Cell을 설정한다.
        HSSFCell titleCell = titleRow.createCell(0);
        // The text is written through getCell and the style is put on titleCell, which is the same
        // cell at (0,0).
        ex.setText(ex.getCell(sheet, 0, 0), fname);
        titleCell.setCellStyle(styles.get("title"));
        // The title spans columns 0 to 11, which is 12 columns. Every cellSize array below also
        // adds up to 12, e.g. {1,2,1,1,1,1,1,1,1,1,1} gives 12, so all the blocks line up under
        // the title.
        sheet.addMergedRegion(new CellRangeAddress(0,0,(short)0,(short)11));
        // 타이틀 부분에 대한 제목 쓰기가 마무리 되었다.        
      //-------------------------------------------------------------------------

		int row = 1;

		// 열의 크기만큼 필드이름쓰기
        String[] common = { "심사차수", "통보일자", "접수번호", "청구서일련번호", "명세서일련번호", "처방전발급번호" };    	
        String[] common_data = { exmOrdno, ntcDte, rcvNo, dmdSeqNo, specSeqNo, prscpSeqNo };
        int[] commonSize = { 1, 1, 1, 1, 1, 1 };
    	row = ex.setExcelRowData(common, common_data, 0, commonSize, row, 1, sheet, styles);
        
    	row++;
        
      //헤드쓰기
        //열의 크기만큼 필드이름쓰기
    	String[] cData1 = new String[data1.size()];
    	data1.toArray(cData1);

        String[] title1 = {"서식번호", "요양(의료급여)기관기호", "지원코드", "묶음번호", "청구번호", 
        		"접수년도", "보험자(의료급여)종별 구분", "통보자", "담당부", "담당자", "전화번호"}; 
        int[] cellSize1 = {1, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1};
        
		// 엑셀에 데이터 세팅
        row = ex.setExcelData(title1, 0, cellSize1, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData1, 0, cellSize1, row, false, sheet, styles.get("cell"));

		String[] title1_sub1 = {"참조란"};
		// The remark cell spans all 11 merged columns, and index 11 of cData1 is the value written
		// under "참조란".
		int[] cellSize1_sub1 = {11};
		// 엑셀에 데이터 세팅
		row = ex.setExcelRowData(title1_sub1, cData1, 11, cellSize1_sub1, row, 2, sheet, styles);
		
		row++;
        
      //헤드쓰기
        //열의 크기만큼 필드이름쓰기
    	String[] cData2 = new String[data2.size()];
    	data2.toArray(cData2);

        String[] title2 = {"조정건수합계", "조정금액합계", "요양기관환수금합계", "본인부담환급금합계", "보훈 본인부담환급금합계", "보험자(보장기관)부담환수금합계", "보훈부담환수금합계"}; 
        // These sizes add up to 2+1+1+2+2+2+2 = 12.
        int[] cellSize2 = {2, 1, 1, 2, 2, 2, 2 };
        
		// 엑셀에 데이터 세팅
        row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData2, 0, cellSize2, row, false, sheet, styles.get("cell"));

		row++;
        
      //데이터 쓰기
        //열의 크기만큼 필드이름쓰기
    	String[] cData3 = new String[data3.size()];
    	data3.toArray(cData3);

        String[] title3 = {"수진자성명", "보장기관기호", "증번호(보장시설 및 노숙인시설기호)", "의료급여종별구분", "공상등구분", "심사담당조", "요양기관환수금(계)", "본인부담환급금", "보훈 본인부담환급금", "보험자(보장기관)부담환수금", "보훈부담환수금"}; 
        int[] cellSize3 = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2};
        
		// 엑셀에 데이터 세팅
        row = ex.setExcelData(title3, 0, cellSize3, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData3, 0, cellSize3, row, false, sheet, styles.get("cell"));
        
		String[] title3_sub1 = {"비고(조정내역)"};
		int[] cellSize3_sub1 = {11};
		// 엑셀에 데이터 세팅
		row = ex.setExcelRowData(title3_sub1, cData3, 11, cellSize3_sub1, row, 2, sheet, styles);
		
		row++;
        
        //데이터 쓰기
    	String[] cData4_1 = new String[data4_1.size()];
    	data4_1.toArray(cData4_1);

		String[] cData4_2 = new String[data4_2.size()];
		data4_2.toArray(cData4_2);

		ex.setText(ex.getCell(sheet, row++, 0), " *  조제기관정보");
        
        String[] title4_1 = {"조제기관 기호", "조제기관 명칭", "조제기관 접수번호", "조제기관 접수년도", "조제기관 명일련"};
        // These sizes add up to 3+3+2+2+2 = 12.
        int[] cellSize4_sub1 = {3,3,2,2,2};
        
		// 엑셀에 데이터 세팅
        row = ex.setExcelData(title4_1, 0, cellSize4_sub1, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData4_1, 0, cellSize4_sub1, row, false, sheet, styles.get("cell"));
		
		String[] title4_2 = {"줄번호", "조정사유", "조정상세사유", "1회투약량인정횟수", "일투 인정횟수", "총투 인정횟수", "조정금액", "조정 의약품코드", "비고(조정내역)"};
		// The last column is 4 wide so that the remark fills out the 12 columns, since 8 + 4 = 12.
		int[] cellSize4_sub2 = {1,1,1,1,1,1,1,1,4};

		// 엑셀에 데이터 세팅
		row = ex.setExcelData(title4_2, 0, cellSize4_sub2, row, false, sheet, styles.get("common"));
		// 엑셀에 특정 문자, 특정 컬럼 선택 해당 셀끼리 merge 하기
		row = ex.mergeSelectCell(data4_2, 9, row, 8, 3, 1, sheet, styles.get("cell"));

		// 컬럼사이즈를 자동으로 설정한 뒤 여유 폭을 더한다.
		for(int i=0; i < 12; i++){
			sheet.autoSizeColumn((short)i);
			if(i != 10 && i != 11) {
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
			} else {
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
			}
		}

        // Write the output to a file
        FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(excel);
	        wb.write(fileOut);			
	        SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
        } catch (IOException e) {
        	SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
        	logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			// The stream is closed in finally so the file handle is released even when write
			// fails. A close error is only logged, and the success message has already been shown
			// by then.
			if(fileOut != null){
				try {fileOut.close();} catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}

    }

}
