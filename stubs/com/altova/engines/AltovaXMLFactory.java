// Replacement of Altova's XML engine API (com.altova.engines) for this project;
// Altova's own library is served by no registry. The XSLT 1.0 engine runs
// through JAXP (javax.xml.transform), which Xalan serves.
package com.altova.engines;

import java.io.File;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class AltovaXMLFactory {
	private static final AltovaXMLFactory instance = new AltovaXMLFactory();

	public static AltovaXMLFactory getInstance()
	{
		return instance;
	}

	public IXSLT getXSLT1Instance()
	{
		return new XSLT1();
	}

	private static class XSLT1 implements IXSLT, IAltovaXMLEngine, IExecutable {
		String xmlFile;
		String xsltFile;

		public void setInputXMLFileName(String filename)
		{
			xmlFile = filename;
		}

		public void setXSLTFileName(String filename)
		{
			xsltFile = filename;
		}

		public void execute(String outputFile)
		{
			// Xalan only reports errors to its listener: make them end the run
			ErrorListener failing = new ErrorListener() {
				public void warning(TransformerException e)
				{
					System.err.println(e.getMessageAndLocation());
				}

				public void error(TransformerException e) throws TransformerException
				{
					throw e;
				}

				public void fatalError(TransformerException e) throws TransformerException
				{
					throw e;
				}
			};
			try {
				TransformerFactory factory = TransformerFactory.newInstance();
				factory.setErrorListener(failing);
				Transformer transformer = factory.newTransformer(new StreamSource(new File(xsltFile)));
				transformer.setErrorListener(failing);
				transformer.transform(new StreamSource(new File(xmlFile)),
					new StreamResult(new File(outputFile)));
			}
			catch (TransformerException e) {
				throw new IllegalStateException("XSLT transformation failed: " + e.getMessageAndLocation(), e);
			}
		}
	}
}
