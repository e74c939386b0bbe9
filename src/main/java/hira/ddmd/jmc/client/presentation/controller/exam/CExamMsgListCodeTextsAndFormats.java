/*
 * Turns exam error codes plus raw item values into Korean message text, and holds the amount and
 * date formatters that the subclass message builders also call. Each getErrText overload is picked
 * by how many items are passed, and it returns an empty string for a code it does not handle.
 * Unparsable amounts become "-1", and unparsable dates pass through unchanged.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.log4j.Logger;

public class CExamMsgListCodeTextsAndFormats {

	private static final Logger LOGGER = Logger.getLogger(CExamMsgList.class);

	/**
	 * 오류 코드별 Text 바인딩
	 */
	public static String getErrText(int errCode, String item1, String item2,
			String item3) {
		String errText = "";
		switch (errCode) {
		case 814:
			errText = "청구서 청구단위(" + item1 + "주), 명세서 내원일(" + getDateFormat(item2)
					+ ", " + item3 + "주)";
			break;
		case 815:
			errText = "처방전발급일(" + getDateFormat(item1) + "), 조제투약일("
					+ getDateFormat(item2) + "), 처방전 사용기간(" + item3 + "일)";
			break;
		case 518:
			errText = "지원금(" + getDataFormat(item1) + "), 청구본인부담금("
					+ getDataFormat(item2) + "), 본인부담상한초과금("
					+ getDataFormat(item3) + ")";
			break;
		}
		return errText;
	}

	/**
	 * 오류 코드별 Text 바인딩
	 */
	public static String getErrText(int errCode, String item1, String item2,
			String item3, String item4) {
		String errText = "";
		switch (errCode) {
		case 524:
			// A null item2 selects the message without the 목번호 part. item3 and item4 are both
			// trimmed, so they must not be null.
			if (item2 == null) {
				errText = "항번호(" + item1 + ") 줄번호 순서오류, 예상 줄번호("
						+ item3.trim() + "), 발생 줄번호("
						+ CEcom.parseInt(item4.trim()) + ")";
			} else {
				errText = "항번호(" + item1 + ") 목번호(" + item2
						+ ") 줄번호 순서오류, 예상 줄번호(" + item3.trim() + "), 발생 줄번호("
						+ CEcom.parseInt(item4.trim()) + ")";
			}
			break;
		}
		return errText;
	}

	/**
	 * 오류 코드별 Text 바인딩
	 */
	public static String getErrText(int errCode, String item1, String item2,
			String item3, String item4, String item5, String item6) {

		String errText = "";
		switch (errCode) {
		case 845:
			// Only these item1/item2 pairs produce text: (7,B), (4 or 5,B) and (7,D). Any other
			// pair leaves the result empty, and a null item1 throws NullPointerException from
			// equals.
			if (item1.equals("7") && item2.equals("B")) {
				errText = "보험자종별구분(" + item1 + "), 공상등구분(" + item2 + "), 청구액("
						+ CEcom.parseInt(item5.trim())
						+ ")이 0 보다 크거나, 진료비총액("
						+ CEcom.parseInt(item3.trim()) + ")과 보훈청구액("
						+ CEcom.parseInt(item4.trim()) + ")이 다름";
			} else if ((item1.equals("4") || item1.equals("5"))
					&& item2.equals("B")) {
				errText = "보험자종별구분(" + item1 + "), 공상등구분(" + item2 + "), 진료비총액("
						+ CEcom.parseInt(item3.trim())
						+ ")이 0 이 아니거나 , 보훈청구액("
						+ CEcom.parseInt(item4.trim()) + ")이 0 이 아님";
			} else if (item1.equals("7") && item2.equals("D")) {
				// For (7,D) the two amounts are compared numerically. When item4 exceeds item3,
				// the message reports that excess; otherwise it reports item5 and item6 instead.
				if (CEcom.parseInt(item4.trim()) > CEcom.parseInt(item3.trim())) {
					errText = "보험자종별구분(" + item1 + "), 공상등구분(" + item2
							+ "), 보훈청구액(" + CEcom.parseInt(item4.trim())
							+ ")이 진료비총액(" + CEcom.parseInt(item3.trim())
							+ ") 보다 큼";
				} else {
					errText = "보험자종별구분(" + item1 + "), 공상등구분(" + item2 + "), 청구액("
							+ CEcom.parseInt(item5.trim())
							+ ")이 0 보다 크거나, 본인일부부담금("
							+ CEcom.parseInt(item6.trim()) + ")이 0 보다 큼";
				}
			}
			break;
		}
		return errText;
	}

	private static DecimalFormat format = new DecimalFormat("#,###");

	/**
	 * 숫자 서식 매핑 함수 유효성 체크 시 사용
	 * 
	 * @param amount
	 * @return 천 단위 구분 기호가 붙은 숫자, 변환 실패 시 "-1"
	 */
	public static String getDataFormat(String amount) {
		try {
			// Surrounding whitespace is trimmed first, so " 1234567" becomes "1,234,567". A
			// decimal point, empty text or a value outside long range raises
			// NumberFormatException, which is logged and turned into "-1". A null amount is not
			// caught here.
			return format.format(Long.parseLong(amount.trim()));
		} catch (NumberFormatException e) {
			LOGGER.error("getDataFormat Error", e);
			return "-1";
		}
	}

	private static SimpleDateFormat dFormat = new SimpleDateFormat("yyyyMMdd");
	private static SimpleDateFormat dFormat2 = new SimpleDateFormat(
			"yyyy년 MM월 dd일");

	/**
	 * 날짜 서식 매핑 함수 (yyyyMMdd -> yyyy년 MM월 dd일). 유효성 체크 시 사용
	 * 
	 * @param date
	 * @return 변환된 날짜, 변환 실패 시 입력값 그대로
	 */
	public static String getDateFormat(String date) {
		try {
			Calendar cal = Calendar.getInstance();
			// The parser is lenient by default, so an out-of-range month or day rolls over into a
			// later date rather than raising ParseException. Only text that cannot be parsed
			// returns the input unchanged.
			cal.setTime(dFormat.parse(date));

			return dFormat2.format(cal.getTime());
		} catch (ParseException e) {
			return date;
		}
	}
}
