/*
 * Holds a lookup from file keys to numeric codes kept as strings, plus two int values, rate and
 * tot_size, reached only through their accessors. setFileMap has to run before getFileMap, because
 * the map starts empty. Keys are a four-character group followed by a dot and a suffix, and every
 * key in one group shares a code; e.g. "H024.3" and "H024.5" both give 3. "H010" alone has no
 * suffix.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import java.util.HashMap;
import java.util.Map;

public class codeCom {
	/**
	 * Set and read only through the accessors below; nothing else in this class uses them.
	 */
	private int rate;
	private int tot_size;

	/**
	 * Raw HashMap whose values are all Strings, filled by setFileMap; calling it again re-puts the
	 * same pairs and leaves the contents unchanged.
	 */
	private final Map fileMap = new HashMap();

	public void setFileMap() {
		this.fileMap.put("H010", "1");
		/* H024 파일 */
		this.fileMap.put("H024.1", "3");
		this.fileMap.put("H024.2", "3");
		this.fileMap.put("H024.3", "3");
		this.fileMap.put("H024.4", "3");
		this.fileMap.put("H024.5", "3");
		/* H020 파일 */
		this.fileMap.put("H020.1", "4");
		this.fileMap.put("H020.2", "4");
		this.fileMap.put("H020.3", "4");
		this.fileMap.put("H020.4", "4");
		this.fileMap.put("H020.5", "4");
		/* K020 파일 */
		this.fileMap.put("K020.1", "5");
		this.fileMap.put("K020.2", "5");
		this.fileMap.put("K020.3", "5");
		this.fileMap.put("K020.4", "5");
		/* D020 파일 */
		this.fileMap.put("D020.1", "6");
		this.fileMap.put("D020.2", "6");
		this.fileMap.put("D020.3", "6");
		this.fileMap.put("D020.4", "6");
		/* H040 파일 */
		this.fileMap.put("H040.1", "7");
		this.fileMap.put("H040.2", "7");
		this.fileMap.put("H040.3", "7");
		this.fileMap.put("H040.4", "7");
		this.fileMap.put("H040.5", "7");
		/* H080 파일 */
		this.fileMap.put("H080.1", "8");
		this.fileMap.put("H080.2", "8");
		this.fileMap.put("H080.3", "8");
		/* H090 파일 */
		this.fileMap.put("H090.1", "9");
		this.fileMap.put("H090.2", "9");
		this.fileMap.put("H090.3", "9");
		/* LA00 ~ LA07 파일 */
		this.fileMap.put("LA00.01", "10");
		this.fileMap.put("LA00.02", "10");
		this.fileMap.put("LA00.03", "10");
		this.fileMap.put("LA01.01", "10");
		this.fileMap.put("LA01.02", "10");
		this.fileMap.put("LA01.03", "10");
		this.fileMap.put("LA02.01", "10");
		this.fileMap.put("LA02.02", "10");
		this.fileMap.put("LA02.03", "10");
		this.fileMap.put("LA03.01", "10");
		this.fileMap.put("LA03.02", "10");
		this.fileMap.put("LA03.03", "10");
		this.fileMap.put("LA04.01", "10");
		this.fileMap.put("LA04.02", "10");
		this.fileMap.put("LA04.03", "10");
		this.fileMap.put("LA05.01", "10");
		this.fileMap.put("LA05.02", "10");
		this.fileMap.put("LA05.03", "10");
		this.fileMap.put("LA06.01", "10");
		this.fileMap.put("LA06.02", "10");
		this.fileMap.put("LA06.03", "10");
		this.fileMap.put("LA07.01", "10");
		this.fileMap.put("LA07.02", "10");
		this.fileMap.put("LA07.03", "10");
		/* H060 파일 */
		this.fileMap.put("H060.1", "11");
		this.fileMap.put("H060.2", "11");
		this.fileMap.put("H060.3", "11");
		/* H070 파일 */
		this.fileMap.put("H070.1", "12");
		this.fileMap.put("H070.2", "12");
		this.fileMap.put("H070.3", "12");
		/* H061 파일 */
		this.fileMap.put("H061.1", "13");
		this.fileMap.put("H061.2", "13");
		this.fileMap.put("H061.3", "13");
		/* F010 파일 */
		this.fileMap.put("F010.1", "14");
		this.fileMap.put("F010.2", "14");
		this.fileMap.put("F010.3", "14");
		/* F020 파일 */
		this.fileMap.put("F020.1", "15");
		this.fileMap.put("F020.2", "15");
		this.fileMap.put("F020.3", "15");
		this.fileMap.put("F020.4", "15");
		this.fileMap.put("F020.5", "15");
		this.fileMap.put("F020.6", "15");
		this.fileMap.put("F020.7", "15");
		/* F060 파일 */
		this.fileMap.put("F060.1", "16");
		this.fileMap.put("F060.2", "16");
		this.fileMap.put("F060.3", "16");
		this.fileMap.put("F060.4", "16");
		this.fileMap.put("F060.5", "16");
		this.fileMap.put("F060.6", "16");
		/* F110 파일 */
		this.fileMap.put("F110.1", "18");
		this.fileMap.put("F110.2", "18");
		this.fileMap.put("F110.3", "18");
		/* F120 파일 */
		this.fileMap.put("F120.1", "19");
		this.fileMap.put("F120.2", "19");
		this.fileMap.put("F120.3", "19");
		/* F090 파일 */
		this.fileMap.put("F090.1", "20");
		this.fileMap.put("F090.2", "20");
		this.fileMap.put("F090.3", "20");
		this.fileMap.put("F090.4", "20");
		/* F040 파일 */
		this.fileMap.put("F040.1", "21");
		this.fileMap.put("F040.2", "21");
		this.fileMap.put("F040.3", "21");
		this.fileMap.put("F040.4", "21");
		this.fileMap.put("F040.5", "21");
		/* F050 파일 */
		this.fileMap.put("F050.1", "22");
		this.fileMap.put("F050.2", "22");
		this.fileMap.put("F050.3", "22");
		this.fileMap.put("F050.4", "22");
		this.fileMap.put("F050.5", "22");
		/* F070 파일 */
		this.fileMap.put("F070.1", "23");
		this.fileMap.put("F070.2", "23");
		this.fileMap.put("F070.3", "23");
		this.fileMap.put("F070.4", "23");
		/* F080 파일 */
		this.fileMap.put("F080.1", "24");
		this.fileMap.put("F080.2", "24");
		this.fileMap.put("F080.3", "24");
		this.fileMap.put("F080.4", "24");
		/* F130 파일 */
		this.fileMap.put("F130.1", "25");
		this.fileMap.put("F130.2", "25");
		this.fileMap.put("F130.3", "25");
	}

	/**
	 * Parses the stored string, e.g. "F020.7" gives 15; an unknown key, or any call before
	 * setFileMap, gets null from the map, and Integer.parseInt then throws NumberFormatException.
	 */
	public int getFileMap(String map) {
		return Integer.parseInt((String) this.fileMap.get(map));
	}

	public int getRate() {
		return this.rate;
	}

	public int getSize() {
		return this.tot_size;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	/**
	 * The parameter named rate is stored in tot_size and read back by getSize; the rate field is
	 * not touched here.
	 */
	public void setSize(int rate) {
		this.tot_size = rate;
	}
}
