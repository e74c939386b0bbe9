/*
 * Loads the classpath resource DMD_SW_INFO.xml once, in the constructor, and builds three
 * in-memory lookup tables from it: endpoint records keyed by their code attribute, and two
 * id-to-text maps read from the DMD_TP and HBR_CD elements. After construction every public method
 * only reads these maps, so the object reflects the file as it was at load time. Lookups work both
 * ways: by key through the maps, or by value through linear scans that return the first match in
 * HashMap iteration order.
 */
package hira.ddmd.jmc.client;

import hira.ddmd.jmc.client.model.DmdSWInfo;
import hira.ddmd.jmc.common.DdmdException;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kr.co.zalsatix.mxs.util.JDOMUtil;
import kr.co.zalsatix.persistence.file.BfFile;

import org.apache.commons.io.IOUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

public class DmdSWInfoContainer {
	/**
	 * Keyed by the endpoint code attribute; a repeated code replaces the earlier entry.
	 */
	private Map<String, DmdSWInfo> dmdSWInfos = new HashMap<String, DmdSWInfo>();
	/**
	 * Maps an HBR_CD id to its VALUE text; getHbrCd searches it in reverse.
	 */
	private Map<String, String> hbrInfos = new HashMap<String, String>();
	private Map<String, String> dmdTps = new HashMap<String, String>();

	/**
	 * Any load failure, including a missing resource, surfaces here as a DdmdException, so a
	 * constructed instance always holds a completely parsed file.
	 */
	public DmdSWInfoContainer() throws DdmdException {
		loadDmdSWInfos();
	}

	@SuppressWarnings("unchecked")
	private void loadDmdSWInfos() throws DdmdException {
		InputStream in = null;

		try {
			// Looked up through this class's own class loader, so the file must sit at the root of
			// that loader's classpath.
			URL resource = getClass().getClassLoader().getResource("DMD_SW_INFO.xml");
			if (resource == null) {
				throw new FileNotFoundException("DMD_SW_INFO.xml not found");
			}
			
			in = resource.openStream();
			if (in == null) {
				throw new FileNotFoundException("DMD_SW_INFO.xml not found");
			}

			JDOMUtil util = new JDOMUtil();

			byte[] result = new BfFile(in).toByteArray();
			Document doc = util.getDocument(result);
			Element root = doc.getRootElement();
			Namespace ns = root.getNamespace();

			List<Element> list = null;
			Element ele = null;
			Element refE = null;
			Element valE = null;

			// Only direct children of the root that carry the root's namespace are read.
			list = root.getChildren("DMD_SW_ENDPOINT", ns);

			for (int i = 0; i < list.size(); i++) {
				ele = list.get(i);

				String code = ele.getAttributeValue("code");
				String title = ele.getAttributeValue("title");

				DmdSWInfo dmdswInfo = new DmdSWInfo();
				dmdswInfo.setDmdSWEndpoint(code);
				dmdswInfo.setTitle(title);

				List<Element> endpoints = ele.getChildren("REFERENCE", ns);

				// Reference data is taken only when there is exactly one REFERENCE child; with
				// zero or several, the record keeps whatever dmdTp and hbrCd a new DmdSWInfo
				// starts with.
				if (endpoints.size() == 1) {
					refE = endpoints.get(0);
					String dmdTp = refE.getAttributeValue("dmd_tp");
					String hbrCd = refE.getAttributeValue("hbr_cd");
					// A missing or non-numeric dmd_tp throws here and aborts the whole load
					// through the catch below.
					dmdswInfo.setDmdTp(Integer.parseInt(dmdTp));
					dmdswInfo.setHbrCd(hbrCd);
				}

				dmdSWInfos.put(code, dmdswInfo);
			}

			list = root.getChildren("DMD_TP", ns);
			for (int i = 0; i < list.size(); i++) {
				ele = list.get(i);

				String id = ele.getAttributeValue("id");

				List<Element> values = ele.getChildren("VALUE", ns);

				// An id with zero or several VALUE children is skipped, so lookups for it find
				// nothing.
				if (values.size() == 1) {
					valE = values.get(0);
					String value = valE.getText();
					dmdTps.put(id, value);
				}
			}

			list = root.getChildren("HBR_CD", ns);
			for (int i = 0; i < list.size(); i++) {
				ele = list.get(i);

				String id = ele.getAttributeValue("id");

				List<Element> values = ele.getChildren("VALUE", ns);

				if (values.size() == 1) {
					valE = values.get(0);
					String value = valE.getText();
					hbrInfos.put(id, value);
				}
			}
		} catch (Throwable t) {
			// Every failure, checked or unchecked, is wrapped with code 1900 and keeps the
			// original cause.
			throw new DdmdException(1900, "설정 정보를 읽어오는 도중 오류가 발생하였습니다.", t);

		} finally {
			// Runs on both success and failure; in is still null if the resource was never opened.
			IOUtils.closeQuietly(in);
		}
	}

	public Map<String, DmdSWInfo> getDmdSWInfos() {
		return dmdSWInfos;
	}

	public Map<String, String> getHbrInfos() {
		return hbrInfos;
	}

	/**
	 * Reverse lookup from VALUE text to id; an unknown or null name gives an empty string rather
	 * than null.
	 */
	public String getHbrCd(String name) {
		Iterator<Map.Entry<String, String>> it = hbrInfos.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();

			String id = entry.getKey();
			String val = entry.getValue();

			if (val.equals(name)) {
				return id;
			}
		}
		return "";
	}

	public String getDmdTpCd(String name) {
		Iterator<Map.Entry<String, String>> it = dmdTps.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			String id = entry.getKey();
			String val = entry.getValue();

			if (val.equals(name)) {
				return id;
			}
		}
		return "";
	}

	public Map<String, String> getDmdTps() {
		return dmdTps;
	}
	
	/**
	 * Both keys are matched without regard to case, and the numeric dmdTp is compared as decimal
	 * text, so tpCd "7" matches dmdTp 7. Returns null when nothing matches.
	 */
	public DmdSWInfo getByHbrCdAndTpCd(String hbrCd, String tpCd) {
		for (DmdSWInfo dmdSWInfo : dmdSWInfos.values()) {
			if (hbrCd.equalsIgnoreCase(dmdSWInfo.getHbrCd()) && tpCd.equalsIgnoreCase(dmdSWInfo.getDmdTp()+"")) {
					return dmdSWInfo;
			}
		}
		
		return null;
	}

	public DmdSWInfo getByCode(String code) {
		if (code == null)
			return null;
		return dmdSWInfos.get(code);
	}
	
	/**
	 * Linear scan; if two records share a title, the one returned depends on HashMap order.
	 */
	public DmdSWInfo getByTitle(String title) {
		if (title == null)
			return null;
		
		for (DmdSWInfo info : dmdSWInfos.values()) {
			if (title.equals(info.getTitle()))
				return info;
		}
		
		return null;
	}

	public Collection<DmdSWInfo> getHbrCdSortedDmdSWInfos() {
		// Sorts a copy, so the stored map is untouched; the order is plain string order of hbrCd,
		// so "10" comes before "9".
		List<DmdSWInfo> l = new ArrayList<DmdSWInfo>(dmdSWInfos.values());
		Collections.sort(l, new Comparator<DmdSWInfo>() {
			@Override
			public int compare(DmdSWInfo o1, DmdSWInfo o2) {
				return o1.getHbrCd().compareTo(o2.getHbrCd());
			}
		});
		return l;
	}
}
