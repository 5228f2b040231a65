<%-- Pagina detras de LoginFilterCliente: el usuario logueado, sus roles y propiedades, y los atributos del request
     (los otros campos y los archivos de un multipart/form-data) --%><%@ page contentType="text/plain; charset=UTF-8" import="java.util.Collections,ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser,ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.Rol,ar.gov.zalvolia.ec.dsi.seguridad.login.multipart.file.FileWrapper" %><%
	IUser usuario = (IUser) request.getUserPrincipal();
	out.println("Usuario: " + request.getRemoteUser() + " - " + usuario.getNombre());
	for (Object rol : usuario.getRoles()) {
		out.println("Rol: " + ((Rol) rol).getNombre());
	}
	for (String clave : new String[] { "sn", "mail", "telephonenumber", "departmentnumber", "employeeNumber" }) {
		out.println("Propiedad " + clave + ": " + usuario.getProperty(clave));
	}
	for (String nombre : Collections.list(request.getAttributeNames())) {
		Object valor = request.getAttribute(nombre);
		if (valor instanceof FileWrapper) {
			FileWrapper archivo = (FileWrapper) valor;
			out.println("Archivo " + nombre + ": " + archivo.getFileName() + " (" + archivo.getFile().length() + " bytes)");
		} else if (valor instanceof String && nombre.indexOf('.') == -1) {
			out.println("Atributo " + nombre + ": " + valor);
		}
	}
%>
