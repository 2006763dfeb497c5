import com.altova.engines.AltovaXMLFactory;
import com.altova.engines.IAltovaXMLEngine;
import com.altova.engines.IExecutable;
import com.altova.engines.IXSLT;

/**
 *  Simple XSLT transformation with Altova. Usage:
 *  java -cp <classpath to xslt.jar> AltovaXSLT <xmlfile> <xsltfile> <ouputfile>
 */

public class AltovaXSLT {
	/**
	 * Expects three arguments in order: input XML file, XSLT stylesheet, output file. Missing ones
	 * throw ArrayIndexOutOfBoundsException once an argument is read.
	 */
	public static void main(String args[])
	{
		// Create XSLT instance to perform an XSLT transformation
		IXSLT instance = AltovaXMLFactory.getInstance().getXSLT1Instance();

		// Specify the file name of the input XML document
		((IAltovaXMLEngine)instance).setInputXMLFileName(args[0]);
		// Specify the file name of the XSLT stylesheet
		instance.setXSLTFileName(args[1]);

		((IExecutable)instance).execute(args[2]);
	}
}
