/*
 * Holds an xsd:duration as separate year, month, day, hour, minute and second counts plus a sign
 * flag, and converts it to and from its lexical form and a millisecond count. Text is parsed by a
 * single-pass state machine in parseDurationInternal, which the String constructor and the static
 * parse methods share; toString writes the same form back. Both millisecond conversions treat a
 * month as 30.42 days and a year as 12 such months. equals compares fields, while isGreater
 * compares millisecond totals.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

import java.io.Serializable;
import java.text.ParseException;

/**
 * This is a Duration wrapper class to support xsd:duration
 * in Schema.
 */
public class Duration implements Serializable {

    private static final boolean DEBUG = false;

    /**
     * Bit 3 marks 'T' in the parser state. The other delimiters use bit 6 for Y, 5 for month, 4
     * for D, 2 for H, 1 for minute and 0 for S, so a mask such as 0x1f tests whether anything from
     * D onward was already seen.
     */
    private static final int TIME_FLAG = 1 << 3;
    private short _year = 0;
    private short _month = 0;
    private short _day = 0;

    private short _hour = 0;
    private short _minute = 0;
    private short _second = 0;

    private boolean _isNegative = false;

    public Duration() {}

    public Duration(String s) throws ParseException {
	this();
	parseDurationInternal(s, this);
    }

    /**
     * Splits a signed millisecond count into fields by dividing from the largest unit down, and
     * keeps the sign in the negative flag. For example, 90061000 gives 0 years, 0 months and 1 day
     * (86400000), leaving 3661000, which is 1 hour, 1 minute and 1 second; milliseconds below a
     * whole second are dropped.
     */
    public Duration(long l) {
       long second = 1000;
       long minute = 60 * second;
       long hour = 60 * minute;
       long day = 24 * hour;
       long month = (long)(30.42 * day); /* average length by 365/12 */
       long year = 12 * month;

       if (l < 0) {
          setNegative();
          l = -l;
       }

       short yy = (short)(l / year);
       l %= year;
       short mm = (short)(l / month);
       l %= month;
       short dd = (short) (l / day);
       l %= day;
       short hh = (short) (l / hour);
       l %= hour;
       short mn = (short)(l / minute);
       l %= minute;
       short ss = (short)(l / second);
       setValue(yy, mm, dd, hh, mn, ss);
    }

    public void setYear(short y) {
       _year = y;
    }

    public void setMonth(short m) {
      _month = m;
    }

    public void setDay(short d) {
      _day = d;
    }

    public void setHour(short h) {
      _hour = h;
    }

    public void setMinute(short m) {
      _minute = m;
    }

    public void setSeconds(short s) {
      _second = s;
    }
	
    public void setNegative() {
	_isNegative = true;
    }
	
    public void setValue(short yy, short mm,  short dd,
                           short hh, short mn, short ss) {
    	setYear(yy);
    	setMonth(mm);
    	setDay(dd);
    	setHour(hh);
    	setMinute(mn);
    	setSeconds(ss);
    }

    public short getYear() {
	return _year;
    }

    public short getMonth() {
	return _month;
    }

    public short getDay() {
  	return _day;
    }

    public short getHour() {
  	return _hour;
    }

    public short getMinute() {
    	return _minute;
    }

    public short getSeconds() {
        return _second;
    }

    public boolean isNegative() {
	return _isNegative;
    }

    /**
     * Folds the fields into milliseconds in double arithmetic at 30.42 days per month, then
     * truncates; P1M comes to about 2,628,288,000 ms. The sign flag negates the total.
     */
    public long toLong() {
    	long l = 0;
    	l = (long) (
    		(((((_year*12L + _month) * 30.42 + _day)
    		  * 24 + _hour) * 60 + _minute) * 60 + _second) * 1000);
    	l = isNegative() ? -l : l;
    	return l;
    }

