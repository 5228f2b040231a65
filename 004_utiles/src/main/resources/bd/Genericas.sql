-- Base "Genericas" (SQL Server; JNDI jdbc/Genericas): tablas que lee 004_utiles
-- (ConfiguracionBaseDAO, ImpuestoDAO).

CREATE TABLE AplicationServers (
	id INT PRIMARY KEY,
	Cod_AS VARCHAR(50),
	Des_AS VARCHAR(255),
	real CHAR(2)
);

CREATE TABLE Bases_de_datos (
	id INT PRIMARY KEY,
	BaseDatos VARCHAR(100),
	idServidor INT,
	jdbc VARCHAR(255),
	odbc VARCHAR(255),
	Instancia VARCHAR(100)
);

CREATE TABLE Aplicaciones (
	contexto VARCHAR(100) PRIMARY KEY,
	aplicacion VARCHAR(100),
	bypass VARCHAR(50),
	fecha DATETIME,
	fechaEAR DATETIME,
	fechaDeploy DATETIME,
	IVR VARCHAR(10),
	estado VARCHAR(30),
	servidor VARCHAR(100),
	poolsize SMALLINT,
	pooltimeout SMALLINT,
	instanciaOracle VARCHAR(50),
	seleccionRol CHAR(2),
	requiere_HTTPS VARCHAR(2),
	IdApp INT,
	id_BaseDatosPpal INT
);

CREATE TABLE Clientes (
	nombre VARCHAR(100) PRIMARY KEY,
	home VARCHAR(50),
	tituloVentana VARCHAR(255),
	encabezado VARCHAR(4000),
	pie VARCHAR(4000),
	MD_posX VARCHAR(10),
	MD_posY VARCHAR(10),
	MD_alto VARCHAR(10),
	MD_colBarraMenu VARCHAR(20),
	MD_colMenuOnMouseOver VARCHAR(20),
	MD_colFontMenu VARCHAR(20),
	MD_colFontOnMouseOver VARCHAR(20),
	MD_colFrameMenu VARCHAR(20),
	MD_fontMenu VARCHAR(50)
);

CREATE TABLE Servicios (
	codigo VARCHAR(50) PRIMARY KEY,
	servicio VARCHAR(255),
	estado CHAR(1),
	descripcion VARCHAR(255)
);

CREATE TABLE Menues (
	IdMenu INT PRIMARY KEY,
	descripcion VARCHAR(255)
);

CREATE TABLE AplicacionMenu (
	contexto VARCHAR(100),
	subAplicacion VARCHAR(100),
	idMenu INT,
	PRIMARY KEY (contexto, subAplicacion)
);

CREATE TABLE Datasource (
	ClaveIngreso VARCHAR(100),
	TipoInformacion INT,
	DescripcionTipoInformacion VARCHAR(255),
	Motor VARCHAR(10),
	Jndi VARCHAR(255)
);

CREATE TABLE IMPUESTO (
	IDIMPUESTO SMALLINT PRIMARY KEY,
	CODIGOVIEJO SMALLINT,
	IMPUESTO VARCHAR(50)
);
