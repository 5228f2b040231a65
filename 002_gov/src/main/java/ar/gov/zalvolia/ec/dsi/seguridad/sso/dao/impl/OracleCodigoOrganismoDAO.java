package ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.impl;

import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.OracleDAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.sso.dao.ICodigoOrganismoDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OracleCodigoOrganismoDAO implements ICodigoOrganismoDAO
{	
	/**
	 * Obtiene el valor para el c&oacute;digo de organismo
	 * pasado como par&aacute;metro.
	 * 
	 * @param codigo C&oacute;digo Organismo
	 * @return Descripci&oacute;n del organismo o <b>null</b> si no encuentra
	 * @throws Exception ante errores de SQL
	 */
	public String getDescripcionCodigoOrganismo(String codigo) throws Exception
	{
		PreparedStatement pstmt = null ;
		ResultSet rs = null ;
		Connection conexion = OracleDAOFactory.getConnectionOrganismos() ;
		
		try 
		{
			pstmt = conexion.prepareStatement(
					"select * from Organismos where to_number(fechabaja)= 0 and Codigo=?");
			pstmt.clearParameters() ;
			pstmt.setString(1, codigo) ;

			if (pstmt.execute())
			{
				rs = pstmt.getResultSet() ;
				if (rs.next())
					return rs.getString("descripcion") ;
				else
					pstmt.close() ;
			}
			else
				pstmt.close() ;
		}
		catch (SQLException sqlex) 
		{
			throw sqlex ;			
		}
		finally 
		{
			if (conexion != null)
			{
				try { conexion.close() ; } 
				catch (SQLException e2) {}
			}
		}

		return null ;
	}
}
