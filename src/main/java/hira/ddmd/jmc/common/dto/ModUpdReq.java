/*
 * Asks for module updates on behalf of one owner, identified by yadmId and ykiho. It collects the
 * ModUpdInf entries in a set and carries an error text for the reply.
 */
package hira.ddmd.jmc.common.dto;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ModUpdReq extends DdmdDTO {
	private static final long serialVersionUID = -864911371355306671L;

	private String yadmId;
	private String ykiho;
	/**
	 * ModUpdInf's equals and hashCode decide which entries count as duplicates.
	 */
	private Set<ModUpdInf> modUpdInfs = new HashSet<ModUpdInf>();
	private String errRs;

	public ModUpdReq() {
	}

	public ModUpdReq(ModUpdReq modUpdReq) {
		super(modUpdReq);
		
		this.yadmId = modUpdReq.yadmId;
		this.ykiho = modUpdReq.ykiho;
		this.modUpdInfs.addAll(modUpdReq.modUpdInfs);
		this.errRs = modUpdReq.errRs;
	}

	public String getYadmId() {
		return yadmId;
	}

	public void setYadmId(String yadmId) {
		this.yadmId = yadmId;
	}

	public String getYkiho() {
		return ykiho;
	}

	public void setYkiho(String ykiho) {
		this.ykiho = ykiho;
	}

	public void addModUpdInf(ModUpdInf modInf) {
		this.modUpdInfs.add(modInf);
	}

	/**
	 * Returns the live set itself, so any change a caller makes alters this request.
	 */
	public Collection<ModUpdInf> getModUpdInfs() {
		return modUpdInfs;
	}

	/**
	 * Adds to the current entries instead of replacing them, and ignores null.
	 */
	public void setModUpdInfs(Collection<ModUpdInf> modInfs) {
		if (modInfs != null) {
			this.modUpdInfs.addAll(modInfs);
		}
	}

	/**
	 * Returns the first entry with an equal modId in HashSet order, or null when none matches or
	 * modId is null.
	 */
	public ModUpdInf getModUpdInf(String modId) {
		if (modId == null) {
			return null;
		}

		for (ModUpdInf modUpdInf : this.modUpdInfs) {
			if (modId.equals(modUpdInf.getModId())) {
				return modUpdInf;
			}
		}

		return null;
	}
	
	public String getErrRs() {
		return errRs;
	}
	
	public void setErrRs(String errRs) {
		this.errRs = errRs;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ModUpdReq [ykiho=");
		builder.append(ykiho);
		builder.append(", yadmId=");
		builder.append(yadmId);
		builder.append(", modUpdInfs=");
		builder.append(modUpdInfs);
		builder.append(", errRs=");
		builder.append(errRs);
		builder.append(", attributes=");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
