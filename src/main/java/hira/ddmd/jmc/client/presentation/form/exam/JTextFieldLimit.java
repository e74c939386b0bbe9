/*
 * Limits a text field's content by its MS949 byte length rather than by character count, and
 * rejects any insertion that would push the total over the limit.
 */
package hira.ddmd.jmc.client.presentation.form.exam;

import java.io.UnsupportedEncodingException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.log4j.Logger;

class JTextFieldLimit extends PlainDocument {
	
	private static final Logger LOGGER = Logger.getLogger(JTextFieldLimit.class);
	
	private final int limit;
	
	public JTextFieldLimit(int limit) {
	      this.limit = limit;
	}
	
	public void insertString(int offset, String  str, AttributeSet attr) throws BadLocationException {
	    try {
	    	String text = getText(0, getLength());
	    	byte[] textbytes = text.getBytes("MS949");
			byte[] strbytes = str.getBytes("MS949");

			// With a limit of 30 and 28 bytes present, one Hangul syllable of 2 bytes makes 30 and
			// is accepted. The next one would make 32, so it is dropped. A long paste is dropped
			// whole rather than cut short.
			if((textbytes.length + strbytes.length) > limit){		
				return;
			}
					
			super.insertString(offset, str, attr);
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("텍스트 필드 글자제한 문자열 인코딩변환중 예외가 발생하였습니다.");
		}	
	  }
}
