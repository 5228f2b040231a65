/*
 * Holds one application database entry as plain fields with getters and setters, where each field
 * comment names the matching column, such as id_bd for idBD. Nothing is checked or converted.
 * Until they are set, the int ids read 0 and the strings read null.
 */
package ar.gov.zalvolia.ec.utiles.configuracion.dto;

public class BaseDeDatosAppDTO {
	// int id_bd
		private int idBD;
		// varchar nombre_base_datos
		private String nombreBaseDatos;
		// int id_servidor
		private int idServidor;
		// varchar jdbc
		private String jdbc;
		// varchar odbc
		private String odbc;
		// varchar instancia
		private String instancia;

		public String getNombreBaseDatos() {
			return this.nombreBaseDatos;
		}

		public int getIdBD() {
			return this.idBD;
		}

		public int getIdServidor() {
			return this.idServidor;
		}

		public String getInstancia() {
			return this.instancia;
		}

		public String getJdbc() {
			return this.jdbc;
		}

		public String getOdbc() {
			return this.odbc;
		}

		/**
		 * Establece el valor del campo 'nombre_base_datos'.
		 *
		 * @param valor
		 */
		public void setNombreBaseDatos(String valor) {
			this.nombreBaseDatos = valor;
		}

		public void setIdBD(int id) {
			this.idBD = id;
		}

		public void setIdServidor(int id) {
			this.idServidor = id;
		}

		public void setInstancia(String valor) {
			this.instancia = valor;
		}

		/**
		 * The jdbc and odbc values are independent strings, so setting one leaves the other
		 * unchanged.
		 */
		public void setJdbc(String valor) {
			this.jdbc = valor;
		}

		public void setOdbc(String valor) {
			this.odbc = valor;
		}

}
