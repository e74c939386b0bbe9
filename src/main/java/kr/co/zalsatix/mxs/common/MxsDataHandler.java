package kr.co.zalsatix.mxs.common;

import javax.activation.DataHandler;
import javax.activation.DataSource;

/**
 * The data handler of a message payload, over the data source (a file) that holds its content.
 */
public class MxsDataHandler extends DataHandler {

	/**
	 * Adds no behaviour; all content is read through the given data source.
	 */
	public MxsDataHandler(DataSource dataSource) {
		super(dataSource);
	}
}
