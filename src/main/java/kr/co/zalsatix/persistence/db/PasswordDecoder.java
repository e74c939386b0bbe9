/*
 * Turns a configured encoded password string back into plain characters.
 */
package kr.co.zalsatix.persistence.db;

public interface PasswordDecoder
{
	char[] decode(String encodedPassword);
}
