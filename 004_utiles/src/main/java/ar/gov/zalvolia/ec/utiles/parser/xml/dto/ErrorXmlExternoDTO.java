/*
 * Subtypes ErrorXmlDTO without adding fields or behaviour.
 */
package ar.gov.zalvolia.ec.utiles.parser.xml.dto;

public class ErrorXmlExternoDTO extends ErrorXmlDTO {

	public ErrorXmlExternoDTO() {
		super();
	}
	
}
