/*
 * Opens a MariaDB connection through DriverManager, building the JDBC URL from the database
 * argument and passing credentials separately.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DBSession {
  // database: host[:port]/dbname
  public static Connection getConnection(String username, String password, String database)
   throws SQLException {
    return DriverManager.getConnection("jdbc:mariadb://"+database, username, password);
  }
}
