/*
 * Walks the direct children of one element and returns the matching child elements one per
 * getNextElement call, then null once they run out. A null tag name or "*" matches any element,
 * and reset restarts the walk from the first child.
 */
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ChildElementWalker{
  Element parent;
  Node current;
  String tagname;


  ChildElementWalker(Element parentElement, String name)
  {
    parent=parentElement;
    tagname=name;
    reset();
  }

  public void reset(){
    if (parent != null)
      current=parent.getFirstChild();
    else
      current = null;
  }

  public Element getNextElement()
  {
    Element rueckgabe = null;
    do{
      if (current == null) return null;
      if (current.getNodeType()==Node.ELEMENT_NODE){
	if (tagname == null){
          rueckgabe = (Element)current;
        }
	else
	  if (current.getNodeName().equals(tagname)
                || tagname.equals("*"))
            rueckgabe = (Element)current;
      }
      current=current.getNextSibling();
    } while (rueckgabe == null);

    return rueckgabe;
  }

}
