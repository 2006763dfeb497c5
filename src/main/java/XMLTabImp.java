/*
 * Loads rows from an XML file into a database table using one prepared INSERT. The first argument
 * has the form user/password@database; the second names the XML file. Under the root, the first
 * child element names the table. The first child of that element describes the columns, each
 * carrying a datatype attribute, and every later sibling is one row whose child elements bind
 * parameters in order. The datatype chosen per column decides which JDBC setter is used.
 */
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class XMLTabImp{
 public static void main(String args[])
	throws IOException, SQLException, SAXException{
  String usrpass = args[0];
  // The string is split at the first "/" and the first "@"; "app/pw@sales" gives user "app",
  // password "pw", database "sales".
  String username = usrpass.substring(0,usrpass.indexOf("/"));
  String password = usrpass.substring(usrpass.indexOf("/")+1,
				      usrpass.indexOf("@"));
  String database = usrpass.substring(usrpass.indexOf("@")+1);
  // Parser
  DOMParser dp = new DOMParser();
  dp.parse(args[1]);
  Document xml=dp.getDocument();

  // DB-Verbindung
  Connection conn=DBSession.getConnection(username,password,database);

  // Daten-Typen merken
  Hashtable dataTypes = new Hashtable();

  ChildElementWalker cew
	 = new ChildElementWalker(xml.getDocumentElement(),null);
  Element tab = cew.getNextElement();
  // beschreibung erzeugen
  String stat = "INSERT INTO " + tab.getTagName();
  String colList = "";
  String valList = "";
  // This walker is reused later for the rows, so taking desc first leaves it positioned at the
  // first row element.
  cew = new ChildElementWalker(tab,null);
  Element desc = cew.getNextElement();
  ChildElementWalker descW = new ChildElementWalker(desc,null);
  Element column;
  String colName;
  String dataType;
  Element row;
  while ((column = descW.getNextElement()) != null){
   colName = column.getTagName();
   dataType = column.getAttribute("datatype");
   dataTypes.put(colName, dataType);
   colList += ", " + colName;
   // Spaltenliste erstellen
   valList += ", ?";
  }
  // substring(2) drops the leading ", "; with columns a and b this builds "INSERT INTO t(a, b)
  // VALUES (?, ?)".
  stat += "(" + colList.substring(2) + ") VALUES (" + valList.substring(2) + ")";
  System.err.println(stat);
  // Statement vorbereiten
  PreparedStatement ins = conn.prepareStatement(stat);
  String value;
  int i;
  ChildElementWalker colw;
  Element cell;
  int count = 0;
  while ((row = cew.getNextElement())!=null) {
	 // daten setzen
	 colw = new ChildElementWalker(row,null);
	 i=0;
	 while ((cell = colw.getNextElement())!=null){
		colName = cell.getTagName();
		// The type is looked up by the cell's tag name, but the parameter index is the cell's
		// 1-based position. Cells must therefore follow the order of the description's columns.
		dataType = (String)dataTypes.get(colName);
		i++;
		 value = null;
		 // A cell with no child content binds SQL NULL.
		 if (cell.getFirstChild()!=null)
		   value = cell.getFirstChild().getNodeValue();
		 // DATE text must match Timestamp.valueOf's form, such as "2000-01-31 12:00:00".
		 if (dataType.equals("DATE")){
		  if (value==null)
		   ins.setTimestamp(i,null);
		  else
		   ins.setTimestamp(i,Timestamp.valueOf(value));
		 }
		 else if (dataType.equals("NUMBER")){
		  if (value==null)
		   ins.setString(i,null);
		  else
		   ins.setDouble(i,Double.valueOf(value).doubleValue());
		 }
		 else ins.setString(i,value);
	 }
  	 ins.execute();
    // clearParameters drops this row's bindings before the next row is bound.
    ins.clearParameters();
    count++;
  }
  System.err.print(count + " rows inserted");
  ins.close();
 }
}
