/*
 * Test helper that talks to a local PostgreSQL database over plain JDBC. execute opens a fresh
 * connection for each call and runs its statements in order under the default auto-commit, so each
 * statement commits on its own. A failure leaves the earlier statements applied. clean empties the
 * schema, and tenders then loads a fixed set of regions, authorities, states, CPV codes and
 * tenders that the tests check against.
 */
package cz.velterix;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/** Empties the shared test database (prepared by scripts/prepare-db.sh) and runs SQL on it. */
public class TestDb {

	/**
	 * Runs the statements in array order, because later inserts refer to rows that earlier ones
	 * create. The first statement that fails throws and skips the rest.
	 */
	public static void execute(String... sql) throws SQLException {
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/tenders", "tenders", "tenders");
				Statement st = c.createStatement()) {
			for (String s : sql) {
				st.execute(s);
			}
		}
	}

	public static void clean() throws SQLException {
		// A PL/pgSQL block loops over the public tables and skips the PostGIS table
		// spatial_ref_sys. RESTART IDENTITY makes generated ids start again at 1, and CASCADE
		// stops foreign keys between the tables from blocking the truncation.
		execute("DO $$ DECLARE t text; BEGIN FOR t IN SELECT tablename FROM pg_tables WHERE schemaname = 'public' "
				+ "AND tablename <> 'spatial_ref_sys' LOOP EXECUTE 'TRUNCATE ' || quote_ident(t) || ' RESTART IDENTITY CASCADE'; END LOOP; END $$");
	}

	/**
	 * Four tenders of two authorities in two regions: 1 (sections 45, Zlín), 2 (72, Brno) and 3 (90,
	 * Zlín) are active, 4 (45, Zlín) is no longer.
	 */
	public static void tenders() throws SQLException {
		// Explicit ids let the tests refer to rows by number. address_point rows take their ids
		// from the sequence that clean reset, so they become 1 and 2, which the legal_entity
		// insert relies on.
		execute(
				"INSERT INTO region (id, name) VALUES (1, 'Zlínský kraj'), (2, 'Jihomoravský kraj')",
				"INSERT INTO address_point (region_id) VALUES (1), (2)",
				"INSERT INTO legal_entity (id, name, identification_number, address_point_id) VALUES"
						+ " (1, 'Statutární město Zlín', '00283924', 1), (2, 'Masarykova univerzita', '00216224', 2)",
				"INSERT INTO state (id, state) VALUES (1, 'ZŘ - Příjem nabídek'), (2, 'Zadávací řízení'), (3, 'Zadáno')",
				"INSERT INTO cpv_section (id, number) VALUES (1, '45000000-7'), (2, '72000000-5'), (3, '90000000-7')",
				"INSERT INTO cpv_category (id, number, cpv_section_id) VALUES (1, '45233120-6', 1), (2, '72262000-9', 2), (3, '90919000-2', 3)",
				"INSERT INTO tender (id, name, description, url_on_tender_market, state_id, legal_entity_id, estimated_value) VALUES"
						+ " (1, 'Výstavba silnic & chodníků', 'Silnice <II/490>', 'https://www.centrumvz.cz/verejne-zakazky/detail-102', 1, 1, 18500000),"
						+ " (2, 'Vývoj softwaru', 'Studijní agenda', 'https://www.gemin.cz/verejne-zakazky/detail-202', 2, 2, 3200000),"
						+ " (3, 'Úklid kanceláří', 'Úklid budov', 'https://www.centrumvz.cz/verejne-zakazky/detail-103', 1, 1, 2400000),"
						+ " (4, 'Stará silnice', 'Zadaná silnice', 'https://www.centrumvz.cz/verejne-zakazky/detail-99', 3, 1, 5000000)",
				"INSERT INTO tender_cpv_category (tender_id, cpv_category_id) VALUES (1, 1), (2, 2), (3, 3), (4, 1)");
	}
}
