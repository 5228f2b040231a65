<%-- Pagina detras de LoginFilterAFIP: muestra los CUIT representados (clave SAS) que el token dejo en la sesion --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<html><body>
<h3>AFIP - clave SAS</h3>
<p>CUIT_SAS: <%= session.getAttribute("CUIT_SAS") %></p>
</body></html>
