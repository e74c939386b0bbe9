/*
 * Tests ConnectionPool on a new SQLite file per test, with statement caching switched on. The
 * first test checks that a connection handed back by close() is handed out again as the same
 * physical connection. It keeps its cached prepared statements, but its uncommitted work is gone.
 * The second test checks that a second request is refused while the only connection is out, and
 * succeeds once that connection is returned.
 */
package kr.co.zalsatix.persistence.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConnectionPoolTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ConnectionPool pool;

    @Before
    public void setUp() throws Exception {
        // Each test gets an empty database file from the TemporaryFolder rule, so the table made
        // in one test never shows up in another.
        pool = new ConnectionPool("test", 1, 1, 0, 0,
                "jdbc:sqlite:" + tmp.newFile("pool.db").getPath(), null, null);
        pool.setCaching(true);
    }

    @After
    public void tearDown() {
        // Runs after every test, including one that failed before closing its connection, so a
        // checked-out connection is still released.
        pool.releaseForcibly();
    }

    @Test
    public void returnedConnectionIsReusedWithItsStatementsAndWithoutItsOpenWork() throws Exception {
        Connection first = pool.getConnection();
        first.createStatement().executeUpdate("create table t (x integer)");
        // The CREATE TABLE is committed so the table outlives the connection's return; only the
        // insert below is left uncommitted.
        first.commit();
        PreparedStatement insert = first.prepareStatement("insert into t values (1)");
        insert.executeUpdate();
        insert.close();
        // The caller's statement is closed and must refuse work, even though the pool keeps the
        // same object for reuse.
        try {
            insert.executeUpdate();
            fail("a closed statement must refuse");
        } catch (SQLException expected) {
        }
        // unwrap reaches the physical connection, so the test can tell that close() gave it back
        // to the pool rather than closing it.
        Connection raw = first.unwrap(Connection.class);
        first.close();
        assertFalse(raw.isClosed());

        Connection second = pool.getConnection();
        assertSame(raw, second.unwrap(Connection.class));
        // The same SQL on the reused connection returns the very statement closed above, because
        // caching is on.
        assertSame(insert, second.prepareStatement("insert into t values (1)"));
        ResultSet rs = second.createStatement().executeQuery("select count(*) from t");
        rs.next();
        // Zero rows: the uncommitted insert did not survive the connection's trip back through the
        // pool.
        assertEquals(0, rs.getInt(1));
        second.close();
    }

    @Test
    public void connectionBeyondTheMaximumIsRefused() throws Exception {
        Connection first = pool.getConnection();
        try {
            // The only connection is still held by first, so this request must throw.
            pool.getConnection(0);
            fail("the pool holds one connection at most");
        } catch (SQLException expected) {
        }
        first.close();
        // With first returned, the same call now gets a connection.
        pool.getConnection(0).close();
    }
}