    /**
     * Omits zero fields and writes 'T' only when some time field is non-zero, so year 1 and hour 2
     * give "P1YT2H", and a negative duration gets a leading '-'. A zero total is written as "PT0S"
     * with no sign, even when the negative flag is set.
     */
    public String toString() {

        StringBuffer s = new StringBuffer();
        s.append("P");

        if (toLong() == 0) {
            s.append("T0S");
        } else {
          if (_year != 0) {
  	      s.append(_year);
              s.append("Y");
          }
          if (_month != 0) {
	      s.append(_month);
	      s.append("M");
          }
          if (_day != 0) {
	      s.append(_day);
	      s.append("D");
          }
          boolean hasTime = _hour != 0 || _minute != 0 || _second != 0;
          if (hasTime) {
              s.append("T");
              if (_hour != 0) {
                  s.append(_hour);
                  s.append("H");
              }
              if (_minute != 0) {
                  s.append(_minute);
                  s.append("M");
              }
              if (_second != 0) {
                  s.append(_second);
                  s.append("S");
              }
          }
          if (_isNegative) s.insert(0, '-');
        }

        return s.toString();
    }

    /**
     * Duration ::= {-}?P[yyyyY][mmM][ddD][T[hhH][mmM][ssS]]
     */
    public static Object parse(String s) throws ParseException {
        return parseDuration(s);
    }

    /**
     * An empty string yields null rather than an exception, and a null string throws
     * IllegalArgumentException.
     */
    public static Duration parseDuration(String s) throws ParseException {
	Duration obj = new Duration();
	return parseDurationInternal(s, obj);
    }

