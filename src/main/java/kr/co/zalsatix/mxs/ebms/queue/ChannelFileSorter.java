/*
 * Sorts a caller's File array in place by last-modified time, oldest first. The constructor reads
 * each file's time once into a parallel FileInfo array, and sort runs a recursive quicksort that
 * swaps both arrays together, so index k in each always names the same file. The constructor keeps
 * the caller's array itself, so the caller sees the new order directly; getMessage depends on
 * this.
 */
package kr.co.zalsatix.mxs.ebms.queue;

import java.io.File;

import kr.co.zalsatix.util.Stopwatch;

public class ChannelFileSorter
{
	private FileInfo[] fileInfos = null;
	private File[] files = null;
	public ChannelFileSorter(File[] files)
	{
		this.files = files;
		// Times are read only here, so later changes to a file's time do not change the order.
		fileInfos = new FileInfo[files.length];
		for (int ii = 0 ; ii< files.length; ii++)
		{
			FileInfo fi = new FileInfo();
			long lastModified = files[ii].lastModified();
			fi.setLastModified(lastModified);
			fileInfos[ii] = fi;
		}
		
	}
	
	public void sort()
	{
		quicksort(files, fileInfos);
	}
	
	public void sortFile(File[] files){
	}
	private void quicksort(File[] files, FileInfo[] fileInfos)
	{
		// The array must be non-empty, since the pivot is read before any bounds check.
		quicksort(files, fileInfos, 0 , files.length-1);
	}
	
	/*
	 * Sorts both arrays in parallel by last-modified time, oldest first.
	 */
	private void quicksort(File[] files, FileInfo[] fileInfos, int lo , int hi)
	{
		int i = lo;
		int j = hi;
		// The pivot is the middle element, taken by value; for lo 0 and hi 4 it is index 2, and it
		// stays fixed while the swaps move entries.
		FileInfo mex = fileInfos[(lo+hi) /2];
		
		do {
			while( fileInfos[i].getLastModified() < mex.getLastModified() )
			{
				 i++;
			}
			while( fileInfos[j].getLastModified() > mex.getLastModified() )
			{
				 j--;
			}
			// Entries with a time equal to the pivot stop both scans and are swapped too, which
			// keeps i and j inside the range.
			if (i<=j) {
				FileInfo tfi = fileInfos[i];
				fileInfos[i] = fileInfos[j];
				fileInfos[j] = tfi;
				
				File tf = files[i];
				files[i] = files[j];
				files[j] = tf;
				
				i++;
				j--;
			}
		} while ( i <= j);
		// After partitioning j is below i, so lo..j and i..hi hold the older and newer parts and
		// are sorted separately.
		if( lo < j)
		{
			quicksort(files, fileInfos, lo, j);
		}
		if(i < hi)
		{
			quicksort(files, fileInfos, i, hi);
		}
	}
	
	class FileInfo {
		private long lastModified = 00l;
		public void setLastModified(long lm)
		{
			this.lastModified = lm;
		}
		public long getLastModified()
		{
			return lastModified;
		}
	}
	
	public static void main(String argv[])
	{
		 // Times one sort of a directory listing and prints each file's time and name in the
		 // sorted order.
		 Stopwatch  sw = new Stopwatch();
		 sw.startStopwatch();
		try {
	        File ff = new File("D:/work/mxs/ebms28-2/data/channel/8468da44-1ecf-4b0c-aba8-fbc85130c033/6ba3387a-58ed-42cb-9e28-e9f46b86c525");
	        File[] ffs = ff.listFiles();
	        ChannelFileSorter cfu = new ChannelFileSorter(ffs);
	        cfu.sort();
	        for(int ii=0; ii< ffs.length; ii++)
	        {
	        	File f = ffs[ii];
	        	System.out.println("ss  ="+f.lastModified()+" name="+f.getName());
	        }
	        
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		 sw.stopStopwatch();
	     long tt = sw.getElapsedTime();
		 System.out.println("elapse time="+tt);
	}
}
