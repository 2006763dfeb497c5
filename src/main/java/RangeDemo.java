import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.NodeList;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSParser;
import org.w3c.dom.ls.LSSerializer;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

public class RangeDemo {
  
  public static void main(String[] args)
   throws ClassCastException,
   ClassNotFoundException, InstantiationException,
   IllegalAccessException, TransformerException {
    // Needs the XML file and two XPath expressions that mark the range start and end.
    if (args.length<3) {
      System.out.println("RangeDemo xmlfile xpath1 xpath2");
      return;
    }
    // parser creation
    // 1. use system property
    System.setProperty("org.w3c.dom.DOMImplementationSourceList","org.apache.xerces.dom.DOMImplementationSourceImpl");
    // 2. use META-INF/org.w3c.dom.DOMImplementationSourceList
    // 3. use library default
    DOMImplementationRegistry registry=DOMImplementationRegistry.newInstance();
    // Request DOM2/3 Range feature
    DOMImplementationLS impl = (DOMImplementationLS)registry.getDOMImplementation("LS Range");
    LSParser parser=impl.createLSParser(DOMImplementationLS.MODE_SYNCHRONOUS,null);
    DOMConfiguration conf=parser.getDomConfig();
    conf.setParameter("validate-if-schema", new Boolean(true));
    // CDATA is merged into text and entity references are expanded, so range boundaries fall on
    // plain text and element nodes.
    conf.setParameter("cdata-sections", new Boolean(false));
    conf.setParameter("entities", new Boolean(false));
    Document doc=parser.parseURI(args[0]);
    // The DocumentRange cast below is only valid when the Range feature is present.
    if(((DOMImplementation)impl).hasFeature("Range", "2.0")) {
      // Both boundaries sit at offset 0 of the first node each XPath selects, so the end node's
      // content is excluded. If an expression selects nothing, item(0) is null.
      DocumentRange dr=(DocumentRange)doc;
      // create Range
      Range r=dr.createRange();
      // get Node of XPath 1st Expression
      NodeList nl=XPathAPI.selectNodeList(doc,args[1]);
      // set Start of Range
      r.setStart(nl.item(0),0);
      // get Node of XPath 2nd Expression
      nl=XPathAPI.selectNodeList(doc,args[2]);
      // set End of Range
      r.setEnd(nl.item(0),0);
      // clone Contents of XPath Range
      DocumentFragment df=r.cloneContents();
      // serialize a Document Fragment with DOM3
      LSSerializer writer= impl.createLSSerializer();
      // cloneContents copies the nodes, so the parsed document stays unchanged.
      System.out.println(writer.writeToString(df));
    }
    else
      System.out.println("Range not supported");
  }

}
