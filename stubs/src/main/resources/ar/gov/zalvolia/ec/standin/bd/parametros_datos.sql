-- STAND-IN: datos de prueba del esquema Oracle "parametros" (tablas de 004_utiles bd/parametros.sql).

INSERT INTO MD_Roles (ID_ROL, NOMBRE, DESCRIPCION) VALUES (2, 'ContribuyentesGral', 'Contribuyentes en general');
INSERT INTO MD_Roles (ID_ROL, NOMBRE, DESCRIPCION) VALUES (15, 'Administrativo', 'Personal administrativo');

INSERT INTO NATURAL_SERVICIO (ID_SERVICIO, DESCRIPCION) VALUES ('1', 'Consulta de deuda');
INSERT INTO NATURAL_SERVICIO (ID_SERVICIO, DESCRIPCION) VALUES ('2', 'Padron de contribuyentes');
INSERT INTO NATURAL_SERVICIO_DETALLE (ID_SERVICIO, HOST, PORT, SERVER) VALUES ('1', 'localhost', '3001', 'SRVDEUDA');
INSERT INTO NATURAL_SERVICIO_DETALLE (ID_SERVICIO, HOST, PORT, SERVER) VALUES ('2', 'localhost', '3002', 'SRVPADRON');
