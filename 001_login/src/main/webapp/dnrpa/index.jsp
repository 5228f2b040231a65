<%-- Pagina detras de LoginFilterDNRPA: muestra el usuario que el token logueo (el de context_login) y sus roles --%>
<%@ page contentType="text/html; charset=UTF-8"
	import="ar.gov.zalvolia.ec.dsi.seguridad.login.ContextoLogin, ar.gov.zalvolia.ec.dsi.seguridad.login.user.IUser, ar.gov.zalvolia.ec.dsi.seguridad.sso.usuario.Rol" %>
<% ContextoLogin contexto = (ContextoLogin) session.getAttribute("context_login");
	IUser usuario = contexto == null ? null : contexto.getUser(); %>
<html><body>
<h3>DNRPA</h3>
<% if (usuario == null) { %><p>Sin usuario</p><% } else { %>
<p>Usuario: <%= usuario.getId() %> - <%= usuario.getNombre() %></p>
<p>Roles:<% for (Object rol : usuario.getRoles()) { %> <%= ((Rol) rol).getNombre() %><% } %></p>
<% } %>
</body></html>
