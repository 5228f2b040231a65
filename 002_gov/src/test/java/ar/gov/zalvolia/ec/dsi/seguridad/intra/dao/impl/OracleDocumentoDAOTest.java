package ar.gov.zalvolia.ec.dsi.seguridad.intra.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ar.gov.zalvolia.ec.dsi.seguridad.dao.factory.DAOFactory;
import ar.gov.zalvolia.ec.dsi.seguridad.intra.dao.IDocumentoDAO;
import ar.gov.zalvolia.ec.dsi.seguridad.intra.dto.DocumentoTO;
import ar.gov.zalvolia.ec.dsi.seguridad.intra.dto.DocumentoUsuarioTO;
import ar.gov.zalvolia.ec.standin.bd.BasesDeDatos;

import java.sql.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Documentos de la intranet y su visado/aceptacion por usuario sobre la base stand-in.
 */
public class OracleDocumentoDAOTest {

	private static IDocumentoDAO dao;

	@BeforeClass
	public static void iniciar() throws Exception {
		BasesDeDatos.iniciar();
		dao = DAOFactory.getDAOFactory().getDocumentosDAO();
	}

	@Test
	public void leeElDocumentoYElDelUsuario() throws Exception {
		DocumentoTO documento = dao.getDocumento("POLSEG");
		assertEquals("Politica de seguridad", documento.getNombre());
		assertEquals("http://localhost:8080/intra/politica.pdf", documento.getUrl());
		assertEquals("2025-06-01", documento.getFechaCreacion().toString());
		assertNull(dao.getDocumento("NO_EXISTE"));

		DocumentoUsuarioTO delUsuario = dao.getDocumentoUsuario("jperez", "POLSEG");
		assertTrue(delUsuario.isVisado());
		assertFalse(delUsuario.isAceptado());
		assertNull(delUsuario.getFechaAceptado());
	}

	@Test
	public void insertaYModificaElDocumentoDelUsuario() throws Exception {
		DocumentoUsuarioTO documento = new DocumentoUsuarioTO();
		documento.setUsuario("docu.prueba");
		documento.setDocumentoId("POLSEG");
		documento.setVisado(true);
		documento.setFechaVisado(Date.valueOf("2026-02-01"));
		dao.insertar(documento);
		DocumentoUsuarioTO leido = dao.getDocumentoUsuario("docu.prueba", "POLSEG");
		assertTrue(leido.isVisado());
		assertFalse(leido.isAceptado());
		assertEquals("2026-02-01", leido.getFechaVisado().toString());

		documento.setAceptado(true);
		documento.setFechaAceptado(Date.valueOf("2026-02-02"));
		dao.modificar(documento);
		leido = dao.getDocumentoUsuario("docu.prueba", "POLSEG");
		assertTrue(leido.isAceptado());
		assertEquals("2026-02-02", leido.getFechaAceptado().toString());
	}
}
