<%-- Pagina del portal detras de LoginFilterExterno: muestra el usuario logueado --%>
<%@ page contentType="text/html; charset=UTF-8" import="ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser" %>
<% IUser usuario = (IUser) request.getUserPrincipal(); %>
<html><body>
<h3>Portal</h3>
<p>Usuario: <%= request.getRemoteUser() %> - <%= usuario.getNombre() %></p>
<a href="ChangePassword">Cambiar clave</a> | <a href="ChangePersonalData">Cambiar datos personales</a> |
<a href="CambiarAutorizante">Cambiar autorizante</a> | <a href="Logout">Salir</a>
</body></html>
