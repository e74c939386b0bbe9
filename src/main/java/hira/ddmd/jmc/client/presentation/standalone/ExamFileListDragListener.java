/*
 * Handles dropped or pasted files by copying each into the claim interface directory from
 * SystemInfoController, keeping file dates, then invoking the exam controller's main through
 * FrameActions with the argument "1". If the directory cannot be found or any copy fails, it logs
 * the error and returns, so later files are not copied and the exam screen is not opened.
 */
package hira.ddmd.jmc.client.presentation.standalone;

import hira.ddmd.jmc.client.presentation.FrameActions;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * 심사청구 화면에서 전자명세서 파일에 대한 OS 이벤트를 받아들이기 위한 리스너.
 * 
 */
public class ExamFileListDragListener implements FileListDragListener
{
	private Logger logger = Logger.getLogger(getClass());
	
	public void onDropped(List<File> fileLists)
	{
		logger.info(fileLists + " 에 대한 Drag and Drop 이벤트를 받았습니다.");
		File dmdIfDir;
		try
		{
			dmdIfDir = SystemInfoController.getDmdIfDirectory();
		}
		catch (IOException e)
		{
			logger.error("청구 인터페이스 디렉토리를 찾을 수 없습니다.", e);
			return;
		}
		
		for (File srcFile : fileLists)
		{
			try
			{
				FileUtils.copyFileToDirectory(srcFile, dmdIfDir, true);
			}
			catch (IOException e)
			{
				logger.error(srcFile + " 을 " + dmdIfDir + " 에 복사하지 못했습니다.", e);
				return;
			}
		}
		FrameActions.invokeMain("exam", "hira.ddmd.jmc.client.presentation.controller.exam.CExamController", new String[]{"1"});
	}
}