    /**
     *
     * Syntax: "-P40Y10M30DT12H15M22S"
     */
    private static Duration parseDurationInternal(String s, Duration obj)
      throws ParseException {
        if (s == null) throw new IllegalArgumentException(
                                   "the string to be parsed must not be null");
        if (obj == null) {
        	obj = new Duration();
        }
        char[] rep = s.toCharArray();
        char c;
        int  pos = 0;
        // The String constructor discards this null, so new Duration("") is a zero duration rather
        // than an error.
        if (rep.length == 0) return null;
        int  state = 0; // bit flags of the delimiters seen so far
        // leading '-' means negative
        if (rep[pos] == '-') {
            pos++;
            obj.setNegative();
            if (pos >= rep.length)
               throw new ParseException("'-' is wrong placed", 0);
        }
        // must start with 'P'
        if (rep[pos] != 'P') throw new ParseException("Missing 'P' delimiter", pos);
        pos++;
        if (pos == rep.length) throw new ParseException(
                                         "Bad format for a duration:" + s, pos);
        int value = 0;
        boolean number = false;
        // A digit run builds value and sets number; each delimiter checks state for order and
        // repetition, stores value into its field and clears number. Trace of "-P1Y2DT3M": '-'
        // sets negative, 'Y' stores 1 and sets state to 64, 'D' passes because no bit below 32 is
        // set and stores 2, 'T' adds 8, and 'M' after 'T' stores 3 minutes.
        while (pos < rep.length) {
            c = rep[pos++];
            switch (c) {

                case 'Y': // 1000000 binary
                {
                  // 'Y' is accepted only before every other delimiter, so "P1M1Y" fails here.
                  if ( state > 0 )
                    throw new ParseException(
                                      s + ":Syntax error, 'Y' must proceed all other delimiters.",
                                      pos);
                  state = 1 <<6;
                  if (number) obj.setYear((short)value);
                  else throw new ParseException(
                            s + ":missing number of years before 'Y'", pos);
                  number = false;
                  break;
                 }

                 case 'M':
                 {
                    // 'M' means minutes once 'T' has been seen and months before that; the two
                    // meanings set different state bits.
                    if ( (state & TIME_FLAG) == TIME_FLAG) {
                        // M = minute
                        if ((state & 0x3) > 0) {
                          throw new ParseException(
                            s + ": Syntax Error...", pos);
                        }
                        state |= (1 << 1);
                        if (number) obj.setMinute((short) value);
                        else throw new ParseException(
                             s + ": missing number of minutes before 'M'", pos);
                        number = false;
                    }
                    else { // M = month This is default
                        // Mask 0x3f rejects a month after another month, D, T or any time field.
                        if ((state & 0x3f) > 0) {
                          throw new ParseException(
                            s + ":Syntax Error...", pos);
                        }
                        state |= (1 << 5);
                        if (number) obj.setMonth((short) value);
                        else throw new ParseException(
                             s + ":missing number of months before 'M'", pos);
                        number = false;
                    }
                    break;
                 }

                 case 'D':
                 {
                    // Mask 0x1f rejects a second D and any D after 'T'.
                    if ((state & 0x1f) > 0) {
                        throw new ParseException(s + ":Syntax Error...", pos);
                    }
                    state |= (1 << 4);
                    if (number) obj.setDay((short)value);
                    else throw new ParseException(
                           s + ":missing number of days before 'D'", pos);
                    number = false;
                    break;
                 }

                 case 'T':
                 {
                    if ( (state & TIME_FLAG) == TIME_FLAG) {
                        throw new ParseException(
                          s + ":Syntax error, 'T' may not exist more than once.", pos);
                    }
                    state |= TIME_FLAG;
                    break;
                 }

                 case 'H':
                 {
                    // Mask 0xf isolates the T, H, minute and S bits, so it equals TIME_FLAG only
                    // when 'T' was seen and nothing after it has been read; hours must therefore
                    // precede minutes and seconds.
                    if ( (state & 0xf) != TIME_FLAG) {
                        String msg = null;
                        if ( (state & TIME_FLAG) != TIME_FLAG) {
                            msg = s + ": Missing 'T' before 'H'";
                        }
                        else {
                            msg = s + ": Syntax Error, 'H' must appear for 'M' or 'S'";
                        }
                        throw new ParseException(msg, pos);
                    }
                    state |= (1 << 2);
                    if (number) obj.setHour((short)value);
                    else throw new ParseException(
                          s + ":missing number of hours before 'H'", pos);
                    number = false;
                    break;
                 }

                 case 'S':
                 {
                    if ( (state & TIME_FLAG) != TIME_FLAG) {
                        throw new ParseException(
                          s + ": Missing 'T' before 'S'", pos);
                    }
                    // Once S is set, every delimiter that could follow fails its own check, and
                    // trailing digits fail the ending-delimiter check.
                    if ( (state & 0x1) == 0x1) {
                        throw new ParseException(
                          s + ": Syntax error 'S' may not exist more than once.", pos);
                    }
                    state |= 0x1;
                    if (number) obj.setSeconds((short)value);
                    else throw new ParseException(
                           s + ": missing number of seconds before 'S'", pos);
                    number = false;
                    break;
                 }

                 default:
                 {
                    if ( '0' <= c && c <= '9') {
                       if (number) {
                         // Digits accumulate in an int limited to the short range, and are then
                         // cast to short.
                         value = 10 * value + (c - '0');
                         if (value > Short.MAX_VALUE) throw new ParseException(
                             s + ": number too large", pos);
                       }
                       else {
                         number = true;
                         value = c - '0';
                       }
                       break;
                    }
                    else {
                       // Any other character, including spaces, lower-case letters, '.' for
                       // fractional seconds or a second 'P', aborts the parse.
                       throw new ParseException(
                           s + ":Invalid character: " + c, pos);
                    }
                  }
             } // end of switch
         } // end of while loop

         // a 'T' with no time part after it is accepted with a warning
         if ( (state & 0xf) == TIME_FLAG) {
            System.out.println("Warning: " + s + ": T shall be omitted");
         }
         // A number with no closing delimiter, such as "P5", fails here. The offsets reported by
         // ParseException point just past the character that was read last.
         if (number) {
            throw new ParseException(s + ": expecting ending delimiter", pos);
         }
         return obj;
    }

    /**
     * XOR of the fields that ignores the sign, so a duration and its negation hash alike; this
     * stays consistent with equals, which compares the same fields and more.
     */
    public int hashCode() {
        return _year ^ _month ^ _day ^ _hour ^ _minute ^ _second;
    }

    public boolean equals(Object o) {
	if (o instanceof Duration) return equal((Duration) o);
	return false;
    }

    /**
     * Compares field by field plus the sign, not the total length, so P1Y and P12M are unequal
     * even though toLong gives both the same value. A null argument yields false.
     */
    public boolean equal(Duration c) {
        boolean result = false;
        if (c == null) return result;
        result = (_year == c.getYear());
        result = result && (_month == c.getMonth());
        result = result && (_day == c.getDay());
        result = result && (_hour == c.getHour());
        result = result && (_minute == c.getMinute());
        result = result && (_second == c.getSeconds());
        result = result && (isNegative() == c.isNegative());
        return result;
    }

    /**
     * Compares toLong totals, so neither of P1Y and P12M is greater than the other; d must be
     * non-null.
     */
    public boolean isGreater(Duration d) {
        boolean ret = false;
        ret = toLong() > d.toLong();
        return ret;
    }
}
