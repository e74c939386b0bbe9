/*
 * Formats and adjusts dates and times around a Calendar c captured at the current moment when the
 * instance is built. The add and set methods move c in place, so a later getter or formatter on
 * the same instance reflects every earlier change. The getters that take an offset peek at a
 * shifted value and then put c back. The formatting methods join c's fields with the public
 * separator fields, some zero-padding month, day and hour and some not. A few static or instance
 * methods ignore c and read the clock afresh.
 */
package hira.ddmd.jmc.client.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTime {
	 /**
	  * 현재 시각을 HHmm 형태로 구하는 메서드
	  * @return HHmm 형태의 현재 시각
	    */
	   	public static String getTime(){
	   		// Reads a fresh Calendar on each call and pads the 24-hour hour and the minute to two
	   		// digits, so 9:05 gives "0905".
	   		Calendar now = Calendar.getInstance();

	   		int hh = now.get(Calendar.HOUR_OF_DAY);
	   		String strHh = "" + hh;
	   		if (hh < 10){
	   			strHh = "0"+hh;
	   		}

	   		int min = now.get(Calendar.MINUTE);
			String strMin = "" + min;
			if (min < 10){
				strMin = "0"+min;
			}

			int ss = now.get(Calendar.SECOND);
			String strSs = "" + ss;
			if (ss < 10){
				strSs = "0"+ss;
			}

	   		String time = strHh+strMin;

			return time;
	    }

		/**
		 * Gives the same result as getTime but as an instance method; it still reads the clock
		 * instead of c.
		 */
		public String getTimeMin(){
			Calendar now = Calendar.getInstance();

			int hh = now.get(Calendar.HOUR_OF_DAY);
			String strHh = "" + hh;
			if (hh < 10) {
				strHh = "0" + hh;
			}

			int min = now.get(Calendar.MINUTE);
			String strMin = "" + min;
			if (min < 10) {
				strMin = "0" + min;
			}

			String time = strHh + strMin;

			return time;
		}

	    public DateTime()
	    {
	        c = Calendar.getInstance();
	    }

		public void addDay(int iDay)
		{
		    // Calendar.add carries overflow into higher fields, so adding 3 days to the 30th of a
		    // 31-day month gives the 2nd of the next month.
		    c.add(Calendar.DATE, iDay);
		}

 /**
  * 주어진 월을 더한다.
  * @param iMonth 더할 달
 */
 public void addMonth(int iMonth)
 {
   c.add(Calendar.MONTH, iMonth);
  }

 /**
  * Expects characters 0-3, 5-6 and 8-9 to be year, month and day, as in a "yyyy.MM.dd" layout; any
  * parse failure or shorter input returns "". On success c is left at the shifted date and the
  * result is yyyyMMdd.
  */
 public String addMonth(String date, int iMonth){

   try{
     int iy = Integer.parseInt(date.substring(0,4));
     int im = Integer.parseInt(date.substring(5,7));
     int id = Integer.parseInt(date.substring(8,10));
     setCustomDate(iy, im, id);
     addMonth(iMonth);
     return getCurrentDateNoSeper();
   } catch(Exception e){
     return "";
   }
 }


    public void addYear(int iYear)
    {
        c.add(Calendar.YEAR, iYear);
    }

 public String getCurrentDate(){

	String month = "";
  String day = "";
  String hour = "";

  if (getMonth() < 10){
      month = "0" + getMonth();
  } else{
    month = "" + getMonth();
  }
  if (getDay() < 10){
      day = "0" + getDay();
  } else{
      day = "" + getDay();
  }
  if (getHour() < 10){
      hour = "0" + getHour();
  } else {
      hour = "" + getHour();
  }

  // Month, day and hour are padded but minute and second are not, and hourSep also separates the
  // date from the hour: month 3, day 5, hour 2, minute 7, second 9 gives "yyyy.03.05:02:7:9".
  return getYear()+dateSep+month+dateSep+day+hourSep+hour+hourSep+getMinute()+hourSep+getSecond();
 }
 /*******************************************************************************
  * <p> 현재 날짜를 'YYYY.MM.DD HH:MM' 형태로 리턴
  * </p>
  *
  *@return 현재 날짜
  *******************************************************************************/
  public String getCurrentYYYYMMDDHHMM()
  {
  	// Uses a fresh Calendar, not c, so adds or sets on this instance do not affect it.
  	SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.KOREA);
  	Calendar cal = Calendar.getInstance();
    return format.format(cal.getTime());
  }

 public String getCurrentDateNoSeper(){

	String month = "";
  String day = "";
  String hour = "";

  if (getMonth() < 10){
      month = "0" + getMonth();
  } else{
    month = "" + getMonth();
  }
  if (getDay() < 10){
      day = "0" + getDay();
  } else{
      day = "" + getDay();
  }

  return getYear()+month+day;
 }

 public String getCustomDate(int iYear, int iMonth, int iDay){

	String month = "";
  String day = "";
  String hour = "";

  // Offsets are added to c, not set, in year, month, day order, and c stays shifted afterwards;
  // the order matters when a month change clamps the day.
  addYear(iYear);
  addMonth(iMonth);
  addDay(iDay);

  if (getMonth() < 10){
      month = "0" + getMonth();
  } else{
    month = "" + getMonth();
  }
  if (getDay() < 10){
      day = "0" + getDay();
  } else{
      day = "" + getDay();
  }

  return getYear()+month+day;
 }


    public int getDay()
    {
        return c.get(Calendar.DAY_OF_MONTH);
    }

		/**
		 * Adds and then subtracts the same day count to return c to where it was.
		 */
		public int getDay(int iDay)
	  {
      c.add(Calendar.DATE, iDay);
      int result =  c.get(Calendar.DAY_OF_MONTH);
      c.add(Calendar.DATE, -iDay);

      return result;
	  }


		/**
		 * Fields are unpadded and sep defaults to empty, so they run together; the trailing getTmp
		 * counter grows on each call, so two calls within one millisecond still differ.
		 */
		public String getFileSeper(){
			return getYear() + sep + getMonth() + sep + getDay() + sep +
					getHour() + sep + getMinute() + sep + getSecond() +
					sep + getTimeInMillis() + sep + getTmp();
		}
		public int getHour()
	{
	  // Calendar.HOUR is the 12-hour field, 0 to 11, so 14:00 reads as 2, and the formatted
	  // strings carry no AM/PM marker.
	  return c.get(Calendar.HOUR);
	}


	public int getMinute()
  {
      return c.get(Calendar.MINUTE);
  }

 /**
  * 월을 가져오는 메서드
  * @return 현재 월을 리턴
  */
    public int getMonth()
    {
            return c.get(Calendar.MONTH)+1;
    }

		public int getMonth(int iMonth)
	  {
      // Restored from saved milliseconds rather than by adding -iMonth, because month addition
      // clamps the day: from the 31st, +1 into a 30-day month gives the 30th, and -1 would then
      // give the 30th, not the 31st.
      long saved = c.getTimeInMillis();
      c.add(Calendar.MONTH, iMonth);
      int result = c.get(Calendar.MONTH)+1;
      c.setTimeInMillis(saved);

      return result;
	  }

 /**
  * 초를 가져오는 메서드
  * @return 현재 초를 리턴
  */
  public int getSecond()
  {
      return c.get(Calendar.SECOND);
  }

 public String getStrCurrentDate(){

	String month = "";
  String day = "";
  String hour = "";

  if (getMonth() < 10){
      month = "0" + getMonth();
  } else{
    month = "" + getMonth();
  }
  if (getDay() < 10){
      day = "0" + getDay();
  } else{
      day = "" + getDay();
  }
  return getYear()+dateSep+month+dateSep+day;
 }


 public String getStrDate(){
  return getYear()+dateSep+getMonth()+dateSep+getDay();
 }

 /**
  * Static and independent of c: joins the year with month and day padded below 10, so (y, 3, 7)
  * gives y followed by "0307"; values are not checked for range.
  */
 public static String getStrDate(int iYear, int iMonth, int iDay){
 	 String iMonthStr = "", iDayStr = "";
 	 StringBuffer temp = new StringBuffer();

 	 temp.append(String.valueOf(iYear));

 	 if(iMonth<10){
 	 	 iMonthStr = "0" + iMonth;
 	 	 temp.append(iMonthStr);
 	 }else temp.append(String.valueOf(iMonth));

	 if(iDay<10){
	 	 iDayStr = "0" + iDay;
	 	 temp.append(iDayStr);
	 }else temp.append(String.valueOf(iDay));

  return temp.toString();
 }

 public String getStrDateTime(){
  // Parts are unpadded and dateSep is used even before the hour, so month 3, day 5, hour 2 gives
  // "yyyy.3.5.2".
  return getYear()+dateSep+getMonth()+dateSep+getDay()+dateSep+getHour();
 }

 public String getStrDateTimeMinute(){
  return getYear()+dateSep+getMonth()+dateSep+getDay()+dateSep+getHour()+dateSep+getMinute();
 }

 public String getStrDateTimeMinuteSecond(){
  return getYear()+dateSep+getMonth()+dateSep+getDay()+dateSep+getHour()+dateSep+getMinute()+dateSep+getSecond();
 }

 public String getStrDateTimeMinuteSecondMillis(){
  return getYear()+dateSep+getMonth()+dateSep+getDay()+dateSep+getHour()+dateSep+getMinute()+dateSep+getSecond()+dateSep+getTimeInMillis()+dateSep+getTmp();
 }

 public String getStrDateTime(String format){
  // Formats the current clock time, not c, with the given SimpleDateFormat pattern; an invalid
  // pattern throws IllegalArgumentException.
  SimpleDateFormat formatter = new SimpleDateFormat (format, Locale.KOREA);
  Date currentTime = new Date();
  String dateString = formatter.format(currentTime);

  return dateString;
 }

 public String getStrDay(){
 	return String.valueOf(getDay());
 }

	   /**
	           * 분을 가져오는 메서드
	             * @return 현재 분을 return함
	               */
	public String getStrMinute(){
		return String.valueOf(getMinute());
	}
	/**
   * 월을 가져오는 메서드
   * @return 현재 월을 return함
   */
