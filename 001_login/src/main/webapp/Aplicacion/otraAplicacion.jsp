<%-- Pide el portal (otra aplicacion SSO) como el usuario logueado (AppConnection) y muestra lo que responde --%>
<%@ page contentType="text/html; charset=UTF-8" import="ar.gov.zalvolia.ec.dsi.seguridad.login.app.wrapper.AppConnection" %>
<%= new AppConnection().openSecureUrl(request,
		request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + "/portal/index.jsp") %>
