-- STAND-IN: los procedimientos PL/SQL de la base de seguridad que nombra datasource.properties de 002_gov, y
-- TO_NUMBER de Oracle, como alias H2 de ar.gov.zalvolia.ec.standin.bd.ProcedimientosSeguridad.

CREATE ALIAS IF NOT EXISTS TO_NUMBER FOR 'ar.gov.zalvolia.ec.standin.bd.ProcedimientosSeguridad.toNumber';
CREATE ALIAS SP_GESTION FOR 'ar.gov.zalvolia.ec.standin.bd.ProcedimientosSeguridad.spGestion';
CREATE ALIAS SP_TEMPORALIDAD_USUARIOS_AGREGAR FOR 'ar.gov.zalvolia.ec.standin.bd.ProcedimientosSeguridad.spTemporalidadUsuariosAgregar';
CREATE ALIAS SP_TEMPORALIDAD_USUARIOS_ELIMINAR FOR 'ar.gov.zalvolia.ec.standin.bd.ProcedimientosSeguridad.spTemporalidadUsuariosEliminar';
CREATE ALIAS SP_TEMPORALIDAD_USU_PROP FOR 'ar.gov.zalvolia.ec.standin.bd.ProcedimientosSeguridad.spTemporalidadUsuProp';
CREATE ALIAS SP_USUARIO_DOCUMENTO_INSERTAR FOR 'ar.gov.zalvolia.ec.standin.bd.ProcedimientosSeguridad.spUsuarioDocumentoInsertar';
CREATE ALIAS SP_USUARIO_DOCUMENTO_MODIFICAR FOR 'ar.gov.zalvolia.ec.standin.bd.ProcedimientosSeguridad.spUsuarioDocumentoModificar';
