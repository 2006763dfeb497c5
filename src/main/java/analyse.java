/*
 * Reads the XML document at the first argument with a Xerces-backed DOM Level 3 LSParser and lists
 * all parser parameters. The parser validates when a grammar is present and keeps CDATA sections
 * and entity references. It then prints a recursive report of the tree. process reports one node
 * and descends through attribute maps, the doctype's entity and notation maps, and child lists.
 * nodeTypeToString turns type codes into names for each header and parent line.
 */
import java.io.IOException;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMStringList;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Entity;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Notation;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSParser;

public class analyse {
  
  public static void main(String[] args)
   throws IOException,ClassCastException,
   ClassNotFoundException,InstantiationException,
   IllegalAccessException {
    // newInstance reads this property when it builds the registry, so it must be set first for the
    // Xerces implementation source to be found.
    System.setProperty("org.w3c.dom.DOMImplementationSourceList","org.apache.xerces.dom.DOMImplementationSourceImpl");
    DOMImplementationRegistry registry=DOMImplementationRegistry.newInstance();
    // The "LS" feature request returns an implementation with load and save support, which the
    // cast to DOMImplementationLS needs.
    DOMImplementationLS impl = (DOMImplementationLS)registry.getDOMImplementation("LS");
    LSParser parser=impl.createLSParser(DOMImplementationLS.MODE_SYNCHRONOUS,null);
    DOMConfiguration conf=parser.getDomConfig();
    // These settings validate only when the document declares a grammar, keep CDATA sections
    // distinct from text, and keep entity reference nodes rather than expanding them away.
    conf.setParameter("validate-if-schema", new Boolean(true));
    conf.setParameter("cdata-sections", new Boolean(true));
    conf.setParameter("entities", new Boolean(true));
    // Every recognised parameter is listed here, so defaults appear alongside the three values set
    // above.
    DOMStringList sl=conf.getParameterNames();
    System.out.println("Parameters for parsing:");
    for (int i=0;i<sl.getLength();i++)
      System.out.println("\t"+sl.item(i)+
        ": "+conf.getParameter(sl.item(i)));
    // Because the parser is synchronous, parseURI returns the finished document. args[0] is read
    // as a URI.
    Document doc=parser.parseURI(args[0]);
    process(doc);
  }

