/*
 * An empty subclass of BfObject that adds no fields or methods.
 */
package kr.co.zalsatix.mxs.storage;

import kr.co.zalsatix.system.BfObject;

public class FileAgent extends BfObject {

}
