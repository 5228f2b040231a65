/*
 * Works on one user's entry: reads its attributes, changes its password with or without the old
 * one, and ends use.
 */
package ar.gov.zalvolia.ec.dsi.seguridad.sso.repositorio;

import javax.naming.directory.Attributes;

public interface IUsuarioRepositorio {
	public Attributes getAtributos() throws Exception;
	public void modificarPassword(String password) throws Exception;
	public void modificarPassword(String password, String oldPassword) throws Exception;
	public void terminar();

}