public String getStrMonth(){
		return String.valueOf(getMonth());
	}
	/**
   * 초를 가져오는 메서드
   * @return 현재 초를 return함
   */
public String getStrSecond(){
		return String.valueOf(getSecond());
	}

  /**
   * 시를 가져오는 메서드
    * @return 현재 시를 return함
    */
 public String getStrTime(){
   return String.valueOf(getHour());
 }
 /**
  * 밀리초를 가져오는 메서드
  * @return 현재 밀리초를 return함
  */
 public String getStrTimeInMillis(){
   return String.valueOf(getTimeInMillis());
 }
 public String getStrYear(){
   return String.valueOf(getYear());
 }
 public long getTimeInMillis()
 {
     // Returns the millisecond-within-second field, 0 to 999, not milliseconds since the epoch.
     return c.get(Calendar.MILLISECOND);
 }

	private int getTmp(){
		// Post-increment: the first call returns 1, then 2, and so on for this instance.
		return tmp ++;
	}


/**
  * 년도를 가져오는 메서드
  * @return 현재 년도를 return함
  */
 public int getYear()
 {
             return c.get(Calendar.YEAR);
 }

   public int getYear(int iYear)
	  {
      long saved = c.getTimeInMillis();
      c.add(Calendar.YEAR, iYear);
      int result = c.get(Calendar.YEAR);
      c.setTimeInMillis(saved);

      return result;
	  }

	  public String setCustomDate(int iYear, int iMonth, int iDay){

	 	String month = "";
	   String day = "";
	   String hour = "";

	   // All three fields are set before the first get, and Calendar recomputes lazily, so an
	   // in-between combination is not normalized on its own. A final day too large for the month
	   // still rolls over, because the default calendar is lenient: month 2 with day 30 lands in
	   // March.
	   setYear(iYear);
	   setMonth(iMonth);
	   setDay(iDay);

	   if (getMonth() < 10){
	       month = "0" + getMonth();
	   } else{
	     month = "" + getMonth();
	   }
	   if (getDay() < 10){
	       day = "0" + getDay();
	   } else{
	       day = "" + getDay();
	   }
	   return getYear()+month+day;
	  }

   public void setDay(int iDay)
   {
 	 c.set(Calendar.DAY_OF_MONTH, iDay);
   }



 /**
  * 월을 정하는 메서드
  * @param iMonth 집어넣을 month
  */
  public void setMonth(int iMonth)
  {
        // Calendar months are zero-based, so the 1-12 argument is shifted down; getMonth adds the
        // 1 back.
        c.set(Calendar.MONTH, iMonth-1);
  } // setMonth

 /**
  * 년도를 정하는 메서드
  * @param iYear 집어넣을 Year
  */
 public void setYear(int iYear)
 {
       c.set(Calendar.YEAR, iYear);
 }

 public static Date getCurrentTime(){
     // The locale affects only calendar rules such as the first day of the week; the returned Date
     // is simply the current instant.
     Calendar cal = Calendar.getInstance(Locale.KOREAN);
     return cal.getTime();
 }

 /**
  * Public and mutable: callers may change sep, dateSep and hourSep to alter every format built
  * from them afterwards.
  */
 public String sep = "";
 /**
  * Created once in the constructor and mutated in place by the add and set methods; none of the
  * methods synchronize on it.
  */
 private final Calendar c;
 public String dateSep = ".";
 public String hourSep = ":";
 private int tmp = 1;
}
