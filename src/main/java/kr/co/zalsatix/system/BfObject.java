package kr.co.zalsatix.system;

/**
 * Common base class of the engine's agents (DBAgent, FileAgent).
 */
public class BfObject {
}
