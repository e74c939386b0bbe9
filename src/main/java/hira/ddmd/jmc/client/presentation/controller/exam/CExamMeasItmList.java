/*
 * Holds fixed user-facing error guidance texts as public constants, with no logic.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

/**
 * 점검 오류 안내 메시지
 */
public class CExamMeasItmList {

	/**
	 * A single sentence, unlike the other constants, which use three numbered steps.
	 */
	public static final String DMD_SW_CALL 	
	= "청구소프트웨어 업체에 문의하세요.";
	/**
	 * Each step starts with a circled number, and the steps are separated by `\n`, so the text
	 * appears on separate lines wherever newlines are rendered.
	 */
	public static final String DIR_NOT_FOUND		
	= "① 청구 SAM파일 경로가 존재하지 않습니다.\n② 환경설정에서 경로 설정 변경 후 점검작업을 수행하세요.\n③ 지속적인 오류 발생 시 심사평가원으로 문의하세요.";
	public static final String DMD_SAM_FILE_VERSION_NOT_FOUND		
	= "① 청구서 SAM파일 버전을 확인하세요.\n② 청구프로그램에서 올바른 SAM파일 버전 생성(자료집계)후 점검작업을 수행하세요.\n③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.";
	public static final String SAM_FILE_NOT_FOUND	=
	"① 점검에 필요한 SAM파일이 존재하지 않습니다.\n② 청구프로그램에서 SAM파일 생성(자료집계)후 점검작업을 수행하세요.\n③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.";
	public static final String SAM_FILE_ERR			= 
	"① 청구 SAM파일에 오류가 존재합니다.\n② 청구프로그램에서 SAM파일 생성(자료집계)후 점검작업을 수행하세요.\n③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.";
	public static final String EXIST_FILE_NOT_FOUND =  
	"① 청구정보  파일이 존재하지 않습니다.\n② 청구프로그램에서 청구정보 생성 후 점검작업을 수행하세요.\n③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.";
	public static final String EXIST_FILE_ERR		= 			
	"① 청구프로그램에서 생성한 청구정보에 오류가 존재합니다.\n② 청구프로그램에서 청구정보 생성 후 점검작업을 수행하세요.\n③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.";

}
