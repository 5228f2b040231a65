/*
 * Carries a single Date. The one-argument constructor routes it through setFecha, and the
 * reference is stored as given, not copied.
 */
package ar.gov.zalvolia.ec.utiles.configuracion.dto;

import java.util.Date;

public class FeriadoDTO {

	private Date fecha;

	public FeriadoDTO() {
		super();
	}

	public FeriadoDTO(Date feriado) {
		super();
		this.setFecha(feriado);
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date valor) {
		this.fecha = valor;
	}

}
