/*
 * Describes one module update: history and module ids, update time, a numeric type code, version,
 * status code, two paths and a checksum. The nested Type enum pairs each module kind with a
 * display name and an integer value from 0 to 5, and its typeOf lookups turn either form back into
 * a constant. The type is stored here as a plain int, so callers convert it with
 * Type.typeOf(getModTpCd()).
 */
package hira.ddmd.jmc.common.dto;

import java.util.Date;

public class ModUpdInf extends DdmdDTO {
	private static final long serialVersionUID = 2574824903369482560L;

	private String modHistId;
	private String modId;
	private Date modUpdDt;
	/**
	 * A plain int with no range check; a value outside 0 to 5 makes Type.typeOf return null.
	 */
	private int modTpCd;
	private int modVer;
	private int modUpdStatCd;
	private String fndtPth;
	private String filePth;
	private String checksum;

	public enum Type {
		VALIDATOR("Validator", 0), SAM_VIEWER("SAMViewer", 1), UI("UI", 2), MESSAGING("Messaging", 3), CONFIGURATION("Configuration", 4), BUSINESS("Business", 5);

		/**
		 * This field hides nothing from Enum: getName returns the display string, such as
		 * "SAMViewer", while the built-in name() still returns the constant name, such as
		 * "SAM_VIEWER".
		 */
		private String name;
		private int value;

		private Type(String name, int value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Linear, case-sensitive match on the display name; typeOf("SAMViewer") returns
		 * SAM_VIEWER, but typeOf("SAM_VIEWER") and typeOf(null) both return null.
		 */
		public static Type typeOf(String name) {
			for (Type type : values()) {
				if (type.name.equals(name)) {
					return type;
				}
			}
			return null;
		}

		/**
		 * Scans the constants in declaration order and returns the first one whose value matches;
		 * for example 3 gives MESSAGING, and 6 or -1 gives null.
		 */
		public static Type typeOf(int value) {
			for (Type type : values()) {
				if (type.value == value) {
					return type;
				}
			}
			return null;
		}
	}

	public ModUpdInf() {
	}

	public ModUpdInf(ModUpdInf modUpdInf) {
		super(modUpdInf);

		this.modHistId = modUpdInf.modHistId;
		this.modId = modUpdInf.modId;
		this.modUpdDt = modUpdInf.modUpdDt;
		this.modTpCd = modUpdInf.modTpCd;
		this.modVer = modUpdInf.modVer;
		this.modUpdStatCd = modUpdInf.modUpdStatCd;
		this.fndtPth = modUpdInf.fndtPth;
		this.filePth = modUpdInf.filePth;
		this.checksum = modUpdInf.checksum;
	}

	public String getModHistId() {
		return modHistId;
	}

	public void setModHistId(String modHistId) {
		this.modHistId = modHistId;
	}

	public String getModId() {
		return modId;
	}

	public void setModId(String modId) {
		this.modId = modId;
	}

	public Date getModUpdDt() {
		return modUpdDt;
	}

	public void setModUpdDt(Date modUpdDt) {
		this.modUpdDt = modUpdDt;
	}

	public int getModTpCd() {
		return modTpCd;
	}

	public void setModTpCd(int modTpCd) {
		this.modTpCd = modTpCd;
	}

	public int getModVer() {
		return modVer;
	}

	public void setModVer(int modVer) {
		this.modVer = modVer;
	}

	public int getModUpdStatCd() {
		return modUpdStatCd;
	}

	public void setModUpdStatCd(int modUpdStatCd) {
		this.modUpdStatCd = modUpdStatCd;
	}

	public String getFndtPth() {
		return fndtPth;
	}

	public void setFndtPth(String fndtPth) {
		this.fndtPth = fndtPth;
	}

	public String getFilePth() {
		return filePth;
	}

	public void setFilePth(String filePth) {
		this.filePth = filePth;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ModUpdInf [modId=");
		builder.append(modId);
		builder.append(", modVer=");
		builder.append(modVer);
		builder.append(", fndtPth=");
		builder.append(fndtPth);
		builder.append(", filePth=");
		builder.append(filePth);
		builder.append(", checksum=");
		builder.append(checksum);
		builder.append(", modTpCd=");
		builder.append(modTpCd);
		builder.append(", modUpdStatCd=");
		builder.append(modUpdStatCd);
		builder.append(", modHistId=");
		builder.append(modHistId);
		builder.append(", modUpdDt=");
		builder.append(modUpdDt);
		builder.append(", attributes=");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
