-- Base "Genericas_ora" (Oracle; JNDI jdbc/Genericas_ora): tablas y secuencias que lee 004_utiles
-- (ConfiguracionBaseDAO, Parametro.getNextId, VersionDAO).

CREATE TABLE IMPUESTO (
	IDIMPUESTO NUMBER(4) PRIMARY KEY,
	CODIGOVIEJO NUMBER(4),
	IMPUESTO VARCHAR2(50)
);

CREATE TABLE FERIADOS (
	dia DATE PRIMARY KEY
);

CREATE SEQUENCE SEQ_CAT_TRAMITE;

-- versiones vigentes de cada aplicativo: una fila por aplicacion, version, release y coleccion
CREATE TABLE VERSION_APLICATIVO (
	APLICACION VARCHAR2(50),
	VERSION VARCHAR2(20),
	RELEASE VARCHAR2(20),
	DESCRIPCION VARCHAR2(255),
	NOMBRE_CORTO VARCHAR2(50),
	COLECCION VARCHAR2(50),
	COLECCION_CONTROL VARCHAR2(50)
);
