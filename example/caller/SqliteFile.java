package caller;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/** Writes the caller's SQLite files. */
public class SqliteFile {

	/** Runs one statement on the file, with the values as its parameters. */
	public static void run(String file, String sql, Object... values) throws SQLException {
		try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + file);
				PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			statement.executeUpdate();
		}
	}

	/** Creates the OPERATION_MAP table from the stubs' schema. */
	public static void createOperationMap(String file) throws Exception {
		run(file, new String(Files.readAllBytes(Paths.get("stubs/OPERATION_MAP.sql")), "UTF-8"));
	}

	/** Adds one template (or head or foot line) to OPERATION_MAP. */
	public static void addOperationMap(String file, String dictId, String operation, int mode, int operationType,
			int instype, String template, int sequence) throws SQLException {
		run(file, "INSERT INTO OPERATION_MAP VALUES (?,?,?,?,?,?,?)", dictId, operation, mode, operationType, instype,
				template, sequence);
	}
}
