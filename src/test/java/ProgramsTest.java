/*
 * Runs each command-line program's main against sample inputs and checks what it prints, the file
 * it writes or the rows it inserts. The printed helper swaps System.out or System.err for a UTF-8
 * buffer while a main runs, then puts the old stream back. The database test needs a local MariaDB
 * with the xmltest database and user, and rebuilds the ITEMS table before each import, so it can
 * be run repeatedly.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ProgramsTest {
  /**
   * Relative path, so the tests must run with the project root as working directory.
   */
  static final String SAMPLE = "src/test/resources/sample.xml";

  /**
   * Unlike Runnable, run may throw checked exceptions, so lambdas can call main methods that
   * declare them.
   */
  interface Main {
    void run() throws Exception;
  }

  // runs a program's main and answers what it printed on System.out, or on System.err
  static String printed(boolean err, Main main) throws Exception {
    PrintStream old = err ? System.err : System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Autoflush pushes each println into buf at once, and UTF-8 matches the decoding when the
    // buffer is read back.
    PrintStream ps = new PrintStream(buf, true, "UTF-8");
    if (err) System.setErr(ps); else System.setOut(ps);
    try {
      main.run();
    } finally {
      // Restores the stream even when main throws; the exception then propagates and nothing
      // captured is returned.
      if (err) System.setErr(old); else System.setOut(old);
    }
    return buf.toString("UTF-8");
  }

  @Test
  void domAnalysePrintsParametersAndEveryKindOfNode() throws Exception {
    String out = printed(false, () -> DOMAnalyse.main(new String[] {SAMPLE}));
    assertTrue(out.startsWith("Parameters for parsing:\n"));
    assertTrue(out.contains("\tentities: true\n"));
    assertTrue(out.contains("\tcdata-sections: true\n"));
    assertTrue(out.contains("6 - ENTITY_NODE\n\tname:\tpub\n"));
    assertTrue(out.contains("\t\tgetTarget: render\n\t\tgetData: mode=\"list\"\n"));
    assertTrue(out.contains("8 - COMMENT_NODE\n"));
    // Local names and namespace URIs are printed only by DOMAnalyse; the analyse test asserts they
    // are absent.
    assertTrue(out.contains("\t\tgetLocalName: lang\n\t\tgetNamespaceURI: urn:example:extra\n"));
    assertTrue(out.contains("5 - ENTITY_REFERENCE_NODE\n\tname:\tpub\n"));
    assertTrue(out.contains("4 - CDATA_SECTION_NODE\n"));
    assertTrue(out.contains("\t\tgetData: a < b\n"));
  }

  @Test
  void analyseWalksTheSameNodesWithoutLocalNames() throws Exception {
    String out = printed(false, () -> analyse.main(new String[] {SAMPLE}));
    assertTrue(out.startsWith("Parameters for parsing:\n"));
    assertTrue(out.contains("\t\tgetTarget: render\n"));
    // The prefixed attribute is reported by its qualified name, followed by its specified flag and
    // value.
    assertTrue(out.contains("\t\tgetName:x:lang\n\t\tspecified: true\n\t\tgetValue: de\n"));
    assertTrue(out.contains("5 - ENTITY_REFERENCE_NODE\n"));
    assertTrue(out.contains("\t\tgetData: a < b\n"));
    assertFalse(out.contains("getLocalName"));
  }

  @Test
  void rangeDemoPrintsTheRangeBetweenTwoXPaths() throws Exception {
    // With a single XPath argument, RangeDemo prints only its usage line, since assertEquals
    // checks the whole output.
    assertEquals("RangeDemo xmlfile xpath1 xpath2\n",
        printed(false, () -> RangeDemo.main(new String[] {SAMPLE, "//book"})));
    String out = printed(false, () -> RangeDemo.main(new String[] {SAMPLE, "//book[1]/title", "//book[1]/code"}));
    // The range covers the title element, the whitespace after it and the empty code element,
    // serialized with a UTF-16 declaration.
    assertEquals("<?xml version=\"1.0\" encoding=\"UTF-16\"?><title>Web XML Press</title>\n    <code/>\n", out);
  }

  @Test
  void altovaXSLTTransformsIntoTheOutputFile(@TempDir Path dir) throws Exception {
    Path result = dir.resolve("books.txt");
    AltovaXSLT.main(new String[] {SAMPLE, "src/test/resources/books.xsl", result.toString()});
    assertEquals("1: Web XML Press\n2: DOM\n", Files.readString(result));
    // A missing stylesheet makes the factory report a fatal error; the stub's listener rethrows it
    // and execute wraps it in IllegalStateException.
    assertThrows(IllegalStateException.class, () -> AltovaXSLT.main(
        new String[] {SAMPLE, dir.resolve("missing.xsl").toString(), result.toString()}));
  }

  @Test
  void xmlTabImpInsertsEveryRow() throws Exception {
    // database and user made by .ci/run, as the README tells
    try (Connection conn = DBSession.getConnection("xmltest", "xmltest", "localhost:3306/xmltest");
         Statement st = conn.createStatement()) {
      // Dropping and recreating the table keeps rows from earlier runs out of the checks below.
      st.execute("DROP TABLE IF EXISTS ITEMS");
      st.execute("CREATE TABLE ITEMS (ID DECIMAL(10,2), CREATED DATETIME, NAME VARCHAR(40))");
      String err = printed(true, () -> XMLTabImp.main(
          new String[] {"xmltest/xmltest@localhost:3306/xmltest", "src/test/resources/items.xml"}));
      // endsWith with no trailing newline means the count is printed without a line end.
      assertTrue(err.endsWith("2 rows inserted"));
      ResultSet rs = st.executeQuery("SELECT ID, CREATED, NAME FROM ITEMS ORDER BY ID");
      assertTrue(rs.next());
      // DECIMAL(10,2) values come back as doubles, so 1.00 reads as 1.0.
      assertEquals(1.0, rs.getDouble(1));
      assertEquals("2024-03-01 10:15:00.0", rs.getTimestamp(2).toString());
      assertEquals("Pen", rs.getString(3));
      assertTrue(rs.next());
      assertEquals(2.5, rs.getDouble(1));
      // The second item has no date or name, so both columns hold SQL NULL.
      assertNull(rs.getTimestamp(2));
      assertNull(rs.getString(3));
      // Exactly two rows exist, matching the reported count.
      assertFalse(rs.next());
    }
  }
}
