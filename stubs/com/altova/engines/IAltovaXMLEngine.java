// Replacement of Altova's XML engine API (com.altova.engines) for this project;
// Altova's own library is served by no registry.
package com.altova.engines;

public interface IAltovaXMLEngine {
	void setInputXMLFileName(String filename);
}
