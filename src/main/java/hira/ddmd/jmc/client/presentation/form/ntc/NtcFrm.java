/*
 * Declares a panel type that also accepts a ResultDocument to display through setValue.
 */
package hira.ddmd.jmc.client.presentation.form.ntc;

import hira.ddmd.jmc.client.model.dto.ResultDocument;
import hira.ddmd.jmc.client.presentation.Panel;

/**
 * 통보서 폼을 위한 인터페이스
 */
public interface NtcFrm extends Panel
{
	public void setValue(ResultDocument value);
}
