package hira.ddmd.jmc.client.presentation.standalone;

import java.io.File;
import java.util.List;

/**
 * 운영체제의 Drag and Drop 입력을 수신하기 위한 리스너.
 * 
 */
public interface FileListDragListener
{
	/**
	 * Called off the GUI thread by MDIPanelManager, once per drop or paste with a non-empty list.
	 */
	public void onDropped(List<File> fileLists);
}
