/*
 * Builds message text for exam indexes that report two item values: first keyed by the index
 * alone, then by the index plus a form code. Each case joins fixed Korean captions with the items.
 * Amounts go through the inherited getDataFormat, the dates in case 598 through getDateFormat, and
 * some date strings are cut to year-month with substring. Indexes not listed fall to the empty
 * default and return an empty string. Passing the form code as an int selects the second method
 * here rather than the parents' String-only overloads.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

// This file is an excerpt of the CExamMsgList class. It builds the error message text for exam checks,
// selecting a message by exam index and formatting the item values into it.
// Members used here but declared elsewhere in the class:
//   public static String getDataFormat(String str)
//   public static String getDateFormat(String date)
public class CExamMsgListTwoItemTexts extends CExamMsgListCodeTextsAndFormats {

    /**
     * No case checks its inputs. A null item prints as "null" where it is concatenated directly,
     * but throws where it is trimmed, cut or formatted.
     */
    public static String getErrText(int nExamIndex, String strItem1,String strItem2){
        String strTmp = "";
        
        switch(nExamIndex){
            case 530 : 
                // Cases 530 and 532 print both day counts exactly as passed, without number
                // formatting.
                strTmp = "내원일수"+"("+strItem1+")"+", "; 
                strTmp += "요양급여일수"+"("+strItem2+")"; 
                break;
             case 532   : 
                strTmp = "투약일수"+"("+strItem1+")"+", "; 
                strTmp += "요양급여일수"+"("+strItem2+")"; 
                break;
             case 826   : 
                // Amount cases such as 826 render each value with thousands separators. An item
                // that is not a whole number shows as "-1" rather than failing.
                strTmp = "본인일부부담금"+"("+getDataFormat(strItem1)+")"+", "; 
                strTmp += "요양급여비용총액 1"+"("+getDataFormat(strItem2)+")"; 
                break;
             case 533   : 
                strTmp = "진료년월"+"("+strItem1+")"+", ";
                strTmp += "조제투약년월"+"("+strItem2+")";
                break;
             case 577   : 
                // Only the first eight characters of strItem1 are shown, so it must be at least
                // eight long or substring throws StringIndexOutOfBoundsException.
                strTmp = "처방전발급일자"+"("+strItem1.substring(0, 8)+")"+", ";
                strTmp += "조제투약일자"+"("+strItem2+")";
                break;
             case 581   : 
                strTmp = "진료년월"+"("+strItem1+")"+", ";
                strTmp += "기재착오 내원일자"+"("+strItem2+")";
                break;
             case 563   :
                strTmp = "청구서"+" "+"청구구분"+ "("+strItem1+")"+", ";
                strTmp += "명세서"+" "+" 청구구분"+"("+strItem2+")";
                break;
             // Cases 584 and 586 build the whole text in a single statement, and 584 ends with a
             // trailing space.
             case 584   : strTmp = "약국 처방조제분 중 보험자종별(의료급여진료구분)"+"("+strItem1+")"+", "+"공상등구분"+"("+strItem2+")"+" "; break;
             case 586   : strTmp = "("+strItem1+")"+" 진료분에 공상등구분"+"("+strItem2+")"; break;
             case 626   : 
                strTmp = "진료개시일"+"("+strItem1+")"+", ";
                strTmp += "진료종료일"+"("+strItem2+")";
                break;
             case 630   :
                strTmp = "청구서"+" "+"보험자종별구분"+ "("+strItem1+")"+", ";
                strTmp += "명세서"+" "+"공상등구분"+"("+strItem2+")"; 
                break;
             case 576   : 
                strTmp = "("+strItem1+")"+" 진료분에 공상등구분"+"("+strItem2+")"+" 기재"; 
                break;
             case 580   :
                strTmp = "진료종료일"+"("+strItem1+")"+", ";
                strTmp += "공상등구분"+"("+strItem2+")";
                break;
             case 596   :
                strTmp = "공상등구분"+"("+strItem1+")"+", ";
                strTmp += "조제투약일자"+"("+strItem2+")";
                break;
             case 572   :
                strTmp = "수진자"+" "+"생년월일"+"("+strItem1+")"+", ";
                strTmp += "요양개시일"+"("+strItem2+")";
                break;
             case 603   :
                strTmp = "보훈청구액"+"("+getDataFormat(strItem1)+")"+", ";
                strTmp += "진료비총액"+"("+getDataFormat(strItem2)+")";
                break;
             case 604   : 
                strTmp = "요양급여비용총액"+"("+getDataFormat(strItem1)+")"+", ";
                strTmp += "진료비총액"+"("+getDataFormat(strItem2)+")";
                break;
             case 606   : 
                strTmp = "청구건수"+"("+strItem1+")"+", ";
                strTmp += "요양급여비용총액"+"("+getDataFormat(strItem2)+")";
                break;
             case 510 : 
                // Starting with += on the empty string gives the same result as =. strItem2 is
                // trimmed, so it must not be null.
                strTmp += "내원일란의 내원일자"+"("+strItem1+")"+"과 ";          
                strTmp += "내원일수"+"("+strItem2.trim()+")"+" 불일치" ; 
                break;
             case 511 : 
                // Counts are printed with separators and a 건 suffix; for example, items "1200" and
                // "1199" give "청구서 1,200건, 명세서 1,199건".
                strTmp = "청구서"+" "+getDataFormat(strItem1)+"건, "; 
                strTmp += "명세서"+" "+getDataFormat(strItem2)+"건" ;
                break;
             case 512 : 
                strTmp = "청구건수"+"("+strItem1+"), ";         
                strTmp += "명세서 마지막일련번호"+"("+strItem2+")" ; 
                break;
             case 516 : 
                strTmp = "대불금"+"("+getDataFormat(strItem1)+"), ";         
                strTmp += "장애인의료비"+"("+getDataFormat(strItem2)+")" ; 
                break;
             case 517 : 
                strTmp = "요양급여비용총액"+"("+getDataFormat(strItem1)+"), ";         
                strTmp += "본인부담상한액초과금"+"("+getDataFormat(strItem2)+")" ; 
                break;
             case 505  : 
                strTmp =  "본인일부부담금"+"("+getDataFormat(strItem1)+"), ";         
                strTmp += "요양급여비용총액"+"("+getDataFormat(strItem2)+")" ; 
                break;
             case 506  : 
                strTmp =  "청구액"+"("+getDataFormat(strItem1)+"), ";         
                strTmp += "요양급여비용총액"+"("+getDataFormat(strItem2)+")" ;
                break;
             case 504  : 
                strTmp =  "진료년월"+"("+strItem1+"), ";         
                // Only the first six characters of strItem2 are kept, so a yyyyMMdd-style claim
                // date shows as year and month; shorter input throws.
                strTmp += "청구일자(년월)"+"("+strItem2.substring(0, 6)+")" ;
                break;
             case 528  :
                strTmp = "항번호"+"("+strItem1+")"+"에 존재하지 않은 목번호"+"("+strItem2+")"+"입니다." ;
                break;
             case 548  : 
                // Like 511, except the amounts carry a 원 suffix instead of 건.
                strTmp = "청구서"+" "+getDataFormat(strItem1)+"원, "; 
                strTmp += "명세서"+" "+getDataFormat(strItem2)+"원" ;
                break;
             case 562  :
                strTmp = "청구서"+" "+"진료형태"+ "("+strItem1+")"+", ";
                strTmp += "명세서"+" "+"서식번호"+"("+strItem2+")"; 
                break;
             case 564  : 
                strTmp = "약제상한차액 총액"+"("+getDataFormat(strItem1)+"), ";         
                strTmp += "수진자요양급여비용 총액"+"("+getDataFormat(strItem2)+")" ;
                break;
             case 566  : 
                strTmp = "요양급여비용 총액"+"("+getDataFormat(strItem1)+")"+", ";         
                // The bracketed formula is fixed text. The method does not compute or check the
                // sum; it only prints the value passed as strItem2.
                strTmp += "계산값"+"("+getDataFormat(strItem2)+")"+" [요양급여비용총액 = 약제상한차액총액 + 수진자요양급여비용총액]" ;
                break;
             case 813  : 
                strTmp = "진료비총액"+"("+getDataFormat(strItem1)+")"+"과  ";         
                strTmp += "진료비총액비교금액"+"("+getDataFormat(strItem2)+")" +" 불일치" ;
                break;
             case 800  : 
                // Case 800 prints both amounts raw, with a space inside each pair of parentheses,
                // unlike the formatted amount cases.
                strTmp = "본인부담상한액초과금"+"( "+strItem1+" )"+"이 ";         
                strTmp += "본인일부부담금"+"( "+strItem2+" )"+" 초과" ;
                break;
             case 559  : 
                strTmp = "요양급여비용 총액"+"("+getDataFormat(strItem1)+")"+", ";         
                strTmp += "특수장비 총액(CT)"+"("+getDataFormat(strItem2)+")" ;
                break;
             case 560  : 
                strTmp = "요양급여비용 총액"+"("+getDataFormat(strItem1)+")"+", ";         
                strTmp += "특수장비 총액(MRI)"+"("+getDataFormat(strItem2)+")" ;
                break;
             case 561  : 
                strTmp = "요양급여비용 총액"+"("+getDataFormat(strItem1)+")"+", ";         
                strTmp += "특수장비 총액(PET)"+"("+getDataFormat(strItem2)+")" ;
                break;
             case 552  : 
                strTmp = "특정내역에 기재된 처방전발급번호"+"("+strItem1+")"+" "+"줄번호"+"("+strItem2.trim()+")"+"가 처방내역에 존재하지 않습니다."; 
                break;
             case 582  :
                strTmp = "최초 내원일자"+"("+strItem1+")"+", ";
                strTmp += "요양개시일자"+"("+strItem2+")";
                break;
             case 589  : 
                strTmp = "청구진료비총액"+"("+getDataFormat(strItem1)+")"+", ";         
                strTmp += "청구요양급여비용총액"+"("+getDataFormat(strItem2)+")" ;
                break;
             case 610  :
                strTmp = "동일처방전발급번호"+"("+strItem1+")"+"의 ";
                strTmp += "줄번호"+"("+strItem2+")"+" 중복";
                break;
             case 612  :
                strTmp = "보험자종별구분"+"("+strItem1+")"+", ";
                strTmp += "청구구분"+"("+strItem2+")";
                break;
             case 614  : 
                strTmp = "청구액"+"("+getDataFormat(strItem1)+"), ";         
                strTmp += "차등수가 청구액"+"("+getDataFormat(strItem2)+")" ;
                break;
            case 598  : 
                // Both dates are reformatted from yyyyMMdd to the long year-month-day form; text
                // that does not parse is shown as given.
                strTmp = "요양 개시일"+"("+getDateFormat(strItem1)+")"+", ";         
                strTmp += "퇴원일"+"("+getDateFormat(strItem2)+")" ;
                break;
            case 787  : 
                strTmp = "요양급여비용 총액"+"("+getDataFormat(strItem1)+")"+", ";         
                strTmp += "특수재료 총액"+"("+getDataFormat(strItem2)+")" ;
                break;
            case 816  : 
                // The fixed text states the benefit rule (main diagnosis K081 and age 75 or over),
                // then echoes the diagnosis and age that were passed in.
                strTmp = "레진상 완전틀니 급여대상은 주상병이 K081이며 연령이 75세 이상일 경우 가능합니다.(주상병:"+strItem1+", 나이:"+strItem2+"세)" ;
                break;
            // Cases from here on are one-line forms. Where a caption carries 1 or 2, that number
            // is part of the caption text, not an item value.
            case 830  : strTmp = "요양급여비용 총액 1(" + getDataFormat(strItem1) + ")" + ", " + "특수재료 총액(" + getDataFormat(strItem2) + ")"; break;
            case 831  : strTmp = "요양급여비용총액 1(" + getDataFormat(strItem1) + ")" + ", " + "진료비총액(" + getDataFormat(strItem2) + ")"; break;
            case 824  : strTmp = "청구요양급여비용총액 2(" + getDataFormat(strItem1) + ")" + ", " + "청구요양급여비용총액 1(" + getDataFormat(strItem2) + ")"; break;
            case 825  : strTmp = "요양급여비용총액 2(" + getDataFormat(strItem1) + ")과  " + "요양급여비용총액 2 비교금액(" + getDataFormat(strItem2) + ") " + "불일치"; break;
            case 827  : strTmp = "청구액(" + getDataFormat(strItem1) + ")" + ", " +  "요양급여비용총액 1(" + getDataFormat(strItem2) + ")"; break;
            case 829  : strTmp = "요양급여비용총액 1(" + getDataFormat(strItem1) + ")" + ", " + "본인부담상한액초과금(" + getDataFormat(strItem2) + ")"; break;
            case 832  : strTmp = "청구건수(" + strItem1 + ")" + ", " + "요양급여비용총액 1(" + getDataFormat(strItem2) + ")"; break;
            case 823  : strTmp = "청구진료비총액(" + getDataFormat(strItem1) + ")" + ", " + "청구요양급여비용총액 1(" + getDataFormat(strItem2) + ")"; break;
            case 833  : strTmp = "요양급여비용 총액 1(" + getDataFormat(strItem1) + ")" + ", " + "계산값(" + getDataFormat(strItem2) + ")" + " [요양급여비용총액1 = 약제상한차액총액 + 수진자요양급여비용총액]"; break;
            case 834  : strTmp = "요양급여비용 총액 1(" + getDataFormat(strItem1) + ")" + ", " + "특수장비 총액(CT)(" + getDataFormat(strItem2) + ")"; break;
            case 835  : strTmp = "요양급여비용 총액 1(" + getDataFormat(strItem1) + ")" + ", " + "특수장비 총액(MRI)(" + getDataFormat(strItem2) + ")"; break;
            case 836  : strTmp = "요양급여비용 총액 1(" + getDataFormat(strItem1) + ")" + ", " + "특수장비 총액(PET)(" + getDataFormat(strItem2) + ")"; break;
            case 839  : strTmp = "치과 보철물 유지관리 급여대상은 주상병이 Z463이며 연령이 75세 이상일 경우 가능합니다.(주상병:"+strItem1+", 나이:"+strItem2+"세)" ; break;
            case 842  : strTmp = "본인일부부담금 (" + getDataFormat(strItem1) + ")" + ", " + "보훈 본인일부부담금(" + getDataFormat(strItem2) + ")"; break;
            case 850  : strTmp = "요양급여비용 총액(" + getDataFormat(strItem1) + ")" + ", " + "수진자요양급여비용총액(" + getDataFormat(strItem2) + ")" + " [요양급여비용총액 = 수진자요양급여비용총액]"; break;
            case 851  : strTmp = "요양급여비용 총액 1(" + getDataFormat(strItem1) + ")" + ", " + "수진자요양급여비용총액(" + getDataFormat(strItem2) + ")" + " [요양급여비용총액 1 = 수진자요양급여비용총액]"; break;
            default   : ;
        }        
        return strTmp;
         
     }
    /**
     * Variant for indexes whose captions depend on the form code nFormCd. An index not listed
     * returns an empty string, and for 526 and 537 the items must be at least six characters long.
     */
    public static String getErrText(int nExamIndex, int nFormCd, String strItem1,String strItem2){
        String strTmp = "";
        
        switch(nExamIndex){
            case 509   : 
                 // Form codes 2 and 3 fall through to one caption and 12 and 13 to another. Every
                 // other code, including unknown ones, uses the default caption, and both counts
                 // are formatted with separators.
                 switch(nFormCd){
                     case 2    :
                     case 3    : strTmp = "입원(총내원)일수"+"("+getDataFormat(strItem1)+")"+", ";
                           strTmp += "요양급여일수"+"("+getDataFormat(strItem2)+")" ; 
                           break;                              
                     case 12   :
                     case 13   : strTmp = "내원(입원)일수"+"("+getDataFormat(strItem1)+")"+", ";
                           strTmp += "요양급여일수"+"("+getDataFormat(strItem2)+")" ; 
                           break;    
                     default   : strTmp = "입원일수"+"("+getDataFormat(strItem1)+")"+", ";
                           strTmp += "요양급여일수"+"("+getDataFormat(strItem2)+")" ; 
                           break;
                 }             
                 break;
            case 526 : 
               // Form codes 20 and 21 label the second value as the dispensing year-month, and all
               // others as the care start year-month. Either way, only its first six characters
               // are shown.
               if(nFormCd==20||nFormCd==21){
                strTmp = "진료년월"+"("+strItem1+")"+", ";         
                strTmp += "조제투약년월"+"("+strItem2.substring(0, 6)+")" ;
               }else{
                strTmp = "진료년월"+"("+strItem1+")"+", ";         
                strTmp += "요양개시년월"+"("+strItem2.substring(0, 6)+")" ;
               }
               break;
            case 537  : 

              // Form code 11 labels the second value as the treatment start year-month, and any
              // other code as the care start year-month. Both items are cut to six characters.
              if( nFormCd == 11 ){

                strTmp = "처방전발급년월"+"("+strItem1.substring(0, 6)+")"+", ";         
                strTmp += "진료개시년월"+"("+strItem2.substring(0, 6)+")" ;
              }else{
                strTmp = "처방전발급년월"+"("+strItem1.substring(0, 6)+")"+", ";         
                strTmp += "요양개시년월"+"("+strItem2.substring(0, 6)+")" ;
              }

                break;
            default : ;
        }
        return strTmp;  
    }
}
