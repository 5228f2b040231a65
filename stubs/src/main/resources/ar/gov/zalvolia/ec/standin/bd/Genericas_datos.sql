-- STAND-IN: datos de prueba de la base SQL Server "Genericas" (tablas de 004_utiles bd/Genericas.sql).

INSERT INTO AplicationServers (id, Cod_AS, Des_AS, real) VALUES
	(21, 'AS_LOCAL', 'http://localhost:8080/', 'SI'),
	(22, 'AS_VIRTUAL', 'http://aplicaciones.localhost:8080/', 'NO');

INSERT INTO Bases_de_datos (id, BaseDatos, idServidor, jdbc, odbc, Instancia) VALUES
	(1, 'Genericas', 21, 'jdbc/Genericas', 'Genericas', 'OLTP');

INSERT INTO Aplicaciones (contexto, aplicacion, bypass, fecha, fechaEAR, fechaDeploy, IVR, estado, servidor, poolsize,
	pooltimeout, instanciaOracle, seleccionRol, requiere_HTTPS, IdApp, id_BaseDatosPpal) VALUES
	('PlanesDePago', 'Planes de Pago', '/bypass', '2008-01-10', '2008-01-10', '2008-01-11', 'NO', 'ACTIVA', 'localhost', 100,
	60, 'DESA1', 'SI', 'NO', 21, 1),
	('TareasAutomaticas', 'Tareas Automaticas', '/login', '2008-02-01', '2008-02-01', '2008-02-02', 'NO', 'ACTIVA', 'localhost', 10,
	30, 'DESA1', 'NO', 'NO', 22, 1),
	('WebMailer', 'Web Mailer', '/login', '2008-03-01', '2008-03-01', '2008-03-02', 'NO', 'ACTIVA', 'localhost', 5,
	60, 'DESA1', 'NO', 'SI', 21, 1);

INSERT INTO Clientes (nombre, home, tituloVentana, encabezado, pie, MD_posX, MD_posY, MD_alto, MD_colBarraMenu,
	MD_colMenuOnMouseOver, MD_colFontMenu, MD_colFontOnMouseOver, MD_colFrameMenu, MD_fontMenu) VALUES
	('Arba', '/index.jsp', 'Agencia de Recaudacion', '<div>Agencia de Recaudacion</div>', '<div>Pie</div>', '10', '100', '20',
	'#003366', '#336699', '#FFFFFF', '#FFFF00', '#000000', 'Arial'),
	('Tribunal_fiscal', '/tribunal.jsp', 'Tribunal Fiscal', '<div>Tribunal Fiscal</div>', '<div>Pie TF</div>', '10', '100', '20',
	'#660000', '#993333', '#FFFFFF', '#FFFF00', '#000000', 'Verdana');

INSERT INTO Servicios (codigo, servicio, estado, descripcion) VALUES
	('georefCartoWeb', 'http://localhost:8080/georef/cartoWeb', '0', 'Cartografia web'),
	('georefParcelas', 'http://localhost:8080/georef/parcelas', '0', 'Parcelas'),
	('georefViejo', 'http://localhost:8080/georef/viejo', '1', 'Dado de baja'),
	('mailEnvio', 'http://localhost:8080/mail/envio', '0', NULL);

INSERT INTO Menues (IdMenu, descripcion) VALUES
	(1, 'Menu de Planes de Pago'),
	(2, 'Menu de consultas de Planes de Pago');

INSERT INTO AplicacionMenu (contexto, subAplicacion, idMenu) VALUES
	('PlanesDePago', 'PlanesDePago', 1),
	('PlanesDePago', 'Consultas', 2);

INSERT INTO Datasource (ClaveIngreso, TipoInformacion, DescripcionTipoInformacion, Motor, Jndi) VALUES
	('PlanesDePago', 1, 'Datos de la aplicacion', 'ORA', 'jdbc/Genericas_ora'),
	('PlanesDePago', 1, 'Datos de la aplicacion', 'SQL', 'jdbc/Genericas');

INSERT INTO IMPUESTO (IDIMPUESTO, CODIGOVIEJO, IMPUESTO) VALUES
	(0, 131, 'Inmobiliario'),
	(1, 132, 'Ingresos Brutos'),
	(2, 133, 'Automotores'),
	(3, 134, 'Embarcaciones');
