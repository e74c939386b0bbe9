/*
 * Shows a specimen-exam supply notice held across three sample files and exports one as a
 * spreadsheet. init builds the three file names, has the DAO index each file by notice number into
 * a per-file position map while collecting the numbers into ntcnoList, fills the form's combo,
 * loads the first number's rows into the form's three sections, then shows the form. loadForm
 * reuses the maps built during init, so init must run first. saveExcelFile lays out three data
 * lists on one sheet through POI and the ExcelCom helper and writes an .xls file.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewSpecimenExamSupplyNotice081Frm;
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

public class SViewSpecimenExamSupplyNotice081Controller
{
	private static final Logger logger = Logger.getLogger(SViewSpecimenExamSupplyNotice081Controller.class);

	/**
	 * Eager singleton behind a private constructor; every caller shares these fields, so a second
	 * init replaces the form, DAO, notice list and maps.
	 */
	private static SViewSpecimenExamSupplyNotice081Controller controller = new SViewSpecimenExamSupplyNotice081Controller();

	private SViewSpecimenExamSupplyNotice081Frm form;
	private SviewDAO dao;

	/**
	 * The same vector is handed to each getSamPosKey call, so it gathers notice numbers from all
	 * three files.
	 */
	public Vector<String> ntcnoList;
	private Vector<String> tempList;
	private Iterator<String> ite;

	/**
	 * Each map is keyed by notice number and holds the position string later passed back to the
	 * DAO to read that notice's rows from the matching file; each stays null until getNtcNoList
	 * runs.
	 */
	private HashMap<String, String> ntcnoKeyMap1;
	private HashMap<String, String> ntcnoKeyMap2;
	private HashMap<String, String> ntcnoKeyMap3;

	private String spFileName1;
	private String spFileName2;
	private String spFileName3;
	private String fpos;

	private SViewSpecimenExamSupplyNotice081Controller()
	{
	}

	public static SViewSpecimenExamSupplyNotice081Controller getController()
	{
		return controller;
	}

	/**
	 * Records in file .1 carry the notice number at offset 3, while files .2 and .3 carry it at
	 * offset 0; all three use length 12.
	 */
	int ntcnoStrtPos = 3;		// 1번 data 시작위치
	int ntcnoLen = 12;			// 1번 data 길이
	int ntcnoStrtPos2 = 0;		// 2, 3번 data 시작위치
	int ntcnoLen2 = 12;			// 2, 3번 data 길이
	
	private String excel;
	/**
	 * Static and set by init; the dir parameter of saveExcelFile shadows it.
	 */
	static String dir;

	public void init(String folderName, String brchtp)
	{
		form = new SViewSpecimenExamSupplyNotice081Frm();
		dao = new SviewDAO();
		dir = folderName;
		ntcnoList = new Vector<String>();

		// The suffix digit read later at index 5 is there only when brchtp is one character, e.g.
		// "3" gives "LA3.1", "LA3.2" and "LA3.3".
		String subname = "LA";
		spFileName1 = subname.concat(brchtp).concat(".1");
		spFileName2 = subname.concat(brchtp).concat(".2");
		spFileName3 = subname.concat(brchtp).concat(".3");

		getNtcNoList();

		setComboListNtcForm();

		try
		{
			// firstElement throws when no notice number was found; the catch logs it and the form
			// is still shown, left empty.
			loadForm(ntcnoList.firstElement());
		}
		catch (Exception e1)
		{
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : "+e1.getMessage());
		}

		form.viewForm();
	}

	public void getNtcNoList()
	{
		searchNtcNoList(spFileName1);
		searchNtcNoList(spFileName2);
		searchNtcNoList(spFileName3);
	}

	public void searchNtcNoList(String filename)
	{
		// A digit other than 1 to 3 matches no case and leaves every map unchanged.
		switch (Integer.parseInt(filename.substring(5, 6)))
		{
			case 1 :
				ntcnoKeyMap1 = dao.getSamPosKey(dir, filename, ntcnoStrtPos, ntcnoLen, ntcnoList);
				break;
			case 2 :
				ntcnoKeyMap2 = dao.getSamPosKey(dir, filename, ntcnoStrtPos2, ntcnoLen2, ntcnoList);
				break;
			case 3 :
				ntcnoKeyMap3 = dao.getSamPosKey(dir, filename, ntcnoStrtPos2, ntcnoLen2, ntcnoList);
				break;
		}
	}

	public void setComboListNtcForm()
	{
		form.setComboListNtc(ntcnoList);
	}

	public void loadForm(String ntcNo) throws Exception
	{
		getChoiceData(spFileName1, ntcNo);
		getChoiceData(spFileName2, ntcNo);
		getChoiceData(spFileName3, ntcNo);
	}

	public void getChoiceData(String filename, String ntcNo) throws Exception
	{
		//청구번호로 해당 값의 포지션을 가져온다.
		switch (Integer.parseInt(filename.substring(5, 6)))
		{
			case 1 :
				// fpos is replaced on each call; an unknown number gives null, so this file is
				// skipped and its form section keeps its earlier rows.
				fpos = ntcnoKeyMap1.get(ntcNo);
				break;
			case 2 :
				fpos = ntcnoKeyMap2.get(ntcNo);
				break;
			case 3 :
				fpos = ntcnoKeyMap3.get(ntcNo);
				break;
		}

		if (fpos != null)
		{
			Vector<String> listRowData = new Vector<String>();

			// search File and set Data in listRowData Vector
			if (filename.substring(5, 6).equals("1"))
			{
				// The DAO starts from the stored position and returns this notice's rows, using
				// the same offsets as when the file was indexed.
				tempList = dao.getPosEndData(dir, filename, ntcnoStrtPos, ntcnoLen, fpos, ntcNo);
			}
			else
			{
				tempList = dao.getPosEndData(dir, filename, ntcnoStrtPos2, ntcnoLen2, fpos, ntcNo);
			}

			// The rows are copied into a new vector, so the form never holds tempList, which the
			// next call replaces.
			ite = tempList.iterator();

			while (ite.hasNext())
			{
				String str = ite.next();
				listRowData.add(str);
			}

			try
			{
				// A form setter error is only logged, so the remaining files still load.
				switch (Integer.parseInt(filename.substring(5, 6)))
				{
					case 1 :
						form.setForm1(listRowData);
						break;
					case 2 :
						form.setForm2(listRowData);
						break;
					case 3 :
						form.setForm3(listRowData);
						break;
				}
			}
			catch (Exception e)
			{
				logger.error("getChoiceData() Error Message : "+e.getMessage());

			}
		}
	}

	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, String aplNo)
	{
		// The output path is the dir argument plus fname and ".xls", kept in the excel field for
		// the write below.
		excel = new File(dir, fname + ".xls").getAbsolutePath();

		// Create a new workbook in excel format
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

		HSSFSheet sheet = wb.createSheet("검체검사공급내역통보서(Ver.081)");

		// 엑셀에 보여주는 컬럼명
		String[] title1 = { "서식번호", "수탁기관기호", "위탁기관기호", "통보인성명", "작성자성명", "지원코드", "작성자주민등록번호", "총통보건수", "참조란" };
		String[] title2 = { "일련번호", "수진자성명", "수진자주민등록번호", "상병분류기호", "진료과목" };
		String[] title3 = { "수진자성명", "수진자주민등록번호", "줄번호", "코드구분", "코드", "준용명", "검체", "검사의뢰일", "결과통보일", "1일실시횟수", "총실시횟수", "비고" };

		// 엑셀sheet의 title명
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 14));

		// 통보번호
		ex.setText(ex.getCell(sheet, 1, 0), "통보번호");
		ex.setText(ex.getCell(sheet, 1, 1), aplNo);
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));

		// 서식번호, 수탁기관기호, 위탁기관기호, 통보인성명, 작성자성명, 지원코드, 작성자주민등록번호, 총통보건수, 참조란
		int row = 2, p = 0, pos = 0;
		for (int i = 0; i < title1.length; i++)
		{
			// The last title spans two rows, and its value is merged over columns p+1 to p+6, e.g.
			// 9 to 14, matching the 15-column title row.
			if (i == title1.length - 1)
			{
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p));

				ex.setText(ex.getCell(sheet, row, p + 1), data1.get(i));
				for (int j = 1; j < 7; j++)
				{
					ex.getCell(sheet, row, p + j).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p + 1, p + 6));
			}
			else
			{
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}
		}

		// 일련번호, 수진자성명, 수진자주민등록번호, 상병분류기호, 진료과목
		row += 3;
		for (int i = 0; i < title2.length; i++)
		{
			// Each of the five headers takes three merged columns, i*3 to i*3+2, so together they
			// cover columns 0 to 14.
			ex.setText(ex.getCell(sheet, row, i * 3), title2[i]);
			for (int j = 0; j < 3; j++)
				ex.getCell(sheet, row, i * 3 + j).setCellStyle(styles.get("common"));
			sheet.addMergedRegion(new CellRangeAddress(row, row, i * 3, i * 3 + 2));
		}

		row += 1;
		// makeMergeCell returns the row index used from here on, and the next section starts one
		// row below it.
		row = ex.makeMergeCell(data2, 5, 3, row, sheet, styles.get("cell"));

		// 수진자성명, 수진자주민등록번호, 줄번호, 코드구분, 코드, 준용명, 검체, 검사의뢰일, 결과통보일, 1일실시횟수, 총실시횟수, 비고
		row += 1;
		for (int i = 0; i < title3.length; i++)
		{
			if (i == title3.length - 1)
			{
				ex.setText(ex.getCell(sheet, row, pos), title3[i]);
				ex.getCell(sheet, row, pos).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, pos).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, pos, pos));

				ex.setText(ex.getCell(sheet, row, pos + 1), data3.get(i));
				// 비고 is the twelfth header, so pos is 11, and its value block spans columns 12 to
				// 15.
				for (int j = 1; j < 5; j++)
				{
					ex.getCell(sheet, row, pos + j).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row + 1, pos + j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, pos + 1, pos + 4));
			}
			else
			{
				// data3 is read at the same index as its title, so it must hold at least twelve
				// entries, as data1 must hold nine.
				ex.drawVerticalCell(title3, data3, i, pos, row, sheet, styles.get("common"), styles.get("cell"));
				pos++;
			}
		}

		// Only the twelve columns under title3 are sized; the extra 1000 is in POI's units of
		// 1/256 character, roughly four characters.
		for (int i = 0; i < title3.length; i++)
		{
			sheet.autoSizeColumn((short) i);
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
		}

		FileOutputStream fileOut = null;

		try
		{
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			// The success message appears only after the write completes; an IOException shows the
			// failure dialog and is logged instead, and the finally block closes the stream either
			// way.
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		}
		catch (IOException e)
		{
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		}
		finally
		{
			if (fileOut != null)
			{
				try
				{
					fileOut.close();
				}
				catch (IOException e)
				{
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}
	}
}
