package hira.ddmd.jmc.common.dao;

/**
 * DDMD DAO 타입의 공통 인터페이스
 */
public interface DdmdDAO {

}