  /**
   * Prints a generic header for nd, then type-specific lines, then recurses. Attributes, DTD
   * entities and notations are not child nodes, so they are reached only through the dedicated map
   * loops.
   */
  public static void process(Node nd) {
    System.out.println("Node type:\t"+
      nd.getNodeType()+" - "+
      nodeTypeToString(nd.getNodeType()));
    System.out.println("\tname:\t"+nd.getNodeName());
    System.out.println("\tvalue:\t\""+nd.getNodeValue()+"\"");
    // Document nodes and attributes have no parent in the DOM, so they print "no parent".
    if (nd.getParentNode()!=null)
      System.out.println("\tparent:\t"+
        nodeTypeToString(nd.getParentNode().getNodeType())+
        "\t"+nd.getParentNode().getNodeName());
    else
      System.out.println("\tno parent\t");
    System.out.println("\tspecific details:\t");
    // The cast in each case matches the type code tested. Entity references, fragments and unknown
    // types go to default.
    switch (nd.getNodeType()) {
      case Node.ATTRIBUTE_NODE:
        {
          Attr at=(Attr)nd;
          System.out.println("\t\tgetName:"+at.getName());
          System.out.println("\t\tspecified: "+at.getSpecified());
          System.out.println("\t\tgetValue: "+at.getValue());
        }
        break;
      case Node.ELEMENT_NODE:
        {
          Element el=(Element)nd;
          // The tag name is printed only for elements that have attributes. An element without
          // attributes shows just the marker line beyond its generic header.
          if (el.hasAttributes()) {
            System.out.println("\t\tgetTagName: "+el.getTagName());
            System.out.println("\t\tAttribute:");
            NamedNodeMap nnm=el.getAttributes();
            // Each attribute gets a complete report block from the recursive call.
            for (int i=0;i<nnm.getLength();i++)
              process(nnm.item(i));
          }
          else
            System.out.println("\t\tno attributes!");
         }
        break;
      case Node.TEXT_NODE:
        {
          Text tn=(Text)nd;
          System.out.println("\t\tgetData: "+tn.getData());
          System.out.println("\t\tgetLength: "+tn.getLength());
        }
        break;
      case Node.ENTITY_NODE:
        {
          Entity en=(Entity)nd;
          System.out.println("\t\tgetNotationName: "+en.getNotationName());
          System.out.println("\t\tgetPublicId: "+en.getPublicId());
          System.out.println("\t\tgetSytemId: "+en.getSystemId());
        }
        break;
      case Node.NOTATION_NODE:
        {
          Notation no=(Notation)nd;
          System.out.println("\t\tgetPublicId: "+no.getPublicId());
          System.out.println("\t\tgetSytemId: "+no.getSystemId());
        }
        break;
      case Node.PROCESSING_INSTRUCTION_NODE:
        {
          ProcessingInstruction pe=(ProcessingInstruction)nd;
          System.out.println("\t\tgetTarget: "+pe.getTarget());
          System.out.println("\t\tgetData: "+pe.getData());
        }
        break;
      case Node.CDATA_SECTION_NODE:
        {
          // CDATASection is a subtype of Text, so this cast covers getData and getLength.
          Text cs = (Text)nd;
          System.out.println("\t\tgetData: "+cs.getData());
          System.out.println("\t\tgetLength: "+cs.getLength());
        }
        break;
      case Node.COMMENT_NODE:
        {
          Comment cm=(Comment)nd;
          System.out.println("\t\tgetData: "+cm.getData());
          System.out.println("\t\tgetLength: "+cm.getLength());
        }
        break;
      case Node.DOCUMENT_NODE:
        {
          Document doc=(Document)nd;
          System.out.println("\t\tDocumentElement: "+doc.getDocumentElement().getNodeName());
        }
        break;
      case Node.DOCUMENT_TYPE_NODE:
        {
          DocumentType dt=(DocumentType)nd;
          System.out.println("\t\tgetName: "+dt.getName());
          System.out.println("\t\tgetPublicId: "+dt.getPublicId());
          System.out.println("\t\tgetSytemId: "+dt.getSystemId());
          System.out.println("\t\tgetInternalSubset: "+dt.getInternalSubset());
          // DTD entities and notations live in these maps, not in the doctype's child list, so
          // they are processed here. An empty map prints a marker instead.
          NamedNodeMap nnm=dt.getEntities();
          if (nnm.getLength()>0)
            for (int i=0;i<nnm.getLength();i++)
              process(nnm.item(i));
          else
            System.out.println("\t\tno Entities");
          nnm=dt.getNotations();
          if (nnm.getLength()>0)
            for (int i=0;i<nnm.getLength();i++)
              process(nnm.item(i));
          else
            System.out.println("\t\tno Notations");
        }
        break;
      default:
        System.out.println("\t\tno details!");
    }
    // Recursing into children after the details produces a pre-order listing, with depth equal to
    // the tree's depth.
    if (nd.hasChildNodes()) {
      NodeList nl=nd.getChildNodes();
      for (int i=0;i<nl.getLength();i++)
        process(nl.item(i));
    }
  }

  /**
   * Returns the constant name for each of the twelve DOM node types, for example 3 gives
   * "TEXT_NODE". Any other code yields null.
   */
  public static String nodeTypeToString(short s) {
    switch (s) {
      case Node.ATTRIBUTE_NODE:
        return "ATTRIBUTE_NODE";
      case Node.CDATA_SECTION_NODE:
        return "CDATA_SECTION_NODE";
      case Node.COMMENT_NODE:
        return "COMMENT_NODE";
      case Node.DOCUMENT_FRAGMENT_NODE:
        return "DOCUMENT_FRAGMENT_NODE";
      case Node.DOCUMENT_NODE:
        return "DOCUMENT_NODE";
      case Node.DOCUMENT_TYPE_NODE:
        return "DOCUMENT_TYPE_NODE";
      case Node.ELEMENT_NODE:
        return "ELEMENT_NODE";
      case Node.ENTITY_NODE:
        return "ENTITY_NODE";
      case Node.ENTITY_REFERENCE_NODE:
        return "ENTITY_REFERENCE_NODE";
      case Node.NOTATION_NODE:
        return "NOTATION_NODE";
      case Node.PROCESSING_INSTRUCTION_NODE:
        return "PROCESSING_INSTRUCTION_NODE";
      case Node.TEXT_NODE:
        return "TEXT_NODE";
      default:
        return null;
    }
  }
}
