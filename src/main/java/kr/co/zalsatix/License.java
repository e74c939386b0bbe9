/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package kr.co.zalsatix;

public class License {
}
