package cz.velterix;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/** Empties the shared test database (prepared by scripts/prepare-db.sh) and runs SQL on it. */
public class TestDb {

	public static void execute(String... sql) throws SQLException {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/tenders", "tenders", "tenders");
				Statement st = c.createStatement()) {
			for (String s : sql) {
				st.execute(s);
			}
		}
	}

	public static void clean() throws SQLException {
		execute("DO $$ DECLARE t text; BEGIN FOR t IN SELECT tablename FROM pg_tables WHERE schemaname = 'public' "
				+ "AND tablename <> 'spatial_ref_sys' LOOP EXECUTE 'TRUNCATE ' || quote_ident(t) || ' RESTART IDENTITY CASCADE'; END LOOP; END $$");
	}
}
