/*
 * Builds Apache POI HSSF spreadsheet content through one shared instance obtained from getCom.
 * getCell creates the row and cell if needed, and setText writes a value by its runtime type.
 * Every layout method is built on these two. makeCell, makeMergeCell, mergeSelectCell,
 * setExcelData, setExcelData2 and setExcelRowData lay values out row by row, style each cell, add
 * merged regions, and return the next free row index so callers can chain them. createStyles
 * builds the named style map that callers pass back in. setExcelRowData looks up its own "common"
 * and "cell3" entries in that map.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellRangeAddress;
import org.apache.poi.hssf.util.HSSFColor;

public class ExcelCom {

	/**
	 * Created eagerly when the class loads; the private constructor leaves this as the only
	 * instance.
	 */
	private static ExcelCom conInstance = new ExcelCom();

	private ExcelCom() {
	}

	public static ExcelCom getCom() {
		return ExcelCom.conInstance;
	}

	/**
	 * Puts one space after each of the first nine characters and two after every later one; e.g.
	 * "ABCDEFGHIJK" ends "I J  K  ", and an empty string returns "".
	 */
	public String alingData(String str) {
		String rt = "";
		for (int i = 0; i < str.length(); i++) {
			if (i < 9)
				rt += str.charAt(i) + " ";
			else
				rt += str.charAt(i) + "  ";
		}
		return rt;
	}

	/**
	 * Sizes the first tr.length columns to their content, then adds padding in POI width units
	 * (1/256 of a character): 3000 for columns 4, 5 and 8, 2000 for columns 1 and 2, and 800 for
	 * all others.
	 */
	public void adjustCell(String[] tr, int cnt, HSSFSheet sheet) {
		for (int i = 0; i < tr.length; i++) {
			sheet.autoSizeColumn((short) i);
			if (i == 4 || i == 5 || i == 8)
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 3000);
			else if (i == 1 || i == 2)
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
			else
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 800);
		}
	}

	/**
	 * Reuses an existing row or cell instead of creating a new one, so styles or values already
	 * set elsewhere in that row are kept.
	 */
	public HSSFCell getCell(HSSFSheet sheet, int rownum, int cellnum) {
		HSSFRow r = sheet.getRow(rownum);
		if (r == null)
			r = sheet.createRow(rownum);

		HSSFCell c = r.getCell(cellnum);
		if (c == null)
			c = r.createCell(cellnum);

		return c;
	}

	/**
	 * java.sql.Date is a java.util.Date, so it takes the date overload; a plain String is wrapped
	 * in rich text, and any other type or null leaves the cell unchanged.
	 */
	public void setText(HSSFCell cell, Object value) {
		if (value instanceof Double) {
			cell.setCellValue(((Double) value).doubleValue());
		} else if (value instanceof Date) {
			cell.setCellValue((Date) value);
		} else if (value instanceof HSSFRichTextString) {
			cell.setCellValue((HSSFRichTextString) value);
		} else if (value instanceof String) {
			HSSFRichTextString v = new HSSFRichTextString((String) value);

			cell.setCellValue(v);
		}
	}

	/**
	 * Styles columns 0 through cellnum inclusive, creating cells as needed.
	 */
	public void applyCellStyle(HSSFSheet sheet, int rownum, int cellnum, HSSFCellStyle cs) {
		for (int i = 0; i < cellnum + 1; i++) {
			this.getCell(sheet, rownum, i).setCellStyle(cs);
		}
	}

	/**
	 * Writes alist in order, idx values per row, from column 0, and returns the row after the last
	 * one written. The inner loop does not check the list length, so alist.size() has to be a
	 * multiple of idx. For example, 4 items with idx 2 starting at row 3 fill rows 3 and 4 and
	 * return 5.
	 */
	public int makeCell(ArrayList<String> alist, int idx, int row, HSSFSheet sheet, HSSFCellStyle cs) {
		int i = 0;

		if (alist != null) {
			while (i < alist.size()) {
				if (i < alist.size()) {
					for (int j = 0; j < idx; j++) {
						setText(getCell(sheet, row, j), alist.get(i));

						getCell(sheet, row, j).setCellStyle(cs);
						i++;
					}
					row++;
				}
			}
		}

		return row;
	}

	/**
	 * Each value spans mrg merged columns starting at j*mrg; e.g. idx 3 and mrg 2 give merged
	 * ranges 0-1, 2-3 and 4-5 on each row, with the same list-length rule as makeCell.
	 */
	public int makeMergeCell(ArrayList<String> alist, int idx, int mrg, int row, HSSFSheet sheet, HSSFCellStyle cs) {
		int i = 0;

		if (alist != null) {
			while (i < alist.size()) {
				if (i < alist.size()) {
					for (int j = 0; j < idx; j++) {
						setText(getCell(sheet, row, j * mrg), alist.get(i));
						for (int k = 0; k < mrg; k++) {
							getCell(sheet, row, (j * mrg) + k).setCellStyle(cs);
						}
						sheet.addMergedRegion(new CellRangeAddress(row, row, (j * mrg), (j * mrg) + (mrg - 1)));
						i++;
					}
					row++;
				}
			}
		}

		return row;
	}

	/**
	 * Fields are laid out gap columns apart. Fields before mergeIndex are merged gap wide. The
	 * field at mergeIndex spans mrg+1 columns. Fields after it are single cells shifted right by
	 * mrg. For example, with gap 2, mrg 3 and mergeIndex 1, field 0 fills columns 0-1, field 1
	 * fills 2-5, and field 2 lands in column 7.
	 */
	public int mergeSelectCell(ArrayList<String> alist, int idx, int row, int mergeIndex, int mrg, int gap, HSSFSheet sheet,
			HSSFCellStyle cs) {
		int i = 0;

		if (alist != null) {
			while (i < alist.size()) {
				if (i < alist.size()) {
					for (int j = 0; j < idx; j++) {
						if (j == mergeIndex) {
							setText(getCell(sheet, row, j * gap), alist.get(i));
							for (int k = 0; k <= mrg; k++) {
								getCell(sheet, row, (j * gap) + k).setCellStyle(cs);
							}
							sheet.addMergedRegion(new CellRangeAddress(row, row, (j * gap), (j * gap) + mrg));
						} else if (j > mergeIndex) {
							setText(getCell(sheet, row, (j * gap) + mrg), alist.get(i));
							getCell(sheet, row, (j * gap) + mrg).setCellStyle(cs);
						} else {
							setText(getCell(sheet, row, j * gap), alist.get(i));
							for (int k = 0; k < gap; k++) {
								getCell(sheet, row, (j * gap) + k).setCellStyle(cs);
							}
							sheet.addMergedRegion(new CellRangeAddress(row, row, (j * gap), (j * gap) + (gap - 1)));
						}
						i++;
					}
					row++;
				}
			}
		}

		return row;
	}

	/**
	 * cellSize gives each field's width in columns. nOffset collects the extra columns of earlier
	 * fields, so field i starts at i + sum of (width - 1) of the fields before it. For example,
	 * {1,3,2} puts field 0 in column 0, field 1 in columns 1-3 and field 2 in columns 4-5. The
	 * method returns the row after the last one written.
	 */
	public int setExcelData(String[] data, int nStartIndex, int[] cellSize, int nRow, boolean bLoop, HSSFSheet sheet,
			HSSFCellStyle cs) {
		int nRowCnt = 1;
		int nOffset;

		if (data == null || data.length == 0) {
			// Postfix increment returns nRow unchanged, so empty data writes nothing and the next
			// row stays where it was.
			return nRow++;
		}

		// Without bLoop only one row is written; with it, integer division sets the row count,
		// e.g. 7 values over 3 fields give 2 rows, and each row reads the next cellSize.length
		// values after nStartIndex.
		nRowCnt = !bLoop ? 1 : data.length / cellSize.length;
		for (int tt = 0; tt < nRowCnt; tt++) {
			// The offset restarts per row so every row lines up in the same columns.
			nOffset = 0;
			for (int i = 0; i < cellSize.length; i++) {
				setText(getCell(sheet, nRow, i + nOffset), data[i + nStartIndex + (tt * cellSize.length)]);
				for (int j = 0; j < cellSize[i]; j++)
					getCell(sheet, nRow, (i + nOffset + j)).setCellStyle(cs);

				// Single-column fields are only styled and not merged.
				if (cellSize[i] > 1)
					sheet.addMergedRegion(new CellRangeAddress(nRow, nRow, i + nOffset, i + nOffset + cellSize[i] - 1));

				nOffset += (cellSize[i] - 1);

			}
			nRow++;
		}

		return nRow;
	}

	/**
	 * Same as setExcelData, but nOffset comes from the caller, and when bLoop is set each row
	 * starts again at that offset.
	 */
	public int setExcelData2(String[] data, int nOffset, int nStartIndex, int[] cellSize, int nRow, boolean bLoop, HSSFSheet sheet,
			HSSFCellStyle cs) {
		int nRowCnt = 1;

		if (data == null || data.length == 0) {
			return nRow++;
		}

		nRowCnt = !bLoop ? 1 : data.length / cellSize.length;
		// nOffset is reused as the running offset, so the caller's starting column is kept here
		// and restored at the top of each row.
		int nBaseOffset = nOffset;
		for (int tt = 0; tt < nRowCnt; tt++) {
			nOffset = nBaseOffset;
			for (int i = 0; i < cellSize.length; i++) {
				setText(getCell(sheet, nRow, i + nOffset), data[i + nStartIndex + (tt * cellSize.length)]);
				for (int j = 0; j < cellSize[i]; j++)
					getCell(sheet, nRow, (i + nOffset + j)).setCellStyle(cs);

				if (cellSize[i] > 1)
					sheet.addMergedRegion(new CellRangeAddress(nRow, nRow, i + nOffset, i + nOffset + cellSize[i] - 1));

				nOffset += (cellSize[i] - 1);
			}
			nRow++;
		}

		return nRow;
	}

	/**
	 * Writes title/value pairs across one block nCol rows tall. Each title takes one column merged
	 * down the block and is styled with "common". Its value follows, spanning cellSize[i] columns
	 * and styled with "cell3". For example, cellSize {2,1} at row 5 with nCol 2 puts title 0 in
	 * column 0, value 0 in columns 1-2, title 1 in column 3 and value 1 in column 4, and returns
	 * 7.
	 */
	public int setExcelRowData(String[] titleData, String[] data, int nStartIndex, int[] cellSize, int nRow, int nCol, HSSFSheet sheet, Map<String, HSSFCellStyle> styles) {

		int nOffset = 0;

		for (int i = 0; i < cellSize.length; i++) {
			setText(getCell(sheet, nRow, nOffset), titleData[i]); // 제목
			for (int k = 0; k < nCol; k++)
				getCell(sheet, nRow + k, nOffset).setCellStyle(styles.get("common"));
			sheet.addMergedRegion(new CellRangeAddress(nRow, nRow + nCol - 1, nOffset, nOffset));

			nOffset++;
			setText(getCell(sheet, nRow, nOffset), data[i + nStartIndex]); // 내용
			for (int k = 0; k < nCol; k++)
				for (int j = 0; j < cellSize[i]; j++)
					getCell(sheet, nRow + k, nOffset + j).setCellStyle(styles.get("cell3"));
			sheet.addMergedRegion(new CellRangeAddress(nRow, nRow + nCol - 1, nOffset, nOffset + cellSize[i] - 1));

			nOffset += cellSize[i];
		}

		return (nRow + nCol);
	}

	/**
	 * Puts the title at column cell*2 and its value at cell*2+1 on the same row; an empty data
	 * list writes an empty string, otherwise data.get(idx) goes through setText.
	 */
	public void drawHorizontalCell(String[] title, ArrayList data, int idx, int cell, int row, // 메인테이블 만들기
			HSSFSheet sheet, HSSFCellStyle cs, HSSFCellStyle cs2) {
		sheet.autoSizeColumn((short) title[idx].length());

		setText(getCell(sheet, row, cell * 2), title[idx]);
		getCell(sheet, row, cell * 2).setCellStyle(cs);

		if (data.isEmpty()) {
			setText(getCell(sheet, row, (cell * 2) + 1), "");
			getCell(sheet, row, (cell * 2) + 1).setCellStyle(cs2);
		} else {
			setText(getCell(sheet, row, (cell * 2) + 1), data.get(idx));
			getCell(sheet, row, (cell * 2) + 1).setCellStyle(cs2);
		}
	}

	/**
	 * Same as drawHorizontalCell, but the value goes one row below the title in the same column.
	 */
	public void drawVerticalCell(String[] title, ArrayList data, int idx, int cell, int row, HSSFSheet sheet, HSSFCellStyle cs,
			HSSFCellStyle cs2) {
		sheet.autoSizeColumn((short) title[idx].length());

		setText(getCell(sheet, row, cell), title[idx]);
		getCell(sheet, row, cell).setCellStyle(cs);

		if (data.isEmpty()) {
			setText(getCell(sheet, row + 1, cell), "");
			getCell(sheet, row + 1, cell).setCellStyle(cs2);
		} else {
			setText(getCell(sheet, row + 1, cell), data.get(idx));
			getCell(sheet, row + 1, cell).setCellStyle(cs2);
		}
	}

	/**
	 * Each call adds new fonts and styles to wb, so reusing the returned map avoids duplicates in
	 * the workbook. The 9-point font df is shared by every bordered style; only "title" and
	 * "header" get their own bold fonts.
	 */
	public Map<String, HSSFCellStyle> createStyles(HSSFWorkbook wb) {
		HSSFCellStyle style;
		Map<String, HSSFCellStyle> styles = new HashMap<String, HSSFCellStyle>();

		HSSFFont df = wb.createFont();
		df.setFontHeightInPoints((short) 9);
		df.setFontName("굴림체");

		// Cell Format
		HSSFFont titleFont = wb.createFont();
		titleFont.setFontHeightInPoints((short) 18);
		titleFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		style = wb.createCellStyle();
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		style.setWrapText(true);
		style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);

		style.setFont(titleFont);
		styles.put("title", style);

		style = wb.createCellStyle(); // 테이블 서브 타이틀
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
		style.setFillForegroundColor(HSSFColor.PALE_BLUE.index);
		style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		style.setBorderRight(HSSFCellStyle.BORDER_THIN);
		style.setRightBorderColor(HSSFColor.BLACK.index);
		style.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		style.setLeftBorderColor(HSSFColor.BLACK.index);
		style.setBorderTop(HSSFCellStyle.BORDER_THIN);
		style.setTopBorderColor(HSSFColor.BLACK.index);
		style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		style.setBottomBorderColor(HSSFColor.BLACK.index);
		style.setFont(df);
		styles.put("subtitle", style);

		style = wb.createCellStyle(); // 테이블 공통 타이틀
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
		style.setFillForegroundColor(HSSFColor.GREY_25_PERCENT.index);
		style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		style.setBorderRight(HSSFCellStyle.BORDER_THIN);
		style.setRightBorderColor(HSSFColor.BLACK.index);
		style.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		style.setLeftBorderColor(HSSFColor.BLACK.index);
		style.setBorderTop(HSSFCellStyle.BORDER_THIN);
		style.setTopBorderColor(HSSFColor.BLACK.index);
		style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		style.setBottomBorderColor(HSSFColor.BLACK.index);
		style.setFont(df);
		styles.put("common", style);

		HSSFFont headerFont = wb.createFont();
		headerFont.setFontHeightInPoints((short) 12);
		headerFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		headerFont.setColor(HSSFColor.WHITE.index);
		style = wb.createCellStyle();
		style.setWrapText(true);
		style.setAlignment(HSSFCellStyle.ALIGN_LEFT);
		style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
		style.setFillForegroundColor(HSSFColor.GREY_40_PERCENT.index);
		style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		style.setFont(headerFont);
		styles.put("header", style);

		// labeleCell
		style = wb.createCellStyle();
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		style.setBorderRight(HSSFCellStyle.BORDER_THIN);
		style.setRightBorderColor(HSSFColor.BLACK.index);
		style.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		style.setLeftBorderColor(HSSFColor.BLACK.index);
		style.setBorderTop(HSSFCellStyle.BORDER_THIN);
		style.setTopBorderColor(HSSFColor.BLACK.index);
		style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		style.setBottomBorderColor(HSSFColor.BLACK.index);
		style.setFont(df);
		styles.put("cell", style);

		// The bordered cell styles differ only in alignment and wrap: "cell" is centered, "cell2"
		// left, "cell3" centered both ways with wrap, "cell4" centered both ways, "cell5" left and
		// top with wrap.
		style = wb.createCellStyle();
		style.setAlignment(HSSFCellStyle.ALIGN_LEFT);
		style.setBorderRight(HSSFCellStyle.BORDER_THIN);
		style.setRightBorderColor(HSSFColor.BLACK.index);
		style.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		style.setLeftBorderColor(HSSFColor.BLACK.index);
		style.setBorderTop(HSSFCellStyle.BORDER_THIN);
		style.setTopBorderColor(HSSFColor.BLACK.index);
		style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		style.setBottomBorderColor(HSSFColor.BLACK.index);
		style.setFont(df);
		styles.put("cell2", style);

		style = wb.createCellStyle();
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
		style.setBorderRight(HSSFCellStyle.BORDER_THIN);
		style.setRightBorderColor(HSSFColor.BLACK.index);
		style.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		style.setLeftBorderColor(HSSFColor.BLACK.index);
		style.setBorderTop(HSSFCellStyle.BORDER_THIN);
		style.setTopBorderColor(HSSFColor.BLACK.index);
		style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		style.setBottomBorderColor(HSSFColor.BLACK.index);
		style.setWrapText(true);
		style.setFont(df);
		styles.put("cell3", style);

		style = wb.createCellStyle();
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
		style.setBorderRight(HSSFCellStyle.BORDER_THIN);
		style.setRightBorderColor(HSSFColor.BLACK.index);
		style.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		style.setLeftBorderColor(HSSFColor.BLACK.index);
		style.setBorderTop(HSSFCellStyle.BORDER_THIN);
		style.setTopBorderColor(HSSFColor.BLACK.index);
		style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		style.setBottomBorderColor(HSSFColor.BLACK.index);
		style.setFont(df);
		styles.put("cell4", style);

		style = wb.createCellStyle();
		style.setAlignment(HSSFCellStyle.ALIGN_LEFT);
		style.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
		style.setBorderRight(HSSFCellStyle.BORDER_THIN);
		style.setRightBorderColor(HSSFColor.BLACK.index);
		style.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		style.setLeftBorderColor(HSSFColor.BLACK.index);
		style.setBorderTop(HSSFCellStyle.BORDER_THIN);
		style.setTopBorderColor(HSSFColor.BLACK.index);
		style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		style.setBottomBorderColor(HSSFColor.BLACK.index);
		style.setWrapText(true);
		style.setFont(df);
		styles.put("cell5", style);

		return styles;
	}
}
