/*
 * Reads four fixed-width record files named D020.1 to D020.4 from one directory, feeds a form with
 * claim numbers and statement serial numbers taken from them, and exports the shown sections to an
 * .xls workbook with Apache POI. init() sets the shared static directory, then builds one
 * claim-number-to-position map per file through the DAO, then the serial list for the first claim,
 * then the combo boxes, then the four form sections. getSpecSeqNoList() and getChoiceData() only
 * work after getDmdNoList() has filled the four maps. fpos, tempList and ite are scratch fields
 * that every lookup overwrites.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDRGSpec081Frm;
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

public class SViewDRGSpec081Controller
{
	
	private static final Logger logger = Logger.getLogger(SViewDRGSpec081Controller.class);
	
	private SViewDRGSpec081Controller(){}
	/**
	 * Eager singleton: every caller shares this one instance, and each init() call replaces its
	 * form, DAO and lists.
	 */
	private static SViewDRGSpec081Controller controller = new SViewDRGSpec081Controller();
	public static SViewDRGSpec081Controller getController(){return controller;}
	private SViewDRGSpec081Frm form;
	private SviewDAO dao;
	/**
	 * This list is passed to the DAO's getSamPosKey for each of the four files, which is the only
	 * place this class lets it gain entries.
	 */
	public Vector<String> dmdnoList; // 청구번호 리스트
	private Vector<String> specnoList; // 명세서일련번호 리스트
	private Vector<String> tempList; //임시리스트
	private Iterator<String> ite;  // String 리스트 iterator
	private HashMap<String,String> dmdnoKeyMap1; //SPFILE1의 청구번호, 청구번호position 해시
	private HashMap<String,String> dmdnoKeyMap2; //SPFILE2의 청구번호, 청구번호position 해시
	private HashMap<String,String> dmdnoKeyMap3; //SPFILE3의 청구번호, 청구번호position 해시
	private HashMap<String,String> dmdnoKeyMap4; //SPFILE4의 청구번호, 청구번호position 해시
	/**
	 * substring(5, 6) of these names yields the digit after the dot, e.g. "D020.3" gives "3",
	 * which the switch statements use to pick the matching map and form section.
	 */
	String spFileName1 = "D020.1"; // 명세서 1
	String spFileName2 = "D020.2"; // 명세서 2
	String spFileName3 = "D020.3"; // 명세서 3
	String spFileName4 = "D020.4"; // 명세서 4
	/**
	 * Holds the position of the current claim in the current file, or null when that file's map
	 * lacks the claim.
	 */
	private String fpos; //파일의 포지션
	/**
	 * Record layout: the claim number is characters 0 to 9 and the statement serial number is
	 * characters 10 to 14, so each record read here must be at least 15 characters long.
	 */
	int dmdnoStrtPos = 0; //청구번호SR 시작위치
	int dmdnoLen = 10; // 청구번호SR 길이
	int specnoStrtPos = 10; // 명세서일련번호 시작위치
	int specnoLen = 5; // 명세서일련번호 길이
	private String excel;
	/**
	 * Static, so every method that calls the DAO reads the directory that the last init() call
	 * set.
	 */
	static String dir;
	
	public void init(String filePath)
	{
		this.form = new SViewDRGSpec081Frm();
		this.dao = new SviewDAO();
		// The directory must be set before getDmdNoList(), because each DAO call reads it.
		SViewDRGSpec081Controller.dir = filePath;
		this.dmdnoList = new Vector<String>();
		this.getDmdNoList(); // 명세서 파일에서 청구번호를 맵으로 추출
		// With no claims, specnoList is set to an empty vector so the combo setup below still has
		// a list.
		if(dmdnoList.size()>0)
			this.getSpecSeqNoList(dmdnoList.firstElement()); // 명세서 파일에서 해당 청구번호에 해당하는 명세서일련번호 리스트 추출
		else
			this.specnoList = new Vector<String>();
		this.setComboListDmdForm(); // 폼의 콤보박스에 청구번호 리스트 설정
		this.setComboListSpecForm(); // 폼의 콤보박스에 명세서일련번호 리스트 설정
		try
		{
			// With empty lists, firstElement() throws NoSuchElementException, which the catch logs
			// so that viewForm() still runs.
			this.loadForm(this.dmdnoList.firstElement(),this.specnoList.firstElement());
		}catch(Exception e1)
		{
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : "+e1.getMessage());
		}
		this.form.viewForm();
	}
	
	/**
	 * Assigns all four maps, and the later lookups need them.
	 */
	public void getDmdNoList() //모든 파일의 청구번호 리스트를 가져옴.
	{
		this.searchDmdNoList(this.spFileName1); // 해당 파일의 청구번호 리스트 추출
		this.searchDmdNoList(this.spFileName2); // 해당 파일의 청구번호 리스트 추출
		this.searchDmdNoList(this.spFileName3); // 해당 파일의 청구번호 리스트 추출
		this.searchDmdNoList(this.spFileName4); // 해당 파일의 청구번호 리스트 추출
	}
	
	public void searchDmdNoList(String filename) //파일에서 청구번호 리스트를 가져옴
	{
		// Only the digits 1 to 4 match a case, so a name with any other digit leaves every map
		// unchanged.
		switch(Integer.parseInt(filename.substring(5, 6)))
		{
			case 1:
				this.dmdnoKeyMap1 = this.dao.getSamPosKey(SViewDRGSpec081Controller.dir,filename,this.dmdnoStrtPos,this.dmdnoLen,this.dmdnoList);
				break;
			case 2:
				this.dmdnoKeyMap2 = this.dao.getSamPosKey(SViewDRGSpec081Controller.dir,filename,this.dmdnoStrtPos,this.dmdnoLen,this.dmdnoList);
				break;
			case 3:
				this.dmdnoKeyMap3 = this.dao.getSamPosKey(SViewDRGSpec081Controller.dir,filename,this.dmdnoStrtPos,this.dmdnoLen,this.dmdnoList);
				break;
			case 4:
				this.dmdnoKeyMap4 = this.dao.getSamPosKey(SViewDRGSpec081Controller.dir,filename,this.dmdnoStrtPos,this.dmdnoLen,this.dmdnoList);
				break;
		}
	}
	
	/**
	 * A fresh vector is made so that serials of a claim selected earlier do not remain in the
	 * combo list.
	 */
	public void getSpecSeqNoList(String dmdNo) // 해당청구번호의 명세서일련번호 리스트 추출
	{
		this.specnoList = new Vector<String>();
		this.searchSpecSeqNoList(this.spFileName1,dmdNo);
		this.searchSpecSeqNoList(this.spFileName2,dmdNo);
		this.searchSpecSeqNoList(this.spFileName3,dmdNo);
		this.searchSpecSeqNoList(this.spFileName4,dmdNo);
	}
	
	public void searchSpecSeqNoList(String filename, String dmdNo) // 해당파일의 해당청구번호의 명세서일련번호 리스트 추출
	{
		switch(Integer.parseInt(filename.substring(5, 6)))
		{
			case 1:
				this.fpos = this.dmdnoKeyMap1.get(dmdNo); // 해당청구번호의 포지션을 추출
				break;
			case 2:
				this.fpos = this.dmdnoKeyMap2.get(dmdNo);
				break;
			case 3:
				this.fpos = this.dmdnoKeyMap3.get(dmdNo);
				break;
			case 4:
				this.fpos = this.dmdnoKeyMap4.get(dmdNo);
				break;
		}
		// Files that lack the claim are skipped, so a claim present in only some files still gets
		// its serials from those files.
		if(this.fpos!=null)
		{
			this.tempList = this.dao.getPosEndData(SViewDRGSpec081Controller.dir,filename,dmdnoStrtPos,dmdnoLen,this.fpos,dmdNo);
			this.ite = this.tempList.iterator();
			while(ite.hasNext())
			{
				String str = ite.next();
				String specnodata = str.substring(specnoStrtPos, specnoStrtPos+specnoLen);
				// Keeps the first-seen order and drops duplicates across all four files, e.g.
				// serial 00001 found in D020.1 and D020.3 appears once.
				if(!specnoList.contains(specnodata))
					specnoList.add(specnodata);
			}
		}
	}
	
	public void setComboListDmdForm() // 청구번호 콤보 설정
	{
		this.form.setComboListDmd(this.dmdnoList);

	}
	
	public void setComboListSpecForm() // 명세서일련번호 콤보 설정
	{
		this.form.setComboListSpec(this.specnoList);

	}
	
	/**
	 * Exceptions from the DAO reads propagate to the caller, and errors raised while setting the
	 * form are logged inside getChoiceData().
	 */
	public void loadForm(String dmdNo, String dtlNo) throws Exception // 폼에 자료 불러오기
	{
			this.getChoiceData(this.spFileName1,dmdNo,dtlNo);
			this.getChoiceData(this.spFileName2,dmdNo,dtlNo);
			this.getChoiceData(this.spFileName3,dmdNo,dtlNo);
			this.getChoiceData(this.spFileName4,dmdNo,dtlNo);
	}
	
	public void getChoiceData(String filename,String dmdNo, String dtlNo) throws Exception
	{
		switch(Integer.parseInt(filename.substring(5, 6)))
		{
			case 1:
				this.fpos = this.dmdnoKeyMap1.get(dmdNo); // 해당청구번호의 포지션을 추출
				break;
			case 2:
				this.fpos = this.dmdnoKeyMap2.get(dmdNo);
				break;
			case 3:
				this.fpos = this.dmdnoKeyMap3.get(dmdNo);
				break;
			case 4:
				this.fpos = this.dmdnoKeyMap4.get(dmdNo);
				break;
		}
		// Collects only the records of this file whose characters 10 to 14 equal dtlNo, and may
		// stay empty, in which case the section still receives an empty vector.
		Vector<String> listRowData = new Vector<String>();
		this.tempList = this.dao.getPosEndData(SViewDRGSpec081Controller.dir,filename,dmdnoStrtPos,dmdnoLen,this.fpos,dmdNo);
		this.ite = this.tempList.iterator();
		while(ite.hasNext())
		{
			String str = ite.next();
			if(dtlNo.equals(str.substring(specnoStrtPos, specnoStrtPos+specnoLen)))
				listRowData.add(str);
		}
		// Form errors are logged and not rethrown, so loadForm() goes on to the remaining files.
		try{
			switch(Integer.parseInt(filename.substring(5, 6)))
			{
				case 1:
					this.form.setForm1(listRowData);
					break;
				case 2:
					this.form.setForm2(listRowData);
					break;
				case 3:
					this.form.setForm3(listRowData);
					break;
				case 4:
					this.form.setForm4(listRowData);
					break;
			}
		}catch(Exception e)
		{
			logger.error("getChoiceData() Error Message : "+e.getMessage());
		}
	}
	
	public String getDir()
	{
		return SViewDRGSpec081Controller.dir;
	}

	/**
	 * Builds one sheet in bands: a title, the claim and serial numbers, the general fields from
	 * data1 in three header and value bands, then diagnosis, treatment and special-entry sections
	 * from data2 to data4, and writes it to dir/fname.xls. The dir parameter hides the static
	 * field here.
	 */
	public void saveExcelFile(String dir,String fname,ArrayList<String> data1,ArrayList<String> data2,ArrayList<String> data3,ArrayList<String> data4,String dmdNo,String specSeqNo) 
	{
		// Kept in a field and opened for writing further down.
		this.excel = new File(dir,fname+".xls").getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("질병군 요양급여 비용명세서(Ver.081)");
		// Has 36 entries, with empty titles at indices 20 to 23; the index tests in the loop below
		// depend on this order.
		String[] title1 = {"서식번호","요양기관기호","사업장(보장기관)기호","의료급여종별구분","공상등구분","코드","접수번호","명세서일련번호","사유코드","가입자(세대주)성명","증번호(보장시설기호)","수진자성명","수진자주민등록번호","진료결과","요양일수","입원일수/내원(방문)횟수","도착경로","입원경로","질병군번호","질병군부가코드","","","","","요양급여비용총액","본인부담상한액초과금","본인일부부담금","청구액","지원금","행위별총진료비","장애인의료비","대불금","100/100 본인부담총액","비급여총액","진료비총액","보훈청구액"};
		String[] title2 = {"주진단분류기호","요양개시일","진료과목","기타진단분류기호1","기호2","기호3","기호4","기호5","기호6","기호7","기호8","기호9","기호10"};
		String[] title3 = {"항","줄","코드"};
		String[] title4 = {"발생단위구분","줄","특정내역구분","특정내역"};
		
		// create a row and put some cells in it. Rows are 0 based.

		HSSFRow titleRow = sheet.createRow(0); //파일이름 합병셀(제목)
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet,0,0), fname);
	    titleCell.setCellStyle(styles.get("title"));
	    // Row 0 is merged across columns 0 to 14, the width that every band below fills.
	    sheet.addMergedRegion(new CellRangeAddress(
	            0, //first row (0-based)
	            0, //last row  (0-based)
	            0, //first column (0-based)
	            14  //last column  (0-based)
	    ));

	    // Row 1 holds the labels and values of the claim number and statement serial number.
	    ex.setText(ex.getCell(sheet,1,0), "청구번호");
	    ex.setText(ex.getCell(sheet,1,1), dmdNo);
	    ex.setText(ex.getCell(sheet,1,2), "명일련번호");
	    ex.setText(ex.getCell(sheet,1,3), specSeqNo);
	    ex.getCell(sheet,1,0).setCellStyle(styles.get("common"));
	    ex.getCell(sheet,1,2).setCellStyle(styles.get("common"));
	    ex.getCell(sheet,1,1).setCellStyle(styles.get("cell"));
	    ex.getCell(sheet,1,3).setCellStyle(styles.get("cell"));
	    
	    // row is the vertical cursor and p the next free column of the current band.
	    int row = 2; // 줄 위치값
	    ex.setText(ex.getCell(sheet,row,0), "* 일반내역");
	    row++;
	    int p = 0; // 셀 위치 값
	    // Lays title1 out in three bands that each end at column 14. Band one, at row 3: indices 0
	    // to 4 take two merged columns each (0 to 9), 5 and 6 take 10 and 11, 7 takes 12 and 13, 8
	    // takes 14. Band two, at row 5: index 9 takes column 0, 10 to 18 take 1 to 9, 19 to 23
	    // take 10 to 14. Band three, at row 7: index 24 takes 0 and 1, 25 and 26 take two each (2
	    // to 5), 27 to 35 take 6 to 14.
	    for(int i=0;i < title1.length;i++)
	    {
	    	if(i>4&&i<9)
	    	{
	    		if(i==5)
	    		{
	    			p=10;
	    			// The label goes one row above the band, at row 2, column 10.
	    			ex.setText(ex.getCell(sheet,row-1,p), " * 청구구분");
	    			ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"),styles.get("cell"));
	    			p++;
	    		}else if(i==7)
	    		{
	    			ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"),styles.get("cell"));
	    			for(int j=0;j<2;j++)
	    			{
	    				// Both columns of the pair get styles on the header row and on the value
	    				// row beneath it before they are merged.
	    				ex.getCell(sheet,row,p+j).setCellStyle(styles.get("common"));
	    				ex.getCell(sheet,row+1,p+j).setCellStyle(styles.get("cell2"));
	    			}
	    			sheet.addMergedRegion(new CellRangeAddress(
	    					row, //first row (0-based)
	    		            row, //last row  (0-based)
	    		            p, //first column (0-based)
	    		            p+1  //last column  (0-based)
	    		    ));
	    			sheet.addMergedRegion(new CellRangeAddress(
	    					row+1, //first row (0-based)
	    		            row+1, //last row  (0-based)
	    		            p, //first column (0-based)
	    		            p+1  //last column  (0-based)
	    		    ));
	    			p+=2;
	    		}else
	    		{
	    			ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"),styles.get("cell"));
	    			p++;
	    		}
	    	}else if(i==9)
	    	{
	    		// Starts the second band two rows down, at row 5, back at column 0.
	    		row += 2;
	    		p=0;
    			ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"),styles.get("cell2"));
    			p++;
	    	}else if(i==24)
	    	{
	    		// Starts the third band two rows down, at row 7.
	    		row += 2;
	    		p=0;
    			ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"),styles.get("cell2"));
    			for(int j=0;j<2;j++)
    			{
    				ex.getCell(sheet,row,p+j).setCellStyle(styles.get("common"));
    				ex.getCell(sheet,row+1,p+j).setCellStyle(styles.get("cell2"));
    			}
    			sheet.addMergedRegion(new CellRangeAddress(
    					row, //first row (0-based)
    		            row, //last row  (0-based)
    		            p, //first column (0-based)
    		            p+1  //last column  (0-based)
    		    ));
    			sheet.addMergedRegion(new CellRangeAddress(
    					row+1, //first row (0-based)
    		            row+1, //last row  (0-based)
    		            p, //first column (0-based)
    		            p+1  //last column  (0-based)
    		    ));
    			p+=2;
	    	}else if(i>18&&i<24)
	    	{
	    		if(i==23)
	    		{
	    			ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"),styles.get("cell2"));
	    			sheet.addMergedRegion(new CellRangeAddress(
	    					row, //first row (0-based)
	    		            row, //last row  (0-based)
	    		            10, //first column (0-based)
	    		            14  //last column  (0-based)
	    		    ));
	    			p++;
	    		}else
	    		{
	    			ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"),styles.get("cell2"));
	    			p++;
	    		}
	    	}else if(i==0||i==1||i==2||i==3||i==4||i==25||i==26)
	    	{
    			ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"),styles.get("cell2"));
    			for(int j=0;j<2;j++)
    			{
    				ex.getCell(sheet,row,p+j).setCellStyle(styles.get("common"));
    				ex.getCell(sheet,row+1,p+j).setCellStyle(styles.get("cell2"));
    			}
    			sheet.addMergedRegion(new CellRangeAddress(
    					row, //first row (0-based)
    		            row, //last row  (0-based)
    		            p, //first column (0-based)
    		            p+1  //last column  (0-based)
    		    ));
    			sheet.addMergedRegion(new CellRangeAddress(
    					row+1, //first row (0-based)
    		            row+1, //last row  (0-based)
    		            p, //first column (0-based)
    		            p+1  //last column  (0-based)
    		    ));
    			p+=2;
	    	}else
	    	{
    			ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"),styles.get("cell2"));
    			p++;
	    	}
	    }
	    // 진단내역 부분
	    row+=3;
	    // The band loop leaves row at 7, so this label lands on row 10 and the diagnosis headers
	    // on row 11.
	    ex.setText(ex.getCell(sheet,row,0), " * 진단내역");
	    row++;
	    // Index 0 takes column 0, index 1 spans columns 1 to 3 (i*3 gives 3), and indices 2 to 12
	    // shift right by two to columns 4 to 14.
	    for(int i=0;i < title2.length;i++)
	    {
	    	if(i==1)
	    	{
	    		ex.setText(ex.getCell(sheet,row,i), title2[i]);
	    		for(int j=0;j<3;j++)
	    		{
	    			ex.getCell(sheet,row,i+j).setCellStyle(styles.get("common"));
	    		}
	    		sheet.addMergedRegion(new CellRangeAddress(
    					row, //first row (0-based)
    		            row, //last row  (0-based)
    		            i, //first column (0-based)
    		            i*3  //last column  (0-based)
    		    ));
	    	}else if(i==0)
	    	{
	    		ex.setText(ex.getCell(sheet,row,i), title2[i]);
	    		ex.getCell(sheet,row,i).setCellStyle(styles.get("common"));
	    	}else
	    	{
	    		ex.setText(ex.getCell(sheet,row,i+2), title2[i]);
	    		ex.getCell(sheet,row,i+2).setCellStyle(styles.get("common"));
	    	}
	    }
	    row++;
        // The returned row becomes the cursor, so the next section starts below the data written
        // from data2.
        row=ex.mergeSelectCell(data2,13,row,1,2,1,sheet, styles.get("cell"));
	    row++;
	    ex.setText(ex.getCell(sheet,row,0), " * 진료내역");
	    row++;
	    // The first two headers span three columns each (0 to 2, 3 to 5) and the last spans nine
	    // (6 to 14).
	    for(int i=0;i < title3.length;i++)
	    {
	    	if(i==title3.length-1)
	    	{
	    		ex.setText(ex.getCell(sheet,row,i*3), title3[i]);
	    		for(int j=0;j<9;j++)
	    		{
	    			ex.getCell(sheet,row,i*3+j).setCellStyle(styles.get("common"));
	    		}
	    		sheet.addMergedRegion(new CellRangeAddress(
    					row, //first row (0-based)
    		            row, //last row  (0-based)
    		            i*3, //first column (0-based)
    		            i*3+8  //last column  (0-based)
    		    ));
	    	}else
	    	{
	    		ex.setText(ex.getCell(sheet,row,i*3), title3[i]);
	    		for(int j=0;j<3;j++)
	    		{
	    			ex.getCell(sheet,row,i*3+j).setCellStyle(styles.get("common"));
	    		}
	    		sheet.addMergedRegion(new CellRangeAddress(
    					row, //first row (0-based)
    		            row, //last row  (0-based)
    		            i*3, //first column (0-based)
    		            i*3+2  //last column  (0-based)
    		    ));
	    	}
	    }
	    row++;
	    row=ex.mergeSelectCell(data3,3,row,2,8,3,sheet, styles.get("cell"));
	    row++;
	    
	    ex.setText(ex.getCell(sheet,row,0), " * 특정내역기재란");
	    row++;
	    // The first three headers span two columns each (0 to 5) and the last spans nine (6 to
	    // 14).
	    for(int i=0;i < title4.length;i++)
	    {
	    	if(i==title4.length-1)
	    	{
	    		ex.setText(ex.getCell(sheet,row,i*2), title4[i]);
	    		for(int j=0;j<9;j++)
	    		{
	    			ex.getCell(sheet,row,i*2+j).setCellStyle(styles.get("common"));
	    		}
	    		sheet.addMergedRegion(new CellRangeAddress(
    					row, //first row (0-based)
    		            row, //last row  (0-based)
    		            i*2, //first column (0-based)
    		            i*2+8  //last column  (0-based)
    		    ));
	    	}else
	    	{
    			ex.setText(ex.getCell(sheet,row,i*2), title4[i]);
	    		for(int j=0;j<2;j++)
	    		{
	    			ex.getCell(sheet,row,i*2+j).setCellStyle(styles.get("common"));
	    		}
	    		sheet.addMergedRegion(new CellRangeAddress(
    					row, //first row (0-based)
    		            row, //last row  (0-based)
    		            i*2, //first column (0-based)
    		            i*2+1  //last column  (0-based)
    		    ));
	    	}
	    }
	    row++;
	    row=ex.mergeSelectCell(data4,4,row,3,8,2,sheet, styles.get("cell"));
	    row++;
	    // end report
	      
	    for(int i=0;i<title1.length;i++)
	    {
	    	// Sizes every one of the 36 title1 indices to its content, then adds 2000 width units
	    	// (1/256 of a character each) to columns 11, 14, 17, 18 and 28 and 1000 to all the
	    	// others.
	    	sheet.autoSizeColumn((short)i);
	    	if(i==11||i==14||i==17||i==18||i==28)
	    		sheet.setColumnWidth(i, sheet.getColumnWidth(i)+2000);
	    	else
	    		sheet.setColumnWidth(i, sheet.getColumnWidth(i)+1000);
	    }
	    // Write the output to a file
	    FileOutputStream fileOut = null;
	    try {
	        // Overwrites any existing file at this path.
	        fileOut = new FileOutputStream(this.excel);
	        wb.write(fileOut);
	        SgMessageHnd.msgCommonView(null,"엑셀저장 성공");
	    } catch (IOException e) {
	    	// The user sees the failure and the exception goes to the log, and the method returns
	    	// without rethrowing.
	    	SgMessageHnd.msgErrorView(null,"엑셀저장 실패");
	    	logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
	    } finally { 
	        // Closing in finally releases the stream even when the write fails.
	        if (fileOut != null) { 
	            try { fileOut.close(); } 
	            catch ( IOException e ) { logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다."); }
	         }
	    }
	}

}
